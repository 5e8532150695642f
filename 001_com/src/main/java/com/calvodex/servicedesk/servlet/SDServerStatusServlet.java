package com.calvodex.servicedesk.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Tells the command-line tools (RestoreSDBackupUtil.isServerAlreadyRunning) that the server runs.
 */
public class SDServerStatusServlet extends HttpServlet {

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.getWriter().print("ServiceDeskServerRunning");//No I18N
	}
}
