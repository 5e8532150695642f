/*
 * Rejects requests whose HTTP method appears in the DISABLED_HTTP_METHODS security setting,
 * answering 405 without passing them down the chain. init reads the setting once and normalizes it
 * into a static list. doFilter compares each request's lowercased method against that list. While
 * the list is null, every method passes.
 */
package com.calvodex.servicedesk.filter;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A filter that rejects the HTTP methods configured in DISABLED_HTTP_METHODS
 * for requests filtered by this filter
 */
public class MethodFilter implements Filter {
    private static final Logger LOG = Logger.getLogger(MethodFilter.class.getName());
    /**
     * Shared by every instance and written only by init. It stays null when the setting is missing
     * or empty, and once built it holds only lowercase, non-blank names.
     */
    private static ArrayList<String> excludedHttpMethods;
    private static final String OPTIONS = "options";
    private static final String ALLOW = "Allow";
    private static final String CONTENT_TYPE = "text/plain";

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

        // Lowercased so it matches the lowercase entries built in init, e.g. "PUT" becomes "put".
        String requestMethod = ((HttpServletRequest) request).getMethod().toLowerCase();
        LOG.fine("Request method :: " + requestMethod);

        if (excludedHttpMethods != null && !excludedHttpMethods.isEmpty() && excludedHttpMethods.contains(requestMethod)) {

            HttpServletResponse servletRes = (HttpServletResponse) response;

            servletRes.setContentType(CONTENT_TYPE);

            // A blocked OPTIONS request gets an empty Allow header, so it lists no methods.
            if (OPTIONS.equals(requestMethod))
                servletRes.setHeader(ALLOW, "");
            servletRes.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);

            LOG.info("The request method '" + requestMethod + "' is not allowed for the " + ((HttpServletRequest) request).getRequestURL() + " URL.");

            // Returning without calling chain.doFilter ends the request here with the 405 status,
            // and nothing is written to the body.
            return;
        }
        chain.doFilter(request, response);
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        try {
            String disabledMethods = GlobalConfigUtil.getInstance().getGlobalConfigValue("DISABLED_HTTP_METHODS", "SECURITY_SETTINGS");
            if (disabledMethods != null && !disabledMethods.isEmpty()) {
                // Entries are trimmed, blank ones are dropped and the rest are lowercased, so "
                // PUT, ,Trace" yields [put, trace].
                String[] methodValues = disabledMethods.split(",");
                excludedHttpMethods = new ArrayList<>();
                for (String method : methodValues) {
                    method = method.trim();
                    if (!method.isEmpty())
                        excludedHttpMethods.add(method.toLowerCase());
                }
            }
            LOG.fine("Excluded methods :: " + excludedHttpMethods);
        } catch (Exception e) {
            // A failure while reading the setting is only printed. The list keeps whatever value
            // it had, so the setting blocks nothing new.
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {

    }
}
