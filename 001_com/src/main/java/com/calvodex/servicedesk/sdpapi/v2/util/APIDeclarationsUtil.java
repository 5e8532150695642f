package com.calvodex.servicedesk.sdpapi.v2.util;

/**
 * The asset build's declarations: the same file as the service desk build.
 */
public class APIDeclarationsUtil extends SDPAPIDeclarationsUtil {
    private static APIDeclarationsUtil instance = null;

    public static synchronized APIDeclarationsUtil getInstance() {
        if (instance == null) {
            instance = new APIDeclarationsUtil();
        }
        return instance;
    }
}
