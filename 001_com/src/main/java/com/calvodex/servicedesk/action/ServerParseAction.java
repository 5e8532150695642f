/*
 * Struts action that regenerates one debug page. When parser is serverParser, it rebuilds the
 * server-log page. Any other value, including a missing parameter, triggers fresh thread dumps and
 * the blocked-threads page. Both cases forward to success.
 */
package com.calvodex.servicedesk.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ServerParseAction extends Action
{
	public ActionForward execute(ActionMapping mapping, ActionForm form, 
								 HttpServletRequest request, 
								 HttpServletResponse response) throws Exception
	{
		String parserFileName = request.getParameter("parser");
		ParserUtil parserutil = new ParserUtil();
		
		if("serverParser".equals(parserFileName))	//generate server log into a file
		{
			parserutil.serverLogParser();
		}	
		else										//generate thread dump into a file
		{
			parserutil.threadumpParser();
		}
		return mapping.findForward("success");
	}
}
