/*
 * Wraps a store JSON object and reads its name, address, coordinates, logo and text on every call.
 * Each getter returns the HTML-unescaped value when it is non-empty and an empty string otherwise.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

import at.evterel.viennavapeshow.utils.AppUtils;

public class Store {
    private JSONObject json;
    
    public Store(JSONObject json){
    	this.json = json;
    }
    
	public String getName(){
		return !json.optString("name").isEmpty() ? AppUtils.unescapeHtml(json.optString("name")): "";
	}
	
	public String getStreet(){
		return !json.optString("street").isEmpty() ? AppUtils.unescapeHtml(json.optString("street")): "";
	}
	public String getZip(){
		return !json.optString("zip").isEmpty() ? AppUtils.unescapeHtml(json.optString("zip")): "";
	}
	public String getCity(){
		return !json.optString("city").isEmpty() ? AppUtils.unescapeHtml(json.optString("city")): "";
	}
	/**
	 * Coordinates are returned as unescaped text, not numbers, and are empty when missing.
	 */
	public String getGpsLat(){
		return !json.optString("gps_lat").isEmpty() ? AppUtils.unescapeHtml(json.optString("gps_lat")): "";
	}
	public String getGpsLong(){
		return !json.optString("gps_long").isEmpty() ? AppUtils.unescapeHtml(json.optString("gps_long")): "";
	}
	public String getLogo(){
		return !json.optString("logo").isEmpty() ? AppUtils.unescapeHtml(json.optString("logo")): "";
	}
	public String getText(){
		return !json.optString("text").isEmpty() ? AppUtils.unescapeHtml(json.optString("text")): "";
	}
}
