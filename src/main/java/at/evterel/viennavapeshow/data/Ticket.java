package at.evterel.viennavapeshow.data;

import java.io.Serializable;

/**
 * One ticket offer. The VIP page reads price as priceMiddle, title as priceText, the tips as
 * text1..text3 and url as link.
 */
public class Ticket implements Serializable {
    public String id;
    public String type;
    public String price;
    public String priceMiddle;
    public String title;
    public String priceText;
    public String tip1;
    public String tip2;
    public String tip3;
    public String text1;
    public String text2;
    public String text3;
    public String url;
    public String link;

    public Ticket(String id, String type, String price, String title, String tip1, String tip2, String tip3, String url) {
        this.id = id;
        this.type = type;
        this.price = price;
        this.priceMiddle = price;
        this.title = title;
        this.priceText = title;
        this.tip1 = tip1;
        this.tip2 = tip2;
        this.tip3 = tip3;
        this.text1 = tip1;
        this.text2 = tip2;
        this.text3 = tip3;
        this.url = url;
        this.link = url;
    }
}
