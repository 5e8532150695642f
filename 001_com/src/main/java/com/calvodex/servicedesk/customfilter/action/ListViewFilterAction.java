/*
 * Struts action that guards the custom filter page. It asks CustomFilterUtil whether the current
 * user may add a filter for the requested module. If so, it forwards to customFilter with a cclink
 * request attribute; otherwise it forwards to AuthError.
 */
package com.calvodex.servicedesk.customfilter.action;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.customfilter.util.CustomFilterUtil;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListViewFilterAction extends Action
{
	/**
	 * Maps each module name to the link name stored in cclink; a permitted module with no entry
	 * here gets a null cclink.
	 */
	private static HashMap<String, String> forwardLinksMap = new HashMap();
	static {
		forwardLinksMap.put("project", "ProjectListView");
		forwardLinksMap.put("task", "ShowTaskDetails");
	}
	
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
    	ActionForward newAf	= null;
        Long userid = ServiceDeskUtil.getInstance().getUserId();
        String module = request.getParameter("module");
        if(CustomFilterUtil.getInstance().isAllowedToAddFilter(userid, module, false)) {
        	String cclink = forwardLinksMap.get(module);
        	newAf = mapping.findForward("customFilter");
        	request.setAttribute("cclink", cclink);
        } 
        else {
        	newAf = mapping.findForward("AuthError");
        }
        
        return newAf;
    }
}
