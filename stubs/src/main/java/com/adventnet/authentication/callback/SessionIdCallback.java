// Stand-in for the maker's framework class (not available): asks for the account session to close.
package com.adventnet.authentication.callback;

import javax.security.auth.callback.Callback;

public class SessionIdCallback implements Callback
{
    private Long sessionId;

    public Long getSessionId() { return sessionId; }

    public void setSessionId(Long sessionId) { this.sessionId = sessionId; }
}
