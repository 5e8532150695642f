/*
 * Authenticates a servlet login through one of several paths: an NTLM single sign-on match, a
 * remember-me token, a directory check through ADAuthenticationUtil, or a salted or bcrypt
 * password stored in the local account tables. After that it fills a JAAS Subject with principals,
 * roles and an account session. initialize must run first, because it stores the callback handler
 * and subject in inherited fields that authenticate, commit, logout and abort all read.
 * authenticate gathers the name, password, service and HttpServletRequest through callbacks, picks
 * a path, and reads the account and password rows. It then applies lock and captcha rules, keeps
 * remember-me rows in step with the outcome, and may add or sync a directory user. Several fields
 * carry state between calls: loginName, serviceName, request and accountDO for commit and abort,
 * and serverName, which nativeAuthenticate sets and updateUserDetails reads.
 */
package com.adventnet.servicedesk.authentication.internal;

import com.adventnet.authentication.RolePrincipal;
import com.adventnet.authentication.UserPrincipal;
import com.adventnet.authentication.callback.DomainCallback;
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
import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.RememberMeUtil;
import com.adventnet.servicedesk.utils.ADAuthenticationUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.lang.reflect.Method;
import java.security.InvalidParameterException;
import java.security.Principal;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpSession;

import org.mindrot.jbcrypt.BCrypt;

/*
 *This class implements the Servicedesk relational user version of the login module.
 */

public class SDRelationalLoginModule extends Authenticator {

	private static Logger                    logger               = Logger.getLogger(SDRelationalLoginModule.class.getName());	
	/**
	 * Shared by every instance; it is only filled while still null, so once one constructor's
	 * lookup succeeds later instances reuse that bean.
	 */
	protected static Persistence persistenceRemote = null;	
	private Map                              sharedState          = null;
	private Map                              options              = null;	
	/**
	 * Holds the typed password decoded from its UTF-8 bytes whenever a directory check runs;
	 * nativeAuthenticate receives this string.
	 */
	protected String passWord = null;   	
	private long aid=-1;
	private byte[] pass=null;

	/** allowAnonymousLogin is false unless set through the ALLOW_ANONYMOUS_LOGIN option.
	 */
	private boolean                          allowAnonymousLogin = false;
	/**
	 * Carries the servlet request under the key "request" when the ServletCallback supplies one.
	 */
	protected Properties prop 															= new Properties();
	/**
	 * Domain controller resolved by the latest nativeAuthenticate call; updateUserDetails filters
	 * on it, so the sync only finds its rows after a directory check in the same instance.
	 */
	private String serverName =  "";

	public SDRelationalLoginModule() {

		logger.log(Level.FINEST, "initializing SDRelationLoginModule");
		// If the bean lookup fails, it is logged and the field stays null, so the next instance
		// constructed tries the lookup again.
		try {
			if (persistenceRemote==null) 
          	persistenceRemote=(Persistence)BeanUtil.lookup("Persistence");          

        }
        catch (Exception ie) {
        	
            logger.log(Level.SEVERE, "Exception initializing SDRelationalLoginModule",ie);
        }
	}

	/** Initialize called by LoginContext
	 *
	 * @param subject the Subject to be authenticated <p>
	 * @param callbackHandler a CallbackHandler for communicating with the end user (prompting for
	 * usernames and passwords, for example)<p>
	 * @param sharedState shared LoginModule state e.g. for eliminating redundant username/password
	 * dialogue between multiple modules
	 * @param options options specified in the login <tt>Configuration
	 * </tt> for this parrculcular <tt>LoginModule</tt>.
	 */

	public void initialize(Subject subject,
			CallbackHandler callbackHandler,
			Map sharedState,
			Map options ) {

		logger.log(Level.INFO, "SDRelationalLoginModule : initialize called with subject : {0}, callbackhandler : {1}, sharedstate map : {2} & options map : {3}", new Object[]{subject, callbackHandler, sharedState, options});
		// Stores the subject and handler in inherited fields read by every later phase; options is
		// queried directly below, so it must not be null.
		this.subject             = subject;
		this.callbackHandler     = callbackHandler;
		this.sharedState         = sharedState;
		this.options             = options;
		
		if ( options.get( "ALLOW_ANONYMOUS_LOGIN" ) != null ) {

			// Boolean(String) yields true only for "true" in any letter case, so a value such as
			// "yes" or "1" leaves anonymous login off.
			allowAnonymousLogin =  new Boolean ( ( String ) options.get( "ALLOW_ANONYMOUS_LOGIN" ) ).booleanValue();
			logger.log(Level.FINEST,"allowAnonymousLogin value obtained from options is : {0}", new Boolean(allowAnonymousLogin));
		}
	}

	/** Attempt to authenticate the user/host as specified by the configured <tt>CallbackHandler</tt>.
	 * <p>
	 *
	 * @return true if authentication succeeds.
	 * @exception LoginException if this <tt>LoginModule</tt> is unable
	 * to perform the authentication.
	 */

