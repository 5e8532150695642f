/*
 * Describes each dashboard widget as an enum constant and turns it into the JSON a dashboard page
 * uses to show it: module name, content URL, graph flag, title and, for most widgets, dropdown
 * groups of options. Every constant carries a module index into four parallel module arrays, a
 * widget number, a default graph flag and the report names whose widget ids and titles come from
 * DashBoardUtil. getWidgetDetailJson reads the account's saved preference through ServiceDeskUtil
 * to pick the selected option and falls back to a fixed default when none is stored. For
 * All_Assets, isGraphBasedReport saves the firstGraph preference that its later calls read back.
 */
package com.calvodex.servicedesk.dashboard.util;

import com.adventnet.client.util.web.WebClientUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every constant overrides the abstract getWidgetDetailJson and takes the other behaviour from the
 * defaults near the end, which some constants override for their URL, i18n key, graph decision or
 * preference name. The constructor arguments are, in order: the module index (0 to 6, into MODULES
 * and its three parallel arrays), the widget number (1 to 31 in declaration order), the graph flag
 * and the report names.
 */
public enum DashBoardWidgetDetailsEnum {
	/**
	 * A non-graph request table grouped by one field the user picks. This constant's own methods
	 * never use its report name as a widget id, and it supplies its own base URL and i18n key
	 * instead of the defaults that would look one up.
	 */
	RequestsBy(0, 1, false, new String[]{"Request_by_*"}){
		public String getOrigBaseUrl(){
			return "/reports/CreateReportTable.jsp";
		}
		
		public String getI18nKey() {
			return "sdp.dashboard.widgets.requestsby";
		}
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject reqStatusMap = new JSONObject();
			reqStatusMap.put("module", MODULES[moduleIndex]);
			// The REPORT-TYPE preference holds a key of REQ_BY_OPTIONS_MAP. With nothing stored,
			// the widget groups by AaaUser, which is shown under the technician label.
			String type = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "REPORT-TYPE");
			if (type == null) {
				type = "AaaUser";
			}
			String reportType = type;
			// A base URL given by the caller wins; otherwise the JSP from getOrigBaseUrl is used.
			String repByTypeUrl = baseUrl != null ? baseUrl : getOrigBaseUrl();
			reqStatusMap.put("isgraph", isGraphBasedReport);
			// Picks the separator so that the new parameters join any existing query string. For
			// example, with site "2" and the default type, the result is
			// "/reports/CreateReportTable.jsp?site=2&type=AaaUser"; a base URL that already
			// contains "?" gets "&site=2&type=AaaUser" instead.
			String urlConj = repByTypeUrl.contains("?") ? "&" : "?"; 
			reqStatusMap.put("url", repByTypeUrl + urlConj + "site=" + siteId + "&type=" + reportType);
			// onchangeurl is the bare base URL, without the site or type parameters that url
			// carries.
			reqStatusMap.put("onchangeurl", repByTypeUrl);
			reqStatusMap.put("widgetid", data_widgetid);
			// The title formats the dynamic-title key with the translated label of the current
			// type, so the stored preference must be one of the map's keys for the inner lookup to
			// find an i18n key.
			reqStatusMap.put("widget_displayname", bnd.getString("sdp.dashboard.reqby.dynamicTitle", 
					new Object[]{ bnd.getString(REQ_BY_OPTIONS_MAP.get(reportType)) }));

			JSONObject group = new JSONObject();
			group.put("name", "type");
			group.put("title", bnd.getString(WIDGET_TYPE_DROPDOWN_TITLE)); 
			group.put("selected_option", reportType);
			// onchange_dynamic_title carries the same key that was used to build
			// widget_displayname above.
			group.put("onchange_dynamic_title", "sdp.dashboard.reqby.dynamicTitle");
			
			// Translates each map value once. The LinkedHashMap copy keeps the put order of the
			// static block, so the dropdown lists technician, category, level, priority and mode
			// in that order.
			Map<String, String> valToI18NVal = convertMapValuesToI18NValues(REQ_BY_OPTIONS_MAP, bnd);
			JSONArray options = new JSONArray();
			for (Iterator<Map.Entry<String, String>> itr = valToI18NVal.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, String> entry = itr.next();
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", entry.getKey());
				optionObj.put("displayname", entry.getValue());
				options.put(optionObj);
			}
			group.put("options", options);
			// optionlist is an array of groups; here it holds one group named "type", matching the
			// parameter appended to url.
			reqStatusMap.put("optionlist", new JSONArray().put(group));
			
