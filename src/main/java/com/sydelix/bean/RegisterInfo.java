/*
 * Holds registration values and renders them in two forms: a JSON string with game id, version,
 * affcode and channel id, and a Base64 "sid=…&uid=…" string. The constructor seeds four values
 * from GlobalVAR, and the session and user ids come later through setters. fillEmptyString
 * normalizes every value that goes into either output, so each output carries trimmed text, or ""
 * where a value is null or blank.
 */
package com.sydelix.bean;

import android.content.Context;
import android.util.Base64;

import com.sydelix.account.utils.GlobalVAR;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/** Register information entity **/

public class RegisterInfo {
	/**
	 * The JSON built in constructGameJson uses its own literal keys, such as "gameId" and
	 * "channelid", rather than these constants.
	 */
	static final String TAG = "RegisterInfo";
	public static final String AFFCODE = "affcode";
	public static final String SESSIONID = "session_id";
	public static final String USERID = "user_id";
	public static final String GAMEID = "game_id";
	public static final String VERSION = "version";
		
	private String affcode =null;
	private String version  = null;
	private String sessionId = null;
	private String userId  = null;
	private String gameId  = null;
	private String channelid = null;
	
	/**
	 * Copies the GlobalVAR values as they stand at construction, and the context argument is not
	 * read. sessionId and userId stay null until their setters run.
	 */
	public RegisterInfo(Context context) {
		affcode =GlobalVAR.affcode;
		version=GlobalVAR.appVersion;
		gameId= GlobalVAR.gameId;
		channelid = GlobalVAR.channel_id;
	}
	
	/**
	 * Returns "" if a put throws JSONException. For example, gameId " 12 " is written as "12", and
	 * a null channelid as "".
	 */
	public String constructGameJson(){
		JSONObject game_obj = new JSONObject();
		String game_json_str = "";
		try {
			game_obj.put("gameId", fillEmptyString(gameId));
			game_obj.put("version", fillEmptyString(version));
			game_obj.put("affcode", fillEmptyString(affcode));
			game_obj.put("channelid", fillEmptyString(channelid));
			game_json_str = game_obj.toString();
		} catch (JSONException e1 ) {
		} 
		return game_json_str;
	}
	
	 /**
	  * Only builds the sid/uid payload when an affcode is present; otherwise returns "". The default
	  * Base64 mode may insert line breaks.
	  */
	 public String getBase64Str(){
		 String base64_text = "";
		 // With a null or blank affcode the method returns "" without reading the session or user
		 // id.
		 if (affcode != null && !"".equals(affcode.trim())) {
			 String sid_uid = "";	
			 
			 sid_uid += "sid=";
			 // For example, a null sessionId and userId " 7 " give "sid=&uid=7" before encoding.
			 sid_uid += fillEmptyString(sessionId);
			 sid_uid += "&uid=";
			 sid_uid += fillEmptyString(userId);

			try {
				base64_text = Base64.encodeToString(sid_uid.getBytes("utf-8"), Base64.DEFAULT);
			} catch (UnsupportedEncodingException e) {
			}
		 }
		 return base64_text;
	 }
	
	/**
	 * Null, "" and whitespace-only input all yield "", and any other input is returned trimmed.
	 */
	public String fillEmptyString(String str) {
		return (str != null && !"".equals(str.trim())) ? str.trim() : "";
	}

	public String getAffcode() {
		return affcode;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * The session and user getters pass through fillEmptyString and never return null, unlike the
	 * affcode, version, game and channel getters, which return the raw field.
	 */
	public String getSessionId() {
		return fillEmptyString(sessionId);
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	public String getUserId() {
		return fillEmptyString(userId);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
}
