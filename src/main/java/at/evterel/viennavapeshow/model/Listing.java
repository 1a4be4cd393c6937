/*
 * Wraps a listing JSON object and reads id, title and items on every call. Missing or empty keys
 * give an empty string, and title and items are HTML-unescaped.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

import at.evterel.viennavapeshow.utils.AppUtils;

public class Listing {
	 private JSONObject json;
	    
	    public Listing(JSONObject json){
	    	this.json = json;
	    }
		public String getId(){
			return !json.optString("id").isEmpty() ? json.optString("id"): "";
		}
		public String getTitle(){
			return !json.optString("title").isEmpty() ? AppUtils.unescapeHtml(json.optString("title")): "";
		}
		public String getItems(){
			return !json.optString("items").isEmpty() ? AppUtils.unescapeHtml(json.optString("items")): "";
		}
}
