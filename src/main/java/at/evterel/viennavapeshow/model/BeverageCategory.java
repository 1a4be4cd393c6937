/*
 * Wraps a beverage-category JSON object and reads its fields on every call. Non-empty text fields
 * are HTML-unescaped, and any missing or empty key gives an empty string instead of an error.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

import at.evterel.viennavapeshow.utils.AppUtils;

public class BeverageCategory {
    private JSONObject json;
    
    public BeverageCategory(JSONObject json){
    	this.json = json;
    }
    
	public String getCategoryId(){
		// The id is returned exactly as stored, without the HTML unescaping applied to the other
		// fields.
		return !json.optString("beverage_category_id").isEmpty() ? json.optString("beverage_category_id"): "";
	}
	
	public String getTitle(){
		return !json.optString("title").isEmpty() ? AppUtils.unescapeHtml(json.optString("title")): "";
	}
	public String getImage(){
		return !json.optString("image").isEmpty() ? AppUtils.unescapeHtml(json.optString("image")): "";
	}
	public String getDescription(){
		return !json.optString("description").isEmpty() ? AppUtils.unescapeHtml(json.optString("description")): "";
	}
	public String getPrice(){
		return !json.optString("price").isEmpty() ? AppUtils.unescapeHtml(json.optString("price")): "";
	}

}
