package at.evterel.viennavapeshow.items;

/** One meal row: its name, image, category title, price and description. */
public class MealItem {
    public int id;
    public String title;
    public String imageUrl;
    public String category;
    public String price;
    public String description;

    public MealItem(int id, String title, String imageUrl, String category, String price, String description) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.category = category;
        this.price = price;
        this.description = description;
    }
}
