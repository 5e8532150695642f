/*
 * Defines the single entry point through which an API request is handled.
 */
package com.calvodex.sdpod.v3api.handler;

import com.calvodex.sdpod.v3api.APIRequest;

public interface APIHandler {
    void handleAPICall(APIRequest apiRequest) throws Exception;
}
