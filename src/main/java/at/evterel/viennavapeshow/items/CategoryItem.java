package at.evterel.viennavapeshow.items;

/**
 * One row of a category list (point cards, vouchers, nearby, tips, meals, beverages). The source
 * list index is read under the names position, listingPosition and bookletPosition.
 */
public class CategoryItem {
    public int index;
    public String title;
    public String imageUrl;
    public String itemCount;
    public int position;
    public int listingPosition;
    public int bookletPosition;

    public CategoryItem(int index, String title, String imageUrl, String itemCount, int position) {
        this.index = index;
        this.title = title;
        this.imageUrl = imageUrl;
        this.itemCount = itemCount;
        this.position = position;
        this.listingPosition = position;
        this.bookletPosition = position;
    }
}
