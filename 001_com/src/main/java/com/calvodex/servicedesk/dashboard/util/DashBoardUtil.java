/*
 * Builds the chart JSON for one dashboard widget and gives cached lookups of widget definitions,
 * graph types and widget properties. getJSONData resolves the widget id and reads the widget's
 * name and graph type from cached WidgetDefinition and GraphType data. It sets request attributes
 * for the page, loads chart data, and decides from role and module permissions whether drill-down
 * links are allowed. It then passes the map to the chart builder that matches the graph type.
 * getInstance hands out one shared object, so its graph-type rows and group map are filled once
 * and kept. In this class the chart-data and chart-property methods return empty ordered maps.
 */
package com.calvodex.servicedesk.dashboard.util;

import com.adventnet.customview.CustomViewManager;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.dashboard.query.util.DashBoardQueryUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

public class DashBoardUtil {

    /**
     * The shared object from getInstance; it may be the subclass loaded by name.
     */
    private static DashBoardUtil dbUtil = null;
    private static Logger logger = Logger.getLogger(DashBoardUtil.class.getName());

    /**
     * On an asset build this creates a plain DashBoardUtil; otherwise it loads HdDashBoardUtil by
     * reflection, and the cast succeeds only if that class extends this one. Any exception falls
     * back to a plain DashBoardUtil after printing the stack trace, so the result is never null.
     */
    public static DashBoardUtil getInstance() throws Exception {
        try {
            if(dbUtil == null) {
                if(ServiceDeskUtil.getInstance().isAssetBuild()){
                dbUtil = new DashBoardUtil();
            }else{
                Class dbUtilClass=Class.forName("com.calvodex.servicedesk.dashboard.util.HdDashBoardUtil");
                dbUtil=(DashBoardUtil) dbUtilClass.newInstance();
            }
            }
        } catch(Exception e) {
            e.printStackTrace();
            dbUtil = new DashBoardUtil();
        }
        return dbUtil;
    }


