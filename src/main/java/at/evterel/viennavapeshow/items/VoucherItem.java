package at.evterel.viennavapeshow.items;

import java.io.Serializable;

/**
 * One voucher as shown in lists and on the map. logo is also read as image, text as
 * description. The address and the coordinates are set after construction.
 */
public class VoucherItem implements Serializable {
    public String id;
    public String categoryId;
    public String title;
    public String introduction;
    public String text;
    public String description;
    public String days;
    public String weekdays;
    public String time;
    public String amount;
    public String logo;
    public String image;
    public String color;
    public String type;
    public int position;
    public String gpsLat;
    public String gpsLongitude;
    public String street;
    public String zip;
    public String city;

    public VoucherItem(String id, String categoryId, String title, String introduction, String text, String days, String weekdays,
                       String time, String amount, String logo, String color, String type, int position) {
        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.introduction = introduction;
        this.text = text;
        this.description = text;
        this.days = days;
        this.weekdays = weekdays;
        this.time = time;
        this.amount = amount;
        this.logo = logo;
        this.image = logo;
        this.color = color;
        this.type = type;
        this.position = position;
    }
}
