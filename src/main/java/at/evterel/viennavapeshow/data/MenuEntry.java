package at.evterel.viennavapeshow.data;

/** One side-menu entry: its position in the sorted menu and its section key ("news", ...). */
public class MenuEntry {
    public int index;
    public String key;

    public MenuEntry(int index, String key) {
        this.index = index;
        this.key = key;
    }
}
