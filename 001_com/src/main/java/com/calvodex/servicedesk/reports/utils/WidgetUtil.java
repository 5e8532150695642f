/*
 * Manages custom dashboard widgets that are built from reports. It adds, updates and deletes them,
 * decides whether a report page shows the Add and Edit buttons, lists the widgets a user sees on
 * each dashboard tab and counts the free widget slots per tab. Widget lookups read one cached
 * DataObject holding the Widgets table left-joined to ReportWidget. Writes go through
 * ResourcesUtil and are recorded as system log entries. Tabs are stored as numbers 1 to 4 in
 * DASHBOARDTAB, and each tab's custom capacity is one global maximum minus that tab's fixed count
 * of built-in widgets. Every method reads the current user, their roles and the license from
 * shared singletons, so results depend on the calling user.
 */
package com.calvodex.servicedesk.reports.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.tools.prevalent.Wield;
import com.calvodex.servicedesk.dashboard.util.ManagerialDashBoardUtil;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

/**
 * Used through the lazily created singleton below. It declares no instance fields, so all widget
 * state lives in the widget cache, the database and the calling user's context.
 */
public class WidgetUtil {

    public static final String IS_WIDGET_CHART = "IS_WIDGET_CHART";

    public static final String WIDGET_HEIGHT = "WIDGET_HEIGHT";

    public static final String WIDGET_WIDTH = "WIDGET_WIDTH";

    public static final String CHART_FILE_NAME = "CHART_FILE_NAME";

    /**
     * Set on the first getInstance call and reused after that.
     */
    private static WidgetUtil widgetUtil = null;

    private static Logger logger = Logger.getLogger(WidgetUtil.class.getName());

    /**
     * Tab identifiers passed with the user id to ManagerialDashBoardUtil when external widgets are
     * counted. Each one pairs with the numeric tab constant of the same kind below.
     */
    private static final String HELPDESK_TAB_NAME = "Dashboard1";

    private static final String PROBLEM_AND_CHANGE_TAB_NAME = "BirdsView";

    private static final String ASSETS_TAB_NAME = "assetHome";

    private static final String PROJECTS_TAB_NAME = "projectHome";

    /**
     * Values stored in ReportWidget.DASHBOARDTAB. getCustomWidgetCriteria relies on tabs 1 to 3
     * being consecutive, because it maps role bit i to tab i + 1.
     */
    private static final int HELPDESK_TAB = 1;

    private static final int PROBLEM_AND_CHANGE_TAB = 2;

    private static final int ASSETS_TAB = 3;

    private static final int PROJECTS_TAB = 4;

    /**
     * Built-in widgets each tab already shows. They are subtracted from the global maximum to get
     * the custom capacity and added back by getTotalWidgetsCountForTab. With a maximum of 20,
     * helpdesk gets 10 custom slots, problem and change gets 16, assets gets 16 and projects gets
     * 11.
     */
    private static final int DEFAULT_HELPDESK_TAB_COUNT = 10;

    private static final int DEFAULT_PROBLEM_AND_CHANGE_TAB_COUNT = 4;

    private static final int DEFAULT_ASSETS_TAB_COUNT = 4;

    private static final int DEFAULT_PROJECTS_TAB_COUNT = 9;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized WidgetUtil getInstance() throws Exception {
        if (widgetUtil == null) {
            widgetUtil = new WidgetUtil();
        }

        return widgetUtil;
    }

    /**
     * Chooses the key names used in each widget property map. FUSIONCHART renames the eight source
     * keys to the names of its own array, position by position. OTHER has an empty array, so every
     * key passes through unchanged.
     */
    private enum WidgetOptions{
        FUSIONCHART(new String[]{"isgraph", "widget_displayname", "widgetname", "reportid", "showdelete",
                "widgetid" , "widgettype" , "reporttype"}),
        OTHER(new String[]{});
        private final Map<String,String> keysMap;
        /**
         * Source key names, matched by index to a constant's mapped array. Field initializers run
         * before the constructor body, so this array is filled when the loop reads it. A mapped
         * array longer than eight entries would overrun it.
         */
        private final String[] keys = new String[]{"isIFrame", "widgetTitle", "iFrameName", "reportId", "showDelete", "widgetId", "widgetType", "reportType"};

        WidgetOptions(String[] mappedKeyArr){
            keysMap = new HashMap<>();

            // Pairs keys[i] with mappedKeyArr[i]. For FUSIONCHART, "widgetTitle" becomes
            // "widget_displayname" and "iFrameName" becomes "widgetname".
            for(int i = 0; i<mappedKeyArr.length; i++){
                keysMap.put(keys[i], mappedKeyArr[i]);
            }
        }

        /**
         * Falls back to the key itself when no mapping exists. Under FUSIONCHART "showDelete"
         * returns "showdelete" while "url" and "module" stay as they are. Under OTHER every key
         * comes back unchanged.
         */
        private String getMappedKey(String key){
            String returnVal = keysMap.get(key);
            return returnVal != null ? returnVal : key;
        }
    }

    /**
     * Creates one widget from the report named by the report_id parameter. It picks the target
     * tab, refuses when that tab has no free slot for the user and runs the Add compatibility
     * check. It then inserts a Widgets row and a ReportWidget row together and returns the new
     * WIDGETID. A missing or non-numeric report_id makes Long.valueOf throw NumberFormatException
     * after the slot check.
     */
    public Long addReportChartAsWidget(HttpServletRequest request) throws Exception {
        StringBuilder logBuffer = new StringBuilder();

        String widgetName = request.getParameter("widgetName");

        if (widgetName != null) {
            //Limiting the widget name to 50 characters
            if (widgetName.length() > 50) {
                // Trimming and cutting happen only when the raw name is over 50 characters. A
                // 55-character name with 3 trailing spaces is trimmed to 52 and cut to 50. A
                // 50-character name with leading spaces is kept exactly as sent.
                widgetName = widgetName.trim();
                widgetName = widgetName.substring(0, Math.min(50, widgetName.length()));
            }
        }

        logBuffer.append("WidgetName : ").append(widgetName);
        logBuffer.append("\n");

        String dashboardTabStr = request.getParameter("dashboardTab");
        logBuffer.append("DashboardTab : ").append(dashboardTabStr);
        logBuffer.append("\n");

        String isPublicStr = request.getParameter("ispublic");
        boolean isPublic = false;

        // Any other value, including a missing parameter, leaves the widget private.
        if (isPublicStr != null && isPublicStr.equalsIgnoreCase("public")) {
            isPublic = true;
        }

        logBuffer.append("ISPUBLIC : ").append(isPublicStr);
        logBuffer.append("\n");

        String widgetDesc = request.getParameter("widgetDesc");
        String reportId = request.getParameter("report_id");

        logBuffer.append("ReportId : ").append(reportId);
        logBuffer.append("\n");

        // Starts as the helpdesk tab, which the final else keeps.
        int dashboardTab = 1;

        int configurableWidgetCountForTab = 0; //To check whether the widgets configured in dashboard is at maximum capacity

        //Determining the dashboard tab in which the widget is to be added
        if (dashboardTabStr!=null && dashboardTabStr.equalsIgnoreCase("problemandchange")) {
            dashboardTab = PROBLEM_AND_CHANGE_TAB;
            configurableWidgetCountForTab = getAllowedCountForProblem();
        }

        else if (dashboardTabStr != null && dashboardTabStr.equalsIgnoreCase("assets")) {
            dashboardTab = ASSETS_TAB;
            configurableWidgetCountForTab = getAllowedCountForAssets();
        }

        else if (dashboardTabStr != null && dashboardTabStr.equalsIgnoreCase("projects")) {
            dashboardTab = PROJECTS_TAB;
            configurableWidgetCountForTab = getAllowedCountForProjects();
        }

        else {
            // A null or unrecognised dashboardTab value also lands on the helpdesk tab and its
            // slot count.
            configurableWidgetCountForTab = getAllowedCountForHelpdesk();
        }

        // Also reached when the count lookup failed, because the getAllowedCountFor methods return
        // 0 if they throw before their first assignment.
        if (configurableWidgetCountForTab <= 0) {
            Locale locale = ResourcesUtil.getInstance().getLocale(ServiceDeskUtil.getInstance().getUserId());
            SDResourceBundle bnd = new SDResourceBundle(locale);
            throw new Exception(bnd.getString("sdp.dashboard.customwidget.maximumwidget.configured.error"));
        }

        //Will throw exception if compatability conditions fail
        checkCompatabilityForWidget(Long.valueOf(reportId), isPublic, "Add");

        // The compatibility check has already run by this point. For a public widget it may
        // already have deleted other users' private widgets for the same report, before this
        // insert is attempted.
        DataObject widgetDO = ResourcesUtil.getInstance().constructDataObject();
        Row widgetRow = new Row("Widgets");
        widgetRow.set("WIDGETNAME", widgetName);
        widgetRow.set("DESCRIPTION", widgetDesc);

        // Report information is read again here to set the widget TYPE shown in the property maps.
        HashMap hash = ReportUtil.getInstance().getReportInformation(Long.valueOf(reportId));
        String reportTypeId = hash.get("REPORTTYPE_ID").toString();
        String reportType = null;

        // Types "3" and "4" become Matrix and "1" becomes Chart. Any other type leaves TYPE null.
        if ("3".equals(reportTypeId) || "4".equals(reportTypeId)) {
            reportType = "Matrix";
        } else if ("1".equals(reportTypeId)) {
            reportType = "Chart";
        }

        widgetRow.set("TYPE", reportType);

        Row reportwidgetRow = new Row("ReportWidget");
        // Links the ReportWidget row to the Widgets row through the same WIDGETID value before
        // both rows are added in one DataObject.
        reportwidgetRow.set("WIDGETID", widgetRow.get("WIDGETID"));
        reportwidgetRow.set("REPORTID", reportId);
        reportwidgetRow.set("CREATEDBY", ServiceDeskUtil.getInstance().getUserId());
        reportwidgetRow.set("ISPUBLIC", isPublic);
        reportwidgetRow.set("DASHBOARDTAB", dashboardTab);
        reportwidgetRow.set("CREATEDTIME", System.currentTimeMillis());
        widgetDO.addRow(widgetRow);
        widgetDO.addRow(reportwidgetRow);
        // The id is read from the DataObject that add returns, not from the row built above.
        widgetDO = ResourcesUtil.getInstance().add(widgetDO);
        Long widgetId = (Long) widgetDO.getFirstValue("ReportWidget", "WIDGETID");
        // The log text holds the raw request values collected in logBuffer, including the name
        // after truncation.
        ServiceDeskUtil.getInstance().populateSystemLog("Report Widget", "", logBuffer.toString(), "", ErrorLogUtil.INFO, ErrorLogUtil.ADD);

        return widgetId;
    }

