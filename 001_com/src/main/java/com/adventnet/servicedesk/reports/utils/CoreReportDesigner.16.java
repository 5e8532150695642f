package com.adventnet.servicedesk.reports.utils;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Function;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRVirtualizer;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import net.sf.jasperreports.engine.fill.JRGzipVirtualizer;

public class CoreReportDesigner  {

    private static Logger logger = Logger.getLogger(CoreReportDesigner.class.getName());

    /**
     * This attribute represents the user ID.
     */
    private Long userId = null;

    

	private String getSiteCriteria(String query) throws Exception{
        
		String criteria = "";

		try{
        //The below piece of code is used to restrict the user to see only specific site details when they have 
            //'Restrict site access' role attached to them. Also they will be able to see the resources that are not in any sites.
		if(ServiceDeskUtil.getInstance().isUserContainsRole("Restrict site access", this.userId)){
                    Map siteDetails = ServiceDeskUtil.getInstance().getUserSites(this.userId);
                    List restrictedSites = new ArrayList();
                    Iterator it = siteDetails.keySet().iterator();
		    	
		    	while(it.hasNext())
		    		restrictedSites.add(it.next().toString());
		    	
		    	criteria = " WHERE ";

                        // The keyword choice depends on whether the lowercased query already
                        // contains " where " with surrounding spaces, so a WHERE next to a newline
                        // or parenthesis is not detected and a second WHERE is appended.
                        if(query.toLowerCase().indexOf(" where ") >= 0)
                            criteria = " AND ";

			    if(ServiceDeskUtil.getInstance().isUserContainsRole("Resources not in any site", this.userId)){
			    	// With the extra role, rows with no site are kept as well, so the OR is
			    	// wrapped in parentheses to keep it from binding to the rest of the caller's
			    	// criteria.
			    	criteria = criteria + " (ResourceLocation.SITEID IS NULL";
			    	// restrictedSites.toString() yields a bracketed list such as "[3, 7]", and the
			    	// substring strips the brackets to leave "3, 7" for the IN clause.
			    	criteria = criteria + " OR ResourceLocation.SITEID IN ("+restrictedSites.toString().substring(1,restrictedSites.toString().length()-1) + "))";
                }
			    else
			    	criteria = criteria + " ResourceLocation.SITEID IN (" + restrictedSites.toString().substring(1, restrictedSites.toString().length()-1) + ")";
			}
		}
		catch(Exception exp){
			// Exceptions are printed and not rethrown, so the caller receives whatever criteria
			// was built so far, or the empty string if the first role check failed.
			exp.printStackTrace();
		}
        return criteria;
    }

    private int getJoinType(String joinType) throws Exception {
        int type = 2;
        // The match is trimmed but case-sensitive: "LEFT" gives 1 and "INNER" gives 2. Null,
        // "left" or any other join throws, so the initial 2 is never returned as a default.
        if (joinType != null && "LEFT".equals(joinType.trim())) {
            type = 1;
        } else if (joinType != null && "INNER".equals(joinType.trim())) {
            type = 2;
        } else  {
            throw new Exception("Specified join not applicable !!!");
        }
        return type;
    }

    /**
     * This method converts the given array in to a list object.
     * @param columnIds
     * @return
     */
    private ArrayList convert2Array(Long[] columnIds) {
        ArrayList list = new ArrayList();
        // A null array yields an empty list, so callers never receive null.
        if (columnIds != null) {
            int len = columnIds.length;
            list = new ArrayList(len);
            for (int i = 0; i < len; i++) {
                list.add(columnIds[i]);
            }
        }

        return list;
    }

    /**
     * This method returns the criteria column IDs in an array list.
     * @return
     */
    private ArrayList getCriteriaColumnIds() {
        ArrayList ids = new ArrayList();
        CriteriaDetails cd = null;
        ArrayList criteriaDetails = this.getCriteriaDetails();
        // Null criteria details yield an empty list. Column ids keep the order of the criteria
        // details.
        if (criteriaDetails != null) {
            for(int i = 0; i< criteriaDetails.size(); i++) {
                cd = (CriteriaDetails)criteriaDetails.get(i);
                ids.add(cd.columnID);
            }
        }
        return ids;
    }

