/*
 * Holds a user id, the most recent newly added session id and the list of every session id for
 * that user; NotificationUtil.getCurrentUser creates and updates it on each handshake.
 */
package com.calvodex.servicedesk.notification.realtimenotification.websocket;

import java.util.ArrayList;
import java.util.List;

public class User {

	private String userId ;
	private List<String> sessionsList;
	private String sessionId = null;
	
	/**
	 * This constructor leaves sessionsList null, so the session methods need the two-argument
	 * constructor.
	 */
	public User() {
		userId = null;
    }
	
	public User(String uid,String session){
		userId = uid;
		sessionId = session;
		sessionsList = new ArrayList();
	}
	
	public String getId() {
		return userId;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public List getUserSessions() {
		return sessionsList;
	}

	public void addUserSession(String sessionId) {
		sessionsList.add(sessionId);
	}
	
	public boolean isUserSessionExists(String sessionId) {
		return sessionsList.contains(sessionId);
	}
	
	public void setSessionId(String session_id) {
		sessionId = session_id;	
	}
	
	public void setId(String user_id) {
		userId = user_id ;
	}
	
	public void removeSessionId(String sessionId) {
		sessionsList.remove(sessionId);
	}

}
