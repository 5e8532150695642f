/*
 * During the WebSocket handshake, reads the user id from the HTTP session's "userID" attribute and
 * registers that session through NotificationUtil.getCurrentUser. It stores the resulting User in
 * the endpoint's user properties under User's class name for the endpoint to fetch.
 */
package com.calvodex.servicedesk.notification.realtimenotification.websocket;

import java.util.logging.Logger;

import javax.servlet.http.HttpSession;
import javax.websocket.HandshakeResponse;
import javax.websocket.server.HandshakeRequest;
import javax.websocket.server.ServerEndpointConfig;

public class WebSocketConfigurator extends ServerEndpointConfig.Configurator {

	private static Logger logger = Logger.getLogger(WebSocketConfigurator.class.getName());
	
	public void modifyHandshake(ServerEndpointConfig config, HandshakeRequest request, HandshakeResponse response) {
		HttpSession httpSession = (HttpSession) request.getHttpSession();
		// A handshake with no HTTP session or no "userID" attribute throws a NullPointerException
		// here.
		String userId = httpSession.getAttribute("userID").toString();
		NotificationUtil util = NotificationUtil.getInstance();
		User user = util.getCurrentUser(userId, httpSession.getId());
		config.getUserProperties().put(User.class.getName(), user);
	}
	
}
