/*
 * Authenticates a login either through the inherited password check or, when the request carries a
 * valid remember-me token, by matching the token's stored user id against the login name's user
 * id. After a password success it stores or removes remember-me details, depending on whether the
 * feature is enabled for the request, and sets AUTHENTICATE_BYEPASS to record which path was
 * taken. A locked account or an active captcha forces failure on both paths. commit adds the
 * principal, role principals and a session credential; logout closes the session found through a
 * callback; abort records the failed attempt.
 */
package com.adventnet.servicedesk.authentication.internal;

import com.adventnet.authentication.PAMException;
import com.adventnet.authentication.RolePrincipal;
import com.adventnet.authentication.callback.SessionIdCallback;
import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.lm.Authenticator;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.util.RememberMeUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.callback.Callback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

public class RememberMeLoginModule extends Authenticator {
	
	//Authenticator -- will take care of subject ,principal objects etc.,
	private static Logger logger =  Logger.getLogger(RememberMeLoginModule.class.getName());

	public boolean authenticate() throws LoginException
    {
		boolean result= true;
		DataObject dObject=null;
		LoginUtil login = new LoginUtil();
		RememberMeUtil utilObj = new RememberMeUtil();
        try {
            // accountDO is an inherited field that commit and abort later read, so it must be set
            // here before any check can fail.
            accountDO = (new LoginUtil()).checkIfAnyBadLogin(request, callbackHandler, loginName, serviceName);
            logger.log( Level.FINE, "accountDO :: {0}", accountDO );
            if( accountDO == null )
            {
                throw new PAMException("Account DO fetched is null for the loginName ["+loginName+"]");
            }
            if( !accountDO.containsTable( "AaaAccount" ) )
            {
                throw new LoginException("No such account configured for the user ["+loginName+"]");
            }
            if( !accountDO.containsTable( "AaaPassword" ) )
            {
                throw new LoginException("No password configured for this account");
            }			
            // Without a valid token the password path runs; only this path can create or delete
            // remember-me details.
            if( !utilObj.hasValidAuthToken(request) ) {
            	result = super.authenticate();
            	if(result){//if login successful
            			try {
           				 	DataAccessUtil dataAccessUtil = DataAccessUtil.getInstance();
           				    // Fetches every AaaLogin row with this name; more than one row means
           				    // the name exists in several domains.
           				    dObject = dataAccessUtil.get("AaaLogin",new Criteria(Column.getColumn("AaaLogin","NAME"), loginName,QueryConstants.EQUAL));
           				    Long userId = null;
           				    if(dObject.containsTable( "AaaLogin" )){
           				    	// Only with several rows and a DOMAIN_NAME parameter is the row
           				    	// chosen by domain; otherwise the first row's USER_ID is taken.
           				    	if(dObject.size("AaaLogin")>1 && request.getParameter("DOMAIN_NAME")!=null){
           				    		String domainName = request.getParameter("DOMAIN_NAME");
           				    		userId = (Long)dObject.getValue( "AaaLogin", "USER_ID", new Criteria(Column.getColumn("AaaLogin","DOMAINNAME"), domainName,QueryConstants.EQUAL) );
               				    	
           				    	}
           				    	else{
           				    		userId = (Long)dObject.getFirstRow( "AaaLogin").get("USER_ID");
           				    	}
           				    	if( userId != null) {
           				    		if(utilObj.isEnabled(request)) {
           				    			try{
           				    				utilObj.addRememberMeDetails(request,userId);
           				    			}catch(DataAccessException dae){
           				    				logger.log(Level.INFO, "Exception thrown while addRememberMeDetails : {0}", dae.getMessage());
           				    				dataAccessUtil.delete(new Criteria(Column.getColumn("RememberMeDetails", "USERUNIQUEID"),"-",QueryConstants.EQUAL));
           				    				utilObj.addRememberMeDetails(request,userId);
           				    			}           				    			
           				    			
           				    		}
           				    		else{
           				    			// Feature off for this request, so any details remembered
           				    			// for this user are removed.
           				    			utilObj.removeRememberMeDetails(request,userId);
           				    		}
           				    	}
           				    }
           				 request.getSession().setAttribute("SDLoginStatus","Authenticated");
            				
                		}		
                		catch (Exception e) 	
                		{
            				e.printStackTrace();
            				result = false;
                		}
            	}
            		request.setAttribute("AUTHENTICATE_BYEPASS", false);
            }
            else {
            	// Token path: the user id is looked up from the login name plus the optional
            	// DOMAIN_NAME parameter.
            	Long loginUserId = utilObj.getUserId(loginName,request.getParameter("DOMAIN_NAME"));
            	Long rememberMeUserId = null;
            	RememberMeUtil util = new RememberMeUtil();
            	dObject = util.getRememberMeDetails(request);
            	if(dObject.containsTable("RememberMeDetails")){
            		rememberMeUserId = (Long)dObject.getFirstRow("RememberMeDetails").get("USERID");
            	}
            	// Succeeds only when both ids exist and are equal, so a token that belongs to
            	// another user fails the login.
            	if((rememberMeUserId != null) && loginUserId != null && loginUserId.equals(rememberMeUserId)) {
            		result = true;
            		request.getSession().setAttribute("SDLoginStatus","Authenticated");
            		request.setAttribute("AUTHENTICATE_BYEPASS", true);
            	}
            	else {
            		result = false;
            	}            		
            }
            //If captcha shown login failed
            if(request.getAttribute("account_locked")!=null || login.isCaptchaAuthEnabled(request,accountDO)) {
            	if(result){ // if login is successful remove remember me data from DB.
            		Long userId = utilObj.getUserId(loginName,request.getParameter("DOMAIN_NAME"));
					if(userId != null) {
						utilObj.removeRememberMeDetails(request,userId);
					}
            	}
            	request.setAttribute("AUTHENTICATE_BYEPASS", false);
            	result = false;
            }
            
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	logger.log(Level.FINEST, "Exception thrown while login : {0}", e.getMessage() );
            LoginException le = new LoginException("Couldn't send login result via callbacks");
            le.initCause( new Throwable( e ) );
            throw le;
        }
		// This is outside the try, so the FailedLoginException below reaches the caller unwrapped.
		if (result) {
			// Sends code 0 through the callback handler and clears captcha state so it does not
			// carry into later requests.
			login.sendOutput( 0, "Login Successful", callbackHandler);
			request.getSession().removeAttribute("captcha_text");
			request.removeAttribute("captcha_image");
			request.removeAttribute("account_locked");
			logger.log(Level.INFO,"RememberMeLoginModule ---> removeAttribute : captcha_image");
		}		
		else {
			login.sendOutput( 2, "Invalid User Name or Password. Access denied !", callbackHandler);
			// The session is invalidated before throwing, which discards the SDLoginStatus set
			// earlier.
			request.getSession().invalidate();
			throw new FailedLoginException("Invalid Password");
		}		
		return result;
	}

