package at.evterel.viennavapeshow.entities;

/** One gallery of the galleries list: title, text and up to three preview image URLs. */
public class GalleryInfo {
    public int index;
    public String title;
    public String text;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;

    public GalleryInfo(int index, String title, String text, String imageUrl1, String imageUrl2, String imageUrl3) {
        this.index = index;
        this.title = title;
        this.text = text;
        this.imageUrl1 = imageUrl1;
        this.imageUrl2 = imageUrl2;
        this.imageUrl3 = imageUrl3;
    }
}