	@Override
	public boolean authenticate() throws LoginException {
		logger.log(Level.INFO, "SDRelationalLoginModule : login called");
		String showChangePwd = "false";
		Principal principal            = null;
		Object      credential         = null;
		 
		// Without a handler no credentials can be gathered, so the login fails before any callback
		// is built.
		if ( callbackHandler == null )  {

			throw new javax.security.auth.login.FailedLoginException("No CallbackHandler available to garner authentication information from the user");
		}   
		logger.log(Level.FINEST, "Callback Handler Name {0}", callbackHandler);
		
		// One handle call fills all four callbacks; the loop below dispatches on callback type, so
		// the order of this array does not matter.
		Callback[] callbacks = {new NameCallback("Enter the name : "), new PasswordCallback("Enter the password : ", true), new ServiceCallback(), new ServletCallback()};
		
		try {
			callbackHandler.handle(callbacks);
		}catch(Exception e) {
			
			// Any failure inside the handler is wrapped so callers always see a
			// FailedLoginException with the original cause attached.
			FailedLoginException fle = new FailedLoginException("Exception while handling callbacks");
			fle.initCause(e.fillInStackTrace());
			throw fle;
		}

		int callbacksize = callbacks.length;
		for ( int i = 0; i < callbacksize; i++ ) {

			logger.log(Level.FINEST, "callback : {0}/{1}", new Object[]{(new Integer(i)),(new Integer(callbacksize))});
			Callback callback = callbacks[i];
			if ( callback instanceof NameCallback ) {

				NameCallback nc = (NameCallback)callback;
				// A null name or a single space is treated as a cancelled dialog;
				// InvalidParameterException is unchecked, so it leaves authenticate as a runtime
				// exception rather than a LoginException.
				if(nc == null || nc.getName() == null || nc.getName().equals(" ")){
					logger.finest("Cancel button clicked, hence quiting");
					throw new InvalidParameterException("Parameters recieved via callback is null");
				}
				principal = new UserPrincipal( nc.getName() );
				logger.log(Level.FINEST, "Principal obtained via NameCallback : {0}", principal);
				// loginName is the inherited field that the rest of authenticate, abort and the
				// log messages use.
				loginName = (principal!=null)?principal.getName():"unknown";
			}
			else if ( callback instanceof PasswordCallback ) {

				
				PasswordCallback pc = ( PasswordCallback ) callback;
				credential = pc.getPassword();
				logger.log(Level.FINEST, "Password obtained via PasswordCallback");
			}
			else if ( callback instanceof ServiceCallback ){
				
				serviceName = ((ServiceCallback)callback).getServiceName();
				logger.log(Level.FINEST, "service name obtained via ServiceCallback is : {0}", serviceName);
			}
			else if ( callback instanceof ServletCallback ){
				
				// Most of the remaining steps read parameters and session attributes from this
				// request.
				request = ((ServletCallback)callback).getHttpServletRequest();
				if(request!=null) {
					prop.put("request", request);
				}
				logger.log(Level.FINEST, "Request obtained via ServletCallback : {0}", request);
			}
			else if(callback instanceof DomainCallback) {
				domainName =  ((DomainCallback)callback).getDomainName();
			}
			//Other standard callbacks (ChoiceCallback, ConfirmationCallback, LanguageCallback, TextInputCallback, TextOutputCallback) are ignored
			else {																										
				logger.log(Level.FINEST, "unknown callback received. ignoring this callback : {0}", callback);					   
				
			}
		}
		logger.log(Level.FINEST, "details obtained from the callbacks are principal : {0}, credential : {1}, service : {2}, ServletRequest : {3}", new Object[]{principal, credential, serviceName, request});
		
		
		
		byte[] password             = null;
		boolean result = false;
		String domainName =  null;
		boolean isLocalAuth = true;
		// Becomes true only when the NTLM data in the session matches the submitted login;
		// together with a true result it makes the method return early.
		Boolean sso_Login_Status = false;
		RememberMeUtil utilObj = new RememberMeUtil();
		boolean hasValidToken = false;
		String ssoStatus = null;
		
		//SSO IMPLEMENTATION//
		try 
		{
			// The domain comes from the DOMAIN_NAME parameter, or else from a header of that name,
			// and is upper-cased, so "corp" becomes "CORP".
			String dName = request.getParameter("DOMAIN_NAME");
			if (dName ==  null)
			{
				dName = request.getHeader("DOMAIN_NAME");
			}
			if (dName !=  null)
			{
				domainName = dName;
				domainName = domainName.toUpperCase();
			}
			ssoStatus = ServiceDeskUtil.getInstance().getSSOStatus();
			logger.log(Level.INFO,"ssoStatus is ---> : "+ssoStatus);
			// Remember-me tokens are consulted only when SSO is off; with SSO on, hasValidToken
			// stays false and the password path always runs.
			if("false".equals(ssoStatus))
			{
				 hasValidToken = utilObj.hasValidAuthToken(request);
			}
			logger.log(Level.INFO,"hasValidToken is ---> : "+hasValidToken);
			
			if(!hasValidToken)
			{
				// The password is normalised to bytes: a byte[] is taken as is, a char[] is
				// encoded as UTF-8 (for example {'a','é'} becomes three bytes), a String goes
				// through AuthUtil, and any other type ends the login.
				if ( credential instanceof byte[] ){

					logger.log(Level.FINEST, "password obtained via callback is instance of byte []");
					password = (byte[]) credential;
				}
				else if ( credential instanceof char[] ){

					logger.log(Level.FINEST, "password obtained via callback is instance of char []");
					String p = new String((char[])credential);
					try {
                        password = p.getBytes("UTF-8");

					}catch(Exception e) {
						FailedLoginException flex = new FailedLoginException("UnsupportedEncodingException is caught");
						flex.initCause(e.fillInStackTrace());
						throw flex;
					}
					
				}
				else if(credential instanceof String){
					logger.log(Level.FINEST, "password obtained via callback is instance of string");
					password = AuthUtil.convertToByteArray((String)credential);
				}
				else {
					
					logger.log(Level.FINEST, "password obtained via callback is not instance of byte [] or char[] or string");
					throw new javax.security.auth.login.FailedLoginException("Credential type obtained is not supported");
				}
				boolean isAssetBuild = false;
				try
				{
					isAssetBuild =ServiceDeskUtil.getInstance().isAssetBuild();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				//Allow AE login if user is technicians
				if(isAssetBuild && !isTechnician(loginName))
				{
					logger.log(Level.INFO, "AE Build : This user "+loginName+" is not a technician");
					String message = ResourcesUtil.formatLogMsg("No account configured for login : {0} to access service : {1}", new Object[]{loginName, serviceName});
					throw new javax.security.auth.login.LoginException(message);
				}
				// SSO counts only when the user is mapped to this domain and the NTLM user and
				// domain stored in the session equal the submitted ones. In that case result is
				// already true, and later password checks keep it.
				Boolean user_Domain_Status = isSSOEnabled(loginName,domainName);
				if(user_Domain_Status == true)
				{
					
					String ssoUser = (String)request.getSession().getAttribute("NtlmUserName");
					String ssoDomain = (String)request.getSession().getAttribute("NtlmDomainName");
					if((loginName.equals(ssoUser)) && (domainName.equals(ssoDomain)))
					{
						sso_Login_Status = true;
						result = true;
					}
				}
				request.getSession().setAttribute("sso_Login_Status", sso_Login_Status.toString());
				logger.log(Level.INFO, "Inside sdrelational login module and logonDomainName is {0}, domain name is {1}", new Object[]{request.getParameter("logonDomainName"),domainName});
				// Any logonDomainName other than "Local Authentication" selects the directory
				// path; a missing parameter keeps local authentication.
				String logonDomainName = request.getParameter("logonDomainName");
				if((logonDomainName != null) && !"Local Authentication".equals(logonDomainName))	
				{
					isLocalAuth = false;
				}
				// AUTHENTICATE_BYEPASS records on the request whether the password step was
				// bypassed; here it mirrors the SSO outcome.
				request.setAttribute("AUTHENTICATE_BYEPASS",sso_Login_Status);
			}
			else
				{
				 // Token path: the login succeeds only when the user id found for the name and
				 // DOMAIN_NAME equals the USERID of the stored remember-me row, e.g. 42 and 42. A
				 // missing row or a missing id gives false.
				 Long loginUserId = utilObj.getUserId(loginName, request.getParameter("DOMAIN_NAME"));
				 Long rememberMeUserId = null;
				 RememberMeUtil util = new RememberMeUtil();
				 DataObject dObject = util.getRememberMeDetails(request);
				if(dObject.containsTable("RememberMeDetails"))
				{
					rememberMeUserId = (Long) dObject.getFirstRow("RememberMeDetails").get("USERID");
				}
				if((rememberMeUserId != null) && (loginUserId != null) && (loginUserId.equals(rememberMeUserId)))
				{
					result = true;
					request.setAttribute("AUTHENTICATE_BYEPASS", true);
				}
				else
				{
					result = false;
				}
			}
		}
		catch (javax.security.auth.login.LoginException le)
		{
			// LoginExceptions pass straight through; any other exception is printed and the flow
			// continues with the state gathered so far.
			throw le;
		}
		catch (Exception e) 
		{				
			e.printStackTrace();
		}
		
		
		request.setAttribute("DOMAIN_NAME", domainName);
		logger.log(Level.FINE,"received data >>> LoginName:{0} domain:{1}", new Object[]{ loginName, domainName});
		//Native authentication
		Boolean userAuthenticated = false;
		DataObject dObj = null;
		// A missing domain becomes "-", the same placeholder that nativeAuthenticate and
		// addUserDetails use.
		if(domainName == null )
		{
			domainName = "-";
		}
		try{
			dObj	=	ServiceDeskUtil.getInstance().getUserLoginStatus(domainName,loginName);
		}catch(Exception e) {

			logger.log(Level.SEVERE, "Exception while fetching user login details", e);
			FailedLoginException fle = new FailedLoginException("Exception while retrieving user login details.");
			fle.initCause(e.fillInStackTrace());
			throw fle;
		}

		LoginUtil login = new LoginUtil();
		logger.log(Level.FINE,"User login status : {0}",dObj);
		
		boolean containsTable = false;
		try{
			// If this check itself throws, containsTable stays false, so a non-empty result is
			// then treated as a disabled account.
			containsTable = dObj.containsTable("AaaUserStatus");
		}catch(Exception e){
			logger.log(Level.SEVERE, "Exception while checking for table AaaUserStatus availability.", e);  
		}
		//If the user exists but has no AaaUserStatus row, the user login is disabled.
		if ( !dObj.isEmpty() && ( !containsTable )  ){			   
			
			logger.log(Level.SEVERE, "Though the user exists in the application, it seems this user login is disabled, and user : {0} is not allowed to login into the application.", loginName);
			login.sendOutput(2, "User account disabled. Access denied !", callbackHandler);
			String message = ResourcesUtil.formatLogMsg("Account disabled for login : {0} to access service : {1}", new Object[]{loginName, serviceName});
			throw new javax.security.auth.login.LoginException(message);
		}
		// Directory path: it runs only when the request named a domain other than local
		// authentication, and it may create the local account before the account tables are read.
		if(domainName!=null && (!domainName.equals("-1")) && !isLocalAuth ){
			try{
                passWord = new String (password,"UTF-8");
	            boolean dynamicUserAddition = ServiceDeskUtil.getInstance().isDynamicUserAdditionEnabled();
	            //If the all users are not synced from AD and the current login is invalid
	  			//the login attempt is rejected.
	            if(dObj.isEmpty() && !dynamicUserAddition){
	  	        	logger.log(Level.SEVERE,"Though the user is valid for the domain, since dynamic user addition is disabled, user {0} is not allowed to login into the application.", loginName);
	    			login.sendOutput(2, "Invalid Login Name. Access denied !", callbackHandler);
	    			String message = ResourcesUtil.formatLogMsg("No account configured for login : {0} to access service : {1}", new Object[]{loginName, serviceName});
	    			throw new javax.security.auth.login.LoginException(message);
	        	}
	            //Check if it is already there in the database. 
		    	Object	loginid	=	null;
		    	if(!dObj.isEmpty()){
		    		// A null loginid means the directory user has no local login yet.
		    		loginid	=	dObj.getFirstValue("AaaLogin", "LOGIN_ID");
		    	}
		    	// A true result from SSO is kept, so the directory is not asked again.
		    	if(!result){
		    		result = nativeAuthenticate(domainName,loginName,passWord);
	            }
	            userAuthenticated = result;
		    	logger.log(Level.FINE,"result:{0} userAuthenticated:{1} ", new Object[]{result,userAuthenticated});
	    		//If user is authenticated but not present in Servicedesk database, add account.
	    		if (userAuthenticated  && loginid == null) {   	
	    			// A new account is created with the password returned by ServiceDeskUtil, not
	    			// the typed one; userAuthenticated is then reset so the account and password
	    			// checks below run against the new rows.
	    			logger.log(Level.INFO,"Creating user account for >> "+loginName);
                    addUserDetails(loginName,ServiceDeskUtil.getInstance().getUserPassword(),domainName);
	    			userAuthenticated = false;  //Now contine to servicedesk database for authentication.
	    		}
            }catch(Exception exp){
            	// Every exception raised in this block is only logged, and the flow goes on to the
            	// account lookup below.
            	logger.log(Level.SEVERE, "Exception Occurred during native AD authetication", exp);
            }
		}
		//login name and password are considered valid, but if we don't have any doc of the user
 		//configured in db, throw a similar exp.

		DataObject dobj 	= 	null;
		Row passwordRow = null;
		try{

			// checkIfAnyBadLogin returns the account data for this login and service. It is kept
			// in accountDO for commit and abort, and serviceName is replaced by the AaaService
			// name found there.
			dobj = login.checkIfAnyBadLogin(request, callbackHandler, loginName, serviceName);
			accountDO = dobj;
			serviceName = (String)accountDO.getFirstValue("AaaService", "NAME");
			logger.log(Level.FINEST, "user data object loaded : {0}", accountDO);
		}catch(Exception e) {

			FailedLoginException fle = new FailedLoginException("Exception while retrieving user account");
			fle.initCause(e.fillInStackTrace());
			throw fle;
		}

		try {
			// Account and password rows are both required; the LoginExceptions thrown here are not
			// caught by this try, because it handles only DataAccessException.
			if ( !dobj.containsTable( "AaaAccount" ) ) {
				
				logger.log(Level.FINEST, "user dataobject fetched for login : {0} to access service : {1} do not contain AaaAccount row", new Object[]{loginName, serviceName});
				login.sendOutput(2, "Invalid Login Name or Password. Access denied !", callbackHandler);
				String message = ResourcesUtil.formatLogMsg("No account configured for login : {0} to access service : {1}", new Object[]{loginName, serviceName});
				throw new javax.security.auth.login.LoginException(message);
			}
			if(!dobj.containsTable("AaaPassword")){

				logger.log(Level.FINEST, "user dataobject fetched do not contain Password row");
				login.sendOutput(2, "Invalid Login Name or Password. Access denied !", callbackHandler);
				String message = ResourcesUtil.formatLogMsg("No password configured for login : {0} to access service : {1}", new Object[]{loginName, serviceName});
				throw new javax.security.auth.login.LoginException(message);
			}
			passwordRow = dobj.getFirstRow("AaaPassword");

		}catch(DataAccessException dae) {
			
			login.sendOutput(2, "Invalid Login Name or Password. Access denied !", callbackHandler);
			String message = ResourcesUtil.formatLogMsg("Exception occured while fetching account details for user : {0} to access service : {1} ", new Object[]{loginName, serviceName});
			LoginException nsae = new LoginException(message);
			nsae.initCause(dae.fillInStackTrace());
			throw nsae;
		}

		//Check if local authentication is enabled; if disabled, local password checking is skipped.
		Boolean localAuthEnabled = false;
        try{
        	// If the setting cannot be read, it stays false and local password checking is
        	// skipped.
        	localAuthEnabled = ServiceDeskUtil.getInstance().isLocalAuthenticationEnabled();
        }catch(Exception exp) {
        	exp.printStackTrace();
        }
        
        // This block is skipped when the first directory call confirmed an account that already
        // existed.
        if(userAuthenticated==false){
			try {
				if(!hasValidToken)
				{
					// Directory path again, now for users whose local account existed or was just
					// added; a true result from SSO or from the first directory call is kept.
					if(!isLocalAuth)
					{
						try{
							passWord = new String (password,"UTF-8");
							if(!result)
							{
								result = nativeAuthenticate(domainName,loginName,passWord);
							}
			            }catch(Exception exp){
			            	logger.log(Level.SEVERE, "Exception Occurred during native AD authetication", exp);
			            }
					}
					else if (localAuthEnabled)
					{
						String prompt = "Calculate the key using your login name and password with this challenge";

						// Salt, stored hash and algorithm all come from the first AaaPassword row
						// of the account.
						String saltValue = (String) passwordRow.get("SALT");
						
						String passwordValue = (String) passwordRow.get("PASSWORD");
						
						String algo = (String) passwordRow.get("ALGORITHM");
						// MD5 and any name starting with SHA go to the salted digest check in
						// LoginUtil, and bcrypt goes to jBCrypt on the UTF-8 text. The catch at
						// the end of this block turns any exception here, including the
						// unknown-algorithm one, into a false result.
						if(!algo.equals("MD5") && !algo.equals("bcrypt") && !algo.startsWith("SHA"))
							throw new javax.security.auth.login.LoginException ("Unknown algorithm; only MD5,bcrypt,SHA is supported");

						else if(algo!=null && ("MD5".equals(algo) || algo.startsWith("SHA")))
						{
							result = new LoginUtil().checkMD5Password(saltValue, password , passwordValue);
						}
						else
						{
							result = BCrypt.checkpw(new String (password,"UTF-8"), passwordValue);
						}
						
						// Only a successful local password check sets showChangePwd; the value is
						// later stored for the change-password prompt.
						if(result){
							showChangePwd = "true";//No I18N
						}
					}
					// Both password paths mark the login as not bypassed.
					request.setAttribute("AUTHENTICATE_BYEPASS",false);
				}
				else
				{
					 // Same remember-me comparison as earlier, for a request that carried a valid
					 // token.
					 Long loginUserId = utilObj.getUserId(loginName, request.getParameter("DOMAIN_NAME"));
					 Long rememberMeUserId = null;
					 RememberMeUtil util = new RememberMeUtil();
					 DataObject dObject = util.getRememberMeDetails(request);
					if(dObject.containsTable("RememberMeDetails"))
					{
						rememberMeUserId = (Long) dObject.getFirstRow("RememberMeDetails").get("USERID");
					}
					if((rememberMeUserId != null) && (loginUserId != null) && (loginUserId.equals(rememberMeUserId)))
					{
						result = true;
						request.setAttribute("AUTHENTICATE_BYEPASS", true);
					}
					else
					{
						result = false;
					}
				}
			}
			catch(Exception e) {
				e.printStackTrace();
				result = false;
			}
		
		}
		
		// Both the directory and the local path end here, so a locked account is refused either way.
		try {
			// A locked account, or one that needs a captcha, always fails here even after a
			// correct password. If it had passed, its stored remember-me token is removed so it
			// cannot skip the lock on a later request.
			if(request.getAttribute("account_locked")!= null || login.isCaptchaAuthEnabled(request, accountDO))//If the account is locked then don't allow the user to even authenticate/authorise successfully
			{
				if(result)
				{
					Long userId = utilObj.getUserId(loginName, domainName);
					if(userId!=null)
					{
						utilObj.removeRememberMeDetails(request,userId);
					}
				}
				request.setAttribute("AUTHENTICATE_BYEPASS",false);
				result = false;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			result = false;
		}
		//Implementation for RememberMe feature
		try {
		// Remember-me rows follow a successful login: they are added when SSO is off and the
		// request enables remember-me, and removed in every other case.
		if(result) {
		Long userId = utilObj.getUserId(loginName,domainName);
		if(userId!=null) 
		{
			if(("false").equals(ssoStatus))
			{
				if(utilObj.isEnabled(request)) {
					try{
						utilObj.addRememberMeDetails(request,userId);
					}catch(DataAccessException dae){
						logger.log(Level.INFO, "Exception thrown while addRememberMeDetails : {0}", dae.getMessage());
						// If adding fails, rows whose USERUNIQUEID is "-" are deleted and the add
						// is tried once more; a second failure falls to the outer catch.
						DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn("RememberMeDetails","USERUNIQUEID"),"-",QueryConstants.EQUAL));
						utilObj.addRememberMeDetails(request,userId);
					}
				}
				else {
					utilObj.removeRememberMeDetails(request,userId);
				}
			}
			else
			{
				utilObj.removeRememberMeDetails(request,userId);
			}
		}
		// The HTTP session is marked authenticated only inside the successful branch.
		request.getSession().setAttribute("SDLoginStatus","Authenticated");
		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		//For dynamical user addition
		try{
			// After a successful directory login, the user's details are synced from the
			// directory, unless the first directory call matched an account that already existed.
			// A newly added user always qualifies, because userAuthenticated was reset.
			if(!userAuthenticated  && result==true && !isLocalAuth){	        	
				updateUserDetails(loginName,domainName);	
				
			}  
		}catch(Exception e){
			logger.log(Level.INFO,"Exception while gettting the details of the dynamically added user. "+e);  
			 e.printStackTrace();
		}
		
		// An SSO login returns here without setting showChangePassword or clearing the captcha
		// attributes.
		if(sso_Login_Status && result)
		{
			return true;
		}
		else
			if (result == false){
			// A failed login shows a message, destroys the HTTP session and throws, so this method
			// never returns false.
			login.sendOutput(2, "Invalid Login Name or Password. Access denied !", callbackHandler);
			request.getSession().invalidate();//destroy the session
			throw new javax.security.auth.login.FailedLoginException("Invalid Password");                                //No I18N
		}

		else 
		{
			
			try{
				HttpSession session = request.getSession();
				
				// Outside SaaS builds the flag is stored in the session; in SaaS builds it is kept
				// on the request only.
				if(!ServiceDeskUtil.getInstance().IsSasBuild()){
				session.setAttribute("showChangePassword",showChangePwd);
				}else
				request.setAttribute("showChangePassword",showChangePwd);

				// Clears captcha and lock markers left over from earlier failed attempts.
				request.getSession().removeAttribute("captcha_text");
				request.removeAttribute("captcha_image");
				request.removeAttribute("account_locked");
				logger.log(Level.INFO,"SDRelationalLoginModule ---> removeAttribute : captcha_image");
			}catch(Exception e){e.printStackTrace();}

			return result;	

		}
		
	}

	/** Commits this <tt>LoginModule</tt> to the <tt>LoginContext</tt>.
	 * That is, the principals and roles are set in the subject and an account session is created.
	 * Sets <tt>committed</tt> to true in case of success.<p>
	 * @return true if the commit succeeds.
	 * @exception LoginException if this <tt>LoginModule </tt> is unable to commit.
	 */

	public boolean commit() throws LoginException {

		// Without a principal nothing is added and commit reports false; abort clears the
		// principal, so a commit after abort ends here.
		if(principal == null){
			logger.log(Level.SEVERE, "principal obj is null, commit failed");
			return false;
		}
		// The principal is added only if the subject does not already hold it.
		if(!subject.getPrincipals().contains(principal)) {

			subject.getPrincipals().add(principal);
		}

		new LoginUtil().commit(accountDO, request, subject);
		
		// Each role becomes both a RolePrincipal on the subject and a role on the credential, so
		// two roles give two extra principals.
		List roleList = getRoles();
		WritableCredential wcr = constructWritableCredential();
		wcr.setHostName(hostName);
		String roleName = null;
		int noOfRoles = roleList.size();
		for ( int i = 0; i < noOfRoles; i++ ) {
			
			roleName = (String) roleList.get( i );
			subject.getPrincipals().add( new RolePrincipal( roleName ) );
			wcr.addRole(roleName);
		}
		// The account session id created here is what logout later receives through
		// SessionIdCallback in order to close it.
		Long sessionId = createAccSession();
		wcr.setSessionId(sessionId);
		subject.getPublicCredentials().add( wcr );

		logger.log(Level.FINEST,"[{0}] successfully logged in from the host [{1}]", new Object[]{principal.getName(),hostName});
		// committed tells abort that a session exists and must be logged out.
		committed = true;
		return true;
	}

	/** Logs out a <tt>Subject</tt> by closing the account session whose id is
	 * obtained through a <tt>SessionIdCallback</tt>.<p>
	 *
	 * @return true if the logout succeeded.
	 * @exception LoginException if this <tt>LoginModule</tt> is unable
	 * to perform the logout.
	 */

	public boolean logout() throws LoginException {
		
		logger.log(Level.FINEST, "logout invoked");
		if(callbackHandler == null ) {

			throw new LoginException("No callbackHandler specified");
		}
		// Only the session id is requested; logout relies solely on the handler to supply it.
		Callback[] callbacks = new Callback[1];
		callbacks[0] = new SessionIdCallback();

		Long sessionId = null;
		try {

			callbackHandler.handle( callbacks );
			sessionId = ( (SessionIdCallback) callbacks[0]).getSessionId();
			logger.log(Level.FINEST, "sessionId obtained via callback is : {0}", sessionId);
		}
		catch(Exception e) {

			// The cause is logged at FINEST level but is not attached to the thrown exception.
			logger.log(Level.FINEST, "Error occured while handling callbacks: ", e);
			throw new LoginException("Error occured while handling callbacks");
		}
		closeAccSession(sessionId);

		return true;

	}

	/**
	 * Aborts the login; logs out if already committed and records the failed
	 * login details in the subject's public credentials.
	 */
	
	public boolean abort() throws LoginException {

		logger.log(Level.FINEST, "abort invoked");
		// LoginUtil records the failure for this request, account, login and service before any
		// logout happens.
		new LoginUtil().abort(request, accountDO, loginName, serviceName);

		// A session exists only if commit succeeded, so it is closed first.
		if(committed) {

			logout();
		}

		// The failed attempt is described on the subject by a credential carrying the host, login,
		// service and domain.
		WritableCredential wcr = new WritableCredential();
		wcr.setHostName(hostName);
		wcr.setLoginName(loginName);
		wcr.setServiceName(serviceName);
		wcr.setDomainName(domainName);
		subject.getPublicCredentials().add( wcr );
		
		logger.log(Level.FINEST,"Login failed for [{0}] from the host [{1}]", new Object[]{loginName,hostName});
		// Clearing the principal makes a later commit return false; abort itself always returns
		// true.
		principal = null;
		return true;

	}
	

	
	/*
	 * To update user details of dynamically added user
	 * */
	public void updateUserDetails(String loginName,String domainName) throws Exception{
		// Reads the stored directory service login and password for the domain controller chosen
		// by nativeAuthenticate. It joins DomainLoginInfo to PasswordInfo on PASSWORDID and to
		// SDActiveDirectoryInfo on DOMAIN_ID.
		SelectQueryImpl sqDomainInfo = new SelectQueryImpl(Table.getTable("DomainLoginInfo"));
		sqDomainInfo.addSelectColumn(Column.getColumn("DomainLoginInfo", "*"));
		sqDomainInfo.addSelectColumn(Column.getColumn("PasswordInfo", "*"));
		sqDomainInfo.addSelectColumn(Column.getColumn("SDActiveDirectoryInfo", "*"));
		Join j1DomainInfo = new Join("DomainLoginInfo","PasswordInfo", new String[]{"PASSWORDID"},new String[]{"PASSWORDID"},Join.INNER_JOIN);
		sqDomainInfo.addJoin(j1DomainInfo);
		Join j2DomainInfo = new Join("DomainLoginInfo","SDActiveDirectoryInfo", new String[]{"DOMAINID"},new String[]{"DOMAIN_ID"},Join.INNER_JOIN);
		sqDomainInfo.addJoin(j2DomainInfo);
		Criteria critDomainInfo = new Criteria(Column.getColumn("SDActiveDirectoryInfo", "SERVER_NAME"),this.serverName,QueryConstants.EQUAL);
		sqDomainInfo.setCriteria(critDomainInfo);
		DataObject domaininfo = DataAccessUtil.getInstance().get(sqDomainInfo);
		// Without a matching login row and password row, nothing is synced.
		if(!domaininfo.isEmpty() && domaininfo.containsTable("DomainLoginInfo") && domaininfo.containsTable("PasswordInfo")){
			Row rDomainInfo = domaininfo.getRow("DomainLoginInfo");
			String userName =(String)rDomainInfo.get("DOMAINLOGINNAME");
			rDomainInfo = domaininfo.getRow("PasswordInfo");
			String userPassword =(String)rDomainInfo.get("DOMAINPASSWORD");
			Class adHandlerClass;
			Method getProcessInformation;
				
			// The eight arguments match the eight parameter types: server, domain, service user
			// and password, nulls in the String[] and updater slots, the login name to sync, and a
			// null HashMap.
			Object[] arglist = new Object[] {this.serverName, domainName, userName, userPassword, null, null,loginName, null };
				
			Class[] partypes = new Class[] { String.class, String.class ,String.class,String.class,String[].class, Class.forName( "com.adventnet.servicedesk.setup.util.RequestersCountUpdater" ),String.class, HashMap.class};
			// The handler and updater classes are loaded by name at run time; a missing class or
			// method throws out of this method, and authenticate only logs it.
			adHandlerClass = Class.forName( "com.adventnet.sym.adsm.common.server.ADHandler" );
			getProcessInformation = adHandlerClass.getMethod( "processInformation", partypes );
			// The Class object is passed as the target, so this call succeeds only if
			// processInformation is static, because Method.invoke ignores the target only for
			// static methods.
			Object processResult = getProcessInformation.invoke( adHandlerClass, arglist );
			Hashtable hashtable =(Hashtable) processResult;
			
		}
	}
	
	/*
	 * To authenticate the user in native Active directory
	 * */
	
	private boolean nativeAuthenticate(String domainNameArg,String loginNameArg,String passWordArg)
	{
		boolean result = false;
		// A null domain becomes the "-" placeholder before the domain controller is resolved.
		if(domainNameArg == null )
		{
			domainNameArg = "-";
		}
        try
        {
                ADAuthenticationUtil authUtil = ADAuthenticationUtil.getInstance();
        	// The resolved controller is kept in serverName so that a later updateUserDetails
        	// queries the same server.
        	this.serverName = authUtil.getDomainController(domainNameArg);
        	logger.log(Level.INFO,"ServerName For Authentication : {0}" , serverName);
            logger.log(Level.INFO,"DomainName For Authentication : {0}" , domainNameArg);  
            logger.log(Level.INFO,"Login Name For Authentication : {0}" , loginNameArg);  
            result = authUtil.authenticateUser(this.serverName, domainNameArg, loginNameArg, passWordArg);
        }
        catch(Exception e)
        {
                // Any exception, whether from resolving the controller or from authenticating,
                // makes this method return false instead of throwing.
                logger.log(Level.SEVERE,"Exception occured in Native Authentication");
                e.printStackTrace();
        }
        return result;
    }

    private void addUserDetails(String userName, String userPassword, String domainName) throws Exception {
            
    	if(domainName == null )
    	{
    		domainName = "-";
    	}
		try{
			// The implementation class may be configured under DYNAMICUSERIMPL; with no setting
			// the default class is used. Either class needs a public no-argument constructor and
			// must implement DynamicUser.
			String className = ServiceDeskUtil.getUtilClassName("DYNAMICUSERIMPL", null);
		    if(className == null){
		    	className = "com.adventnet.servicedesk.cmdb.util.DynamicUserImpl";
		    }
		    Class dynUserObject           = Class.forName(className);
		    DynamicUser  du  = (DynamicUser) dynUserObject.newInstance();
			du.addDynamicUserDetails(userName, userPassword,domainName);

		}catch(Exception aude) {

			logger.log(Level.SEVERE,"exception occurred while creating user login");
			// Failures are logged and rethrown; authenticate catches the exception and only logs
			// it.
			throw aude;
		} 
    }
    private boolean isTechnician(String loginName)
    {
    	boolean isTechnician = false;

    	try{
    		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("AaaLogin"));
    		String[] userId = {"USER_ID"};
    		String[] technicianId = {"TECHNICIANID"};
    		// A login counts as a technician when its AaaLogin USER_ID matches a HelpDeskCrew
    		// TECHNICIANID; otherwise the inner join leaves no HelpDeskCrew table in the result.
    		Join join =  new Join ("AaaLogin","HelpDeskCrew",userId,technicianId,Join.INNER_JOIN);
    		sql.addJoin(join);
    		Criteria criteria = new Criteria(Column.getColumn("AaaLogin","NAME"),loginName,QueryConstants.EQUAL);
    		sql.setCriteria(criteria);
    		sql.addSelectColumn(Column.getColumn("HelpDeskCrew","*"));
			DataObject helpdeskCrewDO = DataAccessUtil.getInstance().get(sql);
			if(!helpdeskCrewDO.containsTable("HelpDeskCrew")){
				return false;
			}
			else
			{
				return true;
			}

    	}
    	catch (Exception e)
    	{
    		// A query failure counts as not a technician, which blocks the login in an asset
    		// build.
    		e.printStackTrace();
    	}
    	return false;
    }
    
    private boolean isSSOEnabled(String user, String domain) 
	 {	
    	boolean enabled = false;
    	try
    	{
    		// SSO is on only if some GlobalConfig row has CATEGORY "SSO" and PARAMVALUE "true";
    		// otherwise the method returns false before any user lookup.
    		Criteria ouCriteria = new  Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "SSO", QueryConstants.EQUAL);  
    		ouCriteria = ouCriteria.and(Column.getColumn("GlobalConfig", "PARAMVALUE"), "true", QueryConstants.EQUAL);
    		DataObject ssoDO = DataAccessUtil.getInstance().get("GlobalConfig", ouCriteria);
    		if(ssoDO.containsTable("GlobalConfig"))
    		{
    			if(!ssoDO.isEmpty())
    			{
    				enabled = true;
    			}
    		}
    		
    		if(!enabled)
    		{
    			return false;
    		}
    		
    		// A null or blank user or domain cannot be mapped, so SSO is refused.
    		if(user == null || user.trim().equals("") || domain == null || domain.trim().equals(""))
    		{
    			logger.log(Level.INFO, "User Or Domain Is Empty inside SSOUtil");
    			return false;
    		}
    		
    		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("SDUser"));
    		String[] sdUserJoinColumns = {"USERID"};
    		String[] aaaUserJoinColumns = {"USER_ID"};
    		// SDUser is left-joined to AaaUser, but AaaLogin and DomainInfo are inner joins, so a
    		// row survives only when the user has both a login and a domain.
    		Join join1 = new Join("SDUser", "AaaUser", sdUserJoinColumns, aaaUserJoinColumns, Join.LEFT_JOIN);
    		sql.addJoin(join1);
    		String[] aaaUserLoginColumns = {"USER_ID"};
    		String[] aaaLoginJoinColumns = {"USER_ID"};
    		Join join2 = new Join("AaaUser", "AaaLogin", aaaUserLoginColumns, aaaLoginJoinColumns, Join.INNER_JOIN);
    		sql.addJoin(join2);
    		String[] sdUserDomainColumns = {"DOMAIN_ID"};
    		String[] domainInfoJoinColumns = {"DOMAINID"};
    		Join join3 = new Join("SDUser", "DomainInfo", sdUserDomainColumns, domainInfoJoinColumns, Join.INNER_JOIN);
    		sql.addJoin(join3);
    		
    		sql.addSelectColumn(Column.getColumn("SDUser","*"));
    		sql.addSelectColumn(Column.getColumn("AaaUser","*"));
    		sql.addSelectColumn(Column.getColumn("AaaLogin", "*") );
    		sql.addSelectColumn(Column.getColumn("DomainInfo", "*") );  		
    		
    		Column column1 = Column.getColumn("AaaLogin","NAME");
    		// The name is lower-cased and the domain upper-cased before comparison, so "User1" in
    		// "corp" is looked up as "user1" in "CORP".
    		Criteria cri = new Criteria(column1,user.toLowerCase(),QueryConstants.EQUAL,false);
    		Column column2 = Column.getColumn("DomainInfo","DOMAINNAME");
    		cri = cri.and(column2,domain.toUpperCase(), QueryConstants.EQUAL,false);
    		sql.setCriteria(cri);
    		logger.log(Level.FINE, "QUERY = " + sql);
    		DataObject dObject = DataAccessUtil.getInstance().get(sql);
    		// Any DomainInfo row means the user is mapped to that domain.
    		if(dObject.containsTable("DomainInfo"))
    		{
    			Iterator it = dObject.getRows("DomainInfo");
    			if(it.hasNext())
    			{
    				enabled = true;
    			}
    		}
    		else
    		{
    			enabled = false;
    		}
    		
    	}
    catch(Exception e)
    {
    	// Any failure during the lookup is printed and counts as SSO not being available for this
    	// user.
    	e.printStackTrace();
    	enabled = false;
    }
logger.log(Level.INFO,"User Domain Mapping Status Inside SSOUtil ---- "+enabled);
return enabled;	
}
}