    /**
     * Besides returning the JSON string, this sets the request attributes widgetName,
     * widgetDisplayName (set in getWidgetGraphType) and graphType. The request parameter widgetId
     * is tried first, then the request attribute.
     */
    public String getJSONData(HttpServletRequest request) throws Exception{
        // A widget with no graph type, or a type with no branch below, answers a chart without data
        JSONObject chartJson = new JSONObject();
        String widgetId = null;
        String displayText = "";
        String url="";

        widgetId = request.getParameter("widgetId");
        widgetId = widgetId == null ? (String) request.getAttribute("widgetId") : widgetId;
        //Default to the first widget when no widgetId is given
        if(widgetId==null){
            widgetId="1";
        }
        String widgetName = getWidgetName(widgetId);
        request.setAttribute("widgetName", widgetName);
        String widgetGraphType = getWidgetGraphType(widgetId, request);
        //getting the graph type from user preference
        DashBoardWidgetDetailsEnum widgetEnum = ManagerialDashBoardUtil.getInstance().getWidgetEnumOfReport(widgetName);
        // No preference is read when the widget name has no enum entry. isValidGraphType returns
        // false for a null preference, so isSameGraphTypeGroup is only reached with a known type.
        String userPrefGraphtype = widgetEnum != null ? ServiceDeskUtil.getInstance().getUserPreference(request,widgetEnum.getGraphTypePreferenceName()) : null;
        // A preference replaces the defined type only if it exists in GraphType and is in the same
        // group. For a Pie2DFusionChart widget, Bar3DFusionChart (group1) is accepted but
        // MSLineChart (group2) is not. Only the graphType attribute changes; loading data and
        // picking a builder below still use widgetGraphType.
        request.setAttribute("graphType", (isValidGraphType(userPrefGraphtype) && isSameGraphTypeGroup(userPrefGraphtype,widgetGraphType)) ? userPrefGraphtype : widgetGraphType);
        Map chartDataMap=null;

        // The MSColumn3D loader must return a Map under MSColumn3DDataProperties; its size becomes
        // the MSColumn3DCount attribute.
        if(widgetGraphType != null && "MSColumn3D".equals(widgetGraphType)){
            chartDataMap = getMSColumn3DChartData(request, widgetId);
            int columnCnt=((Map)chartDataMap.get("MSColumn3DDataProperties")).size();
            request.setAttribute("MSColumn3DCount",columnCnt);
        }else{
            chartDataMap =getChartData(request,widgetId);
        }

        if(widgetGraphType != null) {
            // A module that the caller already set on the request takes priority over the MODULE
            // stored in WidgetDefinition.
            String module = (String)request.getAttribute("widgetModule");
            if(module == null) {
                module = getWidgetModule(widgetId);
            }

            SDAuthorizationUtil sdpAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
            AeSdpBridgeInterface sdpBridge = null;
            // The bridge is created only on a service desk build; elsewhere it stays null, so the
            // Project clause is false.
            if(ServiceDeskUtil.getInstance().isServiceDeskBuild()){
                sdpBridge = (AeSdpBridgeInterface)(Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance());
            }
            // Because && binds tighter than ||, each module test is paired with its own
            // permission. Example: a Change widget shown to a user who has only ViewRequests gives
            // false, unless the user has the SDAdmin role.
            boolean linkingDataReq = request.isUserInRole("SDAdmin") || "Project".equals(module) && (sdpBridge!=null && sdpBridge.isUserAllowedToViewProjectsTab()) || "Request".equals(module) && sdpAuthUtil.isUserPermitted(request, "ViewRequests") || "Change".equals(module) && sdpAuthUtil.isUserPermitted(request, "ViewChanges") || "Problem".equals(module) && sdpAuthUtil.isUserPermitted(request, "ViewProblems");
            chartDataMap.put("linkingDataReq",linkingDataReq);
            if("AngularFusionChart".equals(widgetGraphType)) {
                chartJson = ConstructFusionChart.getInstance().constructAngularChartJSON(chartDataMap);
                // Only angular charts produce display text; every other type returns an empty
                // displayText.
                displayText = getAngularDisplayMessage(request, widgetName, chartDataMap);
            }else if("Pie2DFusionChart".equals(widgetGraphType) || "Pie3DFusionChart".equals(widgetGraphType)){
                chartJson = ConstructFusionChart.getInstance().constructPie2DChartJSON(chartDataMap);
            }else if("StackedBar3DFusionChart".equals(widgetGraphType) || "MSLineChart".equals(widgetGraphType)){
                // Both types get a default column colour and a list-view URL that ends in an empty
                // day= parameter. RequestsClosedInLastXDays clears the colour and points the URL
                // at the completed-requests view.
                String columnColor="86db4c";
                url="/WOListView.do?viewName=All_Requests&globalViewName=Requests&fromModule=Dashboard&requestViewChanged=true&day=";//No i18n
                if(widgetName != null && ("RequestsClosedInLastXDays".equals(widgetName))){
                    columnColor="";
                    url="/WOListView.do?viewName=All_Completed&globalViewName=Requests&fromModule=Dashboard&requestViewChanged=true&day=";//No i18n
                }
                chartDataMap.put("columnColor",columnColor);
                chartDataMap.put("url",url);
                chartJson = ConstructFusionChart.getInstance().constructStacked3DBarChartJSON(chartDataMap);
            }else if("MSColumn3D".equals(widgetGraphType)){
                chartJson = ConstructFusionChart.getInstance().constructMSColumn3DChartJSON(chartDataMap,request);
            }else if("Column3D".equals(widgetGraphType)){
                chartJson = ConstructFusionChart.getInstance().constructColumn3DChartJSON(chartDataMap,request);
            }
        }
        // displayText is put on every path, including when no builder ran.
        chartJson.put("displayText",displayText);
        return chartJson.toString();
    }

