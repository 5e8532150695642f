/*
 * Serves the change-password form for the logged-in user, and also saves a file protection
 * password when the form carries one. Every request first gets the tab name and language list. A
 * non-null file protection password is stored through a reflectively loaded user-admin helper, and
 * the request forwards to the personalize page. Otherwise the target login name is loaded from the
 * accountID parameter. On service desk builds a bridge object can refuse the change. When the
 * change button was submitted by POST, the fields are validated, the password is changed and all
 * of the user's active sessions are removed.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.PasswordException;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.servicedesk.helpdesk.form.ChangePasswordForm;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.util.RememberMeUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChangePasswordAction extends Action {

    private static Logger logger = Logger.getLogger(ChangePasswordAction.class.getName());

	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// Set before any branch so that every forward below, including the early returns, has the
		// tab name and the language list.
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));	
		ServiceDeskUtil.getAsArrayList(ResourcesUtil.getInstance().setLanguages(request), request, "languageArrayList");
		ChangePasswordForm roleForm = (ChangePasswordForm) form;
		Credential cred = AuthUtil.getUserCredential();
		
		// This branch runs whenever the file protection field is non-null, even if the change
		// fields are also filled. It always returns or throws before the change-password flow.
		if(roleForm.getFileProtectPwd() != null){
			logger.log(Level.INFO, "Saving file protection password");
			String password = roleForm.getFileProtectPwd();
			long userId = cred.getUserId();
			logger.log(Level.INFO, "userID is"+userId);
			// A blank or whitespace-only password throws before filePwdResult is set, so no result
			// attribute reaches the view.
			if(password.trim().equals("")){
  			  logger.log(Level.INFO, "File protection password for userId " + userId + "not saved as password is empty");
			  throw new Exception("File protection password not saved as password is empty");
			}
			
			try {
  			  // The helper class is looked up by name at run time. Its static getInstance is
  			  // invoked, and the UserAdminUtil argument is ignored as the receiver of a static
  			  // call. addFileProtectPassword must declare exactly (Long, String), and the long
  			  // userId is autoboxed to match.
  			  Class UserAdminUtil = Class.forName("com.adventnet.servicedesk.setup.util.UserAdminUtil");
  			  Method getInstance = UserAdminUtil.getMethod("getInstance");
			  Object userObj = getInstance.invoke(UserAdminUtil);
  			  Method method = userObj.getClass().getMethod("addFileProtectPassword",new Class[] {Long.class,String.class});
  			  Object[] param = new Object[]{userId,password};
  			  method.invoke(userObj,param);
  			  request.setAttribute("filePwdResult", "true");
			} catch(Exception e){
			  // Any failure, including the helper class not being found, marks the result false
			  // and then throws a generic exception instead of forwarding.
			  request.setAttribute("filePwdResult", "false");
  			  throw new Exception("Error! Password not reset");
			}

			return mapping.findForward("showPersonalize");
		}
		
		// The password change uses the credential's login name. The name loaded from accountID
		// below only fills the form.
		String loginName = cred.getLoginName();
		String oldPwd = roleForm.getOldPwd();
		String newPwd = roleForm.getNewPwd();
		String confirmPwd = roleForm.getconfirmNewPwd();
		String changePwdButton = roleForm.getChangePwdButton();
		logger.log(Level.FINEST, "changePwdButton : {0}", changePwdButton );
		String strDomainName = (String) null;
		String loginID = (String) null;
		String name = null;
		Long userID = 0L;
		String accountID = request.getParameter("accountID");
		logger.log(Level.FINEST, "The accountID passed for password change is {0}", accountID);
		// Looks up the LOGIN_ID of the AaaAccount row matching the accountID parameter. When the
		// lookup yields null, loginID stays null and the form's login name is not touched.
		Long id = (Long)DBUtilities.getInstance().getResultObject("AaaAccount", new Criteria(Column.getColumn("AaaAccount", "ACCOUNT_ID"), accountID, QueryConstants.EQUAL), "LOGIN_ID");
	
		if (id != null) {
			loginID = id.toString();
		}
		if(ServiceDeskUtil.getInstance().isServiceDeskBuild()) {
                AeSdpBridgeInterface sdpBridge = ((AeSdpBridgeInterface)Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance());
                boolean showChangePW = sdpBridge.showChangePW(request);
                // A false result (logged as an AD or LDAP login) shows the default failure and
                // returns the form before any validation or change.
                if(!showChangePW){
                    logger.log(Level.INFO, "Cannot change Password as the user has logged in through ADAuthentication or LDAP Authentication");
                    ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.failure.defaulterror"), true);
                    request.setAttribute("showForm","changepass");
                    return mapping.findForward("showChangePwdForm");
                }
            }
		if(loginID != null)
		{
			Criteria loginCrit = new Criteria(Column.getColumn("AaaLogin", "LOGIN_ID"),new Long(loginID) , QueryConstants.EQUAL);	
			try{
				name = (String)DBUtilities.getInstance().getResultObject("AaaLogin", loginCrit, "NAME");
			}catch(Exception e){
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.failure.nologinname"),true);
				logger.log(Level.SEVERE, "Exception while fetching the login name :",e);
			}
			roleForm.setLoginName(name);
		}
		if(changePwdButton != null) {
			try	{
				// A submit through any method other than POST goes to AuthError without changing
				// anything.
				if(!"POST".equalsIgnoreCase(request.getMethod()))
				{
					return mapping.findForward("AuthError");
				}
				// The checks run in order: old, new, confirm, then match. The first failure throws
				// a PasswordException whose text the catch below compares word for word, so the
				// two strings must stay identical.
				if(oldPwd == null || oldPwd.equals("")){
					throw new PasswordException("Old password not specified");
				}
				if(newPwd == null || newPwd.equals(""))	{
					throw new PasswordException("New password not specified");
				}
				if(confirmPwd == null || confirmPwd.equals(""))	{
					throw new PasswordException("Confirm password not specified");
				}
				if(!confirmPwd.equals(newPwd)) {
					throw new PasswordException("Confirm password does not match");
				}
				// userID stays 0 if the lookup fails, and the domain lookup then runs with 0. Both
				// failures are only logged.
				userID = 0L;
				try	{
					userID = ServiceDeskUtil.getInstance().getUserId();
				}
				catch(Exception e)	{
					logger.log(Level.SEVERE, "Exception while fetching the user name :", e);
				}
				try {
                    strDomainName = ServiceDeskUtil.getInstance().getDomainNameForUserId(userID);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception while fetching the domain name :", e);
                }
				// The old password is checked by this call. The catch below expects a mismatch to
				// arrive as "Old password specified does not match".
				AuthUtil.changePasswordForUser(loginName,"AdventNetServiceDesk", oldPwd, newPwd, strDomainName);
				ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.success"));
				request.setAttribute("closeWindow", "true");
				//Remove all active sessions for this user
				RememberMeUtil remMe = new RememberMeUtil ();	
				// Runs only after a successful change, so a failed attempt leaves existing
				// sessions in place.
				remMe.removeAllActiveSessions(request,userID);
			}
			catch(PasswordException pe)	{
				logger.log(Level.SEVERE, "Exception changing the password :", pe);
				String errorMsg = pe.getMessage();
				// Known messages map to localized resource keys, and the form's login name is
				// restored to the credential's name. An unrecognized message falls to the else
				// branch and is shown as its raw text.
				if(errorMsg.equalsIgnoreCase("Old password specified does not match")){
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.failure.incorrectoldpwd"),false);
					roleForm.setLoginName(loginName);
				}
				else if(errorMsg.equalsIgnoreCase("Old password not specified")){
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.failure.oldpwdnull"),false);
					roleForm.setLoginName(loginName);
				}
				else if(errorMsg.equalsIgnoreCase("New password not specified")){
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.failure.newpwdnull"),false);
					roleForm.setLoginName(loginName);
				}
				else if(errorMsg.equalsIgnoreCase("Confirm password does not match")){
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.failure.newpwdnotequal"),false);
					roleForm.setLoginName(loginName);
				}
				else if(errorMsg.equalsIgnoreCase("Confirm password not specified")){
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.failure.cnfpwdnull"),false);
					roleForm.setLoginName(loginName);
				}
				else
				{
					ServiceDeskUtil.addFailureMessage(request, errorMsg,true);	
				}
			}
			catch(Exception e)	{
				logger.log(Level.SEVERE, "Exception changing the password :", e);				
				// Any non-password failure shows only the generic localized error. The detail goes
				// to the log.
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.personalize.changepwd.failure.defaulterror"),true);
			}
		}

		// Validation failures, change failures, successes and plain form loads all end here on the
		// same form.
		request.setAttribute("showForm","changepass");
		return mapping.findForward("showChangePwdForm");
	}
	
}
