/*
 * Wraps a slide JSON object and reads title, image and text on every call. Non-empty values are
 * HTML-unescaped, and missing or empty ones give an empty string.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

import at.evterel.viennavapeshow.utils.AppUtils;

public class Slide {
    private JSONObject json;
    
    public Slide(JSONObject json){
    	this.json = json;
    }
    
	public String getTitle(){
		return !json.optString("title").isEmpty() ? AppUtils.unescapeHtml(json.optString("title")): "";
	}
	public String getImage(){
		return !json.optString("image").isEmpty() ? AppUtils.unescapeHtml(json.optString("image")): "";
	}
	public String getText(){
		return !json.optString("text").isEmpty() ? AppUtils.unescapeHtml(json.optString("text")): "";
	}
}