    /**
     * The block that loads and caches WIDGET_GRAPH_TYPE is repeated in getWidgetName,
     * getWidgetModule and getWidgetDisplayName, so all four read one shared data set. It is
     * reloaded when it is missing or empty.
     */
    public String getWidgetGraphType(String widgetId,HttpServletRequest request) throws Exception {
        String widgetGraphType = null;
        String widgetDisplayName = null;
        String widgetName = null;
        SDResourceBundle bnd = new SDResourceBundle(request);
        DataObject dobj = (DataObject) CacheUtil.getFromCache("WIDGET_GRAPH_TYPE");
        if(dobj == null || dobj.isEmpty()) {
            SelectQuery sql = DashBoardQueryUtil.getInstance().getWidgetGraphQuery(null);
            dobj = DataAccessUtil.getInstance().get(sql);
            List tableNames = new ArrayList();
            tableNames.add("WidgetDefinition");
            tableNames.add("GraphType");
            CacheUtil.addToCache("WIDGET_GRAPH_TYPE", dobj, tableNames);
        }
        if(dobj != null && !dobj.isEmpty()) {
            Criteria c = new Criteria(new Column("WidgetDefinition", "WIDGETID"), widgetId, QueryConstants.EQUAL);
            widgetDisplayName = (String) dobj.getValue("WidgetDefinition", "DISPLAYNAME", c);
            widgetName = (String) dobj.getValue("WidgetDefinition", "WIDGETNAME", c);
            // The type is found in two steps: the widget row's GRAPHTYPE id selects the GraphType
            // row with that TYPEID, and that row's TYPE is returned.
            Criteria graphCri = new Criteria(new Column("GraphType", "TYPEID"), dobj.getValue("WidgetDefinition", "GRAPHTYPE", c), QueryConstants.EQUAL);
            widgetGraphType = (String) dobj.getValue("GraphType", "TYPE", graphCri);
            try{
                // DISPLAYNAME is a resource key. For the two LastXDays widgets, its placeholder is
                // filled with the widget's first property value, the same value insertMissingDates
                // parses as the number of days.
                if("RequestsReceivedInLastXDays".equals(widgetName)||"RequestsClosedInLastXDays".equals(widgetName)){
                widgetDisplayName = bnd.getString(widgetDisplayName, new Object[]{getWidgetCriteriaObj(widgetId, widgetName)});
                }else{
                widgetDisplayName = bnd.getString(widgetDisplayName);
                }
            }catch(Exception e){
                 logger.log(Level.FINEST,"Key Missing in Properties : {0}",e);
            }
            request.setAttribute("widgetDisplayName",widgetDisplayName);
        }
        return widgetGraphType;
    }

    /**
     * Maps a widget id to its WIDGETNAME using the shared cached data; the result is null when
     * that data is empty.
     */
    public String getWidgetName(String widgetId) throws Exception {
        String widgetName = null;
        DataObject dobj = (DataObject) CacheUtil.getFromCache("WIDGET_GRAPH_TYPE");
        if(dobj == null || dobj.isEmpty()) {
            SelectQuery sql = DashBoardQueryUtil.getInstance().getWidgetGraphQuery(null);
            dobj = DataAccessUtil.getInstance().get(sql);
            List tableNames = new ArrayList();
            tableNames.add("WidgetDefinition");
            tableNames.add("GraphType");
            CacheUtil.addToCache("WIDGET_GRAPH_TYPE", dobj, tableNames);
        }
        if(dobj != null && !dobj.isEmpty()) {
            Criteria c = new Criteria(new Column("WidgetDefinition", "WIDGETID"), widgetId, QueryConstants.EQUAL);
            widgetName = (String) dobj.getValue("WidgetDefinition", "WIDGETNAME", c);
        }
        return widgetName;
    }

    /**
     * Returns the MODULE of the matching WidgetDefinition row as a string, or null when no row
     * matches.
     */
    public String getWidgetModule(String widgetId) throws Exception {
        String widgetModuleName = null;
        DataObject dobj = (DataObject) CacheUtil.getFromCache("WIDGET_GRAPH_TYPE");
        if(dobj == null || dobj.isEmpty()) {
            SelectQuery sql = DashBoardQueryUtil.getInstance().getWidgetGraphQuery(null);
            dobj = DataAccessUtil.getInstance().get(sql);
            List tableNames = new ArrayList();
            tableNames.add("WidgetDefinition");
            tableNames.add("GraphType");
            CacheUtil.addToCache("WIDGET_GRAPH_TYPE", dobj, tableNames);
        }
        if(dobj != null && !dobj.isEmpty()) {
            Criteria cri = new Criteria(new Column("WidgetDefinition", "WIDGETID"), widgetId, QueryConstants.EQUAL);
            Row r = dobj.getRow("WidgetDefinition", cri);
            if(r != null) {
                widgetModuleName = r.get("MODULE").toString();
            }
        }
        return widgetModuleName;
    }