    /**
     * This method appends the elements of the second list to the first one
     * and returns the resultant list
     * @param selects
     * @param crit_ids
     * @return
     */
    private ArrayList append(ArrayList selects, ArrayList crit_ids) {
        // The first list is modified in place, and the same instance is returned.
        for(int i = 0; i< crit_ids.size(); i++) {
            selects.add(crit_ids.get(i));
        }
        return selects;
    }

    private String getCurrentTimeStamp() {
        Calendar cal = Calendar.getInstance();
        // The format uses the JVM default time zone and always gives a 19-character value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(cal.getTime());
    }

    /**
     * This method is used to get the trimmed message and use it for logging puposes.
     * @param logBuffer
     * @return
     */
    private String getTrimmedLogMessage(StringBuffer logBuffer) {
        String message = null;
        try {
            // Messages are capped at 3500 characters. If the buffer is null, null is returned
            // after the stack trace.
            if (logBuffer.length() > 3500) {
                message = logBuffer.substring(0, 3500);
            } else {
                message = logBuffer.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.log(Level.INFO, "Original Message is {0}", logBuffer);
        }
        return message;
    }

    /**
     * This method returns the name of the module that the user has selected
     * to display in the report based upon the module ID
     * @return String
     * @exception Exception
     */
    protected String getSelectedModuleName() throws Exception {

        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("Report_Modules"));
        sql.addSelectColumn(Column.getColumn("Report_Modules","MODULE_ID"));
        sql.addSelectColumn(Column.getColumn("Report_Modules","MODULE_NAME"));

        Column column = Column.getColumn("Report_Modules", "MODULE_ID");
        Criteria cri = new Criteria(column, this.getModuleID(), 0);
        sql.setCriteria(cri);

        DataObject dObject = DataAccessUtil.getInstance().get(sql);
        String parent_id = null;

        if(dObject.containsTable("Report_Modules")) {
            Iterator it = dObject.getRows("Report_Modules");
            // Only the first matching row is used. Null is returned when no module matches.
            if(it.hasNext()) {
                Row userRow = (Row)it.next();
                return (String)userRow.get("MODULE_NAME");
            }
        }
        return null;
    }

    /**
     * This method will be used to generate the chart image for the widget.
     * @return
     * @throws java.lang.Exception
     */
    @SuppressWarnings("unchecked")
    public String generateChartForWidget(HttpServletRequest request, Properties prop) throws Exception {

        Locale locale = null;
        if(request != null) {
            locale = ResourcesUtil.getInstance().getLocale(request);
        } else {
            // Without a request, the locale comes from the user's settings, so userId must be
            // non-null on this path.
            locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(this.userId.longValue()));
        }
        String report_query = null;
        String chart_query = null;
        long module_id = this.getModuleID();

        //Query Generation
        
        Hashtable qry = this.getQuery(locale, false);
        report_query = (String)qry.get("report_query");
        // The report query is stored under "<userId>_query" before any chart work, so it is stored
        // even when chart generation later fails.
        ReportUtil.getInstance().setUserReportProperties(userId + "_query", report_query);

        chart_query = (String)qry.get("chart_query");

        //Store the chart query in the user's report properties
        if (chart_query != null) {
            ReportUtil.getInstance().setUserReportProperties(userId + "_chart_query", chart_query);
        }

        HashMap colDetails = ReportUtil.getInstance().getColumnDetails(new Long(module_id), locale);
        Hashtable graph_dt = null;
        Map map = new LinkedHashMap();
        map.put("title", this.getReportTitle());
        Long dateFilterColumn = this.getDateFilterColumn();
        String preDateFilterType = this.getPreDateFilterType();

        if ((dateFilterColumn != null) && ("predefined".equals(preDateFilterType))) {

            String filter_type = ReportUtil.getInstance().getDateFilterTypeName(new Long(this.getDateFilterType()));
            // The filter type name is normalised before lookup, e.g. "Last Week" becomes
            // "last_week". getFromToDate must return the from date at index 0 and the to date at
            // index 1.
            filter_type = filter_type.toLowerCase().replaceAll(" ", "_");
            ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);

            map.put("fromdate", ht.get(0));//fromdate
            map.put("todate", ht.get(1));//todate set as parameter for chart query

