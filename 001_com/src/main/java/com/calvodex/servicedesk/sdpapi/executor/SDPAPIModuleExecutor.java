package com.calvodex.servicedesk.sdpapi.executor;

import com.calvodex.servicedesk.framework.util.SDHttpRequestWrapper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

/**
 * The executor of one v1 module, named in conf/SDPAPIModuleExecutors.properties and made with
 * (operation name, technician id). performOperation takes the input (XML document, JSON or text)
 * and the path tokens and answers with the output document.
 */
public abstract class SDPAPIModuleExecutor {
    protected String operationName;
    protected Long technicianID;
    protected String requestURL;
    protected SDHttpRequestWrapper httpRequest;
    protected Object resourceBundle;

    public SDPAPIModuleExecutor(String operationName, Long technicianID) {
        this.operationName = operationName;
        this.technicianID = technicianID;
    }

    public abstract Object performOperation(Object input, ArrayList<String> urlTokens, String format) throws Exception;

    /**
     * The uploaded parts of a multipart request.
     */
    public Object addAttachment(HttpServletRequest request) throws Exception {
        Collection<?> parts = request.getParts();
        return new ArrayList<Object>(parts);
    }

    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public void setHttpRequest(SDHttpRequestWrapper httpRequest) {
        this.httpRequest = httpRequest;
    }

    public void setResourceBundle(Object resourceBundle) {
        this.resourceBundle = resourceBundle;
    }
}
