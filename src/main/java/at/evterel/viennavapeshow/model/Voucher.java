/*
 * Wraps one JSON object and exposes its fields as strings, reading the object again on every
 * getter call instead of caching values. Each getter returns "" when the key is absent or empty.
 * The two id getters return the raw value. Every other getter passes the value through
 * AppUtils.unescapeHtml, which turns the slash-delimited placeholders into German characters and
 * <br /> tags into line breaks. Dates, amounts and coordinates also come back as text, so callers
 * must parse them themselves.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

import at.evterel.viennavapeshow.utils.AppUtils;

public class Voucher {
    /**
     * Public and mutable, initialised to "blue" and not read from the JSON.
     */
    public String color="blue";
    private JSONObject json;

    /**
     * The object is kept by reference, so later changes to it show up in the getters; a null json
     * makes every getter throw NullPointerException.
     */
    public Voucher(JSONObject json) {
        this.json = json;
    }

    /**
     * optString yields "" for an absent key, so both branches return the same text here; ids are
     * never unescaped.
     */
    public String getId() {
        return !json.optString("id").isEmpty() ? json.optString("id") : "";
    }

    public String getCardVoucherCategoryId() {
        return !json.optString("card_voucher_category_id").isEmpty() ? json.optString("card_voucher_category_id") : "";
    }

    public String getValidTo() {
        return !json.optString("valid_to").isEmpty() ? AppUtils.unescapeHtml(json.optString("valid_to")) : "";
    }

    public String getValidAmount() {
        return !json.optString("valid_amount").isEmpty() ? AppUtils.unescapeHtml(json.optString("valid_amount")) : "";
    }

    public String getHappyHourFrom() {
        return !json.optString("happy_hour_from").isEmpty() ? AppUtils.unescapeHtml(json.optString("happy_hour_from")) : "";
    }

    public String getHappyHourTo() {
        return !json.optString("happy_hour_to").isEmpty() ? AppUtils.unescapeHtml(json.optString("happy_hour_to")) : "";
    }

    public String getHappyHourDays() {
        return !json.optString("happy_hour_days").isEmpty() ? AppUtils.unescapeHtml(json.optString("happy_hour_days")) : "";
    }

    public String getTitle() {
        return !json.optString("title").isEmpty() ? AppUtils.unescapeHtml(json.optString("title")) : "";
    }

    public String getLogo() {
        return !json.optString("logo").isEmpty() ? AppUtils.unescapeHtml(json.optString("logo")) : "";
    }

    public String getText() {
        return !json.optString("text").isEmpty() ? AppUtils.unescapeHtml(json.optString("text")) : "";
    }

    public String getIntroduction() {
        return !json.optString("introduction").isEmpty() ? AppUtils.unescapeHtml(json.optString("introduction")) : "";
    }

    public String getType() {
        return !json.optString("type").isEmpty() ? AppUtils.unescapeHtml(json.optString("type")) : "";
    }

    public String getStreet() {
        return !json.optString("street").isEmpty() ? AppUtils.unescapeHtml(json.optString("street")) : "";
    }

    public String getZip() {
        return !json.optString("zip").isEmpty() ? AppUtils.unescapeHtml(json.optString("zip")) : "";
    }
    /**
     * Example: a stored "M/uuml/nchen" comes back as "München".
     */
    public String getCity() {
        return !json.optString("city").isEmpty() ? AppUtils.unescapeHtml(json.optString("city")) : "";
    }
    public String getGpsLat() {
        return !json.optString("gps_lat").isEmpty() ? AppUtils.unescapeHtml(json.optString("gps_lat")) : "";
    }
    /**
     * Reads the key "gps_long".
     */
    public String getGpsLongitude() {
        return !json.optString("gps_long").isEmpty() ? AppUtils.unescapeHtml(json.optString("gps_long")) : "";
    }

}