    /**
     * Like getWidgetModule but returns the raw DISPLAYNAME, with no translation through the
     * resource bundle.
     */
    public String getWidgetDisplayName(String widgetId) throws Exception {
        String widgetDisplayName = null;
        DataObject dobj = (DataObject) CacheUtil.getFromCache("WIDGET_GRAPH_TYPE");
        if(dobj == null || dobj.isEmpty()) {
            SelectQuery sql = DashBoardQueryUtil.getInstance().getWidgetGraphQuery(null);
            dobj = DataAccessUtil.getInstance().get(sql);
            List tableNames = new ArrayList();
            tableNames.add("WidgetDefinition");
            tableNames.add("GraphType");
            CacheUtil.addToCache("WIDGET_GRAPH_TYPE", dobj, tableNames);
        }
        if(dobj != null && !dobj.isEmpty()) {
            Criteria cri = new Criteria(new Column("WidgetDefinition", "WIDGETID"), widgetId, QueryConstants.EQUAL);
            Row r = dobj.getRow("WidgetDefinition", cri);
            if(r != null) {
                widgetDisplayName = r.get("DISPLAYNAME").toString();
            }
        }
        return widgetDisplayName;
    }

    /**
     * The reverse lookup, from name to id. It uses its own WIDGET_DEFINITION cache of the whole
     * WidgetDefinition table and returns null for an unknown name.
     */
    public String getWidgetId(String widgetName) throws Exception {
        String widgetId = null;
        DataObject dobj = (DataObject) CacheUtil.getFromCache("WIDGET_DEFINITION");
        if(dobj == null || dobj.isEmpty()) {
            dobj = DataAccessUtil.getInstance().get("WidgetDefinition", (Criteria)null);
            List tableNames = new ArrayList();
            tableNames.add("WidgetDefinition");
            CacheUtil.addToCache("WIDGET_DEFINITION", dobj, tableNames);
        }
        if(dobj != null && !dobj.isEmpty()) {
            Criteria cri = new Criteria(Column.getColumn("WidgetDefinition", "WIDGETNAME"), widgetName, QueryConstants.EQUAL);
            Row r = dobj.getRow("WidgetDefinition", cri);
            if(r != null) {
                widgetId = r.get("WIDGETID").toString();
            }
        }
        return widgetId;
    }

    /**
     * getJSONData adds linkingDataReq and other keys to the returned map, so the map must be
     * mutable.
     */
    public Map getChartData(HttpServletRequest request,String widgetId) throws Exception {
        Map chartData = new LinkedHashMap();
        return chartData;
    }

    // to get the chart data MSColumn3D graph
    public Map getMSColumn3DChartData(HttpServletRequest request,String widgetId) throws Exception {
        Map chartData = new LinkedHashMap();
        return chartData;
    }

    /**
     * Runs the query through the custom view manager and returns its table model, logged at FINER.
     */
    public CVTableModel getCVTableModel(SelectQuery sql) throws Exception {
        CVTableModel model = null;
        CustomViewManager cvMgr =  ResourcesUtil.getInstance().getCustomViewManager();
        ViewData viewData = cvMgr.getData(new CustomViewRequest(sql));
        model = (CVTableModel) viewData.getModel();
        logger.log(Level.FINER,"model : {0}",model);
        return model;
    }
    /**
     * This overload and the next two take chart data as a DataObject, a table model or a list; in
     * this class each returns an empty ordered map.
     */
    public Map getChartProperties(DataObject chartData, String widgetName)  throws Exception{
        Map chartProperties = new LinkedHashMap();
        return chartProperties;
    }

    public Map getChartProperties (CVTableModel chartData, String widgetId, String widgetName)  throws Exception{
        Map chartProperties = new LinkedHashMap();
        return chartProperties;
    }

     public Map getChartProperties(ArrayList chartData, String widgetId , String widgetName)  throws Exception{
        Map chartProperties = new LinkedHashMap();
        return chartProperties;
    }

    /**
     * Collects PROPERTYVALUE from each of the widget's WidgetProperties rows in the order the
     * query returns them; the list is empty when there are no rows.
     */
    public ArrayList getWidgetPropertyValues(String widgetId, String widgetName) throws Exception {
        ArrayList propValues = new ArrayList();
        SelectQuery sql = DashBoardQueryUtil.getInstance().getWidgetPropertiesSQL(widgetId, "PROPERTYVALUE", true);
        DataObject dobj = DataAccessUtil.getInstance().get(sql);
        if(dobj != null && !dobj.isEmpty()) {
            Iterator it = dobj.getRows("WidgetProperties");
            Row r = null;
            while(it.hasNext()) {
                r = (Row) it.next();
                propValues.add(r.get("PROPERTYVALUE"));
            }
        }
        return propValues;
    }

