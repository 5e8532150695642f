/*
 * Error-page servlet that answers every HTTP method the same way, through handleError. A request
 * whose forwarded URI contains "api/v3" gets a security error response built from the
 * IAMSecurityException stored on the request. Any other request is forwarded to a JSP chosen by
 * the response status already set.
 */
package com.calvodex.servicedesk.servlet;

import com.adventnet.iam.security.IAMSecurityException;
import com.calvodex.servicedesk.v3api.utils.SDPAPIUtil;

import java.util.logging.Logger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ErrorServlet extends HttpServlet{
	
	Logger log = Logger.getLogger(ErrorServlet.class.getName());
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		handleError(request, response);
	}

	public void doPut(HttpServletRequest request, HttpServletResponse response) {
		handleError(request, response);
	}

	public void doDelete(HttpServletRequest request, HttpServletResponse response) {
		handleError(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) {
		handleError(request, response);
	}

	public void handleError(HttpServletRequest request, HttpServletResponse response) {
		String reqURI = (String) request.getAttribute("javax.servlet.forward.request_uri");
		// The URI comes from the forward request attribute, so a request that arrives without that
		// attribute takes the JSP branch.
		if(reqURI != null && reqURI.contains("api/v3")) {
			IAMSecurityException exp = (IAMSecurityException) request.getAttribute(IAMSecurityException.class.getName());
			if(exp != null) {
				SDPAPIUtil.sendSecurityErrorResponse(exp, request, response);
			}else {
				log.info("Came to ErrorServlet - Error Not handled ");
			}
		}else {
			// Only 400 and 403 (auth error page) and 404 (not-found page) are mapped; any other
			// status leaves the response untouched.
			int errorCode = response.getStatus();
			try {
				if (errorCode == 400 || errorCode == 403)
					request.getRequestDispatcher("/jsp/AuthError.jsp").forward(request, response);
				else if (errorCode == 404)
					request.getRequestDispatcher("/jsp/pagenotfound.jsp").forward(request, response);
			} catch (Exception e) {
				log.info("Came to ErrorServlet - Error Not handled ");
			}
		}
	}
}
