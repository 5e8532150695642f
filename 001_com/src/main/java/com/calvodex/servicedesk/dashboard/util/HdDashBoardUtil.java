/*
 * Turns a widget's saved query into the map a chart is drawn from. Both public entry points build
 * the query through getWidgetSQL, load it into a CVTableModel, then reshape the rows.
 * getChartProperties picks one layout from the graph type stored for the widget. The multi-series
 * path keeps every value column of each row. getLabel and getValue read the first and last column
 * of a row and replace nulls with fixed text.
 */
package com.calvodex.servicedesk.dashboard.util;

import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.calvodex.servicedesk.dashboard.query.util.DashBoardQueryUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Chart data of the help desk builds. A widget's saved query (WidgetToCriteriaMapping) is grouped
 * by its WidgetToGroupByColumn, run through the custom view manager, and each row becomes one
 * chart point: the first column is the label, the others are the values. The points are put
 * under the key that ConstructFusionChart reads for the widget's graph type.
 */
public class HdDashBoardUtil extends DashBoardUtil {

    private static Logger logger = Logger.getLogger(HdDashBoardUtil.class.getName());

    /**
     * The widget name is looked up once and passed both to the query build and to
     * getChartProperties, which uses it to choose the date handling.
     */
    public Map getChartData(HttpServletRequest request,String widgetId) throws Exception {
        String widgetName = getWidgetName(widgetId);
        CVTableModel model = getCVTableModel(getWidgetSQL(request, widgetId, widgetName));
        return getChartProperties(model, widgetId, widgetName);
    }

    public Map getMSColumn3DChartData(HttpServletRequest request,String widgetId) throws Exception {
        String widgetName = getWidgetName(widgetId);
        CVTableModel model = getCVTableModel(getWidgetSQL(request, widgetId, widgetName));
        // Linked maps keep points in the row order of the query result, so the chart shows them in
        // that order.
        Map chartData = new LinkedHashMap();
        Map columnData = new LinkedHashMap();
        for(int i = 0; i < model.getRowCount(); i++) {
            ArrayList values = new ArrayList();
            // Columns from index 1 on are values and column 0 is the label, so a row ("High", 4,
            // 7) becomes "High" -> ["4", "7"]. String.valueOf turns a null cell into "null", not
            // the "0" that getValue gives.
            for(int j = 1; j < model.getColumnCount(); j++) {
                values.add(String.valueOf(model.getValueAt(i, j)));
            }
            // Rows with equal labels replace one another, so the last one wins, and every null
            // label lands under "Not Assigned".
            columnData.put(getLabel(model, i), values);
        }
        // Series names are put only with two or more value columns, three columns in all; with one
        // value column the key is absent.
        if(model.getColumnCount() > 2) {
            ArrayList seriesNames = new ArrayList();
            for(int j = 1; j < model.getColumnCount(); j++) {
                seriesNames.add(model.getColumnName(j));
            }
            chartData.put("dataSeriesNames", seriesNames);
        }
        chartData.put("MSColumn3DDataProperties", columnData);
        return chartData;
    }

    /**
     * The steps run in this order: the base query, then applySiteCriteria with isFromDashboard
     * true, then getModifiedSql on the result of that.
     */
    private SelectQuery getWidgetSQL(HttpServletRequest request, String widgetId, String widgetName) throws Exception {
        DashBoardQueryUtil queryUtil = DashBoardQueryUtil.getInstance();
        SelectQuery sql = queryUtil.getWidgetBaseQuery(widgetId);
        sql = queryUtil.applySiteCriteria(sql, request, true);
        sql = queryUtil.getModifiedSql(sql, widgetId, widgetName);
        logger.log(Level.FINER,"Widget {0} query : {1}",new Object[]{widgetName, sql});
        return sql;
    }

    /**
     * A null label is a point that belongs to no group.
     */
    private String getLabel(CVTableModel model, int row) {
        Object label = model.getValueAt(row, 0);
        return label == null ? "Not Assigned" : label.toString();
    }

    /**
     * The value is always the last column, whatever the count, so ("Open", 12) gives "12" and a
     * null count gives "0".
     */
    private String getValue(CVTableModel model, int row) {
        Object value = model.getValueAt(row, model.getColumnCount() - 1);
        return value == null ? "0" : value.toString();
    }

    /**
     * Null when the widget has no GraphType row, which sends getChartProperties to the pie layout.
     */
    private String getGraphType(String widgetId) throws Exception {
        SelectQuery sql = DashBoardQueryUtil.getInstance().getWidgetGraphQuery(widgetId);
        DataObject dobj = DataAccessUtil.getInstance().get(sql);
        return dobj.isEmpty() ? null : (String) dobj.getFirstValue("GraphType", "TYPE");
    }

    public Map getChartProperties (CVTableModel chartData, String widgetId, String widgetName)  throws Exception{
        Map chartProperties = new LinkedHashMap();
        String graphType = getGraphType(widgetId);
        if("AngularFusionChart".equals(graphType)) {
            Map dialProperties = new LinkedHashMap();
            // A dial shows one number: the first row's value, or "0" for an empty result.
            dialProperties.put("value", chartData.getRowCount() > 0 ? getValue(chartData, 0) : "0");
            chartProperties.put("dialProperties", dialProperties);
        } else if("StackedBar3DFusionChart".equals(graphType) || "MSLineChart".equals(graphType)) {
            Map barData = new LinkedHashMap();
            for(int i = 0; i < chartData.getRowCount(); i++) {
                barData.put(getLabel(chartData, i), getValue(chartData, i));
            }
            // Only these two widget names get gaps filled by insertMissingDates, and this happens
            // after every row is in the map.
            if("RequestsReceivedInLastXDays".equals(widgetName) || "RequestsClosedInLastXDays".equals(widgetName)) {
                barData = insertMissingDates(barData, widgetId, widgetName);
            }
            // The series name goes into the same map as the points, as its last entry.
            barData.put("dataSeriesName", getWidgetDisplayName(widgetId));
            chartProperties.put("3DBarDataProperties", barData);
        } else {
            ArrayList<PieDataProperties> points = new ArrayList<PieDataProperties>();
            for(int i = 0; i < chartData.getRowCount(); i++) {
                PieDataProperties point = new PieDataProperties();
                point.label = getLabel(chartData, i);
                point.value = getValue(chartData, i);
                points.add(point);
            }
            // Column3D and pie points share the PieDataProperties shape and differ only in key;
            // any other or missing graph type gets "pieDataProperties".
            chartProperties.put("Column3D".equals(graphType) ? "Column3DDataProperties" : "pieDataProperties", points);
        }
        return chartProperties;
    }
}