    /**
     * Returns one entry per day for the last N days, oldest first, where N is the widget's first
     * property value. Keys are dates formatted with the widget's Date_Format property, and values
     * are counts as strings. With N=3 the loop runs i=2, 1, 0, that is, two days ago, yesterday
     * and today.
     */
    public Map insertMissingDates(Map inDateMap, String widgetId, String widgetName) throws Exception {
        Map returnDateMap = new LinkedHashMap();
        DataObject dobj = getWidgetPropertyDO();
        // Date_Format is read from the cached properties of all widgets, filtered by property name
        // and by widget id.
        Criteria dateFormatCri = new Criteria(new Column("WidgetProperties", "PROPERTYNAME"), "Date_Format", QueryConstants.EQUAL).and(new Criteria(new Column("WidgetProperties", "WIDGETID"),widgetId, QueryConstants.EQUAL));
        String dateFormat = (String) dobj.getValue("WidgetProperties", "PROPERTYVALUE", dateFormatCri);
        String noOfDaysStr = getWidgetCriteriaObj(widgetId, widgetName);
        // A non-numeric value makes parseInt throw NumberFormatException. N of 0 or less makes
        // dayDiff negative, so the loop never runs and the map is empty.
        int noOfDays = Integer.parseInt(noOfDaysStr);
        int dayDiff = noOfDays-1;
        Date dt = new Date();
        for(int i=dayDiff; i>=0; i--) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, -i);
            String dayStr = Integer.toString(cal.get(Calendar.DATE));
            logger.log(Level.FINEST,"dayStr ::::: {0}",dayStr);
            String countStr = "0";
            // inDateMap is looked up by the day of the month alone, without zero padding (the 5th
            // is "5"). A day with no entry gets "0".
            Object countObj = inDateMap.get(dayStr);
            if(countObj != null) {
                countStr = countObj.toString();
            }
            dt = cal.getTime();
            // The formatted date replaces the day-of-month key only for the returned map.
            dayStr = new SimpleDateFormat(dateFormat).format(dt);
            returnDateMap.put(dayStr, countStr);
        }
        return returnDateMap;
    }

    /**
     * Returns the first PROPERTYVALUE among the widget's properties as a string, or null when the
     * widget has none. Which row comes first depends on the query's ordering.
     */
    public String getWidgetCriteriaObj(String widgetId, String widgetName) throws Exception {
        String widgetCriteriaObj = null;
        SelectQuery sql = DashBoardQueryUtil.getInstance().getWidgetPropertiesSQL(widgetId, null, true);
        DataObject dobj = DataAccessUtil.getInstance().get(sql);
        if(dobj != null && !dobj.isEmpty()) {
            widgetCriteriaObj = dobj.getFirstValue("WidgetProperties", "PROPERTYVALUE").toString();
        }
        return widgetCriteriaObj;
    }

    /**
     * getJSONData calls this only for angular charts; in this class the text is empty.
     */
    public String getAngularDisplayMessage(HttpServletRequest request, String widgetName,Map chartDataMap) throws Exception {
        String displayText = "";
        return displayText;
    }

    /**
     * The query is built with no widget id, and the result is cached under
     * DASHBOARD_WIDGET_PROPERTIES. Callers such as insertMissingDates filter it by widget id and
     * property name.
     */
    public DataObject getWidgetPropertyDO() throws Exception {
        DataObject dobj = (DataObject) CacheUtil.getFromCache("DASHBOARD_WIDGET_PROPERTIES");
        if(dobj == null || dobj.isEmpty()) {
            SelectQuery sql = DashBoardQueryUtil.getInstance().getWidgetPropertiesSQL(null, "PropertyId", true);
            dobj = DataAccessUtil.getInstance().get(sql);
            ArrayList tableNames = new ArrayList();
            tableNames.add("WidgetProperties");
            CacheUtil.addToCache("DASHBOARD_WIDGET_PROPERTIES", dobj,tableNames);
        }
        return dobj;
    }

    /**
     * The first matching permission picks the view: ViewRequests gives Dashboard1, else
     * ViewChanges or ViewProblems gives BirdsView, else ViewInventoryWS gives assetHome, else
     * null. A user with both ViewRequests and ViewChanges therefore gets Dashboard1.
     */
    public String getPermittedViewType(HttpServletRequest request)throws Exception{
        SDAuthorizationUtil sdpAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
        String viewType=null;
        if(sdpAuthUtil.isUserPermitted(request,"ViewRequests")){
            viewType="Dashboard1";
        }else  if(sdpAuthUtil.isUserPermitted(request,"ViewChanges") || sdpAuthUtil.isUserPermitted(request,"ViewProblems")){
            viewType="BirdsView";
        }else if(sdpAuthUtil.isUserPermitted(request,"ViewInventoryWS")){
            viewType="assetHome";
        }
        return viewType;
    }

    /**
     * Loaded on the first non-null check and kept for the life of this object; unlike the other
     * lookups it does not go through CacheUtil.
     */
    private DataObject cachedGraphTypeDO = null;
    /**
     * True only when a GraphType row has this TYPE. A null name, an empty table or any query error
     * gives false, and an error's stack trace is printed.
     */
    public boolean isValidGraphType(String graphType) {
        if(graphType != null){
            try {
            if(cachedGraphTypeDO == null) {
                SelectQuery sql = new SelectQueryImpl(Table.getTable("GraphType"));
                sql.addSelectColumn(Column.getColumn("GraphType", "*"));
                cachedGraphTypeDO = DataAccessUtil.getInstance().get(sql);
            }
            if(cachedGraphTypeDO == null || cachedGraphTypeDO.isEmpty()) {
                return false;
            } else {
                Criteria c = new Criteria(Column.getColumn("GraphType", "TYPE"), graphType, QueryConstants.EQUAL, false);
                return cachedGraphTypeDO.getRow("GraphType", c) != null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
            }
            }
        return false;
    }

    /**
     * Filled on first use; types in one group take the same shape of data set, so a preference may
     * switch between them.
     */
    private Map<String, String> graphTypeVsGroupName = null;
    /**
     * Returns whether the graph type is in the same graph group type or not. Graphs of same type has the same dataset.
     */
    private synchronized boolean isSameGraphTypeGroup(String graphType1, String graphType2) {
        if(graphTypeVsGroupName == null) {
            graphTypeVsGroupName = new HashMap<String,String>(24);
            String[] group1 = {"Pie2DFusionChart","Pie3DFusionChart","Bar2DFusionChart","Bar3DFusionChart","Column2D","Column3D","Doughnut2D","Doughnut3D","LineChart","AreaChart"}; //No i18n
            String[] group2 = {"StackedBar2DFusionChart","StackedBar3DFusionChart","MSLineChart","MSColumn2D","MSColumn3D","MSAreaChart","MSBar2D","MSBar3D","MSStepLineChart"}; //No i18n
            String[] group3 = {"AngularFusionChart"}; //No i18n

            String groupName = "group1"; //No i18n
            for(String graph : group1) {
                graphTypeVsGroupName.put(graph, groupName);
            }
            groupName = "group2"; //No i18n
            for(String graph : group2) {
                graphTypeVsGroupName.put(graph, groupName);
            }
            groupName = "group3"; //No i18n
            for(String graph : group3) {
                graphTypeVsGroupName.put(graph, groupName);
            }
        }

        // Compares the group names; for example, Column3D and Doughnut2D both map to group1 and
        // match.
        return graphTypeVsGroupName.get(graphType1).equals(graphTypeVsGroupName.get(graphType2));
    }
    
    /**
     * Returns the values of a saved query's criteria when they form one IN condition; for example,
     * an IN over queue ids returns those ids. Compound criteria or another comparator log SEVERE
     * and return an empty list, as does any exception. Both Collections.EMPTY_LIST and
     * Arrays.asList are fixed-size, so callers cannot add to the result.
     */
    public List getUserPreferenceQueuesForQueryId(Long queryId){
        List queues = Collections.EMPTY_LIST;
        try{
            SelectQuery select = QueryUtil.getSelectQuery(queryId);
            Criteria crit = select.getCriteria();
            // comparator 8 is the IN condition
            if(crit != null && (crit.getLeftCriteria() == null && crit.getRightCriteria() == null) && crit.getComparator() == QueryConstants.IN){
               Object valObj = crit.getValue();
               // A value that is not an Object[] leaves the empty list.
               if(valObj instanceof Object[]){
                   queues = Arrays.asList((Object[])valObj);
               }
            }else{
                logger.log(Level.SEVERE, "Simple Criteria for QUEUEID/QUENAME with IN Contion only be supported in getUserPreferenceQueuesForQueryId method");
            }
        }catch(Exception exp){
            exp.printStackTrace();
        }
        return queues;
    }

}
