package com.calvodex.servicedesk.sdpapi.v2.util;

/**
 * The asset build's refer entities: looked up as in the service desk build.
 */
public class APIReferEntityUtil extends SDPAPIReferEntityUtil {
    private static APIReferEntityUtil instance = null;

    public static synchronized APIReferEntityUtil getInstance() {
        if (instance == null) {
            instance = new APIReferEntityUtil();
        }
        return instance;
    }
}
