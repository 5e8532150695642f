/*
 * Struts dispatch action for technicians' dynamic notifications. Two methods write a JSON count or
 * list straight to the response. One marks a notification as read and redirects to its module
 * page. The last marks notifications read by module ID. Returning null after writing or
 * redirecting tells Struts to do no further forwarding.
 */
package com.calvodex.servicedesk.notification.action;

import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.notification.util.TechnicianSpaceUtil;

import java.io.PrintWriter;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicNotificationAction extends DispatchAction{
    
    private static Logger logger = Logger.getLogger(DynamicNotificationAction.class.getName());

    public ActionForward getDynamicNotificationCount(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Requester accounts get the AuthError forward and no JSON; every other user type goes on.
        if("Requester".equalsIgnoreCase(ServiceDeskUtil.getInstance().getUserType())){
            return mapping.findForward("AuthError");	//No I18N
        }
        response.setContentType("application/json");
        JSONObject notifJSON = TechnicianSpaceUtil.getInstance().getNotificationCount();
        PrintWriter out = response.getWriter();
        out.print(notifJSON.toString());
        // The writer is closed and null is returned because the body is already complete.
        out.close();
        return null;
    } 

    public ActionForward getDynamicNotificationList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        if("Requester".equalsIgnoreCase(ServiceDeskUtil.getInstance().getUserType())){
            return mapping.findForward("AuthError");	//No I18N
        }
        response.setContentType("application/json");
        response.setCharacterEncoding("UTF-8");
        // startIndex is passed through as a raw string, so paging is worked out inside
        // getNotificationList.
        String startIndex = request.getParameter("startIndex");
        JSONArray notifJSON = TechnicianSpaceUtil.getInstance().getNotificationList(request,startIndex);
        PrintWriter out = response.getWriter();
        out.print(notifJSON.toString());
        out.close();
        return null;
    }  
    
  public ActionForward redirectModuleUrl(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
      String notifyType = request.getParameter("notifyType");
      String moduleId = request.getParameter("moduleId");
      String dynamicNotifId = request.getParameter("dynamicNotifId");
      String path = null;
      try{
        Long userID = ServiceDeskUtil.getInstance().getUserId();
        // Without a notification ID or a logged-in user, nothing is marked and null is returned
        // with an empty response.
        if (dynamicNotifId != null && (userID != null)) {
            TechnicianSpaceUtil tsUtil = TechnicianSpaceUtil.getInstance();
            // A non-numeric dynamicNotifId makes the Long constructor throw; the catch below
            // prints it and rethrows.
            tsUtil.markNotificationAsRead(new Long(dynamicNotifId), userID);
            path = tsUtil.getRedirectUrlForNotification(notifyType);
            SDResourceBundle bnd = new SDResourceBundle(request);
            // The redirect URL is a resource-bundle entry keyed by notification type, with
            // moduleId filled into its first placeholder.
            path = bnd.getString(path, new Object[]{moduleId});
        }
      }catch(Exception exp){
          exp.printStackTrace();
          throw exp;
      }
      if(path != null){
          // The true flag makes Struts send a client redirect instead of a server-side forward.
          return new ActionForward(path, true);
      }
      return null;
      
      }  
 
  public ActionForward markAsRead(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

    String moduleId = request.getParameter("moduleId");

    if (moduleId != null) {
        // Long.valueOf throws NumberFormatException for a non-numeric moduleId, and that
        // propagates to the caller.
        TechnicianSpaceUtil.getInstance().markAsRead(Long.valueOf(moduleId));
    }

    // Returns null with no body written, so the client receives an empty response.
    return null;
}
}
