package com.calvodex.servicedesk.v3api.impl;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthUtil;
import com.calvodex.sdpod.v3api.interfaces.ApiCredential;

/**
 * The credential the login (or the technician key) has set for this thread.
 */
public class ApiCredentialImpl implements ApiCredential {

    public Long getUserId() {
        Credential credential = AuthUtil.getUserCredential();
        return credential == null ? null : credential.getUserId();
    }

    public String getLoginName() {
        Credential credential = AuthUtil.getUserCredential();
        return credential == null ? null : credential.getLoginName();
    }
}
