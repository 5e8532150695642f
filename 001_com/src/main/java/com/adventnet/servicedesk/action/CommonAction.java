/*
 * Copies the logged-in user's credential details into the HTTP session and marks the session with
 * a user type. When a credential is present, it stores the login name, roles, user ID and account
 * ID as session attributes. The user is tagged Technician when that ID is a key in the technician
 * table, and Requester otherwise. The action returns null, so Struts performs no forward for it.
 */
package com.adventnet.servicedesk.action;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CommonAction extends Action {
	
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception {
        Credential cred = AuthUtil.getUserCredential();		
        // With a null credential no attribute is written and the session is left as it was.
        if (cred!=null)	{	
            String loginName = cred.getLoginName();	
            long userID = cred.getUserId();
            long acctID = cred.getAccountId();	
            HttpSession session=request.getSession();
            session.setAttribute("loginName",loginName);
            session.setAttribute("roleName",cred.getRoles());
            session.setAttribute("userID", new Long(userID));
            session.setAttribute("accountID", new Long(acctID));
            Hashtable ht = ServiceDeskUtil.getInstance().getAllTechnician();
            // The lookup uses the boxed Long user ID, and containsKey matches through equals, so a
            // key held as another numeric type would not match.
            if((ht.containsKey(new Long(userID)))){	
                session.setAttribute("userType","Technician");
            }
            else{	
                session.setAttribute("userType","Requester");
            }
        }
        return null;
    }
}
