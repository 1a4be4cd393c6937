package at.evterel.viennavapeshow.items;

import java.io.Serializable;

/**
 * One place of a list or map (POI, tip, car park). Callers read the same values under several
 * names: name/title, gpsLat/latitude, gpsLong/longitude, logo/logoUrl, text/address,
 * tips/description. hasPointCard and hasVoucher hold the linked category ids, "" when none.
 */
public class NearbyItem implements Serializable {
    public int index;
    public String name;
    public String title;
    public double gpsLat;
    public double gpsLong;
    public double latitude;
    public double longitude;
    public String logo;
    public String logoUrl;
    public String text;
    public String address;
    public String tips;
    public String description;
    public int position;
    public String hasPointCard = "";
    public String hasVoucher = "";

    public NearbyItem(int index, String name, double latitude, double longitude, String logo, String address, String tips, int position) {
        this.index = index;
        this.name = name;
        this.title = name;
        this.gpsLat = latitude;
        this.gpsLong = longitude;
        this.latitude = latitude;
        this.longitude = longitude;
        this.logo = logo;
        this.logoUrl = logo;
        this.text = address;
        this.address = address;
        this.tips = tips;
        this.description = tips;
        this.position = position;
    }
}
