package at.evterel.viennavapeshow.data;

/** One entry of the info screen's list: its id, title and icon. */
public class InfoItem {
    public int id;
    public String title;
    public int iconResId;

    public InfoItem(int id, String title, int iconResId) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
    }
}
