/*
 * Handles a dashboard widget request by building its report through the user's report designer,
 * then either forwarding to the showWidget view or writing FusionChart JSON straight to the
 * response. It clears the user's report properties, picks the designer, and looks up the widget's
 * TYPE in the cached widget configuration. It then stores the report id and optional site id as
 * user report properties and sets widget size and folder details on the request. The widget TYPE
 * chooses chart or matrix generation, while the report's REPORTTYPE_ID only sets the reportType
 * attribute.
 */
package com.calvodex.servicedesk.reports.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.reports.utils.CoreReportDesigner;
import com.adventnet.servicedesk.reports.utils.DesignerObject;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.dashboard.util.DashBoardUtil;
import com.calvodex.servicedesk.reports.form.ReportWidgetForm;
import com.calvodex.servicedesk.reports.utils.WidgetUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.json.JSONObject;

public class GenerateReportWidgetAction extends Action{

    private static Logger logger = Logger.getLogger(GenerateReportWidgetAction.class.getName());
    /**
     * Synchronized on this action instance, so concurrent widget requests run one at a time and do
     * not interleave the per-user report properties set and cleared during a call.
     */
    @Override

    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) 
            throws Exception
            {
        response.setCharacterEncoding("UTF-8");
        ReportWidgetForm chartForm = (ReportWidgetForm)form;
        String report_id = chartForm.getReportId();
        String forwardTo="showWidget";
        boolean shouldCheckFusionChart = false;
        long userId = ServiceDeskUtil.getInstance().getUserId();
        ReportUtil rutil = ReportUtil.getInstance();
        // Cleared first so properties left from an earlier report for this user do not carry into
        // this build.
        rutil.clearUserProperties(userId);
        CoreReportDesigner crd=null;
        // MSP licences get the designer through ReportUtil using the request; other installs get
        // it by user id alone.
        if(ServiceDeskUtil.getInstance().isMSPLicense()) {
            crd = ReportUtil.getInstance().getDesignerObject(userId,request);
        } else {
            crd = DesignerObject.getDesignerObject(userId);
        }
        // widget_id and report_id must be numeric: a missing or non-numeric value throws
        // NumberFormatException here or at the report_id parse, before anything is written.
        Long widgetId = new Long(request.getParameter("widget_id"));
        DataObject widgetDO = WidgetUtil.getInstance().getWidgetConfigurationFromCache();
        Criteria widgetCriteria = new Criteria(Column.getColumn("Widgets", "WIDGETID"), widgetId, QueryConstants.EQUAL);
        Row widgetRow = widgetDO.getRow("Widgets", widgetCriteria);
        String reportType = null;
        // An unknown widget id leaves reportType null, so neither generator runs and the request
        // forwards to showWidget.
        if(widgetRow != null){
            reportType = (String)widgetRow.get("TYPE");
        }

        rutil.setUserReportProperties(userId+"_reportId",new Long(request.getParameter("report_id")));
        Properties prop = rutil.getProperties(request,false);
        rutil.showUserReportProperties();

        // Both dimensions must be present to override; if either is missing, the 350 by 225
        // default is used for both.
        if(request.getParameter("widget_width") != null && request.getParameter("widget_height") != null ){
            prop.setProperty("WIDGET_WIDTH", request.getParameter("widget_width"));
            prop.setProperty("WIDGET_HEIGHT", request.getParameter("widget_height"));
        } else {
            prop.setProperty("WIDGET_WIDTH", "350");
            prop.setProperty("WIDGET_HEIGHT", "225");
        }

        request.setAttribute("reportTypeId",rutil.getReportTypeId(crd.getReportType(),crd.getMatrixReportType()));
        String folderid = rutil.getFolderID(report_id);
        String[] folderids = {folderid};
        logger.log(Level.INFO,"site id is "+ request.getParameter("USER_SITE_PREFERENCE_FOR_WIDGET"));
        if (request.getParameter("USER_SITE_PREFERENCE_FOR_WIDGET") != null && request.getParameter("widget_id") != null){
            Long userSiteId = Long.valueOf(request.getParameter("USER_SITE_PREFERENCE_FOR_WIDGET"));
            ReportUtil.getInstance().setUserReportProperties("WIDGET_"+userId+"_SITEID", userSiteId);
        }
        request.setAttribute("folderDetails",rutil.getFolderNames(folderids));
        if(request.getParameter("report_id")!=null){
            HashMap hash = ReportUtil.getInstance().getReportInformation(Long.valueOf(request.getParameter("report_id")));
            String reportTypeId = hash.get("REPORTTYPE_ID").toString();
            // REPORTTYPE_ID 3 or 4 marks a matrix report and 1 a chart; any other id sets no
            // reportType attribute.
            if("3".equals(reportTypeId) || "4".equals(reportTypeId))
            {
                request.setAttribute("reportType", "Matrix");
            }
            else if("1".equals(reportTypeId))
            {
                request.setAttribute("reportType", "Chart");
            }
            // Loads the report definition into the designer before either generator runs.
            crd.fetchAllData(new Long(request.getParameter("report_id")), Locale.getDefault());
            // The comparison ignores case, so a TYPE of chart or CHART also generates a chart and
            // enables the JSON path.
            if(reportType != null && reportType.equalsIgnoreCase("Chart"))
            {
                shouldCheckFusionChart = true;
                crd.generateChartForWidget(request, prop);
            }
            else if(reportType != null && reportType.equalsIgnoreCase("Matrix"))
            {
                crd.generateMatrixReport(request, prop, true);
                // The optional id parameter is passed back as windowId for the matrix view.
                if(request.getParameter("id") != null){
                    request.setAttribute("windowId", request.getParameter("id"));
                }
            }
        }

        ReportUtil.getInstance().setUserReportProperties("WIDGET_"+userId+"_SITEID",null);//to clear the request scope report site after building report
        // JSON is written only for chart widgets whose request carries isFusionChart=true.
        if(shouldCheckFusionChart && "true".equals(request.getParameter("isFusionChart"))){
            if(request.getAttribute("fusionData")!=null){
                JSONObject chartData = (JSONObject) request.getAttribute("fusionData");
                // For widget 12 and report 305 the key is Dashboard_Graph_12_305; a stored graph
                // type replaces the generated one only when DashBoardUtil accepts it.
                String graphTypePrefKey = "Dashboard_Graph_"+widgetId+"_"+request.getParameter("report_id");
                String cachedGraphType = ServiceDeskUtil.getInstance().getUserPreference(request, graphTypePrefKey);
                if(cachedGraphType != null && DashBoardUtil.getInstance().isValidGraphType(cachedGraphType)){
                    chartData.put("graphType", cachedGraphType);
                }
                request.removeAttribute("fusionData");
                response.getWriter().write(chartData.toString());
                return mapping.findForward(null);
            }else{
                // Reached when the chart generator stored no fusionData attribute for this
                // request.
                throw new Exception("FusionChart data creation unhandled for reportid : "+report_id+", reportType: "+reportType);
            }
        }else{
            // Matrix widgets, unknown widgets and chart requests without isFusionChart=true render
            // through the showWidget forward from the attributes set above.
            return mapping.findForward(forwardTo);
        }
    }
}
