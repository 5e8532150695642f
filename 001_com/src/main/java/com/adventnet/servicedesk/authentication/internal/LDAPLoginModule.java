/*
 * Authenticates a web login either by binding to a directory server with the user's stored DN, or
 * by checking the locally stored password hash, inside the Authenticator login lifecycle.
 * initialize keeps the subject, handler and options. authenticate gathers name, password, service
 * and servlet request through callbacks, loads the account data, picks a path from request
 * parameters, honours a remember-me token, and then sets or clears session attributes. commit adds
 * principals, roles and an account-session credential to the subject, and abort and logout undo
 * that through the shared fields request, accountDO, loginName and committed. getLDAPDO and
 * createLdapInitContext supply the directory settings and the bind that authenticateUser turns
 * into true or false.
 */
package com.adventnet.servicedesk.authentication.internal;

import com.adventnet.authentication.RolePrincipal;
import com.adventnet.authentication.UserPrincipal;
import com.adventnet.authentication.callback.ServiceCallback;
import com.adventnet.authentication.callback.ServletCallback;
import com.adventnet.authentication.callback.SessionIdCallback;
import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.lm.Authenticator;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.RememberMeUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.security.InvalidParameterException;
import java.security.Principal;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpSession;

import org.mindrot.jbcrypt.BCrypt;

/**
 * LDAP login module
 */
public class LDAPLoginModule extends Authenticator {

    private static Logger logger = Logger.getLogger(LDAPLoginModule.class.getName());
    /**
     * Both maps are kept as handed to initialize; options supplies the ALLOW_ANONYMOUS_LOGIN flag.
     */
    private Map sharedState = null;
    private Map options = null;
    /**
     * loginName is set from the NameCallback in authenticate and reused by abort for the failure
     * credential; passWord holds the plaintext only on the directory path.
     */
    protected String loginName = null;
    protected String passWord = null;
    private long aid = -1;
    private byte[] pass = null;

     /**
      * Stays false unless the login configuration options carry the flag.
      */
     private boolean allowAnonymousLogin = false;
     /**
      * Carries the servlet request under the key "request" once a ServletCallback has supplied a
      * non-null one.
      */
     protected Properties prop = new Properties();

