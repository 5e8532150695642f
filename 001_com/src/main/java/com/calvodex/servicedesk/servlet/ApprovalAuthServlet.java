/*
 * Sends the browser back after an approval login by redirecting to the URL stored in the session
 * under "redirectUrl", or to the application's context root when none was stored.
 */
package com.calvodex.servicedesk.servlet;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ApprovalAuthServlet extends HttpServlet{
private static Logger logger = Logger.getLogger(ApprovalAuthServlet.class.getName());
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String baseurl = (String)request.getSession().getAttribute("redirectUrl");
		if (baseurl == null) {
			// With a context path of "/sd" the fallback target is "/sd/".
			baseurl = request.getContextPath() + "/";
		}
		logger.log(Level.FINE,"Approval url to be redirected after login ##  {0}", baseurl);  
		response.sendRedirect(baseurl);
	}
	
}
