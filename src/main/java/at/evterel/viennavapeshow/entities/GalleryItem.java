package at.evterel.viennavapeshow.entities;

/** One row of a gallery grid: up to three image URLs. */
public class GalleryItem {
    public int id;
    public int position;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;

    public GalleryItem(int id, int position, String imageUrl1, String imageUrl2, String imageUrl3) {
        this.id = id;
        this.position = position;
        this.imageUrl1 = imageUrl1;
        this.imageUrl2 = imageUrl2;
        this.imageUrl3 = imageUrl3;
    }
}
