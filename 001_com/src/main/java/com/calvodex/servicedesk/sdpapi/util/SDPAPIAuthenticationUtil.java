/*
 * Authenticates SDP API requests in one of three ways: username and password when the request path
 * contains "auth", a user ID that is already set, or a technician key or auth token.
 * invokeApiAuthentication hands off to authenticateAPIRequest. The credential path runs
 * invokeAuthenticationFunctions, then authenticatePluginModules (a local PAM login or a
 * directory/IT360 check), then authenticateTechRoles. The key path runs validateTechnicianKey,
 * then validateTechnicianDO. Each step records an i18n response key on the shared SDPAPIForm when
 * it fails; version 1 writes the error to the response at once, while later versions turn those
 * keys into operation statuses and throw. authenticateAPICall is a separate static check that
 * reports failures as coded v3 exceptions.
 */
package com.calvodex.servicedesk.sdpapi.util;

import com.adventnet.authentication.PAM;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.sdpapi.SDPAPIException;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

public class SDPAPIAuthenticationUtil {

    private static Logger logger = Logger.getLogger(SDPAPIAuthenticationUtil.class.getName());
    /**
     * Lazily created by getInstance; the class keeps no other per-instance state, so every caller
     * shares this one object.
     */
    private static SDPAPIAuthenticationUtil authenticationUtil = null;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized SDPAPIAuthenticationUtil getInstance() {
        if(authenticationUtil == null) {
            authenticationUtil = new SDPAPIAuthenticationUtil();
        }
        return authenticationUtil;
    }

    /*
     * Authenticates the API request. For API versions above 1 a failed authentication collects the response messages and throws.
     */
    public boolean invokeApiAuthentication(HttpServletRequest request, HttpServletResponse response, SDPAPIForm apiForm, String format) throws Exception
    {
        // validateTechnicianKey rejects a missing operation name, so it falls back to the
        // OPERATION_NAME request parameter when the form has none.
        if(apiForm.getOperationName() == null) {
            apiForm.setOperationName(request.getParameter("OPERATION_NAME"));
        }
        // A user ID that is not null and not -1 marks an already identified user; for such a user
        // a missing format becomes json. Otherwise format may stay null, and the version 1 output
        // writer defaults it to xml.
        Long userId = ServiceDeskUtil.getInstance().getUserId();
        if(userId != null && userId.longValue() != -1L && format == null) {
            format = "json";
        }
        boolean result = authenticateAPIRequest(request, response, apiForm, format);
        // For versions above 1 the error helpers write nothing to the response, so the collected
        // response keys are turned into messages and an exception is thrown. Version 1 just
        // returns false, because its error has already been written.
        if(!result && apiForm.getApiVersion() > 1) {
            loadAuthenticationMessages(apiForm);
            throw new ServiceDeskException("Authentication failed for the API Request.");
        }
        return result;
    }

    /*
     * This method checks if SDP API service is enabled. After that it authenticates the API requests by invoking the appropriate authentication functions as per application. 
     */
    private boolean authenticateAPIRequest(HttpServletRequest request, HttpServletResponse response, SDPAPIForm apiForm, String format) throws Exception
    {
        // Each setErrorMessageInResponse overload returns false, so this rejects the request.
        if(!SDPAPIUtil.getInstance().isSDPAPIEnabled()) {
            apiForm.setAuthenticationResponseKey("sdp.api.authentication.notenabled");
            return setErrorMessageInResponse("Failed", "SDP API is disabled. Operation not performed.", response, apiForm, format);
        }
        // Matches "auth" anywhere in the path, for example "/auth/login", and sends such requests
        // through the username/password login.
        if(request.getPathInfo() != null && request.getPathInfo().indexOf("auth") != -1) {
            if(!invokeAuthenticationFunctions(request, response, apiForm, format)) {
                return false;
            }
        } else {
            // A known user skips the key check; the user ID becomes the technician ID.
            Long userId = ServiceDeskUtil.getInstance().getUserId();
            if(userId != null && userId.longValue() != -1L) {
                apiForm.setTechnicianID(userId);
                return true;
            }
            if(!validateTechnicianKey(request, response, apiForm, format)) {
                return false;
            }
        }
        return true;
    }