	public boolean commit() throws LoginException
    {
		// Without a principal nothing is added to the subject and false is returned.
		if(principal == null)
		{	
			logger.log(Level.SEVERE,"principal obj is null, commit failed");
			return false;
		}
		// The contains check keeps a repeated commit from adding the principal again.
		if (!subject.getPrincipals().contains(principal)) 
		{
			subject.getPrincipals().add(principal);
		}
		LoginUtil login = new LoginUtil();
		login.commit(accountDO, request, subject);
		List roleList = getRoles();
		WritableCredential wcr = constructWritableCredential();
		wcr.setHostName( hostName );
		String roleName = null;
		int noOfRoles = roleList.size();
		for(int i = 0; i < noOfRoles; i++)
		{
			roleName = (String)roleList.get(i);
			subject.getPrincipals().add( new RolePrincipal( roleName ) );
			wcr.addRole( roleName );
		}
		// The credential gathers host, roles and then the new session id before it is attached to
		// the subject.
		Long sessionId = createAccSession();
		wcr.setSessionId( sessionId );
		subject.getPublicCredentials().add( wcr );
		logger.log(Level.FINEST,"[{0}] successfully logged in from the host [{1}]", new Object[]{principal.getName(), hostName});
		// Tells abort that a logout is needed to undo this commit.
		committed = true;
		return true;
	}

	public boolean logout() throws LoginException 
	{
		logger.log(Level.FINEST,"logout invoked");
		// The callback handler is the only source of the session id to close.
		if (callbackHandler == null)
		{
			throw new LoginException("No callbackHandler specified");
		}
		Callback[] callbacks = new Callback[1];
		callbacks[0] = new SessionIdCallback();
		Long sessionId = null;
		try
		{
			callbackHandler.handle( callbacks );
			sessionId = ((SessionIdCallback)callbacks[0]).getSessionId();
			logger.log(Level.FINEST,"sessionId obtained via callback is : {0}", sessionId);
		}
		catch(Exception e){
			logger.log(Level.FINEST,"Error occured while handling callbacks: ", e);
			throw new LoginException("Error occured while handling callbacks");
		}
		closeAccSession( sessionId );
		return true;
	}

	public boolean abort() throws LoginException
    {
		logger.log(Level.FINEST,"abort invoked");
		LoginUtil login = new LoginUtil();
		login.abort(request, accountDO, loginName, serviceName);
		
		// A committed login is undone through logout before the failure credential is recorded.
		if ( committed ) 
		{
            logout();
		}
		WritableCredential wcr = new WritableCredential();
		wcr.setHostName( hostName );
		wcr.setLoginName( loginName );
		wcr.setServiceName( serviceName );
		wcr.setDomainName( domainName );
		subject.getPublicCredentials().add( wcr );
		logger.log(Level.FINEST,"Login failed for [{0}] from the host [{1}]", new Object[]{loginName, hostName});
		// Cleared so a later commit returns false.
		principal = null;
		return true;
	}

}
