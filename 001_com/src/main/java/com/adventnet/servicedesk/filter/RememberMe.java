/*
 * Filter that settles remember-me data once after a login and cleans up inactive single sign-on
 * sessions before passing each request down the chain. When the session carries the
 * "Authenticated" login status and the requested session ID is valid, it updates or removes the
 * remember-me details and clears that status. For administrator or guest logins it also refreshes
 * static password-change flags and login IDs on ServiceDeskUtil. Otherwise it clears remember-me
 * data and invalidates the session when the JSESSIONIDSSO cookie is listed as inactive. Any
 * exception is rethrown as ServletException, so the chain is skipped.
 */
package com.adventnet.servicedesk.filter;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.servicedesk.util.RememberMeUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RememberMe implements Filter{

    private static Logger logger = Logger.getLogger(RememberMe.class.getName());
    /**
     * Session value that marks a fresh login.
     */
    private String successMessage="Authenticated";
    private String loginStatus = "SDLoginStatus";
    /**
     * Session attribute holding the user ID that the remember-me data matched.
     */
    private String matchedUserId = "matchedUserId";
    private String jsessionId = "JSESSIONIDSSO";

    /**
     * A single helper instance, shared by every request this filter handles.
     */
    private RememberMeUtil utilObj = new RememberMeUtil();

    public void init(FilterConfig fc) {
        
    }

    public void doFilter(ServletRequest sr, ServletResponse sr1, FilterChain fc) throws IOException, ServletException {

        HttpServletRequest httprequest = (HttpServletRequest)sr;
        HttpServletResponse httpresponse = (HttpServletResponse)sr1;

        try{
            // Calling equals on the constant keeps a missing login status from matching, so this
            // branch is skipped.
            if(successMessage.equals((String)httprequest.getSession().getAttribute(loginStatus)) && httprequest.isRequestedSessionIdValid()) {
                
                logger.log(Level.INFO,"successMessage : {0}; isRequestedSessionIdValid : {1}",new Object[]{sr.getAttribute(loginStatus),httprequest.isRequestedSessionIdValid()});

                if(utilObj.isRememberMeEnabled(httprequest)) {
                    // Remember-me details are updated only when the matched user ID equals the
                    // current user's ID. Any mismatch or missing match removes the details and
                    // ends the session instead.
                    if(httprequest.getSession().getAttribute(matchedUserId) != null && ServiceDeskUtil.getInstance().getUserId().equals( (Long)httprequest.getSession().getAttribute(matchedUserId) ) ) {                        
                        utilObj.updateRememberMeDetails(httprequest, httpresponse);
                        httprequest.getSession().removeAttribute(matchedUserId);
                        httprequest.getSession().removeAttribute("rememberMeID");
                    }
                    else {
                        utilObj.removeRememberMeDetails(httprequest, httpresponse);
                        Thread.dumpStack();
                        httprequest.getSession().invalidate();
                    }
                }
                else {
                    utilObj.removeRememberMeDetails(httprequest, httpresponse);
                }
                
              // Clearing the status makes this login branch run only once per login.
              httprequest.getSession().removeAttribute(loginStatus);
              String loginName = ServiceDeskUtil.getInstance().getLoginName();
              // Runs for the SDAdmin role or the administrator and guest login names.
              // Boolean.valueOf is true only for "true", ignoring case, so a missing setting reads
              // as false.
              if ((ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin")) || ("guest".equals(loginName)) || ("administrator".equals(loginName)) ) 
               {
                 ServiceDeskUtil.isAdministratorAccountPasswordChanged = Boolean.valueOf(GlobalConfigUtil.getInstance().getGlobalConfigValue("IS_ADMINISTRATOR_ACCOUNT_PASSWORD_CHANGED","SECURITY"));
                 ServiceDeskUtil.isGuestAccountPasswordChanged = Boolean.valueOf(GlobalConfigUtil.getInstance().getGlobalConfigValue("IS_GUEST_ACCOUNT_PASSWORD_CHANGED","SECURITY"));
                 ServiceDeskUtil.adminLoginId = ServiceDeskUtil.getInstance().getLoginIdFromLoginName("administrator");
                 ServiceDeskUtil.guestLoginId = ServiceDeskUtil.getInstance().getLoginIdFromLoginName("guest");
               }
            }
            else {//No I18N
            	
            	if(httprequest.isRequestedSessionIdValid() == false){//If the session is InActive, then removing the Row from RememberMeDetails Table	//No I18N
            		
            		logger.log(Level.INFO,"###successMessage : {0}; ###isRequestedSessionIdValid : {1}",new Object[]{sr.getAttribute(loginStatus),httprequest.isRequestedSessionIdValid()});//No I18N
            		
            		// Deletes only rows whose USERUNIQUEID equals "-".
            		DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn("RememberMeDetails", "USERUNIQUEID"), "-", QueryConstants.EQUAL));//No I18N
            	}
            	
                List invalidSSOIDs = ServiceDeskUtil.getInstance().getAllInactiveSessionIDs();
                if(invalidSSOIDs.size() > 0 ) {
                    // The SSO cookie value is looked up in the inactive session ID list. A match
                    // clears remember-me data, the session and its stored entry.
                    String jsessionIdValue = utilObj.getCookieValue(httprequest,jsessionId);
                    if(invalidSSOIDs.contains(jsessionIdValue)) {
                        utilObj.removeRememberMeDetails(httprequest, httpresponse);
                        httprequest.getSession().invalidate();
                        ServiceDeskUtil.getInstance().removeSession(jsessionIdValue);
                    }
                }
            }            
        }
        catch(Exception e) {
            logger.log(Level.SEVERE, "Exception while processing remember me details", e);//No I18N
            // Wrapping the error ends the request here, so fc.doFilter below is not reached.
            throw new ServletException(e);
        }
        // Both the login branch and the cleanup branch continue down the chain.
        fc.doFilter(sr,sr1);
    }

    public void destroy() {
        
    }

}