    private boolean invokeAuthenticationFunctions(HttpServletRequest request, HttpServletResponse response, SDPAPIForm apiForm, String format) throws Exception
    {
        String userName = request.getParameter("username");
        String password = request.getParameter("password");
        // Rejects only when both values are empty. A request that has just one of them goes on,
        // and any exception inside the try block below is reported as wrong credentials.
        if((userName == null || userName.equals("")) && (password == null || password.equals(""))) {
            apiForm.setAuthenticationResponseKey("sdp.api.authentication.wronguserpass");
            setErrorMessageInResponse("Failed", "Username and/or password provided is wrong", "", response, apiForm, format);
            return false;
        }
        try {
            // In IT360 mode a name such as "CORP\jdoe" keeps only "jdoe". indexOf > 0 means a
            // leading backslash does not count as a domain separator.
            if(ServiceDeskUtil.isIT360 && userName.indexOf("\\") > 0) {
                String loggedinName[] = userName.split("\\\\");
                userName = loggedinName[1];
            }
            apiForm.setUserName(userName);
            apiForm.setPassword(password);
            if(!authenticatePluginModules(request, response, apiForm, format)) {
                return false;
            }
        }
        catch(Exception ee) {
            apiForm.setAuthenticationResponseKey("sdp.api.authentication.wronguserpass");
            return setErrorMessageInResponse("Failed", "Username and/or password provided is wrong", "", response, apiForm, format);
        }
        // Runs only after the credentials pass. It is outside the try, so its exceptions reach the
        // caller instead of becoming a wrong-credentials message.
        if(!authenticateTechRoles(request, response, apiForm, format)) {
            return false;
        }
        return true;
    }

    private boolean authenticatePluginModules(HttpServletRequest req, HttpServletResponse response, SDPAPIForm apiForm, String format) throws Exception
    {
        // AD needs a Windows host, AD authentication enabled and a domain parameter, as computed
        // in isADEnabled.
        boolean isADEnabled = isADEnabled(req);
        boolean isLDAPEnabled = SDPAPIUtil.getInstance().isLDAPAuthenticationEnabled();
        String userName = apiForm.getUserName();
        // The form's user name was stored by invokeAuthenticationFunctions, which has already
        // removed any domain prefix in IT360 mode.
        if(ServiceDeskUtil.isIT360 && userName.indexOf("\\") > 0) {
            isADEnabled = true;
        }
        // With neither AD nor LDAP, a local PAM login is used. It returns nothing, so a failure
        // shows up only as an exception, which the caller catches and reports as wrong
        // credentials.
        if(!isADEnabled && !isLDAPEnabled) {
            authenticateUserCredentials(req, apiForm);
        } else
        if(!authenticateIT360Plugin(req, response, apiForm, format)) {
            return false;
        }
        return true;
    }

