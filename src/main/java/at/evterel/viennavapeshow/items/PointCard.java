package at.evterel.viennavapeshow.items;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One point card as shown in lists and on the map. The card list reads logo as image, text as
 * description, pointsCollected as stampsCollected and pointsToCollect as stampCount. The address
 * and the coordinates are set after construction.
 */
public class PointCard implements Serializable {
    public String id;
    public String title;
    public String introduction;
    public String logo;
    public String image;
    public String pointsCollected;
    public String stampsCollected;
    public String pointsToCollect;
    public String stampCount;
    public String text;
    public String description;
    public ArrayList<String> stamps;
    public String color;
    public int position;
    public String gpsLat;
    public String gpsLong;
    public String street;
    public String zip;
    public String city;

    public PointCard(String id, String title, String introduction, String logo, String pointsCollected, String pointsToCollect,
                     String text, ArrayList<String> stamps, String color, int position) {
        this.id = id;
        this.title = title;
        this.introduction = introduction;
        this.logo = logo;
        this.image = logo;
        this.pointsCollected = pointsCollected;
        this.stampsCollected = pointsCollected;
        this.pointsToCollect = pointsToCollect;
        this.stampCount = pointsToCollect;
        this.text = text;
        this.description = text;
        this.stamps = stamps;
        this.color = color;
        this.position = position;
    }
}
