/*
 * Handles a support-file request. It takes the session's login name and lets SupportZipUtil choose
 * a file name and build the archive under it. It then passes that name to the loading page both as
 * a request attribute and as a response cookie.
 */
package com.adventnet.servicedesk.helpdesk.action;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SupportFileAction extends Action{

	public ActionForward execute(ActionMapping mapping,
			ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws Exception 
            {
		String userName = (String)request.getSession().getAttribute("loginName");
		
		SupportZipUtil szu = new SupportZipUtil(userName);
		// The name is read from the instance and passed back into the static createSupportZip
		// call, so the archive, the request attribute and the cookie all use the same name.
		String fileName=szu.fileName;
		
		request.setAttribute("fileName", fileName);
		SupportZipUtil.createSupportZip("",fileName,userName);
		
		Cookie cookie = new Cookie("fileName",fileName);
		
		response.addCookie(cookie);
		
		return mapping.findForward("showLoadingPage");
        
            }


}
