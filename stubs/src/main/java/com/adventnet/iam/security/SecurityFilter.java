// Stand-in for the maker's framework class (not available): a servlet filter that checks each request
// against the rules of its context (SecurityFilterProperties). A refused request gets the
// IAMSecurityException as request attribute and an error status (403 for roles, 400 for input), so the
// container's error page shows; an allowed one goes on down the chain. Uploaded files are kept on disk as
// the request attribute "MULTIPART_FORM_REQUEST" and checked by the provider's file rules.
package com.adventnet.iam.security;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.apache.tomcat.util.http.fileupload.FileItem;
import org.apache.tomcat.util.http.fileupload.FileUpload;
import org.apache.tomcat.util.http.fileupload.disk.DiskFileItem;
import org.apache.tomcat.util.http.fileupload.disk.DiskFileItemFactory;
import org.apache.tomcat.util.http.fileupload.servlet.ServletRequestContext;

public class SecurityFilter implements Filter
{
    private static final Logger LOGGER = Logger.getLogger(SecurityFilter.class.getName());

    private SecurityFilterProperties properties;

    /** Init parameters: "security-files" (comma-separated webapp paths of rules files), "provider" (a DefaultSecurityProvider class). */
    public void init(FilterConfig config) throws ServletException
    {
        properties = SecurityFilterProperties.getInstance(SecurityFilterProperties.contextName(config.getServletContext().getContextPath()));
        String files = config.getInitParameter("security-files");
        try {
            for (String file : (files == null ? "/WEB-INF/security.xml" : files).split(",")) {
                try (InputStream in = config.getServletContext().getResourceAsStream(file.trim())) {
                    if (in != null) {
                        properties.load(in);
                    }
                    else {
                        LOGGER.log(Level.WARNING, "Security rules file not found: {0}", file);
                    }
                }
            }
            String provider = config.getInitParameter("provider");
            if (provider != null) {
                properties.setSecurityProvider((DefaultSecurityProvider) Class.forName(provider.trim()).getDeclaredConstructor().newInstance());
            }
        }
        catch (Exception e) {
            throw new ServletException("Unable to read the security rules", e);
        }
    }

    public SecurityFilterProperties getInitParameters()
    {
        return properties;
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException
    {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;
        URLRule urlRule = properties.getURLRule(SecurityUtil.getRequestURI(request));
        ActionRule actionRule = null;
        try {
            if (request.getContentType() != null && request.getContentType().toLowerCase().startsWith("multipart/form-data")) {
                request = parseMultipart(request);
                validateFiles(request);
            }
            if (urlRule != null) {
                String actionParamName = urlRule.getActionParamName();
                actionRule = urlRule.getActionRule(request.getMethod(), actionParamName == null ? null : request.getParameter(actionParamName));
                if (actionRule != null) {
                    properties.getSecurityProvider().authorize(request, response, actionRule);
                    validateParameters(request, actionRule, actionParamName);
                }
            }
        }
        catch (IAMSecurityException ex) {
            LOGGER.log(Level.INFO, "Request refused: {0} {1} {2}", new Object[]{request.getRequestURI(), ex.getErrorCode(), ex.getParameterName()});
            req.setAttribute(IAMSecurityException.class.getName(), ex);
            response.sendError(ex.getHttpStatus());
            return;
        }
        if (actionRule != null) {
            for (ResponseHeaderRule header : properties.getDefaultResponseHeaderRules()) {
                response.addHeader(header.getHeaderName(), header.getHeaderValue());
            }
        }
        chain.doFilter(request, res);
    }

    private void validateParameters(HttpServletRequest request, ActionRule actionRule, String actionParamName)
    {
        Map<String, ParameterRule> rules = actionRule.getParameterRules();
        for (Map.Entry<String, String[]> param : request.getParameterMap().entrySet()) {
            String name = param.getKey();
            ParameterRule rule = rules.get(name);
            if (rule == null) {
                if (name.equals(actionParamName) || actionRule.allowsExtraParams()) {
                    continue;
                }
                throw new IAMSecurityException("EXTRA_PARAM_FOUND", name, null);
            }
            if (param.getValue().length > rule.getMaxOccurrences()) {
                throw new IAMSecurityException("MORE_THAN_MAX_OCCURANCE", name, rule);
            }
            for (String value : param.getValue()) {
                rule.validate(name, value, properties);
            }
        }
        for (ParameterRule rule : rules.values()) {
            if (rule.getMinOccurrences() > 0 && request.getParameter(rule.getName()) == null) {
                throw new IAMSecurityException("LESS_THAN_MIN_OCCURANCE", rule.getName(), rule);
            }
        }
    }

    private void validateFiles(HttpServletRequest request)
    {
        List<UploadedFileItem> files = (List<UploadedFileItem>) request.getAttribute("MULTIPART_FORM_REQUEST");
        if (files == null) {
            return;
        }
        for (UploadedFileItem item : files) {
            UploadFileRule rule = properties.getSecurityProvider().getDynamicFileRule(request, item);
            if (rule == null) {
                continue;
            }
            try {
                rule.validate(item, properties);
            }
            catch (IAMSecurityException ex) {
                if (!rule.isContinueOnError()) {
                    throw ex;
                }
                item.addSecurityException(ex);
            }
        }
    }

    /** Keeps the files on disk as the "MULTIPART_FORM_REQUEST" attribute and gives the form fields as parameters. */
    private HttpServletRequest parseMultipart(HttpServletRequest request) throws IOException
    {
        final Map<String, String[]> params = new HashMap<String, String[]>(request.getParameterMap());
        ArrayList<UploadedFileItem> files = new ArrayList<UploadedFileItem>();
        String encoding = request.getCharacterEncoding() == null ? "UTF-8" : request.getCharacterEncoding();
        FileUpload upload = new FileUpload();
        upload.setFileItemFactory(new DiskFileItemFactory());
        try {
            for (FileItem item : upload.parseRequest(new ServletRequestContext(request))) {
                if (item.isFormField()) {
                    String[] old = params.get(item.getFieldName());
                    List<String> values = new ArrayList<String>();
                    if (old != null) {
                        Collections.addAll(values, old);
                    }
                    values.add(item.getString(encoding));
                    params.put(item.getFieldName(), values.toArray(new String[0]));
                }
                else {
                    File file = File.createTempFile("upload", ".tmp");
                    file.delete();
                    item.write(file);
                    file.deleteOnExit();
                    files.add(new UploadedFileItem((DiskFileItem) item, file));
                }
            }
        }
        catch (Exception e) {
            throw new IOException("Unable to read the uploaded files", e);
        }
        request.setAttribute("MULTIPART_FORM_REQUEST", files);
        return new HttpServletRequestWrapper(request) {
            public String getParameter(String name)
            {
                String[] v = params.get(name);
                return v == null || v.length == 0 ? null : v[0];
            }

            public Map<String, String[]> getParameterMap() { return Collections.unmodifiableMap(params); }

            public Enumeration<String> getParameterNames() { return Collections.enumeration(params.keySet()); }

            public String[] getParameterValues(String name) { return params.get(name); }
        };
    }

    public void destroy()
    {
    }
}
