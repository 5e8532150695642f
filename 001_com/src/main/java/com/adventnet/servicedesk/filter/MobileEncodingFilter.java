/*
 * Wraps EncodingFilter's processing for mobile requests. After the parent has run the request, it
 * drops the session when its JSESSIONIDSSO cookie is listed among the inactive session IDs. It
 * also records a mobile login when the session gained a userName during this request. Failures
 * before the parent finishes are rethrown. Failures after it are only logged, because the response
 * has already been produced.
 */
package com.adventnet.servicedesk.filter;

import com.adventnet.servicedesk.util.RememberMeUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.utils.MobileCountUtil;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MobileEncodingFilter extends EncodingFilter  {

	private static Logger logger = Logger.getLogger(MobileEncodingFilter.class.getName());
	
	@Override
	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
		// Records whether the parent filter, and with it the rest of the chain, has returned.
		boolean chainDone = false;
		try{
			HttpServletRequest httprequest = (HttpServletRequest)servletRequest;
			HttpSession session = httprequest.getSession();
			String userName = (String)session.getAttribute("userName");		
			// Captured before the parent runs, because the parent is what places userName in the
			// session.
			boolean loggedIn = false;
			if(userName!=null){
				loggedIn = true;
			}
			super.doFilter(servletRequest, servletResponse, filterChain);
			chainDone = true;
			// This check runs after the chain, so an invalidated session affects later requests,
			// not the response just produced.
			List invalidSSOIDs = ServiceDeskUtil.getInstance().getAllInactiveSessionIDs();
			if(invalidSSOIDs.size() > 0 ) {
				RememberMeUtil utilObj =new RememberMeUtil();
				String jsessionIdValue =  utilObj.getCookieValue(httprequest, "JSESSIONIDSSO");
				if(invalidSSOIDs.contains(jsessionIdValue)) {
					httprequest.getSession().invalidate();
					ServiceDeskUtil.getInstance().removeSession(jsessionIdValue);
				}
			}			
			if(!loggedIn && httprequest.getSession().getAttribute("userName") != null) { //to ensure that userName attribute will be placed in session only after successful login.
				logger.log(Level.INFO,"User : {0} has just logged in.  To call mobile login count.",session.getAttribute("userName"));
				MobileCountUtil.getInstance().storeMobileLogin(httprequest);
		  }
		}catch(IOException | ServletException | RuntimeException e){
			if(!chainDone){
				// Before the chain has completed, errors propagate to the container as they would
				// without this wrapper.
				throw e;
			}
			logger.log(Level.INFO,"Exception thrown in Mobile Encoding filter.",e);
		}catch(Exception e){
			logger.log(Level.INFO,"Exception thrown in Mobile Encoding filter.",e);
		}
	}

}
