/*
 * Wraps a loyalty-card JSON object and reads its ids, title, point counts, texts, address and
 * coordinates on every call. Missing or empty keys give an empty string. Both ids are returned
 * raw, while all other non-empty values are HTML-unescaped. The card also carries a public,
 * mutable color field that does not come from the JSON.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

import at.evterel.viennavapeshow.utils.AppUtils;

public class LoyaltyCard {
	private JSONObject json;
	
	/**
	 * Starts as "blue" for every card and can be reassigned by any code that holds the card.
	 */
	public String color = "blue";
	
	public LoyaltyCard(JSONObject json) {
		this.json = json;
	}

	public String getId() {
		return !json.optString("id").isEmpty() ? json.optString("id") : "";
	}

	public String getCardVoucherCategoryId() {
		// Like getId, this id is returned without HTML unescaping.
		return !json.optString("card_voucher_category_id").isEmpty() ? json
				.optString("card_voucher_category_id") : "";
	}

	public String getTitle() {
		return !json.optString("title").isEmpty() ? AppUtils.unescapeHtml(json
				.optString("title")) : "";
	}

	public String getPointsToCollect() {
		// Point values are returned as unescaped text, not parsed to numbers, and are empty when
		// missing.
		return !json.optString("points_to_collect").isEmpty() ? AppUtils
				.unescapeHtml(json.optString("points_to_collect")) : "";
	}

	public String getLogo() {
		return !json.optString("logo").isEmpty() ? AppUtils.unescapeHtml(json
				.optString("logo")) : "";
	}

	public String getText() {
		return !json.optString("text").isEmpty() ? AppUtils.unescapeHtml(json
				.optString("text")) : "";
	}

	public String getIntroduction() {
		return !json.optString("introduction").isEmpty() ? AppUtils
				.unescapeHtml(json.optString("introduction")) : "";
	}

	public String getPointsCollected() {
		// Returned as text, like getPointsToCollect, so any arithmetic requires parsing by the
		// caller.
		return !json.optString("points_collected").isEmpty() ? AppUtils
				.unescapeHtml(json.optString("points_collected")) : "";
	}

	public String getStreet() {
		return !json.optString("street").isEmpty() ? AppUtils
				.unescapeHtml(json.optString("street")) : "";
	}

	public String getZip() {
		return !json.optString("zip").isEmpty() ? AppUtils.unescapeHtml(json
				.optString("zip")) : "";

	}

	public String getCity() {
		return !json.optString("city").isEmpty() ? AppUtils.unescapeHtml(json
				.optString("city")) : "";
	}

	/**
	 * Coordinates are strings, empty when missing.
	 */
	public String getGpsLat() {
		return !json.optString("gps_lat").isEmpty() ? AppUtils
				.unescapeHtml(json.optString("gps_lat")) : "";
	}

	public String getGpsLong() {
		return !json.optString("gps_long").isEmpty() ? AppUtils
				.unescapeHtml(json.optString("gps_long")) : "";
	}
}
