/*
 * Serves a dashboard widget's chart data as JSON, or saves a technician's chosen graph type for a
 * widget. Every request first passes a module-enabled check and a technician-only check. A
 * saveGraphType request then validates the type, stores it as a user preference and ends without a
 * body. Other requests find the widget's module, check the caller's view permission for it, build
 * the chart data through the dashboard helper and write it to the response as one JSON object.
 * Request-module widgets of the open-request pie or SLA-violated kind also record their widget id
 * as an account preference.
 */
package com.calvodex.servicedesk.dashboard.action;

import com.adventnet.client.util.web.WebClientUtil;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.dashboard.util.DashBoardUtil;
import com.calvodex.servicedesk.dashboard.util.DashBoardWidgetDetailsEnum;
import com.calvodex.servicedesk.dashboard.util.ManagerialDashBoardUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.json.JSONObject;

public class WidgetDetailsAction extends Action {

    private static Logger logger = Logger.getLogger(WidgetDetailsAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Returning null without writing anything leaves the response empty; both gate checks run
        // before any request parameter is read.
        if (!ServiceDeskUtil.getInstance().isModuleEnabled("Dashboard")) {
            return null;//Check if the feature is enabled or not.
        }
        if (!"Technician".equals(ServiceDeskUtil.getInstance().getUserType())) {
            return mapping.findForward("AuthError");//User is not a technician access denied.
        }

        boolean isFusionChart = true;
        String forwardTo = null;
        String widgetId = request.getParameter("widgetId");
        // A save needs action=saveGraphType plus both graphType and widgetId; if any is missing
        // the request falls through to the chart path instead.
        if ("saveGraphType".equals(request.getParameter("action"))&&request.getParameter("graphType")!=null&&widgetId!=null) {
            String graphType = request.getParameter("graphType");
            if(!DashBoardUtil.getInstance().isValidGraphType(graphType)) {
            	// 412 Precondition Failed stops the save before any preference is written for a
            	// graph type the helper rejects.
            	response.sendError(HttpServletResponse.SC_PRECONDITION_FAILED,"Unsupported graphType");
            	return null;
            }
            // The widget id is turned into a widget name and then into its report enum, whose
            // preference name keys the stored type, so each widget keeps its own choice.
            DashBoardWidgetDetailsEnum widgetEnum = ManagerialDashBoardUtil.getInstance().getWidgetEnumOfReport(DashBoardUtil.getInstance().getWidgetName(widgetId));
            ServiceDeskUtil.getInstance().setUserPreference(request, widgetEnum.getGraphTypePreferenceName(), graphType);
            return null;
        }
        // The module picks the view permission checked below and is also handed to the view as a
        // request attribute.
        String widgetModule = DashBoardUtil.getInstance().getWidgetModule(widgetId);
        boolean isPermitted = checkUserModulePermission(request, widgetModule);//check authorization widget by widget.
        if(!isPermitted) {
        	return mapping.findForward("AuthError");
        }
        request.setAttribute("widgetModule", widgetModule);
        if (isFusionChart) {
            Long accountId = WebClientUtil.getAccountId();
            if (widgetId != null) {
                // The graph type is read afterwards from a request attribute, not from the
                // parameter; nothing in this action sets that attribute.
                String data = DashBoardUtil.getInstance().getJSONData(request);
                String graphType = (String) request.getAttribute("graphType");
                // Only Request-module widgets with a graph type store their id, under one fixed
                // key per widget kind, so the last such widget served is the one kept.
                if ("Request".equals(widgetModule) && graphType != null) {
                    DashBoardWidgetDetailsEnum widEnum = ManagerialDashBoardUtil.getInstance().getWidgetEnumOfReport(DashBoardUtil.getInstance().getWidgetName(widgetId));
                    if (DashBoardWidgetDetailsEnum.OpenRequestPieChart ==widEnum) {
                        ServiceDeskUtil.getInstance().setUserPreference(accountId.longValue(), "DASHBOARD-OPENREQ-PIECHART-WID", widgetId);
                    } else if (DashBoardWidgetDetailsEnum.SLAViolatedChart ==widEnum) {
                        ServiceDeskUtil.getInstance().setUserPreference(accountId.longValue(), "DASHBOARD-SLA-VIOLATED-WID", widgetId);
                    }
                }
                // Response shape is {chartData: parsed data, graphType: ..., isJsonChartData:
                // true}; the helper's string must parse as a JSON object or the JSONObject
                // constructor throws.
                Map chartData = new HashMap();
                chartData.put("chartData", new JSONObject(data));
                chartData.put("graphType", graphType);
                chartData.put("isJsonChartData", isFusionChart);
                // Content type and UTF-8 are set before getWriter so the writer uses that
                // encoding.
                response.setContentType("text/plain");
                response.setCharacterEncoding("UTF-8");
                response.getWriter().write(new JSONObject(chartData).toString());
                return mapping.findForward(null);
            }
        } else {
            return mapping.findForward(forwardTo);
        }

        // Reached when widgetId is null: no data is written and forwardTo is still null.
        return mapping.findForward(forwardTo);
    }

    /**
     * Unlisted modules, a null module, or Project outside a service desk build leave the result
     * false, so only SDAdmin gets through for them.
     */
    private boolean checkUserModulePermission(HttpServletRequest request, String widgetModule) throws Exception{
    	boolean permitted = request.isUserInRole("SDAdmin");//SDAdmin has access to all modules.
        if (!permitted) {
        	SDAuthorizationUtil sdpAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
            if ("Request".equals(widgetModule)) {
                permitted = sdpAuthUtil.isUserPermitted(request, "ViewRequests");//Request related widget types.
            } else if ("Change".equals(widgetModule)) {
                permitted = sdpAuthUtil.isUserPermitted(request, "ViewChanges");//Change related widget types.
            } else if ("Problem".equals(widgetModule)) {
                permitted = sdpAuthUtil.isUserPermitted(request, "ViewProblems");//Problem related widget types.
            } else if ("Asset".equals(widgetModule)) {
                permitted = sdpAuthUtil.isUserPermitted(request, "ViewInventoryWS");//Asset related widget types.
            } else if ("Project".equals(widgetModule) && ServiceDeskUtil.getInstance().isServiceDeskBuild()) {// is Service desk build and users permitted to view project.
                // The bridge is built by reflection on each call, and no request or user is passed
                // to it.
                AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                permitted = sdpBridge.isUserAllowedToViewProjectsTab();
            }
        }
        return permitted;
    }

}