    private boolean isADEnabled(HttpServletRequest request) throws Exception
    {
        // For example, an os.name of "Windows Server" becomes "windows server" and matches; any
        // other OS leaves AD off.
        String osName = System.getProperty("os.name").toLowerCase();
        boolean isADEnabled = false;
        if(osName != null && osName.indexOf("windows") != -1) {
            isADEnabled = SDPAPIUtil.getInstance().isADAuthenticationEnabled();
        }
        // Even when AD is enabled, the request must carry a domain parameter.
        isADEnabled &= request.getParameter("domain") != null;
        return isADEnabled;
    }
    private void authenticateUserCredentials(HttpServletRequest req, SDPAPIForm apiForm) throws Exception
    {
        String userName = apiForm.getUserName();
        String password = apiForm.getPassword();
        String userDomain = req.getParameter("domain");
        // With no domain parameter, the domain is looked up by user name; the "Not in Domain"
        // result is treated as no domain.
        if(userDomain == null)
        {
            userDomain = SDPAPIUtil.getInstance().searchDomain(userName, true);
            if("Not in Domain".equals(userDomain)) {
                userDomain = null;
            }
        }
        // With a domain, the request is wrapped so that it also exposes DOMAIN_NAME and
        // AUTHRULE_NAME. Each value is a one-element String array, the shape of a servlet
        // parameter map.
        if(userDomain != null && !userDomain.equals(""))
        {
            req.setAttribute("localAuthDomainName", userDomain);
            Map domainMap = new TreeMap();
            domainMap.put("DOMAIN_NAME", (new String[] {
                userDomain
            }));
            domainMap.put("AUTHRULE_NAME", (new String[] {
                "RememberMeLoginModule"
            }));
            SDPAPIServletRequestWrapper wrappedRequest = new SDPAPIServletRequestWrapper(req, domainMap);
            PAM.login(userName, password, "AdventNetServiceDesk", wrappedRequest);
        } else
        {
            // With no domain, or an empty one, the login uses the unwrapped request. Any exception
            // from PAM.login propagates to the caller.
            PAM.login(userName, password, "AdventNetServiceDesk", req);
        }
    }

    private boolean authenticateIT360Plugin(HttpServletRequest req, HttpServletResponse response, SDPAPIForm apiForm, String format) throws Exception
    {
        String userName = apiForm.getUserName();
        String domName = null;
        // Keeps the domain part, for example "CORP" from "CORP\jdoe"; without a separator the
        // domain is sent as an empty string.
        if(ServiceDeskUtil.isIT360 && userName.indexOf("\\") > 0) {
            String loggedinName[] = userName.split("\\\\");
            domName = loggedinName[0];
        }
        String password = apiForm.getPassword();
        boolean authenticate = false;
        if(ServiceDeskUtil.isIT360)
        {
            ServiceDeskUtil sdutil = ServiceDeskUtil.getInstance();
            String protocol = sdutil.getScheme();
            String urlStr = protocol + "://" + sdutil.getSDWebUrl();
            if(domName == null) {
                domName = "";
            }
            // The user and domain are URL-encoded into the query string, while the password goes
            // in the POST body as a form parameter.
            String servlet = "/servlet/ITMSRequestHandlerServlet?requestType=autheticateInConsole&userName=" + URLEncoder.encode(userName, "UTF8") + "&domainName=" + URLEncoder.encode(domName, "UTF8");
            PostMethod post = null;
            try
            {
                post = new PostMethod(urlStr + servlet);
                post.addParameter("password", password);
                HttpClient httpclient = new HttpClient();
                httpclient.executeMethod(post);
                String respStr = post.getResponseBodyAsString();
                // Only a body that reads exactly "true" after trimming counts as success; any
                // other text fails.
                if("true".equals(respStr.trim())) {
                    authenticate = true;
                }
            }
            catch(Exception ex)
            {
                // A network or response error leaves authenticate false, so it is reported as a
                // failed login, not thrown.
                ex.printStackTrace();
            }
            finally
            {
                if(post != null) {
                    // Releases the connection whether or not the call succeeded.
                    post.releaseConnection();
                }
            }
        } else
        {
            // Outside IT360, the directory check uses the request's domain parameter, which may be
            // null.
            authenticate = SDPAPIUtil.getInstance().authenticate(userName, password, req.getParameter("domain"));
        }
        // When LDAP is enabled and local authentication is allowed, a failed directory check falls
        // back to local PAM login. authenticate becomes true only if that login does not throw.
        if(!authenticate && SDPAPIUtil.getInstance().isLDAPAuthenticationEnabled() && ServiceDeskUtil.getInstance().isLocalAuthenticationEnabled())
        {
            logger.log(Level.FINE, "Local Authentication after LDAP fails.");
            authenticateUserCredentials(req, apiForm);
            authenticate = true;
        }
        if(!authenticate)
        {
            apiForm.setAuthenticationResponseKey("sdp.api.authentication.failed");
            return setErrorMessageInResponse("Failed", "User authentication failed. Try again.", "", response, apiForm, format);
        } else
        {
            return true;
        }
    }

