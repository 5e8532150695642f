/*
 * Struts action behind the support-request form. Only users with the SDAdmin permission get
 * through, and an outgoing mail server must be configured before the form is shown or mail is
 * sent. The submitAction parameter chooses the step, and the zip helper does the work.
 */
package com.calvodex.servicedesk.action;

import com.adventnet.servicedesk.helpdesk.action.SupportZipUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.framework.util.SDRequestWrapper;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SupportRequestAction extends Action 
{
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception  
	{
		SDAuthorizationUtil sdpAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
		if (!sdpAuthUtil.isUserPermitted(request, "SDAdmin") ) 
        {
        	return mapping.findForward("AuthError");
        }

		if(!ServiceDeskUtil.getInstance().isOutgoingMailConfigured()){
			return mapping.findForward("ConfigureOutgoingMailServer");
		}

		String submitAction = request.getParameter("submitAction");
		if(submitAction==null){
			return mapping.findForward("fillform");
		}
		SupportZipUtil szu = new SupportZipUtil();

		if(submitAction.equals("fillform"))
		{
			szu.fillSupportBean(new SDRequestWrapper(request));
			return mapping.findForward("fillform");
		}
		if(submitAction.equals("sendmail"))
		{
			String result = szu.sendMail(new SDRequestWrapper(request));
			response.setContentType("application/xml");
			PrintWriter out = response.getWriter();
			out.println("<result>"+result+"</result>");
		}
		// Returning null tells Struts the response has already been handled. The same return
		// happens for any submitAction other than fillform or sendmail, and then nothing is
		// written.
		return null;
	}
}
