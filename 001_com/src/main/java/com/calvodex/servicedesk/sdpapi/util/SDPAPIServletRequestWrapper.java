/*
 * Overlays extra parameters on a servlet request. The constructor copies the request's own
 * parameters first and the added map second, so an added name replaces an original one, and every
 * parameter getter then reads only this merged map.
 */
package com.calvodex.servicedesk.sdpapi.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The request with parameters added (name to String[]), as the login of an API call needs them.
 */
public class SDPAPIServletRequestWrapper extends HttpServletRequestWrapper {
    private final Map<String, String[]> params = new HashMap<>();

    /**
     * The added map must not be null. A value that is already a String[] is kept as it is, and any
     * other value becomes a one-element array of its String.valueOf, so a Long 5 gives {"5"}.
     */
    public SDPAPIServletRequestWrapper(HttpServletRequest request, Map added) {
        super(request);
        params.putAll(request.getParameterMap());
        for (Object key : added.keySet()) {
            Object value = added.get(key);
            params.put(String.valueOf(key), value instanceof String[] ? (String[]) value : new String[] {String.valueOf(value)});
        }
    }

    public String getParameter(String name) {
        String[] values = params.get(name);
        return values == null || values.length == 0 ? null : values[0];
    }

    public String[] getParameterValues(String name) {
        return params.get(name);
    }

    public Map<String, String[]> getParameterMap() {
        return Collections.unmodifiableMap(params);
    }

    public Enumeration<String> getParameterNames() {
        return Collections.enumeration(params.keySet());
    }
}
