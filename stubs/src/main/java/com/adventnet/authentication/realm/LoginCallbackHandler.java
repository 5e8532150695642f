// Stand-in for the maker's framework (not available): answers the login modules' callbacks from the
// login form's request.
package com.adventnet.authentication.realm;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.callback.DomainCallback;
import com.adventnet.authentication.callback.ServiceCallback;
import com.adventnet.authentication.callback.ServletCallback;
import com.adventnet.authentication.callback.SessionIdCallback;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.servlet.http.HttpServletRequest;

public class LoginCallbackHandler implements CallbackHandler
{
    private static final Logger LOGGER = Logger.getLogger(LoginCallbackHandler.class.getName());

    private final String loginName;
    private final String password;
    private final String serviceName;
    private final HttpServletRequest request;
    private Subject subject;

    public LoginCallbackHandler(String loginName, String password, String serviceName, HttpServletRequest request)
    {
        this.loginName = loginName;
        this.password = password;
        this.serviceName = serviceName;
        this.request = request;
    }

    /** The subject of the completed login, whose credential names the account session to close at logout. */
    public void setSubject(Subject subject)
    {
        this.subject = subject;
    }

    public void handle(Callback[] callbacks)
    {
        for (Callback cb : callbacks) {
            if (cb instanceof NameCallback) {
                ((NameCallback) cb).setName(loginName);
            }
            else if (cb instanceof PasswordCallback) {
                ((PasswordCallback) cb).setPassword(password == null ? null : password.toCharArray());
            }
            else if (cb instanceof ServiceCallback) {
                ((ServiceCallback) cb).setServiceName(serviceName);
            }
            else if (cb instanceof ServletCallback) {
                ((ServletCallback) cb).setHttpServletRequest(request);
            }
            else if (cb instanceof DomainCallback) {
                ((DomainCallback) cb).setDomainName(request == null ? null : request.getParameter("DOMAIN_NAME"));
            }
            else if (cb instanceof SessionIdCallback) {
                for (Credential c : subject == null ? java.util.Collections.<Credential>emptySet() : subject.getPublicCredentials(Credential.class)) {
                    if (c.getSessionId() != null) {
                        ((SessionIdCallback) cb).setSessionId(c.getSessionId());
                    }
                }
            }
            else if (cb instanceof TextOutputCallback) {
                LOGGER.log(Level.FINE, "Login of {0}: {1}", new Object[]{loginName, ((TextOutputCallback) cb).getMessage()});
            }
        }
    }
}
