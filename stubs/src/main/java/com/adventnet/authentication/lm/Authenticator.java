// Stand-in for the maker's framework class (not available): the JAAS LoginModule base of the
// project's login modules. login() asks the CallbackHandler for name, password, service and request,
// fills the protected fields, calls authenticate() (by default a password check against the account)
// and on success sets the principal; commit(), abort() and logout() are the subclass's.
package com.adventnet.authentication.lm;

import com.adventnet.authentication.UserPrincipal;
import com.adventnet.authentication.callback.ServiceCallback;
import com.adventnet.authentication.callback.ServletCallback;
import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthDBUtil;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;
import javax.servlet.http.HttpServletRequest;

public abstract class Authenticator implements LoginModule
{
    private static final Logger LOGGER = Logger.getLogger(Authenticator.class.getName());

    protected Subject subject;
    protected CallbackHandler callbackHandler;
    protected HttpServletRequest request;
    protected String loginName;
    protected String serviceName;
    protected String domainName;
    protected String hostName;
    protected DataObject accountDO;
    protected Principal principal;
    protected boolean committed = false;
    private char[] password;

    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options)
    {
        this.subject = subject;
        this.callbackHandler = callbackHandler;
    }

    public boolean login() throws LoginException
    {
        if (callbackHandler == null) {
            throw new FailedLoginException("No CallbackHandler available");
        }
        NameCallback nc = new NameCallback("name");
        PasswordCallback pc = new PasswordCallback("password", false);
        ServiceCallback sc = new ServiceCallback();
        ServletCallback rc = new ServletCallback();
        try {
            callbackHandler.handle(new Callback[]{nc, pc, sc, rc});
        }
        catch (Exception e) {
            throw (LoginException) new FailedLoginException("Exception while handling callbacks").initCause(e);
        }
        loginName = nc.getName();
        password = pc.getPassword();
        serviceName = sc.getServiceName();
        request = rc.getHttpServletRequest();
        if (request != null) {
            hostName = request.getRemoteAddr();
            domainName = request.getParameter("DOMAIN_NAME");
        }
        if (hostName == null) {
            hostName = AuthUtil.getLocalHostName();
        }
        boolean result = authenticate();
        if (result) {
            principal = new UserPrincipal(loginName);
        }
        return result;
    }

    /** Checks the password given through the callbacks against the account's password row (bcrypt or a salted digest). */
    public boolean authenticate() throws LoginException
    {
        if (accountDO == null) {
            accountDO = AuthDBUtil.getAccountDO(loginName, serviceName, domainName);
        }
        Row pwRow = accountDO.getFirstRow("AaaPassword");
        if (pwRow == null || password == null) {
            return false;
        }
        return AuthUtil.checkPassword(new String(password), (String) pwRow.get("PASSWORD"), (String) pwRow.get("SALT"), (String) pwRow.get("ALGORITHM"));
    }

    /** The names of the roles authorised for the account. */
    protected List getRoles()
    {
        List roles = new ArrayList();
        Iterator it = accountDO == null ? null : accountDO.getRows("AaaRole");
        while (it != null && it.hasNext()) {
            roles.add(((Row) it.next()).get("NAME"));
        }
        return roles;
    }

    protected WritableCredential constructWritableCredential()
    {
        WritableCredential wcr = AuthDBUtil.constructCredential(accountDO);
        if (wcr.getLoginName() == null) {
            wcr.setLoginName(loginName);
        }
        if (wcr.getDomainName() == null) {
            wcr.setDomainName(domainName);
        }
        return wcr;
    }

    /** Opens an account session row and returns its id. */
    protected Long createAccSession()
    {
        Row row = new Row("AaaAccSession");
        row.set("ACCOUNT_ID", accountDO.getFirstValue("AaaAccount", "ACCOUNT_ID"));
        row.set("USER_HOST", hostName);
        row.set("OPENTIME", System.currentTimeMillis());
        row.set("STATUS", "ACTIVE");
        WritableDataObject dobj = new WritableDataObject();
        dobj.addRow(row);
        DataObject added = DataAccess.add(dobj);
        return (Long) added.getFirstValue("AaaAccSession", "SESSION_ID");
    }

    protected void closeAccSession(Long sessionId)
    {
        if (sessionId == null) {
            return;
        }
        DataObject dobj = DataAccess.get("AaaAccSession", new Criteria(Column.getColumn("AaaAccSession", "SESSION_ID"), sessionId, QueryConstants.EQUAL));
        Row row = dobj.getFirstRow("AaaAccSession");
        if (row != null) {
            row.set("STATUS", "CLOSED");
            row.set("CLOSETIME", System.currentTimeMillis());
            dobj.updateRow(row);
            DataAccess.update(dobj);
        }
        LOGGER.log(Level.FINE, "Closed account session {0}", sessionId);
    }
}
