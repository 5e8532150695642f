/*
 * Extends the security library's filter with service-desk checks that run before it and
 * error-message mapping that runs after it. When the security feature is off, the request goes
 * straight down the chain. Otherwise doFilter rejects URIs containing a double slash, looks up the
 * URL and action rule for the request, authenticates v3 API calls and restricts access by user
 * type. Requests whose URL rule matches no action skip the library filter and continue with
 * default response headers. The rest go through super.doFilter, after which any recorded
 * IAMSecurityException becomes a localized message in the ErrorMsg request attribute.
 */
package com.calvodex.servicedesk.filter;

import com.adventnet.iam.security.ActionRule;
import com.adventnet.iam.security.IAMSecurityException;
import com.adventnet.iam.security.ResponseHeaderRule;
import com.adventnet.iam.security.SecurityFilter;
import com.adventnet.iam.security.SecurityFilterProperties;
import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.iam.security.URLRule;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.servicedesk.sdpapi.util.SDPAPIAuthenticationUtil;
import com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIV2Util;
import com.calvodex.servicedesk.v3api.utils.SDPAPIUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SdpSecurityFilter extends SecurityFilter
{
    private static final Logger LOGGER = Logger.getLogger(SdpSecurityFilter.class.getPackage().getName());

    /**
     * These map context paths to the names passed to SecurityFilterProperties.getInstance: ""
     * gives "ROOT", "/mc" gives "mc", and anything else gives emptyStr, which skips the default
     * headers.
     */
    private String rootContext = "ROOT";
    private String mcContext = "mc";
    private String emptyStr = "";
    private String mcDefaultContext = "/mc";

    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain fc) throws IOException, ServletException
    {
        LOGGER.log(Level.INFO, "SdpSecurityFilter called ");
        
        ServiceDeskUtil sdUtilObj = null;
        try
        {
            sdUtilObj = ServiceDeskUtil.getInstance();
        }
        catch(Exception e)
        {

        }
        
        if(sdUtilObj.isZohoSecurityEnabled())
        {
            // The library's parsed configuration, used below to find the URL rule for this URI.
            SecurityFilterProperties securityFilterConfig = super.getInitParameters();
            HttpServletRequest request = (HttpServletRequest) req;

            String uri = SecurityUtil.getRequestURI(request);

            SDResourceBundle sdResourceBundle = null;

            HttpServletResponse response = null;

            LOGGER.log(Level.FINE, "RequestURI:::::::\t\t\t\t" + uri);

            // This is checked before any rule lookup. A URI containing "//" is refused with code
            // 4007 for v3 API paths, or with a redirect to AuthError.jsp otherwise, and the chain
            // is not continued.
            if(uri.indexOf("//") != -1)
            {
                LOGGER.log(Level.INFO, "SDP Security Exception Error: URL_CONFIGURED_WITH_EXTRASLASH, RequestURI: \"{0}\"", uri);
                response = (HttpServletResponse) res;

                sdResourceBundle = sdUtilObj.getResourceBundleObject(request);
                String errorMsg = sdResourceBundle.getString("sdp.api.validation.url.invalid");
                if(uri.contains("api/v3"))
                {
                    SDPAPIUtil.writeFailureResponse(response,4007,errorMsg,null);
                }
                else
                {
                    response.sendRedirect("/jsp/AuthError.jsp?ErrorMsg=" + errorMsg);
                }
                return;
            }

            URLRule urlRule = securityFilterConfig.getURLRule(uri);

            LOGGER.log(Level.FINE, "urlRule:::::::\t\t\t\t" + urlRule);
            
            if (urlRule != null)
            {
                // The action parameter is read only when the URL rule names one; with no name, the
                // action rule is matched on the HTTP method and a null value.
                String actionParamValue = null;
                String actionParamName = urlRule.getActionParamName();
                if (actionParamName != null)
                {
                    actionParamValue = request.getParameter(actionParamName);
                }

                LOGGER.log(Level.FINE, "actionParamValue:::::::\t\t\t\t" + actionParamValue);

                // This can be null when no action under the URL rule fits the method and parameter
                // value; that case is handled at the end of this block.
                ActionRule actionRule = urlRule.getActionRule(request.getMethod(), actionParamValue);

                LOGGER.log(Level.FINE, "actionRule:::::::\t\t\t\t" + actionRule);

                if(uri.contains("api/v3")) { 
                    try
                    {   
                        // V3 API -> Authentication.
                        Boolean isAuthenticated = false;
                        // Only under the /sd context can a v3 call skip authentication, and only
                        // when checkIsNonLoginEntity finds the final path token among the
                        // non-login executors.
                        if("/sd".equals(request.getContextPath())){
                            isAuthenticated = checkIsNonLoginEntity(request);
                        }
                        if(!isAuthenticated){
                            SDPAPIAuthenticationUtil.authenticateAPICall(request);
                        }  
                    }
                    catch (Exception e)
                    {
                        // Any failure, including one from checkIsNonLoginEntity, ends the request
                        // with a failure response. An SDPAPIException supplies its own code, and
                        // other exceptions use 401.
                        int errorCode = 401;
                        if(e instanceof SDPAPIException)
                        {
                            errorCode = ((SDPAPIException) e).getErrorCode();
                        }
                        String errorMsg = e.getMessage();
                        response = (HttpServletResponse) res;
                        SDPAPIUtil.writeFailureResponse(response, errorCode, errorMsg, null);
                        return;
                    }
                }

                // if user_type=all, then any user can access the module; otherwise only technicians
                if (actionRule == null || actionRule.getCustomAttribute("user_type") == null)
                {
                    try
                    {
                        // With no user_type, only URIs outside /servlet are restricted, and only
                        // when a user id is present whose type is not Technician. Requests with no
                        // user id go on to the later checks.
                        if (!uri.startsWith("/servlet") && (sdUtilObj.getUserId() != null && !"Technician".equals(sdUtilObj.getUserType())))
                        {
                            sdResourceBundle = sdUtilObj.getResourceBundleObject(request);
                            String errorMsg = sdResourceBundle.getString("sdp.common.header.autherror");
                            response = (HttpServletResponse) res;

                            if(uri.contains("api/v3"))
                            {
                                SDPAPIUtil.writeFailureResponse(response,4002,sdResourceBundle.getString("sdp.api.unauthorized"),null);
                            }
                            else
                            {
                                response.sendRedirect("/jsp/AuthError.jsp?ErrorMsg=" + errorMsg);
                            }
                            return;
                        }
                    }
                    catch (Exception e)
                    {
                        // An exception in this check is only printed, so the request continues as
                        // if the check had passed.
                        e.printStackTrace();
                    }
                }
                else if(!"all".equals(actionRule.getCustomAttribute("user_type")))
                {
                    sdResourceBundle = sdUtilObj.getResourceBundleObject(request);
                    String errorMsg = sdResourceBundle.getString("sdp.common.header.autherror");
                    response = (HttpServletResponse) res;

                    if(uri.contains("api/v3"))
                    {
                        SDPAPIUtil.writeFailureResponse(response,4002,sdResourceBundle.getString("sdp.api.unauthorized"),null);
                    }
                    else
                    {
                        response.sendRedirect("/jsp/AuthError.jsp?ErrorMsg=" + errorMsg);
                    }
                    return;
                }

                // Reached only when the user-type check let a null action rule through. The
                // request then goes straight down the chain without passing through
                // super.doFilter.
                if (actionRule == null)
                {
                    LOGGER.log(Level.INFO, "SDP Security Exception Error: ACTION_PARAM_VALUE_NOT_MATCHED, <url path=\"{0}\" mehtod=\"{1}\" operation-param=\"{2}\" operation-value=\"{3}\" />", new Object[]{uri, request.getMethod(), actionParamName, actionParamValue});
                    try {
                        String contextPath = ((HttpServletRequest) req).getContextPath();
                        // For example, context path "" gives "ROOT", "/mc" gives "mc", and "/sd"
                        // gives emptyStr, so no default headers are added for "/sd".
                        String contextName = emptyStr.equals(contextPath) ? rootContext : (mcDefaultContext.equals(contextPath) ? mcContext : emptyStr);
                        if(!emptyStr.equals(contextName)) {
                            SecurityFilterProperties filterProps = SecurityFilterProperties.getInstance(contextName);
                            List<ResponseHeaderRule> headerRules = filterProps.getDefaultResponseHeaderRules();
                            // Each default response header rule from that context's configuration
                            // is added to the response before the chain continues.
                            for (ResponseHeaderRule headerRule : headerRules) {
                                ((HttpServletResponse) res).addHeader(headerRule.getHeaderName(),headerRule.getHeaderValue());
                            }
                        }
                    } catch (Exception e) {
                        // A failure while adding headers is only printed, and the chain still runs
                        // below.
                        e.printStackTrace();
                    }
                    fc.doFilter(req, res);
                    return;
                }
            }
            else
            {
                // An unconfigured URL is only logged with its parameter names and is still handed
                // to super.doFilter below.
                ArrayList<String> parameterNames = new ArrayList<>(request.getParameterMap().keySet());
                LOGGER.log(Level.INFO, "SDP Security Exception Error: URL_NOT_CONFIGURED, <url path=\"{0}\" method=\"{1}\"/> ,Parameters:::: {2}", new Object[]{uri, request.getMethod(), parameterNames});
            }

            // Both configured URLs with a matched action and unconfigured URLs reach the library
            // filter here; the code after it reads what the library left on the request.
            super.doFilter(req, res, fc);

            // A non-null attribute stored under the IAMSecurityException class name is taken as
            // the failure to report.
            if (request.getAttribute(IAMSecurityException.class.getName()) != null)
            {
                response = (HttpServletResponse) res;
                IAMSecurityException ex = (IAMSecurityException) request.getAttribute(IAMSecurityException.class.getName());
                String errorCode = ex.getErrorCode();

                sdResourceBundle = sdUtilObj.getResourceBundleObject(request);
                // The default message, kept for any error code that none of the branches below
                // matches.
                String errorMessage = sdResourceBundle.getString("sdp.vulnerability.error.unknownexception.msg"); //No I18N

                if (errorCode.equals("PATTERN_NOT_MATCHED"))
                {
                    // "filename" is the regex name SdpSecurityProvider gives upload file-name
                    // rules, so those failures get a file-name message instead of one naming the
                    // parameter.
                    if ("filename".equals(ex.getParameterRule().getAllowedValueRegex()))
                    {
                        errorMessage = sdResourceBundle.getString("sdp.security.filname.notmatched");
                    }
                    else
                    {
                        errorMessage = sdResourceBundle.getString("sdp.security.pattern.notmatched", new String[] {ex.getParameterName()});
                    }
                }
                else if (errorCode.equals("EXTRA_PARAM_FOUND")
                    || errorCode.equals("EXTRA_PARAM_LIMIT_EXCEEDED"))
                {
                    errorMessage = sdResourceBundle.getString("sdp.security.extraparam.limit.exceeded");
                }
                else if(errorCode.equals("FILE_SIZE_MORE_THAN_ALLOWED_SIZE"))
                {
                    errorMessage = sdResourceBundle.getString("sdp.security.filesize.morethan.allowedsize");
                }
                else if (errorCode.equals("MORE_THAN_MAX_OCCURANCE"))
                {
                    errorMessage = sdResourceBundle.getString("sdp.security.morethan.max.occurance");
                }
                else if (errorCode.equals("UNAUTHORISED")
                    || errorCode.equals("INVALID_CSRF_TOKEN"))
                {
                    errorMessage = sdResourceBundle.getString("sdp.common.header.autherror");
                }
                else if (errorCode.equals("UNABLE_TO_PARSE_DATA_TYPE")
                    || errorCode.equals("DATATYPE_NOT_MATCHED"))
                {
                    errorMessage = sdResourceBundle.getString("sdp.security.datatype.notmatched", new String[] {ex.getParameterName(), ex.getParameterRule().getDataType()});
                }
                else if (errorCode.equals("EMPTY_VALUE_NOT_ALLOWED"))
                {
                    errorMessage = sdResourceBundle.getString("sdp.security.empty.value.notallowed", new String[] {ex.getParameterName()});
                }
                else if (errorCode.equals("INVALID_FILE_EXTENSION"))
                {
            	    errorMessage = sdResourceBundle.getString("sdp.security.invalid.extension");
                }
                else if (errorCode.equals("UNMATCHED_FILE_CONTENT_TYPE"))
                {
					errorMessage = sdResourceBundle.getString("sdp.security.invalid.contenttype");
                }
                else if (errorCode.equals("EMPTY_FILE_NOT_ALLOWED"))
                {
                	// This code corresponds to the rule SdpSecurityProvider sets with
                	// setAllowEmptyFile(false).
                	errorMessage = sdResourceBundle.getString("sdp.common.minattach.message");
                }
                else if(errorCode.equals("REMOTE_IP_LOCKED")){
                    errorMessage = sdResourceBundle.getString("sdp.security.toomany.attempt.blocked");
                }
                // Only the message is stored here; this method writes no response for these
                // errors.
                request.setAttribute("ErrorMsg", errorMessage);
            }
        }
        else
        {
            // With the security feature off, neither the checks here nor the library filter run.
            fc.doFilter(req, res);
        }
     }

    /*
     Checks whether the last token of the URL is an entity configured
     in SDPAPINonLoginModuleExecutors.properties, which needs no login.
     */
    private Boolean checkIsNonLoginEntity(HttpServletRequest request) throws Exception{
        List urlTokenList = SDPAPIV2Util.getInstance().getV2URLTokensAsList(request.getPathInfo(),null);
        int urlLength = urlTokenList.size();
        urlLength--;
        // The final token is taken as the entity. An empty token list makes get(-1) throw, and the
        // v3 catch in doFilter turns that into a 401 failure response.
        String entity = (String) urlTokenList.get(urlLength);
        Map nonLoginExecutors = com.calvodex.servicedesk.sdpapi.util.SDPAPIUtil.getInstance().getModuleClassNamesMap(entity, "SDPAPINonLoginModuleExecutors.properties");
        // True only when the entity is a key of the map loaded from
        // SDPAPINonLoginModuleExecutors.properties.
        return nonLoginExecutors.containsKey(entity);
    }
}