            if (chart_query != null) {
                chart_query = this.replaceDate(chart_query, ht);
            }
        }

        Connection conn=null;
        String out_file = prop.getProperty("report_file");
        boolean isConnClosed = false;
                ResultSet rs = null;
                try {
                    conn = DBUtilities.getInstance().getConnection("Generate report");
                    HashMap chartProperties= this.getChartProperties();
                    // The chart query is executed only when chart properties exist. Otherwise no
                    // statement is opened and out_file is returned unchanged.
                    if(chartProperties!=null && chartProperties.size()>0){
                        Statement stmt = conn.createStatement();
                        try {
                            rs = stmt.executeQuery(chart_query);

                            prop.setProperty("IS_WIDGET_CHART", "true");
                            // A non-numeric widget size is only printed and ignored, so the chart
                            // falls back to whatever size applies when WIDGET_WIDTH or
                            // WIDGET_HEIGHT is absent.
                            if (request.getParameter("widget_width") != null) {
                                try {
                                    Long widgetWidth = new Long(request.getParameter("widget_width"));
                                    prop.setProperty("WIDGET_WIDTH", String.valueOf(widgetWidth));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            if (request.getParameter("widget_height") != null) {
                                try {
                                    Long widgetHeight = new Long(request.getParameter("widget_height"));
                                    prop.setProperty("WIDGET_HEIGHT", String.valueOf(widgetHeight));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            String reportId =null;
                            if ("true".equals(request.getParameter("isFusionChart"))) {
                                prop.setProperty("isFusionChart", "true");
                            } else {
                                String chart_file = SDDataManager.getInstance().getRootDir()+"inlineimages";
                                reportId = prop.getProperty("reportId");
                                if(!(new File(chart_file + File.separator+"dashimg").isDirectory()))
                                    new File(chart_file + File.separator+"dashimg").mkdirs();
                                if(!(new File(chart_file + File.separator+"dashimg"+File.separator+userId).isDirectory())){
                                    File userDir = new File(chart_file + File.separator+"dashimg"+File.separator+userId);
                                    userDir.mkdirs();
                                    userDir.deleteOnExit();
                                }
                                // The image path is per user and per report, e.g.
                                // <root>inlineimages/dashimg/42/<reportId>.png, so a later run for
                                // the same report overwrites the earlier image.
                                chart_file = chart_file +File.separator+"dashimg"+File.separator+userId+File.separator+reportId+".png";
                                File chartImage = new File(chart_file);
                                chartImage.deleteOnExit();
                                prop.setProperty("CHART_FILE_NAME",chart_file);
                            }
                            graph_dt = this.generateChart(rs, colDetails, prop, false, locale);
                            if(graph_dt!=null){
                                // Fusion charts render from data placed in the request, so no
                                // image path is set and the method returns null instead of
                                // out_file.
                                if (prop.containsKey("isFusionChart")) {
                                    request.setAttribute("fusionData", graph_dt.get("fusionData"));
                                    return null;
                                }
                                String chart_file_name = "/inlineimages/dashimg/"+userId+"/"+reportId+".png";
                                // The timestamp query string makes each URL unique, so the browser
                                // does not show a cached image from an earlier run for the same
                                // report.
                                request.setAttribute("report_image",chart_file_name+"?"+System.currentTimeMillis());
                                request.setAttribute("tooltip", (String) graph_dt.get("htmlToolTip"));
                            }
                        } catch (Exception e) {
                            throw e;
                        } finally {
                            if (rs != null) {
                                rs.close();
                            }
                            if (stmt != null) {
                                stmt.close();
                            }
                        }
                    }
	}catch(Exception e) {
		throw e;

	}finally {
		if(!isConnClosed && (conn != null) && !conn.isClosed()){
                DBUtilities.getInstance().closeConnection(conn);}
	}

        return out_file;
    }

    private void populateWidgetPropertiesForChart(Properties reportProperties, HashMap chartProperties) {
        try {
            String isWidgetChart = reportProperties.getProperty("IS_WIDGET_CHART");
            if (isWidgetChart != null) {
                chartProperties.put("IS_WIDGET_CHART", Boolean.valueOf(isWidgetChart));
            }

            String widgetWidthStr = reportProperties.getProperty("WIDGET_WIDTH");
            String widgetHeightStr = reportProperties.getProperty("WIDGET_HEIGHT");

            // Width and height are copied only as a pair. They are parsed as Integer, so a value
            // that passed the Long parse but exceeds the int range throws here, and the swallowed
            // exception also skips the graph and isFusionChart keys below.
            if (widgetWidthStr != null && widgetHeightStr != null) {
                chartProperties.put("WIDGET_WIDTH", new Integer(reportProperties.getProperty("WIDGET_WIDTH")));
                chartProperties.put("WIDGET_HEIGHT", new Integer(reportProperties.getProperty("WIDGET_HEIGHT")));
            }
            String chartPath = reportProperties.getProperty("CHART_FILE_NAME");
            if (chartPath != null) {
                chartProperties.put("graph", chartPath);
            }
            if (reportProperties.containsKey("isFusionChart")) {
                chartProperties.put("isFusionChart", "true");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static JRVirtualizer getVirtualizer() throws Exception{

        String useReportPerformanceFix = GlobalConfigUtil.getInstance().getGlobalConfigValue("UseReportPerformanceFix", "Report");
        JRVirtualizer virtualizer = null;
        // The config value must be present, since a null value throws here. Only the exact string
        // "true" selects the in-memory gzip virtualizer, and any other value pages to files under
        // the reports directory.
        if(useReportPerformanceFix.equals("true")) {
        //create Gzip virtualizer
            virtualizer = new JRGzipVirtualizer(100);
        } else {
            virtualizer = new JRFileVirtualizer(100, SDDataManager.getInstance().getRootDir()+"reports");
        }
        return virtualizer;
    }
   private Column getCoalesceFunction(TableColumn tc, boolean isNumericColumn, String summary_by, String def_value)throws Exception{

        Column col = null;
        try
        {
            if(isNumericColumn){
                // Numeric values are cast to a 30-character string and right-trimmed so that
                // COALESCE can mix them with the string default value.
                col =  Column.createFunction("CAST", new Object[]{Column.getColumn(tc.tableAlias, tc.columnName), new Function.ReservedParameter("NCHAR(30)")});
                col = Column.createFunction("RTRIM", new Object[]{col});
                col = Column.createFunction("COALESCE", new Object[]{col, def_value});
                // Any summary function wraps the coalesced value, so the default is substituted
                // before aggregation.
                if(summary_by != null){
                    col =  Column.createFunction(summary_by, new Object[]{col});
                }
                col.setType(2000);
                col.setColumnAlias(tc.displayName);
            }else{
                col = Column.createFunction("COALESCE", new Object[]{Column.getColumn(tc.tableAlias, tc.columnName), def_value});
                if(summary_by != null){
                    col =  Column.createFunction(summary_by, new Object[]{col});
                }
                col.setType(2000);
                col.setColumnAlias(tc.displayName);
            }
            return col;
        }catch(Exception ex){
             logger.log(Level.INFO, "Exception is getting while construting the coalesce funtion {0}", ex);
             throw ex;
        }
    }

   private Long getParentModuleId(Long moduleId) throws Exception {

        Criteria crit1 = new Criteria(new Column("Report_Modules","MODULE_ID"), moduleId, 0);
        Row reportRow = DataAccessUtil.getInstance().get("Report_Modules", crit1).getRow("Report_Modules");
        Long parentId = null;
        // Null is returned when the module row does not exist.
        if(reportRow != null) {
           parentId  = (Long)reportRow.get("PARENT_ID");
        }
        return parentId;
    }
   
   public void setDataSources(Map map, Long[] subReportIds, Long moduleID) throws Exception {
       if (subReportIds != null) {
            // The parent report id is resolved once and shared by every subreport lookup.
            long reportId = this.getReportId(null, moduleID);
            for(int i=0; i< subReportIds.length; i++) {
               // Unboxing means a null element in subReportIds throws here.
               long subreportId = subReportIds[i];
               JRDataSource subDataSource = ReportUtil.getInstance().getCustomDataSource(reportId, subreportId, (HashMap)map);
               if(subDataSource != null) {
                    // Data sources are keyed as "subdatasource_<subreportId>", and a null source
                    // leaves no key at all. The map must be a HashMap because of the cast above.
                    map.put("subdatasource_"+subreportId, subDataSource);
               }
            }
       }
   }
}
