/*
 * Starts the program on a free port and logs in over HTTP with a client that keeps cookies. It
 * then copies the session cookies into the websocket handshake and checks that a message sent to
 * user 2 through NotificationServlet arrives as JSON. The order of the HTTP calls matters: the
 * first page visit gets a session, the form post logs that session in, and only then are the
 * cookies collected for the handshake.
 */
package com.calvodex.servicedesk.notification.realtimenotification.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.ContainerProvider;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.MessageHandler;
import javax.websocket.Session;

import org.json.JSONObject;
import org.junit.Test;

/**
 * A browser that has logged in opens the websocket /getNotifications with its session and
 * receives the messages the program sends to its user.
 */
public class NotificationServletTest
{
	@Test
	public void loggedInClientReceivesItsMessages() throws Exception
	{
		ScreenClient.assumeBuilt("com.adventnet.servicedesk.authentication.internal.SDRelationalLoginModule");
		ScreenClient.assumeBuilt("com.adventnet.servicedesk.filter.EncodingFilter");
		ScreenClient.assumeBuilt("com.calvodex.servicedesk.filter.SdpSecurityFilter");
		int port = TestHome.startProgram();
		CookieManager cookies = new CookieManager();
		// Redirects are followed and cookies kept, so the login's redirect lands on a page and the
		// session cookie survives it.
		HttpClient http = HttpClient.newBuilder().cookieHandler(cookies).followRedirects(HttpClient.Redirect.NORMAL).build();
		String base = "http://localhost:" + port;
		http.send(HttpRequest.newBuilder(URI.create(base + "/index.jsp")).build(), HttpResponse.BodyHandlers.ofString());
		http.send(HttpRequest.newBuilder(URI.create(base + "/j_security_check")).header("Content-Type", "application/x-www-form-urlencoded")
			.POST(HttpRequest.BodyPublishers.ofString("j_username=administrator&j_password=administrator")).build(), HttpResponse.BodyHandlers.ofString());
		http.send(HttpRequest.newBuilder(URI.create(base + "/index.jsp")).build(), HttpResponse.BodyHandlers.ofString());
		StringBuilder cookie = new StringBuilder();
		for(HttpCookie c : cookies.getCookieStore().getCookies())
		{
			// Cookies are joined as name=value pairs separated by a semicolon and a space, the
			// form of a single Cookie request header; for example a and b give a=1; b=2.
			cookie.append(cookie.length() == 0 ? "" : "; ").append(c.getName()).append('=').append(c.getValue());
		}

		BlockingQueue<String> received = new LinkedBlockingQueue<>();
		// The websocket container does not share the HttpClient's cookie store, so the
		// configurator puts the joined cookies on the handshake request by hand.
		ClientEndpointConfig config = ClientEndpointConfig.Builder.create().configurator(new ClientEndpointConfig.Configurator() {
			@Override
			public void beforeRequest(Map<String, List<String>> headers)
			{
				headers.put("Cookie", Arrays.asList(cookie.toString()));
			}
		}).build();
		Session ws = ContainerProvider.getWebSocketContainer().connectToServer(new Endpoint() {
			@Override
			public void onOpen(Session session, EndpointConfig endpointConfig)
			{
				session.addMessageHandler(new MessageHandler.Whole<String>() {
					@Override
					public void onMessage(String text)
					{
						// Messages arrive on a container thread; the blocking queue hands them
						// over to the test thread.
						received.add(text);
					}
				});
			}
		}, config, URI.create("ws://localhost:" + port + "/getNotifications"));
		try
		{
			// the server may still be opening the connection (onOpen) when the handshake has answered
			String text = null;
			// Up to 20 tries of about half a second each, resending every time. A message sent
			// before the server has registered the session is simply sent again, and the wait is
			// capped at about ten seconds.
			for(int i = 0; text == null && i < 20; i++)
			{
				// The message is addressed to user 2. Its arguments are expected to come back as
				// message 3, type notifCount and module DynamicNotifications in the JSON asserted
				// below.
				NotificationServlet.sendUserMessage("2", new Message("3", 0L, "dynNotif", "DynamicNotifications", "notifCount", "2"));
				// other messages (the chat count sent on open) are passed over
				String t = received.poll(500, TimeUnit.MILLISECONDS);
				// Any text without notifCount leaves text null, so the loop tries again.
				text = t != null && t.contains("\"notifCount\"") ? t : null;
			}
			assertNotNull(text);
			JSONObject message = new JSONObject(text);
			assertEquals("3", message.getString("message"));
			assertEquals("notifCount", message.getString("type"));
			assertEquals("DynamicNotifications", message.getString("module"));
		}
		finally
		{
			// Closed in finally so the websocket session does not outlive a failed assertion.
			ws.close();
		}
	}
}
