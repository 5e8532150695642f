package com.calvodex.sdpod.v3api.handler;

import com.calvodex.sdpod.v3api.APIContext;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.APIResult;
import com.calvodex.sdpod.v3api.entity.Entity;

/**
 * A handler whose one answer is a summary: every call on it runs getSummary.
 */
public abstract class SummaryAPIHandler extends AbstractEntityHandler {

    protected SummaryAPIHandler(Entity entity) {
        super(entity);
    }

    public abstract APIResult getSummary(APIRequest request) throws Exception;

    @Override
    public void handleAPICall(APIRequest apiRequest) throws Exception {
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
