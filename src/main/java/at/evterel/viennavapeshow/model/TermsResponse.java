/*
 * Wraps a JSON response and returns its error and tos strings as stored, or an empty string when a
 * key is missing or empty.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

public class TermsResponse {
	 private JSONObject json;
	    
	    public TermsResponse(JSONObject json){
	    	this.json = json;
	    }
	    
	    public String getError(){
			return !json.optString("error").isEmpty() ? json.optString("error"): "";
		}
	    
		public String getTos(){
			return !json.optString("tos").isEmpty() ? json.optString("tos"): "";
		}
}
