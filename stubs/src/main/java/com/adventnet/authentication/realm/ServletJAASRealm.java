// Stand-in for the maker's framework (not available): Tomcat's JAASRealm, with the login form's
// request handed to the login modules (ServletCallback) and the JAAS entry chosen by the request's
// AUTHRULE_NAME. The principal carries the user's Credential for AuthUtil.
package com.adventnet.authentication.realm;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.PAM;
import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;

import java.security.Principal;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.realm.GenericPrincipal;
import org.apache.catalina.realm.JAASRealm;

public class ServletJAASRealm extends JAASRealm
{
    static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<HttpServletRequest>();

    private String serviceName = "System";

    public void setServiceName(String serviceName) { this.serviceName = serviceName; }

    public String getServiceName() { return serviceName; }

    @Override
    protected void startInternal() throws LifecycleException
    {
        super.startInternal();
        PAM.configure(getAppName(), getConfig());
    }

    @Override
    public Principal authenticate(String username, String credentials)
    {
        HttpServletRequest request = REQUEST.get();
        LoginCallbackHandler handler = new LoginCallbackHandler(username, credentials, serviceName, request);
        try {
            LoginContext lc = PAM.login(PAM.entryFor(request), handler);
            return createPrincipal(username, lc.getSubject(), lc);
        }
        catch (LoginException e) {
            containerLog.debug("Login refused for " + username + ": " + e.getMessage());
            return null;
        }
        catch (RuntimeException e) {
            containerLog.error("Login failed for " + username, e);
            return null;
        }
    }

    @Override
    protected Principal createPrincipal(String username, Subject subject, LoginContext loginContext)
    {
        GenericPrincipal p = (GenericPrincipal) super.createPrincipal(username, subject, loginContext);
        Credential credential = null;
        for (WritableCredential wcr : subject.getPublicCredentials(WritableCredential.class)) {
            if (wcr.getSessionId() != null) {
                credential = AuthUtil.transform(wcr);
            }
        }
        return p == null ? null : new CredentialPrincipal(p.getName(), Arrays.asList(p.getRoles()), p.getUserPrincipal(), loginContext, credential);
    }

    /** The principal of a logged-in user with the user's Credential. */
    public static class CredentialPrincipal extends GenericPrincipal
    {
        private final transient Credential credential;

        CredentialPrincipal(String name, List<String> roles, Principal userPrincipal, LoginContext lc, Credential credential)
        {
            super(name, null, roles, userPrincipal, lc);
            this.credential = credential;
        }

        public Credential getCredential() { return credential; }
    }
}
