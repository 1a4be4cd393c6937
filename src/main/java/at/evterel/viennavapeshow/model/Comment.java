/*
 * Holds one comment's fields as strings, copied from a JSON object once at construction rather
 * than read on each call. It is Serializable, and incrementVotes is the only way to change a value
 * afterwards.
 */
package at.evterel.viennavapeshow.model;

import java.io.Serializable;

import org.json.JSONObject;

import at.evterel.viennavapeshow.utils.AppUtils;

public class Comment implements Serializable{
	private String id = "";
	private String userName = "";
	private String searchId = "";
	private String type = "1";
	private String votes = "0";
	private String image = "";
	
	/**
	 * Each missing key falls back to the default passed to optString. Only user_name and search_id
	 * are HTML-unescaped.
	 */
	public Comment(JSONObject json){
		this.id = json.optString("id",  "");
		this.userName = AppUtils.unescapeHtml(json.optString("user_name", ""));
		this.searchId = AppUtils.unescapeHtml(json.optString("search_id",  ""));
		this.type = json.optString("type",  "1");
		this.votes = json.optString("votes",  "0");
		this.image = json.optString("image",  "");
	}
	
	public String getId(){
		return  this.id;
	}
	
	public String getUserName(){
		return  this.userName;
	}
	
	public String getSearchId(){
		return  this.searchId;
	}
	
	public String getVotes(){
		return  this.votes;
	}
	
	/**
	 * Changes only this object's stored count: for example, "4" becomes "5". A non-numeric count
	 * is logged and left unchanged.
	 */
	public void incrementVotes(){
		try{
			int votesInt = Integer.valueOf(this.votes);
			this.votes = String.valueOf(votesInt+1);
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
	}
	
	public String getType(){
		return  this.type;
	}
	
	public String getImage(){
		return  this.image;
	}

}
