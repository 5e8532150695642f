/*
 * Struts dispatch action for the theme admin page. Two handlers rebuild the user stylesheet
 * through CSSUtil: one uses default values, and the other uses stored values with submitted ones
 * applied on top. Each then writes a system log entry and falls through to unspecified. That
 * method loads the current styles and CSS type into the request and forwards to the configureStyle
 * view. All of these go through the CSSUtil singleton, so the handlers and the view read the same
 * files and the same cached type.
 */
package com.calvodex.servicedesk.setup.action;

import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.setup.util.CSSUtil;

import java.util.HashMap;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class CSSAction extends DispatchAction
{
    /**
     * Forward name looked up in the action mapping to render the theme page.
     */
    private static final String VIEW="configureStyle";
    private static final String SUCCESS="success";

    public ActionForward applyDefaultCssSettings(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // If applying throws, the exception propagates before the log entry is written and no view
        // is rendered.
        CSSUtil.getInstance().applyDefaultCssSettings(request);
        //System Log
        ServiceDeskUtil.getInstance().populateSystemLog("Admin", "Theme", "Default Theme applied.", "", ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
        // Reusing unspecified makes the response show the styles as they are after the change.
        return unspecified(mapping, form, request, response);
    }

    public ActionForward applyCustomizedCssSettings(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        CSSUtil.getInstance().applyCustomizedCssSettings(request);
        ServiceDeskUtil.getInstance().populateSystemLog("Admin", "Theme", "Custom Theme applied.", "", ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
        return unspecified(mapping, form, request, response);
    }
    
    /**
     * Default dispatch method: shows the user, default styles and the current css type.
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward unspecified(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        Properties userStyles = CSSUtil.getInstance().getUserConfiguredStyles();
        Properties defStyles = CSSUtil.getInstance().getDefaultStyles();
        String cssType = CSSUtil.getInstance().getCssType();
        // The view reads USER_STYLES (defaults overlaid by user values), DEF_STYLES and CSS_TYPE
        // from this map, stored under VIEW_INFO.
        HashMap viewData = new HashMap();
        viewData.put("USER_STYLES", userStyles);
        viewData.put("DEF_STYLES", defStyles);
        viewData.put("CSS_TYPE", cssType);
        request.setAttribute("VIEW_INFO", viewData);
        return mapping.findForward(VIEW);
    }
}
