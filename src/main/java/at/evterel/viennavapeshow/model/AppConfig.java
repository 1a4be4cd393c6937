/*
 * Wraps the app's configuration JSON object and reads its fields on demand. Each getter falls back
 * to an empty string, "white" or 0 when its key is missing or empty. Text fields pass through
 * AppUtils.unescapeHtml, and the three count fields are parsed to int. getMenu turns the "menu"
 * sub-object into MenuEntry items ordered by sortKeys, which uses KeyComparator. Apart from the
 * JSON, the only state is the menu list, which getMenu rebuilds in place on every call.
 */
package at.evterel.viennavapeshow.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.data.MenuEntry;
import at.evterel.viennavapeshow.utils.AppUtils;

public class AppConfig {
    /**
     * Kept by reference and read again on each getter call; nothing in this class modifies it.
     */
    private JSONObject json;
    /**
     * Created by the first getMenu call and reused afterwards, so every caller of getMenu receives
     * the same list instance.
     */
    private ArrayList<MenuEntry> menuCache = null;

    public AppConfig(JSONObject json) {
        this.json = json;
    }

    /**
     * Copies the key strings into a list, sorts them with KeyComparator and wraps the result in a
     * new JSONArray. If reading an element fails, the sort is skipped and the keys read so far
     * come back in their original order.
     */
    public static JSONArray sortKeys(JSONArray keys) {
        List<String> list = new ArrayList<String>();
        try {
            for (int i = 0; i < keys.length(); i++) {
                list.add(keys.getString(i));
            }
            Collections.sort(list, new KeyComparator());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return new JSONArray(list);
    }

    public String getError() {
        // Only a non-empty value is returned, and it is not HTML-unescaped, unlike most other text
        // fields here.
        return !json.optString("error").isEmpty() ? json.optString("error") : "";
    }

    public String getMenuBackgroundImage() {
        return !json.optString("menu_background_image").isEmpty() ? json.optString("menu_background_image") : "";
    }

    public String getMenuFontColor() {
        // Unlike the other text getters, this one falls back to "white" rather than to an empty
        // string.
        return !json.optString("menu_font_color").isEmpty() ? AppUtils.unescapeHtml(json.optString("menu_font_color")) : "white";
    }

    public String getStartupMessage() {
        return !json.optString("startup_message").isEmpty() ? AppUtils.unescapeHtml(json.optString("startup_message")) : "";
    }

    public String getAppStoreLink() {
        return !json.optString("app_store_link").isEmpty() ? AppUtils.unescapeHtml(json.optString("app_store_link")) : "";
    }

    /**
     * A missing or empty value parses as "0". Text that Integer.valueOf rejects, such as "3a" or "
     * 3", is logged and yields 0, while "12" yields 12.
     */
    public int getNumVouchers() {
        int i = 0;
        try {
            i = Integer.valueOf(!json.optString("num_vouchers").isEmpty() ? AppUtils.unescapeHtml(json.optString("num_vouchers")) : "0");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Same parsing and fallback as getNumVouchers, applied to the point-card count.
     */
    public int getNumPointCards() {
        int i = 0;
        try {
            i = Integer.valueOf(!json.optString("num_point_cards").isEmpty() ? AppUtils.unescapeHtml(json.optString("num_point_cards")) : "0");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Same parsing and fallback as getNumVouchers, applied to the hotel-recommendation count.
     */
    public int getNumHotelRecommendations() {
        int i = 0;
        try {
            i = Integer.valueOf(!json.optString("num_hotel_recommendations").isEmpty() ? AppUtils.unescapeHtml(json.optString("num_hotel_recommendations")) : "0");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    public ArrayList<MenuEntry> getMenu() {

        try {

            // Clearing instead of allocating means a list returned by an earlier call is emptied
            // and refilled as well.
            if (this.menuCache == null) {
                this.menuCache = new ArrayList<MenuEntry>();
            } else {
                this.menuCache.clear();
            }

            JSONObject menusObject = this.json.optJSONObject("menu");
            JSONArray menusObjectKeysArray;
            // The length check guards the names() call below, which needs a non-empty object to
            // yield a key array.
            if (menusObject != null && menusObject.length() > 0) {
                menusObjectKeysArray = AppConfig.sortKeys(menusObject.names());
                Logger.logErrorForClass(this.getClass(), "menusObjectArray:" + menusObjectKeysArray);

                // Values come back in the order of the sorted keys, so value i belongs to key i.
                // For example, keys "b1", "a10", "a2" sort to "a2", "a10", "b1".
                JSONArray menusObjectValuesArray = menusObject.toJSONArray(menusObjectKeysArray);
                for (int i = 0; i < menusObjectValuesArray.length(); i++) {
                    String strItem = menusObjectValuesArray.getString(i);

                    // The entry index is the position in the sorted order, not the original key.
                    MenuEntry menu = new MenuEntry(i, strItem);

                    this.menuCache.add(menu);

                }
            }
        } catch (JSONException e) {
            // On a JSON error, the entries added so far stay in the cache, and that partial list
            // is still returned.
            e.printStackTrace();
        }

        return this.menuCache;

    }
}