    private boolean authenticateTechRoles(HttpServletRequest req, HttpServletResponse response, SDPAPIForm apiForm, String format) throws Exception
    {
        String requestFrom = req.getHeader("requestFrom");
        // Failures are detected by substring matches on the returned text, which is also used as
        // the error message.
        String responseString = SDPAPIUtil.getInstance().authenticateUserAndPopulateRoles(apiForm.getUserName(), format, requestFrom, req);
        if(responseString != null && responseString.indexOf("Login Failed") != -1) {
            apiForm.setAuthenticationResponseKey("sdp.api.authentication.login.failed.techkey.notgenerated");
            return setErrorMessageInResponse("Failed", responseString, responseString, response, apiForm, format);
        }
        if(responseString != null && responseString.indexOf("Requesters are not allowed") != -1) {
            apiForm.setAuthenticationResponseKey("sdp.admin.ssp.mobile.apps.requesters.notallowedmsg");
            return setErrorMessageInResponse("Failed", responseString, responseString, response, apiForm, format);
        } else
        {
            // On success the returned text is written as the response body for version 1 only,
            // with format defaulting to xml.
            setErrorMessageInResponse(responseString, response, format, requestFrom, apiForm);
            return true;
        }
    }

    private boolean validateTechnicianKey(HttpServletRequest req, HttpServletResponse response, SDPAPIForm apiForm, String format) throws Exception
    {
        String requestFrom = req.getHeader("requestFrom");
        String operationName = apiForm.getOperationName();
        // Rejects null, the empty string and the literal text "null" in any case.
        if(operationName == null || "".equals(operationName) || "null".equalsIgnoreCase(operationName)) {
            return setErrorMessageInResponse("Failed", "No operation name specified in request. Invalid request.", "", response, apiForm, format);
        }
        logger.log(Level.INFO, "SDPAPI ENABLED - operation name " + operationName);
        ArrayList parameterList = Collections.list(req.getParameterNames());
        logger.log(Level.INFO, "List of parameters received in API Request " + parameterList);
        // A header takes precedence over a parameter of the same name, and TECHNICIAN_KEY is tried
        // before AUTHTOKEN.
        String techKey = req.getHeader("TECHNICIAN_KEY") != null ? req.getHeader("TECHNICIAN_KEY") : req.getParameter("TECHNICIAN_KEY");
        if(techKey == null) {
            techKey = req.getHeader("AUTHTOKEN") != null ? req.getHeader("AUTHTOKEN") : req.getParameter("AUTHTOKEN");
        }
        DataObject keyDO = null;
        try {
            keyDO = SDPAPIUtil.getInstance().authenticateTech(techKey, requestFrom, operationName, apiForm);
            logger.log(Level.INFO, "The KEY DO for technician  - is empty " + (keyDO == null || keyDO.isEmpty()));
            // A null or empty DataObject means the key matched nothing.
            if(keyDO == null || keyDO.isEmpty()) {
                apiForm.setAuthenticationResponseKey("sdp.api.authentication.techkey.failed");
                return setErrorMessageInResponse("Failed", "Authentication failed for input key. Operation not performed.", response, apiForm, format);
            }
            if(!validateTechnicianDO(keyDO, req, response, apiForm, format))
                return false;
        } catch (SDPAPIException sdpapiex) {
            apiForm.setAuthenticationResponseKey("sdp.api.authentication.techkey.error");
            return setErrorMessageInResponse("Failed", sdpapiex, response, apiForm, format);
        } catch (Exception e) {
            apiForm.setAuthenticationResponseKey("sdp.api.authentication.techkey.error");
            return setErrorMessageInResponse("Failed", e, response, apiForm, format);
        }
        // VALIDATE_KEY only checks the key. Version 1 writes a success message and returns false
        // so the caller stops there, while later versions return true.
        if("VALIDATE_KEY".equals(operationName))
        {
            setErrorMessageInResponse("Success", "Technician key in the request is valid.", response, apiForm, format);
            return apiForm.getApiVersion() > 1;
        } else
        {
            return true;
        }
    }

private boolean validateTechnicianDO(DataObject keyDO, HttpServletRequest request, HttpServletResponse response, SDPAPIForm apiForm, String format) throws Exception
{
	String requestFrom = request.getHeader("requestFrom");
		// Credentials are loaded from the key's DataObject before the technician ID is read from
		// it.
		SDPAPIUtil.getInstance().loadTechCredentials(keyDO);
		Long technicianID = SDPAPIUtil.getInstance().getTechnicianID(keyDO);

        apiForm.setTechnicianID(technicianID);
        // Native mobile clients must send a roleCode header that matches the technician's current
        // roles.
        if(requestFrom != null && requestFrom.equalsIgnoreCase("sdpmobilenative")) {
            String roleCode = request.getHeader("roleCode");
            if(roleCode == null) {
                apiForm.setAuthenticationResponseKey("sdp.api.authentication.techkey.noroles");
                return setErrorMessageInResponse("Roles_Changed", "No role code received. So could not authenticate.", "", response, apiForm, format);
            }
            try {
                if(!SDPAPIUtil.getInstance().checkForRoleCode(Integer.parseInt(roleCode), technicianID)){
                    apiForm.setAuthenticationResponseKey("sdp.api.authentication.roles.changed");
                    return setErrorMessageInResponse("Roles_Changed", "Roles for the current user had changed. Login again.", "", response, apiForm, format);
                }
            } catch(Exception ee) {
                apiForm.setAuthenticationResponseKey("sdp.api.authentication.roles.changed");
                return setErrorMessageInResponse("Roles_Changed", "Roles for the current user had changed. Login again.", "", response, apiForm, format);
            }
        }
        return true;
}

/**
 * Writes the given output only for version 1; a null format becomes "xml" and a null requestFrom
 * becomes "".
 */
public void setErrorMessageInResponse(String output, HttpServletResponse response, String format, String requestFrom, SDPAPIForm apiForm) throws Exception
{
    if(apiForm.getApiVersion() == 1)
        SDPAPIUtil.getInstance().writeOutputResponse(output, response, format != null ? format : "xml", requestFrom != null ? requestFrom : "");
}

/**
 * Uses the form's operation name as the operation in the error.
 */
public boolean setErrorMessageInResponse(String apiConstant, String errorMsg, HttpServletResponse response, SDPAPIForm apiForm, String format) throws Exception
{
    return setErrorMessageInResponse(apiConstant, errorMsg, apiForm.getOperationName(), response, apiForm, format);
}

/**
 * Always returns false, so callers can return its result directly to signal failure.
 */
public boolean setErrorMessageInResponse(String apiConstant, String errorMsg, String operation, HttpServletResponse response, SDPAPIForm apiForm, String format) throws Exception
{
    if(apiForm.getApiVersion() == 1)
        SDPAPIUtil.getInstance().sendErrorResponse(apiConstant, errorMsg, operation, response, format);
    return false;
}

/**
 * Same as the message overload, except the error text comes from the exception.
 */
public boolean setErrorMessageInResponse(String apiConstant, Exception ex, HttpServletResponse response, SDPAPIForm apiForm, String format) throws Exception
{
    if(apiForm.getApiVersion() == 1) {
        SDPAPIUtil.getInstance().sendErrorResponse(apiConstant, ex, apiForm.getOperationName(), response, format);
    }
    return false;
}

private void loadAuthenticationMessages(SDPAPIForm apiForm)
    throws Exception
{
    // Only versions 2 and above collect messages.
    if(apiForm.getApiVersion() < 2)
        return;
    if(apiForm.getAuthenticationResponseKeys().size() > 0)
    {
        List responseKeys = apiForm.getAuthenticationResponseKeys();
        // Each recorded key becomes an error status "0" entry, in the order the keys were
        // recorded.
        for(int i = 0; i < responseKeys.size(); i++)
            apiForm.addOperationStatus("0", MessageUtil.getInstance().constructMSGForm("error", (String)responseKeys.get(i)));

    }
}

