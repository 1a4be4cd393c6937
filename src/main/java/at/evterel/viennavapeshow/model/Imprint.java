/*
 * Wraps a JSON response and returns its error and imprint strings as stored, or an empty string
 * when a key is missing or empty.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

public class Imprint {
	 private JSONObject json;
	    
	    public Imprint(JSONObject json){
	    	this.json = json;
	    }
	    
	    public String getError(){
			return !json.optString("error").isEmpty() ? json.optString("error"): "";
		}
	    
		public String getImprint(){
			return !json.optString("imprint").isEmpty() ? json.optString("imprint"): "";
		}
}
