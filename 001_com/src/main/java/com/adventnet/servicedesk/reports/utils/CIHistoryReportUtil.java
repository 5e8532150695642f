/*
 * Builds a history report from stored SQL queries and exports it to a file. Report settings are
 * not held in fields: every getter and setter reads or writes the shared ReportUtil store under
 * keys made of userId plus a suffix. fetchAllData loads a saved report's settings into that store,
 * and generateReport must run after it: it reads the mapped main and sub queries, localizes and
 * adapts their SQL to the database, adds the date range and filter criteria, then compiles, fills
 * and exports a JasperReports design. addNew writes the current settings back as report rows,
 * replacing the report whose id editReport stored. getCriteria, parseString and parseDate turn
 * stored filter rows into query Criteria.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.tools.ConnectionUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRVirtualizer;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JExcelApiExporterParameter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;

public class CIHistoryReportUtil {

    /**
     * Prefix of every property key this class reads or writes, so two instances built with the
     * same userId see and overwrite the same report settings.
     */
    private Long userId     = null;
    /**
     * Static, so it is shared by all instances and users; each generateReport overwrites it with
     * the page count of the report it filled, or 0 when the report had no pages.
     */
    private static int noOfPagesForQ = 0;
    private boolean fresh_report = false;
    private static Logger logger = Logger.getLogger(CIHistoryReportUtil.class.getName());

    public CIHistoryReportUtil(Long userId) {
        this.userId = userId;
    }

    /**
     * Returns the page count of the most recent generateReport call made by any instance, not
     * necessarily this user's.
     */
    public static int getQNumberOfPages() {
        return noOfPagesForQ;
    }

    /**
     * Each setter and getter below follows this key scheme: for userId 5 this value is stored
     * under "5_dateFilterColumn", and the matching getter casts whatever is stored there back to
     * its type.
     */
    public void setDateFilterColumn(Long dateFilterColumn) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_dateFilterColumn",dateFilterColumn);
    }

    public void setPreDateFilterType(String preDateFilterType) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_preDateFilterType",preDateFilterType);
    }

    public void setDateFilterType(String dateFilterType) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_dateFilterType",dateFilterType);
    }

    public void setPreFromDate(String preFromDate) throws Exception{
        ReportUtil.getInstance().setUserReportProperties(userId+"_preFromDate",preFromDate);
    }

    public void setPreToDate(String preToDate) throws Exception{
        ReportUtil.getInstance().setUserReportProperties(userId+"_preToDate",preToDate);
    }
    
    public void setHistoryReport(Long historyReportId) throws Exception{
        ReportUtil.getInstance().setUserReportProperties(userId+"_historyReportId",historyReportId);
    }
    
    public void setFreshReport(boolean fresh_report) {
        this.fresh_report = fresh_report;
    }

    /**
     * Null until setHistoryReport or fetchAllData finds a QueryReportMapping row; generateReport
     * uses this id to load the main and sub queries.
     */
    public Long getHistoryReportId(){
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_historyReportId");

    }
    public String getReportTitle(){
        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_reportTitle");
    }

    public void setModuleID(Long moduleID) throws Exception{
        ReportUtil.getInstance().setUserReportProperties(userId+"_moduleID",moduleID);
    }

    public String getPreDateFilterType() {

        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_preDateFilterType");
    }

    public String getDateFilterType() {
        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_dateFilterType");
    }

    public String getPreFromDate() {
        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_preFromDate");
    }

    public String getPreToDate() {
        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_preToDate");
    }

    public Long getDateFilterColumn() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_dateFilterColumn");    
    }

    /**
     * The title is treated as a resource bundle key; when the lookup throws, the raw title is
     * stored as given.
     */
    public void setReportTitle(String reportTitle,HttpServletRequest req) throws Exception{
        // >>> to add internationalization support in reports
        Locale locale = null;
        // Without a request, as when fetchAllData calls this with null, the locale comes from the
        // user's own settings.
        if (req != null)
                locale = ResourcesUtil.getInstance().getLocale(req);
            else
                locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(userId));
        SDResourceBundle bnd = new SDResourceBundle(locale);
        try {
            reportTitle = bnd.getString(reportTitle);
        } catch (Exception e) {
            //Ignore Exception
        }
        // <<< to add internationalization support in reports
        ReportUtil.getInstance().setUserReportProperties(userId+"_reportTitle",reportTitle);
    }
    
    public void setReportDesc(String reportDesc) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_reportDesc",reportDesc);
    }

    public String getReportDesc() {
        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_reportDesc");
    }

    public void setFolderId(Long folderId) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_folderId",folderId);
    }

    public Long getFolderId() {
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_folderId");
    }

    public void setReportVisibility(String visibility) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_reportVisibility",visibility);
    }
    /**
     * An unset visibility reads as "public", so addNew saves such a report with IS_PUBLIC true.
     */
    public String getReportVisibility()  {
        String visibility = (String)ReportUtil.getInstance().getUserReportProperties(userId+"_reportVisibility");
        if(visibility == null) visibility = "public";
        return visibility;
    }
    
    private CoreReportDesigner getDesignerObject(Long userId,HttpServletRequest req) throws Exception {
     return ReportUtil.getInstance().getDesignerObject(userId,req);
    }
    public Long getModuleID(){
        return (Long)ReportUtil.getInstance().getUserReportProperties(userId+"_moduleID");
    }

    public void setCriteriaDetails(ArrayList criteriaDetails) throws Exception{
        ReportUtil.getInstance().setUserReportProperties(userId+"_criteriaDetails",criteriaDetails);
    }
    public ArrayList getCriteriaDetails(){
        return (ArrayList)ReportUtil.getInstance().getUserReportProperties(userId+"_criteriaDetails");
    }

    public void setReportName(String reportName) throws Exception {
        ReportUtil.getInstance().setUserReportProperties(userId+"_reportName",reportName);
    }
    public String getReportName() {
        return (String)ReportUtil.getInstance().getUserReportProperties(userId+"_reportName");


    }
    /**
     * Prepares a saved report for editing. It clears the user's stored properties first so values
     * from an earlier report cannot leak into this one, reloads them from report_id, and exposes
     * the module's display columns as a request attribute. The stored reportId later tells addNew
     * to replace this report rather than add a new one.
     */
    public String editReport(HttpServletRequest req,Long userId,Locale locale) throws Exception {
        ReportUtil rutil = ReportUtil.getInstance();
        rutil.clearUserProperties(userId);
        CoreReportDesigner crd = getDesignerObject(userId, req);
        fetchAllData(req.getParameter("report_id"),locale);
        crd.getReportType();
            DataObject dObj = rutil.getAvailableModuleDisplayColumns(getModuleID(),locale);
            req.setAttribute("display_columns",dObj.getRows("ReportColumnDetails"));
            // report_id must be a numeric string here, or the Long constructor throws.
            rutil.setUserReportProperties(userId+"_reportId",new Long(req.getParameter("report_id")));
        return "";
    }

    /**
     * Generates only when prop carries "reportId"; without it nothing is loaded and the empty
     * string is returned instead of a file path.
     */
    public String generateCompiledReport(HttpServletRequest request,Properties prop,Locale loc) throws Exception {
        String toReturn = "";
        if(prop.getProperty("reportId") != null) {
            fetchAllData(prop.getProperty("reportId"),loc);
            toReturn = generateReport(request,prop);
            
        }
        return toReturn;

    }

    /**
     * Loads one saved report's details, date filter, query mapping and filter criteria into the
     * user's properties with a single query. Only the first row of each joined table is used. When
     * no report matches, nothing is set and any earlier values for this user stay in place.
     */
    void fetchAllData(String reportId,Locale loc) throws Exception {
           SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("CustomReport_Details"));
		   String[] bs1={"REPORTID"};	   
	       String[] rf1={"REPORTID"};	       
	       // LEFT JOINs keep the details row even when the report has no date filter or no query
	       // mapping.
	       Join join1=new Join("CustomReport_Details","CIQueryReport_DateFilter",bs1,rf1,Join.LEFT_JOIN);
	       sql.addJoin(join1);
	       String[] bs2={"REPORTID"};	   
	       String[] rf2={"REPORTID"};  	       
	       Join join2=new Join("CustomReport_Details","QueryReportMapping",bs2,rf2,Join.LEFT_JOIN);
	       sql.addJoin(join2);
           sql.addSelectColumn(Column.getColumn("CustomReport_Details", "*"));           
           sql.addSelectColumn(Column.getColumn("QueryReportMapping", "*"));           
           sql.addSelectColumn(Column.getColumn("CIQueryReport_DateFilter", "*"));           
           Column column1 = Column.getColumn("CustomReport_Details", "REPORTID");           
           Criteria cri = new Criteria(column1, reportId, QueryConstants.EQUAL);
           sql.setCriteria(cri);
           DataObject dObject = DataAccessUtil.getInstance().get(sql);
             if (dObject.containsTable("CustomReport_Details")) {
                Iterator it = dObject.getRows("CustomReport_Details");
                if (it.hasNext()) {
                    Row userRow = (Row)it.next();
                    setReportTitle((String)userRow.get("REPORT_TITLE"),null);
                    setReportName((String)userRow.get("REPORT_NAME"));
                    setFolderId((Long)userRow.get("FOLDER_ID"));
                    setModuleID((Long)userRow.get("MODULE_ID"));
                    setReportDesc((String)userRow.get("REPORT_DESC"));
                    // IS_PUBLIC is compared as a string, so only a value that prints as "true"
                    // makes the report public.
                    if("true".equals(userRow.get("IS_PUBLIC").toString())) {
                        setReportVisibility("public"); //No I18N
                    }
                    else {
                        setReportVisibility("private"); //No I18N
                    }


                }
            }
            //date filter columns
             if (dObject.containsTable("CIQueryReport_DateFilter")) {
                Iterator it = dObject.getRows("CIQueryReport_DateFilter");
                if (it.hasNext()) {
                    Row userRow = (Row)it.next();
                    // The stored DATEFILTERTYPE becomes the pre date filter type; when TIME_CHOICE
                    // is present its id is also kept as the date filter type for generateReport to
                    // resolve later.
                    setDateFilterColumn((Long)userRow.get("COLUMN_ID"));
                    setPreDateFilterType((String)userRow.get("DATEFILTERTYPE"));
                    if(userRow.get("TIME_CHOICE") != null) {
                        setDateFilterType((userRow.get("TIME_CHOICE")).toString());
                        setPreDateFilterType((userRow.get("DATEFILTERTYPE")).toString());
                    }
                    // Any type other than "predefined", including null, is normalized to
                    // "customized", and then FROM_DATE and TO_DATE must be non-null or toString
                    // throws.
                    if(!("predefined").equals(getPreDateFilterType())){ //No I18N
                        setPreDateFilterType("customized");
                        setPreFromDate((userRow.get("FROM_DATE")).toString());
                        setPreToDate((userRow.get("TO_DATE")).toString());
                    }
                }
            } 
             //QueryReport Mapping
             if (dObject.containsTable("QueryReportMapping")) {
                Iterator it = dObject.getRows("QueryReportMapping");
                if (it.hasNext()) {
                    Row userRow = (Row)it.next();
                    // Only the first mapping row is used, so a report maps to one history query.
                    setHistoryReport((Long)userRow.get("QUERYID"));
                }
           } 
           // Criteria are loaded for any non-null reportId, even when the details query returned
           // nothing; reportId must then be numeric.
           if (reportId != null) {
            setCriteriaDetails(ReportUtil.getInstance().getCriteriaFrom(userId, new Long(reportId),loc));
           }
    }


    /**
     * Runs the full report pipeline and returns the output file path from prop's "report_file". It
     * needs the history report id, date filter and criteria already stored for this user. Main and
     * sub queries are localized and adapted to the active database, their columns are detected,
     * date and filter criteria are added, and the JasperReports design is compiled to a per-user
     * file, filled over a fresh connection and exported in the format named by "report_type". The
     * connection and virtualizer are released even on failure.
     */
    public String generateReport(HttpServletRequest req,Properties prop) throws Exception {
        String toReturn="";
        // Start time for the duration written to the log and system log at the end.
        long startTime = System.currentTimeMillis();

        StringBuffer logBuffer = new StringBuffer();
        // >>> to add internationalization support in reports
        Locale locale = null;
        if (req != null)
            locale = ResourcesUtil.getInstance().getLocale(req);
        else
            locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(userId));
        SDResourceBundle bnd = new SDResourceBundle(locale);
        Long historyReportId = getHistoryReportId();
        QueryReport qr = null;
        ArrayList sub_qry = null;
        // The sub query list is never null, only possibly empty; the main query object is
        // dereferenced at once, so a history id with no CIQueryReport row makes this call fail.
        qr = getQueryReportDetails(historyReportId);
        sub_qry = getSubQueryReportDetails(historyReportId);      
        qr.QUERY = changeQueryAsi18nSupport(qr.QUERY,bnd);


        String out_file = prop.getProperty("report_file");
        String reportId = prop.getProperty("reportId");
        // Compiled design path: with a root of "/app/" (root plus "reports" is concatenated
        // directly), userId 5 and reportId 42 it becomes "/app/reports/5/42.jasper".
        String jasper_file = SDDataManager.getInstance().getRootDir()+"reports";
        logBuffer.append("ReportID : ").append(reportId);
        logBuffer.append("\n");
        logBuffer.append("Report started by ").append(ServiceDeskUtil.getInstance().getUserName(userId)).append(" on ").append(getCurrentTimeStamp());
        logBuffer.append("\n");

        // The per-user directory must exist before JasperCompileManager writes the compiled design
        // into it.
        if(!new File(jasper_file+File.separator+userId).isDirectory())
            new File(jasper_file+File.separator+userId).mkdirs();
        // Print previews share one fixed file name per user, and unsaved reports share
        // "temp.jasper", so each run overwrites the previous compiled file of that kind.
        if(req != null) {
            if("print_preview".equals(req.getParameter("module"))){
                jasper_file = jasper_file+File.separator+userId+File.separator+"print_preview.jasper";
            }
            else if(reportId != null) {
                jasper_file = jasper_file+File.separator+userId+File.separator+reportId+".jasper";
            }
            else {
                jasper_file = jasper_file+File.separator+userId+File.separator+"temp.jasper";
            }
        }else {
            if(reportId != null) {
                jasper_file = jasper_file+File.separator+userId+File.separator+reportId+".jasper";
            }
            else {
                jasper_file = jasper_file+File.separator+userId+File.separator+"temp.jasper";
            }

        }

        Connection conn = null;
        // Parameters handed to the fill: "title", "fromdate", "todate", and optionally
        // "IS_IGNORE_PAGINATION" and "REPORT_VIRTUALIZER". The fromdate and todate entries back
        // the $P{fromdate} and $P{todate} references that addReportCriteria writes into the SQL.
        HashMap map = new LinkedHashMap();
        JRVirtualizer virtualizer = null;
        try {
            RelationalAPI relapi = RelationalAPI.getInstance();
            conn = relapi.getConnection();
            String dbserver = ReportUtil.getInstance().getActiveDBServer();
            // The dialect rewrite runs before column detection so the detected columns match the
            // SQL that will actually execute.
            if("mssql".equals(dbserver)){ //No I18N    
                qr.QUERY = ReportUtil.getInstance().changeMSSQLCompatibleSQLQuery(qr.QUERY);   
            }
            // Main query columns keyed by COLUMN_ID in select order; getColumnName and
            // getColumnIDs rely on that order.
            HashMap mcol_details = getQueryColumnDetails(qr.QUERY, null, locale);
            HashMap col_details = new LinkedHashMap();
            HashMap subreport_coldetails = new LinkedHashMap();
            // col_details is filled only when sub queries exist; with none it stays empty and is
            // passed that way to QuerySummaryReport.
            int sub_qry_size = sub_qry.size();
            if(sub_qry_size > 0) {
                for(int i=0;i<sub_qry_size;i++) {
                    // Each sub query gets its placeholder keys replaced by translated labels; when
                    // a bundle lookup throws, the English default assigned just below is used
                    // instead.
                    SubQueryReport sqr = (SubQueryReport)sub_qry.get(i);
                    // >>> to add internationalization support in reports

                    //for key value
                    String removed=  "removed"; //No I18N
                    String added = "added"; //No I18N
                    String to = "to"; //No I18N
                    String changedfrom = " changed from ";//No I18N
                    String by = "by"; //No I18N
                    String at = "at"; //No I18N
                    //for column name
                    String editMode = "Edit mode";//No I18N
                    //for column value
                    String manual = "Manual";//No I18N
                    // These four defaults carry the "THEN '...'" prefix because the replacements
                    // below match on that whole CASE fragment, so only CASE result literals are
                    // changed and not other occurrences of the key text.
                    String csvImport = "THEN 'Csv Import'"; //No I18N
                    String api = "THEN 'API'"; //No I18N
                    String ADImport = "THEN 'AD Import'"; //No I18N
                    String LDAPImport = "THEN 'LDAP Import'"; //No I18N
                    //for key value
                    try {
                        removed = bnd.getString("sdp.inventory.resource.history.removed");
                    } catch (Exception e) {
                        //Ignore Exception
                    }
                    try {
                        added = bnd.getString("sdp.itil.propview.added");
                    } catch (Exception e) {
                        //Ignore Exception
                    }
                    try {
                        to = bnd.getString("sdp.purchase.history.to");
                    } catch (Exception e) {
                        //Ignore Exception
                    }
                    try {
                        changedfrom = bnd.getString("sdp.purchase.history.changedfrom");
                    } catch (Exception e) {
                        //Ignore Exception
                    }
                    try {
                        by = bnd.getString("sdp.purchase.history.by");
                    } catch (Exception e) {
                        //Ignore Exception
                    }
                    try {
                        at = bnd.getString("sdp.common.history.at");
                    } catch (Exception e) {
                        //Ignore Exception
                    }
                    //for column name
                    try {
                        editMode = bnd.getString("sdp.edit.mode");
                    } catch (Exception e) {
                        //Ignore Exception
                    }
                    //for column value
                    try {
                        manual = bnd.getString("sdp.history.manual");
                    } catch (Exception e) {
                        //Ignore Exception
                    }
                    try {
                        csvImport = bnd.getString("sdp.history.csv.import");
                    } catch (Exception e) {
                        //Ignore Exception
                    }
                    try {
                        api = bnd.getString("sdp.admin.api.key.head"); //No I18N
                    } catch (Exception e) {
                        //Ignore Exception
                    }
                    try {
                        ADImport = bnd.getString("sdp.history.AD.import");
                    } catch (Exception e) {
                        //Ignore Exception
                    }
                    try {
                        LDAPImport = bnd.getString("sdp.history.LDAP.import");
                    } catch (Exception e) {
                        //Ignore Exception
                    }
                        // Translated import labels are wrapped back into the CASE fragment, so a
                        // lookup returning Csv Import yields "THEN 'Csv Import'" and the
                        // replacement keeps valid SQL.
                        csvImport =  "THEN '"+csvImport+"'"; //No I18N
                        api = "THEN '"+api+"'";	//No I18N										 
                        ADImport = "THEN '"+ADImport+"'"; //No I18N
						LDAPImport = "THEN '"+LDAPImport+"'"; //No I18N
                    //for key value
                    sqr.QUERY = sqr.QUERY.replaceAll("sdp.inventory.resource.history.removed", removed);
                    sqr.QUERY = sqr.QUERY.replaceAll("sdp.itil.propview.added", added);
                    sqr.QUERY = sqr.QUERY.replaceAll("sdp.purchase.history.to", to);
                    sqr.QUERY = sqr.QUERY.replaceAll("sdp.purchase.history.changedfrom", changedfrom);
                    sqr.QUERY = sqr.QUERY.replaceAll("sdp.purchase.history.by", by);
                    sqr.QUERY = sqr.QUERY.replaceAll("sdp.common.history.at", at);

                    //for column name
                    sqr.QUERY = sqr.QUERY.replaceAll("sdp.edit.mode", editMode);
                    //for column value
                    sqr.QUERY = sqr.QUERY.replaceAll("sdp.history.manual", manual);
                    // replaceAll treats each key as a regular expression, so the dots in the keys
                    // match any character, and the quotes are part of the matched text.
                    sqr.QUERY = sqr.QUERY.replaceAll("THEN 'sdp.history.csv.import'", csvImport);
                    sqr.QUERY = sqr.QUERY.replaceAll("THEN 'sdp.admin.api.key.head'", api);
                    sqr.QUERY = sqr.QUERY.replaceAll("THEN 'sdp.history.AD.import'", ADImport);
                    sqr.QUERY = sqr.QUERY.replaceAll("THEN 'sdp.history.LDAP.import'", LDAPImport);



                    // On "mssql" the query is rewritten and ADDITIONALINFO is cast to
                    // nvarchar(4000); on "postgres" the query text is left unchanged here; on any
                    // other server every BIGINT in the sub query text becomes CHAR.
                    if("mssql".equals(dbserver)){ //No I18N    
                    sqr.QUERY = ReportUtil.getInstance().changeMSSQLCompatibleSQLQuery(sqr.QUERY);
                    sqr.QUERY = sqr.QUERY.replaceAll("cihisdtls.ADDITIONALINFO","cast(cihisdtls.ADDITIONALINFO as nvarchar(4000))"); //No I18N
                    } else if("postgres".equals(dbserver)){ //No I18N     
						ReportUtil.getInstance().isPOSTGRESQLFunctionsAlreadyCreated();
                    } else {
                    sqr.QUERY = sqr.QUERY.replaceAll("BIGINT","CHAR"); //No I18N
					} 
					HashMap tmp=null;
					// The GROUP BY clause is appended only to the text used for column detection;
					// sqr.QUERY itself stays without it. Detection also rewrites sqr.MAP2 and
					// sqr.ORDERBY from column positions to column ids.
					if(sqr.GROUPBY != null && !(sqr.GROUPBY.trim().equals(""))) {
						tmp = getQueryColumnDetails(sqr.QUERY+" GROUP BY "+sqr.GROUPBY, sqr, locale);
					} else {
						tmp = getQueryColumnDetails(sqr.QUERY, sqr, locale);
					}
					// Per sub query, the ordered list of its column ids, keyed by SUBQUERYID.
					subreport_coldetails.put(sqr.SUBQUERYID, getSubReportColumns(tmp));
                    // Sub query columns are merged first and the main query columns last, so on a
                    // duplicate COLUMN_ID the main query's entry wins.
                    merge(col_details,tmp);
                }
                merge(col_details,mcol_details);
            }
            map.put("title", qr.TITLE); //No I18N
            logBuffer.append("Report Title : ").append(getReportTitle());
            logBuffer.append("\n");
            // Only the presence of EXPORT_ALL_PAGES matters; any value turns pagination off for
            // the fill.
            if(prop.getProperty("EXPORT_ALL_PAGES") != null)
                map.put("IS_IGNORE_PAGINATION", Boolean.TRUE);//No i18n
            // For predefined ranges the stored date filter type must be a numeric id; its display
            // name is turned into a filter key, so a name such as "Last Week" becomes "last_week".
            if(("predefined").equals(getPreDateFilterType())){ //No I18N
                String filter_type = ReportUtil.getInstance().getDateFilterTypeName(new Long(getDateFilterType()));
                filter_type = filter_type.toLowerCase().replaceAll(" ", "_");//to replace the given filter name to corresponding filter types

                // The returned table's "date1" and "date2" entries become the fromdate and todate
                // bounds.
                Hashtable ht = DateTime.determine_From_To_Times(filter_type);

                map.put("fromdate", (Long)ht.get("date1"));  //No I18N
                map.put("todate", (Long)ht.get("date2"));  //No I18N


            } else {
                // Custom ranges use the stored date strings; the end date is taken at day end so
                // the whole last day is included.
                map.put("fromdate", new Long(ReportUtil.getInstance().getDateLongValue(getPreFromDate())));  //No I18N
                map.put("todate", new Long(ReportUtil.getInstance().getDateLongValue(getPreToDate(),"DayEnd")));  //No I18N
            }
            String paramColumnName = null;
            // PARAMCOLUMN and HEADERCOLUMN hold 1-based positions in the main query's select list,
            // converted here to column ids; "2" picks the second column's id.
            if(qr.PARAMCOLUMN != null)
                paramColumnName = getColumnName(qr.PARAMCOLUMN,mcol_details);
            // to get column name corresponding to header column ID
            String headerColumnName = null;
            if(qr.HEADERCOLUMN != null)
                headerColumnName = getColumnName(qr.HEADERCOLUMN,mcol_details);

            // The design builder gets the merged sub and main column details; its calls below must
            // come before getDesign reads the finished design.
            QuerySummaryReport sr = new QuerySummaryReport(locale,col_details,userId);
            // >>> to add internationalization support in reports
            String created_on_msg = "Created on";
            try {
                created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
            } catch (Exception e) {
                    //Ignore Exception
            }
            sr.setCreatedOni18nMessage(created_on_msg);
            sr.setLogo(prop.getProperty("logo"));
            // The stored icon is a bare file name resolved under the root's custom/customimages
            // directory.
            if(qr.ICON_FILE != null)
            {
                qr.ICON_FILE = SDDataManager.getInstance().getRootDir() + "custom" + File.separator + "customimages" + File.separator + qr.ICON_FILE;
                sr.setSummaryHeaderIcon(qr.ICON_FILE);
            }
            // Unlike the other bundle lookups here, this one is not wrapped, so a missing key
            // propagates out of generateReport.
            String address = bnd.getString("sdp.reports.customreport.generatedby")+" "; //No I18N
            address += ReportUtil.getInstance().getUserName(userId);
            sr.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address);
            // Only the main query gets the filter criteria as well as the date range, because its
            // PARAMCOLUMN is passed as the param and mainColumnOnly is true.
            sr.addMainQuery(addReportCriteria(qr.QUERY,qr.PARAMCOLUMN,true,locale));
            // Main query column ids in select order become report fields; the param column is then
            // removed from this vector before addDetails, so it is a field but not a detail
            // column.
            Vector col_ids = getColumnIDs(mcol_details);
            sr.addFields(col_ids);
            if(paramColumnName != null)
                col_ids.remove(paramColumnName);
            // The stored title was translated once in setReportTitle; this second lookup changes
            // it only when that text is itself a bundle key.
            String reportTitle = getReportTitle();
            // >>> to add internationalization support in reports
            try {
                reportTitle = bnd.getString(reportTitle);

            } catch (Exception e) {
                    //Ignore Exception
            }
            // <<< to add internationalization support in reports
            sr.addTitle(reportTitle);
            sr.setSubReportDetails(sub_qry);
            sr.setSubReportColDetails(subreport_coldetails);
            // Sub report queries get only the date range, never filter criteria, since
            // getSubReportQuery passes "-1" as the param.
            sr.addSubReportQuery(getSubReportQuery(sub_qry,locale));
            if(paramColumnName != null)
                sr.setParamColumn(paramColumnName);
            sr.setSubReportIds(getSubReportIds(sub_qry));
            sr.addDetails(col_ids,headerColumnName);

            // Compiling writes the .jasper file that fillReport then loads from the same path.
            JasperDesign jd = sr.getDesign();
            JasperCompileManager.compileReportToFile(jd, jasper_file);
            // The virtualizer is put in the parameter map so the fill can use it; the finally
            // block cleans it up and removes it.
            virtualizer = CoreReportDesigner.getVirtualizer();
            map.put("REPORT_VIRTUALIZER", virtualizer);
            JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);
            // A fill with no pages skips the exporter and creates an empty output file instead,
            // leaving the page count 0.
            if(print != null && print.getPages().size() > 0 ) 
            {
                if(print == null)
                    throw new Exception("Unable to generate html file!!!"); //No I18N
                noOfPagesForQ = print.getPages().size();
                
                
                // Any report_type other than PDF, XLS or CSV, including a missing one, exports
                // HTML.
                String report_type = prop.getProperty("report_type");
                JRExporter exporter = null;
                if ("PDF".equals(report_type)) { //No I18N
                    exporter = new JRPdfExporter();
                } else if ("XLS".equals(report_type)) { //No I18N
                    exporter = new JExcelApiExporter();
                    exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
                    // Each sheet holds at most 65535 rows.
                    exporter.setParameter(JExcelApiExporterParameter.MAXIMUM_ROWS_PER_SHEET, 65535);
                } else if ("CSV".equals(report_type)) { //No I18N
                    exporter = new JRCsvExporter();
                    exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
                 } else {
                    exporter = new HtmlExporter();
                    exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, Boolean.TRUE);
                    exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, Boolean.FALSE);
                }
                exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
                exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
                // With a request only the page at index 0 is exported; runs without a request
                // export every page.
                if(req!=null && noOfPagesForQ > 0)
                    exporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(0)); 
                exporter.exportReport();
            } else {
                noOfPagesForQ = 0;
                new File(out_file).createNewFile();
            }
                // For interactive runs other than print preview, the output path, parameter map
                // and filled print are kept for the user so later calls can reach them.
                if(req != null && (!("print_preview".equals(req.getParameter("module"))))) {
                    ReportUtil.getInstance().setUserReportProperties(userId+"_out_file",out_file);
                    ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap",map);
                    ReportUtil.getInstance().writeJasperPrintIntoFile(print, userId);
                }
        } catch(Exception e) {
            // The error message is passed to the page through the request, then the exception is
            // rethrown so callers still see the failure.
            e.printStackTrace();
            if(req != null)    {
                req.setAttribute("error", e.getMessage());
            }
            throw e;
        }finally {
            // Runs on success and failure alike: the virtualizer is cleaned up and the connection
            // closed, and a failed close is ignored.
            if (virtualizer != null) {
                virtualizer.cleanup();
                map.remove("REPORT_VIRTUALIZER");
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception e) {}
            }
        }
        long endTime = System.currentTimeMillis();
        logBuffer.append("Report finished at  ").append(getCurrentTimeStamp());
        logBuffer.append("\n");
        // Duration uses integer division, so 2999 ms is logged as 2 seconds.
        logBuffer.append("Time Taken (in secs)  : ").append((endTime-startTime)/1000);
        logBuffer.append("\n");
        logBuffer.append("No of pages : ").append(noOfPagesForQ);
        logBuffer.append("\n");
        logBuffer.append("Report Type: ").append("Audit Report");
        logBuffer.append("\n");
        logBuffer.append("Report Format: ").append(prop.getProperty("report_type"));
        logger.log(Level.INFO,"Report Details are {0}",logBuffer);
        //store the report details in the system log table
        try {
            // The system log entry is capped at 3500 characters by getTrimmedLogMessage; a failure
            // here is only logged and does not stop the output path from being returned.
            ServiceDeskUtil.getInstance().populateSystemLog("Reports", "", getTrimmedLogMessage(logBuffer), "", ErrorLogUtil.INFO, ErrorLogUtil.UNKNOWNACTION);
        } catch(Exception ex){
            ex.printStackTrace();
            logger.log(Level.INFO,"Report Details are {0}",logBuffer);
        }
        return  out_file;
    }

 /**
  * Adds the date range, and for the main query the stored filter criteria, to a query's WHERE
  * clause as JasperReports parameters. Nothing changes when no date filter column is set or it is
  * -1. When the column name or param is null the query is returned right away, which also skips
  * the postgres N' rewrite at the end.
  */
 private String addReportCriteria(String query,String param,boolean mainColumnOnly,Locale locale)throws Exception {
       Long dateFilterColumn = getDateFilterColumn();
        if(dateFilterColumn != null && dateFilterColumn.longValue() != -1 ) {
            String column = ReportUtil.getInstance().getCIHistoryColumnName(dateFilterColumn,mainColumnOnly);
            if(column == null || param==null)
                return query;
            // The check is a plain case-insensitive substring test, so any "where" in the text
            // sends the date range to the very end of the query after " and ".
            if ((query.toLowerCase()).indexOf("where") >=0){
                query = query +" and ("+column+" >= $P{fromdate} and "+column+" <= $P{todate})";
            }
            else{
                String whereCon = " WHERE ("+column+" >= $P{fromdate} and "+column+" <= $P{todate})";
                // Filter criteria are added only here, when the query had no "where", and only
                // when param is not "-1", which is the value sub queries pass.
                if(!"-1".equals(param)) {
                    Criteria cri = setCriteria(getModuleID(),locale,false,false);
                    if(cri != null) {
                        whereCon += " and "+cri.toString();
                    }
                }
                // The new WHERE clause goes in front of the first "order": for "SELECT a FROM t
                // ORDER BY a" the index is 16, and substring(0,15) drops the space before ORDER,
                // giving "SELECT a FROM t WHERE (...) ORDER BY a".
                int index = (query.toLowerCase()).indexOf("order");
                if(index >= 0) {
                    query = query.substring(0,index-1)+" "+whereCon+" "+query.substring(index,query.length());

                }
                else
                    query = query + " "+whereCon;
            }

        }
        String dbserver = ConnectionUtil.getActiveDBServer();
        logger.log(Level.INFO,"DEBUG : debug added {0}", dbserver);
        // On postgres every N' prefix is stripped, so N'abc' becomes 'abc'.
        if ("postgres".equals(dbserver)) {
                    query = query.replaceAll("N'", "'");
                }

        return query;
    }

    /**
     * Combines the stored filter rows into one Criteria, or null when there are none. Each row's
     * column is found through the module's column table details; rows whose column is not found
     * are skipped entirely. The flags are passed on to getCriteria and through it to parseDate.
     */
    private Criteria setCriteria(Long moduleId,Locale locale,boolean isCustomView,boolean isOldCustomView) throws Exception {
        ArrayList columnIds = getCriteriaColumnIds();
        HashMap cds = ReportUtil.getInstance().getColumnTableDetails(moduleId,columnIds.toArray(),locale);
        CriteriaDetails cd = null; TableColumn tc = null;
        Criteria cri = null,datecri=null;
        Column col = null;
        String matchType = null;
        ArrayList criteriaDetails = getCriteriaDetails();
        if(criteriaDetails !=null && criteriaDetails.size() > 0) {
            if(criteriaDetails !=null) {
                for(int i=0;i < criteriaDetails.size();i++) {
                    cd = (CriteriaDetails)criteriaDetails.get(i);
                    tc = (TableColumn)cds.get(new Long(cd.columnID));
                    if(tc != null) {
                        col = new Column(tc.tableAlias,tc.columnName);
                        // A row's match type decides how the next row joins: rows A "and", B "or",
                        // C give (A and B) or C. Any value other than "and" means or.
                        if(cri!=null){
                          if("and".equals(matchType)){ //No I18N
                            if(!"-1".equals(cd.criteriaID))
                                cri = cri.and(getCriteria(cd,col,isCustomView,isOldCustomView));
                          } else {
                              if(!"-1".equals(cd.criteriaID))
                                  cri = cri.or(getCriteria(cd,col,isCustomView,isOldCustomView));
                          }
                        } else {
                            if(!"-1".equals(cd.criteriaID))
                                cri = getCriteria(cd,col,isCustomView,isOldCustomView);
                        }
                        // A row whose criteria id is "-1" adds no condition but still sets the
                        // match type used for the next row.
                        if(cd.matchType != null)
                            matchType = cd.matchType.trim();
                    }
                }
            }
         }
        if(cri != null && datecri != null){
            return cri.and(datecri);
        } else if(datecri != null && cri == null){
            return datecri;
        }        
        return cri;
    }


    /**
     * Saves the current settings as report rows and returns the added DataObject. When editReport
     * stored a report id, the old report is deleted first and its schedule task is carried over
     * onto the new rows, so saving an edit replaces the report under the same REPORTID. The folder
     * id must be set, since it is dereferenced for the log's folder name.
     */
    public DataObject addNew(HttpServletRequest req) throws Exception
    {
        int reportTypeId = 7;
        // Set by editReport; null means a brand new report.
        Long reportId=(Long)ReportUtil.getInstance().getUserReportProperties(userId+"_reportId");
        HashMap hashFolderNames = ReportUtil.getInstance().getFolderNames((String[])null);
        String folderName = (String)hashFolderNames.get((getFolderId()).toString());
        Long reportOwnerId = userId;
        boolean isPrivateReport  = (!"public".equals(getReportVisibility()));
        DataObject reportScheduleTaskDO = ResourcesUtil.getInstance().constructDataObject();
        // The schedule task is read before deleteReport removes the old report, so it can be
        // reattached afterwards.
        if(reportId != null)
        {
            //re report so the  scheduler details have to be retained
            reportScheduleTaskDO = ReportUtil.getInstance().getReportScheduleTaskDO(reportId);
            // When canDeleteReport returns "-1", deleteReport is called with -1 as the owner, and
            // the new row is saved with that owner too.
            if("-1".equals(ReportUtil.getInstance().canDeleteReport(reportId,userId)))
                reportOwnerId = new Long(-1);
            ReportUtil.getInstance().deleteReport(reportOwnerId,reportId,false);
        }
        DataObject DO = ResourcesUtil.getInstance().constructDataObject();
        String reportName=getReportName();
         Row row1=new Row("CustomReport_Details");
         // Reusing the old REPORTID keeps the replaced report's id; the filter, date filter and
         // mapping rows all copy row1's REPORTID value.
         if(reportId != null) //report is a re-report
             row1.set("REPORTID",reportId);
         row1.set("REPORT_NAME",getReportName()); //No i18n
         row1.set("REPORT_DESC",getReportDesc()); //No i18n
         row1.set("MODULE_ID",getModuleID()); //No i18n
         row1.set("FOLDER_ID",getFolderId()); //No i18n
         String reportTitle = getReportTitle();
         // A title left as "Untitled" is replaced by the report name when one is set.
         if("Untitled".equals(reportTitle) && reportName != null) //No i18n
             reportTitle = reportName;
         row1.set("REPORT_TITLE",reportTitle); //No i18n
         row1.set("REPORTTYPE_ID",Integer.valueOf(reportTypeId)); //No i18n
         if("public".equals(getReportVisibility())) //No i18n
             row1.set("IS_PUBLIC",Boolean.TRUE); //No i18n
         else
             row1.set("IS_PUBLIC",Boolean.FALSE);

         row1.set("OWNERID",reportOwnerId);
        ArrayList criteriaDetails = getCriteriaDetails();
        Long dateFilterColumn = getDateFilterColumn();
        if(criteriaDetails !=null && criteriaDetails.size() > 0) {
        if(criteriaDetails !=null) {
                CriteriaDetails cd = null;
                Row row5= null;
                for(int i=0;i<criteriaDetails.size(); i++) {
                    cd = (CriteriaDetails)criteriaDetails.get(i);
                    // Null rows, rows with column -1 and the date filter column are not stored as
                    // filters; the date filter column goes to its own table below.
                    if(cd != null && cd.columnID.longValue() != -1 && (!(cd.columnID).equals(dateFilterColumn))) {
                         //add criteria details to CustomReportFilterColumns table
                        row5 = new Row("CustomReportFilterColumns");
                        row5.set("REPORTID",row1.get("REPORTID")); //No I18N
                        row5.set("COLUMN_ID",cd.columnID); //No I18N
                        row5.set("CRITERIA_ID",cd.criteriaID); //No I18N
                        row5.set("MATCH_TYPE",cd.matchType); //No I18N
                        Locale locale = ResourcesUtil.getInstance().getLocale(req);
                        String colType = ReportUtil.getInstance().getColumnType(cd.columnID, getModuleID(), locale);
                        // Date values are stored as millisecond strings and Time values as
                        // milliseconds; when conversion throws, the value is kept as typed. Each
                        // conversion overwrites cd.value in the stored criteria list.
                        if("java.util.Date".equals(colType)){
                          try{
                              cd.value = ReportUtil.getInstance().getDateLongValue(cd.value);
                          } catch(Exception e) {
                              cd.value = cd.value;
                          }
                        } else if("java.sql.Time".equals(colType)){
                            try{
                                cd.value = (ReportUtil.getInstance().convertToMS(cd.value)).toString();
                            } catch(Exception e){
                                cd.value=cd.value;
                            }
                          }
                        row5.set("VALUE",cd.value); //No I18N
                        DO.addRow(row5);
                    }
                }
            }
        }
                // Predefined ranges store the numeric range id in TIME_CHOICE; custom ranges store
                // from and to as milliseconds, the end taken at day end.
                if(dateFilterColumn != null){
                    String preDateFilterType = getPreDateFilterType();
                    //add dateFilter details to CIQueryReport_DateFilter table
                    Row row5a = new Row("CIQueryReport_DateFilter");//No i18n
                    row5a.set("REPORTID",row1.get("REPORTID")); //No I18N
                    row5a.set("COLUMN_ID",dateFilterColumn); //No I18N
                    row5a.set("DATEFILTERTYPE",preDateFilterType); //No I18N
                    if(("predefined").equals(preDateFilterType))  //No I18N
                            row5a.set("TIME_CHOICE",new Long(getDateFilterType())); //No I18N
                    else
                    {
                            row5a.set("FROM_DATE",ReportUtil.getInstance().getDateLongValue(getPreFromDate())); //No I18N
                            row5a.set("TO_DATE",ReportUtil.getInstance().getDateLongValue(getPreToDate(),"DayEnd")); //No I18N
                    }
                        DO.addRow(row5a);
                 }
        // Saves the link to the history query so fetchAllData can restore it on the next load.
        Long historyReportId = getHistoryReportId();
        //add HistoryReportId mapping to QueryReportMapping table
        if(historyReportId != null)
        {
            Row rowa = new Row("QueryReportMapping");//No i18n
                    rowa.set("REPORTID",row1.get("REPORTID")); //No I18N
                    rowa.set("QUERYID",historyReportId); //No I18N
                    DO.addRow(rowa);
        }        
        DO.addRow(row1);
        // The carried-over schedule task is pointed at the saved report's REPORTID before it is
        // appended to the same add.
        if(!reportScheduleTaskDO.isEmpty()){
            reportScheduleTaskDO.set("ReportScheduleTask","REPORTID",row1.get("REPORTID")); //No I18N
            DO.append(reportScheduleTaskDO);
        }
        // All rows go in one add call; the id read back from row1 is the one written to the system
        // log.
        DataObject dObj = ResourcesUtil.getInstance().add(DO);
        reportId = (Long)row1.get("REPORTID");
        ServiceDeskUtil.getInstance().populateSystemLog("Reports", "Report", "Report Added"+"\n"+"Report ID:"+reportId+"\n"+"Report Name: "+reportName+"\n"+"Folder ID: "+getFolderId()+"\n"+"Folder Name: "+folderName,"Report Added", ErrorLogUtil.INFO, ErrorLogUtil.ADD); //No I18N
        // change name of jasper
        ReportUtil.getInstance().renameJasper(dObj, userId);
        return dObj;

    }

    /**
     * Column ids of the stored criteria in their stored order, duplicates included; an empty list
     * when no criteria are stored.
     */
    private ArrayList getCriteriaColumnIds(){
        ArrayList v = new ArrayList();
        CriteriaDetails cd = null;
        ArrayList criteriaDetails = getCriteriaDetails();
        if(criteriaDetails !=null) {
            for(int i=0;i<criteriaDetails.size();i++) {
                cd = (CriteriaDetails)criteriaDetails.get(i);
                v.add(cd.columnID);
            }
        }
        return v;
    }

    /**
     * Keys in the map's iteration order; for the LinkedHashMap built by getQueryColumnDetails that
     * is select order.
     */
    private Vector getColumnIDs(HashMap hash)throws Exception {
        Vector v = new Vector(hash.size());
        Iterator it = hash.keySet().iterator();
        while(it.hasNext())
            v.add(it.next());
        return v;
    }

     /**
      * One query per sub report, keyed by SUBQUERYID, each with only the date range added.
      */
     private Hashtable getSubReportQuery(ArrayList subReports,Locale locale)throws Exception {
        Hashtable hash = new Hashtable();

        int size = subReports.size();
        for(int i=0;i<size;i++) {
            SubQueryReport srq = (SubQueryReport)subReports.get(i);
            hash.put(srq.SUBQUERYID,addReportCriteria(srq.QUERY, "-1",false,locale));
        }
        return hash;
    }
    
    /**
     * Only the main query gets this key replacement; the sub queries are translated in
     * generateReport.
     */
    private String changeQueryAsi18nSupport(String query,SDResourceBundle bnd) {
        String ciHistory = "CI History"; //No I18N
        try {
            ciHistory = bnd.getString("sdp.inventory.ci.history");
        } catch (Exception e) {
        }
        query = query.replaceAll("sdp.inventory.ci.history", ciHistory);
        return query;
    }

    /**
     * Ids in the same order as the sub query list.
     */
    private String[] getSubReportIds(ArrayList subReports)throws Exception {
        int size = subReports.size();
        String tmp[] = new String[size];
        for(int i=0;i<size;i++)
                tmp[i] = ((SubQueryReport)subReports.get(i)).SUBQUERYID;
        return tmp;
    }
    /**
     * Maps a 1-based position to the column id at that position in the map's order: for "2" over
     * columns A, B, C it returns B's COLUMN_ID. A position outside the range returns null, and a
     * non-numeric col_id throws NumberFormatException.
     */
    private String getColumnName(String col_id,HashMap col_details) throws Exception {
        if(col_id == null) return null;
        int id = Integer.parseInt(col_id);
        Iterator it = col_details.keySet().iterator();
        Object obj = null;
        int index = 1;
        while(it.hasNext()) {
            obj = it.next();
            if(index == id)
                return ((ColumnData)col_details.get(obj)).COLUMN_ID;
            index++;
        }
        return null;

    }

    /**
     * Detects the columns of a query and returns them keyed by COLUMN_ID in select order. For a
     * sub query, MAP2 and ORDERBY are read as 1-based positions and overwritten with the column
     * ids found at those positions; when either does not parse, it stays -1 and matches nothing. A
     * COLUMN_ID repeated in the select list keeps only the later entry, though the position count
     * still advances.
     */
    private  HashMap getQueryColumnDetails(String query, SubQueryReport srq,Locale locale) throws Exception{
        int map_column=-1; int groupcol = -1;
        try {
            if(srq != null) {
                if(srq.MAP2 !=null) map_column = Integer.parseInt(srq.MAP2);
                if (srq.ORDERBY !=null)
                    groupcol = Integer.parseInt(srq.ORDERBY);
            }
        }catch(Exception e){
            //Ignore Exception
        }
        ArrayList<ColumnData> sqlCols=ReportUtil.getInstance().getSQLColumns(query, true,locale);
        HashMap tmp_hash = new LinkedHashMap();
        int i=1;
        for(ColumnData cd:sqlCols) {
            // A column without an id takes its index as text, so every map key is non-null.
            if(cd.COLUMN_ID == null) cd.COLUMN_ID = cd.COLUMN_INDEX+"";
            // With MAP2 "3", the third column's COLUMN_ID replaces it, so MAP2 names a column id
            // from here on.
            if(map_column == i)srq.MAP2 = cd.COLUMN_ID;
            if(groupcol ==i )
                srq.ORDERBY = cd.COLUMN_ID;
            tmp_hash.put(cd.COLUMN_ID, cd);
            i++;
        }
        return tmp_hash;
    }
    /**
     * Copies every src entry into dest; a key already in dest is overwritten by the src value.
     */
    private void merge(HashMap dest,HashMap src)throws Exception {
        Object obj = null;
        Iterator it = src.keySet().iterator();
        while(it.hasNext()) {
            obj = it.next();
            dest.put(obj,src.get(obj));
        }
    }

    /**
     * Column ids in the same order as the map's entries.
     */
    private Vector getSubReportColumns(HashMap col_details)throws Exception {
        Vector cols = new Vector(col_details.size());
        Iterator it = col_details.keySet().iterator();
        Object obj = null;ColumnData cd = null;
        while(it.hasNext()) {
            obj = it.next();
            cd = (ColumnData)col_details.get(obj);
            cols.add(cd.COLUMN_ID);
        }
        return cols;

    }

    /**
     * Loads the main query without site filtering.
     */
    public QueryReport getQueryReportDetails(Long queryId) throws Exception{
       return getQueryReportDetails(queryId,null);
    }
    /**
     * Local time as "yyyy-MM-dd HH:mm:ss", used only in the log text.
     */
    private String getCurrentTimeStamp() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //No I18N
        return sdf.format(cal.getTime());
    }

    /**
     * Returns null when no CIQueryReport table comes back; otherwise fills the first row, where
     * QUERY, HEADERCOLUMN and TITLE must be non-null or toString throws. PARAMCOLUMN and ICON_FILE
     * stay null when absent.
     */
    public QueryReport getQueryReportDetails(Long queryId,Long[] siteIds) throws Exception {
        QueryReport qr = null;
        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("CIQueryReport"));
        sql.addSelectColumn(Column.getColumn("CIQueryReport", "*"));
        Criteria cri = new Criteria(Column.getColumn("CIQueryReport", "QUERYID"), queryId, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        DataObject dObject = DataAccessUtil.getInstance().get(sql);
        if (dObject.containsTable("CIQueryReport")) {
            Row userRow=null;
            Iterator it = dObject.getRows("CIQueryReport");
            qr = new QueryReport();
            if (it.hasNext()) {
                userRow = (Row)it.next();
                qr.QUERYID = userRow.get("QUERYID").toString();
                // With site ids, the last "##" in the stored query is replaced by the comma-joined
                // ids.
                if(siteIds != null)
                    qr.QUERY = addSiteCriteria(userRow.get("QUERY").toString(),siteIds );
                else
                    qr.QUERY =  userRow.get("QUERY").toString();
                if(userRow.get("PARAMCOLUMN") != null)
                    qr.PARAMCOLUMN = userRow.get("PARAMCOLUMN").toString(); //No I18N
                if(userRow.get("ICON_FILE") != null)
                    qr.ICON_FILE = userRow.get("ICON_FILE").toString(); //No I18N
                qr.HEADERCOLUMN = userRow.get("HEADERCOLUMN").toString(); //No I18N
                qr.TITLE = userRow.get("TITLE").toString();
            }
        }
        return qr;
    }

    public ArrayList getSubQueryReportDetails(Long queryId) throws Exception{
        return getSubQueryReportDetails(queryId,null);
    }
    /**
     * Loads every sub query of a main query into a list, empty when there are none. SUBQUERYID,
     * QUERYID, QUERY and TITLE must be non-null; MAP2, GROUPBY and ORDERBY are optional.
     */
    public ArrayList getSubQueryReportDetails(Long queryId,Long[]  siteIds) throws Exception {
        ArrayList data = new ArrayList();
        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("CISubQueryReport"));
        sql.addSelectColumn(Column.getColumn("CISubQueryReport", "*"));
        Criteria cri = new Criteria(Column.getColumn("CISubQueryReport", "QUERYID"), queryId, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        DataObject dObject = DataAccessUtil.getInstance().get(sql);
        if (dObject.containsTable("CISubQueryReport")) {
            SubQueryReport qr = null;
            Row userRow = null;
            Iterator it = dObject.getRows("CISubQueryReport");
            while(it.hasNext()) {
                qr = new SubQueryReport();
                userRow = (Row)it.next();
                qr.SUBQUERYID = userRow.get("SUBQUERYID").toString(); //No I18N
                qr.QUERYID = userRow.get("QUERYID").toString(); //No I18N
                if(siteIds != null)
                    qr.QUERY = addSiteCriteria(userRow.get("QUERY").toString(),siteIds );
                else
                    qr.QUERY = userRow.get("QUERY").toString(); //No I18N
                if(userRow.get("MAP2") != null){
                        qr.MAP2 = userRow.get("MAP2").toString(); //No I18N
                }
                qr.TITLE = userRow.get("TITLE").toString(); //No I18N
                if(userRow.get("GROUPBY") != null)
                        qr.GROUPBY = userRow.get("GROUPBY").toString(); //No I18N
                if(userRow.get("ORDERBY") != null)
                        qr.ORDERBY = userRow.get("ORDERBY").toString(); //No I18N
                data.add(qr);
            }
        }
        return data;
    }
        /**
         * Replaces only the last "##" in the query with the site ids joined by commas, so ids 3
         * and 7 give "3,7". A query without "##" is returned unchanged.
         */
        private String addSiteCriteria(String query, Long[] siteIds)throws Exception {
        int ixHash = query.lastIndexOf("##");
        if(ixHash==-1) return query;
        StringBuffer tmpQuery=new StringBuffer(query);
        StringBuffer sitesBuffer = new StringBuffer();
        for(int i=0;i<siteIds.length;i++){
            sitesBuffer.append(siteIds[i]+"");
            sitesBuffer.append(",");
            }
        // With no site ids the buffer is empty, deleteCharAt(-1) throws, and the catch puts "-1"
        // in the list instead.
        try{
        sitesBuffer = sitesBuffer.deleteCharAt(sitesBuffer.length()-1);
        }
        catch(StringIndexOutOfBoundsException si)
        {
            sitesBuffer.append("-1");
        }
        tmpQuery.replace(ixHash, ixHash+2,sitesBuffer.toString());

        return tmpQuery.toString();


    }
    /**
     * Builds one Criteria for a stored filter row. The operator id is first mapped to a type name
     * through getCriteriaType, then the matching branch for that type and id builds the condition;
     * an id without a branch in its type returns null, an unknown type throws. Several branches
     * overwrite cd.value with a converted value, changing the caller's stored row.
     */
    private Criteria getCriteria(CriteriaDetails cd,Column col,boolean isCustomView,boolean isOldCustomView) throws Exception {
        String cri_name = cd.criteriaID;
        if(cri_name == null)
            throw new Exception("Unknown operator name specified.");
        
        cri_name = cri_name.trim();
        // The operator id must be numeric, because it is parsed as a Long before the text branches
        // below are reached.
        String type = getCriteriaType(new Long(cri_name));
        Criteria cri=null;
        ArrayList tmp = null;
        if("String".equals(type)) {
            // Id 1 ORs one equality test per parsed value: "a, b" gives col = 'a' or col = 'b'.
            if("1".equals(cri_name)) {
                tmp = parseString(cd.value);
                int len = tmp.size();
                if(len == 1) {
                    // A single "none", quoted or not, asks for rows where the column is null.
                    if("\"none\"".equals((cd.value).trim().toLowerCase()) || "none".equals((cd.value).trim().toLowerCase())){
                        cri = new Criteria(col,null,QueryConstants.EQUAL);
                    }
                    else
                        cri = new Criteria(col,tmp.get(0),QueryConstants.EQUAL,false);
                }
                else {
                    for(int i=0;i<len;i++){
                        if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
                            if(cri == null) {
                                cri = new Criteria(col,null,QueryConstants.EQUAL);
                            }
                            else
                                cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL));
                        }
                        else{
                            if(cri == null) {
                            cri = new Criteria(col, tmp.get(i), QueryConstants.EQUAL, false);
                        }
                        else
                            cri = cri.or(new Criteria(col,tmp.get(i),QueryConstants.EQUAL,false));
                    }
                    }
                }
            } else if("2".equals(cri_name)) {
                // Id 2 excludes the listed values: a single value gives col <> v OR col is null;
                // for "a,b" the tests are ANDed and null rows are added back unless "none" was
                // listed.
                tmp = parseString(cd.value);
                int len = tmp.size();
                if(len == 1) {
                    if("\"none\"".equals((cd.value).trim().toLowerCase()) || "none".equals((cd.value).trim().toLowerCase())){
                    cri = new Criteria(col,null,QueryConstants.NOT_EQUAL,false);
                }
                else {
                    cri = new Criteria(col,tmp.get(0),QueryConstants.NOT_EQUAL,false);
                    cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL,false));
                }
                }
                else {
                    // Tracks whether "none" was listed, because then null rows must stay excluded
                    // rather than being added back.
                    boolean noneAdded = false;
                for(int i=0;i<len;i++) {
                        if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                        noneAdded = true;
                        if(cri == null) {
                                cri = new Criteria(col,null,QueryConstants.NOT_EQUAL,false);
                            }
                            else
                            cri = cri.and(new Criteria(col,null,QueryConstants.NOT_EQUAL,false));

                        }
                        else{
                            if(cri == null) {
                                cri = new Criteria(col, tmp.get(i), QueryConstants.NOT_EQUAL);

                    }
                    else
                                cri = cri.and(new Criteria(col, tmp.get(i), QueryConstants.NOT_EQUAL));

                }
                    }
                    if(!noneAdded)
                        cri = cri.or(new Criteria(col, null, QueryConstants.EQUAL));
                }
            } else if("3".equals(cri_name)) {
                // Id 3 ORs substring matches, wrapping each value as %v%.
                tmp = parseString(cd.value);
                if(tmp != null && tmp.size()==1) {
                     if("\"none\"".equals((cd.value).trim().toLowerCase()) || "none".equals((cd.value).trim().toLowerCase())){
                     cri = new Criteria(col,null,QueryConstants.LIKE);
                }
                     else{
                        cri = new Criteria(col,"%"+tmp.get(0)+"%",QueryConstants.LIKE,false);

                    }
                }
                else if(tmp != null ) {
                    int len = tmp.size();
                    for(int i=0;i<len;i++){
                        if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            if(cri == null) {
                                cri = new Criteria(col,null,QueryConstants.LIKE);
                    }
                    else
                                    cri = cri.or(new Criteria(col, null, QueryConstants.LIKE));
                            }
                            else{
                            if(cri == null) {
                                cri = new Criteria(col, "%" + tmp.get(i) + "%", QueryConstants.LIKE, false);
                            }
                            else
                                    cri = cri.or(new Criteria(col, "%" + tmp.get(i) + "%", QueryConstants.LIKE, false));
                        }
                    }
                }

            } else if("4".equals(cri_name)) {
                // Id 4 ANDs NOT LIKE %v% for each value and, unless "none" was listed, adds rows
                // where the column is null with OR.
                tmp = parseString(cd.value);
                if(tmp != null && tmp.size() ==1) {
                    if("\"none\"".equals((cd.value).trim().toLowerCase())|| "none".equals((cd.value).trim().toLowerCase())){
                        cri = new Criteria(col,null,QueryConstants.NOT_LIKE);
                }
                else {
                        cri = new Criteria(col, "%" + tmp.get(0) + "%", QueryConstants.NOT_LIKE, false);
                        cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL));
                }

                }
                else if(tmp != null ){
                    int len = tmp.size();
                    boolean noneAdded = false;
                    for(int i=0;i<len;i++){
                        if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
                            noneAdded =true;
                            if(cri == null) {
                                cri = new Criteria(col,null,QueryConstants.NOT_LIKE);}
                                else
                                    cri = cri.and(new Criteria(col, null, QueryConstants.NOT_LIKE));
                            }
                            else{
                            if(cri == null) {
                                cri = new Criteria(col, "%" + tmp.get(i) + "%", QueryConstants.NOT_LIKE, false);

                        }
                        else
                                cri = cri.and(new Criteria(col, "%" + tmp.get(i) + "%", QueryConstants.NOT_LIKE, false));

                    }
                    }
                    if(!noneAdded)
                        cri = cri.or(new Criteria(col, null, QueryConstants.EQUAL));

                }

            } else if("5".equals(cri_name)) {
                // Id 5 ORs prefix matches, each value becoming v%.
                tmp = parseString(cd.value);
                if(tmp != null && tmp.size() ==1) {
                     if("\"none\"".equals((cd.value).trim().toLowerCase()) ||"none".equals((cd.value).trim().toLowerCase())){
                            cri = new Criteria(col,null,QueryConstants.LIKE,false);
                }
                else
                            cri = new Criteria(col, tmp.get(0) + "%", QueryConstants.LIKE, false);
                }
                else if(tmp != null ) {
                    int len = tmp.size();
                    for(int i=0;i<len;i++){
                        if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")) {
                            if(cri == null) {
                            cri = new Criteria(col,null,QueryConstants.LIKE);}
                            else
                                    cri = cri.or(new Criteria(col, null, QueryConstants.LIKE));

                            }
                            else{
                            if(cri == null) {
                                cri = new Criteria(col, tmp.get(i) + "%", QueryConstants.LIKE, false);
                            }
                            else
                                cri = cri.or(new Criteria(col, tmp.get(i) + "%", QueryConstants.LIKE, false));
                    }
                    }
                }
            } else if("6".equals(cri_name)) {
                // Id 6 gives a suffix match %v for a single value.
                tmp = parseString(cd.value);
                if(tmp != null && tmp.size() ==1) {
                     if("\"none\"".equals((cd.value).trim().toLowerCase()) || "none".equals((cd.value).trim().toLowerCase())){
                            cri = new Criteria(col,null,QueryConstants.LIKE,false);
                    }
                    else
                       cri = new Criteria(col, "%" + tmp.get(0), QueryConstants.LIKE, false);
                }
                else if(tmp != null ) {
                    int len = tmp.size();
                    for(int i=0;i<len;i++){
                        if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
                            if(cri == null)
                                    cri = new Criteria(col, null, QueryConstants.LIKE, false);
                            else
                                cri = cri.or(new Criteria(col,null,QueryConstants.LIKE,false));
                        }
                        else{
                            if(cri == null)
                                cri = new Criteria(col, "*" + tmp.get(i), QueryConstants.LIKE, false);
                        else
                                cri = cri.or(new Criteria(col, "*" + tmp.get(i), QueryConstants.LIKE, false));
                    }
                    }
                }
            }
        } else if("Number".equals(type)) {
            // Id 7: a single value containing ":" is converted with convertToMS and one containing
            // "MB" with convertMBToBytes before the equality test; several values are compared
            // unconverted and ORed.
            if("7".equals(cri_name)) {
                tmp = parseString(cd.value);
                if(tmp != null && tmp.size() ==1) {
                    if(cd.value.indexOf(":") >= 0 )
                       cd.value =  (ReportUtil.getInstance().convertToMS(cd.value)).toString();
                    else if(cd.value.indexOf("MB") >= 0)
                        cd.value =  (ReportUtil.getInstance().convertMBToBytes(cd.value)).toString();
                    if("none".equals((cd.value).trim().toLowerCase())|| "none".equals((cd.value).trim().toLowerCase()))
                        cri = new Criteria(col,null,QueryConstants.EQUAL);
                    else
                        cri = new Criteria(col,cd.value,QueryConstants.EQUAL);
                }
                else if(tmp != null ){
                    int len = tmp.size();
                    for(int i=0;i<len;i++) {
                        if(cri == null)
                            cri = new Criteria(col,tmp.get(i),QueryConstants.EQUAL,false);
                        else
                            cri = cri.or(new Criteria(col,tmp.get(i),QueryConstants.EQUAL,false));
                    }

                }
            } else if("8".equals(cri_name)) {
                // Id 8 gives not-equal tests, converted the same way as id 7 for a single value.
                tmp = parseString(cd.value);
                if(tmp != null && tmp.size() ==1) {
                     if(cd.value.indexOf(":") >= 0 )
                       cd.value =  (ReportUtil.getInstance().convertToMS(cd.value)).toString();
                    else if(cd.value.indexOf("MB") >= 0)
                        cd.value =  (ReportUtil.getInstance().convertMBToBytes(cd.value)).toString();

                    if("none".equals((cd.value).trim().toLowerCase()) ||"none".equals((cd.value).trim().toLowerCase()))
                            cri = new Criteria(col,null,QueryConstants.NOT_EQUAL);
                    else
                        cri = new Criteria(col,cd.value,QueryConstants.NOT_EQUAL);
                }
                else if(tmp != null) {
                    int len = tmp.size();
                    for(int i=0;i<len;i++) {
                        if(cri == null){
                            cri = new Criteria(col,tmp.get(i),QueryConstants.NOT_EQUAL);
                        }
                        else
                            cri = cri.or(new Criteria(col,tmp.get(i),QueryConstants.NOT_EQUAL));
                    }

                }
                // Unless the value is "none", rows with a null column are also matched.
                if(!"none".equals((cd.value).trim().toLowerCase()))
                    cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL));
            } else if("contains".equals(cri_name)){
                // These named operators OR one LIKE test per value using "*" wildcards.
                tmp = parseString(cd.value);
                cri = new Criteria(col, "*" + tmp.get(0) + "*", QueryConstants.LIKE);
                for(int i=1;i<tmp.size();i++){
                    cri = cri.or(col, "*" + tmp.get(i) + "*", QueryConstants.LIKE);
            }
            }else if("not contains".equals(cri_name)){
                tmp = parseString(cd.value);
                cri = new Criteria(col, "*" + tmp.get(0) + "*", QueryConstants.NOT_LIKE);
                for(int i=1;i<tmp.size();i++){
                    cri = cri.or(col, "*" + tmp.get(i) + "*", QueryConstants.NOT_LIKE);
            }
            }else if("start with".equals(cri_name)){
                tmp = parseString(cd.value);
                cri = new Criteria(col, "'" + tmp.get(0) + "*'", QueryConstants.LIKE);
                for(int i=1;i<tmp.size();i++){
                    cri = cri.or(col, "'" + tmp.get(i) + "*'", QueryConstants.LIKE);
            }
            }else if("end with".equals(cri_name)){
                tmp = parseString(cd.value);
                cri = new Criteria(col, "'*" + tmp.get(0) + "'", QueryConstants.LIKE);
                for(int i=1;i<tmp.size();i++){
                    cri = cri.or(col, "'*" + tmp.get(i) + "'", QueryConstants.LIKE);
            }
            } else if("9".equals(cri_name)) {
                // Ids 9, 10, 12 and 13 give less than, at most, greater than and at least; the
                // value gets the same time or MB conversion as id 7.
                if(cd.value.indexOf(":") >= 0 )
                   cd.value =  (ReportUtil.getInstance().convertToMS(cd.value)).toString();
                else if(cd.value.indexOf("MB") >= 0)
                    cd.value =  (ReportUtil.getInstance().convertMBToBytes(cd.value)).toString();
                cri = new Criteria(col,cd.value,QueryConstants.LESS_THAN);

            } else if("10".equals(cri_name)) {
                if(cd.value.indexOf(":") >= 0 )
                   cd.value =  (ReportUtil.getInstance().convertToMS(cd.value)).toString();
                else if(cd.value.indexOf("MB") >= 0)
                    cd.value =  (ReportUtil.getInstance().convertMBToBytes(cd.value)).toString();
                cri = new Criteria(col,cd.value,QueryConstants.LESS_EQUAL);
            } else if("12".equals(cri_name)) {
                if(cd.value.indexOf(":") >= 0 )
                   cd.value =  (ReportUtil.getInstance().convertToMS(cd.value)).toString();
                else if(cd.value.indexOf("MB") >= 0)
                    cd.value =  (ReportUtil.getInstance().convertMBToBytes(cd.value)).toString();
               cri = new Criteria(col,cd.value,QueryConstants.GREATER_THAN);

            } else if("13".equals(cri_name)) {
                if(cd.value.indexOf(":") >= 0 )
                   cd.value =  (ReportUtil.getInstance().convertToMS(cd.value)).toString();
                else if(cd.value.indexOf("MB") >= 0)
                    cd.value =  (ReportUtil.getInstance().convertMBToBytes(cd.value)).toString();
                cri = new Criteria(col,cd.value,QueryConstants.GREATER_EQUAL);
            }
        } else if("Date".equals(type)) {
            // Id 20 matches the whole day of the given date from parseDate's start to end,
            // excluding 0 and null; cd.value becomes the start millis.
            if("20".equals(cri_name)) {
                if("none".equals((cd.value).trim().toLowerCase()) || "none".equals((cd.value).trim().toLowerCase()))
                        cri = new Criteria(col,null,QueryConstants.EQUAL);
                else {
                    Long temp[] = parseDate(cd.value,isCustomView,isOldCustomView);
                    cri = new Criteria(col,temp[0],QueryConstants.GREATER_EQUAL);
                    cri = cri.and(col,temp[1],QueryConstants.LESS_EQUAL);
                    Criteria scri = new Criteria(col,new Long(0),QueryConstants.NOT_EQUAL);
                    scri = scri.and(col,null,QueryConstants.NOT_EQUAL);
                    cri = cri.and(scri);
                    cd.value = temp[0].toString();
                }

            }
            else if("21".equals(cri_name)) { //For Not Between
                // Id 21 matches values before the day's start or after its end, or null.
                if("none".equals((cd.value).trim().toLowerCase()) && "none".equals((cd.value).trim().toLowerCase())) {
                        cri = new Criteria(col,null,QueryConstants.NOT_EQUAL);
                }
                else {
                        Long temp[] = parseDate(cd.value,isCustomView,isOldCustomView);
                        cri = new Criteria(col,temp[0],QueryConstants.LESS_THAN);
                        cri=cri.or(col,temp[1],QueryConstants.GREATER_THAN);
                        Criteria scri= new Criteria(col,null,QueryConstants.EQUAL);
                        cri=cri.or(scri);
                        cd.value = temp[0].toString();
                }

            }
            else if("22".equals(cri_name)) {
                    // Id 22 matches values before the start of the day, excluding 0, null and -1;
                    // an empty value leaves the result null.
                    if(cd.value != null && !((cd.value).trim().equals(""))) {
                        cd.value = (parseDate(cd.value,isCustomView,isOldCustomView)[0]).toString();
                    cri = new Criteria(col,cd.value,QueryConstants.LESS_THAN);
                     Criteria scri = new Criteria(col,new Long(0),QueryConstants.NOT_EQUAL);
                    scri = scri.and(col,null,QueryConstants.NOT_EQUAL);
                scri = scri.and(col,new Long(-1),QueryConstants.NOT_EQUAL);
                    cri = cri.and(scri);
                }

            }
            else if("24".equals(cri_name)) {
               // Id 24 matches values up to the end of the day, excluding 0, null and -1.
               if(cd.value !=null && !((cd.value).trim().equals(""))){
                    cd.value = (parseDate(cd.value,isCustomView,isOldCustomView)[1]).toString();
                    cri = new Criteria(col,cd.value,QueryConstants.LESS_EQUAL);
                     Criteria scri = new Criteria(col,new Long(0),QueryConstants.NOT_EQUAL);
                    scri = scri.and(col,null,QueryConstants.NOT_EQUAL);
                scri = scri.and(col,new Long(-1),QueryConstants.NOT_EQUAL);
                    cri = cri.and(scri);
                }
            } else if("23".equals(cri_name)) {
                // Id 23 matches values after the end of the day, excluding 0 and null.
                if(cd.value != null && !((cd.value).trim().equals(""))) {
                    cd.value = (parseDate(cd.value,isCustomView,isOldCustomView)[1]).toString();
                    cri = new Criteria(col,cd.value,QueryConstants.GREATER_THAN);
                    Criteria scri = new Criteria(col,new Long(0),QueryConstants.NOT_EQUAL);
                    scri = scri.and(col,null,QueryConstants.NOT_EQUAL);
                    cri = cri.and(scri);
                }
            }

            else if("25".equals(cri_name)) {
               // Id 25 matches values from the start of the day on, excluding 0 and null.
               if(cd.value != null && !((cd.value).trim().equals(""))) {
                    cd.value = (parseDate(cd.value,isCustomView,isOldCustomView)[0]).toString();
                    cri = new Criteria(col,cd.value,QueryConstants.GREATER_EQUAL);
                    Criteria scri = new Criteria(col,new Long(0),QueryConstants.NOT_EQUAL);
                    scri = scri.and(col,null,QueryConstants.NOT_EQUAL);
                    cri = cri.and(scri);
                }
            } else if("between".equals(cri_name)) {
                // The value must contain " to " and both bounds are used as raw text: "100 to 200"
                // gives col >= 100 and col <= 200.
                String temp[] = cd.value.split(" to "); //No I18N
                cri = new Criteria(col,temp[0],QueryConstants.GREATER_EQUAL);
                cri = cri.and(col,temp[1],QueryConstants.LESS_EQUAL);
            }

        } else if("Boolean".equals(type)) {
            // Id 18 matches yes, no or null exactly; id 19 negates yes or no and also admits null
            // rows. Quoted forms are accepted, and an empty value or any other word leaves the
            // result null.
            if(cd.value != null && !((cd.value).trim().equals(""))){
                if("18".equals(cri_name)) {
                    if("yes".equals(cd.value) || "\"yes\"".equals(cd.value))
                        cri = new Criteria(col,Boolean.TRUE,QueryConstants.EQUAL);

                    else if("no".equals(cd.value) || "\"no\"".equals(cd.value)){
                        cri = new Criteria(col,Boolean.FALSE,QueryConstants.EQUAL);
                    }
                    else if("none".equals(cd.value) || "\"none\"".equals(cd.value))
                        cri = new Criteria(col,null,QueryConstants.EQUAL);
                } else if("19".equals(cri_name)) {
                    if("yes".equals(cd.value) || "\"yes\"".equals(cd.value) ) {
                        cri = new Criteria(col,Boolean.TRUE,QueryConstants.NOT_EQUAL);
                        cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL));
                    }
                    else if("no".equals(cd.value) || "\"no\"".equals(cd.value)){
                        cri = new Criteria(col,Boolean.FALSE,QueryConstants.NOT_EQUAL);
                        cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL));
                    }
                    else if("none".equals(cd.value) || "\"none\"".equals(cd.value))
                        cri = new Criteria(col,null,QueryConstants.NOT_EQUAL);
                }
             }
            } else {
                throw new Exception("Unknown type !!!");
            }
        return cri;
    }


