package com.calvodex.sdpod.v3api;

import com.calvodex.sdpod.v3api.interfaces.ApiCredential;
import com.calvodex.sdpod.v3api.utils.APIFrameworkUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * The API call the current thread serves and the Accept header it came with.
 */
public class APIContext {
    private static final ThreadLocal<APIRequest> REQUEST = new ThreadLocal<>();
    private static final ThreadLocal<String> ACCEPTS = new ThreadLocal<>();

    public static void storeAcceptsHeaderInfo(HttpServletRequest request) {
        ACCEPTS.set(request.getHeader("Accept"));
    }

    public static String getAcceptsHeader() {
        return ACCEPTS.get();
    }

    public static APIRequest getAPIRequest() {
        return REQUEST.get();
    }

    public static void setAPIRequest(APIRequest request) {
        REQUEST.set(request);
    }

    public static void clearThreadLocal() {
        REQUEST.remove();
        ACCEPTS.remove();
    }

    /**
     * The user of the current call, else the user whose credential the host holds for this thread.
     */
    public static Long getLoggedInUserId() {
        APIRequest request = REQUEST.get();
        if (request != null && request.userId != null) {
            return request.userId;
        }
        ApiCredential credential = APIFrameworkUtil.getApi().getApiCredential();
        return credential == null ? null : credential.getUserId();
    }
}
