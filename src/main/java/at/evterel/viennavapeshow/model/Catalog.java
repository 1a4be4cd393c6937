/*
 * Wraps a catalog JSON object and reads id, title, items and pdf on every call. Missing or empty
 * keys give an empty string, and non-empty values other than the id are HTML-unescaped.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

import at.evterel.viennavapeshow.utils.AppUtils;

public class Catalog {
	 private JSONObject json;
	    
	    public Catalog(JSONObject json){
	    	this.json = json;
	    }
		public String getId(){
			// Only the id skips HTML unescaping.
			return !json.optString("id").isEmpty() ? json.optString("id"): "";
		}
		public String getTitle(){
			return !json.optString("title").isEmpty() ? AppUtils.unescapeHtml(json.optString("title")): "";
		}
		public String getItems(){
			return !json.optString("items").isEmpty() ? AppUtils.unescapeHtml(json.optString("items")): "";
		}
		public String getPdf(){
			return !json.optString("pdf").isEmpty() ? AppUtils.unescapeHtml(json.optString("pdf")): "";
		}
}
