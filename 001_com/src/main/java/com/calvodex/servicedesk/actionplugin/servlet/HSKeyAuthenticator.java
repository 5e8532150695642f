/*
 * Answers a POST by comparing the HANDSHAKE_KEY request parameter with the current key from
 * HSKeyGenerator and writing SUCCESS or FAILED as a text/html body. The generator swaps in a new
 * key once the old one is more than two minutes old, so a parameter copied from an older key gets
 * FAILED.
 */
package com.calvodex.servicedesk.actionplugin.servlet;

import com.calvodex.servicedesk.actionplugin.util.HSKeyGenerator;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HSKeyAuthenticator extends HttpServlet {
	private static Logger out = Logger.getLogger("HSKeyAuthenticator");
	private static final String HANDSHAKE_KEY = "HANDSHAKE_KEY";

	public void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException{
		
		out.log(Level.INFO, "---> Inside HSKeyAuthenticator");
		
		try
		{
			String message = "FAILED";
			HSKeyGenerator gen = HSKeyGenerator.getInstance();
			String apiKey = gen.getKey();
			String handShakeKey = request.getParameter(HANDSHAKE_KEY);
			// getKey never returns null, so a missing parameter compares as unequal and the
			// message stays FAILED.
			if(apiKey.equals(handShakeKey)) {
				message = "SUCCESS";
			}
			
			PrintWriter out1 = response.getWriter();
			response.setContentType("text/html");
			out1.println(message);
			out1.close();
		} 
		catch(Exception e){
			// Any exception is only logged, at INFO level.
			out.log(Level.INFO,   " ", e);
		}	
	}
}