    /**
     * Builds the widget list for one tab. The user's own widgets come first, then public widgets
     * created by others. Each entry must point at a report the user is allowed to see. FUSIONCHART
     * entries are JSONObjects with renamed keys, and other entries are plain maps. Both loops
     * share one slot budget, set to the tab's custom maximum.
     */
    private ArrayList getWidgetsForUser(int tabIndex, WidgetOptions widgetOptionEnum) throws Exception {
        ArrayList widgetList = new ArrayList();

        long userId = ServiceDeskUtil.getInstance().getUserId();

        DataObject reportWidgetDO = getWidgetConfigurationFromCache();
        Criteria createdByCriteria = new Criteria(Column.getColumn("ReportWidget", "CREATEDBY"), userId, QueryConstants.EQUAL);
        Criteria tabCriteria = new Criteria(Column.getColumn("ReportWidget", "DASHBOARDTAB"), tabIndex, QueryConstants.EQUAL);
        Criteria widgetCriteria = createdByCriteria.and(tabCriteria);

        Iterator itr = reportWidgetDO.getRows("ReportWidget", widgetCriteria);

        // Any tab index that is not 2, 3 or 4 uses the helpdesk maximum.
        int maximumAllowedWidgets = getMaximumHelpdeskWidgetCount();

        if (tabIndex == PROBLEM_AND_CHANGE_TAB) {
            maximumAllowedWidgets = getMaximumProblemAndChangeWidgetCount();
        }

        else if (tabIndex == ASSETS_TAB) {
            maximumAllowedWidgets = getMaximumAssetWidgetCount();
        }

        else if (tabIndex == PROJECTS_TAB) {
            maximumAllowedWidgets = getMaximumProjectWidgetCount();
        }

        while (itr.hasNext() && maximumAllowedWidgets > 0) {
            Row reportWidgetRow = (Row) itr.next();
            boolean isValidWidget = false;
            Long reportId = (Long) reportWidgetRow.get("REPORTID");

            // The allowed-report set is fetched again for each row, in both loops.
            if (ReportUtil.getInstance().getAllowedReportForUser(userId).contains(reportId)) {
                isValidWidget = true;
            }

            if (isValidWidget) {
                HashMap<String, String> widgetPropertiesMap = getWidgetPropertiesMapFromRow(reportWidgetRow, widgetOptionEnum);

                // The new dashboard takes JSONObjects, while the OTHER option returns the HashMap
                // itself.
                if (widgetOptionEnum == WidgetOptions.FUSIONCHART) {
                    widgetList.add(new JSONObject(widgetPropertiesMap));
                } else {
                    widgetList.add(widgetPropertiesMap);
                }
            }

            //The user's own widgets take a slot even when the report is not accessible
            maximumAllowedWidgets--;
        }

        //Getting public widgets created by other user
        Criteria publicCriteria = new Criteria(Column.getColumn("ReportWidget", "ISPUBLIC"), true, QueryConstants.EQUAL);
        Criteria othersCriteria = new Criteria(Column.getColumn("ReportWidget", "CREATEDBY"), userId, QueryConstants.NOT_EQUAL);
        widgetCriteria = othersCriteria.and(publicCriteria).and(tabCriteria);

        Iterator publicItr = reportWidgetDO.getRows("ReportWidget", widgetCriteria);

        // Here a slot is spent only when a widget is shown. With a budget of 10 and 4 own widgets,
        // one of them on an inaccessible report, 3 own widgets are listed and up to 6 public
        // widgets follow.
        while (publicItr.hasNext() && maximumAllowedWidgets > 0) {
            Row reportWidgetRow = (Row) publicItr.next();
            boolean isValidWidget = false;
            Long reportId = (Long) reportWidgetRow.get("REPORTID");

            if (ReportUtil.getInstance().getAllowedReportForUser(userId).contains(reportId)) {
                isValidWidget = true;
            }

            if (isValidWidget) {
                HashMap<String, String> widgetPropertiesMap = getWidgetPropertiesMapFromRow(reportWidgetRow, widgetOptionEnum);

                if(widgetOptionEnum == WidgetOptions.FUSIONCHART){
                    widgetList.add(new JSONObject(widgetPropertiesMap));
                }else{
                    widgetList.add(widgetPropertiesMap);
                }

                maximumAllowedWidgets--;
            }
        }

        return widgetList;
    }

