/*
 * Wraps a location JSON object and reads its name, address, coordinates, logo, text and category
 * fields on every call. Every getter returns an HTML-unescaped string for a non-empty value and an
 * empty string otherwise, so callers never receive null from here.
 */
package at.evterel.viennavapeshow.model;

import org.json.JSONObject;

import at.evterel.viennavapeshow.utils.AppUtils;

public class Location2 {
	private JSONObject json;

	public Location2(JSONObject json) {
		this.json = json;
	}

	public String getName() {
		return !json.optString("name").isEmpty() ? AppUtils.unescapeHtml(json
				.optString("name")) : "";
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
	 * Coordinates come back as unescaped text, not as numbers, and are empty when missing.
	 */
	public String getGpsLat() {
		return !json.optString("gps_lat").isEmpty() ? AppUtils
				.unescapeHtml(json.optString("gps_lat")) : "";
	}

	public String getGpsLong() {
		return !json.optString("gps_long").isEmpty() ? AppUtils
				.unescapeHtml(json.optString("gps_long")) : "";
	}

	public String getLogo() {
		return !json.optString("logo").isEmpty() ? AppUtils.unescapeHtml(json
				.optString("logo")) : "";
	}

	public String getText() {
		return !json.optString("text").isEmpty() ? AppUtils.unescapeHtml(json
				.optString("text")) : "";
	}

	/**
	 * The flag is returned as its unescaped text, not converted to a boolean.
	 */
	public String getHasPointCardInCategory() {
		return !json.optString("has_point_card_in_category").isEmpty() ? AppUtils
				.unescapeHtml(json.optString("has_point_card_in_category"))
				: "";
	}

	/**
	 * Like the point-card flag, this is returned as text and is empty when the key is missing.
	 */
	public String getHasVoucherInCategory() {
		return !json.optString("has_voucher_in_category").isEmpty() ? AppUtils
				.unescapeHtml(json.optString("has_voucher_in_category")) : "";
	}

	/**
	 * Read and unescaped in the same way as the other fields, despite being split over several
	 * lines.
	 */
	public String getHotelRecommendationCategoryId() {
		return !json
				.optString(
						"hotel_recommendation_category_id")
				.isEmpty() ? AppUtils
				.unescapeHtml(json
						.optString(
								"hotel_recommendation_category_id"))
				: "";
	}
}