//to parse data with comma separated
    private ArrayList parseString(String data) throws Exception {
        // Splits a filter value into a list. A value wrapped in double quotes is split at
        // quote-comma-quote boundaries with blanks allowed around the comma; any other value is
        // split on commas and trimmed, but only when a comma appears after the first character, so
        // "a, b" gives [a, b] while ",a" stays one item.
        ArrayList v = new ArrayList();
        // Traced: the value "x", "y" loses its outer quotes to x", "y; the quote at index 1 is
        // followed by a comma, so "x" is added, the blanks and next quote are skipped, start
        // becomes 5, and the tail adds "y".
        if(data.startsWith("\"") && data.endsWith("\"")) {
            data = data.substring(1,data.length()-1);
            StringBuffer buffer = new StringBuffer(data);
            int len = buffer.length();
            char c;
            int start =0;
            for(int i=0;i<len; i++) {
                c = buffer.charAt(i);
                // A quote not followed by a comma, after blanks, is stepped over and stays in the
                // current item's text.
                if(c == '"') {
                    int j = i; j++;
                    c = buffer.charAt(j);
                   while(c == ' ' || c == '\t')   {
                        j++;
                        c = buffer.charAt(j);
                    }
                    c = buffer.charAt(j);
                    if(c == ',') {
                        v.add(data.substring(start, i));
                        j++;
                        c = buffer.charAt(j);

                        while(c == ' ' || c == '\t') {
                            j++;
                            c = buffer.charAt(j);
                        }
                       start = j+1;

                    }
                    i=j;
                }
            }
            v.add(data.substring(start,len));
        } else {
            // A value with no comma, or whose first comma is at index 0, becomes a single item
            // unchanged.
            if(data.indexOf(",")> 0) {
                String tmp[] = data.split(","); //No I18N
                int len = tmp.length;
                for(int i=0;i<len;i++)
                    v.add(tmp[i].trim());
            }
            else
                v.add(data);
        }

        return v;
    }


    /**
     * Returns the start and end of the calendar day holding the given date, in the default time
     * zone; the date may be "yyyy-MM-dd" text or a millisecond string. Every call in this class
     * passes false for both flags, so the whole-day branch applies and the end is 23:59:59 of that
     * day.
     */
    private Long[] parseDate(String baseDate, boolean isCustomView, boolean isOldCustomView) throws Exception {
        baseDate = getLongValue(baseDate);
        long millis = Long.parseLong(baseDate);
        Calendar base = Calendar.getInstance(Locale.US);
        base.setTimeInMillis(millis);

        Calendar from = Calendar.getInstance(Locale.US);
        from.clear();
        from.set(Calendar.YEAR, base.get(Calendar.YEAR));
        from.set(Calendar.MONTH, base.get(Calendar.MONTH));
        from.set(Calendar.DAY_OF_MONTH, base.get(Calendar.DAY_OF_MONTH));
        // For a custom view that is not the old kind, both bounds keep the base time to the
        // second; HOUR is the 12-hour field, so AM_PM must be copied too, turning 2:30:15 PM into
        // 14:30:15.
        if(isCustomView && !isOldCustomView) {
            from.set(Calendar.HOUR, base.get(Calendar.HOUR));
            from.set(Calendar.MINUTE, base.get(Calendar.MINUTE));
            from.set(Calendar.SECOND, base.get(Calendar.SECOND));
            from.set(Calendar.AM_PM, base.get(Calendar.AM_PM));
        }
        Calendar to = Calendar.getInstance(Locale.US);
        to.clear();
        to.set(Calendar.YEAR, base.get(Calendar.YEAR));
        to.set(Calendar.MONTH, base.get(Calendar.MONTH));
        to.set(Calendar.DAY_OF_MONTH, base.get(Calendar.DAY_OF_MONTH));
        if(isCustomView && !isOldCustomView) {
            to.set(Calendar.HOUR, base.get(Calendar.HOUR));
            to.set(Calendar.MINUTE, base.get(Calendar.MINUTE));
            to.set(Calendar.SECOND, base.get(Calendar.SECOND));
            to.set(Calendar.AM_PM, base.get(Calendar.AM_PM));
        } else {
            // After clear() the AM_PM field is AM, so HOUR 23 resolves to 23:00 and the end bound
            // is 23:59:59.000 of that day.
            to.set(Calendar.HOUR, 23);
            to.set(Calendar.MINUTE, 59);
            to.set(Calendar.SECOND, 59);
        }
        Long l[] = new Long[2];
        l[0] = new Long(from.getTime().getTime());
        l[1] = new Long(to.getTime().getTime());
        return l;
    }

    /**
     * Returns "-1" for null or blank input, the millisecond value as text for "yyyy-MM-dd" input,
     * and the input unchanged when it does not parse, so a millisecond string passes straight
     * through to parseDate.
     */
    private String getLongValue(String dateString)throws Exception
    {
        String longValue = "-1"; //No I18N
        try {
            if (dateString == null || (dateString.trim()).equals("")) {
                return longValue;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); //No I18N
            return Long.valueOf(format.parse(dateString).getTime()).toString();
        } catch (Exception e) {
            longValue = dateString;
        }

        return longValue;
    }

    /**
     * Two lookups: the operator row gives CRITERIA_TYPEID, and the type row gives its type name;
     * an unknown operator id leaves the first row null and the second lookup throws.
     */
    private String getCriteriaType(Long crid) throws Exception{
        DataObject dObj = ReportUtil.getInstance().getReportCriterias();
        Row rcri = dObj.getRow("ReportCriteria",new Criteria(Column.getColumn("ReportCriteria","CRITERIA_ID"),crid,QueryConstants.EQUAL));
        dObj = ReportUtil.getInstance().getReportCriteriaTypes();
        rcri = dObj.getRow("ReportCriteriaType",new Criteria(Column.getColumn("ReportCriteriaType", "CRITERIA_TYPEID"), rcri.get("CRITERIA_TYPEID"), QueryConstants.EQUAL));
        return (String)rcri.get("CRITERIA_TYPE");

    }
    
    /**
     * Caps the system log message at its first 3500 characters; when trimming throws, the full
     * text goes to the logger and null is returned.
     */
    private String getTrimmedLogMessage(StringBuffer logBuffer){
        String message = null;
           try{
               if(logBuffer.length() > 3500){
                   message = logBuffer.substring(0,3500);
               } else{
                   message = logBuffer.toString();
               }
               
           } catch (Exception ex){
               ex.printStackTrace();
               logger.log(Level.INFO,"Original Message is {0}",logBuffer);
           }
           
           return message;
    }

}