			return reqStatusMap;
		}
	},
	
	/**
	 * A graph of request counts over a chosen time period. The period is stored under INBOUND-TYPE
	 * and defaults to last_week.
	 */
	RequestSummaryByTime(0, 2, true, new String[]{"RequestSummaryByTime"}) {
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, String baseUrl) throws Exception {
			JSONObject reqSummaryMap = new JSONObject();
			reqSummaryMap.put("module", MODULES[moduleIndex]);
			String type = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "INBOUND-TYPE");		
			if (type==null){
                type = "last_week";  
            }
			reqSummaryMap.put("isgraph", isGraphBasedReport);
			// The widget id comes from the single report name. If that id were 12, url would be
			// "/WidgetDetails.do?widgetId=12&type=last_week", while onchangeurl stops after
			// "widgetId=12".
			String reqByTimeId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 

			reqSummaryMap.put("url",baseUrl + urlConj + "widgetId=" + reqByTimeId + "&type=" + type);
			reqSummaryMap.put("onchangeurl",baseUrl + urlConj + "widgetId=" + reqByTimeId);
			reqSummaryMap.put("widgetid",data_widgetid);
			reqSummaryMap.put("widget_displayname",bnd.getString(DashBoardUtil.getInstance().getWidgetDisplayName(reqByTimeId)));

			JSONObject group = new JSONObject();
			group.put("name", "type");
			group.put("title", bnd.getString(TIMEPERIOD_DROPDOWN_TITLE));
			group.put("selected_option", type);
			// The options come from REQ_BY_TIME_OPTIONS_MAP in the order this_week, last_week,
			// this_month, last_month. Unlike RequestsBy, this group sets no
			// onchange_dynamic_title, and the title stays the widget's own display name.
			Map<String, String> valToI18NVal = convertMapValuesToI18NValues(REQ_BY_TIME_OPTIONS_MAP, bnd);
			JSONArray options = new JSONArray();
			for (Iterator<Map.Entry<String, String>> itr = valToI18NVal.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, String> entry = itr.next();
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", entry.getKey());
				optionObj.put("displayname", entry.getValue());
				options.put(optionObj);
			}
			group.put("options", options);
			reqSummaryMap.put("optionlist", new JSONArray().put(group));
			return reqSummaryMap;
		}
	},
	
	/**
	 * A non-graph task table with no dropdown and no onchangeurl. Its url ends with
	 * viewFullReport=false whichever base URL is used.
	 */
	TaskSummary(0, 3, false, new String[]{"TaskSummary"}){
		public String getOrigBaseUrl(){
			return "/dashboard/CreateTaskTable.jsp";
		}
		
		public String getI18nKey() {
			return "sdp.dashboard.tasksummary.widget.label";
		}
		
		 public JSONObject getWidgetDetailJson(com.adventnet.servicedesk.utils.SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				 String baseUrl) throws Exception {
			 JSONObject taskStatusMap = new JSONObject();
			 taskStatusMap.put("module", MODULES[moduleIndex]);
			 String repByTypeUrl = baseUrl != null ? baseUrl : getOrigBaseUrl();
	         String urlConj = repByTypeUrl.contains("?") ? "&" : "?"; 
	         taskStatusMap.put("isgraph", isGraphBasedReport);
	         taskStatusMap.put("url",repByTypeUrl +  urlConj + "viewFullReport=false");
	         taskStatusMap.put("widgetid",data_widgetid);
	         taskStatusMap.put("widget_displayname",bnd.getString("sdp.dashboard.tasksummary.widget.label"));
	         return taskStatusMap;
	     }
	},
	
	/**
	 * A pie chart whose option ids are widget ids, not report names. By index, the four report
	 * names are level, priority, mode and category, and the option labels below follow that index
	 * order.
	 */
	OpenRequestPieChart(0, 4, true, 
			new String[]{"OpenRequestsByLevel","OpenRequestsByPriority","OpenRequestsByMode","OpenRequestsByCategory"}) {
		
		public String getI18nKey() {
			return "sdp.dashboard.widgets.openrequests";
		}
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject openReqPieChartMap = new JSONObject();
			openReqPieChartMap.put("module", MODULES[moduleIndex]);	//No I18N
			// The preference already holds a widget id and goes into the URL as it is. When no
			// preference is stored, the widget id of OpenRequestsByPriority is used.
			String pieChartWidgetId = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "DASHBOARD-OPENREQ-PIECHART-WID");
			if(pieChartWidgetId == null){
				pieChartWidgetId = DashBoardUtil.getInstance().getWidgetId("OpenRequestsByPriority");
			}
			openReqPieChartMap.put("isgraph", isGraphBasedReport);
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
			openReqPieChartMap.put("url", baseUrl + urlConj + "widgetId=" + pieChartWidgetId);
			// onchangeurl is the bare base URL. The group is named "widgetId", which is the
			// parameter whose value differs between the options.
			openReqPieChartMap.put("onchangeurl", baseUrl);
			openReqPieChartMap.put("widgetid", data_widgetid);
			openReqPieChartMap.put("widget_displayname",bnd.getString(DashBoardUtil.getInstance().
					getWidgetDisplayName(pieChartWidgetId)));

			// Each option is built by index into widgetReportNames. Reordering the report names in
			// the constant would therefore change which label each widget id is shown with.
			JSONObject optionObj = new JSONObject();
			JSONArray options = new JSONArray();     
			optionObj.put("id", DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]));
			optionObj.put("displayname", bnd.getString("sdp.requests.common.level"));
			options.put(optionObj);
			
			optionObj = new JSONObject();
			optionObj.put("id", DashBoardUtil.getInstance().getWidgetId(widgetReportNames[1]));
			optionObj.put("displayname", bnd.getString("sdp.requests.common.priority"));
			options.put(optionObj);
			
			optionObj = new JSONObject();
			optionObj.put("id", DashBoardUtil.getInstance().getWidgetId(widgetReportNames[2]));
			optionObj.put("displayname", bnd.getString("sdp.requests.common.mode"));
			options.put(optionObj);
			
			optionObj = new JSONObject();
			optionObj.put("id", DashBoardUtil.getInstance().getWidgetId(widgetReportNames[3]));
			optionObj.put("displayname", bnd.getString("sdp.requests.common.category"));
			options.put(optionObj);
			
			JSONObject group = new JSONObject();
			group.put("name", "widgetId");
			group.put("title", bnd.getString(WIDGET_TYPE_DROPDOWN_TITLE));
			group.put("selected_option", pieChartWidgetId);
			group.put("onchange_dynamic_title", "sdp.dashboard.openreqby.dynamicTitle");
			
			group.put("options", options);
			openReqPieChartMap.put("optionlist", new JSONArray().put(group));
			
			return openReqPieChartMap;
		}
	},
	
	/**
	 * Same layout as OpenRequestPieChart, with five options. By index, the labels are priority,
	 * queue (for SLAViolationByGroup), technician, level and category, and the default widget is
	 * SLAViolationByPriority.
	 */
	SLAViolatedChart(0, 5, true, 
			new String[]{"SLAViolationByPriority","SLAViolationByGroup","SLAViolationByTechnician","SLAViolationByLevel","SLAViolationByCategory"}) {
		
		public String getI18nKey() {
			return "sdp.dashboard.widgets.slaviolation";
		}
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject slaViolatedChartMap = new JSONObject();
			slaViolatedChartMap.put("module", MODULES[moduleIndex]);	//No I18N
			// Like the pie chart, this preference stores a widget id, so the stored value and the
			// option ids below are compared as widget ids.
			String slaViolatedWidgetId = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "DASHBOARD-SLA-VIOLATED-WID");
			if(slaViolatedWidgetId == null){
				slaViolatedWidgetId = DashBoardUtil.getInstance().getWidgetId("SLAViolationByPriority");
			}
			slaViolatedChartMap.put("isgraph", isGraphBasedReport);
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
			slaViolatedChartMap.put("url",baseUrl +  urlConj + "widgetId=" + slaViolatedWidgetId);
			slaViolatedChartMap.put("widget_displayname",bnd.getString(DashBoardUtil.getInstance().
					getWidgetDisplayName(slaViolatedWidgetId)));
			slaViolatedChartMap.put("onchangeurl", baseUrl);
			slaViolatedChartMap.put("widgetid",data_widgetid);
			
			JSONObject optionObj = new JSONObject();
			JSONArray options = new JSONArray();     
			optionObj.put("id", DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]));
			optionObj.put("displayname", bnd.getString("sdp.requests.common.priority"));
			options.put(optionObj);
			
			optionObj = new JSONObject();
			optionObj.put("id", DashBoardUtil.getInstance().getWidgetId(widgetReportNames[1]));
			optionObj.put("displayname", bnd.getString("sdp.requests.common.queue"));
			options.put(optionObj);
			
			optionObj = new JSONObject();
			optionObj.put("id", DashBoardUtil.getInstance().getWidgetId(widgetReportNames[2]));
			optionObj.put("displayname", bnd.getString("sdp.requests.common.technician"));
			options.put(optionObj);
			
			optionObj = new JSONObject();
			optionObj.put("id", DashBoardUtil.getInstance().getWidgetId(widgetReportNames[3]));
			optionObj.put("displayname", bnd.getString("sdp.requests.common.level"));
			options.put(optionObj);
			
			optionObj = new JSONObject();
			optionObj.put("id", DashBoardUtil.getInstance().getWidgetId(widgetReportNames[4]));
			optionObj.put("displayname", bnd.getString("sdp.requests.common.category"));
			options.put(optionObj);
			
			JSONObject group = new JSONObject();
			group.put("name", "widgetId");
			group.put("title", bnd.getString(WIDGET_TYPE_DROPDOWN_TITLE));
			group.put("selected_option", slaViolatedWidgetId);
			group.put("onchange_dynamic_title", "sdp.dashboard.slaviolationby.dynamicTitle");
			group.put("options", options);
			
			slaViolatedChartMap.put("optionlist", new JSONArray().put(group));
			
			return slaViolatedChartMap;
		}
	},
	
	/**
	 * Single-report graphs like this one emit only module, isgraph, url, widgetid and a title
	 * taken from the widget's own display name. They have no optionlist and no onchangeurl.
	 */
	NewOpenRequests(0, 6, true, new String[]{"NewOpenRequests"}) {
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject angChartMapNewOpen = new JSONObject();
			angChartMapNewOpen.put("module",MODULES[moduleIndex]);		// No I18N
			angChartMapNewOpen.put("isgraph",isGraphBasedReport);
			String openReqWidgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			angChartMapNewOpen.put("widget_displayname",bnd.getString(DashBoardUtil.getInstance().
					getWidgetDisplayName(openReqWidgetId)));
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
			angChartMapNewOpen.put("url",baseUrl +  urlConj + "widgetId=" + openReqWidgetId);
			angChartMapNewOpen.put("widgetid",data_widgetid);
			return angChartMapNewOpen;
		}
	},
	
	/**
	 * Same minimal layout as NewOpenRequests, for the SLA-violated requests report.
	 */
	SLAViolatedOpenChart(0, 7, true, new String[]{"SLAViolatedRequests"}) {
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject angChartMapSLAVioOpen = new JSONObject();
			angChartMapSLAVioOpen.put("module",MODULES[moduleIndex]);		// No I18N
			angChartMapSLAVioOpen.put("isgraph",isGraphBasedReport);
			String slaViolatedReqWidgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
			angChartMapSLAVioOpen.put("url",baseUrl +  urlConj + "widgetId=" + slaViolatedReqWidgetId);
			angChartMapSLAVioOpen.put("widget_displayname",bnd.getString(DashBoardUtil.getInstance().
					getWidgetDisplayName(slaViolatedReqWidgetId)));
			angChartMapSLAVioOpen.put("widgetid",data_widgetid);
			return angChartMapSLAVioOpen;
		}
	},
	
	/**
	 * Same minimal layout as NewOpenRequests, for the report on requests approaching their SLA.
	 */
	ApproachingSLA(0, 8, true, new String[]{"RequestsApprochingSLA"}) {
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject angChartMapApprSLA = new JSONObject();
			angChartMapApprSLA.put("module",MODULES[moduleIndex]);		//No I18N
			angChartMapApprSLA.put("isgraph",isGraphBasedReport);
			String slaApproachingWidgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
			angChartMapApprSLA.put("url",baseUrl +  urlConj + "widgetId=" + slaApproachingWidgetId);
			angChartMapApprSLA.put("widget_displayname",bnd.getString(DashBoardUtil.getInstance().
					getWidgetDisplayName(slaApproachingWidgetId)));
			angChartMapApprSLA.put("widgetid",data_widgetid);
			return angChartMapApprSLA;
		}
	},
	
	/**
	 * Returns a one-element array holding the widget's criteria object for its report. The same
	 * object is passed below as the format argument of the display name.
	 */
	RequestReceived(0, 9, true, new String[]{"RequestsReceivedInLastXDays"}) {
		public JSONArray getI18nParam() throws Exception {
			JSONArray params = new JSONArray();
			String reqReceivedWidgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			params.put(DashBoardUtil.getInstance().getWidgetCriteriaObj(reqReceivedWidgetId, "RequestsReceivedInLastXDays"));
			return params;
		}

		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject reqReceivedChart = new JSONObject();
			reqReceivedChart.put("module",MODULES[moduleIndex]);		//No I18N
			reqReceivedChart.put("isgraph",isGraphBasedReport);
			String reqReceivedWidgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
			reqReceivedChart.put("url",baseUrl +  urlConj + "widgetId=" + reqReceivedWidgetId);
			// The display-name key is formatted with the widget's criteria object, so the title
			// depends on the stored criteria and not only on a fixed bundle string.
			reqReceivedChart.put("widget_displayname",bnd.getString(
					DashBoardUtil.getInstance().getWidgetDisplayName(reqReceivedWidgetId),
					new Object[]{DashBoardUtil.getInstance().getWidgetCriteriaObj(reqReceivedWidgetId,"RequestsReceivedInLastXDays")}));
			reqReceivedChart.put("widgetid",data_widgetid);
			return reqReceivedChart;
		}
	},

	/**
	 * Mirrors RequestReceived for the closed-requests report, including the criteria object used
	 * both as the i18n parameter and as the title argument.
	 */
	RequestClosed(0, 10, true,new String[]{"RequestsClosedInLastXDays"}) {
		public JSONArray getI18nParam() throws Exception {
			JSONArray params = new JSONArray();
			String reqClosedWidgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			params.put(DashBoardUtil.getInstance().getWidgetCriteriaObj(reqClosedWidgetId, "RequestsClosedInLastXDays"));
			return params;
		}

		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject reqClosedChart = new JSONObject();
			reqClosedChart.put("module",MODULES[moduleIndex]);		//No I18N
			reqClosedChart.put("isgraph",isGraphBasedReport);
			String reqClosedWidgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
			reqClosedChart.put("url",baseUrl +  urlConj + "widgetId=" + reqClosedWidgetId);
			reqClosedChart.put("widget_displayname",bnd.getString(
					DashBoardUtil.getInstance().getWidgetDisplayName(reqClosedWidgetId),
					new Object[]{DashBoardUtil.getInstance().getWidgetCriteriaObj(reqClosedWidgetId,"RequestsClosedInLastXDays")}));
			reqClosedChart.put("widgetid",data_widgetid);
			return reqClosedChart;
		}
	},
	
	/**
	 * A change graph with two dropdown groups. MOD comes from CHANGE_DROPDOWN_MAP (change type,
	 * priority, urgency, impact), and TIMEPERIOD comes from the shared seven-option list.
	 */
	ChangeChart(2, 11, true, new String[]{"ChangeByType"}) {
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
	    	JSONObject viewJson = new JSONObject();
    		viewJson.put("module", MODULES[moduleIndex]);		//No I18N
	    	viewJson.put("isgraph",isGraphBasedReport);
    		viewJson.put("widgetid",data_widgetid);
    		String changebyTypeWidgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
    		viewJson.put("widget_displayname",bnd.getString(
    				DashBoardUtil.getInstance().getWidgetDisplayName(changebyTypeWidgetId)));
    		baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
    		viewJson.put("url",baseUrl +  urlConj + "widgetId=" + changebyTypeWidgetId);
    		JSONArray options = new JSONArray();
    		// These preferences may be null. With org.json, put with a null value drops the key,
    		// so the group then has no selected_option.
    		String selectedOption = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "CHANGE-TYPE-VIEW");
    		options.put(getBirdsViewTypeDropdownJson(CHANGE_DROPDOWN_MAP, selectedOption, bnd));
    		selectedOption = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "CHANGE-TYPE-TimePeriod-VIEW");
    		options.put(getBirdsViewTimePeriodDropdownJson(selectedOption, bnd));
    		viewJson.put("optionlist", options);
    		// onchangeurl here equals url and already carries widgetId. The dropdown values use
    		// the separate MOD and TIMEPERIOD names.
    		viewJson.put("onchangeurl", baseUrl +  urlConj + "widgetId=" + changebyTypeWidgetId);
    		
    		return viewJson;
	    }
	},
	
	/**
	 * A non-graph approved-changes JSP. Its url is the base URL alone, and it has one TIMEPERIOD
	 * group whose selection is stored under CHANGE-PLAN-TYPE-VIEW.
	 */
	ChangePlan(2, 12, false, new String[]{"ApprovedChages"}) {
		public String getOrigBaseUrl(){
			return "/change/ChangePlan.jsp";
		}
		
		public String getI18nKey() {
			return "sdp.home.summary.apprchanges";
		}
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject viewJson = new JSONObject();
    		viewJson.put("module",MODULES[moduleIndex]);		//No I18N
    		viewJson.put("isgraph",isGraphBasedReport);
    		viewJson.put("widgetid",data_widgetid);
    		viewJson.put("widget_displayname",bnd.getString("sdp.home.summary.apprchanges"));
    		String url = baseUrl != null ? baseUrl : getOrigBaseUrl();
    		viewJson.put("url", url);
    		JSONArray options = new JSONArray();
    		// A null preference leaves the group without selected_option, for the same org.json
    		// reason as in ChangeChart.
    		String selectedOption = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "CHANGE-PLAN-TYPE-VIEW");
    		options.put(getBirdsViewTimePeriodDropdownJson(selectedOption, bnd));
    		viewJson.put("optionlist", options);
    		viewJson.put("onchangeurl", url);
    		return viewJson;
	    }
	},
	
	/**
	 * A non-graph unapproved-changes JSP with no dropdowns and no onchangeurl.
	 */
	UnapprovedChanges(2, 13, false, new String[]{"UnapprovedChanges"}) {
		public String getOrigBaseUrl(){
			return "/change/UnapprovedChanges.jsp";
		}
		
		public String getI18nKey() {
			return "sdp.home.summary.unapprchanges";
		}
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject viewJson = new JSONObject();
    		viewJson.put("module",MODULES[moduleIndex]);		//No I18N
    		viewJson.put("isgraph",isGraphBasedReport);
    		viewJson.put("widgetid",data_widgetid);
    		viewJson.put("widget_displayname",bnd.getString("sdp.home.summary.unapprchanges"));
    		String url = baseUrl != null ? baseUrl : getOrigBaseUrl();
    		viewJson.put("url", url);
    		return viewJson;
	    }
	},
	
	/**
	 * A problem graph with only the MOD group, built from PROBLEM_DROPDOWN_MAP (priority, urgency,
	 * impact). The selection is stored under PROBLEM-TYPE-VIEW.
	 */
	ProblemChart(3, 14, true, new String[]{"ProblemByType"}) {
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject viewJson = new JSONObject();
    		viewJson.put("module",MODULES[moduleIndex]);		//No I18N
    		viewJson.put("isgraph",isGraphBasedReport);
    		viewJson.put("widgetid",data_widgetid);
    		String problembyTypeWidgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
    		viewJson.put("widget_displayname",bnd.getString(
    				DashBoardUtil.getInstance().getWidgetDisplayName(problembyTypeWidgetId)));
    		baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
    		viewJson.put("url",baseUrl +  urlConj + "widgetId=" + problembyTypeWidgetId);
    		JSONArray options = new JSONArray();
    		String selectedOption = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "PROBLEM-TYPE-VIEW");
    		options.put(getBirdsViewTypeDropdownJson(PROBLEM_DROPDOWN_MAP, selectedOption, bnd));
    		viewJson.put("optionlist", options);
    		viewJson.put("onchangeurl", baseUrl +  urlConj + "widgetId=" + problembyTypeWidgetId);
    		return viewJson;
	    }
	},
	
	/**
	 * The only constant whose content switches between a non-graph page and graphs. Report 0,
	 * AssetSummary, is the asset home page, and reports 1 to 3 are graphs. It is also the only
	 * constant that reports hasMultiBaseUrl as true.
	 */
	All_Assets(1, 15, true, new String[]{"AssetSummary","ResourcesBySite","ResourcesByRegion","ResourcesByState"}) {
		public String getI18nKey() {
			return "sdp.dashboard.widgets.allassets";
		}
		
		// Reads requiredGraph as a String[] from the parameter map and saves the matching report
		// name as the current account's firstGraph preference. It returns true for any report
		// except AssetSummary.
		public boolean isGraphBasedReport(Map requestParamMap) {
			final List<String> reportNameInList=Arrays.asList(widgetReportNames);
			final Object reqGraphVal = requestParamMap.get("requiredGraph");
			int pos=0;
			// The empty if body keeps pos only when the name is found. For example,
			// {"ResourcesByRegion"} gives pos 2, saves ResourcesByRegion and returns true. A
			// missing value, an empty array or an unknown name such as {"Foo"} (where indexOf
			// assigns -1) falls to pos 0, which saves AssetSummary and returns false.
			if ((reqGraphVal != null && ((String[])reqGraphVal).length > 0) && (pos = reportNameInList.indexOf(((String[])reqGraphVal)[0])) >= 0);
			else pos = 0;
			
			// A failure to save is printed and ignored. The return value is still based on pos,
			// but firstGraph then keeps its old value for the later getOrigBaseUrl and
			// getWidgetDetailJson calls.
			try{
				ServiceDeskUtil.getInstance().setUserPreference(WebClientUtil.getAccountId(),"firstGraph",widgetReportNames[pos]);
			}catch(Exception e){
				e.printStackTrace();
			}
			return pos > 0;
		}
		
		// Reads the firstGraph preference saved by isGraphBasedReport. AssetSummary, or no stored
		// value, selects the asset home page with its fixed query; any other report selects
		// WidgetDetails.do.
		public String getOrigBaseUrl() {
			String firstGraph = null;
			try{
				firstGraph = ServiceDeskUtil.getInstance().getUserPreference(WebClientUtil.getAccountId(),"firstGraph");
			}catch(Exception ee){
				ee.printStackTrace();
			}
			if(firstGraph == null){
				firstGraph = "AssetSummary";
			}
			String origUrl = "AssetSummary".equals(firstGraph) ? 
							"/AssetHomePage.do?requiredGraph=AssetSummary&layoutPosition=first" :"/WidgetDetails.do";
			return origUrl;
		}
		
		public boolean hasMultiBaseUrl() {
			return true;
		}
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject allAssets = new JSONObject();
			allAssets.put("module", MODULES[moduleIndex]);		//No I18N
			// The same firstGraph rule sets both the URL and isgraph here. It replaces the
			// constant's isGraphBasedReport field, which is true.
			String firstGraph = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "firstGraph");
			if(firstGraph == null){
				firstGraph = "AssetSummary";
			}
			boolean isGraph = !"AssetSummary".equals(firstGraph);
			String url ;
			String dispName;
			// The null check is needed because baseUrl has not been replaced by a default at this
			// point. With no base URL, the separator is "?", which suits both built-in URLs
			// because neither has a query.
			String urlConj = baseUrl != null && baseUrl.contains("?") ? "&" : "?"; 
			String assetWidgetId = DashBoardUtil.getInstance().getWidgetId(firstGraph);
			String assetSummayPrefixUrl = baseUrl != null ? baseUrl : "/AssetHomePage.do";
			String assetSummarySuffixUrl = "requiredGraph=AssetSummary&layoutPosition=first";
			// With a caller base URL, both branches share that URL. Without one, graphs go to
			// /WidgetDetails.do and the summary goes to /AssetHomePage.do.
			String graphicReportUrl = baseUrl != null ? baseUrl : 
				"/WidgetDetails.do";
			// For example, firstGraph ResourcesBySite with no base URL gives
			// "/WidgetDetails.do?widgetId=" plus that report's widget id. With no firstGraph
			// stored, the result is
			// "/AssetHomePage.do?requiredGraph=AssetSummary&layoutPosition=first".
			if(isGraph){
				url = graphicReportUrl +  urlConj + "widgetId=" + assetWidgetId ;
				dispName = bnd.getString(DashBoardUtil.getInstance().
						getWidgetDisplayName(assetWidgetId));
				
			}else{
				url = assetSummayPrefixUrl +  urlConj + assetSummarySuffixUrl;
				dispName = bnd.getString("sdp.inventory.lhsViews.asset");
			}
			allAssets.put("url",url);
			allAssets.put("isgraph", isGraph);
			allAssets.put("widgetid",data_widgetid);
			// groupType 2 is set only by this constant. It goes with options whose displayname is
			// a nested object rather than a plain string.
			allAssets.put("groupType", 2);
			allAssets.put("widget_displayname", dispName);
			
			JSONObject group = new JSONObject();
			// The group is keyed by report name (requiredGraph), so selected_option is firstGraph
			// itself and the option ids are report names, not widget ids.
			group.put("name", "requiredGraph");
			group.put("title", bnd.getString(WIDGET_TYPE_DROPDOWN_TITLE));
			group.put("selected_option", firstGraph);
			JSONArray options = new JSONArray();
			// Starts at index 1 so the three graphs come first. Each graph option carries its own
			// onchangeurl with both widgetId and requiredGraph, plus isgraph true.
			for(int i=1,len = widgetReportNames.length; i<len; i++) {							 
				String widName = widgetReportNames[i];
				JSONObject optionDetail = new JSONObject();
				// assetWidgetId is reused here; the url and dispName built from firstGraph were
				// already fixed above.
				assetWidgetId = DashBoardUtil.getInstance().getWidgetId(widName);
				optionDetail.put("displayname",bnd.getString(DashBoardUtil.getInstance().
						getWidgetDisplayName(assetWidgetId)));
				optionDetail.put("onchangeurl", graphicReportUrl +  
						urlConj + "widgetId=" + assetWidgetId + "&" +
						"requiredGraph=" + widName);
				optionDetail.put("isgraph", true);
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", widName);
				optionObj.put("displayname", optionDetail);
				options.put(optionObj);							
												
			}
			// AssetSummary is added last. It points at the summary page with isgraph false, so the
			// two kinds of option can switch the widget between page and graph.
			String widgetName = widgetReportNames[0];
			JSONObject optionDetail = new JSONObject();
			optionDetail.put("onchangeurl", assetSummayPrefixUrl +  urlConj + assetSummarySuffixUrl);
			optionDetail.put("isgraph", false);
			optionDetail.put("displayname",bnd.getString("sdp.inventory.lhsViews.asset"));
			JSONObject optionObj = new JSONObject();
			optionObj.put("id", widgetName);
			optionObj.put("displayname",optionDetail);
			options.put(optionObj);
			group.put("options", options);
			allAssets.put("optionlist", new JSONArray().put(group));
			
			return allAssets;
		}
	},
	
	/**
	 * Asset graphs over workstations. The selected report is kept in the thirdGraph preference
	 * (default WSByOS), and each of the nine reports is offered by widget id.
	 */
	WorkStations(1, 16, true, new String[]{"WSByOS",	"WSByDomain", "WSByManufacturer",
			"WSByProcessorType", "WSByDepartment", "WSBySite",
			"WSByRegion",
			"WSUnaudited","WSByStates"
			}) {
		public String getI18nKey() {
			return "sdp.header.workstation";
		}
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject wsWidgetJson = new JSONObject();
			wsWidgetJson.put("module", MODULES[moduleIndex]);		//No i18N
			// is_limited_data is set only by this constant.
			wsWidgetJson.put("is_limited_data", true);
			String thirdGraph = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "thirdGraph");
			if(thirdGraph == null){
				thirdGraph = "WSByOS";
			}
			String widgetId;
			wsWidgetJson.put("isgraph", isGraphBasedReport);
			widgetId = DashBoardUtil.getInstance().getWidgetId(thirdGraph);
			wsWidgetJson.put("widgetid", data_widgetid);
			// The title does not come from the bundle. It is the visible ComponentType name whose
			// internal component type name matches "Workstation", read from the cached data
			// object.
			wsWidgetJson.put("widget_displayname",getEditedProductType("Workstation"));		//No I18N
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
			wsWidgetJson.put("url", baseUrl +  urlConj + "widgetId=" + widgetId);
			wsWidgetJson.put("onchangeurl", baseUrl);
			JSONObject group = new JSONObject();
			// The empty group is attached first and filled afterwards. This works because
			// JSONArray keeps the object reference, so the later puts appear in the returned JSON.
			wsWidgetJson.put("optionlist", new JSONArray().put(group));
			
			group.put("name", "widgetId");
			group.put("title", bnd.getString(WIDGET_TYPE_DROPDOWN_TITLE));
			// selected_option gets the widget id of thirdGraph before the loop below reuses
			// widgetId for each option.
			group.put("selected_option", widgetId);
			JSONArray options = new JSONArray();
			group.put("options", options);
			for(String widName:widgetReportNames){
				widgetId = DashBoardUtil.getInstance().getWidgetId(widName);
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", widgetId);
				optionObj.put("displayname",bnd.getString(DashBoardUtil.getInstance().
						getWidgetDisplayName(widgetId)));
				options.put(optionObj);
			}
			return wsWidgetJson;
		}
	},
	
	/**
	 * Same pattern as WorkStations, using the fourthGraph preference (default SWVendorNC) over six
	 * software reports. The title comes from the bundle.
	 */
	Software(1, 17, true, new String[]{"SWVendorsByVolume","MicrosoftCompliance","AllSWCompliance",
			"SWRarelyUsed","SWByCategory","SWVendorNC"}) {
		
		public String getI18nKey() {
			return "sdp.inventory.wsDetailView.tabHeader.software";
		}
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject swJson = new JSONObject();
			swJson.put("module", MODULES[moduleIndex]);		//No i18N
			swJson.put("isgraph", isGraphBasedReport);
			String fourthGraph = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "fourthGraph");
			if(fourthGraph == null){
				fourthGraph = "SWVendorNC";
			}
			String widgetId;
			widgetId = DashBoardUtil.getInstance().getWidgetId(fourthGraph);
			swJson.put("widgetid", data_widgetid);
			swJson.put("widget_displayname",bnd.getString("sdp.inventory.wsDetailView.tabHeader.software"));
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
			swJson.put("url", baseUrl +  urlConj + "widgetId=" + widgetId);
			swJson.put("onchangeurl", baseUrl);
			JSONObject group = new JSONObject();
			swJson.put("optionlist", new JSONArray().put(group));
			
			group.put("name", "widgetId");
			group.put("title", bnd.getString(WIDGET_TYPE_DROPDOWN_TITLE));
			group.put("selected_option", widgetId);
			JSONArray options = new JSONArray();
			group.put("options", options);
			for(String widName : widgetReportNames){
				widgetId = DashBoardUtil.getInstance().getWidgetId(widName);
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", widgetId);
				optionObj.put("displayname",bnd.getString(DashBoardUtil.getInstance().
						getWidgetDisplayName(widgetId)));
				options.put(optionObj);
			}
			return swJson;
		}
	},
	
	/**
	 * Same pattern, using the secondGraph preference (default ContractSummary) over the PO and
	 * contract summaries.
	 */
	PO_Contracts(1, 18, true, new String[]{"POSummary","ContractSummary"}){
		public String getI18nKey() {
			return "sdp.inventory.assethome.po&contracts";
		}

		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject poAndContractJson = new JSONObject();
			poAndContractJson.put("module", MODULES[moduleIndex]);		//No i18N
			String secondGraph = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "secondGraph");
			if(secondGraph == null){
				secondGraph = "ContractSummary";
			}
			String widgetId;
			poAndContractJson.put("isgraph", isGraphBasedReport);
			widgetId = DashBoardUtil.getInstance().getWidgetId(secondGraph);
			poAndContractJson.put("widgetid", data_widgetid);
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
			poAndContractJson.put("url", baseUrl +  urlConj + "widgetId=" + widgetId);
			poAndContractJson.put("widget_displayname",bnd.getString("sdp.inventory.assethome.po&contracts"));
			poAndContractJson.put("onchangeurl", baseUrl);
			JSONObject group = new JSONObject();
			poAndContractJson.put("optionlist", new JSONArray().put(group));
			
			group.put("name", "widgetId");
			group.put("title", bnd.getString(WIDGET_TYPE_DROPDOWN_TITLE));
			group.put("selected_option", widgetId);
			JSONArray options = new JSONArray();
			group.put("options", options);
			for(String widName : widgetReportNames){
				widgetId = DashBoardUtil.getInstance().getWidgetId(widName);
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", widgetId);
				optionObj.put("displayname",bnd.getString(DashBoardUtil.getInstance().
						getWidgetDisplayName(widgetId)));
				options.put(optionObj);
			}
			return poAndContractJson;
		}
	},
	
	// Single Widget
	POSummaryDetails(4, 19, true, new String[]{"POSummary"}){
		// A standalone PO summary graph under the Purchase module, with the minimal single-report
		// layout.
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject poJson = new JSONObject();
			poJson.put("module", MODULES[moduleIndex]);		//No i18N
			poJson.put("isgraph", isGraphBasedReport);
			String widgetId;
			widgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			poJson.put("widgetid", data_widgetid);
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
			poJson.put("url", baseUrl +  urlConj + "widgetId=" + widgetId);
			poJson.put("widget_displayname",bnd.getString(DashBoardUtil.getInstance().
					getWidgetDisplayName(widgetId)));
			return  poJson;
		}
		
		// Returns the name that PO_Contracts gets from the default, "Dashboard_Graph_" +
		// "PO_Contracts". Both single widgets therefore share the combined widget's graph-type
		// preference.
		public String getGraphTypePreferenceName() throws Exception {
			return "Dashboard_Graph_PO_Contracts";
		}
	},
	
	/**
	 * A standalone contract summary graph under the Contract module (index 5), with the minimal
	 * single-report layout.
	 */
	ContractSummaryDetails(5, 20, true, new String[]{"ContractSummary"}){
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
			JSONObject contractJson = new JSONObject();
			contractJson.put("module", MODULES[moduleIndex]);		//No i18N
			contractJson.put("isgraph", isGraphBasedReport);
			String widgetId;
			widgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			contractJson.put("widgetid", data_widgetid);
			baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
			contractJson.put("url", baseUrl + urlConj + "widgetId=" + widgetId);
			contractJson.put("widget_displayname",bnd.getString(DashBoardUtil.getInstance().
					getWidgetDisplayName(widgetId)));
			return  contractJson;
		}
		
		// Shares the PO_Contracts graph-type preference name, exactly as POSummaryDetails does.
		public String getGraphTypePreferenceName() throws Exception {
			return "Dashboard_Graph_PO_Contracts";
		}
	},
	
	//Static Widgets 
	
	PurchaseSummaryPage(4, 21, false, new String[]{}) {
		public String getOrigBaseUrl(){
			return "/jsp/PurchaseSummaryPage.jsp";
		}
		
		// This constant and ContractSummaryPage are the only ones with no report names, which
		// makes isUnsupportedWidget true for them. Each overrides getI18nKey, because the default
		// would read index 0 of an empty array.
		public String getI18nKey() {
			return "sdp.home.global.purchase.title";
		}
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject viewJson = new JSONObject();
    		viewJson.put("module", MODULES[moduleIndex]);		// No I18N
    		viewJson.put("isgraph",isGraphBasedReport);
    		viewJson.put("widgetid",data_widgetid);
    		viewJson.put("widget_displayname",bnd.getString("sdp.home.global.purchase.title"));
    		// With no base URL, url is the JSP path with no query parameters.
    		String url = baseUrl != null ? baseUrl : getOrigBaseUrl();
    		viewJson.put("url", url);
    		return viewJson;
	    }
	},
	
	/**
	 * A non-graph contract page under module 5. Its getOrigBaseUrl returns the same JSP path as
	 * PurchaseSummaryPage.
	 */
	ContractSummaryPage(5, 22, false, new String[]{}) {
		public String getOrigBaseUrl(){
			return "/jsp/PurchaseSummaryPage.jsp";
		}
		
		public String getI18nKey() {
			return "sdp.home.global.contract.title";
		}
		
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject viewJson = new JSONObject();
    		viewJson.put("module", MODULES[moduleIndex]);		// No I18N
    		viewJson.put("isgraph",isGraphBasedReport);
    		viewJson.put("widgetid",data_widgetid);
    		viewJson.put("widget_displayname",bnd.getString("sdp.home.global.contract.title"));
    		String url = baseUrl != null ? baseUrl : getOrigBaseUrl();
    		viewJson.put("url", url);
    		return viewJson;
	    }
	},
	
	/**
	 * The project widgets from here on share one layout. Each has a type preference with a default
	 * and a url carrying widgetId and type. Each has an onchangeurl carrying only widgetId, a
	 * title formatted with the translated label of the type, and one "type" group built from a
	 * two-entry map.
	 */
	PendingProjByPriorityNType(6, 23, true, new String[] {"PendingProjByPriorityNType"}) {
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject projectbyPriortyJson = new JSONObject();
    		projectbyPriortyJson.put("module", MODULES[moduleIndex]);		// No I18N
    		String type = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "PENDING-PROJ-PRI-TYPE");
			if (type == null) {
				type = "Priority";
			}
			String widgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			projectbyPriortyJson.put("isgraph", isGraphBasedReport);
        	baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?";
			projectbyPriortyJson.put("url",baseUrl +  urlConj + "widgetId=" + widgetId + "&type=" + type);
			projectbyPriortyJson.put("onchangeurl", baseUrl + urlConj + "widgetId=" + widgetId);
    		projectbyPriortyJson.put("widgetid", data_widgetid);
    		// The label comes from PROJ_TYPE_PRIORITY_OPTIONS_MAP, so PENDING-PROJ-PRI-TYPE must
    		// hold Priority or ProjectType for the inner lookup to find a key.
    		projectbyPriortyJson.put("widget_displayname", bnd.getString("sdp.dashboard.project.pending.dynamicTitle", 
					new Object[]{ bnd.getString(PROJ_TYPE_PRIORITY_OPTIONS_MAP.get(type)) }));

			JSONObject group = new JSONObject();
			group.put("name", "type");
			// The group title is the raw type value, such as "Priority", not a bundle string as in
			// the request widgets.
			group.put("title", type);
			group.put("selected_option", type);
			

			Map<String, String> valToI18NVal = convertMapValuesToI18NValues(PROJ_TYPE_PRIORITY_OPTIONS_MAP, bnd);
			JSONArray options = new JSONArray();
			for (Iterator<Map.Entry<String, String>> itr = valToI18NVal.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, String> entry = itr.next();
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", entry.getKey());
				optionObj.put("displayname", entry.getValue());
				options.put(optionObj);
			}
			group.put("onchange_dynamic_title", "sdp.dashboard.project.pending.dynamicTitle");
			group.put("options", options);
			projectbyPriortyJson.put("optionlist", new JSONArray().put(group));
		    
    		return projectbyPriortyJson;
	    }
	},
	
	/**
	 * Offers Site or Department from PROJ_SITE_DEPT_OPTIONS_MAP and defaults to Site. It reuses
	 * the pending-project dynamic title key of PendingProjByPriorityNType.
	 */
	PendingProjBySiteNDept(6, 24, true, new String[] {"PendingProjBySiteNDept"}) {
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject projectbyPriortyJson = new JSONObject();
    		projectbyPriortyJson.put("module", MODULES[moduleIndex]);		// No I18N
    		String type = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "PENDING-PROJ-SITE-TYPE");
			if (type == null) {
				type = "Site";
			}
			String widgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			projectbyPriortyJson.put("isgraph", isGraphBasedReport);
        	baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?";
			projectbyPriortyJson.put("url",baseUrl +  urlConj + "widgetId=" + widgetId + "&type=" + type);
			projectbyPriortyJson.put("onchangeurl", baseUrl + urlConj + "widgetId=" + widgetId);
    		projectbyPriortyJson.put("widgetid", data_widgetid);
    		projectbyPriortyJson.put("widget_displayname", bnd.getString("sdp.dashboard.project.pending.dynamicTitle", 
					new Object[]{ bnd.getString(PROJ_SITE_DEPT_OPTIONS_MAP.get(type)) }));

			JSONObject group = new JSONObject();
			group.put("name", "type");
			group.put("title", type);
			group.put("selected_option", type);
			Map<String, String> valToI18NVal = convertMapValuesToI18NValues(PROJ_SITE_DEPT_OPTIONS_MAP, bnd);
			JSONArray options = new JSONArray();
			for (Iterator<Map.Entry<String, String>> itr = valToI18NVal.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, String> entry = itr.next();
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", entry.getKey());
				optionObj.put("displayname", entry.getValue());
				options.put(optionObj);
			}
			group.put("onchange_dynamic_title", "sdp.dashboard.project.pending.dynamicTitle");
			group.put("options", options);
			projectbyPriortyJson.put("optionlist", new JSONArray().put(group));
		    
    		return projectbyPriortyJson;
	    }
	},
	
	/**
	 * Offers Due or Overdue from PROJ_DUE_OVERDUE_OPTIONS_MAP and defaults to Due. The title is
	 * built from the by-owner dynamic title key.
	 */
	OverdueNDueProjByOwner(6, 25, true, new String[] {"OverdueNDueProjByOwner"}) {
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject projectbyPriortyJson = new JSONObject();
    		projectbyPriortyJson.put("module", MODULES[moduleIndex]);		// No I18N
    		String type = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "PROJ-DUE-OVERDUE-TYPE");
			if (type == null) {
				type = "Due";
			}
			String widgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			projectbyPriortyJson.put("isgraph", isGraphBasedReport);
        	baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?";
			projectbyPriortyJson.put("url",baseUrl +  urlConj + "widgetId=" + widgetId + "&type=" + type);
			projectbyPriortyJson.put("onchangeurl", baseUrl + urlConj + "widgetId=" + widgetId);
    		projectbyPriortyJson.put("widgetid", data_widgetid);
    		projectbyPriortyJson.put("widget_displayname", bnd.getString("sdp.dashboard.project.byowner.dynamicTitle", 
					new Object[]{ bnd.getString(PROJ_DUE_OVERDUE_OPTIONS_MAP.get(type)) }));

			JSONObject group = new JSONObject();
			group.put("name", "type");
			group.put("title", type);
			group.put("selected_option", type);
			Map<String, String> valToI18NVal = convertMapValuesToI18NValues(PROJ_DUE_OVERDUE_OPTIONS_MAP, bnd);
			JSONArray options = new JSONArray();
			for (Iterator<Map.Entry<String, String>> itr = valToI18NVal.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, String> entry = itr.next();
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", entry.getKey());
				optionObj.put("displayname", entry.getValue());
				options.put(optionObj);
			}
			group.put("onchange_dynamic_title", "sdp.dashboard.project.byowner.dynamicTitle");
			group.put("options", options);
			projectbyPriortyJson.put("optionlist", new JSONArray().put(group));
		    
    		return projectbyPriortyJson;
	    }
	},
	
	/**
	 * Offers Cost or Hours from PROJ_VIOLATION_OPTIONS_MAP and defaults to Cost.
	 */
	ProjHourNCostVioaltionByOwner(6, 26, true, new String[] {"ProjHourNCostVioaltionByOwner"}) {
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject projectbyPriortyJson = new JSONObject();
    		projectbyPriortyJson.put("module", MODULES[moduleIndex]);		// No I18N
    		String type = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "PROJ-VIOLATION-TYPE");
			if (type == null) {
				type = "Cost";
			}
			String widgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			projectbyPriortyJson.put("isgraph", isGraphBasedReport);
        	baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?";
			projectbyPriortyJson.put("url",baseUrl +  urlConj + "widgetId=" + widgetId + "&type=" + type);
			projectbyPriortyJson.put("onchangeurl", baseUrl + urlConj + "widgetId=" + widgetId);
    		projectbyPriortyJson.put("widgetid", data_widgetid);
    		projectbyPriortyJson.put("widget_displayname", bnd.getString("sdp.dashboard.project.violation.dynamicTitle", 
					new Object[]{ bnd.getString(PROJ_VIOLATION_OPTIONS_MAP.get(type)) }));

			JSONObject group = new JSONObject();
			group.put("name", "type");
			group.put("title", type);
			group.put("selected_option", type);
			Map<String, String> valToI18NVal = convertMapValuesToI18NValues(PROJ_VIOLATION_OPTIONS_MAP, bnd);
			JSONArray options = new JSONArray();
			for (Iterator<Map.Entry<String, String>> itr = valToI18NVal.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, String> entry = itr.next();
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", entry.getKey());
				optionObj.put("displayname", entry.getValue());
				options.put(optionObj);
			}
			group.put("onchange_dynamic_title", "sdp.dashboard.project.violation.dynamicTitle");
			group.put("options", options);
			projectbyPriortyJson.put("optionlist", new JSONArray().put(group));
		    
    		return projectbyPriortyJson;
	    }
	},
	
	/**
	 * Shares PROJ_DUE_OVERDUE_OPTIONS_MAP and the Due default with OverdueNDueProjByOwner. It
	 * reads its own PROJ-BY-STATUS-TYPE preference and uses the by-status title key.
	 */
	projByStatus(6, 27, true, new String[] {"PendingProjByStatus"}) {
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject projByStatusJson = new JSONObject();
    		projByStatusJson.put("module", MODULES[moduleIndex]);		// No I18N
    		String type = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "PROJ-BY-STATUS-TYPE");
			if (type == null) {
				type = "Due";
			}
			String widgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			projByStatusJson.put("isgraph", isGraphBasedReport);
        	baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?";
			projByStatusJson.put("url",baseUrl +  urlConj + "widgetId=" + widgetId + "&type=" + type);
			projByStatusJson.put("onchangeurl", baseUrl + urlConj + "widgetId=" + widgetId);
    		projByStatusJson.put("widgetid", data_widgetid);
    		projByStatusJson.put("widget_displayname", bnd.getString("sdp.dashboard.project.bystatus.dynamicTitle", 
					new Object[]{ bnd.getString(PROJ_DUE_OVERDUE_OPTIONS_MAP.get(type)) }));
			

			JSONObject group = new JSONObject();
			group.put("name", "type");
			group.put("title", type);
			group.put("selected_option", type);
			Map<String, String> valToI18NVal = convertMapValuesToI18NValues(PROJ_DUE_OVERDUE_OPTIONS_MAP, bnd);
			JSONArray options = new JSONArray();
			for (Iterator<Map.Entry<String, String>> itr = valToI18NVal.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, String> entry = itr.next();
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", entry.getKey());
				optionObj.put("displayname", entry.getValue());
				options.put(optionObj);
			}
			group.put("onchange_dynamic_title", "sdp.dashboard.project.bystatus.dynamicTitle");
			group.put("options", options);
			projByStatusJson.put("optionlist", new JSONArray().put(group));
		    
    		return projByStatusJson;
	    }
	},
	
	/**
	 * Offers this_month or next_month from PROJ_DUE_OPTIONS_MAP and defaults to this_month. The
	 * labels come from that map's keys, not from the displayName object built below.
	 */
	ProjectDueThisMonth(6, 28, true, new String[] {"ProjectDueThisMonth"}) {
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject projectDueJson = new JSONObject();
    		projectDueJson.put("module", MODULES[moduleIndex]);		// No I18N
    		String type = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "PROJ-DUE-MONTH-TYPE");
    		JSONObject displayName = new JSONObject();
			displayName.put("this_month", "sdp.reports.thismonth");
			displayName.put("next_month", "sdp.home.globalview.nextmonth");
			if (type == null) {
				type = "this_month";
			}
			String widgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			projectDueJson.put("isgraph", isGraphBasedReport);
        	baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?";
			projectDueJson.put("url",baseUrl +  urlConj + "widgetId=" + widgetId + "&type=" + type);
			projectDueJson.put("onchangeurl", baseUrl + urlConj + "widgetId=" + widgetId);
    		projectDueJson.put("widgetid", data_widgetid);
    		projectDueJson.put("widget_displayname", bnd.getString("sdp.dashboard.project.projectdue.dynamicTitle", 
					new Object[]{ bnd.getString(PROJ_DUE_OPTIONS_MAP.get(type)) }));
			

			JSONObject group = new JSONObject();
			group.put("name", "type");
			group.put("title", type);
			group.put("selected_option", type);
			Map<String, String> valToI18NVal = convertMapValuesToI18NValues(PROJ_DUE_OPTIONS_MAP, bnd);
			JSONArray options = new JSONArray();
			for (Iterator<Map.Entry<String, String>> itr = valToI18NVal.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, String> entry = itr.next();
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", entry.getKey());
				optionObj.put("displayname", entry.getValue());
				options.put(optionObj);
			}
			group.put("onchange_dynamic_title", "sdp.dashboard.project.projectdue.dynamicTitle");
			group.put("options", options);
			projectDueJson.put("optionlist", new JSONArray().put(group));
		    
    		return projectDueJson;
	    }
	},
	
	/**
	 * Offers this_week or next_week from MILESTONE_DUE_OPTIONS_MAP and defaults to this_week.
	 */
	MilestoneDueThisWeek(6, 29, true, new String[] {"MilestoneDueThisWeek"}) {
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject projectDueJson = new JSONObject();
    		projectDueJson.put("module", MODULES[moduleIndex]);		// No I18N
    		String type = ServiceDeskUtil.getInstance().getUserPreference(accountId.longValue(), "MILESTONE-DUE-TYPE");
			if (type == null) {
				type = "this_week";
			}
			String widgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
			projectDueJson.put("isgraph", isGraphBasedReport);
        	baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?";
			projectDueJson.put("url",baseUrl +  urlConj + "widgetId=" + widgetId + "&type=" + type);
			projectDueJson.put("onchangeurl", baseUrl + urlConj + "widgetId=" + widgetId);
    		projectDueJson.put("widgetid", data_widgetid);
    		projectDueJson.put("widget_displayname", bnd.getString("sdp.dashboard.project.milestonedue.dynamicTitle", 
					new Object[]{ bnd.getString(MILESTONE_DUE_OPTIONS_MAP.get(type)) }));
			

			JSONObject group = new JSONObject();
			group.put("name", "type");
			group.put("title", type);
			group.put("selected_option", type);
			Map<String, String> valToI18NVal = convertMapValuesToI18NValues(MILESTONE_DUE_OPTIONS_MAP, bnd);
			JSONArray options = new JSONArray();
			for (Iterator<Map.Entry<String, String>> itr = valToI18NVal.entrySet().iterator(); itr.hasNext();) {
				Map.Entry<String, String> entry = itr.next();
				JSONObject optionObj = new JSONObject();
				optionObj.put("id", entry.getKey());
				optionObj.put("displayname", entry.getValue());
				options.put(optionObj);
			}
			group.put("onchange_dynamic_title", "sdp.dashboard.project.milestonedue.dynamicTitle");
			group.put("options", options);
			projectDueJson.put("optionlist", new JSONArray().put(group));
		    
    		return projectDueJson;
	    }
	},
	
	/**
	 * A single-report project graph with the minimal layout and no type preference.
	 */
	ProjectCreatedNClosed(6, 30, true, new String[] {"ProjectCreatedNClosed"}) {
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject createdNClosedJson = new JSONObject();
    		createdNClosedJson.put("module", MODULES[moduleIndex]);		// No I18N
    		createdNClosedJson.put("isgraph", isGraphBasedReport);
			String widgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
    		createdNClosedJson.put("widgetid", data_widgetid);
    		baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
    		createdNClosedJson.put("url",baseUrl +  urlConj + "widgetId=" + widgetId);
    		createdNClosedJson.put("widget_displayname",bnd.getString(
    				DashBoardUtil.getInstance().getWidgetDisplayName(widgetId)));
    		return  createdNClosedJson;
	    }
	},
	
	/**
	 * A single-report project graph with the minimal layout, like ProjectCreatedNClosed.
	 */
	ProjectDelayedNOnSchedule(6, 31, true, new String[] {"ProjectDelayedNOnSchedule"}) {
		public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid, 
				String baseUrl) throws Exception {
    		JSONObject onScheduledNDelayedJson = new JSONObject();
    		onScheduledNDelayedJson.put("module", MODULES[moduleIndex]);		// No I18N
    		onScheduledNDelayedJson.put("isgraph", isGraphBasedReport);
			String widgetId = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
    		onScheduledNDelayedJson.put("widgetid", data_widgetid);
    		baseUrl = baseUrl != null ? baseUrl : WIDGET_URL;
			String urlConj = baseUrl.contains("?") ? "&" : "?"; 
    		onScheduledNDelayedJson.put("url",baseUrl +  urlConj + "widgetId=" + widgetId);
    		onScheduledNDelayedJson.put("widget_displayname",bnd.getString(
    				DashBoardUtil.getInstance().getWidgetDisplayName(widgetId)));
    		return  onScheduledNDelayedJson;
	    }
	},
	/**
	 * Ends the constant list. Java requires the fields and statics below to be declared after it.
	 */
	;														   

	/**
	 * The default graph flag. isGraphBasedReport(Map) returns it unless a constant overrides that
	 * method, and most constants write it as isgraph.
	 */
	final boolean isGraphBasedReport;
	/**
	 * Indexes MODULES, MODULE_ROLES, MODULE_NORMALIZED_NAMES and I18N_MODULE_KEYS, so it must stay
	 * within 0 to 6.
	 */
	final int moduleIndex;
	final int widgetIdInModule;
	/**
	 * Report names that DashBoardUtil turns into widget ids. Index 0 is read by the default
	 * getI18nKey and by every constant with a single report.
	 */
	final String widgetReportNames[];
	/**
	 * True only when the report-name array is empty, which is the case for PurchaseSummaryPage and
	 * ContractSummaryPage.
	 */
	final boolean unSupportedWidget;

	/**
	 * Enum constants are built before the static fields below are initialised. The constructor
	 * therefore only copies its arguments; reading MODULES or the option maps here would see null.
	 */
	DashBoardWidgetDetailsEnum(int moduleIndex, int widgetIdInModule, boolean isGraph, String[] reportOption) {
		this.widgetIdInModule = widgetIdInModule;
		this.moduleIndex = moduleIndex;
		isGraphBasedReport = isGraph;
		// The array is kept by reference, not copied.
		widgetReportNames = reportOption;
		unSupportedWidget = reportOption.length == 0;
	}

	private static final Map<String, String> PROBLEM_DROPDOWN_MAP = new LinkedHashMap<String, String>();
	private static final Map<String, String> CHANGE_DROPDOWN_MAP = new LinkedHashMap<String, String>();
	/**
	 * MODULES and the three arrays below are parallel by module index. For example, index 2 gives
	 * Change, ViewChanges, ChangeModule and sdp.header.changes, and index 6 gives Project,
	 * SDAdmin, Projects and sdp.header.projects.
	 */
	private static final String MODULES[] = { "Request", "Asset", "Change", "Problem", "Purchase", "Contract", "Project" };
	private static final String MODULE_ROLES[] = { "ViewRequests", "ViewInventoryWS", "ViewChanges", "ViewProblems", "ViewPurchaseOrder", "ViewContract",
			"SDAdmin" };
	private static final String MODULE_NORMALIZED_NAMES[] = { "Requests", "Assets", "ChangeModule", "ProblemModule", "Purchase", "Contracts", 
		"Projects" };
	private static final String I18N_MODULE_KEYS[] = {"sdp.header.requests","sdp.header.resources","sdp.header.changes",
		"sdp.header.problems","sdp.header.newpo","sdp.header.contracts","sdp.header.projects"};

	/**
	 * The default content URL. getOrigBaseUrl returns it, and most constants fall back to it when
	 * no base URL is given.
	 */
	private static final String WIDGET_URL = "/WidgetDetails.do";

	/**
	 * In each option map, the key is the id that goes into the URL and the stored preference, and
	 * the value is the i18n key of its label. LinkedHashMap keeps insertion order, which becomes
	 * the dropdown order.
	 */
	private static final Map<String, String> REQ_BY_OPTIONS_MAP = new LinkedHashMap<String, String>();
	private static final Map<String, String> REQ_BY_TIME_OPTIONS_MAP = new LinkedHashMap<String, String>();
	private static final Map<String, String> MILESTONE_DUE_OPTIONS_MAP = new LinkedHashMap<String, String>();
	private static final Map<String, String> PROJ_DUE_OPTIONS_MAP = new LinkedHashMap<String, String>();
	private static final Map<String, String> PROJ_VIOLATION_OPTIONS_MAP = new LinkedHashMap<String, String>();
	private static final Map<String, String> PROJ_DUE_OVERDUE_OPTIONS_MAP = new LinkedHashMap<String, String>();
	private static final Map<String, String> PROJ_SITE_DEPT_OPTIONS_MAP = new LinkedHashMap<String, String>();
	private static final Map<String, String> PROJ_TYPE_PRIORITY_OPTIONS_MAP = new LinkedHashMap<String, String>();

	/**
	 * Bundle key for the title of a dropdown that selects a widget variant. It is used by the type
	 * groups and by getBirdsViewTypeDropdownJson.
	 */
	private static final String WIDGET_TYPE_DROPDOWN_TITLE = "sdp.dashboard.common.select.title.widgettype";
	private static final String TIMEPERIOD_DROPDOWN_TITLE = "sdp.dashboard.common.select.title.timeperiod";

	static {
		// The static initializer runs after every constant exists but before any caller can reach
		// getWidgetDetailJson. The option maps are therefore filled before first use.
		REQ_BY_OPTIONS_MAP.put("AaaUser", "sdp.requests.common.technician");
		REQ_BY_OPTIONS_MAP.put("CategoryDefinition", "sdp.requests.common.category");
		REQ_BY_OPTIONS_MAP.put("LevelDefinition", "sdp.requests.common.level");
		REQ_BY_OPTIONS_MAP.put("PriorityDefinition", "sdp.requests.common.priority");
		REQ_BY_OPTIONS_MAP.put("ModeDefinition", "sdp.requests.common.mode");

		REQ_BY_TIME_OPTIONS_MAP.put("this_week", "sdp.reports.thisweek");
		REQ_BY_TIME_OPTIONS_MAP.put("last_week", "sdp.reports.lastweek");
		REQ_BY_TIME_OPTIONS_MAP.put("this_month", "sdp.reports.thismonth");
		REQ_BY_TIME_OPTIONS_MAP.put("last_month", "sdp.reports.lastmonth");

		MILESTONE_DUE_OPTIONS_MAP.put("this_week", "sdp.reports.thisweek");
		MILESTONE_DUE_OPTIONS_MAP.put("next_week", "sdp.home.globalview.nextweek");
		
		PROJ_DUE_OPTIONS_MAP.put("this_month", "sdp.common.thismonth");
		PROJ_DUE_OPTIONS_MAP.put("next_month", "sdp.common.nextmonth");
		
		PROJ_VIOLATION_OPTIONS_MAP.put("Cost", "sdp.inventory.detailAsset.Cost");
		PROJ_VIOLATION_OPTIONS_MAP.put("Hours", "sdp.admin.auditsettings.scanonce.hour");
		
		PROJ_DUE_OVERDUE_OPTIONS_MAP.put("Due", "sdp.dashboard.project.due");
		PROJ_DUE_OVERDUE_OPTIONS_MAP.put("Overdue", "sdp.reports.ReportWOList.overDue");
		
		PROJ_SITE_DEPT_OPTIONS_MAP.put("Site", "sdp.requests.common.site");
		PROJ_SITE_DEPT_OPTIONS_MAP.put("Department", "sdp.requests.common.dept");
		
		PROJ_TYPE_PRIORITY_OPTIONS_MAP.put("Priority", "sdp.requests.common.priority");
		PROJ_TYPE_PRIORITY_OPTIONS_MAP.put("ProjectType", "project.type");

		
		// Pairs ids and i18n keys by index. The CHANGE map gets four entries and the PROBLEM map
		// gets the same set without CHANGETYPE.
		populateMap(CHANGE_DROPDOWN_MAP, new String[] { "CHANGETYPE", "PRIORITY", "URGENCY", "IMPACT" }, new String[] {
				"sdp.home.globalview.changetype","sdp.requests.common.priority","sdp.itil.common.urgency", "sdp.problem.impact" });
		populateMap(PROBLEM_DROPDOWN_MAP, new String[] { "PRIORITY", "URGENCY", "IMPACT" }, new String[] { "sdp.requests.common.priority",
			"sdp.itil.common.urgency", "sdp.problem.impact" });
	}

	/**
	 * Builds a new LinkedHashMap with the same keys in the same order, with each value replaced by
	 * its bundle translation. The static maps themselves stay unchanged.
	 */
	private static Map<String, String> convertMapValuesToI18NValues(Map<String, String> map, SDResourceBundle bnd) throws Exception {
		Map<String, String> resultMap = new LinkedHashMap<String, String>();
		for (Iterator<Map.Entry<String, String>> itr = map.entrySet().iterator(); itr.hasNext();) {
			Map.Entry<String, String> entry = itr.next();
			resultMap.put(entry.getKey(), bnd.getString(entry.getValue()));
		}
		return resultMap;
	}
 
	/**
	 * Builds a group named MOD, with one option per map entry in map order. Each option's id is
	 * the entry key and its displayname is the translated value.
	 */
	private static JSONObject getBirdsViewTypeDropdownJson(Map<String, String> dropDownValMap, String selectedOption, SDResourceBundle bnd) throws Exception {
		JSONArray options = new JSONArray();
		for (Iterator<Map.Entry<String, String>> itr = dropDownValMap.entrySet().iterator(); itr.hasNext();) {
			Map.Entry<String, String> entry = itr.next();
			JSONObject optionObj = new JSONObject();
			optionObj.put("id", entry.getKey());
			optionObj.put("displayname", bnd.getString(entry.getValue()));
			options.put(optionObj);
		}
		// Each put returns the same JSONObject, so the chain builds one group. A null
		// selectedOption leaves out selected_option, because org.json removes a key put with null.
		return new JSONObject().put("name", "MOD").put("title", bnd.getString(WIDGET_TYPE_DROPDOWN_TITLE)).put("options", options)
				.put("selected_option", selectedOption);
	}

	/**
	 * Builds the TIMEPERIOD group with a fixed list of seven periods, whichever widget calls it.
	 */
	private static JSONObject getBirdsViewTimePeriodDropdownJson(String selectedOption, SDResourceBundle bnd) throws Exception {
		JSONObject timePeriodOptions = new JSONObject();

		timePeriodOptions.put("name", "TIMEPERIOD");
		timePeriodOptions.put("title", bnd.getString(TIMEPERIOD_DROPDOWN_TITLE));
		// time and timeDisplay are parallel by index. For example, "nt_7" at index 4 pairs with
		// the next-7-days key, and the loop bound uses only the length of time.
		String time[] = { "this_week", "next_week", "this_month", "next_month", "nt_7", "nt_15", "nt_30" };
		String timeDisplay[] = { "sdp.reports.thisweek", "sdp.home.globalview.nextweek", "sdp.reports.thismonth", "sdp.home.globalview.nextmonth",
				"sdp.home.globalview.next7days", "sdp.home.globalview.next15days", "sdp.home.globalview.next30days" };
		JSONArray options = new JSONArray();
		for (int i = 0; i < time.length; i++) {
			JSONObject optionObj = new JSONObject();
			optionObj.put("id", time[i]);
			optionObj.put("displayname", bnd.getString(timeDisplay[i]));
			options.put(optionObj);
		}
		timePeriodOptions.put("options", options);
		timePeriodOptions.put("selected_option", selectedOption);
		return timePeriodOptions;
	}

	/**
	 * Copies options[i] to displayNames[i] for each i. displayNames must be at least as long as
	 * options, and a repeated option keeps its last display name.
	 */
	private static void populateMap(Map<String, String> map, String[] options, String[] displayNames) {
		for (int i = 0; i < options.length; i++) {
			map.put(options[i], displayNames[i]);
		}
	}

	/**
	 * Builds the JSON for this widget. A null baseUrl makes each constant fall back to its own
	 * default URL.
	 */
	abstract public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid,
			String baseUrl) throws Exception;

	/**
	 * A convenience overload that passes null as the base URL, so each constant uses its built-in
	 * URL.
	 */
	public JSONObject getWidgetDetailJson(SDResourceBundle bnd, Long accountId, String siteId, String data_widgetid) throws Exception {
		return this.getWidgetDetailJson(bnd, accountId, siteId, data_widgetid, null);
	}
	
	/**
	 * Only All_Assets overrides this to return true, because its content can come from two
	 * different base URLs.
	 */
	public boolean hasMultiBaseUrl() {
		return false;
	}
	
	/**
	 * The default base URL. Constants with their own JSP or page override it.
	 */
	public String getOrigBaseUrl(){
		return WIDGET_URL;
	}
		
	/**
	 * The requestParamMap is ignored here. Only All_Assets reads it, to decide from requiredGraph.
	 */
	public boolean isGraphBasedReport(Map requestParamMap){
		return this.isGraphBasedReport;
	}
	
	/**
	 * Looks up the widget id of the first report name and returns that widget's display-name key.
	 * Any constant without report names must override this method.
	 */
	public String getI18nKey() throws Exception {
		String id = DashBoardUtil.getInstance().getWidgetId(widgetReportNames[0]);
		return DashBoardUtil.getInstance().getWidgetDisplayName(id);
	}

	/**
	 * The default has no i18n parameters. RequestReceived and RequestClosed override it to supply
	 * their criteria object.
	 */
	public JSONArray getI18nParam() throws Exception {
		return new JSONArray();
	}

	/**
	 * This getter and the three below read the parallel arrays at moduleIndex. For example,
	 * ChangeChart's index 2 gives "Change".
	 */
	public String getModuleName() {
		return MODULES[moduleIndex];
	}

	public String getModuleRoleName() {
		return MODULE_ROLES[moduleIndex];
	}

	public String getModuleNormalizedName() {
		return MODULE_NORMALIZED_NAMES[moduleIndex];
	}
	
	public String getI18NModuleKey(){
		return I18N_MODULE_KEYS[moduleIndex];
	}

	public int getWidgetIdInModule() {
		return widgetIdInModule;
	}

	/**
	 * Produces, for example, "Dashboard_Graph_ChangeChart". POSummaryDetails and
	 * ContractSummaryDetails override it to share "Dashboard_Graph_PO_Contracts".
	 */
	public String getGraphTypePreferenceName() throws Exception {
		return "Dashboard_Graph_" + name();
	}

	/**
	 * Arrays.asList returns a fixed-size list view backed by MODULES, in module-index order.
	 */
	public static List getUnmodifiedModuleNameList() {
		return Arrays.asList(DashBoardWidgetDetailsEnum.MODULES);
	}

	/**
	 * True for the constants built with an empty report-name array.
	 */
	public boolean isUnsupportedWidget() {
		return this.unSupportedWidget;
	}

	/**
	 * Filters the cached component data on the InternalComponentType name and returns the
	 * ComponentType name from the matching row, cast to String.
	 */
	private static String getEditedProductType(String productTypeName) throws Exception {
		DataObject typeDO = getAllComponentTypes();
		Criteria cri = new Criteria(Column.getColumn("InternalComponentType", "COMPONENTTYPENAME"), productTypeName, QueryConstants.EQUAL, false);
		return (String) typeDO.getValue("ComponentType", "COMPONENTTYPENAME", cri);
	}

	/**
	 * Returns the visible component types joined with their internal type, resource type and
	 * resource category. The result is loaded once and then served from the cache.
	 */
	private static DataObject getAllComponentTypes() throws Exception {
		List tableNames = new ArrayList();
		tableNames.add("ComponentType");
		tableNames.add("ResourceType");
		tableNames.add("InternalComponentType");
		tableNames.add("ResourceCategory");

		// The cache key is PRODUCTTYPESDO, together with the four table names. A null result means
		// a cache miss, and the query below then runs.
		DataObject ptDO = (DataObject) CacheManager.getCacheRepository().getFromCache("PRODUCTTYPESDO", tableNames, true);
		if (ptDO == null) {
			SelectQueryImpl sql = new SelectQueryImpl(new Table("ComponentType"));
			String typeId[] = { "COMPONENTTYPEID" };
			// Left joins keep a component type even when it has no row in the joined table, so
			// that type still appears in the result.
			Join typeJoin = new Join("ComponentType", "InternalComponentType", typeId, typeId, Join.LEFT_JOIN);
			sql.addJoin(typeJoin);
			sql.addSelectColumn(Column.getColumn("ComponentType", "*"));
			sql.addSelectColumn(Column.getColumn("InternalComponentType", "*"));
			String resourceTypeId[] = { "RESOURCETYPEID" };
			Join resourceTypeJoin = new Join("ComponentType", "ResourceType", resourceTypeId, resourceTypeId, Join.LEFT_JOIN);
			sql.addJoin(resourceTypeJoin);
			String resourceCategoryId[] = { "RESOURCECATEGORYID" };
			Join resourceCategoryJoin = new Join("ComponentType", "ResourceCategory", resourceCategoryId, resourceCategoryId, Join.LEFT_JOIN);
			sql.addJoin(resourceCategoryJoin);
			sql.addSelectColumn(Column.getColumn("ResourceCategory", "*"));
			sql.addSelectColumn(Column.getColumn("ResourceType", "*"));
			// Only component types with ISVISIBLE true are loaded, so getEditedProductType can
			// find only visible types.
			sql.setCriteria(new Criteria(Column.getColumn("ComponentType", "ISVISIBLE"), Boolean.valueOf(true), QueryConstants.EQUAL));
			ptDO = DataAccessUtil.getInstance().get(sql);
			// Stores the loaded data object under the same key and table names, so the next call
			// takes the cache path.
			CacheManager.getCacheRepository().addToCache("PRODUCTTYPESDO", ptDO, tableNames);
		}
		return ptDO;
	}

	/**
	 * For example, RequestsBy prints "Module : Request, WidgetIdInEnum : 1, isGraph : false".
	 */
	public String toString() {
		return "Module : " + getModuleName() + ", WidgetIdInEnum : " + widgetIdInModule + ", isGraph : " + isGraphBasedReport;
	}
}
