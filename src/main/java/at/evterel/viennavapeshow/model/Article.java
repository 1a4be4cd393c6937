/*
 * Wraps an article JSON object and reads its title, text and images fields on every call.
 * Non-empty values are HTML-unescaped, and a missing or empty key gives an empty string.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

import at.evterel.viennavapeshow.utils.AppUtils;

public class Article {
	private JSONObject json;
	    
	    public Article(JSONObject json){
	    	this.json = json;
	    }
		public String getTitle(){
			return !json.optString("title").isEmpty() ? AppUtils.unescapeHtml(json.optString("title")): "";
		}
		public String getText(){
			return !json.optString("text").isEmpty() ? AppUtils.unescapeHtml(json.optString("text")): "";
		}
		public String getImages(){
			return !json.optString("images").isEmpty() ? AppUtils.unescapeHtml(json.optString("images")): "";
		}
}
