/*
 * Wraps an introduction JSON object and reads title, image, text and introduction on every call. A
 * missing or empty key gives an empty string.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

import at.evterel.viennavapeshow.utils.AppUtils;

public class Introduction {
	 private JSONObject json;
	    
	    public Introduction(JSONObject json){
	    	this.json = json;
	    }
		public String getTitle(){
			return !json.optString("title").isEmpty() ? AppUtils.unescapeHtml(json.optString("title")): "";
		}
		public String getImage(){
			return !json.optString("image").isEmpty() ? AppUtils.unescapeHtml(json.optString("image")): "";
		}
		public String getText(){
			// Unlike the other three fields, the text is returned without HTML unescaping.
			return !json.optString("text").isEmpty() ? json.optString("text"): "";
		}
		public String getIntroduction(){
			return !json.optString("introduction").isEmpty() ? AppUtils.unescapeHtml(json.optString("introduction")): "";
		}
}