    /**
     * Initialize this <code>LoginModule</code>.
     *
     * @param subject the <code>Subject</code> to be authenticated.
     * @param callbackHandler a <code>CallbackHandler</code> for communicating with the end user (prompting for user names and
     * passwords, for example).
     * @param sharedState state shared with other configured LoginModules.
     * @param options options specified in the login <code>Configuration</code> for this particular <code>LoginModule</code>
     */
    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options)
    {
        logger.log(Level.INFO, "LDAPLoginModule : initialize called with subject : {0}, callbackhandler : {1}, sharedstate map : {2} & options map : {3}", new Object[]{subject, callbackHandler, sharedState, options});
        this.subject = subject;
        this.callbackHandler = callbackHandler;
        this.sharedState = sharedState;
        this.options = options;
        
        //read the anonymous login flag from the options
        if (options.get("ALLOW_ANONYMOUS_LOGIN") != null) {
            // new Boolean(String) is true only for "true" in any letter case, so a value such as
            // "yes" or "1" leaves the flag false.
            allowAnonymousLogin = new Boolean((String) options.get("ALLOW_ANONYMOUS_LOGIN"));
            logger.log(Level.FINEST, "allowAnonymousLogin value obtained from options is : {0}", new Boolean(allowAnonymousLogin));
        }
    }

    /**
     * Authenticate the user by prompting for a user name and password. If the authentication is successfull, store the
     * authentication context details that is necessary to authorize and return the real principal
     *
     * @return boolean return true in all cases since this <code>LoginModule</code> should not be ignored.
     * @exception FailedLoginException if the authentication fails.
     * @exception LoginException if this <code>LoginModule</code> is unable to perform the authentication.
     */
    public boolean authenticate() throws LoginException {
    	logger.log(Level.INFO, "LDAPLoginModule : login called");
        //Principal that is returned from the authentication source. This principal shall be set to the username of the user that is sent to us as part of authentication.
        String showChangePwd ="false";
        // Without a handler there is no way to ask for credentials, so the login fails before any
        // callback is built.
        if (callbackHandler == null) {
            throw new FailedLoginException("No CallbackHandler available to garner authentication information from the user");
        }
        logger.log(Level.FINEST, "Callback Handler Name {0}", callbackHandler);
        Principal principal = null;
        Object credential = null;
        // Kept in a variable because its request is read again by the remember-me checks further
        // down.
        ServletCallback sl = new ServletCallback();
        //prompt for a user name and password

        Callback[] callbacks = {new NameCallback("Enter the name : "), new PasswordCallback("Enter the password : ", true), new ServiceCallback(), sl};
        //add any other callbacks that is necessary here

        try {
            // Any error from the handler is wrapped in a FailedLoginException that keeps the
            // original as its cause.
            callbackHandler.handle(callbacks);
        } catch (Exception e) {
            FailedLoginException fle = new FailedLoginException("Exception while handling callbacks");
            fle.initCause(e.fillInStackTrace());
            throw fle;
        }
        //context initialization
        int callbacksize = callbacks.length;
        for (int i = 0; i < callbacksize; i++) {
            logger.log(Level.FINEST, "callback : {0}/{1}", new Object[]{new Integer(i), new Integer(callbacksize)});
            Callback c = callbacks[i];
            if (c instanceof NameCallback) {
                NameCallback nc = (NameCallback) c;
                // A null name or a single space is taken as a cancelled form; this throws
                // InvalidParameterException, which is a runtime exception rather than a
                // LoginException.
                if (nc == null || nc.getName() == null || nc.getName().equals(" ")) {
                    logger.finest("Cancel button clicked, hence quiting");
                    throw new InvalidParameterException("Parameters recieved via callback is null");
                }
                principal = new UserPrincipal(nc.getName());
                logger.log(Level.FINEST, "Principal obtained via NameCallback : {0}", principal);
                loginName = (principal != null) ? principal.getName() : "unknown";
            }
            else if (c instanceof PasswordCallback) {
                PasswordCallback pc = (PasswordCallback) c;
                // Per the JDK, getPassword returns a copy of the char array, or null when no
                // password was set; null then fails the type check below.
                credential =(Object) pc.getPassword();
                logger.log(Level.FINEST, "Password obtained via PasswordCallback");
            }
            else if (c instanceof ServiceCallback) {
                serviceName = ((ServiceCallback) c).getServiceName();
                logger.log(Level.FINEST, "service name obtained via ServiceCallback is : {0}", serviceName);
            }
            else if (c instanceof ServletCallback) {
                request = ((ServletCallback) c).getHttpServletRequest();
                if (request != null){
                  prop.put("request", request);
                }
                logger.log(Level.FINEST, "Request obtained via ServletCallback : {0}", request);
            } else {
                logger.log(Level.FINEST, "unknown callback received. ignoring this callback : {0}", c);
            }
        }
        logger.log(Level.FINEST, "details obtained from the callbacks are principal : {0}, credential : {1}, service : {2}, ServletRequest : {3}", new Object[]{principal, credential, serviceName, request});

        byte[] password = null;
        boolean result = false;
        // Every accepted form is normalised to bytes; a char[] such as {'a','b'} becomes "ab" and
        // then goes through AuthUtil.convertToByteArray, and any other type, including null, fails
        // the login.
        if (credential instanceof byte[]) {
            logger.log(Level.FINEST, "password obtained via callback is instance of byte []");
            password = (byte[]) credential;
        } else if (credential instanceof char[]) {
            logger.log(Level.FINEST, "password obtained via callback is instance of char []");
            String p = new String((char[]) credential);
            password = AuthUtil.convertToByteArray(p);
        } else if (credential instanceof String) {
            logger.log(Level.FINEST, "password obtained via callback is instance of string");
            password = AuthUtil.convertToByteArray((String) credential);
        } else {
            logger.log(Level.FINEST, "password obtained via callback is not instance of byte [] or char[] or string");
            throw new FailedLoginException("Credential type obtained is not supported");
        }

        // The DOMAIN_NAME parameter overrides domainName only when it is present.
        if (request.getParameter("DOMAIN_NAME") != null){
            this.domainName = request.getParameter("DOMAIN_NAME");
        }
        // Local authentication is the default; either domain=LDAP or a logonDomainName other than
        // "-1" or "Local Authentication" switches to the directory path. For example
        // logonDomainName=CORP gives isLocalAuth false, while "-1" leaves it true.
        boolean isLocalAuth = true;
        if (request.getParameter("domain") != null && request.getParameter("domain").equals("LDAP")) {
            isLocalAuth = false;
        }
       try {
            logger.log(Level.INFO, "Going to authorize the user");
            String logonDomainName = request.getParameter("logonDomainName");
            if (logonDomainName != null && !logonDomainName.equals("-1") && !logonDomainName.equals("Local Authentication")) {
                isLocalAuth = false;
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
        logger.log(Level.INFO, "received data >>> domain:{0}isLocalAuth--->" + isLocalAuth, new Object[]{this.domainName});

        // "-" is used as the domain when none was given, so the user-id lookups and the directory
        // query still get a domain value to match.
        if (this.domainName == null) {
            this.domainName = "-";
        }
        LoginUtil login = new LoginUtil();
        Row passwordRow;
        try {
            //get the dataobject for the given user
            accountDO = login.checkIfAnyBadLogin(request, callbackHandler, loginName, serviceName);
            serviceName = ((String) accountDO.getFirstValue("AaaService", "NAME"));
        passwordRow = null;
        } catch (Exception e) {
            FailedLoginException fle = new FailedLoginException(
                    "Exception while retrieving user account");
            fle.initCause(e.fillInStackTrace());
            throw fle;
        }
        try {
            // A missing account row and a missing password row send the user the same message,
            // while the thrown LoginException names which table was absent.
            if (!accountDO.containsTable("AaaAccount")) {
                logger.log(Level.FINEST, "user dataobject fetched for login : {0} to access service : {1} do not contain AaaAccount row", new Object[]{loginName, serviceName});
                login.sendOutput(2, "Invalid Login Name or Password. Access denied !", callbackHandler);
                String message = ResourcesUtil.formatLogMsg("No account configured for login : {0} to access service : {1}", new Object[]{loginName, serviceName});
                //no account rows fetched
                throw new LoginException(message);
            }

            if (!accountDO.containsTable("AaaPassword")) {
                logger.log(Level.FINEST, "user dataobject fetched do not contain Password row");
                login.sendOutput(2, "Invalid Login Name or Password. Access denied !", callbackHandler);
                String message = ResourcesUtil.formatLogMsg("No password configured for login : {0} to access service : {1}", new Object[]{loginName, serviceName});
                throw new LoginException(message);
            }
           // The password row holds the salt, hash and algorithm that only the local path reads.
           passwordRow = accountDO.getFirstRow("AaaPassword");
        } catch (DataAccessException dae) {

            login.sendOutput(2, "Invalid Login Name or Password. Access denied !", callbackHandler);
            String message = ResourcesUtil.formatLogMsg("Exception occured while fetching account details for user : {0} to access service : {1} ", new Object[]{loginName, serviceName});
            LoginException nsae = new LoginException(message);
            nsae.initCause(dae.fillInStackTrace());
            throw nsae;
        }


  // To check whether Local Authentication(native authentication) is enabled or not
        Boolean localAuthEnabled = false;
        try{
            // If this lookup throws, localAuthEnabled stays false, so a local login then ends with
            // result false.
            localAuthEnabled= ServiceDeskUtil.getInstance().isLocalAuthenticationEnabled();
        }catch(Exception e){
            System.out.println("Error while fetching the LocalAuthentication status from DB"+e);
            e.printStackTrace();
        }

        try {
            RememberMeUtil utilObj = new RememberMeUtil();
            // Without a valid remember-me token the credentials are checked; with one, the token's
            // user is compared with the login user instead.
            if (!utilObj.hasValidAuthToken(sl.getHttpServletRequest())) {
                if (!isLocalAuth) {
                    // The byte array becomes a String in the platform default charset before being
                    // used as the bind password.
                    passWord = new String(password);
                    try {
                        if (!result) {
                            result = this.authenticateUser(loginName, passWord, serviceName, domainName);
                        }
                    } catch (Exception exp) {
                        // The exception is only logged, which leaves result false and ends in the
                        // failed-login branch.
                        logger.log(Level.SEVERE, "Exception Occurred during native AD authetication", exp);
                        /* Native LDAP Authentication fails*/
                    }
                } else if(localAuthEnabled) {
                    String prompt = "Calculate the key using your login name and password with this challenge";
                    String saltValue = (String) passwordRow.get("SALT");
                    String passwordValue = (String) passwordRow.get("PASSWORD");
                    String algo = (String) passwordRow.get("ALGORITHM");
                    // The algorithm must be MD5, bcrypt or a name starting with SHA; a null
                    // ALGORITHM makes this line throw, and the outer catch turns that into a
                    // failed login.
                    if (algo.equals("MD5") || algo.equals("bcrypt") || (algo.startsWith("SHA"))) {
                    } else {
                        throw new LoginException("Unknown algorithm; only MD5,bcrypt,SHA is supported");
                    }
                    // MD5 and every SHA variant are checked by LoginUtil.checkMD5Password with the
                    // stored salt; bcrypt is checked by BCrypt.checkpw on the UTF-8 string, since
                    // a bcrypt hash carries its own salt.
                    if (algo != null && (("MD5".equals(algo)) || algo.startsWith("SHA"))) {
                        result = new LoginUtil().checkMD5Password(saltValue, password, passwordValue);
                    } else {
                        result = BCrypt.checkpw(new String(password, "UTF-8"), passwordValue);
                    }
                    if(result){
                     showChangePwd="true";
                    }
                }
            // After a successful check, remember-me details are stored when the request enables
            // them and removed otherwise, and the session is marked Authenticated.
            Long userId = utilObj.getUserId(loginName, domainName);
            if (userId != null && result) {
                if (utilObj.isEnabled(sl.getHttpServletRequest())) {
                    try{
            utilObj.addRememberMeDetails(sl.getHttpServletRequest(), userId);
                    }catch(DataAccessException dae){
                        // On a storage error, rows whose USERUNIQUEID equals "-" are deleted and
                        // the add is retried once; a second failure reaches the outer catch and
                        // fails the login.
                        logger.log(Level.INFO, "Exception thrown while addRememberMeDetails : {0}",dae.getMessage());
            DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn("RememberMeDetails", "USERUNIQUEID"), "-", QueryConstants.EQUAL));
            utilObj.addRememberMeDetails(sl.getHttpServletRequest(), userId);
                    }
        } else {
            utilObj.removeRememberMeDetails(sl.getHttpServletRequest(), userId);
                }
                    request.getSession().setAttribute("SDLoginStatus", "Authenticated");
            }
            // false here marks that the credentials, not a remember-me token, decided the outcome.
            request.setAttribute("AUTHENTICATE_BYEPASS", false);
            } else {
                // The user id here is looked up with the raw DOMAIN_NAME parameter. If it equals
                // the USERID stored with the token, for example both are 5, the login succeeds
                // without any password check.
                Long loginUserId = utilObj.getUserId(loginName, request.getParameter("DOMAIN_NAME"));
                Long rememberMeUserId = null;
                RememberMeUtil util = new RememberMeUtil();
                DataObject dObject = util.getRememberMeDetails(request);
                if (dObject.containsTable("RememberMeDetails")) {
                    rememberMeUserId = (Long) dObject.getFirstRow("RememberMeDetails").get("USERID");
                }
                if (rememberMeUserId != null && loginUserId != null && loginUserId.equals(rememberMeUserId)) {
                    result = true;
                    request.setAttribute("AUTHENTICATE_BYEPASS", true);
                } else {
                    result = false;
                }
        }
        // An account lock or an active captcha overrides any success: result is forced to false
        // and, if it had succeeded, the user's remember-me details are removed.
        if (request.getAttribute("account_locked") != null || login.isCaptchaAuthEnabled(request, accountDO)) {
            if (result) {
                Long userId = utilObj.getUserId(loginName, domainName);
                if ( userId != null) {
                        utilObj.removeRememberMeDetails(request, userId);
                    }
                }
            request.setAttribute("AUTHENTICATE_BYEPASS", false);
            result = false;
                }
            } catch (Exception e) {
            // Any exception in the checks above ends as a failed login rather than propagating.
            e.printStackTrace();
            result = false;
        }
        if (!result) {
            // authentication failed, so drop the session
            request.getSession().invalidate();
            login.sendOutput(2, "Invalid Login Name or Password. Access denied !", callbackHandler);
            throw new FailedLoginException("Invalid Password");
        }
        try {
            HttpSession session = request.getSession();
            // When IsSasBuild returns true, the flag is put on the request rather than the
            // session.
            if(!(ServiceDeskUtil.getInstance().IsSasBuild())){
                session.setAttribute("showChangePassword",showChangePwd);
            } else {
                 request.setAttribute("showChangePassword",showChangePwd);
            }

            // Captcha and lock attributes are cleared only after a successful login, so a failed
            // attempt keeps them for the next one.
            request.getSession().removeAttribute("captcha_text");
            request.removeAttribute("captcha_image");
            request.removeAttribute("account_locked");
            logger.log(Level.INFO, "LDAPLoginModule ---> removeAttribute : captcha_image");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reaching this line means result is true.
        return result;
    }

    /*
     This method is called if the LoginContext's overall authentication succeeded.
     It associates the Principal and the role principals with the Subject and adds the
     account session credential. Returns false if no principal is available, true otherwise.
    */
    public boolean commit() throws LoginException{
    // if the principal object is null, login failed
    if (principal == null) {
        // principal is the inherited field, not the local variable set in authenticate; when it is
        // null, commit reports failure without touching the subject.
        logger.log(Level.SEVERE, "principal obj is null, commit failed");
        return false;
    }

    // we now have a real principal
    if (!subject.getPrincipals().contains(principal)) {
        // The contains check avoids adding the same principal to the subject twice.
        subject.getPrincipals().add(principal);
    }

    LoginUtil util = new LoginUtil();
    // LoginUtil.commit gets the account data loaded during authenticate together with the request
    // and subject.
    util.commit(accountDO, request, subject);

    // Each role from getRoles is added both as a RolePrincipal on the subject and as a role on the
    // credential.
    List roleList = getRoles();

    WritableCredential wcr = constructWritableCredential();
    wcr.setHostName(hostName);

    String roleName = null;
    int noOfRoles = roleList.size();
    for (int i = 0; i < noOfRoles; i++) {
        roleName = (String) roleList.get(i);
        subject.getPrincipals().add(new RolePrincipal(roleName));

        wcr.addRole(roleName);
    }


    // createAccSession supplies the id stored on the credential. committed is then set true, which
    // tells abort that this session must be closed through logout.
    Long sessionId = createAccSession();
    wcr.setSessionId(sessionId);
    subject.getPublicCredentials().add(wcr);
    logger.log(Level.FINEST, "[{0}] successfully logged in from the host [{1}]", new Object[]{principal.getName(), hostName});

    committed = true;
    return true;
}

    /**
     * This method is called when a login session is being terminated.
     * Remove all the entries that were made as part of the commit phase.
     *
     * @return boolean return true since the this <code>LoginModule</code> should not be ignored
     * @exception LoginException if this <code>LoginModule</code> is unable to perform the logout
     */
    public boolean logout() throws LoginException {
        logger.log(Level.FINEST, "logout invoked");
        if (callbackHandler == null) {
            throw new LoginException("No callbackHandler specified");
        }

        // A single SessionIdCallback lets the handler return the id of the account session to
        // close.
        Callback[] callbacks = new Callback[1];

        callbacks[0] = new SessionIdCallback();

        Long sessionId = null;

        try {
            callbackHandler.handle(callbacks);

            sessionId = ((SessionIdCallback) callbacks[0]).getSessionId();
            logger.log(Level.FINEST, "sessionId obtained via callback is : {0}", sessionId);
        } catch (Exception e) {
            logger.log(Level.FINEST, "Error occured while handling callbacks: ", e);
            // Any handler error becomes a LoginException, so closeAccSession runs only when an id
            // was obtained.
            throw new LoginException("Error occured while handling callbacks");
        }

        closeAccSession(sessionId);

        return true;
    }

    /**
     * Method is called when an associated login fails. In this method, all the authentication data will be cleared.
     *
     * @return boolean return true in all cases since this <code>LoginModule</code> should not be ignored.
     * @exception LoginException if this <code>LoginModule</code> is unable to perform the abort.
     */
    public boolean abort() throws LoginException {
		logger.log(Level.FINEST, "abort invoked");

		LoginUtil util = new LoginUtil();
		// LoginUtil.abort receives the request, account data, login name and service before
		// anything else is cleaned up.
		util.abort(request, accountDO, loginName, serviceName);
		//remove the commited credentials
		if (committed) {
			// logout needs the callback handler to return the session id, so an abort after commit
			// depends on the handler still answering.
			logout();  	//this is done to close the account session. Since we need to forcibly close the session
		}
		//set the credential as a public credential indicating login failure. this can later be used by any application to clean-up any resources
		//that had been prepared during the login phase
		WritableCredential wcr = new WritableCredential();
		// The failure credential records host, login, service and domain in the subject's public
		// credentials for later clean-up.
		wcr.setHostName(hostName);
		wcr.setLoginName(loginName);
		wcr.setServiceName(serviceName);
                wcr.setDomainName(domainName);
		subject.getPublicCredentials().add(wcr);

		logger.log(Level.FINEST, "Login failed for [{0}] from the host [{1}]", new Object[]{loginName, hostName});

		//now delete the principal
		principal = null;
		// principal was cleared just above, so a commit called after this returns false.
		return true;
    }

      /**
       * Returns true only when the bind in createLdapInitContext completes. A rejected password
       * makes the server refuse the bind, which raises a NamingException and returns false, as
       * does any other exception; the service argument is not read.
       */
      public boolean authenticateUser(String username, String inputPassword, String service, String domainName) {
        // an empty password would make the LDAP server accept an unauthenticated bind
        if (inputPassword == null || inputPassword.isEmpty()) {
            return false;
        }
        try {
            createLdapInitContext(username, inputPassword, domainName);
        }catch (NamingException e) {
                logger.log(Level.FINE, "Failed to validate password ", e);
                return false;
        }catch (Exception ex) {
                logger.log(Level.FINE, "Failed to validate password ", ex);
                return false;
            }
        return true;
    }

    /**
     * The bind uses the user's DN and adapter settings read through getLDAPDO. If that returns
     * null or lacks an adapter row, the lookup error is only printed, userDN stays null and the
     * NamingException below is thrown.
     */
    private void createLdapInitContext(String username, Object credential, String domainName) throws NamingException, Exception {
        Hashtable<String, Object> env = new Hashtable<String, Object>();
        String factoryName = null;
        String providerURL = null;
        String userDN = null;
        String isSSL = null;
        try {
            DataObject dataObj = getLDAPDO(username, domainName);
            if (dataObj.containsTable("LDAPAdapter")) {
                Row resRow = dataObj.getFirstRow("LDAPAdapter");
                // The SDUser row is reached through its relation to the adapter row in the joined
                // result and supplies the user's DN.
                Row rw1 = dataObj.getRow("SDUser", resRow);
                factoryName = (String) resRow.get("INITIAL_CONTEXT_FACTORY");
                providerURL = (String) resRow.get("DOMAINCONTROLLER");
                isSSL = (String) resRow.get("IS_SECURED");
                userDN = (String) rw1.get("USER_DN");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // without a user DN the bind would be anonymous
        if (userDN == null) {
            throw new NamingException("No user DN configured for the user");
        }
        if(factoryName == null){
            // The JDK's own LDAP context factory is used when the adapter row names none.
            factoryName = "com.sun.jndi.ldap.LdapCtxFactory";
        }
        env.put(Context.INITIAL_CONTEXT_FACTORY, factoryName);
        // A simple bind sends the DN and password as given, so only SSL protects them on the wire.
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.PROVIDER_URL, providerURL);
        env.put(Context.SECURITY_PRINCIPAL, userDN);
        env.put(Context.SECURITY_CREDENTIALS, credential);
        // SSL is requested only when IS_SECURED is exactly "SSL"; any other value connects without
        // it.
        if (isSSL != null) {
            if("SSL".equals(isSSL)){
                env.put(Context.SECURITY_PROTOCOL, "ssl");
            }
        }
        // Building the context performs the bind itself, so reaching the next line proves the
        // password, and the context is closed at once because nothing else is needed from it.
        LdapContext ctx = new InitialLdapContext(env, null);
        ctx.close();
    }

    /**
     * Builds a query joining AaaLogin to SDUser on USER_ID=USERID and SDUser to LDAPAdapter on
     * LDAP_ID, filtered by login name and domain. Both joins are inner, so a user with no
     * directory adapter yields no LDAPAdapter rows. Any exception is printed and null is returned.
     */
    private DataObject getLDAPDO(String username, String domainName) {
        try {
            SelectQueryImpl queryImpl = new SelectQueryImpl(Table.getTable("AaaLogin"));
            Column column = Column.getColumn("AaaLogin", "USER_ID");
            queryImpl.addSelectColumn(column);
            column = Column.getColumn("AaaLogin", "*");
            queryImpl.addSelectColumn(column);

            column = Column.getColumn("LDAPAdapter", "*");
            queryImpl.addSelectColumn(column);


            column = Column.getColumn("SDUser", "*");
            queryImpl.addSelectColumn(column);

            Join join = new Join("AaaLogin", "SDUser", new String[]{"USER_ID"}, new String[]{"USERID"}, Join.INNER_JOIN);
            queryImpl.addJoin(join);

            join = new Join("SDUser", "LDAPAdapter", new String[]{"LDAP_ID"}, new String[]{"LDAP_ID"}, Join.INNER_JOIN);
            queryImpl.addJoin(join);

            Criteria criteria = new Criteria(Column.getColumn("AaaLogin", "NAME"), username, QueryConstants.EQUAL);
            // Domain must match exactly, so a login stored under another domain, or under "-" when
            // none was given, is not found.
            criteria = criteria.and(new Criteria(new Column("AaaLogin", "DOMAINNAME"), domainName, QueryConstants.EQUAL));
            queryImpl.setCriteria(criteria);
            return DataAccessUtil.getInstance().get(queryImpl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
   
}
