/*
 * Servlet filter that applies the configured request encoding and response content type. It stores
 * the resolved locale in the session and, on the first request of a session that has no userName,
 * copies the logged-in user's details into the session. Technicians may also be marked online,
 * depending on a global setting. It then checks request parameters for GET, and for POST when
 * enabled, and ends the request with an error response or a redirect on a match. Otherwise the
 * request is passed down the chain. init must run first, because it loads the encoding, content
 * type, name regex and POST flag from the filter config.
 */
package com.adventnet.servicedesk.filter;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.utils.BrowserCountUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Locale;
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
import javax.servlet.http.HttpSession;

import org.json.JSONObject;

/**
 * 
 * Filter that sets request encoding and response content type, stores the
 * locale and user details in the session and rejects requests whose
 * parameters contain script tags or match the excluded parameter pattern
 *
 */
public class EncodingFilter implements Filter{

	/**
	 * When null, the request's character encoding is left as the container set it.
	 */
	protected String encoding = null;
	protected boolean enable_xss_script_scan_for_post_method = false;
	protected String contentType = null;
	/**
	 * Pattern from the excludeParams init parameter, matched against parameter names, not values.
	 */
	protected String regex = null;
	protected FilterConfig filterConfig = null;

	private static Logger logger = Logger.getLogger(EncodingFilter.class.getName());
	/**
	 * Compared with the status in the technician availability info and written back through the
	 * bridge.
	 */
	public static final Long STATUS_ONLINE = new Long(1L);
	public static final Long STATUS_OFFLINE = new Long(2L);
	
	private String get_method_name = "GET";
	private String post_method_name = "POST";
	/**
	 * Values are lowercased before matching, so any letter case of an opening or closing script
	 * tag is caught. (?s) lets "." cross line breaks, so a tag on any line of a multi-line value
	 * matches.
	 */
	private String script_pattern = "(?s).*</{0,1}script.*";