    /**
     * A stand-alone check that returns normally on success and throws a v3 SDPAPIException with an
     * i18n key and code on failure: 4030 when the API is disabled, 401 for a bad key and 403 for
     * role problems.
     */
    public static void authenticateAPICall(HttpServletRequest req) throws com.calvodex.sdpod.v3api.SDPAPIException, Exception{
        if(!SDPAPIUtil.getInstance().isSDPAPIEnabled()){
            throw new com.calvodex.sdpod.v3api.SDPAPIException("sdp.api.authentication.notenabled", 4030);
        }
        Long userId = ServiceDeskUtil.getInstance().getUserId();
        String requestFrom = req.getHeader("requestFrom");
        // Mobile native requests always authenticate through the technician key
        if("sdpmobilenative".equals(requestFrom))
            userId = null;
        // A user ID that is not null and not -1 needs no key.
        if(userId != null && userId.longValue() != -1L){
            return;
        } else {
        	String techKey = req.getHeader("TECHNICIAN_KEY") != null ? req.getHeader("TECHNICIAN_KEY") : req.getParameter("TECHNICIAN_KEY");
            if(techKey == null) {
                techKey = req.getHeader("AUTHTOKEN") != null ? req.getHeader("AUTHTOKEN") : req.getParameter("AUTHTOKEN");
            }
            DataObject keyDO = null;
            try {
                // The three-argument authenticateTech passes no operation name.
                keyDO  = SDPAPIUtil.getInstance().authenticateTech(techKey, requestFrom, null);
                SDPAPIUtil.getInstance().loadTechCredentials(keyDO);
            } catch(Exception ex) {
                String expMsg = ex.getMessage();
                String i18nkey = "sdp.api.authentication.techkey.invalid";
                int errorCode = 401;
                // The exception message is matched exactly to choose between expired, inactive and
                // the default invalid key.
                if("Key received in the request is expired. Cannot use the key for further API requests.".equals(expMsg))
                    i18nkey = "sdp.api.authentication.techkey.expired";
                else if("Key received in the request is not active. Cannot perform operation.".equals(expMsg))
                    i18nkey = "sdp.api.authentication.techkey.inactive";
                throw new com.calvodex.sdpod.v3api.SDPAPIException(i18nkey, errorCode);
            }
            // This runs after the key passes, and only for native mobile clients.
            if("sdpmobilenative".equals(requestFrom)) {
                String roleCode = req.getHeader("roleCode");
                if(roleCode == null) {
                    throw new com.calvodex.sdpod.v3api.SDPAPIException("sdp.api.authentication.techkey.noroles", 403);
                }
                try{
                    Long techID = SDPAPIUtil.getInstance().getTechnicianID(keyDO);
                    if(!SDPAPIUtil.getInstance().checkForRoleCode(Integer.parseInt(roleCode), techID))
                        throw new com.calvodex.sdpod.v3api.SDPAPIException("sdp.api.authentication.roles.changed", 403);
                } catch(Exception ex) {
                    throw new com.calvodex.sdpod.v3api.SDPAPIException("sdp.api.authentication.roles.changed", 403);
                }
            } 
        }
    }	

}
