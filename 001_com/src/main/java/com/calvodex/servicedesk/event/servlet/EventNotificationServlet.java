/*
 * Serves event notification requests, acting only for users with the SDAdmin permission on a
 * non-rebranded install and redirecting everyone else to an error page. GET dispatches on the
 * action parameter to EventNotificationUtil for the current technician. Its actions fetch event
 * info as JSON, mark a record read and build its redirect link, reset the new status, or return a
 * count. POST handles only getEventInfo, first saving proxy settings from the request and then
 * fetching event info through the proxy. An action matching no branch gets an empty response.
 */
package com.calvodex.servicedesk.event.servlet;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.event.util.EventNotificationUtil;
import com.calvodex.servicedesk.framework.util.SDRequestWrapper;
import com.calvodex.servicedesk.setup.util.ProxySettingsUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class EventNotificationServlet extends HttpServlet {
    
    private static final Logger LOGGER = Logger.getLogger(EventNotificationServlet.class.getName());
    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        
    }

    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @exception ServletException if a servlet-specific error occurs
     * @exception IOException if an I/O error occurs
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        try {
            // Both the permission and the rebranding check must pass; if either fails, the client
            // is redirected to the error page.
            if(ServiceDeskUtil.getSDAuthorizationUtil().isUserPermitted(request, "SDAdmin") && !SDDataManager.getInstance().isRebranded())
            {
                // The technician ID comes from the logged-in user rather than a request parameter,
                // so every call below is made for the current user.
                Long technicianID = ServiceDeskUtil.getInstance().getUserId();
                String action = request.getParameter("action");
                if("getEventInfo".equals(action)) {
                    JSONObject customizedJSON = EventNotificationUtil.getInstance().eventOverall(technicianID, request);
                    response.setContentType("text/plain;charset=UTF-8");
                    PrintWriter out = response.getWriter();
                    out.print(customizedJSON);
                } else if("resetReadStatus".equals(action)) {
                    String linkToRedirect = null;
                    // A missing or non-numeric ID or headerID throws NumberFormatException. The
                    // catch below logs it and answers with a bad request status.
                    Long recordID = Long.parseLong(request.getParameter("ID"));
                    Long headerID = Long.parseLong(request.getParameter("headerID"));
                    // Boolean.parseBoolean gives false for null or anything other than "true" in
                    // any case, so omitting isRead triggers the reset.
                    Boolean isRead = Boolean.parseBoolean(request.getParameter("isRead"));
                    Boolean hasLink = Boolean.parseBoolean(request.getParameter("hasLink"));
                    if(!isRead) {
                        EventNotificationUtil.getInstance().resetReadStatus(recordID, technicianID);
                    }
                    if(hasLink) {
                        linkToRedirect = EventNotificationUtil.getInstance().fetchLink(recordID, headerID, technicianID);
                        // "/WorkOrder.do?woID=5" gets "&fromModule=eventNotification" appended,
                        // while "/Home.do" gets "?fromModule=eventNotification".
                        if(linkToRedirect.contains("?"))
                        {
                            linkToRedirect = linkToRedirect + "&fromModule=eventNotification";
                        }
                        else
                        {
                            linkToRedirect = linkToRedirect + "?fromModule=eventNotification";
                        }
                        //Carry over the cached did value in the redirect link
                        String didValCache = (String) CacheUtil.getFromCache("DID");
                        // The link already has a query string from the step above, so the DID is
                        // joined with "&"; a null or empty cached value adds nothing.
                        if(didValCache != null && !"".equals(didValCache))
                        {
                            linkToRedirect = linkToRedirect+"&didValue="+didValCache;
                        }
                    }
                    response.setContentType("text/plain;charset=UTF-8");
                    PrintWriter out = response.getWriter();
                    // With hasLink false the link stays null, and PrintWriter prints the text
                    // "null".
                    out.print(linkToRedirect);
                } else if("resetIsNewStatus".equals(action)) {
                    // This action writes no body, so the client receives an empty response.
                    EventNotificationUtil.getInstance().resetIsNewStatus(technicianID);
                } else if("fetchCount".equals(action)) {
                    int count = EventNotificationUtil.getInstance().getCount(technicianID);
                    response.setContentType("text/plain;charset=UTF-8");
                    PrintWriter out = response.getWriter();
                    out.print(count);
                }
            }
            else
            {
                response.sendRedirect("/jsp/AuthError.jsp");
            }
        } catch(Exception e) {
            // The message is logged and an error status is set on the response.
            LOGGER.log(Level.SEVERE,"Exception thrown in the method doGet: {0}", e.getMessage());
            // sendError throws on a response that is already committed, for example after output
            // has been flushed, so the status is set only while that is still possible.
            if(!response.isCommitted()) {
                // A NumberFormatException, from a missing or non-numeric ID, maps to 400; every
                // other exception maps to 500.
                response.sendError(e instanceof NumberFormatException ? HttpServletResponse.SC_BAD_REQUEST : HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }
    }

    
    
    /**
     * Handles the HTTP <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @exception ServletException if a servlet-specific error occurs
     * @exception IOException if an I/O error occurs
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        try {
            if(ServiceDeskUtil.getSDAuthorizationUtil().isUserPermitted(request, "SDAdmin") && !SDDataManager.getInstance().isRebranded())
            {
                Long technicianID = ServiceDeskUtil.getInstance().getUserId();
                String action = request.getParameter("action");
                if("getEventInfo".equals(action)) {
                    SDRequestWrapper sdrequest = new SDRequestWrapper(request);
                    // The wrapped request is used only to save the proxy details, which happens
                    // before eventProxy is called with the original request.
                    ProxySettingsUtil.getInstance().addUpdateProxyDetails(sdrequest);
                    JSONObject customizedJSON = EventNotificationUtil.getInstance().eventProxy(technicianID, request);
                    response.setContentType("text/plain;charset=UTF-8");
                    PrintWriter out = response.getWriter();
                    out.print(customizedJSON);
                }
            }
            else
            {
                response.sendRedirect("/jsp/AuthError.jsp");
            }
        } catch(Exception e) {
            // Unlike doGet, the catch here only logs the message and sets no error status.
            LOGGER.log(Level.SEVERE,"Exception thrown in the method doPost: {0}", e.getMessage());
        }
    }

    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo() {
        return "Servlet for Event Notifications and Announcements";
    }
}
