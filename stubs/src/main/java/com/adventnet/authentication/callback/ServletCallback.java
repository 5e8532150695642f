// Stand-in for the maker's framework class (not available): asks for the HTTP request of the login.
package com.adventnet.authentication.callback;

import javax.security.auth.callback.Callback;
import javax.servlet.http.HttpServletRequest;

public class ServletCallback implements Callback
{
    private HttpServletRequest request;

    public HttpServletRequest getHttpServletRequest() { return request; }

    public void setHttpServletRequest(HttpServletRequest request) { this.request = request; }
}
