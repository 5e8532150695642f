/*
 * Lets an administrator or technician set another user's password without knowing the old one. A
 * request with loginID first checks the caller's permission on that login's user and fills the
 * form with the stored name and domain. A POST carrying the reset button writes an audit entry,
 * resolves the target login again from the form's name and domain, repeats the permission check,
 * and changes the password. It then either mails the new credentials, when login notification is
 * enabled, or shows an intimate message, and removes the user's active sessions.
 * checkUserAccessPermission holds the rule for both checks, and getUserDetailsMap builds the mail
 * data.
 */
package com.adventnet.servicedesk.helpdesk.action;

import com.adventnet.authentication.PasswordException;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.helpdesk.form.ChangePasswordForm;
import com.adventnet.servicedesk.util.RememberMeUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.security.XSSEncoder;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ResetPasswordAction extends Action {

    private static Logger logger = Logger.getLogger(ResetPasswordAction.class.getName());

        public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {

        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        ChangePasswordForm roleForm = (ChangePasswordForm) form;
        String loginName = roleForm.getLoginName();
		logger.log(Level.FINEST, "loginName : {0}", loginName);
        String newPwd = roleForm.getNewPwd();
		// Logs only whether a new password was given, not its value.
		logger.log(Level.FINEST, "newPwd specified : {0}", newPwd != null);
        String resetPwdButton = roleForm.getResetPwdButton();
		logger.log(Level.FINEST, "resetPwdButton : {0}", resetPwdButton);
		String loginID = request.getParameter("loginID");
        logger.log(Level.INFO, "The loginID passed for editing is {0}", loginID);
        // The acting user's session login name is used only in the audit text below.
        String userName = (String)request.getSession().getAttribute("loginName");
        StringBuffer delBuf = new StringBuffer();

		String strDomainName = (String) null;
        String domain = null;
        String domainName = request.getParameter("domainName");
        logger.log(Level.INFO, "domain name  {0}", domainName);
        // "-" is the domain value for a login without a domain. The same value is used as nullObj
        // when building the lookup criteria.
        if (domainName == null) {
            domain = "-";

        } else {
            domain = domainName;
        }

        if(loginID != null) {

				// Permission is checked on the user behind loginID before any of that login's
				// details are read or shown.
				Long userIdForLogin = ServiceDeskUtil.getInstance().getUserIdForLogin(new Long(loginID));
				if(!checkUserAccessPermission(userIdForLogin)){
					return mapping.findForward("AuthError");
				}

            Criteria loginCrit = new Criteria(Column.getColumn("AaaLogin", "LOGIN_ID"),new Long(loginID) , QueryConstants.EQUAL);
            String name = null;
            String dName = "-";
            try {
                name = (String)DBUtilities.getInstance().getResultObject("AaaLogin", loginCrit, "NAME");
                // If the name lookup throws, dName keeps "-". The domain from the request is then
                // replaced by the stored one, so the reset uses the login's own domain.
                dName = (String)DBUtilities.getInstance().getResultObject("AaaLogin", loginCrit, "DOMAINNAME");
                logger.log(Level.FINEST, "Login Name is {0}", name);
            }catch(Exception e){
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.failure.nologinname"),true);
                logger.log(Level.SEVERE, "Exception while fetching the login name :", e);
            }
            roleForm.setLoginName(name);
            roleForm.setDomainName(dName);
            domain = dName;

        }
        if(resetPwdButton != null) {
            if(!"POST".equalsIgnoreCase(request.getMethod()))
            {
                return mapping.findForward("AuthError");
            }

            // sendPwdMail is parsed as a boolean, so any value other than "true", in any case,
            // gives false.
            boolean check = Boolean.parseBoolean(roleForm.getSendPwdMail());
            Object nullObj = "-";

            delBuf.append("User:"+ userName +" trying to reset password" + "\n");
            delBuf.append("loginName: " + loginName + "\n");

            // Writes an audit entry naming the acting user and the target login name before the
            // reset is attempted.
            ServiceDeskUtil.getInstance().populateErrorLog("Admin",delBuf.toString(),"");
            logger.log(Level.INFO, "Trying to add new Service Level Agreement by " + userName + ":::: " + delBuf.toString());
            // The target is resolved again from the submitted login name and domain, not from the
            // loginID parameter. For example, a loginID for user A with the form naming user B
            // puts the second permission check on B.
            Criteria c1 = new Criteria(Column.getColumn("AaaLogin", "NAME"),loginName,QueryConstants.EQUAL);

            if (domain != null) {
                c1 = c1.and(new Criteria(Column.getColumn("AaaLogin", "DOMAINNAME"),domain,QueryConstants.EQUAL));
            } else {
                c1 = c1.and(new Criteria(Column.getColumn("AaaLogin", "DOMAINNAME"),nullObj,QueryConstants.EQUAL));
            }

            Long logID = (Long)DBUtilities.getInstance().getResultObject("AaaLogin", c1, "LOGIN_ID");
            Long userId = ServiceDeskUtil.getInstance().getUserIdForLogin(logID);
            logger.log(Level.INFO, "lodID : {0}", logID);
            if(!checkUserAccessPermission(userId)){
                return mapping.findForward("AuthError");
            }

            try
            {
                // Passing null as the old password resets it without checking the current one,
                // using the domain resolved above.
                AuthUtil.changePasswordForUser(loginName,"AdventNetServiceDesk", null, newPwd, domain);
                RememberMeUtil remMe = new RememberMeUtil ();
                Long userID = (Long)DBUtilities.getInstance().getResultObject("AaaLogin", new Criteria(Column.getColumn("AaaLogin", "LOGIN_ID"), logID,QueryConstants.EQUAL), "USER_ID");

                // With notification enabled, the new credentials are mailed. Both the mail-sent
                // and mail-failed paths still remove the user's sessions. With notification
                // disabled, only the intimate success message is shown.
                if(ServiceDeskUtil.getInstance().isLoginNotificationEnabled(userID)){
                    HashMap userMap = getUserDetailsMap(userID, loginName, newPwd);
                    DataObject dObject = ResourcesUtil.getInstance().constructDataObject();
                    boolean mailSent = ServiceDeskUtil.getInstance().sendMail(userMap, dObject);
                    if(mailSent){
                        // The login name comes from the form, so it is HTML-encoded before being
                        // placed into the localized message.
                        ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.success"),XSSEncoder.getInstance().encodeHTML(loginName)));
                    //Remove all active sessions for this user
                        remMe.removeAllActiveSessions(request,userID);
                    }
                    else {
                        ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.failure.mailerror"),XSSEncoder.getInstance().encodeHTML(loginName)),false);
                        //Remove all active sessions for this user
                        remMe.removeAllActiveSessions(request,userID);
                    }
                }
                else {
                    ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.success.intimate"),XSSEncoder.getInstance().encodeHTML(loginName)));
                    //Remove all active sessions for this user
                    remMe.removeAllActiveSessions(request,userID);
                }
                // closeWindow is set only when no exception occurred, including the mail-failed
                // case.
                request.setAttribute("closeWindow", "true");
            }
            catch(PasswordException pe)
            {
                logger.log(Level.SEVERE, "Exception changing the password :", pe);
                // Password errors are shown as their raw message. This differs from the change
                // action, which maps known messages to resource keys.
                ServiceDeskUtil.addFailureMessage(request, pe.getMessage(),true);

            }
            catch(Exception e)
            {
                logger.log(Level.SEVERE, "Exception changing the password :", e);
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requester.resetpwd.failure.defaulterror"),true);
            }
        }

        return mapping.findForward("showResetPwdForm");
    }

  /**
   * Builds the map that sendMail consumes, with the keys userID, email, userName, userPwd and
   * fullName. fullName holds only the AaaUser FIRST_NAME. The email address is looked up twice,
   * and the first lookup is used only for logging.
   */
  private HashMap getUserDetailsMap(Long userID, String loginName, String newPwd) throws Exception {
        logger.log(Level.INFO, "userID of the person to whom the pwd reset notification is going to be sent to is {0}", userID);
        String toAddress = ServiceDeskUtil.getInstance().getUserEMailID(userID);
        logger.log(Level.INFO, "emailID of the person to whom the pwd reset notification is going to be sent to is {0}", toAddress);
		String email = ServiceDeskUtil.getInstance().getUserEMailID(userID);
		Criteria c = new Criteria(Column.getColumn("AaaUser", "USER_ID"),userID,QueryConstants.EQUAL);
		String fullName = (String)DBUtilities.getInstance().getResultObject("AaaUser", c, "FIRST_NAME");
		java.util.HashMap ht = new java.util.HashMap();
        ht.put("userID",userID);
        ht.put("email",email);
        ht.put("userName",loginName);
        ht.put("userPwd",newPwd);
        ht.put("fullName",fullName);
        return ht;
    }

    /**
     * Allows the action for SDAdmin or SDSiteAdmin, for a technician acting on their own user id,
     * or for a technician acting on a requester. Every other case returns false. For example, a
     * technician resetting another technician gets false, which the caller turns into AuthError.
     */
    public boolean checkUserAccessPermission(Long userId) throws Exception {
        boolean isAllowed = false;
    if(ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") || ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin")){
        isAllowed = true;
     }
    else if(ServiceDeskUtil.getInstance().getUserType().equals("Technician")
        && ServiceDeskUtil.getInstance().getUserId().equals(userId)){
    isAllowed = true;
     }
     else if(ServiceDeskUtil.getInstance().getUserType().equals("Technician")
             && ServiceDeskUtil.getInstance().getUserType(userId).equals("Requester")){
        isAllowed = true;
     }
    return isAllowed;
    }
}
