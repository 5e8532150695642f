// Stand-in for the maker's framework class (not available): runs the JAAS login modules for a login
// name and password. The JAAS entry is the request's AUTHRULE_NAME when one is configured under that
// name, else the default entry.
package com.adventnet.authentication;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.realm.LoginCallbackHandler;
import com.adventnet.authentication.util.AuthUtil;

import javax.security.auth.Subject;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

public class PAM
{
    private static volatile String defaultEntry = "ServiceDesk";
    private static volatile Configuration configuration;

    /** Set by the realm from its JAAS config file and application name. */
    public static void configure(String entry, Configuration config)
    {
        defaultEntry = entry;
        configuration = config;
    }

    public static String entryFor(HttpServletRequest request)
    {
        String rule = request == null ? null : request.getParameter("AUTHRULE_NAME");
        Configuration config = configuration != null ? configuration : Configuration.getConfiguration();
        return rule != null && config.getAppConfigurationEntry(rule) != null ? rule : defaultEntry;
    }

    /** Logs the handler's user in and returns the LoginContext; the subject then holds the principals and the credential. */
    public static LoginContext login(String entry, LoginCallbackHandler handler) throws LoginException
    {
        LoginContext lc = configuration != null ? new LoginContext(entry, new Subject(), handler, configuration) : new LoginContext(entry, new Subject(), handler);
        lc.login();
        handler.setSubject(lc.getSubject());
        return lc;
    }

    /** Logs in and makes the user's credential the current thread's; throws PAMException when refused. */
    public static void login(String loginName, String password, String serviceName, HttpServletRequest request)
    {
        try {
            LoginContext lc = login(entryFor(request), new LoginCallbackHandler(loginName, password, serviceName, request));
            for (WritableCredential wcr : lc.getSubject().getPublicCredentials(WritableCredential.class)) {
                if (wcr.getSessionId() != null) {
                    AuthUtil.setUserCredential(AuthUtil.transform(wcr));
                }
            }
        }
        catch (LoginException e) {
            throw new PAMException(e.getMessage(), e);
        }
    }
}
