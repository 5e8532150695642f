package com.calvodex.sdpod.v3api.handler;

import com.calvodex.sdpod.v3api.APIContext;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.APIResult;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.entity.Entity;

/**
 * A handler whose one answer is a summary: every call on it runs getSummary. A summary is reached
 * only through its parent; a call without one is an unknown URL (4007).
 */
public abstract class SummaryAPIHandler extends AbstractEntityHandler {

    protected SummaryAPIHandler(Entity entity) {
        super(entity);
    }

    public abstract APIResult getSummary(APIRequest request) throws Exception;

    @Override
    public void handleAPICall(APIRequest apiRequest) throws Exception {
        if (apiRequest.navigationInfo == null) {
            throw new SDPAPIException(4007);
        }
        boolean outer = APIContext.getAPIRequest() == null;
        if (outer) {
            APIContext.setAPIRequest(apiRequest);
        }
        try {
            APIResult result = getSummary(apiRequest);
            apiRequest.result = result != null ? result : new APIResult(apiRequest.er);
        } finally {
            if (outer) {
                APIContext.setAPIRequest(null);
            }
        }
    }
}