	public void destroy()
	{
		encoding = null;
		filterConfig = null;
		get_method_name = null;
		post_method_name = null;		
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,ServletException
	{
		logger.log(Level.INFO,"EncodingFilter called ");
		if(encoding !=null)
		{
			// Must run before any parameter is read, as the parameter scan below does. Once
			// parameters have been decoded, the servlet container ignores a later encoding change.
			request.setCharacterEncoding(encoding);
		}// it is possible to set a different mimetype for each filter
		if(contentType!=null)
		{
			response.setContentType(contentType);
		}
		
		HttpServletRequest httprequest = (HttpServletRequest)request;
		HttpServletResponse httpresponse = (HttpServletResponse)response;
		// getSession() creates a session when none exists, so every request passing this filter
		// ends up with one.
		HttpSession session = httprequest.getSession();
		/*Resolve the locale for localization*/
		Locale locale=null;
		try{
		locale=ResourcesUtil.getInstance().getLocale(httprequest);
		}catch(Exception e)
		{
		e.printStackTrace();
		// The request locale is used only when ResourcesUtil throws. If it returns null without
		// throwing, no locale attribute is set.
		if(locale==null)
		{   
		 locale=request.getLocale();
		 }
		}
		if(locale!=null)
		 {
		 // Key under which Struts looks up the user's locale.
		 session.setAttribute("org.apache.struts.action.LOCALE",locale);
		}
		try{
		String userName = (String)session.getAttribute("userName");		
		// User details are filled in only while userName is absent, so this block normally runs
		// once per session.
		if(userName==null){
			Credential cred = AuthUtil.getUserCredential();
			if(cred!=null){
                            // A user ID of -1 triggers a credential reload. If that fails, the
                            // session is dropped and the request ends without reaching the chain
                            // or writing a response.
                            if(cred.getUserId().longValue() == -1L){
                                boolean reloadCredentials = ServiceDeskUtil.getInstance().reloadCredentials(httprequest);
                                if(!reloadCredentials){
                                    logger.log(Level.SEVERE,"Encoding filter - User ID is -1 - unable to reload user credential - NOT proceeding further");
                                    session.invalidate();
                                    return;
                                }                                
                            }
		String loginName = cred.getLoginName();
		long userID = cred.getUserId();
		userName = ServiceDeskUtil.getInstance().getUserName(new Long(userID));
		long acctID = cred.getAccountId();
		// Looks up the user by USER_ID through the SDUser personality. The presence of
		// HelpDeskCrew data in the result decides Technician or Requester.
		Row row = new Row("AaaUser");
		row.set("USER_ID",new Long(userID));
		DataObject userdetails = ResourcesUtil.getInstance().getForPersonality("SDUser",row);
		session.setAttribute("userName",userName);
		session.setAttribute("loginName",loginName);
		session.setAttribute("roleName",cred.getRoles());
		session.setAttribute("userID",new Long(userID));
		session.setAttribute("accountID",new Long(acctID));
		if(userdetails.containsTable("HelpDeskCrew"))
		{
		 session.setAttribute("userType","Technician");
		 // Availability marking runs only when the global setting is "true", ignoring case.
		 String isTechAvailabilityEnabled = GlobalConfigUtil.getInstance().getGlobalConfigValue("isEnabled", "Tech_availability_marking");
		 if(isTechAvailabilityEnabled != null && isTechAvailabilityEnabled.equalsIgnoreCase("true")){
                    // The bridge implementation is loaded by class name at run time and created on
                    // each such login.
                    AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface)Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                    JSONObject techInfo = sdpBridge.getTechAvailabilityInfo(new Long(userID));
                    if(techInfo != null && techInfo.opt("status") != null && ((Long) techInfo.opt("status")).equals(STATUS_OFFLINE)){//If Technician status was set offline before the session was lost then it should not be marked as online again
                          logger.log(Level.FINE,"Technician Availability status remains to be offline");
                      } else {
                            sdpBridge.setTechAvailabilityStatus(new Long(userID),STATUS_ONLINE,"");
                      }
		 } 
		}
		else
		{
		 session.setAttribute("userType","Requester");
                }
		// Records the browser login once per session, for both technicians and requesters.
		BrowserCountUtil.getInstance().storeBrowserLogin(httprequest);
		}
		}
		}
		catch(Exception ex)
		{
		ex.printStackTrace();
		// Removing userName after any failure makes the next request retry the whole population
		// step.
		session.removeAttribute("userName");
		}

		// && binds tighter than ||, so GET requests are always scanned and POST requests only when
		// the flag is set.
		if(((HttpServletRequest)request).getMethod().equals(get_method_name)
				|| enable_xss_script_scan_for_post_method && ((HttpServletRequest)request).getMethod().equals(post_method_name)){

			Enumeration enumeration = request.getParameterNames();
	
			while(enumeration.hasMoreElements())
			{
				String key = (String)enumeration.nextElement();
				String value = request.getParameter(key);
				// The first matching parameter ends the request, so later parameters are not
				// checked.
				if(value !=null && value.toLowerCase().matches( script_pattern )){
					// Paths under /api/v3 get a JSON error body instead of a redirect to the error
					// page.
					if(((HttpServletRequest)request).getServletPath().startsWith("/api/v3")){
						((HttpServletResponse)response).setContentType("application/json");
						PrintWriter out = ((HttpServletResponse)response).getWriter();
						out.print(MessageUtil.getInstance().getResponseForXSSAttack().toString());
					}else{
						httpresponse.sendRedirect("/jsp/Error.jsp");
					}	
					return;
				}
	
				// A parameter name matching the excludeParams pattern sends the user to the
				// authorization error page.
				if (key != null && regex != null && key.matches(regex))
				{
					httpresponse.sendRedirect("/jsp/AuthError.jsp");
					return;
				}
			}
		}
		// Reached only when no parameter matched, or when the method is not scanned.
		chain.doFilter(request,response);
	}

	public void init(FilterConfig filterConfig) throws ServletException 
	{
		this.filterConfig = filterConfig;
		encoding = filterConfig.getInitParameter("encoding");
		contentType = filterConfig.getInitParameter("contentType");
		regex = filterConfig.getInitParameter("excludeParams");
		// Only the exact, case-sensitive string "true" enables POST scanning.
		if("true".equals(filterConfig.getInitParameter("ENABLE_XSS_SCRIPT_SCAN_FOR_POST_METHOD"))){
			enable_xss_script_scan_for_post_method = true;
		}
	}
	
}
