/*
 * Wraps an overview JSON object and reads id, title, point-card count and voucher count on every
 * call. Values other than the id are HTML-unescaped.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

import at.evterel.viennavapeshow.utils.AppUtils;

public class Overview {
	 private JSONObject json;
	    
	    public Overview(JSONObject json){
	    	this.json = json;
	    }
		public String getId(){
			return !json.optString("id").isEmpty() ? json.optString("id"): "";
		}
		public String getTitle(){
			return !json.optString("title").isEmpty() ? AppUtils.unescapeHtml(json.optString("title")): "";
		}
		public String getPointCards(){
			// Falls back to "0" rather than an empty string, so a missing count reads as zero. The
			// value is still returned as text.
			return !json.optString("point_cards").isEmpty() ? AppUtils.unescapeHtml(json.optString("point_cards")): "0";
		}
		public String getVouchers(){
			// Same "0" fallback as getPointCards.
			return !json.optString("vouchers").isEmpty() ? AppUtils.unescapeHtml(json.optString("vouchers")): "0";
		}
}
