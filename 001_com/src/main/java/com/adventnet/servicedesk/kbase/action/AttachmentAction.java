/*
 * Struts action for attachment requests. It wraps the servlet request, passes it to the shared
 * AttachmentUtil instance, which does the attachment work and returns a forward name, and then
 * uses that name to choose the result page.
 */
package com.adventnet.servicedesk.kbase.action;

import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.calvodex.servicedesk.framework.util.SDRequestWrapper;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AttachmentAction extends Action {
	
	private Logger logger = Logger.getLogger(AttachmentAction.class.getName());

	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		request.getParameter("submitaction");
		String returnTo = AttachmentUtil.getInstance().commonExecute(new SDRequestWrapper(request));
		// The name returned by commonExecute must match a forward configured for this action's
		// mapping.
		return mapping.findForward(returnTo);
	}
}