    /**
     * True when the report information carries a CHART_ID. Any lookup failure is logged and counts
     * as no chart.
     */
    private boolean isChartAvailableForReport(long reportId) {
        boolean hasChart = false;

        try {
            HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

            if (hash.get("CHART_ID") != null) {
                hasChart = true;
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Exception occured in reportHasChart ", ex);
        }

        return hasChart;
    }

    /**
     * Collects the ids of every widget on the report with the given visibility, across all users
     * and tabs. On failure it returns the ids gathered so far, possibly none.
     */
    private ArrayList<Long> getWidgetsForReport(Long reportId, boolean isPublic) {
        ArrayList<Long> widgetList = new ArrayList<>();
        try {
            Criteria widgetCriteria = new Criteria(Column.getColumn("ReportWidget", "REPORTID"), reportId, QueryConstants.EQUAL);
            Criteria visiblityCriteria = new Criteria(Column.getColumn("ReportWidget", "ISPUBLIC"), isPublic, QueryConstants.EQUAL);
            widgetCriteria = widgetCriteria.and(visiblityCriteria);
            DataObject reportWidgetDO = getWidgetConfigurationFromCache();
            Iterator itr = reportWidgetDO.getRows("ReportWidget", widgetCriteria);

            while (itr.hasNext()) {
                Row widgetRow = (Row) itr.next();
                Long widgetId = (Long) widgetRow.get("WIDGETID");
                widgetList.add(widgetId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return widgetList;
    }

    /**
     * Validates a visibility change for mode "Add" or "Update" and throws a localized Exception on
     * conflict. In Add mode, any existing public widget for the report blocks the add. In Update
     * mode, making a widget public is blocked only by a public widget from another user. Once the
     * checks pass, making a widget public deletes other users' private widgets for that report.
     */
    private void checkCompatabilityForWidget(Long reportId, boolean isPublic, String mode) throws Exception {
        Locale locale = ResourcesUtil.getInstance().getLocale(ServiceDeskUtil.getInstance().getUserId());
        SDResourceBundle bnd = new SDResourceBundle(locale);

        //Is there already a public widget created?
        if (mode.equals("Add") && isPublicWidgetAvailableForReport(reportId)) {
            throw new Exception(bnd.getString("sdp.dashboard.customwidget.publicwidget.available.error"));
        }

        // An update that makes a widget private skips this check and the deletion below.
        if (mode.equals("Update") && isPublic == true) {
            Criteria widgetCriteria = new Criteria(Column.getColumn("ReportWidget", "REPORTID"), reportId, QueryConstants.EQUAL);
            Criteria visiblityCriteria = new Criteria(Column.getColumn("ReportWidget", "ISPUBLIC"), true, QueryConstants.EQUAL);
            Criteria userCriteria = new Criteria(Column.getColumn("ReportWidget", "CREATEDBY"), ServiceDeskUtil.getInstance().getUserId(), QueryConstants.NOT_EQUAL);
            widgetCriteria = widgetCriteria.and(visiblityCriteria.and(userCriteria));
            DataObject reportWidgetDO = getWidgetConfigurationFromCache();
            Iterator itr = reportWidgetDO.getRows("ReportWidget", widgetCriteria);

            if (itr.hasNext()) {
                throw new Exception(bnd.getString("sdp.dashboard.customwidget.publicwidget.available.error"));
            }
        }

        //Deleting private widgets of other users for the report when the widget is public
        if (isPublic) {
            // Only other users' private widgets are collected. The caller's own private widget for
            // the report is kept.
            ArrayList<Long> privateWidgetsForReport = new ArrayList<>();
            Criteria widgetCriteria = new Criteria(Column.getColumn("ReportWidget", "REPORTID"), reportId, QueryConstants.EQUAL);
            Criteria visiblityCriteria = new Criteria(Column.getColumn("ReportWidget", "ISPUBLIC"), false, QueryConstants.EQUAL);
            Criteria userCriteria = new Criteria(Column.getColumn("ReportWidget", "CREATEDBY"), ServiceDeskUtil.getInstance().getUserId(), QueryConstants.NOT_EQUAL);
            widgetCriteria = widgetCriteria.and(visiblityCriteria.and(userCriteria));
            DataObject reportWidgetDO = getWidgetConfigurationFromCache();
            Iterator itr = reportWidgetDO.getRows("ReportWidget", widgetCriteria);

            while (itr.hasNext()) {
                Row widgetRow = (Row) itr.next();
                privateWidgetsForReport.add((Long) widgetRow.get("WIDGETID"));
            }

            if (privateWidgetsForReport.size() > 0) {
                // Removes every collected widget with one IN criterion, after the planned deletion
                // has been logged.
                Criteria deleteCriteria = new Criteria(Column.getColumn("ReportWidget", "WIDGETID"), privateWidgetsForReport.toArray(), QueryConstants.IN);
                StringBuilder logBuffer = new StringBuilder();
                logBuffer.append("Private Widgets with ID ").append(privateWidgetsForReport.toString()).append(" for ReportID ").append(reportId);
                logBuffer.append(" will be deleted for creating public widget");
                ServiceDeskUtil.getInstance().populateSystemLog("Report Widget", "", logBuffer.toString(), "", ErrorLogUtil.INFO, ErrorLogUtil.DELETE);
                ResourcesUtil.getInstance().delete(deleteCriteria);
            }
        }

    }

    /**
     * True when at least one public widget exists for the report, whoever created it.
     */
    private boolean isPublicWidgetAvailableForReport(Long reportId) {
        boolean isAvailable = false;

        ArrayList<Long> publicWidgetsForReport = getWidgetsForReport(reportId, true);

        if (publicWidgetsForReport.size() > 0) {
            isAvailable = true;
        }

        return isAvailable;
    }

    /**
     * Looks only at the current user's private widgets for the report. Failures are printed and
     * reported as false.
     */
    private boolean isPrivateWidgetCreatedByUser(Long reportId) {
        boolean isAvailable = false;

        try {
            Criteria widgetCriteria = new Criteria(Column.getColumn("ReportWidget", "REPORTID"), reportId, QueryConstants.EQUAL);
            Criteria visiblityCriteria = new Criteria(Column.getColumn("ReportWidget", "ISPUBLIC"), false, QueryConstants.EQUAL);
            Criteria userCriteria = new Criteria(Column.getColumn("ReportWidget", "CREATEDBY"), ServiceDeskUtil.getInstance().getUserId(), QueryConstants.EQUAL);
            widgetCriteria = widgetCriteria.and(visiblityCriteria.and(userCriteria));
            DataObject reportWidgetDO = getWidgetConfigurationFromCache();
            Iterator itr = reportWidgetDO.getRows("ReportWidget", widgetCriteria);

            if (itr.hasNext()) {
                isAvailable = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isAvailable;
    }

    /*
        Checks whether 'Add to Dashboard' button can be displayed
     */
    public boolean canShowAddButton(Long reportId) throws Exception {
        boolean showAdd = false;

        try {
            // The button shows only when the license allows customization, the user may create
            // widgets, the report has no public widget and the user has no private widget for it.
            // Matrix report types then always qualify, and chart reports qualify only when a chart
            // is configured.
            if (this.isDashboardCustomizationEnabled() && isWidgetEnabledForUser()) {
                HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);
                String reportTypeId = hash.get("REPORTTYPE_ID").toString();

                if (!isPublicWidgetAvailableForReport(reportId) && !isPrivateWidgetCreatedByUser(reportId)) {
                    // Types "3" and "4" are the ones addReportChartAsWidget labels Matrix, and "1"
                    // is the type it labels Chart. Any other type leaves the button hidden.
                    if ("3".equals(reportTypeId) || "4".equals(reportTypeId)) {
                        showAdd = true;
                    } else if ("1".equals(reportTypeId)) {
                        showAdd = isChartAvailableForReport(reportId);
                    }
                }
            }
        } catch (Exception exp) {
            // An exception, such as report information with no REPORTTYPE_ID, hides the button
            // instead of propagating.
            logger.log(Level.SEVERE, "Exception occured in canShowAddButton() ", exp);
        }

        return showAdd;

    }

    /**
     * True when an SDAdmin views a report that has a public widget, or when the user created any
     * widget, public or private, for the report. The same value becomes showDelete in each widget
     * property map.
     */
    public boolean canShowEditButton(Long reportId) {
        boolean showEditButton = false;

        // Returns early only for this exact pair: customization disabled by license while widgets
        // are enabled for the user. Every other combination goes on to the role and ownership
        // checks.
        if (this.isDashboardCustomizationEnabled() == false && this.isWidgetEnabledForUser() == true) {
            return false;
        }

        try {
            // Administrators may edit public widgets made by anyone. Everyone else falls back to
            // ownership.
            if (ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") && isPublicWidgetAvailableForReport(reportId)) {
                showEditButton = true;

            } else {
                // Matches the user's widgets for the report on any tab and with either visibility.
                Criteria widgetCriteria = new Criteria(Column.getColumn("ReportWidget", "REPORTID"), reportId, QueryConstants.EQUAL);
                Criteria userCriteria = new Criteria(Column.getColumn("ReportWidget", "CREATEDBY"), ServiceDeskUtil.getInstance().getUserId(), QueryConstants.EQUAL);
                widgetCriteria = widgetCriteria.and(userCriteria);
                DataObject reportWidgetDO = getWidgetConfigurationFromCache();
                Iterator itr = reportWidgetDO.getRows("ReportWidget", widgetCriteria);

                if (itr.hasNext()) {
                    showEditButton = true;
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return showEditButton;
    }

    /*
        Gets the widget configurations from cache, loading them from the database when absent
     */
    public DataObject getWidgetConfigurationFromCache() throws Exception {
        DataObject widgetDO = (DataObject) CacheUtil.getFromCache("WIDGET_CACHE");

        // A missing or empty cached object triggers a fresh query, so with no widgets stored every
        // call goes back to the database.
        if (widgetDO == null || widgetDO.isEmpty()) {
            SelectQueryImpl widgetSql = new SelectQueryImpl(new Table("Widgets"));
            String[] joinCol1 = new String[]{"WIDGETID"};
            String[] joinCol2 = new String[]{"WIDGETID"};
            // A left join keeps Widgets rows that have no ReportWidget row.
            Join reportWidgetJoin = new Join("Widgets", "ReportWidget", joinCol1, joinCol2, Join.LEFT_JOIN);
            widgetSql.addJoin(reportWidgetJoin);
            widgetSql.addSelectColumn(Column.getColumn("Widgets", "*"));
            widgetSql.addSelectColumn(Column.getColumn("ReportWidget", "*"));
            widgetDO = DataAccessUtil.getInstance().get(widgetSql);
            List tableLst = new ArrayList(2);
            tableLst.add("Widgets");
            tableLst.add("ReportWidget");
            // The object is cached under WIDGET_CACHE together with the names of the two tables it
            // was read from.
            CacheUtil.addToCache("WIDGET_CACHE", widgetDO, tableLst);
        }

        return widgetDO;
    }

    /*
        Checks if there is already a widget available for edit(public/private)
     */
    public Long getWidgetIdForEdit(Long reportId) {
        Long widgetId = null;
        try {

            Criteria widgetCriteria = new Criteria(Column.getColumn("ReportWidget", "REPORTID"), reportId, QueryConstants.EQUAL);

            // An SDAdmin on a report with a public widget gets the first widget for the report
            // from any creator. Everyone else is limited to widgets they created themselves.
            if (!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") || !isPublicWidgetAvailableForReport(reportId)) {
                Criteria userCriteria = new Criteria(Column.getColumn("ReportWidget", "CREATEDBY"),
                        ServiceDeskUtil.getInstance().getUserId(), QueryConstants.EQUAL);
                widgetCriteria = widgetCriteria.and(userCriteria);
            }

            DataObject reportWidgetDO = getWidgetConfigurationFromCache();
            Iterator itr = reportWidgetDO.getRows("ReportWidget", widgetCriteria);
            // Only the first matching row is used. Null means no widget qualifies or the lookup
            // failed.
            if (itr.hasNext()) {
                Row widgetRow = (Row) itr.next();
                widgetId = (Long) widgetRow.get("WIDGETID");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return widgetId;
    }

    /*
        Gets the configuration details of widget
     */
    public HashMap getWidgetConfigurations(Long widgetId) {
        // A null id returns null. An unknown id, or a failure during the lookup, returns an empty
        // or partly filled map.
        HashMap widgetMap = null;

        if (widgetId != null) {
            widgetMap = new HashMap();

            try {
                Criteria widgetCriteria = new Criteria(Column.getColumn("Widgets", "WIDGETID"), widgetId, QueryConstants.EQUAL);
                DataObject reportWidgetDO = getWidgetConfigurationFromCache();
                Iterator itr = reportWidgetDO.getRows("Widgets", widgetCriteria);

                if (itr.hasNext()) {
                    Row widgetRow = (Row) itr.next();
                    Criteria reportWidgetCriteria = new Criteria(Column.getColumn("ReportWidget", "WIDGETID"), widgetId, QueryConstants.EQUAL);
                    // The ReportWidget row is looked up separately, because the Widgets criterion
                    // above only finds the Widgets row.
                    Row reportWidgetRow = reportWidgetDO.getRow("ReportWidget", reportWidgetCriteria);
                    widgetMap.put("WIDGETID", (Long) widgetRow.get("WIDGETID"));
                    widgetMap.put("WIDGETNAME", (String) widgetRow.get("WIDGETNAME"));
                    widgetMap.put("DESCRIPTION", (String) widgetRow.get("DESCRIPTION"));
                    widgetMap.put("REPORTID", (Long) reportWidgetRow.get("REPORTID"));
                    widgetMap.put("DASHBOARDTAB", (Integer) reportWidgetRow.get("DASHBOARDTAB"));
                    // Tab 2 maps to "problemandchange", 3 to "assets" and 4 to "projects". Tab 1
                    // and any other value map to "helpdesk", the inverse of the parsing in add and
                    // update.
                    String tabName = "helpdesk";
                    Integer tabSectionId = (Integer) reportWidgetRow.get("DASHBOARDTAB");

                    if (tabSectionId.equals(2)) {
                        tabName = "problemandchange";
                    } else if (tabSectionId.equals(3)) {
                        tabName = "assets";
                    } else if (tabSectionId.equals(4)) {
                        tabName = "projects";
                    }

                    widgetMap.put("DASHBOARDTAB", tabSectionId);
                    widgetMap.put("TABNAME", tabName);
                    widgetMap.put("ISPUBLIC", (Boolean) reportWidgetRow.get("ISPUBLIC"));
                    widgetMap.put("CREATEDBY", ServiceDeskUtil.getInstance().getUserName((Long) reportWidgetRow.get("CREATEDBY")));
                    // Date.toString formats the stored epoch milliseconds in the JVM's default
                    // time zone.
                    widgetMap.put("CREATEDTIME", (new Date((Long) reportWidgetRow.get("CREATEDTIME"))).toString());
                    Long lastUpdatedBy = (Long) reportWidgetRow.get("LASTUPDATEDBY");
                    Long LastUpdatedTime = (Long) reportWidgetRow.get("LASTUPDATEDTIME");

                    // Both update fields are filled only after the widget has been updated once,
                    // so new widgets have no LASTUPDATED entries.
                    if (lastUpdatedBy != null && LastUpdatedTime != null) {
                        widgetMap.put("LASTUPDATEDBY", ServiceDeskUtil.getInstance().getUserName(lastUpdatedBy));
                        widgetMap.put("LASTUPDATEDTIME", (new Date(LastUpdatedTime)).toString());
                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } //End of widgetId null check

        return widgetMap;

    }

    /*
        Updates the Widget name, description and target dashboard tab
     */
    public void updateWidgetSettings(HttpServletRequest request) throws Exception {
        StringBuilder logBuffer = new StringBuilder();
        // A missing or non-numeric widget_id makes Long.valueOf throw before anything is read.
        Long widgetId = Long.valueOf(request.getParameter("widget_id"));
        Criteria widgetCriteria = new Criteria(Column.getColumn("Widgets", "WIDGETID"), widgetId, QueryConstants.EQUAL);
        DataObject widgetDO = getWidgetConfigurationFromCache();
        // Rows are changed on this cloned object, not on the instance returned by the cache.
        widgetDO = (DataObject) widgetDO.clone();
        Row reportWidgetRow = widgetDO.getRow("ReportWidget", widgetCriteria);

        // An unknown widget id makes the method return without changes or a log entry.
        if (reportWidgetRow != null) {
            Long createdBy = (Long) reportWidgetRow.get("CREATEDBY");
            // An SDAdmin may update any public widget. Otherwise only the creator may update, and
            // a null CREATEDBY denies access.
            boolean isUserPermittedForUpdate = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") && Boolean.TRUE.equals(reportWidgetRow.get("ISPUBLIC"));

            if (!isUserPermittedForUpdate) {
                isUserPermittedForUpdate = createdBy != null && createdBy.longValue() == ServiceDeskUtil.getInstance().getUserId();
            }

            if (isUserPermittedForUpdate == false) {
                throw new Exception("User do not have permission to update the custom widget created by another user");
            }

            Row widgetRow = widgetDO.getRow("Widgets", widgetCriteria);

            String widgetName = request.getParameter("widgetName");

            if (widgetName != null) {
                //Limiting the widget name to 50 characters
                if (widgetName.length() > 50) {
                    // Same limit as in add: names over 50 characters are trimmed and then cut to
                    // 50.
                    widgetName = widgetName.trim();
                    widgetName = widgetName.substring(0, Math.min(50, widgetName.length()));
                }
            }

            logBuffer.append("WidgetID : ").append(widgetId);
            logBuffer.append("\n");

            logBuffer.append("WidgetName : ").append(widgetName);
            logBuffer.append("\n");

            String dashboardTabStr = request.getParameter("dashboardTab");

            logBuffer.append("DashboardTab : ").append(dashboardTabStr);
            logBuffer.append("\n");

            String isPublicStr = request.getParameter("ispublic");
            Boolean isPublic = false;

            if (isPublicStr != null && isPublicStr.equalsIgnoreCase("public")) {
                isPublic = true;
            }

            logBuffer.append("ISPUBLIC : ").append(isPublicStr);
            logBuffer.append("\n");

            String widgetDesc = request.getParameter("widgetDesc");
            Long reportId = (Long) reportWidgetRow.get("REPORTID");

            logBuffer.append("ReportId : ").append(reportId);
            logBuffer.append("\n");

            Boolean isPublic_OldSettings = (Boolean) reportWidgetRow.get("ISPUBLIC");

            // The compatibility check runs only when the visibility actually changes. Keeping a
            // public widget public does not recheck for other public widgets.
            if (!isPublic_OldSettings.equals(isPublic)) {
                //Visibility of the widget is being changed
                this.checkCompatabilityForWidget(reportId, isPublic, "Update");
            }

            widgetRow.set("WIDGETNAME", widgetName);
            widgetRow.set("DESCRIPTION", widgetDesc);
            // REPORTID is written back from the stored row, so a request cannot rebind the widget
            // to a different report.
            reportWidgetRow.set("REPORTID", reportId);
            reportWidgetRow.set("LASTUPDATEDBY", ServiceDeskUtil.getInstance().getUserId());
            // The tab is parsed as in add, with null or unknown values meaning helpdesk. Unlike
            // add, no free-slot check runs for the new tab.
            int dashboardTab = 1;

            //Determining the dashboard tab in which the widget is to be added
            if (dashboardTabStr!=null && dashboardTabStr.equalsIgnoreCase("problemandchange")) {
                dashboardTab = PROBLEM_AND_CHANGE_TAB;
            }

            else if (dashboardTabStr!=null && dashboardTabStr.equalsIgnoreCase("assets")) {
                dashboardTab = ASSETS_TAB;
            }

            else if (dashboardTabStr!=null && dashboardTabStr.equalsIgnoreCase("projects")) {
                dashboardTab = PROJECTS_TAB;
            }

            reportWidgetRow.set("ISPUBLIC", isPublic);
            reportWidgetRow.set("DASHBOARDTAB", dashboardTab);
            reportWidgetRow.set("LASTUPDATEDTIME", System.currentTimeMillis());

            // Both changed rows are marked for update in the clone, then written in a single
            // update call.
            widgetDO.updateRow(widgetRow);
            widgetDO.updateRow(reportWidgetRow);
            ResourcesUtil.getInstance().update(widgetDO);
            ServiceDeskUtil.getInstance().populateSystemLog("Report Widget", "", logBuffer.toString(), "", ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
        }

    }

    /**
     * Deletes one widget after checking that widgetId and reportId belong to the same ReportWidget
     * row and that the caller may remove it. If the cache lookup returns null, nothing happens and
     * nothing is thrown.
     */
    public void deleteWidget(Long widgetId, Long reportId) throws Exception {
        DataObject widgetDO = getWidgetConfigurationFromCache();

        if (widgetDO != null) {
            Criteria crit1 = new Criteria(Column.getColumn("ReportWidget", "WIDGETID"), widgetId, QueryConstants.EQUAL);
            Criteria crit2 = new Criteria(Column.getColumn("ReportWidget", "REPORTID"), reportId, QueryConstants.EQUAL);
            Criteria visiblityCriteria = new Criteria(Column.getColumn("ReportWidget", "ISPUBLIC"), true, QueryConstants.EQUAL);
            // An SDAdmin may delete a widget only when it is public and paired with the given
            // report.
            boolean isUserPermittedForDelete = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") && widgetDO.getRow("ReportWidget", visiblityCriteria.and(crit1.and(crit2))) != null;

            if (!isUserPermittedForDelete) {
                Criteria ownerCrit = new Criteria(Column.getColumn("ReportWidget", "CREATEDBY"), ServiceDeskUtil.getInstance().getUserId(), QueryConstants.EQUAL);
                // Otherwise the caller must own the widget and the pair must still match. A wrong
                // reportId therefore denies even the owner.
                isUserPermittedForDelete = widgetDO.getRow("ReportWidget", ownerCrit.and(crit1.and(crit2))) != null;
            }

            if (isUserPermittedForDelete == false) {
                throw new Exception("User do not have permission to delete the custom report created by another user");
            }

            Criteria deleteCriteria = new Criteria(Column.getColumn("Widgets", "WIDGETID"), widgetId, QueryConstants.EQUAL);
            StringBuilder logBuffer = new StringBuilder();
            // The delete is keyed on the Widgets table by WIDGETID, and the log entry is written
            // after it.
            ResourcesUtil.getInstance().delete(deleteCriteria);
            logBuffer.append("Widget Id : ").append(widgetId).append(" for Report Id:").append(reportId);
            logBuffer.append(" is deleted");
            ServiceDeskUtil.getInstance().populateSystemLog("Report Widget", "", logBuffer.toString(), "", ErrorLogUtil.INFO, ErrorLogUtil.DELETE);
        }
    }

    /*
        Checks if dashboard customization is enabled for the current license
     */
    public boolean isDashboardCustomizationEnabled() {
        boolean isEnabled = false;
        Wield weild = Wield.getInstance();
        String licenseType = weild.getUserType();

        // Any non-null user type from Wield other than "F" enables customization. A null type
        // disables it.
        if (licenseType != null && !licenseType.equals("F")) {
            isEnabled = true;
        }

        return isEnabled;
    }

    /**
     * Defaults to true. It returns false only when IS_PUBLIC is the string "false", ignoring case.
     * Lookup failures are logged and leave the default.
     */
    public boolean isPublicReport(long reportId) {
        boolean isPublicReport = true;

        try {
            HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);
            String reportTypeStr = (String) hash.get("IS_PUBLIC");

            if (reportTypeStr != null && reportTypeStr.equalsIgnoreCase("false")) {
                isPublicReport = false;
            }

        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Exception occured in reportHasChart ", ex);
        }

        return isPublicReport;
    }

    /**
     * Only SDAdmin, SDSiteAdmin and SDCo-ordinator users are checked further. For them the
     * per-user report property "<userId>_cancreate" decides, and a missing property means false.
     * Every other role gets false.
     */
    private boolean isWidgetEnabledForUser() {
        Boolean canCreate = false;

        try {
            if (ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") || ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin") ||
                    ServiceDeskUtil.getInstance().isUserContainsRole("SDCo-ordinator")) {
                // The property key is the numeric user id followed by "_cancreate", for example
                // "42_cancreate".
                canCreate = (Boolean) ReportUtil.getInstance().getUserReportProperties(ServiceDeskUtil.getInstance().getUserId() + "_cancreate");

                if (canCreate == null) {
                    canCreate = false;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return canCreate;
    }

    /*
        Returns the tabs available for custom dashboard widgets
     */
    public LinkedHashMap getTabsForDashBoard() {
        // Maps tab keys to display labels in the order added: helpdesk, problemandchange, assets,
        // projects. An exception stops filling, and the tabs added before it are still returned.
        LinkedHashMap tabMap = new LinkedHashMap();

        try {
            Locale locale = ResourcesUtil.getInstance().getLocale(ServiceDeskUtil.getInstance().getUserId());
            SDResourceBundle bnd = new SDResourceBundle(locale);

            // The helpdesk tab is offered only to users whose type is Technician and who hold
            // ViewRequests.
            if (ServiceDeskUtil.getInstance().getUserType() != null && ServiceDeskUtil.getInstance().getUserType().equals("Technician") && ServiceDeskUtil.getInstance().isUserContainsRole("ViewRequests")) {
                String label = null;

                if (getAllowedCountForHelpdesk() > 0) {
                    // The label receives the free slot count and the tab maximum, for example 7
                    // free of 10. The free count is computed twice, once for the test and once for
                    // the label.
                    label = bnd.getString("sdp.dashboard.addtodashboard.label.available", new Object[]{getAllowedCountForHelpdesk(), getMaximumHelpdeskWidgetCount()});
                } else {
                    label = bnd.getString("sdp.dashboard.addtodashboard.label.notavailable");
                }

                tabMap.put("helpdesk", bnd.getString("sdp.admin.leftpanel.helpdesk") + " [" + label + "]");
            }

            boolean isChgEnabled = ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule");
            boolean isProbEnabled = ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule");
            boolean isProbChgEnabled = isProbEnabled && isChgEnabled;

            // The entry is added when either module is enabled. The title follows the first branch
            // whose module and role checks pass.
            if (isProbChgEnabled || isChgEnabled || isProbEnabled) {
                String title = null;

                // The combined title needs both modules and both view roles. Otherwise the change
                // title, then the problem title, is tried with its own role.
                if (isProbChgEnabled && ServiceDeskUtil.getInstance().isUserContainsRole("ViewChanges") && ServiceDeskUtil.getInstance().isUserContainsRole("ViewProblems")) {
                    title = bnd.getString("sdp.home.dashboard.problemchange");
                } else if (isChgEnabled && ServiceDeskUtil.getInstance().isUserContainsRole("ViewChanges")) {
                    title = bnd.getString("sdp.home.dashboard.change");
                } else if (isProbEnabled && ServiceDeskUtil.getInstance().isUserContainsRole("ViewProblems")) {
                    title = bnd.getString("sdp.home.dashboard.problem");
                }

                String label = null;

                if (getAllowedCountForProblem() > 0) {
                    label = bnd.getString("sdp.dashboard.addtodashboard.label.available", new Object[]{getAllowedCountForProblem(), getMaximumProblemAndChangeWidgetCount()});
                } else {
                    label = bnd.getString("sdp.dashboard.addtodashboard.label.notavailable");
                }

                tabMap.put("problemandchange", title + " [" + label + "]");
            }

            // The assets tab requires the Assets module and the ViewInventoryWS role.
            if (ServiceDeskUtil.getInstance().isModuleEnabled("Assets") && ServiceDeskUtil.getInstance().isUserContainsRole("ViewInventoryWS")) {
                String label = null;

                if (getAllowedCountForAssets() > 0) {
                    label = bnd.getString("sdp.dashboard.addtodashboard.label.available", new Object[]{getAllowedCountForAssets(), getMaximumAssetWidgetCount()});
                } else {
                    label = bnd.getString("sdp.dashboard.addtodashboard.label.notavailable");
                }

                tabMap.put("assets", bnd.getString("sdp.header.inventory") + " [" + label + "]");
            }

            AeSdpBridgeInterface sdpBridge = null;

            if (ServiceDeskUtil.getInstance().isServiceDeskBuild()) {
                // The bridge is created reflectively only on a service desk build. Without it the
                // projects tab is never offered.
                sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
            }

            if (ServiceDeskUtil.getInstance().isModuleEnabled("Projects") && sdpBridge != null && sdpBridge.isUserAllowedToViewProjectsTab()) {
                // Unlike the other tabs, the projects label always uses the available format, even
                // when no slot is free.
                String label = bnd.getString("sdp.dashboard.addtodashboard.label.available", new Object[]{getAllowedCountForProjects(), getMaximumProjectWidgetCount()});
                tabMap.put("projects", bnd.getString("sdp.header.projects") + " [" + label + "]");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return tabMap;

    }

    /**
     * Counts the ReportWidget rows the current user created on the given tab, of either
     * visibility. It returns 0 whenever the license disables customization.
     */
    private int getWidgetsCountConfiguredByUserForTab(int dashbaordTab) throws Exception {
        int availableCount = 0;

        if (!isDashboardCustomizationEnabled()) {
            return availableCount;
        }

        DataObject widgetConfigDO = getWidgetConfigurationFromCache();
        Criteria tabCriteria = new Criteria(Column.getColumn("ReportWidget", "DASHBOARDTAB"), dashbaordTab, QueryConstants.EQUAL);
        Criteria userCriteria = new Criteria(Column.getColumn("ReportWidget", "CREATEDBY"), ServiceDeskUtil.getInstance().getUserId(), QueryConstants.EQUAL);
        Criteria widgetCriteria = tabCriteria.and(userCriteria);
        Iterator itr = widgetConfigDO.getRows("ReportWidget", widgetCriteria);

        while (itr.hasNext()) {
            itr.next();
            availableCount++;
        }

        return availableCount;
    }

    /**
     * Custom capacity equals the global maximum minus the built-in count, for example 20 - 10 = 10
     * for helpdesk. A global maximum below the built-in count yields a negative capacity.
     */
    private int getMaximumHelpdeskWidgetCount() throws Exception {
        int defaultWidgetsCount = DEFAULT_HELPDESK_TAB_COUNT;
        return getMaxAllowedWidgetCount() - defaultWidgetsCount;
    }

    /**
     * With a maximum of 20 this yields 20 - 4 = 16.
     */
    private int getMaximumProblemAndChangeWidgetCount() throws Exception {
        int defaultWidgetCount = DEFAULT_PROBLEM_AND_CHANGE_TAB_COUNT;
        return getMaxAllowedWidgetCount() - defaultWidgetCount;
    }

    /**
     * With a maximum of 20 this yields 20 - 4 = 16.
     */
    private int getMaximumAssetWidgetCount() throws Exception {
        int defaultWidgetCount = DEFAULT_ASSETS_TAB_COUNT;
        return getMaxAllowedWidgetCount() - defaultWidgetCount;
    }

    /**
     * With a maximum of 20 this yields 20 - 9 = 11.
     */
    private int getMaximumProjectWidgetCount() throws Exception {
        int defaultWidgetCount = DEFAULT_PROJECTS_TAB_COUNT;
        return getMaxAllowedWidgetCount() - defaultWidgetCount;
    }

    /*
    Returns the count of available widgets configured for helpdesk
 */
    private int getAllowedCountForHelpdesk() {
        int allowedCount = 0;

        try {


            long userId = ServiceDeskUtil.getInstance().getUserId();
            // Free slots equal the tab maximum minus the user's own widgets on the tab minus
            // external widgets counted for "Dashboard1". For example 10 - 3 - 2 = 5. A failure
            // before the first assignment gives 0, and a failure in the external count leaves
            // maximum minus own.
            allowedCount = getMaximumHelpdeskWidgetCount() - getWidgetsCountConfiguredByUserForTab(HELPDESK_TAB);
            allowedCount -= ManagerialDashBoardUtil.getInstance().getExternalWidgetCount(userId, HELPDESK_TAB_NAME);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return allowedCount;
    }

    /*
        Returns the count of available widgets configured for problem and change tab
     */
    private int getAllowedCountForProblem() {
        int allowedCount = 0;

        try {
            long userId = ServiceDeskUtil.getInstance().getUserId();
            // Same formula for tab 2, with external widgets counted under "BirdsView": with 16, 4
            // own and 1 external, 11 slots stay free.
            allowedCount = getMaximumProblemAndChangeWidgetCount() - getWidgetsCountConfiguredByUserForTab(PROBLEM_AND_CHANGE_TAB);
            allowedCount -= ManagerialDashBoardUtil.getInstance().getExternalWidgetCount(userId, PROBLEM_AND_CHANGE_TAB_NAME);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return allowedCount;
    }

    /*
        Returns the count of available widgets configured for assets tab
     */
    private int getAllowedCountForAssets() {
        int allowedCount = 0;

        try {
            long userId = ServiceDeskUtil.getInstance().getUserId();
            // Same formula for tab 3, with external widgets counted under "assetHome".
            allowedCount = getMaximumAssetWidgetCount() - getWidgetsCountConfiguredByUserForTab(ASSETS_TAB);
            allowedCount -= ManagerialDashBoardUtil.getInstance().getExternalWidgetCount(userId, ASSETS_TAB_NAME);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return allowedCount;
    }

    /*
        Returns the count of available widgets configured for projects tab
     */
    private int getAllowedCountForProjects() {
        int allowedCount = 0;

        try {
            long userId = ServiceDeskUtil.getInstance().getUserId();
            // Same formula for tab 4, with external widgets counted under "projectHome".
            allowedCount = getMaximumProjectWidgetCount() - getWidgetsCountConfiguredByUserForTab(PROJECTS_TAB);
            allowedCount -= ManagerialDashBoardUtil.getInstance().getExternalWidgetCount(userId, PROJECTS_TAB_NAME);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return allowedCount;
    }

    /*
        Returns the widgets for helpdesk tab WITHOUT FUSIONCHART KEYS
     */
    public ArrayList getWidgetsForHelpdesk() throws Exception {
        // OTHER keeps the source key names such as widgetTitle and iFrameName, and each entry is a
        // HashMap.
        return getWidgetsForUser(HELPDESK_TAB, WidgetOptions.OTHER);
    }

    /*
        Returns the widgets for helpdesk tab, with FUSIONCHART KEYS for the new dashboard
     */
    public ArrayList getWidgetsForHelpdesk(boolean newDashboard) throws Exception {
        // With true, each entry is a JSONObject using the FUSIONCHART key names and isgraph set to
        // "true".
        return getWidgetsForUser(HELPDESK_TAB, newDashboard ? WidgetOptions.FUSIONCHART : WidgetOptions.OTHER);
    }

    /*
        Returns the widgets for problem and change tab without fusionchart keys
     */
    public ArrayList getWidgetsForProblemAndChange() throws Exception {
        // Returns HashMaps with the source key names for tab 2.
        return getWidgetsForUser(PROBLEM_AND_CHANGE_TAB, WidgetOptions.OTHER);
    }

    /*
        Returns the widgets for problem and change tab, with FUSIONCHART KEYS for the new dashboard
     */
    public ArrayList getWidgetsForProblemAndChange(boolean newDashboard) throws Exception {
        // Passing true switches tab 2 entries to FUSIONCHART JSONObjects.
        return getWidgetsForUser(PROBLEM_AND_CHANGE_TAB, newDashboard ? WidgetOptions.FUSIONCHART : WidgetOptions.OTHER);
    }

    /*
        Returns the widgets for assets tab WITHOUT FUSIONCHART KEYS
     */
    public ArrayList getWidgetsForAssets() throws Exception {
        // Returns HashMaps with the source key names for tab 3.
        return getWidgetsForUser(ASSETS_TAB, WidgetOptions.OTHER);
    }

    /*
        Returns the widgets for assets tab, with FUSIONCHART KEYS for the new dashboard
     */
    public ArrayList getWidgetsForAssets(boolean newDashboard) throws Exception {
        // Passing true switches tab 3 entries to FUSIONCHART JSONObjects.
        return getWidgetsForUser(ASSETS_TAB, newDashboard ? WidgetOptions.FUSIONCHART : WidgetOptions.OTHER);
    }

    /*
        Returns the widgets for projects tab
     */
    public ArrayList getWidgetsForProjects() throws Exception {
        // Returns HashMaps with the source key names for tab 4.
        return getWidgetsForUser(PROJECTS_TAB, WidgetOptions.OTHER);
    }

    /*
       Returns the widgets for projects tab
    */
    public ArrayList getWidgetsForProjects(boolean newDashboard) throws Exception {
        // Passing true switches tab 4 entries to FUSIONCHART JSONObjects.
        return getWidgetsForUser(PROJECTS_TAB, newDashboard ? WidgetOptions.FUSIONCHART : WidgetOptions.OTHER);
    }

    /*
        Gets the maximum allowed widgets per dashboard tab from the global configuration
     */
    public int getMaxAllowedWidgetCount() throws Exception {
        // One value, stored under the helpdesk parameter name, is the maximum for every tab. A
        // missing GlobalConfig row makes the getRow result null and the call throws. A non-numeric
        // value throws NumberFormatException.
        DataObject globalConfigDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
        Criteria categoryCriteria = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "DASHBOARD_CONFIGURATIONS", QueryConstants.EQUAL);
        Criteria paramCriteria = categoryCriteria.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), "MAX_ALLOWED_WIDGETS_FOR_HELPDESK", QueryConstants.EQUAL));
        Row globalConfigRow = globalConfigDO.getRow("GlobalConfig", paramCriteria);
        String paramValue = (String) globalConfigRow.get("PARAMVALUE");
        Integer maxAllowedCount = Integer.valueOf(paramValue);
        return maxAllowedCount;
    }

    /**
     * Turns one ReportWidget row and its Widgets row into string properties. Keys go through
     * getMappedKey, so the option decides their names. The map also holds a fixed "module" of
     * "Custom" and a link to the widget renderer.
     */
    private HashMap<String, String> getWidgetPropertiesMapFromRow(Row reportWidgetRow, WidgetOptions widgetOptionEnum) throws Exception {
        String widgetUrl = "/GenerateReportWidget.do?widget_id=";
        Long widgetId = (Long) reportWidgetRow.get("WIDGETID");
        Long reportId = (Long) reportWidgetRow.get("REPORTID");
        Criteria widgetCriteria = new Criteria(Column.getColumn("Widgets", "WIDGETID"), widgetId, QueryConstants.EQUAL);
        DataObject reportWidgetDO = getWidgetConfigurationFromCache();
        Row widgetRow = reportWidgetDO.getRow("Widgets", widgetCriteria);
        String widgetName = (String) widgetRow.get("WIDGETNAME");
        String widgetDesc = (String) widgetRow.get("DESCRIPTION");
        String widgetType = (String) widgetRow.get("TYPE");
        Boolean isPublic = (Boolean) reportWidgetRow.get("ISPUBLIC");
        HashMap<String, String> widgetPropertiesMap = new HashMap<>();
        // isIFrame, or isgraph under FUSIONCHART, is "true" only for the FUSIONCHART option.
        widgetPropertiesMap.put(widgetOptionEnum.getMappedKey("isIFrame"), (widgetOptionEnum ==  WidgetOptions.FUSIONCHART ? "true" : "false") );
        widgetPropertiesMap.put("module", "Custom");
        widgetPropertiesMap.put(widgetOptionEnum.getMappedKey("widgetTitle"), widgetName);
        widgetPropertiesMap.put(widgetOptionEnum.getMappedKey("widgetDescription"), widgetDesc);
        // A widget 301 named "Open" gives "Open_301".
        widgetPropertiesMap.put(widgetOptionEnum.getMappedKey("iFrameName"), widgetName + "_" + widgetId);
        // For widget 301 on report 12 the URL is
        // "/GenerateReportWidget.do?widget_id=301&report_id=12".
        widgetPropertiesMap.put(widgetOptionEnum.getMappedKey("url"), widgetUrl + widgetId + "&report_id=" + reportId);
        // canShowEditButton runs once for each listed widget and reads the cache again for each
        // one.
        widgetPropertiesMap.put(widgetOptionEnum.getMappedKey("showDelete"), String.valueOf(canShowEditButton(reportId)));
        widgetPropertiesMap.put(widgetOptionEnum.getMappedKey("reportType"),  widgetType);
        widgetPropertiesMap.put(widgetOptionEnum.getMappedKey("widgetId"),  String.valueOf(widgetId));
        // Joins the widget and report ids, for example "301_12". No option renames this key.
        widgetPropertiesMap.put(widgetOptionEnum.getMappedKey("customwidgetid"),  String.valueOf(widgetId) + "_" + String.valueOf(reportId));
        widgetPropertiesMap.put(widgetOptionEnum.getMappedKey("reportId"), String.valueOf(reportId));

        // The stored ISPUBLIC flag selects "public" or "private" for the widgetType key.
        if (isPublic) {
            widgetPropertiesMap.put(widgetOptionEnum.getMappedKey("widgetType"), "public");
        } else {
            widgetPropertiesMap.put(widgetOptionEnum.getMappedKey("widgetType"), "private");
        }

        return widgetPropertiesMap;

    }

    /**
     * Counts the widgets on the tab that the user created or that are public, then adds the tab's
     * built-in count. Two own widgets and one public widget on helpdesk give 3 + 10 = 13. Any tab
     * number other than 1 to 4 returns 0.
     */
    private int getTotalWidgetsCountForTab(int dashbaordTab) throws Exception {
        int availableCount = 0;
        DataObject widgetConfigDO = getWidgetConfigurationFromCache();
        Criteria tabCriteria = new Criteria(Column.getColumn("ReportWidget", "DASHBOARDTAB"), dashbaordTab, QueryConstants.EQUAL);
        Criteria userCriteria = new Criteria(Column.getColumn("ReportWidget", "CREATEDBY"), ServiceDeskUtil.getInstance().getUserId(), QueryConstants.EQUAL);
        Criteria publicCriteria = new Criteria(Column.getColumn("ReportWidget", "ISPUBLIC"), true, QueryConstants.EQUAL);
        // A public widget created by the user matches both sides of the OR but is counted once,
        // since each row is visited once.
        Criteria widgetCriteria = tabCriteria.and(userCriteria.or(publicCriteria));
        Iterator itr = widgetConfigDO.getRows("ReportWidget", widgetCriteria);

        while (itr.hasNext()) {
            itr.next();
            availableCount++;
        }

        int totalCount = 0;
        if (dashbaordTab == HELPDESK_TAB) {
            totalCount = availableCount + DEFAULT_HELPDESK_TAB_COUNT;
        } else if (dashbaordTab == PROBLEM_AND_CHANGE_TAB) {
            totalCount = availableCount + DEFAULT_PROBLEM_AND_CHANGE_TAB_COUNT;
        } else if (dashbaordTab == ASSETS_TAB) {
            totalCount = availableCount + DEFAULT_ASSETS_TAB_COUNT;
        } else if (dashbaordTab == PROJECTS_TAB) {
            totalCount = availableCount + DEFAULT_PROJECTS_TAB_COUNT;
        }

        return totalCount;
    }

    public int getTotalWidgetsCountForHelpdesk() throws Exception {
        return getTotalWidgetsCountForTab(HELPDESK_TAB);
    }

    public int getTotalWidgetsCountForProblemAndChange() throws Exception {
        return getTotalWidgetsCountForTab(PROBLEM_AND_CHANGE_TAB);
    }

    public int getTotalWidgetsCountForAssets() throws Exception {
        return getTotalWidgetsCountForTab(ASSETS_TAB);
    }

    public int getTotalWidgetsCountForProjects() throws Exception {
        return getTotalWidgetsCountForTab(PROJECTS_TAB);
    }

    /**
     * Lists the name, id, report id and tab of every widget the user created or that is public,
     * limited to the tabs the user's roles allow. A user with none of the three roles gets an
     * immutable empty list.
     */
    public List<Map> getAllCustomWidgetDetailsForUser() throws Exception {

        Criteria widgetCriteria = getCustomWidgetCriteria();

        // Null means the user holds none of the view roles checked by getCustomWidgetCriteria.
        if(widgetCriteria == null){
            return Collections.EMPTY_LIST;
        }

        DataObject reportWidgetDO = getWidgetConfigurationFromCache();

        Iterator itr = reportWidgetDO.getRows("ReportWidget", widgetCriteria);

        List<Map> details = new ArrayList<>();

        String nameKey = "name";
        String idKey = "widgetid";
        String reportidKey = "reportid";
        String dashboardTabKey = "dashboard_tab_id";

        while (itr.hasNext()) {
            Row reportWidgetRow = (Row) itr.next();
            Number widgetId = (Number) reportWidgetRow.get("WIDGETID");

            // The widget name comes from the matching Widgets row in the same cached object.
            Row widgetRow = reportWidgetDO.getRow("Widgets",
                    new Criteria(new Column("Widgets", "WIDGETID"), widgetId, QueryConstants.EQUAL)
            );


            String widgetName = (String) widgetRow.get("WIDGETNAME");

            Map rowData = new HashMap<>(4);
            rowData.put(nameKey, widgetName);
            rowData.put(idKey, widgetId);
            rowData.put(reportidKey, reportWidgetRow.get("REPORTID"));
            rowData.put(dashboardTabKey, reportWidgetRow.get("DASHBOARDTAB"));

            details.add(rowData);
        }

        return details;
    }

    /**
     * Builds the filter "created by user OR public", then restricts it to the tabs the user's
     * roles unlock. Bit 0 comes from ViewRequests, bit 1 from ViewChanges or ViewProblems, and bit
     * 2 from ViewInventoryWS. It returns null when no bit is set.
     */
    public Criteria getCustomWidgetCriteria() throws Exception {
        ServiceDeskUtil sdUtil = ServiceDeskUtil.getInstance();

        BitSet bitset = new BitSet(3);


        // If a role check throws, the bits set before the failure are kept and the rest stay
        // clear.
        try {
            if (sdUtil.isUserContainsRole("ViewRequests")) {
                bitset.set(0);
            }
            if (sdUtil.isUserContainsRole("ViewChanges") || sdUtil.isUserContainsRole("ViewProblems")) {
                bitset.set(1);
            }
            if (sdUtil.isUserContainsRole("ViewInventoryWS")) {
                bitset.set(2);
            }
        }catch (Exception ee){
            ee.printStackTrace();
        }


        int cardinality = bitset.cardinality();

        if(cardinality == 0){
            return null;
        }

        long userId = ServiceDeskUtil.getInstance().getUserId();

        Criteria createdByCriteria = new Criteria(Column.getColumn("ReportWidget", "CREATEDBY"), userId, QueryConstants.EQUAL);
        Criteria publicCriteria = new Criteria(Column.getColumn("ReportWidget", "ISPUBLIC"), true, QueryConstants.EQUAL);
        // The tab restriction, when present, is ANDed onto this pair of conditions.
        Criteria widgetCriteria = createdByCriteria.or(publicCriteria);


        // With all three bits set, no tab filter is added, so tab 4 and any other tab value are
        // also included.
        if (cardinality != 3) {

            Criteria dashboardTabCrit = null;

            // Bit i maps to DASHBOARDTAB i + 1. Bits {0, 2} give "tab 1 OR tab 3", and bit {1}
            // alone gives tab 2.
            for (int i = bitset.nextSetBit(0); i >= 0; i = bitset.nextSetBit(i + 1)) {
                if (i >= 0) {
                    Criteria crt = new Criteria(
                            Column.getColumn("ReportWidget", "DASHBOARDTAB"),
                            (i + 1), QueryConstants.EQUAL);

                    dashboardTabCrit = dashboardTabCrit == null ? crt : dashboardTabCrit.or(crt);
                }
            }

            widgetCriteria = widgetCriteria.and(dashboardTabCrit);
        }


        return widgetCriteria;
    }

    /**
     * True only when the cache holds a ReportWidget row pairing both ids. A null cache result or
     * any exception gives false.
     */
    public boolean isValidCustomReportWidget(Long widgetId, Long reportId){
        boolean isValid;

        try {
            DataObject reportWidgetDO = getWidgetConfigurationFromCache();

            if (reportWidgetDO != null) {
                Criteria crit1 = new Criteria(Column.getColumn("ReportWidget", "WIDGETID"), widgetId, QueryConstants.EQUAL);
                Criteria crit2 = new Criteria(Column.getColumn("ReportWidget", "REPORTID"), reportId, QueryConstants.EQUAL);

                isValid = reportWidgetDO.getRow("ReportWidget", crit1.and(crit2)) != null;
            }else{
                isValid = false;
            }
        } catch (Exception e){
            e.printStackTrace();
            isValid = false;
        }

        return isValid;
    }
}
