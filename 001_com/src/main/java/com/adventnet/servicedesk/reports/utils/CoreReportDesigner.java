/*
 * Keeps one user's report design, loads it from and saves it to the custom report tables, and
 * turns it into SQL, charts and exported report files. Design values are kept through
 * ReportUtil.getInstance() under keys built only from the user ID and a fixed suffix, so any
 * designer with the same user ID uses the same keys. A fetch or edit call, or the setters, must
 * fill those values before getQuery or a generate method builds SQL, compiles a JasperReports
 * design into a per-user .jasper file, fills it and exports it. Charts come from a separate chart
 * query turned into JFreeChart datasets. Generate calls given a request store the output path,
 * fill parameters and filled print for getPage, export and the previews.
 */
package com.adventnet.servicedesk.reports.utils;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.reports.form.SummaryReportHandlerForm;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import com.adventnet.ds.query.SortColumn;
import java.util.LinkedHashMap;
import java.util.Vector;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.calvodex.servicedesk.security.XSSEncoder;
import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import javax.servlet.http.HttpServletResponse;
import java.util.Calendar;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.TimeSeriesCollection;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import java.util.List;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JROrigin;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRVirtualizer;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JExcelApiExporterParameter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JROriginExporterFilter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.fill.JRTemplatePrintFrame;
import net.sf.jasperreports.engine.type.BandTypeEnum;
import org.jfree.data.time.Day;
import org.jfree.data.time.Month;
import org.jfree.data.time.Quarter;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.Week;
import org.jfree.data.time.Year;
import java.util.Map;
import java.util.logging.Level;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.design.JasperDesign;
import com.adventnet.ds.query.GroupByClause;
import com.adventnet.ds.query.Join;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRVirtualizationHelper;
import net.sf.jasperreports.engine.export.JRPdfExporterParameter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRXmlExporter;
import com.adventnet.ds.query.Function;
import java.util.ResourceBundle;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.servicedesk.common.StringUtil;
import java.sql.ResultSetMetaData;
import java.util.regex.Pattern;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import net.sf.jasperreports.engine.fill.JRGzipVirtualizer;

public class CoreReportDesigner
{

    private static Logger logger = Logger.getLogger(CoreReportDesigner.class.getName());
    public static final int VIRTUALIZER_MAX_SIZE = 100;
    /**
     * 31457280 equals 30 × 1024 × 1024, and the chunk size below equals 1024 × 1024.
     */
    public static final int MAX_INLINE_REPORT_SIZE = 31457280;
    public static final int RESPONSE_DATA_CHUNK_SIZE = 1048576;
    /**
     * Prefix of every key this object reads or writes in the ReportUtil user report property
     * store, for example "42_reportName" for user 42. Because the keys depend only on this ID,
     * another designer with the same ID uses the same keys, and a null ID builds keys that begin
     * with "null".
     */
    private Long userId = null;
    /**
     * Hyperlink column IDs. getQuery replaces this list from ReportUtil, and concat then removes
     * the IDs that are already display columns, so generateReport, which reads it after calling
     * getQuery, sees only the extra link columns.
     */
    private ArrayList<Long> hrefids = new ArrayList<Long>();
    /**
     * Kept on the instance, unlike the group and report summary flags that go through the property
     * store, so a new designer starts with false until setReportSummaryDetails or setPageSummary
     * sets it; addNew saves it as PAGE_SUMMARY.
     */
    private boolean pageSummary = false;
    /**
     * Set through showSummaryDetails; when true, generateReport leaves the detail band out and
     * addNew saves SUMMARY_ONLY as true.
     */
    private boolean summaryOnly = false;
    /**
     * When true, getQuery collects every java.util.Date column and wraps it as
     * longtodate(alias.column) in the finished report query string.
     */
    private boolean retainDateFormat = false;
    /**
     * Report SQL text from the last getQuery call on this instance; getReportQuery returns it, and
     * it stays null until getQuery runs.
     */
    private String rquery = null;
    /**
     * Page count of the last tabular or summary fill, or of the print restored by getPage; 0 when
     * a fill gave no pages.
     */
    private int noOfPages = 0;
    /**
     * Page count of the last query report fill; generateSQLReport also stores it under the
     * _noOfPagesForQ key, which getQNumberOfPages reads instead of this field.
     */
    private int noOfPagesForQ = 0;
    private Properties prop = null;

    public CoreReportDesigner() { }

    public CoreReportDesigner(Long userId) {
        this.userId = userId;
    }

    public void setUserID(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }

    public Properties getProperties() {
        return prop;
    }

    public void setProperties(Properties p) {
        prop = p;
    }

    public int getNumberOfPages() {
        return noOfPages;
    }

    /**
     * Reads the query report page count by key rather than from the field, so it answers on an
     * instance that did not run generateSQLReport; returns 0 when nothing is stored.
     */
    public long getQNumberOfPages() {
        long pageSize = 0;
        Long pages = (Long) ReportUtil.getInstance().getUserReportProperties(userId + "_noOfPagesForQ");
        if (pages != null) {
            pageSize = (long) pages;
        } 
        return pageSize;
    }

    /**
     * Loads only what the narrow filter view needs for a summary report: module, title, name,
     * report type, sub report IDs as the display column list, and the first date filter row.
     * Criteria and the separate sub report ID list used for generation are loaded by
     * fetchAllSummaryData instead.
     */
    public void fetchSummaryNarrowData(Long reportId, Locale loc) throws Exception {

        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        setModuleID(((Long) hash.get("MODULE_ID")));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");
        SDResourceBundle bnd = new SDResourceBundle(loc);
        // Title and name are tried as resource bundle keys; any lookup exception keeps the stored
        // text as it is, so plain titles pass through unchanged.
        try {
            rt = bnd.getString(rt);
        } catch (Exception e) {
        }
        try {
            rn = bnd.getString(rn);
        } catch (Exception e) {
        }
        setReportTitle(rt);
        setReportName(rn);

        setReportType("Summary Reports");

        // Sub report IDs come back in DISPLAY_ORDER order. When the report has none, the stored
        // display column list is not touched.
        ArrayList dc = getSubReportIDs(reportId);
        int len = dc.size();
        if (len > 0) {
            Long[] tmp = new Long[len];
            for (int i = 0; i < len; i++) {
                tmp[i] = (Long) dc.get(i);
            }
            setDisplayColumnList(tmp);
        }

        setDateFilterData(reportId, (SummaryReportHandlerForm) null);
    }

    /**
     * Loads the narrow filter view data for a saved report of any type, branching on
     * REPORTTYPE_ID; it stores no criteria, sorting or totals.
     */
    public void fetchNarrowData(Long reportId, Locale loc) throws Exception {

        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        long chartId = 0;

        // CHART_ID is read through its string form, so any numeric type in the map works; a
        // missing value leaves chartId at 0, which matches no chart range below.
        if (hash.get("CHART_ID") != null)
            chartId = Long.parseLong(hash.get("CHART_ID").toString());

        setModuleID(((Long) hash.get("MODULE_ID")));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");
        SDResourceBundle bnd = new SDResourceBundle(loc);
        try {
            rt = bnd.getString(rt);
        } catch (Exception e) {
        }
        try {
            rn = bnd.getString(rn);
        } catch (Exception e) {
        }
        setReportTitle(rt);
        setReportName(rn);
        // Type IDs handled: 1 tabular, 2 query report (returns with only name and title loaded), 3
        // simple matrix and 4 advanced matrix (both return after the date filter), 5 summary.
        // Types 1, 5 and any other value go on to load display columns.
        String reportTypeId = hash.get("REPORTTYPE_ID").toString();

        if ("1".equals(reportTypeId)) {
            setReportType("Tabular Reports");
        } else if ("2".equals(reportTypeId)) {
            setReportType("QTabular Reports");
            return;
        } else if ("3".equals(reportTypeId)) {
            setReportType("Matrix Reports");
            setMatrixReportType("simple");
            setDateFilterData(reportId);
            return;
        } else if ("4".equals(reportTypeId)) {
            setMatrixReportType("advanced");
            setReportType("Matrix Reports");
            setDateFilterData(reportId);
            return;
        } else if ("5".equals(reportTypeId)) {
            setReportType("Summary Reports");
        }
        setDisplayColumnList(ReportUtil.getInstance().getDisplayColumnsFrom(reportId));

        if ("1".equals(reportTypeId)) {
            // Chart ID ranges used throughout the class: 1 to 3 and 14 pie, 4 to 9 bar, 10 line,
            // 11 time series, 12 area, 13 step. Each loader reads the matching properties table;
            // only tabular reports load a chart here.
            if (chartId <= 3L && chartId >= 1L || chartId == 14L) {
                setPieChartProperties(reportId, chartId);
            } else if (chartId >= 4L && chartId <= 9L) {
                setBarChartProperties(reportId, chartId);
            } else if (chartId == 10L) {
                setLineChartProperties(reportId, chartId);
            } else if (chartId == 11L) {
                setTimeChartProperties(reportId, chartId);
            } else if (chartId == 12L) {
                setAreaChartProperties(reportId, chartId);
            } else if (chartId == 13L) {
                setStepChartProperties(reportId, chartId);
            }
        }
        setDateFilterData(reportId);
    }

    /**
     * Loads a summary report for generation: module, localized title and name, stored criteria,
     * report type, sub report IDs and date filter. The sub report IDs are stored both as sub
     * reports and as display columns, and getSummarySubQuery reads them from the sub report key.
     */
    public void fetchAllSummaryData(Long reportId, Locale loc) throws Exception {

        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        setModuleID(((Long) hash.get("MODULE_ID")));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");

        SDResourceBundle bnd = new SDResourceBundle(loc);
        try {
            rt = bnd.getString(rt);
        } catch (Exception e) {
        }
        try {
            rn = bnd.getString(rn);
        } catch (Exception e) {
        }
        setReportTitle(rt);
        setReportName(rn);

        setCriteriaDetails(ReportUtil.getInstance().getCriteriaFrom(userId, reportId, loc));

        setReportType("Summary Reports");

        ArrayList dc = getSubReportIDs(reportId);
        int len = dc.size();
        if (len > 0) {
            Long[] tmp = new Long[len];
            for (int i = 0; i < len; i++) {
                // Each ID is rebuilt from its string form, so any numeric type returned by
                // getSubReportIDs ends up as a Long.
                tmp[i] = new Long(dc.get(i).toString());
            }

            setSubReportIds(tmp);
            setDisplayColumnList(tmp);
        }
        setDateFilterData(reportId, (SummaryReportHandlerForm) null);
    }

    /**
     * Passing a null request means setPersonalizedCriteria takes the survey ID from global
     * configuration instead of a request parameter.
     */
    public void fetchAllData(Long reportId, Locale loc) throws Exception {
         this.fetchAllData(reportId, loc, null);
    }
    
    /**
     * Loads every design value of a saved report so a generate method can rebuild it. Criteria are
     * stored before setPersonalizedCriteria runs because that step appends to the list
     * getCriteriaDetails returns; query reports stop after the criteria, matrix reports after
     * their matrix settings and date filter.
     */
    public void fetchAllData(Long reportId, Locale loc, HttpServletRequest request) throws Exception {

        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        long chartId = 0;

        if (hash.get("CHART_ID") != null) {
            chartId = Long.parseLong(hash.get("CHART_ID").toString());
        }

        setModuleID(((Long) hash.get("MODULE_ID")));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");
        SDResourceBundle bnd = new SDResourceBundle(loc);
        try {
            rt = bnd.getString(rt);
        } catch (Exception e) {
        }
        try {
            rn = bnd.getString(rn);
        } catch (Exception e) {
        }
        setReportTitle(rt);
        setReportName(rn);

        String reportTypeId = hash.get("REPORTTYPE_ID").toString();

        setCriteriaDetails(ReportUtil.getInstance().getCriteriaFrom(userId, reportId, loc));
        setPersonalizedCriteria(reportId, request);

        if ("1".equals(reportTypeId)) {
            setReportType("Tabular Reports");
        } else if ("2".equals(reportTypeId)) {
            setReportType("QTabular Reports");
            return;
        } else if ("3".equals(reportTypeId)) {
            // Matrix settings go into their own keys; the display column list is left alone, and
            // getQuery builds matrix columns when that list is null.
            updateMatrixReportForm(reportId);
            setReportType("Matrix Reports");
            setDateFilterData(reportId);
            return;
        } else if ("4".equals(reportTypeId)) {
            updateAdvancedMatrixReportForm(reportId);
            setReportType("Matrix Reports");
            setDateFilterData(reportId);
            return;
        }

        setDisplayColumnList(ReportUtil.getInstance().getDisplayColumnsFrom(reportId));

        // Only a non-null group column is written, so without one the stored key keeps whatever it
        // held before.
        Long groupColumnId = ReportUtil.getInstance().getGroupColumnFrom(reportId);
        if (groupColumnId != null) {
            setTabularGroupColumn(groupColumnId);
        }
        setReportSortingInformation(reportId);

        // Totals, summary flags and chart settings belong to tabular reports only; type 5 stops
        // after sorting.
        if ("1".equals(reportTypeId)) {
            setReportColsToTotal(reportId);
            setReportSummaryDetails(reportId);
            if (chartId <= 3L && chartId >= 1L || chartId == 14L) {
                setPieChartProperties(reportId, chartId);
            } else if (chartId >= 4L && chartId <= 9L) {
                setBarChartProperties(reportId, chartId);
            } else if (chartId == 10L) {
                setLineChartProperties(reportId, chartId);
            } else if (chartId == 11L) {
                setTimeChartProperties(reportId, chartId);
            } else if (chartId == 12L) {
                setAreaChartProperties(reportId, chartId);
            } else if (chartId == 13L) {
                setStepChartProperties(reportId, chartId);
            }
        }
        setDateFilterData(reportId);
    }
    
    /**
     * For modules whose name contains "survey", appends a criterion limiting SURVEYID to one
     * survey, taken from the surveyId request parameter or else from getGlobalDefaultSurveyId.
     * Nothing is added when no survey ID is found or the module is not a survey module.
     */
    private void setPersonalizedCriteria(Long reportId, HttpServletRequest request) throws Exception
    {
        logger.info("Setting personalized criteria");
        ArrayList criterias = getCriteriaDetails();
        String moduleName = ReportUtil.getInstance().getModuleName(getModuleID());
        logger.info("moduleName is: "+moduleName);
        if (moduleName.contains("survey"))
        {
            String surveyId = null;
            if(request != null)
            {
                surveyId = request.getParameter("surveyId");
            }
            if (surveyId == null)
            {
                surveyId = getGlobalDefaultSurveyId();
            }
            if(surveyId != null)
            {
                Long colID = 0L;
                // Finds the report column ID of SURVEYID under the fixed submodule; when no row
                // matches, colID stays 0 and the criterion carries column 0.
                Criteria colCrit = new Criteria(Column.getColumn("ReportColumnDetails", "SUBMODULE_ID"), 602, QueryConstants.EQUAL);
                colCrit = colCrit.and(new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_NAME"), "SURVEYID", QueryConstants.EQUAL));
                DataObject colDO = DataAccessUtil.getInstance().get("ReportColumnDetails", colCrit);
                if (colDO.containsTable("ReportColumnDetails")) {
                    Row r = colDO.getRow("ReportColumnDetails");
                    colID = (Long) r.get("COLUMN_ID");
                }

                CriteriaDetails cd = new CriteriaDetails();
                cd.matchType = "and";
                cd.value = surveyId;
                cd.columnID = colID;
                // Criteria ID "1" goes through getCriteria, which handles ID 1 of a String-type
                // criterion as an equality match, so only rows for this survey remain.
                cd.criteriaID = "1";
                cd.columnName = "SURVEYID";
                cd.criteriaName = "default_survey";
                criterias.add(cd);
                logger.info("added survey criteria id:" + surveyId + " colid is:" + colID);
            }
        }
    }

    /**
     * Uses the survey ID from global configuration only when Survey_Main has a row with that ID;
     * otherwise falls back to getFirstActiveSurveyId. A configured value that is not numeric makes
     * Long.valueOf throw out of this method.
     */
    private String getGlobalDefaultSurveyId() throws Exception
    {
        String surveyID = null;
        String surveyIdInGlobalConfig = getSurveyIdFromGlobalConfig();
        boolean surveyActive = false;
        if ((surveyIdInGlobalConfig != null) && (surveyIdInGlobalConfig.trim().isEmpty() == false)) {
            DataObject doSM = DataAccessUtil.getInstance().get("Survey_Main", new Criteria(Column.getColumn("Survey_Main", "SURVEYID"), Long.valueOf(surveyIdInGlobalConfig), QueryConstants.EQUAL));
            if (!doSM.isEmpty()) {
                surveyActive = true;
            }
        }
        if (surveyActive) {
            surveyID = surveyIdInGlobalConfig;
            logger.info("SurveyId from global config for Reports : " + surveyID);
        } else {
            surveyID = getFirstActiveSurveyId();
        }
        return surveyID;
    }

    /**
     * Reads MigratedSurveyID and falls back to SurveyIDForReports when that is null or blank.
     * Exceptions are printed and the value read so far, possibly null, is returned.
     */
    private String getSurveyIdFromGlobalConfig()
    {
        String surveyIdInGlobalConfig = null;
        try {
            surveyIdInGlobalConfig = GlobalConfigUtil.getInstance().getGlobalConfigValue("MigratedSurveyID", "Survey");
            if (surveyIdInGlobalConfig == null || surveyIdInGlobalConfig.trim().isEmpty()) {
                surveyIdInGlobalConfig = GlobalConfigUtil.getInstance().getGlobalConfigValue("SurveyIDForReports", "Survey");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return surveyIdInGlobalConfig;
    }

    /**
     * Picks a survey ID in two steps: the first entry of the RANK string in the first Survey_Order
     * row, else the first Survey_Main row whose VALID_RESPONSES is not 0. Whichever is found is
     * written to SurveyIDForReports, so later calls find it through global configuration first.
     */
    private String getFirstActiveSurveyId() throws Exception
    {
        logger.info("from first active survey");
        String surveyId = null;
        DataObject orderDO = DataAccessUtil.getInstance().get("Survey_Order", (Criteria) null);
        if (orderDO.containsTable("Survey_Order")) {
            Row oRow = orderDO.getRow("Survey_Order");
            surveyId = (String) oRow.get("RANK");
            // RANK has its first and last characters cut off and the first comma-separated part
            // kept: a RANK of "[12,7,3]" gives "12". A RANK shorter than two characters makes
            // substring throw; one with nothing between its ends yields null.
            surveyId = surveyId.substring(1, surveyId.length() - 1);
            if (!"".equals(surveyId)) {
                surveyId = surveyId.split(",")[0];
                addSurveyIdIntoGlobalConfig(surveyId);
            } else {
                surveyId = null;
            }
        }
        if (surveyId == null) {
            logger.severe("no active survey to generate the Survey Reports!");
            DataObject surveyMainDO = DataAccessUtil.getInstance().get("Survey_Main", new Criteria(Column.getColumn("Survey_Main", "VALID_RESPONSES"), 0, QueryConstants.NOT_EQUAL));
            if (surveyMainDO != null && surveyMainDO.containsTable("Survey_Main")) {
                surveyId = surveyMainDO.getRow("Survey_Main").get("SURVEYID").toString();
                logger.severe("Getting first survey details to generate the Survey Reports!");

                addSurveyIdIntoGlobalConfig(surveyId);

            }
        }
        return surveyId;
    }

    /**
     * Writes the ID under SurveyIDForReports in the Survey group; a failure is printed and logged,
     * and the caller goes on with the ID it already has.
     */
    private void addSurveyIdIntoGlobalConfig(String surveyIdStr)
    {
        try {
            GlobalConfigUtil.getInstance().addOrUpdateGlobalConfig("SurveyIDForReports", "Survey", surveyIdStr);
        } catch (Exception ee) {
            ee.printStackTrace();
            logger.severe("Exception while saving the SurveyId : " + surveyIdStr + " into GlobalConfig Table against the MigratedSurveyID param");
        }
    }

    /**
     * Prepares a query report for editing: its saved SQL goes under the _qreport_query key, which
     * addNew saves and generateSQLReport falls back to, along with name, title, description,
     * folder and visibility.
     */
    public void editQReport(Long reportId, Locale loc) throws Exception {

        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        ReportUtil.getInstance().setUserReportProperties(((this.userId) + "_qreport_query"), ReportUtil.getInstance().getReportQuery(reportId));

        setModuleID((Long) hash.get("MODULE_ID"));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");
        SDResourceBundle bnd = new SDResourceBundle(loc);
        try {
            rt = bnd.getString(rt);
        } catch (Exception e) {
        }
        try {
            rn = bnd.getString(rn);
        } catch (Exception e) {
        }
        setReportTitle(rt);
        setReportName(rn);

        setReportDesc((String) hash.get("REPORT_DESC"));
        setFolderId((Long) hash.get("FOLDER_ID"));
        // IS_PUBLIC is compared through its string form, so any value other than "true" makes the
        // report private.
        if ("true".equals(hash.get("IS_PUBLIC").toString())) {
            setReportVisibility("public");
        } else {
            setReportVisibility("private");
        }
    }

    /**
     * Prepares a summary report for editing. clearUserProperties runs first so values from a
     * previously loaded design are not mixed in; the sub report IDs are stored for the form but
     * not copied into the display column list.
     */
    public void editSummaryReport(Long reportId, Locale loc) throws Exception {

        ReportUtil.getInstance().clearUserProperties(userId);
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);
        hash.get("REPORTTYPE_ID").toString();
        setModuleID((Long) hash.get("MODULE_ID"));
        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");
        SDResourceBundle bnd = new SDResourceBundle(loc);
        try {
            rt = bnd.getString(rt);
        } catch (Exception e) {
        }
        try {
            rn = bnd.getString(rn);
        } catch (Exception e) {
        }

        setReportName(rn);
        setReportTitle(rt);

        setReportDesc((String) hash.get("REPORT_DESC"));
        setFolderId((Long) hash.get("FOLDER_ID"));
        if ("true".equals(hash.get("IS_PUBLIC").toString())) {
            setReportVisibility("public");
        } else {
            setReportVisibility("private");
        }

        setCriteriaDetails(ReportUtil.getInstance().getCriteriaFrom(userId, reportId, loc));

        setReportType("Summary Reports");

        ArrayList dc = getSubReportIDs(reportId);
        int len = dc.size();
        if (len > 0) {
            Long[] tmp = new Long[len];
            for (int i = 0; i < len; i++) {
                tmp[i] = (Long) dc.get(i);
            }
            setSubReportIds(tmp);
        }
        setDateFilterData(reportId);
    }

    /**
     * Prepares a tabular or matrix report for editing: clears the user's stored properties, then
     * loads header fields, criteria and the type-specific settings, ending with the date filter.
     */
    public void editReport(Long reportId, Locale loc) throws Exception {

        ReportUtil.getInstance().clearUserProperties(userId);
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        String reportTypeId = (String) hash.get("REPORTTYPE_ID");
        long chartId = 0;

        if (hash.get("CHART_ID") != null) {
            // CHART_ID is cast straight to Long here, while the fetch methods parse its string
            // form.
            chartId = (Long) hash.get("CHART_ID");
        }

        setModuleID(((Long) hash.get("MODULE_ID")));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");
        SDResourceBundle bnd = new SDResourceBundle(loc);
        try {
            rt = bnd.getString(rt);
        } catch (Exception e) {
        }
        try {
            rn = bnd.getString(rn);
        } catch (Exception e) {
        }

        setReportName(rn);
        setReportTitle(rt);

        setReportDesc((String) hash.get("REPORT_DESC"));
        setFolderId((Long) hash.get("FOLDER_ID"));
        if ("true".equals(hash.get("IS_PUBLIC").toString())) {
            setReportVisibility("public");
        } else {
            setReportVisibility("private");
        }
        setCriteriaDetails(ReportUtil.getInstance().getCriteriaFrom(userId, reportId, loc));

        // Types other than 1, 3 and 4 set no report type in this method and continue down the
        // tabular path below.
        if ("1".equals(reportTypeId)) {
            setReportType("Tabular Reports");
        } else if ("3".equals(reportTypeId)) {
            setReportType("Matrix Reports");
            updateMatrixReportForm(reportId);
            setDateFilterData(reportId);
            return;
        } else if ("4".equals(reportTypeId)) {
            setReportType("Matrix Reports");
            updateAdvancedMatrixReportForm(reportId);
            setDateFilterData(reportId);
            return;
        }

        setDisplayColumnList(ReportUtil.getInstance().getDisplayColumnsFrom(reportId));

        Long groupColumnId = ReportUtil.getInstance().getGroupColumnFrom(reportId);
        if (groupColumnId != null) {
            setTabularGroupColumn(groupColumnId);
        }

        setReportSortingInformation(reportId);

        setReportColsToTotal(reportId);

        setReportSummaryDetails(reportId);

        if (chartId <= 3L && chartId >= 1L || chartId == 14L) {
            setPieChartProperties(reportId, chartId);
        } else if (chartId >= 4L && chartId <= 9L) {
            setBarChartProperties(reportId, chartId);
        } else if (chartId == 10L) {
            setLineChartProperties(reportId, chartId);
        } else if (chartId == 11L) {
            setTimeChartProperties(reportId, chartId);
        } else if (chartId == 12L) {
            setAreaChartProperties(reportId, chartId);
        } else if (chartId == 13L) {
            setStepChartProperties(reportId, chartId);
        }
        setDateFilterData(reportId);
    }

    /**
     * Copies the first CustomReport_DateFilter row of the report into the store. A predefined
     * filter keeps its TIME_CHOICE as the date filter type; any other type is stored as
     * "customized" with the FROM_DATE and TO_DATE values in string form. With no row, nothing is
     * changed.
     */
    private void setDateFilterData(Long reportId, SummaryReportHandlerForm crfh) throws Exception {

        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_DateFilter"));
        Column column1 = new Column("CustomReport_DateFilter", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_DateFilter", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);
        if (dObject.containsTable("CustomReport_DateFilter")) {
            Iterator it = dObject.getRows("CustomReport_DateFilter");
            while (it.hasNext()) {
                Row userRow = (Row) it.next();
                this.setDateFilterColumn((Long) (userRow.get("COLUMN_ID")));
                if ("predefined".equals(userRow.get("DATEFILTERTYPE").toString())) {
                    setDateFilterType(userRow.get("TIME_CHOICE").toString());
                    setPreDateFilterType(userRow.get("DATEFILTERTYPE").toString());
                } else {
                    setPreDateFilterType("customized");
                    setPreFromDate(userRow.get("FROM_DATE").toString());
                    setPreToDate(userRow.get("TO_DATE").toString());
                }
                // Only the first row is used; the break ends the loop after it.
                break;
            }
        }
    }


    /**
     * Copies the first AdvMatrixReportDetails row into the advanced matrix keys: three row groups,
     * COLUMN_GROUP as the date column, SUMMARY_COLUMN as the count column, plus group-by and
     * summary type. ROW_GROUP2 and ROW_GROUP3 may come back null, because addNew writes them only
     * when they are set and not negative.
     */
    private void updateAdvancedMatrixReportForm(Long reportId) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("AdvMatrixReportDetails"));
        Column column1 = new Column("AdvMatrixReportDetails", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("AdvMatrixReportDetails", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);        
        if (dObject.containsTable("AdvMatrixReportDetails")){
			Iterator it = dObject.getRows("AdvMatrixReportDetails");
            if (it.hasNext()){
            	Row userRow = (Row)it.next();
        		this.setMatrixGroup1((Long)userRow.get("ROW_GROUP1"));
        		this.setMatrixGroup2((Long)userRow.get("ROW_GROUP2"));
        		this.setMatrixGroup3((Long)userRow.get("ROW_GROUP3"));
        		this.setMatrixDateColumn((Long)userRow.get("COLUMN_GROUP"));
        		this.setMatrixCountColumn((Long)userRow.get("SUMMARY_COLUMN"));
        		this.setMatrixColumnGroupBy((String)userRow.get("COLUMN_GROUP_BY"));
        		this.setMatrixSummaryType((String)userRow.get("SUMMARY_TYPE"));
                this.setMatrixReportType("advanced");
            }
			
        }
    }
    
    /**
     * Copies the first MatrixReportDetails row into the simple matrix keys: left and top group
     * columns, summary column and summary type.
     */
    private void updateMatrixReportForm(Long reportId) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("MatrixReportDetails"));
        Column column1 = new Column("MatrixReportDetails", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("MatrixReportDetails", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);        
        if (dObject.containsTable("MatrixReportDetails")){
			Iterator it = dObject.getRows("MatrixReportDetails");
            if (it.hasNext()){
            	Row userRow = (Row)it.next();
				this.setSimpleLeftColumn((Long)userRow.get("GROUP_LEFT_COLUMN"));
				this.setSimpleTopColumn((Long)userRow.get("GROUP_TOP_COLUMN"));
				this.setSimpleMatrixCountColumn((Long)userRow.get("SUMMARY_COLUMN"));
				this.setSimpleMatrixSummaryType((String)userRow.get("SUMMARY_TYPE"));	
                this.setMatrixReportType("simple");
			}            
        }
    }
    
    /**
     * Same copy as the two-argument overload, reading only the first row through an if instead of
     * a loop with break.
     */
    private void setDateFilterData(Long id) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_DateFilter"));
        Column column1 = new Column("CustomReport_DateFilter", "REPORTID");
        Criteria cri = new Criteria(column1, id, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_DateFilter", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("CustomReport_DateFilter")){
			Iterator it = dObject.getRows("CustomReport_DateFilter");
            if(it.hasNext()){
				Row userRow = (Row)it.next();
				this.setDateFilterColumn((Long)userRow.get("COLUMN_ID"));
				if("predefined".equals(userRow.get("DATEFILTERTYPE").toString())){
					this.setDateFilterType(userRow.get("TIME_CHOICE").toString());
					this.setPreDateFilterType(userRow.get("DATEFILTERTYPE").toString());
				}
				else{
					this.setPreDateFilterType("customized");
					this.setPreFromDate(userRow.get("FROM_DATE").toString());
					this.setPreToDate(userRow.get("TO_DATE").toString());
				}
			}
		}
    }
    
    /**
     * Loads bar chart settings into a LinkedHashMap stored as the chart properties. These keys are
     * the ones generateChart, getQuery and addNew read; chartType holds the chart ID passed in,
     * not a column of the row.
     */
    private void setBarChartProperties(Long id, long chartID) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("BarChartProperties"));
        Column column1 = new Column( "BarChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, id, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("BarChartProperties", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("BarChartProperties")){
			Iterator it = dObject.getRows("BarChartProperties");
            if(it.hasNext()){
				HashMap hash = new LinkedHashMap(5);
				Row userRow = (Row)it.next();
				hash.put("chartType",new Long(chartID));
				hash.put("barXGroup1",userRow.get("BARXGROUP1"));
				hash.put("barXGroup2",userRow.get("BARXGROUP2"));
				hash.put("barYCountColumn",userRow.get("BARYCOUNTCOULMN"));
				hash.put("barChartBy",userRow.get("BARCHARTBY").toString());
				this.setChartProperties(hash);
			}
		}
    }
    /**
     * Loads line chart settings; lineDateFormat is a SimpleDateFormat pattern that generateChart
     * uses to bucket dates along the category axis.
     */
    private void setLineChartProperties(Long id, long chartID) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("LineChartProperties"));
        Column column1 = new Column( "LineChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, id, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("LineChartProperties", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("LineChartProperties")){
			Iterator it = dObject.getRows("LineChartProperties");
            if(it.hasNext()){
				HashMap hash = new LinkedHashMap(5);
				Row userRow = (Row)it.next();
				hash.put("chartType",new Long(chartID));
				hash.put("lineXDate",userRow.get("LINEXDATE"));
				hash.put("lineXGroup",userRow.get("LINEXGROUP"));
				hash.put("lineYCountColumn",userRow.get("LINEYCOUNTCOULMN"));
				hash.put("lineDateFormat",userRow.get("DATEFORMAT").toString());
				this.setChartProperties(hash);
			}
		}
    }
    
    /**
     * Loads time series settings; timeDateFormat names a period, one of Year, Month, Day, Week or
     * Quarter, which getTimeSeriesData turns into a JFreeChart period class.
     */
    private void setTimeChartProperties(Long id, long chartID) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("TimeChartProperties"));
        Column column1 = new Column( "TimeChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, id, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("TimeChartProperties", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("TimeChartProperties")){
			Iterator it = dObject.getRows("TimeChartProperties");
            if(it.hasNext()){
				HashMap hash = new LinkedHashMap(5);
				Row userRow = (Row)it.next();
				hash.put("chartType",new Long(chartID));
				hash.put("timeXDate",userRow.get("TIMEXDATE"));
				hash.put("timeXGroup",userRow.get("TIMEXGROUP"));
				hash.put("timeYCountColumn",userRow.get("TIMEYCOUNTCOULMN"));
				hash.put("timeDateFormat",userRow.get("DATEFORMAT").toString());
				this.setChartProperties(hash);
			}
		}
    }
    /**
     * Loads area chart settings with the same layout as the line chart, under area* keys.
     */
    private void setAreaChartProperties(Long id, long chartID) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("AreaChartProperties"));
        Column column1 = new Column( "AreaChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, id, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("AreaChartProperties", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("AreaChartProperties")){
			Iterator it = dObject.getRows("AreaChartProperties");
            if(it.hasNext()){
				HashMap hash = new LinkedHashMap(5);
				Row userRow = (Row)it.next();
				hash.put("chartType",new Long(chartID));
				hash.put("areaXDate",userRow.get("AREAXDATE"));
				hash.put("areaXGroup",userRow.get("AREAXGROUP"));
				hash.put("areaYCountColumn",userRow.get("AREAYCOUNTCOULMN"));
				hash.put("areaDateFormat",userRow.get("DATEFORMAT").toString());
				this.setChartProperties(hash);
			}
		}
    }
    
    /**
     * Loads step chart settings: two group columns and a count column, with no date format.
     */
    private void setStepChartProperties(Long id, long chartID) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("StepChartProperties"));
        Column column1 = new Column( "StepChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, id, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("StepChartProperties", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("StepChartProperties")){
			Iterator it = dObject.getRows("StepChartProperties");
            if(it.hasNext()){
				HashMap hash = new LinkedHashMap(4);
				Row userRow = (Row)it.next();
				hash.put("chartType",new Long(chartID));
				hash.put("stepXGroup1",userRow.get("STEPXGROUP1"));
				hash.put("stepXGroup2",userRow.get("STEPXGROUP2"));
				hash.put("stepYCountColumn",userRow.get("STEPYCOUNTCOULMN"));
				this.setChartProperties(hash);
			}
		}
    }

    /**
     * Loads pie chart settings: group_column labels the slices, data_column is counted or summed,
     * and summary_by decides which; getQuery uses COUNT when summary_by is "count" and SUM
     * otherwise.
     */
    private void setPieChartProperties(Long id, long chartID) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("PieChartProperties"));
        Column column1 = new Column( "PieChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, id, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("PieChartProperties", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("PieChartProperties")){
			Iterator it = dObject.getRows("PieChartProperties");
            if(it.hasNext()){
				HashMap hash = new LinkedHashMap(5);
				Row userRow = (Row)it.next();
				hash.put("chartType",new Long(chartID));
				hash.put("group_column",userRow.get("FIRST_GROUP_COLUMNID"));
				hash.put("data_column",userRow.get("SECOND_GROUP_COLUMNID"));
				hash.put("display_format",userRow.get("FORMAT_ID"));
				hash.put("summary_by",userRow.get("SUMMARY_TYPE"));
				this.setChartProperties(hash);
			}
		}
    }
    /**
     * Reads the first CustomReport_Summary row. Group and report summary go to the property store,
     * page summary and summary-only to fields of this instance. Only true values are written, so a
     * false column leaves the earlier value.
     */
    private void setReportSummaryDetails(Long id) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("CustomReport_Summary"));
        Column column1 = new Column( "CustomReport_Summary", "REPORTID");
        Criteria cri = new Criteria(column1, id, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_Summary", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("CustomReport_Summary")){
			Iterator it = dObject.getRows("CustomReport_Summary");
            if(it.hasNext()){
                Row userRow = (Row)it.next();
				if("true".equals(userRow.get("GROUP_SUMMARY").toString()))
					this.setGroupSummary(true);
				if("true".equals(userRow.get("PAGE_SUMMARY").toString()))
					this.setPageSummary(true);
				if("true".equals(userRow.get("REPORT_SUMMARY").toString()))
					this.setReportSummary(true);
				if("true".equals(userRow.get("SUMMARY_ONLY").toString()))
					this.showSummaryDetails(true);
			}
		}
    }
    
    private void setReportSortingInformation(Long id) throws Exception
    {
		//Here we are getting the sorting information of the report id and we are setting that sort information (in Sort order) to the Sort Columns.
        SelectQueryImpl sql = new SelectQueryImpl( new Table("CustomReport_Sorting"));

        Column column1 = new Column( "CustomReport_Sorting", "REPORTID");
        Criteria cri = new Criteria(column1, id, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_Sorting", "*"));
		sql.addSortColumn(new SortColumn("CustomReport_Sorting","SORT_ORDER",true)); //Ascending SortOrder

        DataObject dObject = ResourcesUtil.getInstance().get(sql);
		
        if(dObject.containsTable("CustomReport_Sorting")){
			
			// Slot i holds the column whose SORT_ORDER is i + 1. Rows (column 40, order 2) and
			// (column 55, order 1) give [55, 40, -1]. A null SORT_ORDER writes slot 0, and an
			// order above 3 or below 1 makes set throw.
			int size = dObject.size("CustomReport_Sorting");
			
			// Three sort slots, -1 meaning no column
			ArrayList sortCols = new ArrayList(3);
			sortCols.add(0, new Long(-1));
			sortCols.add(1, new Long(-1));
			sortCols.add(2, new Long(-1));		
			
			//Only fill the slots when the report has sorting rows.
			if(size > 0 )
			{
				Iterator it = dObject.getRows("CustomReport_Sorting");
				Long col_id = null;
				int sort_order = 0;
				while(it.hasNext()){
					//Here we are calculating the index by reducing the sortOrder by 1 as we are setting the values
					//based on the index.
					Row userRow1 = (Row)it.next();
					if(userRow1.get("SORT_ORDER") != null)
					{
						sort_order = new Integer(userRow1.get("SORT_ORDER").toString()).intValue();
						sort_order--;
					}
					else
						sort_order = 0;

					sortCols.set(sort_order,(Long)userRow1.get("COLUMN_ID"));
				}
			}	
					

			// The order is stored only when the DataObject has the table; otherwise the stored
			// order stays as it was.
			this.setTabularOrder(sortCols);
		}        
    }

    /**
     * Rebuilds the five aggregate column lists from CustomReport_ColsToTotal. A row may flag
     * several aggregates; IS_LARGE feeds the max list and IS_SMALL the min list. All five arrays
     * are stored, empty ones included.
     */
    private void setReportColsToTotal(Long id) throws Exception
    {
        Vector cnt = new Vector();
        Vector sum = new Vector();
        Vector avg = new Vector();
        Vector min = new Vector();
        Vector max = new Vector();

        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_ColsToTotal"));
        Column column1 = new Column( "CustomReport_ColsToTotal", "REPORTID");
        Criteria cri = new Criteria(column1, id, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_ColsToTotal", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("CustomReport_ColsToTotal"))
		{
			Iterator it = dObject.getRows("CustomReport_ColsToTotal");
			String col_id = null;
			while(it.hasNext())
			{
				Row userRow1 = (Row)it.next();
				col_id = userRow1.get("COLUMN_ID").toString();
				if("true".equals(userRow1.get("IS_COUNT").toString()))
					cnt.add(col_id);
				if("true".equals(userRow1.get("IS_SUM").toString()))
					sum.add(col_id);
				if("true".equals(userRow1.get("IS_AVG").toString()))
					avg.add(col_id);
				if("true".equals(userRow1.get("IS_LARGE").toString()))
					max.add(col_id);
				if("true".equals(userRow1.get("IS_SMALL").toString()))
					min.add(col_id);
			}
		}

        this.setCountColumns(ReportUtil.getInstance().toLongArray(cnt));
        this.setSumColumns(ReportUtil.getInstance().toLongArray(sum));
        this.setAvgColumns(ReportUtil.getInstance().toLongArray(avg));
        this.setMaxColumns(ReportUtil.getInstance().toLongArray(max));
        this.setMinColumns(ReportUtil.getInstance().toLongArray(min));
    }

    /**
     * Returns the sub report IDs of a summary report in ascending DISPLAY_ORDER, or an empty list
     * when the report has none.
     */
    private ArrayList getSubReportIDs(Long id) throws Exception
    {
        ArrayList v = new ArrayList();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubReportDisplayItems"));
        Column column1 = new Column("SubReportDisplayItems", "REPORTID");
        Criteria cri = new Criteria(column1, id, QueryConstants.EQUAL);
        sql.setCriteria(cri);
		sql.addSelectColumn(new Column("SubReportDisplayItems", "*"));
        sql.addSortColumn(new SortColumn("SubReportDisplayItems", "DISPLAY_ORDER", true)); //Ascending SortOrder
        DataObject dObject = ResourcesUtil.getInstance().get(sql);        
        if (dObject.containsTable("SubReportDisplayItems")){
			Iterator it = dObject.getRows("SubReportDisplayItems");
			while(it.hasNext()){
                Row userRow = (Row)it.next();
                v.add((Long)userRow.get("SUBREPORT_ID"));
            }
        }
        return v;        
    }

    /**
     * Maps a criteria ID to its type name in two lookups: ReportCriteria for CRITERIA_TYPEID, then
     * ReportCriteriaType for CRITERIA_TYPE. getCriteria branches on the result, which it expects
     * to be String, Number, Date or Boolean.
     */
    public String getCriteriaType(Long crid) throws Exception
    {
        DataObject dObj = ReportUtil.getInstance().getReportCriterias();
        Row rcri = dObj.getRow ("ReportCriteria",  new Criteria ( Column.getColumn ("ReportCriteria", "CRITERIA_ID"),  crid,  QueryConstants.EQUAL ));
        dObj = ReportUtil.getInstance().getReportCriteriaTypes();
        rcri = dObj.getRow ("ReportCriteriaType",  new Criteria ( Column.getColumn("ReportCriteriaType", "CRITERIA_TYPEID"), rcri.get("CRITERIA_TYPEID"), QueryConstants.EQUAL ));
        return (String) rcri.get("CRITERIA_TYPE");
    }
	
	/**
	 * Finds the summary settings of the current module: PARAM_COLUMN, HEADER_COLUMN and ICON_FILE
	 * from SummaryMainReportDetails, matching the module ID or its parent. When both have rows,
	 * the first row the DataObject returns wins; with no row the map is empty and callers see null
	 * IDs.
	 */
	private HashMap getParamHeaderColumnID() throws Exception
	{
		HashMap hash = new LinkedHashMap(2);
		SelectQueryImpl sql;
		Column column;
		Criteria cri;
		DataObject dObject;
		
		sql = new SelectQueryImpl(new Table("Report_Modules"));
		sql.addSelectColumn(new Column("Report_Modules","*"));
		column = new Column("Report_Modules","MODULE_ID");
		cri = new Criteria(column,getModuleID(),QueryConstants.EQUAL);
		sql.setCriteria(cri);
		dObject = ResourcesUtil.getInstance().get(sql);
		String parent_id = null;
		if(dObject.containsTable("Report_Modules")){
			Iterator it = dObject.getRows("Report_Modules");
			if(it.hasNext()){
				Row userRow = (Row)it.next();
				Long tmp_id = (Long)userRow.get("PARENT_ID");
				if(tmp_id != null)
					parent_id = tmp_id.toString();
			}
		}
		
		sql = new SelectQueryImpl(new Table("SummaryMainReportDetails"));
		sql.addSelectColumn(new Column("SummaryMainReportDetails","*"));
		Column column1 = new Column("SummaryMainReportDetails","MODULE_ID");
		cri = new Criteria(column1,getModuleID(),QueryConstants.EQUAL);
		if(parent_id != null) 
			cri = cri.or(new Criteria(column1,parent_id,QueryConstants.EQUAL));
		sql.setCriteria(cri);

		dObject = ResourcesUtil.getInstance().get(sql);
		
		if(dObject.containsTable("SummaryMainReportDetails")){
			Iterator it = dObject.getRows("SummaryMainReportDetails");
			if(it.hasNext()){
				Row userRow = (Row)it.next();
				hash.put("PARAM_COLUMN",userRow.get("PARAM_COLUMN").toString());
				hash.put("HEADER_COLUMN",userRow.get("HEADER_COLUMN").toString());
				hash.put("ICON_FILE",userRow.get("ICON_FILE").toString());
			}
		}
		return hash;
	}

	/**
	 * Adds one CustomReport_ColsToTotal row for one column and one aggregate flag. A column that
	 * is both summed and averaged gets two rows, each with a single flag, and setReportColsToTotal
	 * reads them back into two lists.
	 */
	private void addSummaryColumnDetails(String columnName, Long columnsId, DataObject dObj, Object reportId) throws Exception{
		Row row = new Row("CustomReport_ColsToTotal");
		row.set("REPORTID",reportId);
		row.set("COLUMN_ID",columnsId);
		row.set(columnName,new Boolean(true));
		dObj.addRow(row);
	}
	
	/**
	 * Saves the design held in the property store; addNew does the work.
	 */
	public DataObject saveReport(HttpServletRequest req) throws Exception{

		return this.addNew(req);
    }

	/**
	 * Writes the stored design as one DataObject: a CustomReport_Details row plus child rows for
	 * the report type. When an earlier report ID is stored under _reportId, its schedule task and
	 * widget details are kept, the old report is deleted and the new rows reuse its ID. Each type
	 * branch adds, restores widget details where it applies and renames the compiled jasper file
	 * before returning.
	 */
	private DataObject addNew(HttpServletRequest req) throws Exception {
		String rptype = getReportType();
		// Report type names map to IDs: tabular 1, summary 5, query 2. Anything else counts as a
		// matrix report, 3 when the matrix type is "simple" (also its default) and 4 otherwise.
		// "CIHistory Reports" is then set to 6; no type branch below matches 6, so it is saved
		// through the tabular path at the end.
		int rptypeID__ = -1;
		if ("Tabular Reports".equals(rptype)) {
			rptypeID__ = 1;
		}
		else if ("Summary Reports".equals(rptype)) {
			rptypeID__ = 5;
		}
		else if ("QTabular Reports".equals(rptype)) {
			rptypeID__ = 2;
		}
		else {
			if ("simple".equals(getMatrixReportType())) {
				rptypeID__ = 3;
			}
			else {
				rptypeID__ = 4;
			}
		}
		if ("CIHistory Reports".equals(rptype)) {
			rptypeID__ = 6;
		}

		// Holds the ID of the report being edited; null means a new report.
		Long backupReportId	= (Long) ReportUtil.getInstance().getUserReportProperties(userId + "_reportId");
		Long ownerID__		= userId;
		DataObject backupWidgetDetails = null;
		// Any visibility other than "public" counts as private for the widget details restored
		// after the save.
		boolean isPrivateReport = !"public".equals(this.getReportVisibility());
		DataObject reportScheduleTask = ResourcesUtil.getInstance().constructDataObject();

		if (backupReportId != null) {
			reportScheduleTask = ReportUtil.getInstance().getReportScheduleTaskDO(backupReportId);
			backupWidgetDetails = ReportUtil.getInstance().getWidgetDetailsDO(backupReportId);
			// When canDeleteReport answers "-1", the saved report gets owner ID -1 in place of the
			// current user.
			if("-1".equals(ReportUtil.getInstance().canDeleteReport(backupReportId, userId))) {
				ownerID__ = new Long(-1);
			}
			// The old report is deleted before the new rows are added, since those rows carry the
			// same REPORTID.
			ReportUtil.getInstance().deleteReport(userId, backupReportId, false);
		}

		DataObject DO = ResourcesUtil.getInstance().constructDataObject();
		// The title is overwritten with the name, so REPORT_TITLE always equals REPORT_NAME in the
		// saved row.
		this.setReportTitle(this.getReportName());
		Row row = new Row("CustomReport_Details");
		// A new report leaves REPORTID unset here; every child row below copies
		// row.get("REPORTID"), whatever it holds at that moment.
		if (backupReportId != null) {
			row.set("REPORTID", backupReportId);
		}
		row.set("REPORT_NAME", this.getReportName());
		row.set("REPORT_DESC", this.getReportDesc());
		row.set("MODULE_ID", this.getModuleID());
		row.set("FOLDER_ID", this.getFolderId());
		row.set("REPORT_TITLE", this.getReportTitle());
		row.set("REPORTTYPE_ID", Integer.valueOf(rptypeID__));

		if ("public".equals(this.getReportVisibility())) {
			row.set("IS_PUBLIC", new Boolean(true));
		}
		else {
			row.set("IS_PUBLIC", new Boolean(false));
		}
		row.set("OWNERID", ownerID__);

		// A schedule task kept from the old report is reattached with the REPORTID of the new row
		// and saved in the same add.
		if (!reportScheduleTask.isEmpty()) {
			reportScheduleTask.set("ReportScheduleTask", "REPORTID", row.get("REPORTID"));
			DO.append(reportScheduleTask);
		}

		int i = 0;
		int len = 0;
		// Query reports save only the details row and one CustomReportQuery row holding the stored
		// SQL in all three query columns, then return before criteria or date filters are written.
		if (rptypeID__ == 2) {
			DO.addRow(row);

			ReportUtil.getInstance().getActiveDBServer();
			Row row1 = null;

			row1 = new Row("CustomReportQuery");
			row1.set("REPORTID", row.get("REPORTID"));
			row1.set("REPORT_QUERY_MSSQL", ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_qreport_query").toString()));
			row1.set("REPORT_QUERY_POSTGRESQL", ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_qreport_query").toString()));
			row1.set("REPORT_QUERY", ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_qreport_query").toString()));
			DO.addRow(row1);
			DataObject DOo = ResourcesUtil.getInstance().add(DO);
			ReportUtil.getInstance().renameJasper(DOo, userId);
			return DOo;
		}

		ArrayList criteriaDetails = null;
		criteriaDetails = getCriteriaDetails();
		Long dateCol = this.getDateFilterColumn();
		// Criteria rows skip null entries, entries on column -1 and entries on the date filter
		// column, which is saved separately below. Date values are turned into long strings and
		// time values into milliseconds; when conversion throws, the value is kept as entered. The
		// converted value is written back onto the CriteriaDetails object from the list.
		if (criteriaDetails != null && criteriaDetails.size() > 0) {
			CriteriaDetails cd = null;
			Row crow5 = null;
			for (i = 0; i < criteriaDetails.size(); i++) {
				cd = (CriteriaDetails) criteriaDetails.get(i);
				if (cd == null || cd.columnID.longValue() == -1 || cd.columnID.equals(dateCol)) continue;
				crow5 = new Row("CustomReportFilterColumns");
				crow5.set("REPORTID", row.get("REPORTID"));
				crow5.set("COLUMN_ID", cd.columnID);
				crow5.set("CRITERIA_ID", cd.criteriaID);
				crow5.set("MATCH_TYPE", cd.matchType);
				// The locale is looked up for each criterion, to read that column's data type.
				Locale locale = ResourcesUtil.getInstance().getLocale(req);
				String datatype = ReportUtil.getInstance().getColumnType(cd.columnID, this.getModuleID(), locale);
				if ("java.util.Date".equals(datatype)) {
					try {
						cd.value = ReportUtil.getInstance().getDateLongValue(cd.value);
					} catch (Exception e) {
						cd.value = cd.value;
					}
				}
				else if ("java.sql.Time".equals(datatype)) {
					try {
						cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
					} catch (Exception e) {
						cd.value = cd.value;
					}
				}
				crow5.set("VALUE", cd.value);
				DO.addRow(crow5);
			}
		}

		// A predefined date filter saves TIME_CHOICE parsed as a Long from the date filter type; a
		// custom one saves FROM_DATE through getDateLongValue and TO_DATE through getDateLongValue
		// with "DayEnd".
		if (dateCol != null) {
			String dtype = this.getPreDateFilterType();
			Row brow5 = new Row("CustomReport_DateFilter");
			brow5.set("REPORTID", row.get("REPORTID"));
			brow5.set("COLUMN_ID", dateCol);
			brow5.set("DATEFILTERTYPE", dtype);
			if ("predefined".equals(dtype)) {
				brow5.set("TIME_CHOICE", new Long(this.getDateFilterType()));
			}
			else {
				brow5.set("FROM_DATE", ReportUtil.getInstance().getDateLongValue(this.getPreFromDate()));
				brow5.set("TO_DATE", ReportUtil.getInstance().getDateLongValue(this.getPreToDate(), "DayEnd"));
			}
			DO.addRow(brow5);
		}

		// Simple matrix reports save the details row and one MatrixReportDetails row, then return
		// without display columns, sorting or charts.
		if (rptypeID__ == 3) {
			DO.addRow(row);

			Row row_ = new Row("MatrixReportDetails");
			row_.set("REPORTID", row.get("REPORTID"));
			row_.set("GROUP_LEFT_COLUMN", this.getSimpleLeftColumn());
			row_.set("GROUP_TOP_COLUMN", this.getSimpleTopColumn());
			row_.set("SUMMARY_COLUMN", this.getSimpleMatrixCountColumn());
			row_.set("SUMMARY_TYPE", this.getSimpleMatrixSummaryType());
			DO.addRow(row_);
			DataObject DOo = ResourcesUtil.getInstance().add(DO);
			if(backupWidgetDetails != null) {
				ReportUtil.getInstance().addWidgetDetailsToSavedReport(backupWidgetDetails, isPrivateReport, userId);
			}
			ReportUtil.getInstance().renameJasper(DOo, userId);
			return DOo;
		}
		else if (rptypeID__ == 4) {
			DO.addRow(row);

			Row row_ = new Row("AdvMatrixReportDetails");
			row_.set("REPORTID", row.get("REPORTID"));
			row_.set("ROW_GROUP1", this.getMatrixGroup1());
			// Row groups 2 and 3 are written only when set and not negative, so -1 placeholders
			// from the form leave those columns empty.
			if (this.getMatrixGroup2() != null && this.getMatrixGroup2() >= 0) {
				row_.set("ROW_GROUP2", this.getMatrixGroup2());
			}
			if (this.getMatrixGroup3() != null && this.getMatrixGroup3() >= 0) {
				row_.set("ROW_GROUP3", this.getMatrixGroup3());
			}
			row_.set("COLUMN_GROUP", this.getMatrixDateColumn());
			row_.set("COLUMN_GROUP_BY", this.getMatrixColumnGroupBy());
			row_.set("SUMMARY_COLUMN", this.getMatrixCountColumn());
			row_.set("SUMMARY_TYPE", this.getMatrixSummaryType());
			DO.addRow(row_);
			DataObject DOo = ResourcesUtil.getInstance().add(DO);
			if(backupWidgetDetails != null) {
				ReportUtil.getInstance().addWidgetDetailsToSavedReport(backupWidgetDetails, isPrivateReport, userId);
			}
			ReportUtil.getInstance().renameJasper(DOo, userId);
			return DOo;
		}
		else if (rptypeID__ == 5) {
			DO.addRow(row);
			Long[] display_cols = this.getSubReportIds();

			Row row2 = null;
			len = display_cols == null ? 0 : display_cols.length;
			for (i = 0; i < len; i++) {
				if (display_cols[i].longValue() != -1) {
					row2 = new Row("SubReportDisplayItems");
					row2.set("REPORTID", row.get("REPORTID"));
					row2.set("SUBREPORT_ID", display_cols[i]);
					row2.set("DISPLAY_ORDER", new Long(i + 1));
					DO.addRow(row2);
				}
			}
			DataObject DOo = ResourcesUtil.getInstance().add(DO);
			ReportUtil.getInstance().renameJasper(DOo, userId);
			return DOo;
		}

		// CHART_ID comes from the stored chartType; without chart properties it stays 0 and no
		// chart row is written.
		long chartID = 0;
		HashMap chartProps = this.getChartProperties();
		if (chartProps != null && chartProps.get("chartType") != null) {
			chartID = Long.parseLong(chartProps.get("chartType").toString());
			row.set("CHART_ID", new Long(chartID));
		}

		DO.addRow(row);
		HashMap summary = null;
		Long[] display_cols = getDisplayColumnList();
		if (display_cols != null) {
			len = display_cols.length;
			Row row2 = null;
			// COLUMN_ORDER is the array position plus one, with the same gap rule for -1 entries
			// as the sub report rows.
			for (i = 0; i < len; i++) {
				if (display_cols[i].longValue() != -1) {
					row2 = new Row("CustomReport_DisplayCols");
					row2.set("REPORTID", row.get("REPORTID"));
					row2.set("COLUMN_ID", display_cols[i]);
					row2.set("COLUMN_ORDER", new Long(i + 1));
					DO.addRow(row2);
				}
			}
		}
		// Aggregate rows are written only when there is at least one display column.
		if (display_cols != null && display_cols.length > 0) {
			Long[] count = getCountColumns();
			Long[] sum = getSumColumns();
			Long[] avg = getAvgColumns();
			Long[] min = getMinColumns();
			Long[] max = getMaxColumns();
			Long index = null;
			len = count == null ? 0 : count.length;
			for (i = 0; i < len; i++) {
				index = count[i];
				this.addSummaryColumnDetails("IS_COUNT", index, DO, row.get("REPORTID"));
			}
			len = sum == null ? 0 : sum.length;
			for (i = 0; i < len; i++) {
				index = sum[i];
				this.addSummaryColumnDetails("IS_SUM", index, DO, row.get("REPORTID"));
			}
			len = avg == null ? 0 : avg.length;
			for (i = 0; i < len; i++) {
				index = avg[i];
				this.addSummaryColumnDetails("IS_AVG", index, DO, row.get("REPORTID"));
			}
			len = min == null ? 0 : min.length;
			for (i = 0; i < len; i++) {
				index = min[i];
				this.addSummaryColumnDetails("IS_SMALL", index, DO, row.get("REPORTID"));
			}
			len = max == null ? 0 : max.length;
			for (i = 0; i < len; i++) {
				index = max[i];
				this.addSummaryColumnDetails("IS_LARGE", index, DO, row.get("REPORTID"));
			}
		}
		Long tabular_group_column = this.getTabularGroupColumn();
		// A group column that is null or -1 writes no CustomReport_Grouping row.
		if (tabular_group_column != null && tabular_group_column.longValue() != -1) {
			Row row4 = new Row("CustomReport_Grouping");
			row4.set("REPORTID", row.get("REPORTID"));
			row4.set("COLUMN_ID", tabular_group_column);
			DO.addRow(row4);
		}

		Row row9 = null;
		// getTabularOrder pads to three entries with -1. Each real column is saved with SORT_ORDER
		// j + 1, so its slot survives a round trip through setReportSortingInformation: [-1, 55,
		// -1] saves column 55 with order 2.
		ArrayList sortCols = this.getTabularOrder();
		int size = sortCols != null ? sortCols.size() : 0;
		if (size > 0) {
			for (int j = 0; j < size; j++) {
				if (!sortCols.get(j).equals(new Long(-1L))) {
					row9 = new Row("CustomReport_Sorting");
					row9.set("REPORTID", row.get("REPORTID"));
					row9.set("COLUMN_ID", sortCols.get(j));
					row9.set("SORT_ORDER", new Long(j + 1));
					DO.addRow(row9);
				}
			}
		}
		boolean group_summary = this.getGroupSummary();
		boolean report_summary = this.getReportSummary();
		// A CustomReport_Summary row is written only when at least one flag is true; with none, no
		// row exists and a later load leaves the flags as they were.
		if (group_summary || pageSummary || report_summary || summaryOnly) {
			Row row6 = new Row("CustomReport_Summary");
			row6.set("REPORTID", row.get("REPORTID"));
			if (group_summary) {
				row6.set("GROUP_SUMMARY", new Boolean(true));
			}
			else {
				row6.set("GROUP_SUMMARY", new Boolean(false));
			}
			if (pageSummary) {
				row6.set("PAGE_SUMMARY", new Boolean(true));
			}
			else {
				row6.set("PAGE_SUMMARY", new Boolean(false));
			}
			if (report_summary) {
				row6.set("REPORT_SUMMARY", new Boolean(true));
			}
			else {
				row6.set("REPORT_SUMMARY", new Boolean(false));
			}
			if (summaryOnly) {
				row6.set("SUMMARY_ONLY", new Boolean(true));
			}
			else {
				row6.set("SUMMARY_ONLY", new Boolean(false));
			}
			DO.addRow(row6);
		}
		// Chart rows use the keys the set*ChartProperties loaders put into the map, so a report
		// loaded and resaved writes those values back.
		if (chartID > 0) {
			Row row7 = null;
			if (chartID <= 3 && chartID >= 1 || chartID == 14) {
				row7 = new Row("PieChartProperties");
				row7.set("REPORTID", row.get("REPORTID"));
				row7.set("FIRST_GROUP_COLUMNID", chartProps.get("group_column"));
				row7.set("SECOND_GROUP_COLUMNID", chartProps.get("data_column"));
				row7.set("FORMAT_ID", chartProps.get("display_format"));
				row7.set("SUMMARY_TYPE", chartProps.get("summary_by"));
			}
			else if (chartID >= 4 && chartID <= 9) {
				row7 = new Row("BarChartProperties");
				row7.set("REPORTID", row.get("REPORTID"));
				row7.set("BARXGROUP1", chartProps.get("barXGroup1"));
				row7.set("BARXGROUP2", chartProps.get("barXGroup2"));
				row7.set("BARYCOUNTCOULMN", chartProps.get("barYCountColumn"));
				row7.set("BARYTARGETFROM", chartProps.get("barYtargetFrom"));
				row7.set("BARYTARGETTO", chartProps.get("barYtargetTo"));
				row7.set("BARCHARTBY", chartProps.get("barChartBy"));
			}
			else if (chartID == 10) {
				row7 = new Row("LineChartProperties");
				row7.set("REPORTID", row.get("REPORTID"));
				row7.set("LINEXDATE", chartProps.get("lineXDate"));
				row7.set("LINEXGROUP", chartProps.get("lineXGroup"));
				row7.set("LINEYCOUNTCOULMN", chartProps.get("lineXGroup"));
				row7.set("DATEFORMAT", chartProps.get("lineDateFormat"));
			}
			else if (chartID == 11) {
				row7 = new Row("TimeChartProperties");
				row7.set("REPORTID", row.get("REPORTID"));
				row7.set("TIMEXDATE", chartProps.get("timeXDate"));
				row7.set("TIMEXGROUP", chartProps.get("timeXGroup"));
				row7.set("TIMEYCOUNTCOULMN", chartProps.get("timeYCountColumn"));
				row7.set("DATEFORMAT", chartProps.get("timeDateFormat"));
			}
			else if (chartID == 12) {
				row7 = new Row("AreaChartProperties");
				row7.set("REPORTID", row.get("REPORTID"));
				row7.set("AREAXDATE", chartProps.get("areaXDate"));
				row7.set("AREAXGROUP", chartProps.get("areaXGroup"));
				row7.set("AREAYCOUNTCOULMN", chartProps.get("areaXGroup"));
				row7.set("DATEFORMAT", chartProps.get("areaDateFormat"));
			}
			else if (chartID == 13) {
				row7 = new Row("StepChartProperties");
				row7.set("REPORTID", row.get("REPORTID"));
				row7.set("STEPXGROUP1", chartProps.get("stepXGroup1"));
				row7.set("STEPXGROUP2", chartProps.get("stepXGroup2"));
				row7.set("STEPYCOUNTCOULMN", chartProps.get("stepYCountColumn"));
			}
			if (row7 != null) {
				DO.addRow(row7);
			}
		}
		// Tabular reports and type 6 are added in this one call, after which widget details are
		// restored and the jasper file renamed for the saved report.
		DataObject DO_ = ResourcesUtil.getInstance().add(DO);
		if(backupWidgetDetails != null) {
			ReportUtil.getInstance().addWidgetDetailsToSavedReport(backupWidgetDetails, isPrivateReport, userId);
		}
		ReportUtil.getInstance().renameJasper(DO_, userId);
		return DO_;
	}	

	/**
	 * Every accessor from here on reads or writes one value through ReportUtil.getInstance() under
	 * the user ID plus a fixed suffix, so none of these values live in fields of this object.
	 */
	public void setReportType(String rtype) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_reportType").toString(), rtype);
	}

	/**
	 * Defaults to "Tabular Reports" when nothing is stored, which addNew maps to type ID 1.
	 */
	public String getReportType() {
		String reportType = (String) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_reportType").toString());
		if (reportType == null) {
			reportType = "Tabular Reports";
		}
		return reportType;
	}

	public void setModuleID(Long mid) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_moduleID").toString(), mid);
	}

	/**
	 * Null when no module is stored; getQuery and the summary query builders throw "No module
	 * selected !!!" in that case.
	 */
	public Long getModuleID() {
		return (Long) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_moduleID").toString());
	}

	public void setDisplayColumnList(Long[] displayCols) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_displayColumn").toString(), displayCols);
	}

	/**
	 * Null when nothing is stored; getQuery then builds matrix columns from the matrix settings
	 * instead.
	 */
	public Long[] getDisplayColumnList() {
		return (Long[]) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_displayColumn").toString());
	}

	public void setCriteriaDetails(ArrayList criteriaDetails) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_criteriaDetails").toString(), criteriaDetails);
	}

	/**
	 * List of CriteriaDetails; setPersonalizedCriteria and getSummaryMainQuery add entries to the
	 * list this returns.
	 */
	public ArrayList getCriteriaDetails() {
		return (ArrayList) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_criteriaDetails").toString());
	}

	public void setTabularGroupColumn(Long tabularGroupColumn) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_tabular_group_column").toString(), tabularGroupColumn);
	}

	public Long getTabularGroupColumn() {
		return (Long) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_tabular_group_column").toString());
	}

	public void setSubReportIds(Long[] subreportIds) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_subreportIds").toString(), subreportIds);
	}

	public Long[] getSubReportIds() {
		return (Long[]) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_subreportIds").toString());
	}

	public void setTabularOrder(ArrayList orderBy) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_orderBy").toString(), orderBy);
	}

	/**
	 * Always gives at least three entries, padding with -1: a stored [12] comes back as [12, -1,
	 * -1] and nothing stored as [-1, -1, -1]. A list of three or more is returned as it is.
	 * Padding adds to the list the store returned.
	 */
	public ArrayList getTabularOrder() {
		ArrayList order = (ArrayList) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_orderBy").toString());
		int size = order == null ? 0 : order.size();
		// pad the sort order to three entries with -1 placeholders
		if (order == null || size < 3) {
			if (order == null) {
				order = new ArrayList(size);
			}
			for (int i = size + 1; i <= 3; i++)
				order.add(new Long(-1));
		}
		return order;
	}

	public void setReportTitle(String reportName) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_reportTitle").toString(), reportName);
	}

	/**
	 * Defaults to "Untitled" when nothing is stored.
	 */
	public String getReportTitle() {
		String title = (String) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_reportTitle").toString());
		if (title == null) {
			title = "Untitled";
		}
		return title;
	}

	public void setGroupSummary(boolean isSummary) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_group_summary").toString(), new Boolean(isSummary));
	}

	/**
	 * False when nothing is stored.
	 */
	public boolean getGroupSummary() {
		Boolean groupSummary = (Boolean) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_group_summary").toString());
		if (groupSummary != null) {
			return groupSummary.booleanValue();
		}
		return false;
	}

	/**
	 * Changes only this instance; nothing is written to the property store.
	 */
	public void setPageSummary(boolean isSummary) {
		pageSummary = isSummary;
	}

	public void setReportSummary(boolean isReportSummary) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_report_summary").toString(), new Boolean(isReportSummary));
	}

	public boolean getReportSummary() {
		Boolean reportSummary = (Boolean) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_report_summary").toString());
		if (reportSummary != null) {
			return reportSummary.booleanValue();
		}
		return false;
	}

	public void setCountColumns(Long[] cntCols) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_countCols").toString(), cntCols);
	}

	public Long[] getCountColumns() {
		return (Long[]) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_countCols").toString());
	}

	public void setSumColumns(Long[] sumCols) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_sumCols").toString(), sumCols);
	}

	public Long[] getSumColumns() {
		return (Long[]) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_sumCols").toString());
	}

	public void setAvgColumns(Long[] avgCols) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_avgCols").toString(), avgCols);
	}

	public Long[] getAvgColumns()
	{
		return (Long[]) (ReportUtil.getInstance()).getUserReportProperties(userId + "_avgCols");
	}

	public void setMaxColumns(Long[] maxCols) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_maxCols", maxCols);
	}

	public Long[] getMaxColumns()
	{
		return (Long[]) (ReportUtil.getInstance()).getUserReportProperties(userId + "_maxCols");
	}

	public void setMinColumns(Long[] minCols) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_minCols", minCols);
	}

	public Long[] getMinColumns()
	{
		return (Long[]) (ReportUtil.getInstance()).getUserReportProperties(userId + "_minCols");
	}

	/**
	 * True when chart properties exist and hold at least one entry.
	 */
	public boolean isChartAvailable()
	{
		HashMap chartProperties = getChartProperties();
		if ((chartProperties != null) && (chartProperties.size() != 0))
		{
			return true;
		}
		return false;
	}

	public void setChartProperties(HashMap chartProperties) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_chartDetails", chartProperties);
	}

	public HashMap getChartProperties()
	{
		return (HashMap) (ReportUtil.getInstance()).getUserReportProperties(userId + "_chartDetails");
	}

	public void setReportVisibility(String visibility) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_reportVisibility", visibility);
	}

	/**
	 * Defaults to "public", so addNew saves an unset visibility as a public report.
	 */
	public String getReportVisibility()
	{
		String visibility = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_reportVisibility");
		if (visibility == null)
		{
			visibility = "public";
		}
		return visibility;
	}

	public void setFolderId(Long folderId) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_folderId", folderId);
	}

	public Long getFolderId()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_folderId");
	}

	public void setReportDesc(String reportDesc) throws Exception
	{
		// Null becomes an empty string, the same default getReportDesc returns.
		reportDesc = reportDesc == null ? "" : reportDesc;
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_reportDesc", reportDesc);
	}

	public String getReportDesc()
	{
		String desc = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_reportDesc");
		if (desc == null)
		{
			desc = "";
		}
		return desc;
	}

	public void setReportName(String reportName) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_reportName", reportName);
	}

	/**
	 * Defaults to "Untitled" when nothing is stored.
	 */
	public String getReportName()
	{
		String reportName = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_reportName");
		if (reportName == null)
		{
			reportName = "Untitled";
		}
		return reportName;
	}

	public void setMatrixDateColumn(Long matrixDateColumn) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixDateColumn", matrixDateColumn);
	}

	public Long getMatrixDateColumn()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixDateColumn");
	}

	public void setMatrixGroup1(Long matrixGroup1) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixGroup1", matrixGroup1);
	}

	public Long getMatrixGroup1()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixGroup1");
	}

	public void setMatrixGroup2(Long matrixGroup2) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixGroup2", matrixGroup2);
	}

	public Long getMatrixGroup2()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixGroup2");
	}

	public void setMatrixGroup3(Long matrixGroup3) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixGroup3", matrixGroup3);
	}

	public Long getMatrixGroup3()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixGroup3");
	}

	public void setMatrixCountColumn(Long matrixCountColumn) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixCountColumn", matrixCountColumn);
	}

	public Long getMatrixCountColumn()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixCountColumn");
	}

	/**
	 * Sets summaryOnly on this instance only; generateReport then skips the detail band.
	 */
	public void showSummaryDetails(boolean summaryOnly)
	{
		this.summaryOnly = summaryOnly;
	}

	public void setMatrixReportType(String matrixReportType) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixReportType", matrixReportType);
	}

	/**
	 * Defaults to "simple", which addNew saves as type 3 and generateMatrixReport builds with
	 * SetupMatrixReportPage.
	 */
	public String getMatrixReportType()
	{
		String matrixReportType = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixReportType");
		if (matrixReportType == null)
		{
			matrixReportType = "simple";
		}
		return matrixReportType;
	}

	public void setSimpleTopColumn(Long simpleTopColumn) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_simpleTopColumn", simpleTopColumn);
	}

	public Long getSimpleTopColumn()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_simpleTopColumn");
	}

	public void setSimpleLeftColumn(Long simpleLeftColumn) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_simpleLeftColumn", simpleLeftColumn);
	}

	public Long getSimpleLeftColumn()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_simpleLeftColumn");
	}

	public void setSimpleMatrixCountColumn(Long simpleMatrixCountColumn) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_simpleMatrixCountColumn", simpleMatrixCountColumn);
	}

	public Long getSimpleMatrixCountColumn()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_simpleMatrixCountColumn");
	}

	public void setSimpleMatrixSummaryType(String simpleMatrixSummaryType) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_simpleMatrixSummaryType", simpleMatrixSummaryType);
	}

	/**
	 * Defaults to "Count" when nothing is stored, like getMatrixSummaryType below.
	 */
	public String getSimpleMatrixSummaryType()
	{
		String simpleMatrixSummaryType = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_simpleMatrixSummaryType");
		if (simpleMatrixSummaryType == null)
		{
			simpleMatrixSummaryType = "Count";
		}
		return simpleMatrixSummaryType;
	}

	public void setDateFilterColumn(Long dateFilterColumn) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_dateFilterColumn", dateFilterColumn);
	}

	/**
	 * Null means the design has no date filter; every query and generate method checks this before
	 * reading the filter type or dates.
	 */
	public Long getDateFilterColumn()
	{
		return (Long) (ReportUtil.getInstance()).getUserReportProperties(userId + "_dateFilterColumn");
	}

	public void setDateFilterType(String dateFilterType) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_dateFilterType", dateFilterType);
	}

	/**
	 * For predefined filters this holds the TIME_CHOICE ID as a string, which callers parse with
	 * new Long.
	 */
	public String getDateFilterType()
	{
		return (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_dateFilterType");
	}

	public void setPreDateFilterType(String preDateFilterType) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_preDateFilterType", preDateFilterType);
	}

	/**
	 * Holds "predefined" or "customized"; any value other than "predefined" is treated as a custom
	 * from and to range.
	 */
	public String getPreDateFilterType()
	{
		return (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_preDateFilterType");
	}

	public void setPreFromDate(String preFromDate) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_preFromDate", preFromDate);
	}

	public String getPreFromDate()
	{
		return (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_preFromDate");
	}

	public void setPreToDate(String preToDate) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_preToDate", preToDate);
	}

	public String getPreToDate()
	{
		return (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_preToDate");
	}

	public void setMatrixSummaryType(String matrixSummaryType) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixSummaryType", matrixSummaryType);
	}

	public String getMatrixSummaryType()
	{
		String matrixSummaryType = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixSummaryType");
		if (matrixSummaryType == null)
		{
			matrixSummaryType = "Count";
		}
		return matrixSummaryType;
	}

	public void setMatrixColumnGroupBy(String matrixColumnGroupBy) throws Exception
	{
		(ReportUtil.getInstance()).setUserReportProperties(userId + "_matrixColumnGroupBy", matrixColumnGroupBy);
	}

	/**
	 * Defaults to "Year" when nothing is stored.
	 */
	public String getMatrixColumnGroupBy()
	{
		String matrixColumnGroupBy = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_matrixColumnGroupBy");
		if (matrixColumnGroupBy == null)
		{
			matrixColumnGroupBy = "Year";
		}
		return matrixColumnGroupBy;
	}

	/**
	 * Builds the chart for the interactive view. The chart query comes from the store, or from
	 * CustomReportQuery when a reportId parameter is present. On success the image path and
	 * tooltip go onto the request and true is returned; with no query or no chart, a small HTML
	 * page saying the graph cannot be generated is written and false is returned. The module_id
	 * parameter must be numeric.
	 */
	public boolean getChart(HttpServletRequest req, HttpServletResponse res) throws Exception
	{
		String chart_query = (String) (ReportUtil.getInstance()).getUserReportProperties(userId + "_chart_query");
		if (req.getParameter("reportId") != null)
		{
			chart_query = getChartQuery(new Long(req.getParameter("reportId")));
		}
		Long dateFilterColumn = getDateFilterColumn();
		String preDateFilterType = getPreDateFilterType();
		// Only predefined filters are substituted into the chart query; a custom range leaves its
		// placeholders as they are.
		if ((dateFilterColumn != null) && ("predefined".equals(preDateFilterType)))
		{
			String filter_type = (ReportUtil.getInstance()).getDateFilterTypeName(new Long(getDateFilterType()));
			filter_type = filter_type.toLowerCase().replaceAll(" ", "_");
			ArrayList ht = (ReportUtil.getInstance()).getFromToDate(filter_type);
			if (chart_query != null)
			{
				chart_query = replaceDate(chart_query, ht);
			}
		}
		Connection conn = null;
		Statement stmt = null;
		try
		{
			if (chart_query == null)
			{
				PrintWriter writer = res.getWriter();
				writer.println("<HTML>");
				// The report title is HTML-encoded before it goes into the page title.
				writer.println("<HEAD><TITLE>" + XSSEncoder.getInstance().encodeHTML(getReportTitle()) + "</TITLE></HEAD>");
				writer.println("<BODY><TABLE width=\"100%\" height=\"100%\"><TR><TD align=\"center\">");
				writer.println("Unable to generate graph view");
				writer.println("</TD></TR></TABLE></BODY>");
				writer.println("</HTML>");
				writer.close();
				return false;
			}
			RelationalAPI.getInstance();
			conn = DBUtilities.getInstance().getConnection("Get Charts For Report");
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(chart_query);
			int tmp_mid = Integer.parseInt(req.getParameter("module_id"));
			Locale locale = ResourcesUtil.getInstance().getLocale(req);
			HashMap colDetails = (ReportUtil.getInstance()).getColumnDetails(new Long(tmp_mid), locale);
			Properties prop = new Properties();
			prop.setProperty("user_id", this.userId.toString());
			if (!new File(req.getRealPath("") + File.separator + "temp").isDirectory())
			{
				new File(req.getRealPath("") + File.separator + "temp").mkdirs();
			}
			// The PNG goes under the web application's temp directory as
			// _<user>_<yyyy_MM_dd_HH_mm_ss>.png, so two charts for one user in the same second
			// share a name.
			prop.setProperty("graph_path", req.getRealPath("") + File.separator + "temp" + File.separator + "_" + this.userId + "_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()) + ".png");
			Hashtable graph_dt = generateChart(rs, colDetails, prop, true, locale);
			if (graph_dt != null)
			{
				req.setAttribute("report_image", (String) graph_dt.get("image"));
				req.setAttribute("tooltip", (String) graph_dt.get("htmlToolTip"));
				rs.close();
				return true;
			}
			PrintWriter writer = res.getWriter();
			writer.println("<HTML>");
			writer.println("<HEAD><TITLE>" + XSSEncoder.getInstance().encodeHTML(getReportTitle()) + "</TITLE></HEAD>");
			writer.println("<BODY><TABLE width=\"100%\" height=\"100%\"><TR><TD align=\"center\">");
			writer.println("Unable to generate graph view");
			writer.println("</TD></TR></TABLE></BODY>");
			writer.println("</HTML>");
			writer.close();
			return false;
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			try
			{
				// The statement is closed only while the connection is still open; the connection
				// goes back through DBUtilities.
				if ((conn != null) && (!conn.isClosed()))
				{
					if (stmt != null)
					{
						stmt.close();
					}
					DBUtilities.getInstance().closeConnection(conn);
				}
			}
			catch (Exception ion)
			{
				ion.printStackTrace();
			}
		}
	}

	// Builds the chart for the configured chart type from the report result set.
	private Hashtable generateChart(ResultSet rs, HashMap colDetails, Properties prop,boolean isClientSide, Locale locale) throws Exception {
		// Reads rows laid out by the chart query from getQuery, column 1 being the measure and
		// columns 2 and 3 the grouping values, into a JFreeChart dataset. Dataset, title, axis
		// names and data type are put into the stored chart property map, which ChartGenerator
		// then renders. Returns null when no chart type is stored.
		Hashtable graph_dt = null;
		SDResourceBundle bnd = new SDResourceBundle(locale);
		String graph=prop.getProperty("graph_path");
		HashMap chartProperties = getChartProperties();
		if(chartProperties != null && chartProperties.get("chartType") != null) {			
			// graph is the default image path; populateWidgetPropertiesForChart replaces it when
			// prop carries CHART_FILE_NAME.
			chartProperties.put("graph", graph);
			populateWidgetPropertiesForChart(prop,chartProperties);
			long chartType = Long.parseLong(chartProperties.get("chartType").toString());
			// The replace-null text, localized when it is a bundle key, labels dates of 0 or below
			// through getDateFormatForGraph.
			String defaultValue = ReportUtil.getInstance().getReportSettingVariables().get("replace_null_as").toString();
			try{
				defaultValue = bnd.getString(defaultValue);
			}catch(Exception e){}
			if((chartType >= 1L && chartType <= 3L) || chartType == 14L){
				ColumnData grp = (ColumnData) colDetails.get((Long) chartProperties.get("group_column"));
				ColumnData cnt = (ColumnData) colDetails.get((Long) chartProperties.get("data_column"));
				String data_type = null; 
				DefaultPieDataset dataset = new DefaultPieDataset();			
					 // Date group columns are summed per formatted date: getValue throws for a key
					 // not yet in the dataset, and the catch sets the first value. Two rows of 3
					 // and 2 on the same formatted day give one slice of 5. The other branches
					 // choose by the data column type and set one slice per row, so a repeated
					 // label overwrites the earlier value.
					 if("java.util.Date".equals(grp.DATA_TYPE)){
					 String date=null;Long data_set=null;Long l=null;
					 Long dateValue = null;
							while(rs.next()){
								dateValue = new Long(rs.getLong(2));
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									l = new Long(rs.getLong(1));
									data_set =(Long)  dataset.getValue(date);
        	                        dataset.setValue(date, new Long(l.longValue()+data_set.longValue()));
								}catch(Exception e){
									dataset.setValue(date, l);
								}
							}
							data_type="java.lang.Long";
					 }else if("java.lang.Long".equals(cnt.DATA_TYPE)){
						 while(rs.next()){
								dataset.setValue(rs.getString(2), rs.getLong(1));
							}
						 data_type="java.lang.Long";
					 }else if("java.lang.Double".equals(cnt.DATA_TYPE)){
						 while(rs.next()){
								dataset.setValue(rs.getString(2), rs.getDouble(1));
							}
						 data_type="java.lang.Double";
					 }else	if("java.lang.Integer".equals(cnt.DATA_TYPE)){
						 while(rs.next()){
								dataset.setValue(rs.getString(2), rs.getLong(1));
							}
						 data_type="java.lang.Integer";
					 }else	if("java.lang.String".equals(cnt.DATA_TYPE)){
						 while(rs.next()){
								dataset.setValue(rs.getString(2), rs.getLong(1));
							}
						 data_type="java.lang.Long";
					 }else if("java.lang.Boolean".equals(cnt.DATA_TYPE)){
						  String bool=null;
						 while(rs.next()){
							 bool=rs.getString(2);
							 // Boolean labels are built from the column name: "0" or "false" gives
							 // "<name> (false)", anything else "<name> (true)".
							 if("0".equals(bool)||"false".equalsIgnoreCase(bool)){
								 bool=cnt.COLUMN_NAME+" (false)";
							 }else{
								bool=cnt.COLUMN_NAME+" (true)";
							 }  
								dataset.setValue(bool, rs.getLong(1));
							}
						 data_type="java.lang.Long";
					 }
				 									
				String graph_title = grp.DISPLAY_NAME;
				// The chart title is the group column's display name followed by " Vs Count" when
				// summary_by is "count", and " Vs Sum" otherwise.
				if("count".equals(chartProperties.get("summary_by").toString())){
					graph_title = graph_title + " Vs Count";
				}else{
					graph_title = graph_title + " Vs Sum";
				}
				chartProperties.put("title", graph_title);
				chartProperties.put("dataset", dataset);
				chartProperties.put("data_type", data_type);
				// Chart type 1 is a 2D pie, 14 a ring chart, and 2 and 3 a 3D pie.
				if(chartType == 1L)
        		graph_dt = ChartGenerator.generate2DPieChart(chartProperties,isClientSide);
				else if(chartType == 14L)
				graph_dt = ChartGenerator.generateRingChart(chartProperties,isClientSide);
				else
					graph_dt = ChartGenerator.generate3DPieChart(chartProperties,isClientSide);
			}else if (chartType >= 4L && 
					chartType <= 9L){
				// Bar charts read column 1 as the value, column 2 as the category and column 3 as
				// the series. The first branch needs all three columns; the second, used when
				// barXGroup2 is missing, puts every group value into one category named after the
				// group column.
				ColumnData xbarg1 = (ColumnData) colDetails.get((Long) chartProperties.get("barXGroup1"));
				ColumnData xbarg2 = (ColumnData) colDetails.get((Long) chartProperties.get("barXGroup2"));
				ColumnData ybar = (ColumnData) colDetails.get((Long) chartProperties.get("barYCountColumn"));		
				String data_type = null;
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				if(xbarg1!=null&&xbarg2!=null&&ybar!=null){
				if("java.lang.Long".equals(ybar.DATA_TYPE)){
					data_type=ybar.DATA_TYPE;
					// A date category is formatted with the user's date format, and values that
					// share a formatted date within one series are added together through the
					// getValue and catch pair; a date series column is handled the same way from
					// column 3.
					if("java.util.Date".equals(xbarg1.DATA_TYPE)){
						String grp2 =null,date=null;Number n=null;
							while(rs.next()){
								grp2 = rs.getString(3);
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									n =dataset.getValue(grp2,date);
									dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date); 
								}catch(Exception e){
									dataset.setValue(rs.getLong(1),grp2,date);
								}
								}
						
					}else	if("java.util.Date".equals(xbarg2.DATA_TYPE)){
						String grp2 =null,date=null;Number n=null;
							while(rs.next()){
								grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
								date = rs.getString(2);
								try{
									n =dataset.getValue(grp2,date);
        	                        dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1),grp2,date);
								}
								}
			
						}else{
							while(rs.next()){
								dataset.setValue(rs.getLong(1),rs.getString(3),rs.getString(2));
							} 
							}
				
				}else if("java.lang.Double".equals(ybar.DATA_TYPE)){
					data_type=ybar.DATA_TYPE;
					if("java.util.Date".equals(xbarg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = rs.getString(3);
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =  dataset.getValue(grp2,date);
                                dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getDouble(1),grp2,date);
							}
							}
					
				}else	if("java.util.Date".equals(xbarg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
					while(rs.next()){
						grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
						date = rs.getString(2);
						try{
							n = dataset.getValue(grp2,date);
                            dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),grp2,date);
						}catch(Exception e){
							dataset.setValue(rs.getDouble(1),grp2,date);
						}
						}
	
					}else{
						while(rs.next()){
							dataset.setValue(rs.getDouble(1),rs.getString(3),rs.getString(2));
						} 
						}

				}else if("java.lang.Integer".equals(ybar.DATA_TYPE)){
					data_type=ybar.DATA_TYPE;
					if("java.util.Date".equals(xbarg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = rs.getString(3);
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =  dataset.getValue(grp2,date);
                                dataset.setValue(new Integer (rs.getInt(1)+n.intValue()),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getInt(1),grp2,date);
							}
							}
					
				}else	if("java.util.Date".equals(xbarg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
					while(rs.next()){
						grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
						date = rs.getString(2);
						try{
							 n = dataset.getValue(grp2,date);
                             dataset.setValue(new Integer(rs.getInt(1)+n.intValue()),grp2,date);
						}catch(Exception e){
							dataset.setValue(rs.getInt(1),grp2,date);
						}
						}
	
					}else{
						while(rs.next()){
							dataset.setValue(rs.getInt(1),rs.getString(3),rs.getString(2));
						} 
						}

				}else if("java.lang.String".equals(ybar.DATA_TYPE)){
					// String value columns hold counts from the chart query, so the data type
					// handed on is Long.
					data_type="java.lang.Long";
					if("java.util.Date".equals(xbarg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = rs.getString(3);
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =dataset.getValue(grp2,date);
								dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
							
							}catch(Exception e){
								dataset.setValue(rs.getLong(1),grp2,date);
							}
							}
					
				}else	if("java.util.Date".equals(xbarg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
							date = rs.getString(2);
							try{
								 n = dataset.getValue(grp2,date);
                                 dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getLong(1),grp2,date);
							}
							}
		
					}else{
						while(rs.next()){
							dataset.setValue(rs.getLong(1),rs.getString(3),rs.getString(2));
						} 
						}

				}else if("java.lang.Boolean".equals(ybar.DATA_TYPE)){
					data_type="java.lang.Long";
					if("java.util.Date".equals(xbarg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							// Boolean series are labelled "true" or "false" from column 3.
							grp2 = Boolean.valueOf(rs.getBoolean(3)).toString();
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =dataset.getValue(grp2,date);
								dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
								
							}catch(Exception e){
								dataset.setValue(rs.getLong(1),grp2,date);
							}	
							}
					
				}else	if("java.util.Date".equals(xbarg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
							// The category label here comes from column 2, the first grouping
							// column.
							date = rs.getString(2);
							try{
								n = dataset.getValue(grp2,date);
                                dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getLong(1),grp2,date);
							}
							}
		
					}else{
						while(rs.next()){
							dataset.setValue(rs.getLong(1),Boolean.valueOf(rs.getBoolean(3)).toString(),rs.getString(2));
						} 
						}

				}
				}else if(xbarg1!=null&&ybar!=null){
					if("java.lang.Long".equals(ybar.DATA_TYPE)){
						data_type="java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)){
						String date=null;	Number n=null;
							while(rs.next()){
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									// With one group column, each group value becomes a series
									// inside a single category named after that column's display
									// name.
									n =dataset.getValue(date,xbarg1.DISPLAY_NAME);
 								    dataset.setValue(new Long((rs.getLong(1)+n.longValue())),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1),date,xbarg1.DISPLAY_NAME);								    
								}	
								}
						}else
							while(rs.next()){
								dataset.setValue(rs.getLong(1),rs.getString(2),xbarg1.DISPLAY_NAME);
								} 
					}else if("java.util.Date".equals(ybar.DATA_TYPE)){
						data_type="java.util.Date";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)){
							String date=null;	Number n=null;
								while(rs.next()){
									date = getDateFormatForGraph(rs.getLong(2),defaultValue);
									try{
										n =dataset.getValue(date,xbarg1.DISPLAY_NAME);
										dataset.setValue(new Long((rs.getLong(1)+n.longValue())),date,xbarg1.DISPLAY_NAME);
									}catch(Exception e){
										dataset.setValue(rs.getLong(1),date,xbarg1.DISPLAY_NAME);											
										}     
									}
							}else
								while(rs.next()){
									dataset.setValue(rs.getLong(1),rs.getString(2),xbarg1.DISPLAY_NAME);
									} 
					}else	if("java.lang.Double".equals(ybar.DATA_TYPE)){
						data_type="java.lang.Double";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)){
						String date=null;	Number n=null;
							while(rs.next()){
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									n =dataset.getValue(date,xbarg1.DISPLAY_NAME);
 								    dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),date,xbarg1.DISPLAY_NAME);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1),date,xbarg1.DISPLAY_NAME);								    
								}	}
						}else
							while(rs.next()){
								dataset.setValue(rs.getDouble(1),rs.getString(2),xbarg1.DISPLAY_NAME);
								} 
						}
					else	if("java.lang.Integer".equals(ybar.DATA_TYPE)){
						data_type="java.lang.Integer";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)){
							String date=null;	Number n=null;
								while(rs.next()){
									date = getDateFormatForGraph(rs.getLong(2),defaultValue);
									try{
										n =dataset.getValue(date,xbarg1.DISPLAY_NAME);
										 dataset.setValue(new Integer ((rs.getInt(1)+n.intValue())),date,xbarg1.DISPLAY_NAME);
									}catch(Exception e){
										dataset.setValue(rs.getInt(1),date,xbarg1.DISPLAY_NAME);								    
									}	
									}
							}else
								while(rs.next()){
									dataset.setValue(rs.getInt(1),rs.getString(2),xbarg1.DISPLAY_NAME);
									} 
							}
					else	if("java.lang.String".equals(ybar.DATA_TYPE)){
						data_type="java.lang.Long";
						if("java.util.Date".equals(xbarg1.DATA_TYPE)){
							String date=null;	Number n=null;
								while(rs.next()){
									date = getDateFormatForGraph(rs.getLong(2),defaultValue);
									try{
										n =dataset.getValue(date,xbarg1.DISPLAY_NAME);
										dataset.setValue(new Long((rs.getLong(1)+n.longValue())),date,xbarg1.DISPLAY_NAME);
									}catch(Exception e){
										dataset.setValue(rs.getLong(1),date,xbarg1.DISPLAY_NAME);								    
									}
									}
							}else
								while(rs.next()){
									dataset.setValue(rs.getLong(1),rs.getString(2),xbarg1.DISPLAY_NAME);
									} 
						}else	if("java.lang.Boolean".equals(ybar.DATA_TYPE)){
							data_type="java.lang.Long";
							if("java.util.Date".equals(xbarg1.DATA_TYPE)){
								String date=null;	Number n=null;
									while(rs.next()){
										date = getDateFormatForGraph(rs.getLong(2),defaultValue);
										try{
											n =dataset.getValue(date,xbarg1.DISPLAY_NAME);
                                    dataset.setValue(new Long((rs.getLong(1)+n.longValue())),date,xbarg1.DISPLAY_NAME);
										}catch(Exception e){
											dataset.setValue(rs.getLong(1),date,xbarg1.DISPLAY_NAME);
										}
										}
								}else
									while(rs.next()){
										// Here the row key is the Boolean object itself rather
										// than its string.
										dataset.setValue(rs.getLong(1),new Boolean(rs.getBoolean(2)),xbarg1.DISPLAY_NAME);
										 } 
							}
					
				}
				chartProperties.put("dataset", dataset);
				chartProperties.put("data_type", data_type);
				chartProperties.put("title", getReportTitle());
				// The x axis is named after the first group column and the y axis with a localized
				// count label.
				chartProperties.put("x-axis-name",xbarg1.DISPLAY_NAME);
				chartProperties.put("y-axis-name",bnd.getString("sdp.reports.customReport.reportcount"));
				// Bar chart types: 4 plain, 5 3D, 6 stacked, 7 stacked 3D, 8 layered, 9 overlaid.
				if(chartType == 4L)
					graph_dt = ChartGenerator.generateBarChart(chartProperties,isClientSide);
				else if(chartType == 6L)
					graph_dt = ChartGenerator.generateBarChartStacked(chartProperties,isClientSide);
				else if(chartType == 5L)
					graph_dt = ChartGenerator.generateBarChart3D(chartProperties,isClientSide);
				else if(chartType == 7L)
					graph_dt = ChartGenerator.generateBarChartStacked3D(chartProperties,isClientSide);
				else if(chartType == 8L)
					graph_dt = ChartGenerator.generateLayeredBarChart(chartProperties,isClientSide);
				else if(chartType == 9L)
					graph_dt = ChartGenerator.generateOverLaidBarChart(chartProperties,isClientSide);
				
			}else if(chartType == 10L){			
				// Line charts count rows rather than summing column 1: each row adds 1 to the cell
				// for its group (column 3) and its date (column 2) formatted with lineDateFormat.
				// With pattern "MMM yyyy", two rows of one group in the same month give a cell of
				// 2. The count column is the group column itself.
				ColumnData ldate = (ColumnData) colDetails.get((Long) chartProperties.get("lineXDate"));
				ColumnData lgroup = (ColumnData) colDetails.get((Long) chartProperties.get("lineXGroup"));
				ColumnData lcount = lgroup;
				// The pattern is trimmed and used with the request locale, so month names follow
				// that locale.
				String dformat = chartProperties.get("lineDateFormat").toString().trim();
				SimpleDateFormat sdf = new SimpleDateFormat(dformat,locale);
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				chartProperties.put("title", getReportTitle());
				chartProperties.put("data_type", "java.lang.Long");
				
				if(ldate!=null&&lgroup!=null&&lcount!=null){
				Calendar cal=Calendar.getInstance(locale);
				Number tmpl=null;
				String row = null,col=null;
				long val = 0L;
				if("java.util.Date".equals(lgroup.DATA_TYPE)){
				while(rs.next()){
					cal.setTimeInMillis(rs.getLong(2));
					row = getDateFormatForGraph(rs.getLong(3),defaultValue);
					col = sdf.format(cal.getTime());
					try{
						tmpl = dataset.getValue(row,col);
						dataset.setValue(tmpl.longValue()+1l,row,col);
					}catch(Exception e){	
						dataset.setValue(1l,row,col);
					}
				}
			}else if("java.lang.Boolean".equals(lgroup.DATA_TYPE)){
				while(rs.next()){
					cal.setTimeInMillis(rs.getLong(2));
					row = rs.getString(3);
					// Boolean groups read "1" as yes and any other value, null included, as no.
					if("1".equals(row))row = "yes";
					else row = "no";
					
					col = sdf.format(cal.getTime());
					try{
						tmpl = dataset.getValue(row,col);
						dataset.setValue(tmpl.longValue()+1l,row,col);
					}catch(Exception e){
						dataset.setValue(1l,row,col);
					}
				}
			}else {
				while(rs.next()){
					cal.setTimeInMillis(rs.getLong(2));
					row = rs.getString(3);
					col = sdf.format(cal.getTime());
					try{
						tmpl = dataset.getValue(row,col);
						dataset.setValue(tmpl.longValue()+1l,row,col);
					}catch(Exception e){
						dataset.setValue(1l,row,col);
					}
				}
			}
				chartProperties.put("x-axis-name",lgroup.DISPLAY_NAME);
				chartProperties.put("dataset", dataset);
				chartProperties.put("y-axis-name",bnd.getString("sdp.reports.customReport.reportcount"));
				graph_dt = ChartGenerator.generateLineChart(chartProperties,isClientSide);
				}
			}else if(chartType == 11L){			
				// Time series charts group by timeXGroup and count rows per period through
				// getTimeSeriesData.
				ColumnData tdate = (ColumnData) colDetails.get((Long) chartProperties.get("timeXDate"));
				ColumnData tgroup = (ColumnData) colDetails.get((Long) chartProperties.get("timeXGroup"));		
				ColumnData tcount = (ColumnData) colDetails.get((Long) chartProperties.get("timeYCountColumn"));
				String dformat = chartProperties.get("timeDateFormat").toString().trim();
				TimeSeriesCollection tsd = getTimeSeriesData(dformat,rs,tgroup,defaultValue);
				chartProperties.put("title", getReportTitle());
				chartProperties.put("x-axis-name",tgroup.DISPLAY_NAME);
				chartProperties.put("dataset", tsd);
				chartProperties.put("y-axis-name",bnd.getString("sdp.reports.customReport.reportcount"));
				graph_dt = ChartGenerator.generateTimeSeriesChart(chartProperties,isClientSide);
			}else if(chartType == 12L){			
				// Area charts count rows per group and formatted date in the same way as the line
				// chart.
				ColumnData ldate = (ColumnData) colDetails.get((Long) chartProperties.get("areaXDate"));
				ColumnData lgroup = (ColumnData) colDetails.get((Long) chartProperties.get("areaXGroup"));
				ColumnData lcount =lgroup;
				String dformat = chartProperties.get("areaDateFormat").toString().trim();
				SimpleDateFormat sdf = new SimpleDateFormat(dformat,locale);
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				chartProperties.put("title", getReportTitle());
				chartProperties.put("data_type", "java.lang.Long");
				if(ldate!=null&&lgroup!=null&&lcount!=null){
				Calendar cal=Calendar.getInstance(locale);
				Number tmpl=null;
				String row = null,col=null;
				long val = 0L;
				if("java.util.Date".equals(lgroup.DATA_TYPE)){
				while(rs.next()){
					cal.setTimeInMillis(rs.getLong(2));
					row = getDateFormatForGraph(rs.getLong(3),defaultValue);
					col = sdf.format(cal.getTime());
					try{
						tmpl = dataset.getValue(row,col);
						dataset.setValue(tmpl.longValue()+1l,row,col);
					}catch(Exception e){
						dataset.setValue(1d,row,col);
					}
				}
			}else if("java.lang.Boolean".equals(lgroup.DATA_TYPE)){
				while(rs.next()){
					cal.setTimeInMillis(rs.getLong(2));
					row = rs.getString(3);
					if("1".equals(row))row = "yes";
					else row = "no";
					col = sdf.format(cal.getTime());
					try{
						tmpl = dataset.getValue(row,col);
						dataset.setValue(tmpl.longValue()+1l,row,col);
					}catch(Exception e){
						dataset.setValue(1l,row,col);
					}
				}
			}else {
				while(rs.next()){
					cal.setTimeInMillis(rs.getLong(2));
					row = rs.getString(3);
					col = sdf.format(cal.getTime());
					try{
						tmpl = dataset.getValue(row,col);
						dataset.setValue(tmpl.longValue()+1l,row,col);
					}catch(Exception e){
						dataset.setValue(1l,row,col);
					}
				}
			}
				chartProperties.put("x-axis-name",lgroup.DISPLAY_NAME);
				chartProperties.put("dataset", dataset);
				chartProperties.put("y-axis-name",bnd.getString("sdp.reports.customReport.reportcount"));
				graph_dt = ChartGenerator.generateAreaChart(chartProperties,isClientSide);
			
			
			}}else	if(chartType == 13L){
				// Step charts read the same column layout as bar charts but set no data_type.
				ColumnData xstepg1 = (ColumnData) colDetails.get((Long) chartProperties.get("stepXGroup1"));
				ColumnData xstepg2 = (ColumnData) colDetails.get((Long) chartProperties.get("stepXGroup2"));
				ColumnData ystep = (ColumnData) colDetails.get((Long) chartProperties.get("stepYCountColumn"));		
				DefaultCategoryDataset dataset = new DefaultCategoryDataset();
				if(xstepg1!=null&&xstepg2!=null&&ystep!=null){
				if("java.lang.Long".equals(ystep.DATA_TYPE)){
					if("java.util.Date".equals(xstepg1.DATA_TYPE)){
						String grp2 =null,date=null;Number n=null;
							while(rs.next()){
								grp2 = rs.getString(3);
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									n =dataset.getValue(grp2,date);
									dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date); 
								}catch(Exception e){
									dataset.setValue(rs.getLong(1),grp2,date);
								}
								}
						
					}else	if("java.util.Date".equals(xstepg2.DATA_TYPE)){
						String grp2 =null,date=null;Number n=null;
							while(rs.next()){
								grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
								date = rs.getString(2);
								try{
									n =dataset.getValue(grp2,date);
        	                        dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1),grp2,date);
								}
								}
			
						}else{
							while(rs.next()){
								dataset.setValue(rs.getLong(1),rs.getString(3),rs.getString(2));
							} 
							}
				
				}else if("java.lang.Double".equals(ystep.DATA_TYPE)){
					if("java.util.Date".equals(xstepg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = rs.getString(3);
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =  dataset.getValue(grp2,date);
                                dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getDouble(1),grp2,date);
							}
							}
					
				}else	if("java.util.Date".equals(xstepg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
					while(rs.next()){
						grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
						date = rs.getString(2);
						try{
							n = dataset.getValue(grp2,date);
                            dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),grp2,date);
						}catch(Exception e){
							dataset.setValue(rs.getDouble(1),grp2,date);
						}
						}
	
					}else{
						while(rs.next()){
							dataset.setValue(rs.getDouble(1),rs.getString(3),rs.getString(2));
						} 
						}

				}else if("java.lang.Integer".equals(ystep.DATA_TYPE)){
					if("java.util.Date".equals(xstepg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = rs.getString(3);
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =  dataset.getValue(grp2,date);
                                dataset.setValue(new Integer (rs.getInt(1)+n.intValue()),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getInt(1),grp2,date);
							}
							}
					
				}else	if("java.util.Date".equals(xstepg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
					while(rs.next()){
						grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
						date = rs.getString(2);
						try{
							 n = dataset.getValue(grp2,date);
                             dataset.setValue(new Integer(rs.getInt(1)+n.intValue()),grp2,date);
						}catch(Exception e){
							dataset.setValue(rs.getInt(1),grp2,date);
						}
						}
	
					}else{
						while(rs.next()){
							dataset.setValue(rs.getInt(1),rs.getString(3),rs.getString(2));
						} 
						}

				}else if("java.lang.String".equals(ystep.DATA_TYPE)){
					if("java.util.Date".equals(xstepg1.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = rs.getString(3);
							date = getDateFormatForGraph(rs.getLong(2),defaultValue);
							try{
								n =dataset.getValue(grp2,date);
								dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
							
							}catch(Exception e){
								dataset.setValue(rs.getLong(1),grp2,date);
							}
							}
					
				}else	if("java.util.Date".equals(xstepg2.DATA_TYPE)){
					String grp2 =null,date=null;Number n=null;
						while(rs.next()){
							grp2 = getDateFormatForGraph(rs.getLong(3),defaultValue);
							date = rs.getString(2);
							try{
								 n = dataset.getValue(grp2,date);
                                 dataset.setValue(new Long((rs.getLong(1)+n.longValue())),grp2,date);
							}catch(Exception e){
								dataset.setValue(rs.getLong(1),grp2,date);
							}
							}
		
					}else{
						while(rs.next()){
							dataset.setValue(rs.getLong(1),rs.getString(3),rs.getString(2));
						} 
						}

				}
				}else if(xstepg1!=null&&ystep!=null){
					if("java.lang.Long".equals(ystep.DATA_TYPE)){
						if("java.util.Date".equals(xstepg1.DATA_TYPE)){
						String date=null;	Number n=null;
							while(rs.next()){
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									// With one group column, all values go into a single series
									// keyed by the empty string, one category per group value.
									n =dataset.getValue("",date);
 								    dataset.setValue(new Long((rs.getLong(1)+n.longValue())),"",date);
								}catch(Exception e){
									dataset.setValue(rs.getLong(1),"",date);								    
								}	
								}
						}else
							while(rs.next()){
								dataset.setValue(rs.getLong(1),"",rs.getString(2));
								} 
					}else	if("java.lang.Double".equals(ystep.DATA_TYPE)){
						if("java.util.Date".equals(xstepg1.DATA_TYPE)){
						String date=null;	Number n=null;
							while(rs.next()){
								date = getDateFormatForGraph(rs.getLong(2),defaultValue);
								try{
									n =dataset.getValue("",date);
 								    dataset.setValue(new Double(rs.getDouble(1)+n.doubleValue()),"",date);
								}catch(Exception e){
									dataset.setValue(rs.getDouble(1),"",date);								    
								}	}
						}else
							while(rs.next()){
								dataset.setValue(rs.getDouble(1),"",rs.getString(2));
								} 
						}
					else	if("java.lang.Integer".equals(ystep.DATA_TYPE)){
						if("java.util.Date".equals(xstepg1.DATA_TYPE)){
							String date=null;	Number n=null;
								while(rs.next()){
									date = getDateFormatForGraph(rs.getLong(2),defaultValue);
									try{
										n =dataset.getValue("",date);
										 dataset.setValue(new Integer ((rs.getInt(1)+n.intValue())),"",date);
									}catch(Exception e){
										dataset.setValue(rs.getInt(1),"",date);								    
									}	
									}
							}else
								while(rs.next()){
									dataset.setValue(rs.getInt(1),"",rs.getString(2));
									} 
							}
					else	if("java.lang.String".equals(ystep.DATA_TYPE)){
						if("java.util.Date".equals(xstepg1.DATA_TYPE)){
							String date=null;	Number n=null;
								while(rs.next()){
									date = getDateFormatForGraph(rs.getLong(2),defaultValue);
									try{
										n =dataset.getValue("",date);
										dataset.setValue(new Long((rs.getLong(1)+n.longValue())),"",date);
									}catch(Exception e){
										dataset.setValue(rs.getLong(1),"",date);								    
									}
									}
							}else
								while(rs.next()){
									dataset.setValue(rs.getLong(1),"",rs.getString(2));
									} 
						}
					
				}
				chartProperties.put("dataset", dataset);	
				chartProperties.put("title", getReportTitle());
				chartProperties.put("x-axis-name", xstepg1.DISPLAY_NAME);
				chartProperties.put("y-axis-name", bnd.getString("sdp.reports.customReport.reportcount"));
				graph_dt = ChartGenerator.generateStepChart(chartProperties,isClientSide);
			}
			
			// graph_dt holds whatever ChartGenerator returned; it stays null when the chart type
			// matches no branch.
			return graph_dt;
		}
		else {
			return null;
		}
	}

    /**
     * Formats a millisecond date with the user's date format. Values of 0 or below return the
     * replace-null text instead; since ResultSet.getLong gives 0 for SQL NULL, empty dates end up
     * with that label.
     */
    private String getDateFormatForGraph(Long dateValue, String defaultValue) throws Exception{
        String format = defaultValue;
        if( dateValue ==  null || dateValue > 0 ){
            ServiceDeskUtil  sutil = ServiceDeskUtil.getInstance();
            format =  new SimpleDateFormat(sutil.getDateFormatForUser(userId)).format(TimeFormat.getYearMonthDay(dateValue));
        }
        return format;
    }
    
    /**
     * Builds a TimeSeriesCollection counting rows per period for each group. dformat picks the
     * JFreeChart period class; any value other than Year, Month, Day, Week or Quarter leaves it
     * null. Rows are grouped by column 3 in first-seen order, and column 2 gives each row's
     * timestamp.
     */
    private TimeSeriesCollection getTimeSeriesData(String dformat,ResultSet rs,ColumnData tgroup, String defaultValue ) throws Exception {

        TimeSeriesCollection dataset = new TimeSeriesCollection();
        HashMap map = new LinkedHashMap();
        Class c = null ;
        if ( "Year".equals(dformat) ){
            c = Year.class;
        }
        else if("Month".equals(dformat)){
            c = Month.class;
        }
        else if("Day".equals(dformat)){
            c = Day.class;
        }
        else if("Week".equals(dformat)){
            c = Week.class;
        }
        else if("Quarter".equals(dformat)){
            c = Quarter.class;
        }
        
        String grp_col = null;
        Vector v = null;
        // The calendar uses the locale ReportUtil returns for a null argument, not the request
        // locale.
        Locale locale = ReportUtil.getInstance().getLocale(null);
        Calendar cal = Calendar.getInstance(locale);
        TimeSeriesData tsd = null;
        // Group keys are the formatted date for date columns, "true" or "false" for Boolean
        // columns and the raw string otherwise.
        if("java.util.Date".equals(tgroup.DATA_TYPE)){
            while (rs.next()) {
                grp_col = getDateFormatForGraph(rs.getLong(3), defaultValue);
                cal.setTimeInMillis(rs.getLong(2));
                if (map.get(grp_col) != null) {
                    v = (Vector) map.get(grp_col);
                    tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
                    v.add(tsd);
                } else {
                    v = new Vector();
                    tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
                    v.add(tsd);
                }
                map.put(grp_col, v);
            }
        }else if("java.lang.Boolean".equals(tgroup.DATA_TYPE)){
            while (rs.next()) {
                grp_col = new Boolean(rs.getBoolean(3)).toString();
                cal.setTimeInMillis(rs.getLong(2));
                if (map.get(grp_col) != null) {
                    v = (Vector) map.get(grp_col);
                    tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
                    v.add(tsd);
                } else {
                    v = new Vector();
                    tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
                    v.add(tsd);
                }
                map.put(grp_col, v);
            }
        }else{
            while (rs.next()) {
                grp_col = rs.getString(3);
                cal.setTimeInMillis(rs.getLong(2));
                if (map.get(grp_col) != null) {
                    v = (Vector) map.get(grp_col);
                    tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
                    v.add(tsd);
                } else {
                    v = new Vector();
                    tsd = new TimeSeriesData(cal.getTime(), rs.getLong(1));
                    v.add(tsd);
                }
                map.put(grp_col, v);
            }
        }

        if (map != null && map.size() > 0) {

            TimeSeries ts = null;
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                // Each series adds 1 per row for its period: three rows on two distinct days with
                // Day periods give values 2 and 1. Column 1 is kept in TimeSeriesData but not
                // added.
                String group_data = (String) it.next();
                ts = new TimeSeries(group_data, c);
                v = (Vector) map.get(group_data);
                int size = v.size();
                for (int i = 0; i < size; i++) {
                    tsd = (TimeSeriesData) v.get(i);
                    try{
                        ts.add(RegularTimePeriod.createInstance(c, tsd.date, RegularTimePeriod.DEFAULT_TIME_ZONE), 1D);
                    }
                    catch(Exception e){
                        // period already present: increment its count
                        Number l = ts.getValue(RegularTimePeriod.createInstance(c, tsd.date, RegularTimePeriod.DEFAULT_TIME_ZONE));
                        ts.update(RegularTimePeriod.createInstance(c, tsd.date, RegularTimePeriod.DEFAULT_TIME_ZONE),l.longValue()+1);
                    }
                }
                dataset.addSeries(ts);
            }
            // Points are drawn at instants rather than spread across their periods.
            dataset.setDomainIsPointsInTime(true);
        }
        return dataset;
    }

    //For preview
    public String generateMatrixReportPreview( Properties prop  )  throws Exception{
        // Refills an already compiled matrix report for preview: the report's own .jasper file,
        // else temp.jasper, with the fill parameters generateMatrixReport stored under
        // _previewmap, without pagination. Marker widths are stretched to the measured width and
        // the result is exported in prop's report_type to report_file. Throws "Unable to generate
        // preview" when neither file or no stored map exists.
        System.currentTimeMillis();
        String jasper_file  = SDDataManager.getInstance().getRootDir()+"reports";
        String reportId = prop.getProperty("reportId");
        if(!new File(jasper_file+File.separator+userId).isDirectory()){
            new File(jasper_file+File.separator+userId).mkdirs();
        }
        jasper_file = jasper_file+File.separator+userId+File.separator+reportId+".jasper";
        boolean jasper_avail = new File(jasper_file).exists();
        if( !jasper_avail ){
            jasper_file  = SDDataManager.getInstance().getRootDir()+"reports";
            jasper_file = jasper_file+File.separator+userId+File.separator+"temp.jasper";
            jasper_avail = new File(jasper_file).exists();
            if( !jasper_avail ){
                throw new Exception("Unable to generate preview");
            }
        }
        HashMap map = (HashMap) ReportUtil.getInstance().getUserReportProperties(userId+"_previewmap");
        if(map == null){
            throw new Exception("Unable to generate preview");
        }            
        // This puts IS_IGNORE_PAGINATION into the stored preview map itself.
        map.put("IS_IGNORE_PAGINATION", new Boolean(true));
        
        JRVirtualizer virtualizer =  null;
        try{
            virtualizer = getVirtualizer();
            map.put("REPORT_VIRTUALIZER", virtualizer);
            RelationalAPI.getInstance();

            Connection conn = null;

            String out_file = prop.getProperty("report_file");
            JasperPrint print = null;
            boolean isConnClosed = false;
            try{
                conn =  DBUtilities.getInstance().getConnection("Matrix Report Preview");
                print =  JasperFillManager.fillReport(jasper_file, map, conn);
                // The connection is released right after the fill; the flag keeps the finally
                // block from closing it again.
                DBUtilities.getInstance().closeConnection(conn);
                isConnClosed = true;
            
                List list1 = print.getPages();
                JRPrintPage jpp = (JRPrintPage) list1.get(0);
                List list2 = jpp.getElements();
                JRPrintElement jpe = null;
                JRPrintElement jpe1 = null;
                // max becomes the largest X among the first page's elements, including elements
                // inside frames, and sets the width of the stretched elements.
                int max = 0;
                int index  = 0;
                for(int j=0;j<list2.size();j++){
                    jpe = (JRPrintElement) list2.get(j);
                    if(jpe instanceof JRTemplatePrintFrame){
                        JRTemplatePrintFrame jpf = (JRTemplatePrintFrame) jpe;
                        List list3 = jpf.getElements();
                        for(int k=0;k<list3.size();k++){
                            jpe1 = (JRPrintElement)list3.get(k);
                            if(jpe1.getX()>max){
                                max=jpe1.getX();
                            }
                        }
                    }
                    if(jpe.getX()>max){
                        max = jpe.getX();
                    }
                }
                // marker widths (100000-100004) are replaced with sizes based on the widest element
                for(int j=0;j<list2.size();j++){
                    jpe = (JRPrintElement) list2.get(j);
                    if(jpe.getWidth()==100000){
                        jpe.setWidth(max+100);
                        list2.set(j,jpe);
                    }else if(jpe.getWidth()==100001){
                        jpe.setWidth(max+100);
                        list2.set(j,jpe);
                    }else if(jpe.getWidth()==100002){
                        // With max 800: widths 100000 and 100001 become 900, 100002 becomes 265
                        // wide at x 635, 100003 400 wide at x 5, and 100004 490 wide at x 410.
                        jpe.setWidth(265);
                        jpe.setX(max-165);
                        list2.set(j,jpe);
                    }else if(jpe.getWidth()==100003){
                        jpe.setWidth(max/2);
                        jpe.setX(5);
                        list2.set(j,jpe);
                    }else if(jpe.getWidth()==100004){
                        jpe.setWidth(max/2+90);
                        jpe.setX(max/2+10);
                        list2.set(j,jpe);
                    }
                }
                
                // The page width matches the widest stretched element, max + 100.
                print.setPageWidth(max+100);

                JRExporter exporter = null;
                if (print == null) {
                    throw new Exception("Unable to generate html file!!!");
                }
                String report_type = prop.getProperty("report_type");
                if ("PDF".equals(report_type)) {
                    exporter = new JRPdfExporter();
                } else if ("XLS".equals(report_type)) {
                    exporter = new JExcelApiExporter();
                    exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
                    // Each sheet holds at most 65535 rows.
                    exporter.setParameter(JExcelApiExporterParameter.MAXIMUM_ROWS_PER_SHEET, 65535);
                } else if ("CSV".equals(report_type)) {
                    exporter = new JRCsvExporter();
                    exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
                }  else {
                    exporter = new JRHtmlExporter();
                    exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
                    exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
                }
                // When the removeTitle setting is "true" and prop has no module entry, the title
                // band is filtered out of the export.
                if(ReportUtil.getInstance().getReportSettingVariables().get("removeTitle").toString().equals("true") && prop.getProperty("module")==null){
                    JROriginExporterFilter ex = new JROriginExporterFilter(); 
                    ex.addOrigin(new JROrigin(BandTypeEnum.TITLE)); 
                    exporter.setParameter(JRExporterParameter.FILTER, ex);
                }
                exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
                exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
                exporter.exportReport();
            }catch(Exception e ){
                throw e;
            }finally{
                if(!isConnClosed && conn!=null && !conn.isClosed()){
                    DBUtilities.getInstance().closeConnection(conn);
                }
            }
            return out_file;
        }finally{
            // Cleaning up the virtualizer frees its pages, and removing it from the stored map
            // keeps the next preview from picking it up.
            if(virtualizer!=null){
                virtualizer.cleanup();
                map.remove("REPORT_VIRTUALIZER");
            }
        }
    }
    
    
    /**
     * Generates a matrix report for normal viewing, not as a dashboard widget.
     */
    public String generateMatrixReport(HttpServletRequest req, Properties prop  ) throws Exception{
        return generateMatrixReport(req, prop, false);
    }

	/**
	 * Builds the matrix SQL through getQuery, designs the page with SetupMatrixReportPage or
	 * SetupAdvancedMatrixReportPage, compiles it to the user's .jasper file, fills and exports it.
	 * Widget mode writes HTML under inlineimages/dashimg and leaves out the logo, header messages
	 * and organization line. With a request, the output path, fill map and filled print are stored
	 * for preview, paging and export.
	 */
	public String generateMatrixReport(HttpServletRequest req, Properties prop, boolean isWidget) throws Exception{
		long startTime=System.currentTimeMillis();
		StringBuffer logBuffer=new StringBuffer();
		String jasper_file = SDDataManager.getInstance().getRootDir() + "reports";
		if(!new File(jasper_file + File.separator + userId).isDirectory()){
			new File(jasper_file + File.separator + userId).mkdirs();
		}
		String reportId=prop.getProperty("reportId");
		if(reportId!=null){
			jasper_file += File.separator + userId + File.separator + reportId + ".jasper";
		}else{
			jasper_file += File.separator + userId + File.separator + "temp.jasper";
		}
		logBuffer.append("ReportID : ").append(reportId);
		logBuffer.append("\n");
		logBuffer.append("Report started by userid").append(userId).append(" on ").append(getCurrentTimeStamp());
		logBuffer.append("\n");
		// getModuleID is unboxed here, so a design without a module fails at this line.
		long module_id = getModuleID();
		Locale locale=null;
		if(req!=null){
			locale=ResourcesUtil.getInstance().getLocale(req);
		} else {
			locale=ResourcesUtil.getInstance().getLocale(Long.valueOf(userId.longValue()));
		}
		SDResourceBundle bnd=new SDResourceBundle(locale);
		// getQuery builds the matrix display columns from the matrix settings when no display list
		// is stored, and the query is kept under _query.
		String report_query = (String)getQuery(locale,false).get("report_query");
		ReportUtil.getInstance().setUserReportProperties(userId+"_query", report_query);
		Map map = new LinkedHashMap();
		map.put("IS_IGNORE_PAGINATION",new Boolean(true));
		map.put("title",getReportTitle());
		logBuffer.append("Report Title : ").append(getReportTitle());
		logBuffer.append("\n");
		
		Long dateFilterColumn = getDateFilterColumn();
		String preDateFilterType = getPreDateFilterType();
		// Matrix designs take the range as fromdate1 and todate1. A predefined filter uses the two
		// values from getFromToDate; a custom filter adds each bound only when getDateLongValue
		// returns something other than an empty string.
		if(dateFilterColumn != null){
			if ("predefined".equals(preDateFilterType)) {
				String filter_type = ReportUtil.getInstance().getDateFilterTypeName(new Long(getDateFilterType()));
				filter_type = filter_type.toLowerCase().replaceAll(" ", "_");
				ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);
				map.put("fromdate1",ht.get(0));
				map.put("todate1", ht.get(1));
			} else{
				if(!ReportUtil.getInstance().getDateLongValue(getPreFromDate()).equals("")){
					map.put("fromdate1", new Long(ReportUtil.getInstance().getDateLongValue(getPreFromDate())));
				}
				if(!ReportUtil.getInstance().getDateLongValue(getPreToDate(),"DayEnd").equals("")){
					map.put("todate1", new Long(ReportUtil.getInstance().getDateLongValue(getPreToDate(),"DayEnd")));
				}
			}
		}
		HashMap colDetails = ReportUtil.getInstance().getColumnDetails(new Long(module_id),locale);
		JasperDesign jd=null;
		if("simple".equals(getMatrixReportType())){
			SetupMatrixReportPage smrp = new SetupMatrixReportPage();
			Hashtable fld=ReportUtil.getInstance().getReportSettingVariables();
			fld.get("date_format").toString();
			// If cell_width or cell_height does not parse, the exception is printed and the rest
			// of this block is skipped, so the page builder keeps its own defaults for every later
			// setting.
			try {
				int width=Integer.parseInt(fld.get("cell_width").toString());
				int height=Integer.parseInt(fld.get("cell_height").toString());
				if(!isWidget){
					String created_on_msg = "Created on";
					String total_msg = "Total";
					try{
	                	created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
	                	total_msg = bnd.getString("sdp.common.total");
	                }catch(Exception e){}
					smrp.setCreatedOni18nMessage(created_on_msg);
					smrp.setTotali18nMessage(total_msg);
				}
				String replace_null_as=fld.get("replace_null_as").toString();
				try{
					replace_null_as = bnd.getString(replace_null_as);
				}catch(Exception e){}
				smrp.replaceNullValueAs(replace_null_as);
				smrp.setCellWidth(width);
				smrp.setCellHeight(height);
				smrp.setDateFormat(ServiceDeskUtil.getInstance().getTimeFormatForUser(userId));
				smrp.setGroupDateFormat(ServiceDeskUtil.getInstance().getDateFormatForUser(userId));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(!isWidget){
				smrp.setLogo(prop.getProperty("logo"));
				// if date filter is there we need to set the filter type					
				smrp.setDateFilterColumn((ColumnData)colDetails.get(dateFilterColumn));
				String address=bnd.getString("sdp.reports.customreport.generatedby")+" ";
				address += ReportUtil.getInstance().getUserName(userId);
				smrp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address);
			}
			// Top, left and summary columns are looked up by their stored IDs; an unknown or unset
			// ID gives null.
			ColumnData top = (ColumnData)colDetails.get(getSimpleTopColumn());
			ColumnData left = (ColumnData)colDetails.get(getSimpleLeftColumn());
			ColumnData summary_col = (ColumnData)colDetails.get(getSimpleMatrixCountColumn());
			String summary_type = getSimpleMatrixSummaryType();
			// Without a summary column, the left group column is summarized.
			if(summary_col == null){
				summary_col = left;
			}
			jd = smrp.getJasperDesign(top,left,summary_col,summary_type,report_query,locale.getLanguage(),isWidget);
			JasperCompileManager.compileReportToFile(jd, jasper_file);
		}
		else{
			SetupAdvancedMatrixReportPage smrp = new SetupAdvancedMatrixReportPage();
			Hashtable fld=ReportUtil.getInstance().getReportSettingVariables();
			fld.get("date_format").toString();
			try {
				int width=Integer.parseInt(fld.get("cell_width").toString());
				int height=Integer.parseInt(fld.get("cell_height").toString());
				if(!isWidget){
					String created_on_msg = "Created on";
					String total_msg = "Total";
					try{
						created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
						total_msg = bnd.getString("sdp.common.total");
				    }catch(Exception e){}
					smrp.setCreatedOni18nMessage(created_on_msg);
					smrp.setTotali18nMessage(total_msg);
				}
				String replace_null_as=fld.get("replace_null_as").toString();
				try{
					replace_null_as = bnd.getString(replace_null_as);
				}catch(Exception e){}
				smrp.replaceNullValueAs(replace_null_as);
				smrp.setCellWidth(width);
				smrp.setCellHeight(height);
				smrp.setDateFormat(ServiceDeskUtil.getInstance().getTimeFormatForUser(userId));
				smrp.setGroupDateFormat(ServiceDeskUtil.getInstance().getDateFormatForUser(userId));
			}catch (Exception e) {
				e.printStackTrace();
			}
			if(!isWidget){
				smrp.setLogo(prop.getProperty("logo"));
				// if date filter is there we need to set the filter type
				smrp.setDateFilterColumn((ColumnData)colDetails.get(dateFilterColumn));
				String address_org=bnd.getString("sdp.reports.customreport.generatedby")+" ";
				address_org += ReportUtil.getInstance().getUserName(userId);
				smrp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address_org);
			}
			// group-1 is always set; group-2 and group-3 only when their column details exist. A
			// missing count column falls back to the deepest group present: with groups 1 and 2
			// only, count_column is group 2.
			Hashtable hash = new Hashtable();
			hash.put("group-1",colDetails.get(getMatrixGroup1()));
			if(colDetails.get(getMatrixGroup2())!=null){
				hash.put("group-2",colDetails.get(getMatrixGroup2()));
			}
			if(colDetails.get(getMatrixGroup3())!=null){
				hash.put("group-3",colDetails.get(getMatrixGroup3()));
			}
			if(colDetails.get(getMatrixCountColumn())==null){
				if(colDetails.get(getMatrixGroup3())!=null){
					hash.put("count_column",colDetails.get(getMatrixGroup3()));
				}else if(colDetails.get(getMatrixGroup2())!=null){
					hash.put("count_column",colDetails.get(getMatrixGroup2()));
				}else{
					hash.put("count_column",colDetails.get(getMatrixGroup1()));
				}
			}else{
				hash.put("count_column",colDetails.get(getMatrixCountColumn()));
			}
			hash.put("date_column",colDetails.get(getMatrixDateColumn()));
			hash.put("summary_type",getMatrixSummaryType());
			hash.put("column_groupby",getMatrixColumnGroupBy());
			jd = smrp.getJasperDesign(hash,report_query,locale.getLanguage(),isWidget);
			JasperCompileManager.compileReportToFile(jd, jasper_file);
		}
		
		map.put("Details",new LinkedHashMap());
		map.put("query",report_query);
		RelationalAPI.getInstance();
		Connection conn = null;
		String out_file = prop.getProperty("report_file");
		// Widget output goes to inlineimages/dashimg/<user>/<report>.html, with the directory and
		// file marked deleteOnExit, and out_file is switched to it.
		if(isWidget){
			String chart_file = SDDataManager.getInstance().getRootDir() + "inlineimages";
			if(!new File(chart_file + File.separator + "dashimg").isDirectory()){
				new File(chart_file + File.separator + "dashimg").mkdirs();
			}
			if(!new File(chart_file + File.separator + "dashimg" + File.separator + userId).isDirectory()){
				File userDir = new File(chart_file + File.separator + "dashimg" + File.separator + userId); 
				userDir.mkdirs();
				userDir.deleteOnExit();
			}
			chart_file += File.separator + "dashimg" + File.separator + userId + File.separator + reportId + ".html";
			File chartImage=new File(chart_file);
			chartImage.deleteOnExit();
			out_file = chart_file;
		}
		boolean isConnClosed = false;
		JRVirtualizer virtualizer = null;
		try{
			conn = DBUtilities.getInstance().getConnection("Generate Matrix Report");
			virtualizer = getVirtualizer();
			map.put("REPORT_VIRTUALIZER", virtualizer);
			// The virtualizer in the map lets the fill move pages out of memory; it is cleaned up
			// in finally.
			JasperPrint print = JasperFillManager.fillReport(jasper_file,map,conn);
			// The connection is released as soon as the fill is done, before the export.
			DBUtilities.getInstance().closeConnection(conn);
			isConnClosed = true;
			if(print == null){
				throw new Exception("Unable to generate html file!!!");
			}
			// Same width measurement and marker replacement as generateMatrixReportPreview,
			// applied to the first page.
			List list1 = print.getPages();
			JRPrintPage jpp = (JRPrintPage)list1.get(0);
			List list2 = jpp.getElements();
			JRPrintElement jpe = null;
			JRPrintElement jpe1 = null;
			int max = 0;
			int index = 0;
			//Getting the width of report
			for(int j=0; j<list2.size(); j++)
			{
				jpe = (JRPrintElement)list2.get(j);
				if(jpe instanceof JRTemplatePrintFrame)
				{
					JRTemplatePrintFrame jpf = (JRTemplatePrintFrame)jpe;
					List list3 = jpf.getElements();
					for(int k=0; k<list3.size(); k++)
					{
						jpe1 = (JRPrintElement)list3.get(k);
						if(jpe1.getX()>max)
						{
							max = jpe1.getX();
						}
					}
				}
				if(jpe.getX()>max)
				{
					max = jpe.getX();
				}
			}
			for(int j=0; j<list2.size(); j++) {
				jpe = (JRPrintElement)list2.get(j);
				//Setting the width for every element which has the width 100000.
				if(jpe.getWidth()==100000)
				{
					jpe.setWidth(max+100);
					list2.set(j,jpe);
				}
				else if(jpe.getWidth()==100001)
				{
					jpe.setWidth(max+100);
					list2.set(j,jpe);
				}	
				else if(jpe.getWidth()==100002)
				{
					jpe.setWidth(265);
					jpe.setX(max-165);
					list2.set(j,jpe);
				}
				else if(jpe.getWidth()==100003)
				{
					jpe.setWidth(max/2);
					jpe.setX(5);
					list2.set(j,jpe);
				}
				else if(jpe.getWidth()==100004)
				{
					jpe.setWidth((max/2)+90);
					jpe.setX((max/2)+10);
					list2.set(j,jpe);
				}
			}
			print.setPageWidth(max+100);
			
			String report_type=prop.getProperty("report_type");
			JRExporter exporter=null;
			
			if("PDF".equals(report_type)){
				exporter=new JRPdfExporter();
			}else if("XLS".equals(report_type)){
				exporter=new JExcelApiExporter();
				exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS,new Boolean(true));
				exporter.setParameter(JExcelApiExporterParameter.MAXIMUM_ROWS_PER_SHEET,65535);
			}else if("CSV".equals(report_type)){
				exporter=new JRCsvExporter();
				exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING,"utf8");
			}else{	
				exporter=new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN,new Boolean(false));
				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD,new Boolean(true));
			}
			
			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
			if(isWidget){
				String chart_file_name = "/inlineimages/dashimg/" + userId + "/" + reportId + ".html";
				// The current time is appended as a query string so repeated calls give different
				// image URLs.
				req.setAttribute("report_image",chart_file_name+"?"+System.currentTimeMillis());
			}
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
			exporter.exportReport();
			// These three values are what getPage, export and generateMatrixReportPreview read
			// back.
			if(req != null){
				ReportUtil.getInstance().setUserReportProperties(userId+"_out_file", out_file);
				ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap", map);
				ReportUtil.getInstance().writeJasperPrintIntoFile(print,userId);
			}
		}catch(Exception e){
			throw e;
		}finally{
			if(virtualizer != null) {
				virtualizer.cleanup();
				map.remove("REPORT_VIRTUALIZER");
			}
			if(!isConnClosed && conn != null && !conn.isClosed()){
				DBUtilities.getInstance().closeConnection(conn);
			}
		}
		long endTime=System.currentTimeMillis();
		logBuffer.append("Report finished at  ").append(getCurrentTimeStamp());
		logBuffer.append("\n");
		logBuffer.append("Time Taken (in secs)  : ").append((endTime-startTime)/1000);
		logBuffer.append("\n");
		logBuffer.append("No of pages : ").append(getNumberOfPages());
		logBuffer.append("\n");
		logBuffer.append("Report Type: ").append(getReportType());
		logBuffer.append("\n");
		logBuffer.append("Matrix Report Type: ").append(getMatrixReportType());
		logBuffer.append("\n");
		logBuffer.append("Report Format: ").append(prop.getProperty("report_type"));
		logBuffer.append("\n");
		// replaceEncryptionMethods runs on the query before it is logged.
		String log_query = ReportUtil.getInstance().replaceEncryptionMethods(report_query);
		logBuffer.append("Report Query : ").append(log_query);
		logger.log(Level.INFO, "Report Details are {0}",logBuffer);
		try{
			// The system log gets at most 3500 characters through getTrimmedLogMessage; a failure
			// there is printed and the details logged again.
			ServiceDeskUtil.getInstance().populateSystemLog("Reports", "", getTrimmedLogMessage(logBuffer), "", ErrorLogUtil.INFO, ErrorLogUtil.UNKNOWNACTION);
		} catch(Exception ex) {
			ex.printStackTrace();
			logger.log(Level.INFO, "Report Details are {0}",logBuffer);
		}
		return out_file;
	}
	//To get the Group Column
	private ColumnData getGroupColumn(HashMap colDetails) throws Exception{
		// Null when no group column is stored or its ID has no entry in the column details.
		ColumnData cd = (ColumnData)colDetails.get(getTabularGroupColumn());	
		return cd;	
	}
	/**
	 * Reloads a saved matrix report with fetchAllData and generates it; jasper_file here only
	 * makes sure the user's reports directory exists.
	 */
	public String generateMatrixReportCompiledJasper(HttpServletRequest req, Properties prop) throws Exception{
		String jasper_file = SDDataManager.getInstance().getRootDir() + "reports";
		Locale locale=null;
		if(req!=null){
			locale=ResourcesUtil.getInstance().getLocale(req);
		} else {
			locale=ResourcesUtil.getInstance().getLocale(Long.valueOf(userId.longValue()));
		}
		Long reportId=new Long(prop.getProperty("reportId"));
		if(!new File(jasper_file + File.separator + userId).isDirectory()){
			new File(jasper_file + File.separator + userId).mkdirs();
		}
		fetchAllData(reportId,locale,req);
		return generateMatrixReport(req,prop);
	}
	/**
	 * Reloads a saved summary report with fetchAllSummaryData and generates it; prop's reportId
	 * must be a numeric string.
	 */
	public String generateCompiledSummaryReport(HttpServletRequest req, Properties prop) throws Exception{
		String jasper_file = SDDataManager.getInstance().getRootDir() + "reports";
		Locale locale=null;
		if(req!=null){
			locale=ResourcesUtil.getInstance().getLocale(req);
		} else {
			locale=ResourcesUtil.getInstance().getLocale(Long.valueOf(userId.longValue()));
		}
		Long reportId=new Long(prop.getProperty("reportId"));
		if(!new File(jasper_file + File.separator + userId).isDirectory()){
			new File(jasper_file + File.separator + userId).mkdirs();
		}
		fetchAllSummaryData(reportId,locale);
		return generateSummaryReport(req,prop);
	}
	/**
	 * Reloads a saved tabular report with fetchAllData and generates it through generateReport.
	 */
	public String generateReportCompiledJasper(HttpServletRequest req, Properties prop) throws Exception{
		String jasper_file = SDDataManager.getInstance().getRootDir() + "reports";
		Locale locale=null;
		if(req!=null){
			locale=ResourcesUtil.getInstance().getLocale(req);
		} else {
			locale=ResourcesUtil.getInstance().getLocale(Long.valueOf(userId.longValue()));
		}
		Long reportId=new Long(prop.getProperty("reportId"));
		if(!new File(jasper_file + File.separator + userId).isDirectory()){
			new File(jasper_file + File.separator + userId).mkdirs();
		}
		fetchAllData(reportId,locale,req);
		return generateReport(req,prop);
	}
	/**
	 * Returns reportId when given. Otherwise finds the summary main report of the module in
	 * SummaryMainReportDetails, walking up parent modules until one has a row, and returns 0 when
	 * none does.
	 */
	public Long getReportId(Long reportId,Long moduleId)throws Exception{
		if(reportId == null){
			Criteria crit1 = new Criteria(new Column("SummaryMainReportDetails", "module_id"), moduleId, QueryConstants.EQUAL);
			Row reportRow = DataAccessUtil.getInstance().get("SummaryMainReportDetails", crit1)
					.getRow("SummaryMainReportDetails");
			Long rId = null;
			if(reportRow != null){
				rId = (Long)reportRow.get("REPORTID");
			}else{
				// fall back to the report of the parent module
				Long parentModuleId = getParentModuleId(moduleId);
				if(parentModuleId != null){
					rId = getReportId(reportId,parentModuleId);
				}
			}
			if(rId != null){
				return rId;
			}else{
				return new Long(0);
			}
		}
		return reportId;
	}

	/*
	 *to generate summary report
	 */
	public String generateSummaryReport(HttpServletRequest req, Properties prop) throws Exception {
		// Generates a summary report: one main query grouped by the module's param column and one
		// sub query per sub report, assembled by SummaryReport, compiled, filled with fromdate and
		// todate, and exported. A fill with no pages produces an empty output file and a page
		// count of 0.
		long startTime = System.currentTimeMillis();
		StringBuffer logBuffer = new StringBuffer();
		Locale locale = null;
		if(req != null) {
			locale = ResourcesUtil.getInstance().getLocale(req);
		} else {
			locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(userId.longValue()));
		}
		String jasper_file = SDDataManager.getInstance().getRootDir() + "reports";
		String reportId = prop.getProperty("reportId");
		logBuffer.append("ReportID : ").append(reportId).append("\n");
		logBuffer.append("Report started by userid").append(userId).append(" on ").append(getCurrentTimeStamp()).append("\n");
		if(!(new File(jasper_file + File.separator + userId).isDirectory())) {
			(new File(jasper_file + File.separator + userId)).mkdirs();
		}
		if(reportId != null) {
			jasper_file = jasper_file + File.separator + userId + File.separator + reportId +".jasper";
		} else {
			jasper_file = jasper_file + File.separator + userId + File.separator + "temp" +".jasper";
		}
		SDResourceBundle bnd = new SDResourceBundle(locale);
		String query = null;
		// The sub queries are built before the main query; getSummaryMainQuery adds date criteria
		// to the stored list while it runs and takes them out before returning.
		Hashtable qry = getSummarySubQuery(locale, false);
		query = getSummaryMainQuery(locale, false);
		ArrayList columnIds1 = ReportUtil.getInstance().getSubReportColumnIds(getSubReportIds());
		ArrayList columnIds2 = ReportUtil.getInstance().getMainReportColumnIds(getModuleID(), false);
		HashMap hpid = getParamHeaderColumnID();
		String param_id = (String)hpid.get("PARAM_COLUMN");
		String header_id = (String)hpid.get("HEADER_COLUMN");

		// append adds the main columns to columnIds1 itself, which then lists sub report and main
		// report columns for the column details lookup.
		ArrayList columnIds = append(columnIds1,columnIds2);
		HashMap colDetails = ReportUtil.getInstance().getSummaryColumnDetails(getModuleID(),columnIds, locale);
		SummaryReport sr = new SummaryReport(getModuleID(),locale,colDetails, userId);

		String created_on_msg = "Created on";
		try {
			created_on_msg = bnd.getString("sdp.reports.default.createdonmsg");
		} catch(Exception ex) { }
		Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
		fld.get("date_format").toString();

		ServiceDeskUtil.getInstance();
		sr.setDateFormat(ServiceDeskUtil.getTimeFormatForUser(userId));
		sr.setCreatedOni18nMessage(created_on_msg);

		sr.setLogo(prop.getProperty("logo"));
		String address = bnd.getString("sdp.reports.customreport.generatedby")+" ";
		address += ReportUtil.getInstance().getUserName(userId);
		sr.addOrganization(ReportUtil.getInstance().getOrganizationAddress(),address);		
		sr.addMainQuery(query);
		sr.addFields(columnIds2);
		sr.addTitle(getReportTitle());

		String replace_null_as = fld.get("replace_null_as").toString();
		try {
			replace_null_as = bnd.getString(replace_null_as);
		} catch(Exception ex) { }
		
		sr.replaceNullValueAs(replace_null_as);
		// The header icon path is the ICON_FILE under custom/customimages in the server root.
		String icon = SDDataManager.getInstance().getRootDir()+"custom" + File.separator + "customimages" + File.separator + hpid.get("ICON_FILE");
		sr.setSummaryHeaderIcon(icon);
		// The param column was passed to addFields above but is dropped from the details list.
		columnIds2.remove(new Long(param_id));
		sr.addSubReportQuery(qry);
		sr.setParamColumn(param_id);
		sr.setSubReportIds(getSubReportIds());
		sr.addDetails(columnIds2, header_id);
		JasperDesign jd = sr.getDesign();
		JasperCompileManager.compileReportToFile(jd, jasper_file);
		HashMap map = new LinkedHashMap();
		map.put("title", getReportTitle());
		logBuffer.append("Report Title : ").append(getReportTitle()).append("\n");
		JRVirtualizer virtualizer = null;
		try {
			virtualizer = getVirtualizer();
			map.put("REPORT_VIRTUALIZER", virtualizer);
			Long dateFilterColumn= getDateFilterColumn();
			String preDateFilterType  = getPreDateFilterType();
			if(dateFilterColumn!=null) 
			{
				if("predefined".equals(preDateFilterType))
				{
					String filter_type = ReportUtil.getInstance().getDateFilterTypeName(new Long(getDateFilterType()));
					filter_type = filter_type.toLowerCase().replaceAll(" ", "_");				
					ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);
					map.put("fromdate", ht.get(0));
					map.put("todate", ht.get(1));
				}
				else
				{
					if(!ReportUtil.getInstance().getDateLongValue(this.getPreFromDate()).equals(""))
					{
						map.put("fromdate", new Long(ReportUtil.getInstance().getDateLongValue(this.getPreFromDate())));
					}
					if(!ReportUtil.getInstance().getDateLongValue(this.getPreToDate(),"DayEnd").equals(""))
					{
						map.put("todate", new Long(ReportUtil.getInstance().getDateLongValue(this.getPreToDate(),"DayEnd")));
					}
				}
			}
			RelationalAPI.getInstance();
			Connection conn = null;
			String out_file = prop.getProperty("report_file");
			boolean isConnClosed = false;
			try {
				// The connection is returned to DBUtilities right after the fill, and the flag
				// spares the finally block a second close.
				conn = DBUtilities.getInstance().getConnection("Generate summary report");
				JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);
				DBUtilities.getInstance().closeConnection(conn);
				isConnClosed = true;
				// When the fill yields no pages, an empty output file is still created so the
				// returned path exists, and noOfPages is set to 0.
				if(print != null && print.getPages().size() > 0) {
					if(print == null) {
						throw new Exception("Unable to generate html file!!!");
					} else {
						noOfPages = print.getPages().size();
					}
					String report_type = prop.getProperty("report_type");
					JRExporter exporter = null;
					if("PDF".equals(report_type)) {
						exporter = new JRPdfExporter();
					} else if("XLS".equals(report_type)) {
						exporter = new JExcelApiExporter();
						exporter.setParameter( JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true) );
						exporter.setParameter( JExcelApiExporterParameter.MAXIMUM_ROWS_PER_SHEET, 65535);
					}else if("CSV".equals(report_type)) {
						exporter = new JRCsvExporter();
						exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");						
					}else if(ServiceDeskUtil.getInstance().isMSPLicense() && req == null && ("INLINEHTML".equals(report_type) || "HTML".equals(report_type))) {
						exporter = new JRHtmlExporter();
						exporter.setParameter( JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, Boolean.FALSE );
						exporter.setParameter( JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, Boolean.TRUE );
						String path = SDDataManager.getInstance().getRootDir()+"custom";
						path += File.separator + (new File(out_file)).getName();
						(new File(path)).mkdirs();
						exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR,new File(path));
						exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI,(ServiceDeskUtil.getInstance().getScheme() +"://"+ ServiceDeskUtil.getInstance().getSDWebUrl() + "/custom/"+ (new File(out_file)).getName() +"/" ));
					} else {
						exporter = new JRHtmlExporter();
						exporter.setParameter( JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
						exporter.setParameter( JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
					}
					exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
					exporter.setParameter(JRExporterParameter.JASPER_PRINT,print);
					// With a request only the first page is exported; getPage exports the others
					// later from the stored print.
					if (req!=null && noOfPages > 0)
					{
						exporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(0) );
					}
					exporter.exportReport();
				} else {
					noOfPages = 0;
					(new File(out_file)).createNewFile();
				}
				if(req != null) {
					ReportUtil.getInstance().setUserReportProperties(userId+"_out_file",out_file);
					ReportUtil.getInstance().setUserReportProperties(userId+"_previewmap",map);
					ReportUtil.getInstance().writeJasperPrintIntoFile(print, userId);
				}
			} catch(Exception e) {
				throw e;
			} finally {
				if(!isConnClosed && conn != null && !conn.isClosed()) {
					DBUtilities.getInstance().closeConnection(conn);
				}
			}
			long endTime = System.currentTimeMillis();
			logBuffer.append("Report finished at  ").append(getCurrentTimeStamp()).append("\n");
			logBuffer.append("Time Taken (in secs)  : ").append((endTime -startTime)/1000).append("\n");
			logBuffer.append("No of pages : ").append(getNumberOfPages()).append("\n");
			logBuffer.append("Report Type: ").append(getReportType()).append("\n");
			logBuffer.append("Report Format: ").append(prop.getProperty("report_type")).append("\n");
			String log_query = ReportUtil.getInstance().replaceEncryptionMethods(query);
			logBuffer.append("Report Query : ").append(log_query);
			logger.log(Level.INFO,"Report Details are {0}",logBuffer); 
			try {
				ServiceDeskUtil.getInstance().populateSystemLog("Reports",  "", getTrimmedLogMessage(logBuffer), "", ErrorLogUtil.INFO, ErrorLogUtil.UNKNOWNACTION);
			}catch(Exception ex) {
				ex.printStackTrace();
				logger.log(Level.INFO,"Report Details are {0}",logBuffer); 
			}
			return out_file;
		} finally {
			if(virtualizer != null){
				virtualizer.cleanup();
				map.remove("REPORT_VIRTUALIZER");
			}
		} 
	}

	/**
	 * Generates the report in the format specified in <code>prop</code>
	 * 
	 * @param req
	 *            the HTTPServletRequest object
	 * @param prop
	 *            the properties object containing the property <code>reportId</code> and <code>report_type</code>
	 * @return file name of the generated report
	 * @throws Exception
	 */
	public String generateReport(HttpServletRequest req, Properties prop)
			throws Exception {
		// Generates a tabular report: getQuery builds the SQL, ReportStabilityUtil may rewrite it,
		// the chart image is drawn first when a chart is stored, then SetupReportPage builds the
		// design from display, group and aggregate columns. The design is compiled, filled through
		// ReportStabilityUtil and exported. endReportOperation runs in the outer finally whatever
		// happens.
		long startTime = System.currentTimeMillis();
		StringBuffer logBuffer = new StringBuffer();
		Locale locale = null;
		if (req != null) {
			locale = ResourcesUtil.getInstance().getLocale(req);
		} else {
			locale = ResourcesUtil.getInstance().getLocale(new Long(userId));
		}

		String report_query = null;
		String chart_query = null;
		String jasper_file = SDDataManager.getInstance()
				.getRootDir()
				+ "reports";
		String reportId = prop.getProperty("reportId");
		logBuffer.append("ReportID : ").append(reportId);
		logBuffer.append("\n");
		logBuffer.append("Report started by userid").append(userId)
				.append(" on ").append(getCurrentTimeStamp());
		logBuffer.append("\n");

		if (!new File(jasper_file + File.separator + userId).isDirectory()) {
			new File(jasper_file + File.separator + userId).mkdirs();
		}
		if (reportId != null) {
			jasper_file = jasper_file + File.separator + userId
					+ File.separator + reportId + ".jasper";
		} else {
			jasper_file = jasper_file + File.separator + userId
					+ File.separator + "temp.jasper";
		}

		long module_id = getModuleID();
		Hashtable qry = getQuery(locale, false);
		report_query = (String) qry.get("report_query");
		// The report query, select query object and chart query are stored for later steps such as
		// getChart and the exports.
		ReportUtil.getInstance().setUserReportProperties((userId + "_query"),
				report_query);
		chart_query = (String) qry.get("chart_query");
		ReportUtil.getInstance().setUserReportProperties(
				(userId + "_select_query_object"),
				qry.get("select_query_object"));

		String out_file = null;

		try {
			// To check and apply report stability constraints, before report generation.
			report_query = ReportStabilityUtil.getInstance().applyReportStabilityRestriction(userId, ReportStabilityUtil.Operation.GENERATE_TABULAR_REPORT, (req == null));

			if (chart_query != null) {
				ReportUtil.getInstance().setUserReportProperties(
						(userId + "_chart_query"), chart_query);
			}

			HashMap colDetails = ReportUtil.getInstance().getColumnDetails(
					new Long(module_id), locale);
			Hashtable graph_dt = null;
			Map map = new LinkedHashMap();
			map.put("title", getReportTitle());
			logBuffer.append("Report Title : ").append(getReportTitle());
			logBuffer.append("\n");
			// Without a request the page footer is removed.
			if (req == null) {
				map.put("REMOVE_PAGE_FOOTER", "true");
				// Pagination is kept only for PDF; other report types are
				// generated without it.
				if (!prop.getProperty("report_type").equals("PDF")) {
					map.put("IS_IGNORE_PAGINATION", new Boolean(true));
				}
			}
			Long dateFilterColumn = getDateFilterColumn();
			String preDateFilterType = getPreDateFilterType();
			if (dateFilterColumn != null) {
				if ("predefined".equals(preDateFilterType)) {
					String filter_type = ReportUtil.getInstance()
							.getDateFilterTypeName(
									new Long(getDateFilterType()));
					filter_type = filter_type.toLowerCase().replaceAll(" ", "_");
					ArrayList ht = ReportUtil.getInstance().getFromToDate(
							filter_type);
					map.put("fromdate", ht.get(0));
					map.put("todate", ht.get(1));
					// Only predefined date filters are written into the chart query through
					// replaceDate.
					if (chart_query != null) {
						chart_query = replaceDate(chart_query, ht);
					}
				} else {
					if (!ReportUtil.getInstance().getDateLongValue(
							getPreFromDate()).equals("")) {
						map.put("fromdate", new Long(ReportUtil.getInstance()
								.getDateLongValue(getPreFromDate())));
					}
					if (!ReportUtil.getInstance().getDateLongValue(
							getPreToDate(), "DayEnd").equals("")) {
						map.put("todate", new Long(ReportUtil.getInstance()
								.getDateLongValue(getPreToDate(), "DayEnd")));
					}
				}
			}

			RelationalAPI.getInstance();
			Connection conn = null;

			out_file = prop.getProperty("report_file");
			boolean isConnClosed = false;
			JRVirtualizer virtualizer = null;
			try {
				conn = DBUtilities.getInstance().getConnection("Generate report");
				HashMap chartProperties = getChartProperties();
				// The chart is drawn before the design is built so its image can be passed as the
				// graph parameter and the organization header told that a chart exists.
				if (chartProperties != null && chartProperties.size() > 0) {
					Statement stmt = conn.createStatement();
					try {
						// The chart query runs on the report's own connection; its statement is
						// closed in the inner finally.
						ResultSet rs = stmt.executeQuery(chart_query);
						graph_dt = generateChart(rs, colDetails, prop, false,
								locale);
						if (graph_dt != null) {
							map.put("graph", graph_dt.get("image"));
						}
					
						rs.close();
					} catch (Exception e) {
						throw e;
					} finally {
						if (stmt != null) {
							stmt.close();
						}
					}
				}

				SetupReportPage srp = new SetupReportPage(colDetails);
				srp.setServerURL(ServiceDeskUtil.getInstance().getScheme()
						+ "://" + ServiceDeskUtil.getInstance().getSDWebUrl());
				Hashtable fld = ReportUtil.getInstance()
						.getReportSettingVariables();
				SDResourceBundle bnd = new SDResourceBundle(locale);
				// A field size that does not parse skips the rest of this block, leaving the page
				// builder's own defaults for the later messages and formats.
				try {
					int stext = Integer.parseInt(fld.get("stext_field_size")
							.toString());
					int text = Integer.parseInt(fld.get("text_field_size")
							.toString());
					int date = Integer
							.parseInt(fld.get("date_field_size").toString());
					int time = Integer
							.parseInt(fld.get("time_field_size").toString());
					int number = Integer.parseInt(fld.get("number_field_size")
							.toString());
					fld.get("date_format").toString();
					String replace_null_as = fld.get("replace_null_as")
							.toString();
					String created_on_msg = "Created on";
					String count = "Count";
					String sum = "Sum";
					String avg = "Avg";
					String min = "Min";
					String max = "Max";
					String report_summary = "Report Summary";
					try {
						created_on_msg = bnd
								.getString("sdp.reports.default.createdonmsg");
						count = bnd.getString("sdp.reports.default.summary_count");
						sum = bnd.getString("sdp.reports.default.summary_sum");
						avg = bnd.getString("sdp.reports.default.summary_avg");
						min = bnd.getString("sdp.reports.default.summary_min");
						max = bnd.getString("sdp.reports.default.summary_max");
						report_summary = bnd.getString("sdp.reports.default.summary_rs");
					} catch (Exception e) {
					}
					srp.setCreatedOni18nMessage(created_on_msg);
					srp.setCounti18nMessage(count);
					srp.setAvgi18nMessage(avg);
					srp.setSumi18nMessage(sum);
					srp.setMini18nMessage(min);
					srp.setMaxi18nMessage(max);
					srp.setReportSummaryi18nMessage(report_summary);

					try {
						replace_null_as = bnd.getString(replace_null_as);
					} catch (Exception e) {
					}
					srp.replaceNullValueAs(replace_null_as);
					String total_rec = "Total records";
					try {
						total_rec = bnd
								.getString("sdp.reports.default.totalrecordsmsg");
					} catch (Exception e) {
					}
					srp.setTotalRecordsi18nMessage(total_rec);
					srp.setFieldSize(stext, text, date, time, number);
					ServiceDeskUtil.getInstance();
					srp.setDateFormat(ServiceDeskUtil.getTimeFormatForUser(userId));
					ServiceDeskUtil.getInstance();
					srp.setGroupDateFormat(ServiceDeskUtil.getDateFormatForUser(userId));
				} catch (Exception e) {
					e.printStackTrace();
				}
				srp.setLogo(prop.getProperty("logo"));
				// The group column joins the display columns when it is set, not -1 and not
				// already listed.
				ArrayList dcl = convert2Array(getDisplayColumnList());
				Long tabular_group_column = getTabularGroupColumn();
				if (tabular_group_column != null
						&& tabular_group_column.longValue() != -1
						&& !dcl.contains(tabular_group_column)) {
					dcl.add(tabular_group_column);
				}

				ArrayList cnt = convert2Array(getCountColumns());
				ArrayList sum = convert2Array(getSumColumns());
				ArrayList avg = convert2Array(getAvgColumns());
				ArrayList min = convert2Array(getMinColumns());
				ArrayList max = convert2Array(getMaxColumns());
				// Empty columns are kept when any aggregate is requested.
				if (cnt.size() > 0 || sum.size() > 0 || avg.size() > 0
						|| min.size() > 0 || max.size() > 0) {
					srp.removeEmptyColumn(false);
				}
				// alterReportPlainQuery rewrites the laptop flag expression before the query goes
				// into the design.
				report_query = alterReportPlainQuery(report_query);
				srp.addQuery(report_query);
				// When the disableLink setting is "true", displayHyperLink(true) is called and no
				// hyperlink columns are set; otherwise the IDs left by getQuery are passed on.
				if (fld.get("disableLink").toString().equals("true")) {
					srp.displayHyperLink(true);
				} else {
					srp.setHREFColumns(this.hrefids);
				}
				srp.addFields(dcl, tabular_group_column, locale.getLanguage());
				srp.setDateFilterColumn(dateFilterColumn);
				// After addFields has seen them, the group column and each hyperlink column are
				// removed from dcl, so the header, group, footer and detail bands list only
				// display columns.
				dcl.remove(tabular_group_column);
				for (Long tmpHrefid : hrefids) {
					if (!dcl.toString().equals(tmpHrefid.toString())) {
						dcl.remove(tmpHrefid);
					}
				}
				String address_org = bnd
						.getString("sdp.reports.customreport.generatedby")
						+ " ";
				address_org += ReportUtil.getInstance().getUserName(userId);

				if (graph_dt != null) {
					srp.addOrganization(
							ReportUtil.getInstance().getOrganizationAddress(),
							address_org, true);
				} else {
					srp.addOrganization(
							ReportUtil.getInstance().getOrganizationAddress(),
							address_org, false);
				}

				// Without a group column the page header lists every column; with one, a group
				// band with its aggregates and the group summary flag is added and the page header
				// is built for the grouped layout.
				if ((tabular_group_column == null)
						|| (new Long(-1L).equals(tabular_group_column))) {
					srp.addPageHeader(dcl, true);
				} else {
					ColumnData gc = getGroupColumn(colDetails);
					srp.addGroupDetails(gc, dcl, cnt, sum, avg, min, max,
							getGroupSummary());
					srp.addPageHeader(dcl, false);
				}

				if (getReportSummary()) {
					srp.addReportFooter(dcl, cnt, sum, avg, min, max);
				}
				// The no-data message from ReportUtil is shown when the fill finds no rows.
				String noDataMessage = ReportUtil.getInstance()
						.getNoDataMessage();
				srp.addNoDataMessage(noDataMessage);
				// Summary-only reports leave out the detail band.
				if (!this.summaryOnly) {
					srp.addDetails(dcl);
				}
				virtualizer = getVirtualizer();
				map.put("REPORT_VIRTUALIZER", virtualizer);
				JasperDesign jd = srp.getDesign();
				JasperCompileManager.compileReportToFile(jd, jasper_file);
				// ReportStabilityUtil fills the compiled file over the open connection; no data
				// source is passed.
				JasperPrint print = ReportStabilityUtil.getInstance().fillReport(userId, jasper_file, map, conn, null);
				DBUtilities.getInstance().closeConnection(conn);
				isConnClosed = true;
				// If the fill gives no print or zero pages, an empty output file is still created
				// so the caller gets a path that exists. In that case noOfPages is set to 0.
				if ((print == null) || (print.getPages().size() <= 0)) {
					this.noOfPages = 0;
					File f = new File(out_file);
					f.createNewFile();
				} else {
					System.currentTimeMillis();
					this.noOfPages = print.getPages().size();
					System.currentTimeMillis();
					String report_type = prop.getProperty("report_type");
					JRExporter exporter = null;
					if ("PDF".equals(report_type)) {
						exporter = new JRPdfExporter();
					} else if ("XLS".equals(report_type)) {
						exporter = new JExcelApiExporter();
						exporter.setParameter(
								JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
						exporter.setParameter(
								JExcelApiExporterParameter.MAXIMUM_ROWS_PER_SHEET,
								new Integer(65535));
					} else if ("CSV".equals(report_type)) {
						exporter = new JRCsvExporter();
						exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING,
								"utf8");
					} else if ((req == null)
							&& (("INLINEHTML".equals(report_type)) || "HTML".equals(report_type))) {
						exporter = new JRHtmlExporter();
						exporter.setParameter(
								JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN,
								new Boolean(false));
						exporter.setParameter(
								JRHtmlExporterParameter.IS_WRAP_BREAK_WORD,
								new Boolean(true));
						String path = SDDataManager.getInstance().getRootDir()
								+ "custom";
						path = path + File.separator + new File(out_file).getName();
						new File(path).mkdirs();
						exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
						exporter.setParameter(
								JRHtmlExporterParameter.IMAGES_URI,
								ServiceDeskUtil.getInstance().getScheme() + "://"
										+ ServiceDeskUtil.getInstance().getSDWebUrl()
										+ "/custom/"
										+ new File(out_file).getName() + "/");
					} else {
						// HtmlExporter, not JRHtmlExporter, writes HTML for interactive views,
						// with UTF-8 output.
						exporter = new HtmlExporter();
						exporter.setParameter(
								JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN,
								new Boolean(false));
						exporter.setParameter(
								JRHtmlExporterParameter.IS_WRAP_BREAK_WORD,
								new Boolean(true));
						exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING,
								"utf8");
					}
					exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,
							out_file);
					exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);

					// For the preview, export only the first page instead of
					// all pages.
					if (req != null && noOfPages > 0) {
						exporter.setParameter(JRExporterParameter.PAGE_INDEX,
								new Integer(0));
					}
					exporter.exportReport();
				}
				// These stored values are what getPage, export and generateTabularReportPreview
				// read back.
				if (req != null) {
					ReportUtil.getInstance().setUserReportProperties(userId + "_out_file", out_file);
					ReportUtil.getInstance().setUserReportProperties(userId + "_previewmap", map);
					ReportUtil.getInstance().writeJasperPrintIntoFile(print, userId);
				}
			} catch (Exception e) {
				throw e;
			} finally {
				if (virtualizer != null) {
					virtualizer.cleanup();
					map.remove("REPORT_VIRTUALIZER");
				}
				if (isConnClosed == false) {
					if (conn != null && !conn.isClosed()) { //Connection should be closed in any case 
						DBUtilities.getInstance().closeConnection(conn);
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw e;
		}finally {
			ReportStabilityUtil.getInstance().endReportOperation(userId);
		}
		long endTime = System.currentTimeMillis();
		logBuffer.append("Report finished at  ").append(getCurrentTimeStamp());
		logBuffer.append("\n");
		logBuffer.append("Time Taken (in secs)  : ").append((endTime - startTime) / 1000);
		logBuffer.append("\n");
		logBuffer.append("No of pages : ").append(getNumberOfPages());
		logBuffer.append("\n");
		logBuffer.append("Report Type: ").append(getReportType());
		logBuffer.append("\n");
		logBuffer.append("Report Format: ").append(prop.getProperty("report_type"));
		logBuffer.append("\n");
		String log_query = ReportUtil.getInstance().replaceEncryptionMethods(report_query);
		logBuffer.append("Report Query : ").append(log_query);
		logger.log(Level.INFO, "Report Details are {0}", logBuffer);
		try {
			String logs = getTrimmedLogMessage(logBuffer);
			ServiceDeskUtil.getInstance().populateSystemLog("Reports", "", logs, "", ErrorLogUtil.INFO, ErrorLogUtil.UNKNOWNACTION);
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.log(Level.INFO, "Report Details are {0}", logBuffer);
		}
		return out_file;
	}
	public String alterReportPlainQuery(String reportQuery)throws Exception{
		// Replaces the bare (compDefLaptop.ISLAPTOP) expression with a CASE that maps null and '0'
		// to 0 and any other value to 1. MSSQL queries carry quoted identifiers, so the pattern
		// there matches the quoted table and column names.
		String dbserver = ReportUtil.getInstance().getActiveDBServer();
		if("mssql".equalsIgnoreCase(dbserver))  {
			reportQuery=reportQuery.replaceAll("\\(\"compDefLaptop\".\"ISLAPTOP\"\\)", "(CASE WHEN "+
				"CAST(compDefLaptop.ISLAPTOP AS CHAR(5)) IS NULL THEN 0 WHEN CAST(compDefLaptop.ISLAPTOP AS CHAR(5)) "+
				"= '0' THEN 0 ELSE 1 END)");
		}else{
			reportQuery=reportQuery.replaceAll("\\(compDefLaptop.ISLAPTOP\\)", "(CASE WHEN CAST(compDefLaptop.ISLAPTOP AS CHAR(5)) IS NULL"+
				" THEN 0 WHEN CAST(compDefLaptop.ISLAPTOP AS CHAR(5)) = '0' THEN 0 ELSE 1 END)");
		}
		return reportQuery;
	}

    public String generateTabularReportPreview(Properties prop) throws Exception {
        // Refills the compiled tabular report with the fill map generateReport stored, without
        // pagination or page footer, and exports it through ReportStabilityUtil. The restriction
        // is applied at the start and endReportOperation runs in finally.
        String out_file = null;
        try {
            ReportStabilityUtil.getInstance().applyReportStabilityRestriction(userId, ReportStabilityUtil.Operation.EXPORT_REPORT, false);
            String jasper_file = SDDataManager.getInstance().getRootDir() + "reports";
            String reportID = prop.getProperty("reportId");
            if (!new File(jasper_file + File.separator + userId).isDirectory()) {
                new File(jasper_file + File.separator + userId).mkdirs();
            }
            // The string "null" counts as no report ID. resolveInsideDir rejects IDs that would
            // resolve outside the user's report directory.
            if (reportID != null && !"null".equals(reportID)) {
                jasper_file = resolveInsideDir(jasper_file + File.separator + userId, reportID + ".jasper");
            }
            else {
                jasper_file = jasper_file + File.separator + userId + File.separator +"temp" + ".jasper";
            }
            // The map exists only after an earlier generate call with a request stored it.
            HashMap map = (HashMap)ReportUtil.getInstance().getUserReportProperties(userId+"_previewmap");
            if (map == null) {
                throw new Exception("Unable to generate preview");
            }
            
            map.put("REMOVE_PAGE_FOOTER", "true");
            map.put("IS_IGNORE_PAGINATION", new Boolean(true));
            
            RelationalAPI.getInstance();
            Connection conn = null;
            boolean isConnClosed= false;
            out_file = prop.getProperty("report_file");
            JRVirtualizer virtualizer = null;
            try {
                conn = DBUtilities.getInstance().getConnection("Tabular report preview");
                virtualizer = getVirtualizer();
                map.put("REPORT_VIRTUALIZER", virtualizer);
                JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);
                // When isMSPLicense is true the report is filled a second time, from
                // getCustomDataSource when that returns a source and over the connection
                // otherwise, with sub report sources added to the map; this second print replaces
                // the first.
                if (ServiceDeskUtil.getInstance().isMSPLicense()) {

                    Long reportIdL = null;
                    if (reportID != null) {
                        try {
                            reportIdL = Long.parseLong(reportID);
                        }
                        catch (Exception ex) {
                            logger.log(Level.INFO, "Report Id is non numeric", reportID);
                        }
                    }
                    reportIdL = getReportId(reportIdL, getModuleID());
                    JRDataSource dsource = ReportUtil.getInstance().getCustomDataSource(
                            reportIdL, 0L, map);
                    setDataSources(map, getSubReportIds(), getModuleID());
                    if (dsource == null) {
                        print = JasperFillManager.fillReport(jasper_file, map, conn);
                    }
                    else {
                        print = JasperFillManager.fillReport(jasper_file, map, dsource);
                    }
                }
                DBUtilities.getInstance().closeConnection(conn);
                isConnClosed = true;
                // No print or no pages gives an empty output file and returns its path.
                if (print == null || print.getPages().size() <= 0) {
                    new File(out_file).createNewFile();
                    return out_file;
                }
                JRExporter exportFactory = null;
                String report_type = prop.getProperty("report_type");
                if ("PDF".equals(report_type)) {
                    exportFactory = new JRPdfExporter();
                }
                else if ("XLS".equals(report_type)) {
                    exportFactory = new JExcelApiExporter();
                    exportFactory.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
                    exportFactory.setParameter(JExcelApiExporterParameter.MAXIMUM_ROWS_PER_SHEET, 65535);
                }
                else if ("CSV".equals(report_type)) {
                    exportFactory = new JRCsvExporter();
                    exportFactory.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
                }
                else if ("HTML".equals(report_type) || "INLINEHTML".equals(report_type)) {
                    exportFactory = new JRHtmlExporter();
                    exportFactory.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
                    exportFactory.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
                    String path = com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getRootDir()+"custom";
                    path = path + File.separator + new File(out_file).getName();
                    new File(path).mkdirs();
                    exportFactory.setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
                    exportFactory.setParameter(JRHtmlExporterParameter.IMAGES_URI,ServiceDeskUtil.getInstance().getScheme()+"://"+ ServiceDeskUtil.getInstance().getSDWebUrl() + "/custom/" + new File(out_file).getName() + "/");
                }
                else {
                    exportFactory = new JRHtmlExporter();
                    ((JRHtmlExporter)exportFactory).setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
                    ((JRHtmlExporter)exportFactory).setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
                }
                exportFactory.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
                exportFactory.setParameter(JRExporterParameter.JASPER_PRINT, print);
                if((ReportUtil.getInstance().getReportSettingVariables().get("removeTitle").toString()).equals("true") && prop.getProperty("module") == null) {
                    JROriginExporterFilter ex =  new JROriginExporterFilter();
                    ex.addOrigin(new JROrigin(BandTypeEnum.TITLE));
                    exportFactory.setParameter(JRExporterParameter.FILTER, ex);
                }
                // The export runs through ReportStabilityUtil, paired with the restriction applied
                // at the start.
                ReportStabilityUtil.getInstance().exportReport(userId, exportFactory);
            }
            catch (Exception e) {
                throw e;
            }
            finally {
                if(virtualizer != null) {
                    virtualizer.cleanup();
                    map.remove("REPORT_VIRTUALIZER");
                }
                if (!isConnClosed && conn != null && !conn.isClosed()) {
                    DBUtilities.getInstance().closeConnection(conn);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            ReportStabilityUtil.getInstance().endReportOperation(userId);
        }
        return out_file;
    }

    private String resolveInsideDir(String baseDir, String name) throws Exception {
        // Resolves both paths canonically and throws "Invalid report file" unless the target lies
        // below the base directory: "12.jasper" passes, "../x.jasper" does not. The returned path
        // is the plain join, not the canonical form.
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new Exception("Invalid report file");
        }
        return baseDir + File.separator + name;
    }

    private String getSummaryMainQuery(Locale locale, boolean useAlias) throws Exception {
        // Builds the summary main SQL: the module's main columns plus criteria columns are joined,
        // each selected as MAX(column) under its display name, and grouped by the param column.
        // Stored criteria and the date filter go into the WHERE clause, custom criteria from the
        // join rows are appended and "BINARY " is removed.
        String query = null;
        Long module_id = getModuleID();
        if (module_id == null) {
            throw new Exception("No module selected !!!");
        }
        ArrayList criteriaDetails = getCriteriaDetails();
        // Count of stored criteria before the temporary date criteria are added; the finally block
        // trims the list back to it.
        int storedCriteriaCount = criteriaDetails != null ? criteriaDetails.size() : 0;
        Long dateFilterColumn = getDateFilterColumn();
        String filter_type = null;
        String preDateFilterType = getPreDateFilterType();
        ArrayList columnIds = ReportUtil.getInstance().getMainReportColumnIds(module_id, false);
        ArrayList cri_ids = getCriteriaColumnIds();
        columnIds = append(columnIds, cri_ids);
        if (dateFilterColumn != null) {
            // Predefined filters become yyyy-MM-dd strings of the range ends; custom filters use
            // long strings from getDateLongValue. Criteria 25 is greater-or-equal and 24
            // less-or-equal, as named.
            if ("predefined".equals(preDateFilterType)) {
                filter_type = ReportUtil.getInstance().getDateFilterTypeName(new Long(getDateFilterType()));
                filter_type = filter_type.toLowerCase().replaceAll(" ", "_"); 
                ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);
                CriteriaDetails cds = new CriteriaDetails();
                cds.columnID = dateFilterColumn;
                cds.criteriaID = "25";
                cds.criteriaName = "greater or equal";
                cds.value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(new Long(ht.get(0).toString()).longValue()));
                cds.matchType = "and";
                criteriaDetails.add(cds);
                cds = new CriteriaDetails();
                cds.columnID = dateFilterColumn;
                cds.criteriaID = "24";
                cds.criteriaName = "less or equal";
                cds.value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(new Long(ht.get(1).toString()).longValue()));
                cds.matchType = "and";
                criteriaDetails.add(cds);
            }
            else {
                CriteriaDetails cds = new CriteriaDetails();
                cds.columnID = dateFilterColumn;
                cds.criteriaID = "25";
                cds.criteriaName = "greater or equal";
                cds.value = ReportUtil.getInstance().getDateLongValue(getPreFromDate());
                cds.matchType = "and";
                criteriaDetails.add(cds);
                cds = new CriteriaDetails();
                cds.columnID = dateFilterColumn;
                cds.criteriaID = "24";
                cds.criteriaName = "less or equal";
                cds.value = ReportUtil.getInstance().getDateLongValue(getPreToDate(),"DayEnd");
                cds.matchType = "and";
                criteriaDetails.add(cds);
            }
        }
        if (dateFilterColumn != null && !columnIds.contains(dateFilterColumn)) {
            columnIds.add(dateFilterColumn);
        }
        Vector joinTables = new CustomReportDBParser().getJoinTables(module_id, columnIds);
        // Row 0 of the join tables is the base table; each later row whose CRITERIA holds an "="
        // adds a join, and getJoin returns null for the others.
        Row td = (Row)joinTables.get(0);
        Table base_table = new Table(td.get("TABLE_NAME").toString(),td.get("TABLE_ALIAS").toString());
        SelectQueryImpl sql = new SelectQueryImpl(base_table);
        int len = joinTables.size();
        Join join1 = null;
        for (int j = 1; j < len; j++) {
            join1 = getJoin(joinTables, j);
            if (join1 != null) {
                sql.addJoin(join1);
            }
        }
        try {
        if (criteriaDetails != null && criteriaDetails.size() > 0) {
            Criteria cri = null;
            if (cri_ids.size() > 0) {
                cri = setCriteria1(module_id, locale, cri_ids);
            }
            if (cri != null) {
                sql.setCriteria(cri);
            }
        }
        } finally {
            // The date criteria added above serve this query only and are taken back out of the
            // stored per-user list.
            while (criteriaDetails != null && criteriaDetails.size() > storedCriteriaCount) {
                criteriaDetails.remove(criteriaDetails.size() - 1);
            }
        }
        HashMap ct = ReportUtil.getInstance().getSummaryColumnTableDetails(columnIds, module_id, locale);
        TableColumn tc = null;
        len = columnIds.size();
        HashMap hpid = getParamHeaderColumnID();
        String param_id = (String) hpid.get("PARAM_COLUMN");
        ReportUtil.getInstance().getActiveDBServer();
        for (int j = 0; j < len; j++) {
            // Columns without table details are left out of the select list.
            tc = (TableColumn)ct.get(new Long(columnIds.get(j).toString()));
            if (tc != null) {
                if (useAlias) {
                    sql.addSelectColumn(new Column(tc.tableAlias,tc.columnName, tc.columnAlias));
                }
                else {
                    Column cc = new Column(tc.tableAlias, tc.columnName, tc.displayName);
                    // maximum() wraps the column in MAX; name and alias are set again on the
                    // wrapper so the select list shows the display name.
                    cc = cc.maximum();
                    cc.setColumnName(tc.columnName);
                    cc.setColumnAlias(tc.displayName);
                    sql.addSelectColumn(cc);
                }
            }
        }
        // Grouping by the param column gives one row per param value.
        if (param_id != null) {
            tc = (TableColumn)ct.get(new Long(param_id));
            if (tc != null) {
                List list = new ArrayList(1);
                list.add(new Column(tc.tableAlias, tc.columnName));
                GroupByClause gbc = new GroupByClause(list);
                sql.setGroupByClause(gbc);
            }
        }
        // alterCustomReportSQL returns the query unchanged here; as a public method it can be
        // overridden.
        alterCustomReportSQL(sql, userId);
        query = RelationalAPI.getInstance().getSelectSQL(sql);
        // Custom criteria from all join rows are concatenated in order and appended through
        // appendQuery.
        String customCriteria = null;
        len = joinTables.size();
        for (int i = 0; i < len; i++) {
            td = (Row)joinTables.get(i);
            if (td.get("CUSTOM_CRITERIA") != null) {
                if (customCriteria == null) {
                    customCriteria = (String)td.get("CUSTOM_CRITERIA");
                }
                else {
                    customCriteria = customCriteria + (String)td.get("CUSTOM_CRITERIA");
                }
            }
        }
        if (customCriteria != null) {
            query = appendQuery(query, customCriteria);
        }
        query = query.replaceAll("BINARY ", "");
        return query;
    }

    // Turns ${P_fromdate} / ${P_todate} placeholders into _P_..._ tokens and substitutes the given dates.
    private String replaceDate(String chartQuery, ArrayList ht) {
        // Every '{', '}' and '$' in the query is replaced, not only those in placeholders.
        // "$P{fromdate}" becomes "_P_fromdate_" and then the from value of ht; the to value
        // replaces "_P_todate_" the same way.
        chartQuery = chartQuery.replace('{', '_');
        chartQuery = chartQuery.replace('}', '_');
        chartQuery = chartQuery.replace('$', '_');
        chartQuery = chartQuery.replaceAll("_P_fromdate_", ht.get(0).toString());
        chartQuery = chartQuery.replaceAll("_P_todate_", ht.get(1).toString());
        return chartQuery;
    }

    /**
     * Re-exports the stored JasperPrint of the last interactive run as HTML to report_file: one
     * page, PAGE_INDEX or 0, unless EXPORT_ALL_PAGES is present. The page count is refreshed from
     * the print.
     */
    public String getPage(HttpServletRequest req, Properties prop) throws Exception {
        String out_file = prop.getProperty("report_file");
        
        JRVirtualizer virtualizer = null;
       try {
           ReportStabilityUtil.getInstance().applyReportStabilityRestriction(userId, ReportStabilityUtil.Operation.EXPORT_REPORT, false);

           virtualizer = getVirtualizer();
           // The thread virtualizer is set before the print is read back so its pages can be
           // restored, and cleared in finally.
           JRVirtualizationHelper.setThreadVirtualizer(virtualizer);
           JasperPrint print = ReportUtil.getInstance().restoreJasperPrintObjectFromFile(userId);
           if (print == null) {
               throw new Exception("Unable to generate html file!!!");
           }
           noOfPages = print.getPages().size();
           JRHtmlExporter exportFactory = new JRHtmlExporter();
           int page_index = 0;
           if (prop.getProperty("EXPORT_ALL_PAGES") != null) {
               // to generate all the pages following setparameter is not set
           } else {
               if (prop.getProperty("PAGE_INDEX") != null) {
                   page_index = Integer.parseInt(prop.getProperty("PAGE_INDEX"));
               }
               
               // PAGE_INDEX is set only when the print has pages.
               if(noOfPages > 0){
                              exportFactory.setParameter(JRExporterParameter.PAGE_INDEX, page_index);
               }
               
           }
           exportFactory.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
           exportFactory.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
           exportFactory.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
           exportFactory.setParameter(JRExporterParameter.JASPER_PRINT, print);
           ReportStabilityUtil.getInstance().exportReport(userId, exportFactory);
           return out_file;
       } finally {
           if (virtualizer != null) {
               virtualizer.cleanup();
               JRVirtualizationHelper.clearThreadVirtualizer();
           }
           ReportStabilityUtil.getInstance().endReportOperation(userId);
       }
    }
    
    public String export(String exportFileType) throws Exception {
        JRVirtualizer virtualizer = null;
        try {

            ReportStabilityUtil.getInstance().applyReportStabilityRestriction(userId, ReportStabilityUtil.Operation.EXPORT_REPORT, false);

            virtualizer = getVirtualizer();
            JRVirtualizationHelper.setThreadVirtualizer(virtualizer);
            JasperPrint print = ReportUtil.getInstance().restoreJasperPrintObjectFromFile(userId);
            String out_file = (String) ReportUtil.getInstance().getUserReportProperties(userId+"_out_file");
            if (print == null) {
                throw new Exception("Unable to generate html file!!!");
            }

            Object exportFactory = null;
            if ("PDF".equals(exportFileType)) {
                out_file = out_file.substring(0,out_file.length() - 4) + "pdf";
                exportFactory = new JRPdfExporter();
                ((JRExporter)exportFactory).setParameter(JRPdfExporterParameter.PDF_JAVASCRIPT, "this.zoom = 80;");
            } else if ("XLS".equals(exportFileType)) {
                out_file = out_file.substring(0,out_file.length() - 4) + "xls";
                exportFactory = new JExcelApiExporter();
                ((JRExporter)exportFactory).setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
                ((JRExporter)exportFactory).setParameter(JExcelApiExporterParameter.MAXIMUM_ROWS_PER_SHEET, 65535);

            } else if ("CSV".equals(exportFileType)) {
                out_file = out_file.substring(0,out_file.length() - 4) + "csv";
                exportFactory = new JRCsvExporter();
                ((JRExporter)exportFactory).setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
                
            } else if ("RTF".equals(exportFileType)) {
                out_file = out_file.substring(0,out_file.length() - 4) + "rtf";
                exportFactory = new JRRtfExporter();
            } else if ("TEXT".equals(exportFileType)) {
                out_file = out_file.substring(0,out_file.length() - 4) + "txt";
                exportFactory = new JRTextExporter();
            } else if ("XML".equals(exportFileType)) {
                out_file = out_file.substring(0,out_file.length() - 4) + "xml";
                exportFactory = new JRXmlExporter();
            } else if ("HTML".equals(exportFileType) || "INLINEHTML".equals(exportFileType)) {
                exportFactory = new JRHtmlExporter();
                ((JRExporter)exportFactory).setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
                ((JRExporter)exportFactory).setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
                String path = com.adventnet.servicedesk.server.utils.SDDataManager.getInstance().getRootDir()+"custom";
                path = path + File.separator + new File(out_file).getName();
                new File(path).mkdirs();
                ((JRExporter)exportFactory).setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
                ((JRExporter)exportFactory).setParameter(JRHtmlExporterParameter.IMAGES_URI,ServiceDeskUtil.getInstance().getScheme()+"://"+  ServiceDeskUtil.getInstance().getSDWebUrl() + "/custom/" + new File(out_file).getName() + "/");
                
            }
            // Unlike the previews, the title band is filtered whenever removeTitle is "true".
            if((ReportUtil.getInstance().getReportSettingVariables().get("removeTitle").toString()).equals("true")) {
                JROriginExporterFilter ex =  new JROriginExporterFilter();
                ex.addOrigin(new JROrigin(BandTypeEnum.TITLE));
                ((JRExporter)exportFactory).setParameter(JRExporterParameter.FILTER, ex);
            }
            ((JRExporter)exportFactory).setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
            ((JRExporter)exportFactory).setParameter(JRExporterParameter.JASPER_PRINT, print);
            ReportStabilityUtil.getInstance().exportReport(userId, ((JRExporter)exportFactory));
            return out_file;
        } finally {
            if (virtualizer != null) {
                virtualizer.cleanup();
                JRVirtualizationHelper.clearThreadVirtualizer();
            }
            ReportStabilityUtil.getInstance().endReportOperation(userId);
        }
    }

    /**
     * Returns the CHART_QUERY of a saved report; null when the DataObject has no CustomReportQuery
     * table, and "Query not found !!!" when the table is there without rows.
     */
    private String getChartQuery(Long reportId) throws Exception {
        String query = null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportQuery"));
        sql.addSelectColumn(new Column("CustomReportQuery","REPORTID"));
        sql.addSelectColumn(new Column("CustomReportQuery","CHART_QUERY"));
        Column column1 = new Column("CustomReportQuery","REPORTID");
        Criteria cri = new Criteria(column1, reportId, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        DataObject dObject = ResourcesUtil.getInstance().get(sql);
        if (dObject.containsTable("CustomReportQuery")) {
            Iterator it = dObject.getRows("CustomReportQuery");
            if (!it.hasNext()) {
                throw new Exception("Query not found !!!");
            }
            Row userRow = (Row) it.next();
            query = (String)userRow.get("CHART_QUERY");
        }
        return query;
    }

    /**
     * <p> This method will return a <code>hashtable</code> of sub report IDs vs their equivalent query </p>
     * @return <code>Hashtable</code> containing sub module id and its equivalent query.
     * @throws Exception if module id or sub module ids are not set.
     */
    private Hashtable getSummarySubQuery(Locale locale, boolean useAlias) throws Exception
    {
        // Each entry is keyed by the Long sub report ID. Sub reports with no columns get no entry;
        // the WHERE clause uses only the criteria on that sub report's own columns, through
        // getCriteriaIds and setCriteria1.
        Hashtable qry = new Hashtable();
        Long module_id = this.getModuleID();
        if (module_id == null) {
            throw new Exception("No module selected !!!");
        }

        Long subreportIds[] = this.getSubReportIds();
        if ( subreportIds != null)
        {
            int size = subreportIds.length;
            ArrayList columnIds = null;
            Join join1 = null;
            for (int i = 0; i < size; i++) {
                // The column IDs of one sub report decide both its join tables and its select
                // list.
                columnIds = ReportUtil.getInstance().getSubReportColumnIds(subreportIds[i]);
				if ( (columnIds != null) && (columnIds.size() != 0) ) {
                    Vector joinTables = new CustomReportDBParser().getJoinTables(module_id, columnIds);
		    
		    		/* Fetching base table details */
                    Row td = (Row) joinTables.get(0);
                    Table base_table = new Table(td.get("TABLE_NAME").toString(), td.get("TABLE_ALIAS").toString());
					SelectQueryImpl sql = new SelectQueryImpl(base_table);
					
                    int len = joinTables.size();
                    for (int j = 1; j < len; j++){
                        join1 = getJoin(joinTables,j);
	    				if (join1 != null)
	        				sql.addJoin(join1);
					}
					
					/* Setting criterias */
					ArrayList criteriaDetails = getCriteriaDetails();
					if (criteriaDetails != null && criteriaDetails.size() > 0) {
						ArrayList crid = getCriteriaIds(columnIds);
						if (crid.size() > 0) {
							Criteria crit = setCriteria1(module_id, locale, crid); 
							sql.setCriteria(crit);
						}
                    }
					
					/* Adding select columns of a submodule */
                    HashMap ct = ReportUtil.getInstance().getColumnTableDetails(module_id,columnIds,locale);
                    TableColumn tc = null;
                    len = columnIds.size();
                    for (int j = 0; j < len; j++) {
                        tc = (TableColumn) ct.get(new Long(columnIds.get(j).toString()));
                        if (tc != null){
                            if (useAlias) {
                                sql.addSelectColumn(new Column(tc.tableAlias,tc.columnName,tc.columnAlias));
                            } else {
								sql.addSelectColumn(new Column(tc.tableAlias,tc.columnName,tc.displayName));
							}							
                        }
                    }
					// The SQL text, not the query object, is stored for each sub report.
					qry.put(subreportIds[i], RelationalAPI.getInstance().getSelectSQL(sql));
                }
            } // end of for
        } else {
            throw new Exception("No sub module selected !!!");
        }
        return qry;
    }
	
	/**
	 * Must be set before getQuery for the longtodate wrapping to happen.
	 */
	public void setRetainDateFormat(boolean retainDateFormat) {
		this.retainDateFormat = retainDateFormat;
	}
	
	/**
	 * Returns the criteria column IDs that appear in columnIds, in criteria order and with repeats
	 * kept.
	 */
	private ArrayList getCriteriaIds(ArrayList columnIds) throws Exception {
		ArrayList v = new ArrayList();
		ArrayList criteriaDetails = this.getCriteriaDetails();
		int size = criteriaDetails.size(); 
		CriteriaDetails crid = null;
		for(int i=0;i<size;i++)
		{
			crid = (CriteriaDetails)criteriaDetails.get(i);
            if (crid != null && columnIds.contains(crid.columnID))
                v.add(crid.columnID);
		}
		return v;
	}
	
	/**
	 * Report query without API output, through getQuery(locale, isCustomView, false, false).
	 */
	public Hashtable getQuery(Locale locale, boolean isCustomView) throws Exception {
		return getQuery(locale, isCustomView, false, false);
	}
	
	public Hashtable getQuery(Locale locale, boolean isCustomView, boolean isFromAPI) throws Exception {
		return getQuery(locale, isCustomView, isFromAPI, false);
	}

    public Hashtable getQuery(Locale locale, boolean isCustomView, boolean isFromAPI, boolean isOldCustomView) throws Exception {

        // Builds the report SQL for the stored design and returns a Hashtable with report_query,
        // select_query_object, chart_query when a chart is stored outside custom views, and
        // multivalue entries for API calls. It also sets hrefids and rquery. Columns needed by
        // criteria, the date filter, the chart, hyperlinks and sorting are added so the join
        // tables cover them.
        System.currentTimeMillis();
        Hashtable qry = new Hashtable(2);

        Long module_id = getModuleID();
        if (module_id == null) {
            throw new Exception("No module selected !!!");
        }
        Long[] display_cols = getDisplayColumnList();
        Long matrixGroup1 = this.getMatrixGroup1();
        Long matrixGroup2 = this.getMatrixGroup2();
        Long matrixGroup3 = this.getMatrixGroup3();
        Long matrixCountColumn = this.getMatrixCountColumn();
        Long matrixDateColumn = this.getMatrixDateColumn();
        if (display_cols == null) {
            // With no display list, an advanced matrix builds its columns from the matrix
            // settings, shifting groups when values are missing. With count and date unset, group
            // 2 becomes the count, group 3 the date and both groups -1: [g1, -1, -1, g2, g3]. With
            // only the date unset, the date takes the count, the count takes group 3 and group 3
            // takes group 2.
            if (matrixGroup1 != null && "advanced".equals(this.getMatrixReportType())) {
                if (matrixCountColumn == null && matrixDateColumn == null) {
                    matrixCountColumn = matrixGroup2;
                    matrixDateColumn = matrixGroup3;
                    matrixGroup2 = new Long(-1L);
                    matrixGroup3 = new Long(-1L);
                } else if (matrixDateColumn == null) {
                    matrixDateColumn = matrixCountColumn;
                    matrixCountColumn = matrixGroup3;
                    matrixGroup3 = matrixGroup2;
                    matrixGroup2 = new Long(-1L);
                }

                display_cols = new Long[5];
                display_cols[0] = matrixGroup1;
                display_cols[1] = matrixGroup2;
                display_cols[2] = matrixGroup3;
                display_cols[3] = matrixCountColumn;
                display_cols[4] = matrixDateColumn;
            } else {
                // A simple matrix uses top, left and summary columns in that order.
                display_cols = new Long[3];
                display_cols[0] = this.getSimpleTopColumn();
                display_cols[1] = this.getSimpleLeftColumn();
                display_cols[2] = this.getSimpleMatrixCountColumn();

                // When the summary column is missing or the same Long object as the left column,
                // the left column would be summarized; a String-typed left column is rejected with
                // a ReportException carrying a localized message.
                if (display_cols[1] != null && (display_cols[2] == null || display_cols[1] == display_cols[2])) {
                    HashMap colDetails = ReportUtil.getInstance().getColumnDetails(new Long(module_id.longValue()), locale);
                    ColumnData summary_col = (ColumnData) colDetails.get(display_cols[1]);
                    if (summary_col.DATA_TYPE.equalsIgnoreCase("java.lang.String")) {
                        ResourceBundle bnd = ResourcesUtil.getInstance().getResourceBundle(locale);
                        String msg = bnd.getString("sdp.report.summary.column.string");
                        throw new ReportException(msg, ReportException.ERRORCODE_REPORT_SUMMARIZATION_FIELD_STRING);
                    }
                }
            }
        }

        Join join1 = null;
        ArrayList disp_cols = convert2Array(display_cols);

        Long tabular_group_column = this.getTabularGroupColumn();
        if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column)) {
            if (!disp_cols.contains(tabular_group_column)) {
                disp_cols.add(tabular_group_column);
            }
        }

        Long dateFilterColumn = this.getDateFilterColumn();
        String preDateFilterType = this.getPreDateFilterType();
        ArrayList dateCriteriaList = null;
        // Custom views skip the date filter. A custom range drops each bound whose value is an
        // empty string, so a range with only a start adds one criterion.
        if (dateFilterColumn != null && !isCustomView) {
            dateCriteriaList = new ArrayList();
            if ("predefined".equals(preDateFilterType)) {
                String filter_type = ReportUtil.getInstance().getDateFilterTypeName(new Long(this.getDateFilterType()));
                filter_type = filter_type.toLowerCase().replaceAll(" ", "_");
                ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);
                CriteriaDetails cds1 = new CriteriaDetails();
                cds1.columnID = dateFilterColumn;
                cds1.criteriaID = "25";
                cds1.criteriaName = "greater or equal";
                cds1.value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(new Long(ht.get(0).toString()).longValue()));
                cds1.matchType = "and";
                dateCriteriaList.add(cds1);

                CriteriaDetails cds2 = new CriteriaDetails();
                cds2.columnID = dateFilterColumn;
                cds2.criteriaID = "24";
                cds2.criteriaName = "less or equal";
                cds2.value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(new Long(ht.get(1).toString()).longValue()));
                cds2.matchType = "and";
                dateCriteriaList.add(cds2);
            } else {
                CriteriaDetails cds1 = new CriteriaDetails();
                cds1.columnID = dateFilterColumn;
                cds1.criteriaID = "25";
                cds1.criteriaName = "greater or equal";
                cds1.value = ReportUtil.getInstance().getDateLongValue(this.getPreFromDate());
                cds1.matchType = "and";
                if (!cds1.value.equals("")) {
                    dateCriteriaList.add(cds1);
                }

                CriteriaDetails cds2 = new CriteriaDetails();
                cds2.columnID = dateFilterColumn;
                cds2.criteriaID = "24";
                cds2.criteriaName = "less or equal";
                cds2.value = ReportUtil.getInstance().getDateLongValue(this.getPreToDate(), "DayEnd");
                cds2.matchType = "and";
                if (!cds2.value.equals("")) {
                    dateCriteriaList.add(cds2);
                }
            }
        }

        ArrayList criteriaDetails = this.getCriteriaDetails();
        ArrayList joinRequireSMList = new ArrayList();
        if (criteriaDetails != null && criteriaDetails.size() > 0) {
            ArrayList criteriaColumnIds = this.getCriteriaColumnIds();
            // API calls collect the submodule of each criteria column into joinRequireSMList.
            if (isFromAPI) {
                DataObject dObject = ReportUtil.getInstance().getAllReportColumnDetails(module_id);
                Criteria requireJoincr = new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), criteriaColumnIds.toArray(), QueryConstants.IN);
                Iterator smListItr = dObject.getRows("ReportColumnDetails", requireJoincr);
                while (smListItr.hasNext()) {
                    Row rcd = (Row) smListItr.next();
                    joinRequireSMList.add((Long) rcd.get("SUBMODULE_ID"));
                }
            }
            disp_cols = append(disp_cols, criteriaColumnIds);
        }

        if (dateFilterColumn != null && !disp_cols.contains(dateFilterColumn)) {
            disp_cols.add(dateFilterColumn);
        }

        HashMap chartProperties = this.getChartProperties();
        // Chart columns are added to the column list so the joins cover them, even when they are
        // not displayed.
        if (chartProperties != null && chartProperties.size() > 0 && !isCustomView) {
            long chartType = Long.parseLong(chartProperties.get("chartType").toString());
            Long column = null;
            if ((chartType >= 1L && chartType <= 3L)
                    || chartType == 14L) {
                column = (Long) chartProperties.get("group_column");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("data_column");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType >= 4L && chartType <= 9L) {
                column = (Long) chartProperties.get("barXGroup1");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("barXGroup2");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("barYCountColumn");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 10L) {
                column = (Long) chartProperties.get("lineXDate");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("lineXGroup");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 11L) {
                column = (Long) chartProperties.get("timeXDate");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("timeXGroup");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("timeYCountColumn");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 12L) {
                column = (Long) chartProperties.get("areaXDate");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("areaXGroup");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 13L) {
                column = (Long) chartProperties.get("stepXGroup1");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("stepXGroup2");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("stepYCountColumn");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            }
        }

        // hrefids is replaced here; concat later removes from it the IDs that are already display
        // columns.
        this.hrefids = ReportUtil.getInstance().getHrefColumnIDs(disp_cols, module_id);
        if (this.hrefids.size() > 0) {
            disp_cols = append(disp_cols, hrefids);
        }

        ArrayList sortCols = this.getTabularOrder();
        int size = sortCols != null ? sortCols.size() : 0;
        // Sort entries, including -1 placeholders from getTabularOrder, are added to the column
        // list so their tables are joined.
        if (size > 0) {
            if (isFromAPI) {
                DataObject dObject = ReportUtil.getInstance().getAllReportColumnDetails(module_id);
                Criteria requireJoincr = new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), sortCols.toArray(), QueryConstants.IN);
                Iterator smListItr = dObject.getRows("ReportColumnDetails", requireJoincr);
                while (smListItr.hasNext()) {
                    Row rcd = (Row) smListItr.next();
                    joinRequireSMList.add((Long) rcd.get("SUBMODULE_ID"));
                }
            }
            for (int i = 0; i < size; i++) {
                if (!disp_cols.contains(sortCols.get(i))) {
                    disp_cols.add(sortCols.get(i));
                }
            }
        }

        // The join tables are derived from every column collected above, in that order.
        Vector joinTables = new CustomReportDBParser().getJoinTables(module_id, disp_cols);

        String dbserver = ReportUtil.getInstance().getActiveDBServer();

        Row td = (Row) joinTables.get(0);
        Table base_table = new Table(td.get("TABLE_NAME").toString(), td.get("TABLE_ALIAS").toString());
        SelectQueryImpl sql = new SelectQueryImpl(base_table);

        int len = joinTables.size();
        for (int i = 1; i < len; i++) {
            join1 = this.getJoin(joinTables, i);
            if (join1 != null) {
                sql.addJoin(join1);
            }
        }

        // setCriteria combines the stored criteria and the date criteria into one Criteria, null
        // when there are none.
        Criteria cri = setCriteria(module_id, locale, dateCriteriaList, isCustomView, isOldCustomView);
        sql.setCriteria(cri);

        if (!isCustomView) {
            sql = this.alterCustomReportSQL(sql, userId);
        }

        // The chart query is cloned before select and sort columns are added, so it shares the
        // joins and criteria but starts with no select list.
        SelectQueryImpl sql_chart = (SelectQueryImpl) sql.clone();
        HashMap gc = null;
        if ((tabular_group_column != null && !new Long(-1L).equals(tabular_group_column))
                || (sortCols != null && sortCols.size() > 0)) {

            size = sortCols != null ? sortCols.size() : 0;
            if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column)) {
                size++;
            }

            // cols lists the group column first and then every sort entry, so one column details
            // lookup covers both.
            Long[] cols = new Long[size];
            int startIndex = 0;
            if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column)) {
                cols[startIndex++] = tabular_group_column;
            }
            if (sortCols != null && sortCols.size() > 0) {
                for (int i = 0; i < sortCols.size(); i++) {
                    cols[startIndex++] = (Long) sortCols.get(i);
                }
            }

            if (size > 0) {
                gc = ReportUtil.getInstance().getColumnTableDetails(module_id, cols, locale);
            }
        }
        // The group column is selected and sorted first, aliased by its display name, or by its
        // column alias in custom views.
        if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column) && gc != null && gc.size() > 0) {
            TableColumn gcol = (TableColumn) gc.get(tabular_group_column);
            Column col = new Column(gcol.tableAlias, gcol.columnName);
            col.setColumnName(gcol.columnName);
            if (isCustomView) {
                col.setColumnAlias(gcol.columnAlias);
            } else {
                col.setColumnAlias(gcol.displayName);
            }
            sql.addSelectColumn(col);

            col.setColumnName(gcol.columnName);
            if (isCustomView) {
                col.setColumnAlias(gcol.columnAlias);
            } else {
                col.setColumnAlias(gcol.displayName);
            }
            sql.addSortColumn(new SortColumn(col, true));
        }
        size = sortCols != null ? sortCols.size() : 0;
        if (size > 0) {
            TableColumn scol = null;
            for (int i = 0; i < size; i++) {
                scol = (TableColumn) gc.get((Long) sortCols.get(i));
                if (scol != null) {
                    Column sortCol = new Column(scol.tableAlias, scol.columnName);
                    sortCol.setColumnName(scol.columnName);
                    sortCol.setTableAlias(scol.tableAlias);
                    // Sort columns already in the sort list, such as the group column, are not
                    // added again.
                    if (!this.isSortColumnAlreadyAdded(sql, sortCol)) {
                        sql.addSortColumn(new SortColumn(sortCol, true));
                    }
                }
            }
        }
        // Matrix reports with a first group are sorted by the matrix date column.
        if (matrixGroup1 != null) {
            HashMap mdate = ReportUtil.getInstance().getColumnTableDetails(module_id, new Long[]{this.getMatrixDateColumn()}, locale);
            if (mdate.size() > 0) {
                TableColumn scol = (TableColumn) mdate.get(this.getMatrixDateColumn());
                if (scol != null) {
                    sql.addSortColumn(new SortColumn(new Column(scol.tableAlias, scol.columnName), true));
                }
            }
        }
        // concat puts the remaining hyperlink IDs ahead of the display columns and removes from
        // hrefids every ID already displayed.
        Long[] tmp_cols = this.concat(display_cols, hrefids);

        HashMap ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp_cols, locale);

        disp_cols = convert2Array(tmp_cols);
        TableColumn tc = null;
        len = disp_cols.size();
        ArrayList dateCols = null;

        Vector multiValueColumnIds = new Vector();
        Hashtable multiValueColumnHash = new Hashtable();
        Vector multiValueColumnDetails = new Vector();
        if (retainDateFormat) {
            dateCols = new ArrayList();
        }
        for (int i = 0; i < len; i++) {
            tc = (TableColumn) ct.get((Long) disp_cols.get(i));
            if (tc != null) {
                // API columns with an API display name are not selected here; their IDs and column
                // text go to getAPIReportSQLDetails to become aggregate functions.
                if (isFromAPI && tc.apiDisplayName != null) {
                    multiValueColumnIds.add(((Long) disp_cols.get(i)));
                    multiValueColumnHash.put(disp_cols.get(i).toString(), new Column(tc.tableAlias, tc.columnName).toString());
                } else {
                    if (isCustomView) {
                        sql.addSelectColumn(new Column(tc.tableAlias, tc.columnName, tc.columnAlias));
                    } else if ("java.lang.Boolean".equals(tc.dataType)) {
                        sql.addSelectColumn(new Column(tc.tableAlias, tc.columnName, tc.displayName));
                    } else {
                        sql.addSelectColumn(new Column(tc.tableAlias, tc.columnName, tc.displayName));
                    }
                    if (retainDateFormat && "java.util.Date".equals(tc.dataType)) {
                        dateCols.add(tc.tableAlias + "." + tc.columnName);
                    }
                }
            }
        }

        multiValueColumnDetails.add(multiValueColumnIds);
        multiValueColumnDetails.add(multiValueColumnHash);

        if (chartProperties != null && chartProperties.size() > 0 && !isCustomView) {
            long chartType = Long.parseLong(chartProperties.get("chartType").toString());
            Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
            // def_value is the localized replace-null text with single quotes removed, or "NA"
            // when the setting is missing; numeric columns switch it to "0" below.
            String def_value = (String) fld.get("replace_null_as");
            if (def_value == null) {
                def_value = "NA";
            }
            try {
                SDResourceBundle bnd = new SDResourceBundle(locale);
                def_value = bnd.getString(def_value);
                def_value = def_value.replaceAll("'", "");
            } catch (Exception e) {
            }
            if ((chartType >= 1L && chartType <= 3L)
                    || chartType == 14L) {
                Long group_column = (Long) chartProperties.get("group_column");
                Long data_column = (Long) chartProperties.get("data_column");
                String summary_by = (String) chartProperties.get("summary_by");
                if (data_column == null || data_column.longValue() == -1) {
                    data_column = group_column;
                }
                Long[] tmp = {group_column, data_column};

                ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp, locale);
                tc = (TableColumn) ct.get(data_column);
                boolean isNumericColumn = false;
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType)
                        || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType) || "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn = true;
                }
                // Pie chart query columns are 1 the measure and 2 the group, as generateChart
                // reads them. "count" counts the coalesced data column and groups by it; otherwise
                // it sums. Rows sort by the measure descending, or by the group ascending when it
                // is a date.
                if ("count".equals(summary_by)) {
                    sql_chart.addSelectColumn(this.getCoalesceFunction(tc, isNumericColumn, "COUNT", def_value));
                    sql_chart.addGroupByColumn(this.getCoalesceFunction(tc, isNumericColumn, null, def_value));
                } else {
                    sql_chart.addSelectColumn(this.getCoalesceFunction(tc, isNumericColumn, "SUM", def_value));
                }

                String order_by = " order by 1 desc";
                isNumericColumn = false;
                tc = (TableColumn) ct.get(group_column);
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType)
                        || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType) || "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn = true;
                    if ("java.util.Date".equals(tc.dataType)) {
                        order_by = " order by 2 asc";
                    }
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc, isNumericColumn, null, def_value));
                sql_chart.addGroupByColumn(this.getCoalesceFunction(tc, isNumericColumn, null, def_value));
                addMSPAggrigateColumn(sql, sql_chart);
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");
                tmpQry = tmpQry + order_by;
                qry.put("chart_query", tmpQry);
            } else if (chartType >= 4L && chartType <= 9L) {
                // Bar chart query columns are 1 the count, 2 group one and 3 group two; a missing
                // group two repeats group one. A date, Boolean or Long group-one column switches
                // the order to column 1 ascending, or column 2 for dates.
                Long barXGroup1 = (Long) chartProperties.get("barXGroup1");
                Long barXGroup2 = (Long) chartProperties.get("barXGroup2");
                Long barYCountColumn = (Long) chartProperties.get("barYCountColumn");
                String order_by = " order by 1 desc";
                if (barXGroup2 == null) {
                    barXGroup2 = barXGroup1;
                }
                Long[] tmp = {barXGroup1, barXGroup2, barYCountColumn};
                ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp, locale);
                tc = (TableColumn) ct.get(barYCountColumn);
                boolean isNumericColumn = false;
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType)
                        || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType) || "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn = true;
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc, isNumericColumn, "COUNT", def_value));
                sql_chart.addGroupByColumn(this.getCoalesceFunction(tc, isNumericColumn, null, def_value));

                boolean isNumericColumn1 = false;
                TableColumn tc1 = (TableColumn) ct.get(barXGroup1);
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType)
                        || "java.lang.Long".equals(tc1.dataType)) {
                    isNumericColumn1 = true;
                    def_value = "0";
                    order_by = " order by 1 asc";
                    if ("java.util.Date".equals(tc1.dataType)) {
                        order_by = " order by 2 asc";
                    }
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc1, isNumericColumn1, null, def_value));
                sql_chart.addGroupByColumn(this.getCoalesceFunction(tc1, isNumericColumn1, null, def_value));
                boolean isNumericColumn2 = false;
                TableColumn tc2 = (TableColumn) ct.get(barXGroup2);
                if (tc2 != null) {
                    if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType)
                            || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType) || "java.lang.Double".equals(tc2.dataType)) {
                        isNumericColumn2 = true;
                        def_value = "0";
                    }
                    sql_chart.addSelectColumn(this.getCoalesceFunction(tc2, isNumericColumn2, null, def_value));
                    // Group two is grouped with "1" as its null default, while its select uses
                    // def_value.
                    sql_chart.addGroupByColumn(this.getCoalesceFunction(tc2, isNumericColumn2, null, "1"));
                }
                addMSPAggrigateColumn(sql, sql_chart);
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                if ((chartType == 6L || chartType == 7L) && isNumericColumn1) {
                    // the first group column is numeric: rebuild GROUP BY from the plain columns
                    logger.log(Level.INFO, "isNumeric of GroupBy term is " + isNumericColumn1);
                    logger.log(Level.INFO, "Restructuring Query for Stacked Bar Chart (2D/3D)");
                    String groupByClause = "GROUP BY ";
                    List<Function> functionList = sql_chart.getGroupByColumns();
                    // The functions are unwrapped down to the inner Column: a group term like
                    // COALESCE(RTRIM(CAST(t.c AS NCHAR(30))), '0') becomes t.c, and the new clause
                    // replaces everything after GROUP BY.
                    tmpQry = tmpQry.split("GROUP BY")[0];
                    for (Function f : functionList) {
                        Object[] functionArgs = f.getFunctionArguments();
                        while (!functionArgs[0].getClass().getName().equals("com.adventnet.ds.query.Column")) {
                            functionArgs = ((Function) functionArgs[0]).getFunctionArguments();
                        }                        
                        groupByClause += ((Column) functionArgs[0]).getTableAlias() + ".";
                        groupByClause += ((Column) functionArgs[0]).getColumnName() + ", ";
                    }
                    groupByClause = groupByClause.substring(0, groupByClause.length() - 2);
                    logger.log(Level.INFO, "GroupBy Clause is : " + groupByClause);
                    tmpQry = tmpQry + groupByClause;
                    logger.log(Level.INFO, "tmpQry is : " + tmpQry);
                }
                tmpQry = tmpQry.replaceAll("BINARY ", "");
                tmpQry = tmpQry + order_by;
                qry.put("chart_query", tmpQry);
            } else if (chartType == 10L) {
                // Line chart query: column 1 the raw group column, column 2 the date and column 3
                // the group, both coalesced, sorted by date with no GROUP BY; generateChart counts
                // the rows.
                Long lineXDate = (Long) chartProperties.get("lineXDate");
                Long lineXGroup = (Long) chartProperties.get("lineXGroup");
                Long lineYCountColumn = lineXGroup;
                Long[] tmp = {lineXDate, lineXGroup, lineYCountColumn};

                ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp, locale);
                tc = (TableColumn) ct.get(lineYCountColumn);
                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName));

                TableColumn tc1 = (TableColumn) ct.get(lineXDate);
                sql_chart.addSortColumn(new SortColumn(tc1.tableAlias, tc1.columnName, true));

                boolean isNumericColumn1 = false;
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType)
                        || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType) || "java.lang.Double".equals(tc1.dataType)) {
                    def_value = "0";
                    isNumericColumn1 = true;
                }
                TableColumn tc2 = (TableColumn) ct.get(lineXGroup);
                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType)
                        || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType) || "java.lang.Double".equals(tc2.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc1, isNumericColumn1, null, def_value));
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc2, isNumericColumn2, null, def_value));
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");
                qry.put("chart_query", tmpQry);
            } else if (chartType == 11L) {
                // Time series query: column 1 the count column, column 2 the date and column 3 the
                // group, sorted by date.
                Long timeXDate = (Long) chartProperties.get("timeXDate");
                Long timeXGroup = (Long) chartProperties.get("timeXGroup");
                Long timeYCountColumn = (Long) chartProperties.get("timeYCountColumn");
                Long[] tmp = {timeXDate, timeXGroup, timeYCountColumn};

                ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp, locale);
                tc = (TableColumn) ct.get(timeYCountColumn);
                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName));

                TableColumn tc1 = (TableColumn) ct.get(timeXDate);
                boolean isNumericColumn1 = false;
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType)
                        || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType) || "java.lang.Double".equals(tc1.dataType)) {
                    isNumericColumn1 = true;
                }
                sql_chart.addSortColumn(new SortColumn(tc1.tableAlias, tc1.columnName, true));

                TableColumn tc2 = (TableColumn) ct.get(timeXGroup);
                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType)
                        || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType) || "java.lang.Double".equals(tc2.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc1, isNumericColumn1, null, def_value));
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc2, isNumericColumn2, null, def_value));
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");
                qry.put("chart_query", tmpQry);
            } else if (chartType == 12L) {
                // Area charts use the same query shape as line charts, read from the area* keys.
                Long lineXDate = (Long) chartProperties.get("areaXDate");
                Long lineXGroup = (Long) chartProperties.get("areaXGroup");
                Long lineYCountColumn = lineXGroup;
                Long[] tmp = {lineXDate, lineXGroup, lineYCountColumn};

                ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp, locale);
                tc = (TableColumn) ct.get(lineYCountColumn);
                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName));

                TableColumn tc1 = (TableColumn) ct.get(lineXDate);
                boolean isNumericColumn1 = false;
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType)
                        || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType) || "java.lang.Double".equals(tc1.dataType)) {
                    isNumericColumn1 = true;
                    def_value = "0";
                }
                sql_chart.addSortColumn(new SortColumn(tc1.tableAlias, tc1.columnName, true));

                TableColumn tc2 = (TableColumn) ct.get(lineXGroup);
                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType)
                        || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType) || "java.lang.Double".equals(tc2.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc1, isNumericColumn1, null, def_value));
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc2, isNumericColumn2, null, def_value));

                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");
                qry.put("chart_query", tmpQry);
            } else if (chartType == 13L) {
                // Step chart query: COUNT of the count column, then group one and group two. Group
                // one is grouped as the raw column and group two through COALESCE with "1".
                Long stepXGroup1 = (Long) chartProperties.get("stepXGroup1");
                Long stepXGroup2 = (Long) chartProperties.get("stepXGroup2");
                Long stepYCountColumn = (Long) chartProperties.get("stepYCountColumn");
                if (stepXGroup2 == null) {
                    stepXGroup2 = stepXGroup1;
                }

                Long[] tmp = {stepXGroup1, stepXGroup2, stepYCountColumn};

                ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp, locale);
                tc = (TableColumn) ct.get(stepYCountColumn);
                boolean isNumericColumn1 = false;
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType)
                        || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType) || "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn1 = true;
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc, isNumericColumn1, "COUNT", def_value));

                TableColumn tc1 = (TableColumn) ct.get(stepXGroup1);
                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType)
                        || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType) || "java.lang.Double".equals(tc1.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addGroupByColumn(new Column(tc1.tableAlias, tc1.columnName, tc1.displayName), 0);
                TableColumn tc2 = (TableColumn) ct.get(stepXGroup2);
                boolean isNumericColumn3 = false;
                if (tc2 != null) {
                    if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType)
                            || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType) || "java.lang.Double".equals(tc2.dataType)) {
                        def_value = "0";
                        isNumericColumn3 = true;
                    }
                    sql_chart.addGroupByColumn(this.getCoalesceFunction(tc2, isNumericColumn3, null, "1"));
                }

                sql_chart.addSelectColumn(this.getCoalesceFunction(tc1, isNumericColumn2, null, def_value));
                if (tc2 != null) {
                    sql_chart.addSelectColumn(this.getCoalesceFunction(tc2, isNumericColumn3, null, def_value));
                }
                addMSPAggrigateColumn(sql, sql_chart);
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");
                qry.put("chart_query", tmpQry);
            }

        }

        // alterFinalReportSQL returns the query unchanged here and can be overridden.
        this.alterFinalReportSQL(sql, userId);
        qry.put("select_query_object", sql);
        // The report query text drops every "BINARY", not only "BINARY " with its space.
        rquery = RelationalAPI.getInstance().getSelectSQL(sql).replaceAll("BINARY", "");

        // API calls get the multivalue aggregate expressions and header maps; the database
        // function checks run for PostgreSQL and MSSQL.
        if (isFromAPI && !multiValueColumnDetails.isEmpty()) {
            List gcColList = sql.getGroupByColumns();
            boolean isgroupByAdded = false;
            if (gcColList != null && !gcColList.isEmpty()) {
                isgroupByAdded = true;
            }
            HashMap apiMap = getAPIReportSQLDetails(multiValueColumnDetails, locale, isgroupByAdded);
            String functionStr = (String) apiMap.get("multivalue_functions");
            qry.put("multivalue_functions", functionStr);
            qry.put("multivalue_columnHeader", (Hashtable) apiMap.get("multivalue_columnHeader"));
            qry.put("multivalue_columnRDT", (Hashtable) apiMap.get("multivalue_columnRDT"));
            qry.put("multicolumn_details", (Hashtable) apiMap.get("multicolumn_details"));

            if ("postgres".equals(dbserver)) {
                ReportUtil.getInstance().isPOSTGRESQLFunctionsAlreadyCreated();
            }
            if ("mssql".equals(dbserver)) {
                ReportUtil.getInstance().isSQLFunctionsAlreadyCreated();
            }
        }

        // Custom criteria from the join rows are appended to both the chart query and the report
        // query.
        String customCriteria = null;
        len = joinTables.size();
        for (int i = 0; i < len; i++) {
            td = (Row) joinTables.get(i);
            if (td.get("CUSTOM_CRITERIA") != null) {
                if (customCriteria == null) {
                    customCriteria = (String) td.get("CUSTOM_CRITERIA");
                } else {
                    customCriteria = customCriteria + (String) td.get("CUSTOM_CRITERIA");
                }
            }
        }

        if (customCriteria != null) {
            String chart_query = (String) qry.get("chart_query");
            if (chart_query != null) {
                qry.put("chart_query", this.appendQuery(chart_query, customCriteria));
            }

            rquery = this.appendQuery(rquery, customCriteria);
        }

        // Only when retainDateFormat is true: each date column is wrapped, "t.CREATED" becoming
        // "longtodate(t.CREATED)".
        if (retainDateFormat && dateCols.size() > 0) {
            String columnName;
            int date_cols_size = dateCols.size();
            for (int j = 0; j < date_cols_size; j++) {
                columnName = (String) dateCols.get(j);
                rquery = rquery.replaceAll(columnName, "longtodate(" + columnName + ")");
            }
        }

        len = disp_cols.size();
        for (int i = 0; i < len; i++) {
            tc = (TableColumn) ct.get(disp_cols.get(i));
            if (tc != null && !isCustomView) {
                // Outside custom views, a column reference followed by an underscore, such as
                // "t.FLAG_", is rewritten as "CAST(t.FLAG AS CHAR(1))".
                rquery = rquery.replaceAll(tc.tableAlias + "." + tc.columnName + "_", "CAST(" + tc.tableAlias + "." + tc.columnName + " AS CHAR(1))");
            }
        }

        String moduleName = ReportUtil.getInstance().getModuleName(this.getModuleID());
        String defaultValue = ReportUtil.getInstance().getReportSettingVariables().get("replace_null_as").toString();
        SDResourceBundle bnd = new SDResourceBundle(locale);
        try {
            defaultValue = bnd.getString(defaultValue);
        } catch (Exception e) {
        }
        // the value goes into an SQL string literal
        defaultValue = defaultValue.replace("'", "''");
        // For the tasks module, the estimated effort column is replaced by a string joining days,
        // hours and minutes with localized units, followed by the original column. PostgreSQL
        // joins with || and other servers with + and CAST to varchar(10).
        if (moduleName.equals("sdp.reports.tasks") && rquery.indexOf("ESTIMATEDEFFORT") != -1) {
            if ("postgres".equals(dbserver)) {                
                String columnName = "taskdet.ESTIMATEDEFFORT AS \"Estimated Effort\"";
                String caseQuery = "(case when taskdet.estimatedeffort = 0 then '" + defaultValue + "' else "
                        + "(case when taskdet.estimatedeffortdays != 0 then (taskdet.estimatedeffortdays || ' "+bnd.getString("sdp.contract.printView.day")+" ') else '' end || "
                        + "case when taskdet.estimatedefforthours != 0 then (taskdet.estimatedefforthours || ' "+bnd.getString("sdp.common.hrs")+" ') else '' end || "
                        + "case when taskdet.estimatedeffortminutes != 0 then (taskdet.estimatedeffortminutes || ' "+bnd.getString("sdp.common.mins")+" ') else '' end) end) AS \"Estimated Effort Str\" , taskdet.ESTIMATEDEFFORT AS \"Estimated Effort\"";
                rquery = rquery.replace(columnName, caseQuery);
            } else {
                String columnName = "\"taskdet\".\"ESTIMATEDEFFORT\" AS \"Estimated Effort\"";
                String caseQuery = "CASE WHEN \"taskdet\".\"ESTIMATEDEFFORT\" = 0 THEN '" + defaultValue + "' ELSE "
									+ "(CASE WHEN \"taskdet\".\"ESTIMATEDEFFORTDAYS\" != 0 THEN CAST(\"taskdet\".\"ESTIMATEDEFFORTDAYS\" AS varchar(10)) + ' "+bnd.getString("sdp.contract.printView.day")+" ' ELSE ''"
									+ "END) + (CASE WHEN \"taskdet\".\"ESTIMATEDEFFORTHOURS\" != 0 THEN CAST(\"taskdet\".\"ESTIMATEDEFFORTHOURS\" AS varchar(10)) + ' "+bnd.getString("sdp.common.hrs")+" ' ELSE ''"
									+  "END) + (CASE WHEN \"taskdet\".\"ESTIMATEDEFFORTMINUTES\" != 0 THEN CAST(\"taskdet\".\"ESTIMATEDEFFORTMINUTES\" AS varchar(10)) + ' "+bnd.getString("sdp.common.mins")+" ' ELSE ''END) END AS \"Estimated Effort Str\" , \"taskdet\".\"ESTIMATEDEFFORT\" AS \"Estimated Effort\" ";
                rquery = rquery.replace(columnName, caseQuery);
            }
        }
        // Both queries are also printed to standard output.
        System.out.println("RQ = " + rquery);
        System.out.println("CQ = " + qry.get("chart_query"));
        qry.put("report_query", rquery);

        return qry;

    }

	/**
	 * Two columns count as the same sort column when table alias and column name match.
	 */
	private boolean isSortColumnAlreadyAdded(SelectQuery sql, Column sortColumn)
	{
		List cols = sql.getSortColumns();
		SortColumn sort = null;
		for(Object column : cols) {
			sort = (SortColumn) column;
			if((sort.getTableAlias().equals(sortColumn.getTableAlias()))&&(sort.getColumnName().equals(sortColumn.getColumnName())))
				return true;
			
		}
		return false;
	}

	public SelectQueryImpl alterCustomReportSQL(SelectQueryImpl sql, Long userId) throws Exception
	{
		return sql;
	}

	/**
	 * Hook for adding an aggregate column to the chart query; does nothing here.
	 */
	public void addMSPAggrigateColumn(SelectQueryImpl sql, SelectQueryImpl sql_chart) throws Exception
	{
		return;
	}

	public SelectQueryImpl alterFinalReportSQL(SelectQueryImpl sql, Long userId) throws Exception
	{
		return sql;
	}

	/**
	 * Turns multi-value API columns into one aggregate expression per API display name. MySQL gets
	 * GROUP_CONCAT(DISTINCT CONCAT(col1,";",col2) SEPARATOR "\n"); PostgreSQL GC<table>(max(<left
	 * side of the submodule CRITERIA>)); other servers the same under dbo. Returns the functions
	 * joined with leading commas, the header and data type maps and the per-name column lists.
	 */
	public HashMap getAPIReportSQLDetails(Vector multiValueColumnDetails,Locale locale,boolean isgroupByAdded) throws Exception
	{
	    if(multiValueColumnDetails.isEmpty()){
	        return null;
	    }

	    String dbserver = ReportUtil.getInstance().getActiveDBServer();
	    Vector multiValueColumnIds =  (Vector)multiValueColumnDetails.get(0);
	    Hashtable multiValueColumnHash =  (Hashtable)multiValueColumnDetails.get(1);

	   	Long moduleId =  getModuleID();
	    SDResourceBundle bnd = new SDResourceBundle(locale);
	    logger.log(Level.FINE, "multiValueColumnIds = "+multiValueColumnIds);

	    DataObject dObject = ReportUtil.getInstance().getAllReportColumnDetails(moduleId);
	    Vector submoduleIds = new Vector();
	    DataObject reportSubModuleDO1    = ReportUtil.getInstance().getSubModules(moduleId,null);
		Criteria cr = new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), multiValueColumnIds.toArray(), QueryConstants.IN);
		Iterator columnItr = dObject.getRows("ReportColumnDetails", cr);

	    Hashtable columnHeader = new Hashtable();
	    Hashtable columnGroupConcat = new Hashtable();
	    Hashtable multiColumnDetails = new Hashtable();
	    Hashtable newMultiColumnDetails = new Hashtable();
	    Hashtable columnRDT = new Hashtable();

	    while(columnItr.hasNext()) {
			Row columnRow = (Row)columnItr.next();

			Long subModuleId = (Long)columnRow.get("SUBMODULE_ID");
			Long colId = (Long)columnRow.get("COLUMN_ID");
			String displayName = (String)columnRow.get("DISPLAY_NAME");
			String apidisplayName = (String)columnRow.get("APIDISPLAY_NAME");
			// Display names are tried as bundle keys; a failed lookup keeps the stored text.
			try {
				displayName = bnd.getString(displayName);
			}catch(Exception e){
				//Not a resource key, so the name is used as it is
			}
			try {
				apidisplayName = bnd.getString(apidisplayName);
			}catch(Exception e){
				//Not a resource key, so the name is used as it is
			}
			columnRDT.put(displayName, (Long)columnRow.get("DATA_TYPE"));
			boolean apidisplay_status = Boolean.valueOf(columnRow.get("APIDISPLAY_STATUS").toString()).booleanValue();

			// A repeated API display name appends its column to the header: for "Owner" with
			// columns "Name" and "Mail", the header grows to "OwnerName; Mail; " and the details
			// become "Name; Mail; ". Only MySQL adds the column to the aggregate; other servers
			// keep the first column's function.
			if(columnHeader.containsKey(apidisplayName)) {
				String headerName = (String)columnHeader.get(apidisplayName);
				headerName = headerName+displayName+"; ";
				columnHeader.put(apidisplayName, headerName);
				multiColumnDetails.put(apidisplayName, headerName.replaceAll(apidisplayName, ""));
				if("mysql".equals(dbserver) && apidisplay_status) {
					if(columnGroupConcat.containsKey(apidisplayName)) {
						String grupconcatStr = (String)columnGroupConcat.get(apidisplayName);
						grupconcatStr = grupconcatStr+",\";\","+(multiValueColumnHash.get(colId.toString()));
						columnGroupConcat.put(apidisplayName, grupconcatStr);
					}else {
						columnGroupConcat.put(apidisplayName, "DISTINCT CONCAT("+(multiValueColumnHash.get(colId.toString())));
						}
					}
			}else {
				String headerValue = null;
				if("postgres".equals(dbserver)){
				 headerValue =apidisplayName;
				}else{
					headerValue = apidisplayName.toString();
				}
				// Only columns with APIDISPLAY_STATUS true put their display name into the header
				// when first seen.
				if(apidisplay_status == true){
					headerValue = headerValue+displayName+"; ";
				}
				
				columnHeader.put(apidisplayName, headerValue);
				if("mysql".equals(dbserver)) {
					if(apidisplay_status) {
					columnGroupConcat.put(apidisplayName, "DISTINCT CONCAT("+(multiValueColumnHash.get(colId.toString())));
					}
				}
				else if("postgres".equals(dbserver)){
					
					Criteria subModuleCr1 = new Criteria(Column.getColumn("ReportSubModules","SUBMODULE_ID"),subModuleId,QueryConstants.EQUAL);
					Row subModuleRow1 = reportSubModuleDO1.getRow("ReportSubModules",subModuleCr1);
					if(subModuleRow1!=null) {
					String  tableName       = (String)subModuleRow1.get("TABLE_NAME");
					subModuleRow1.get("SUBMODULE_ID").toString();
					String criteria  = ((String)subModuleRow1.get("CRITERIA")).split("=")[0];
					criteria = "max("+criteria+")";
					columnGroupConcat.put(apidisplayName, "GC"+tableName+"("+criteria);
					}
				}
				else {
					Criteria subModuleCr = new Criteria(Column.getColumn("ReportSubModules","SUBMODULE_ID"),subModuleId,QueryConstants.EQUAL);
					Row subModuleRow = reportSubModuleDO1.getRow("ReportSubModules",subModuleCr);
					if(subModuleRow!=null) {
						String  tableName       = (String)subModuleRow.get("TABLE_NAME");
						subModuleRow.get("SUBMODULE_ID").toString();
						String criteria  = ((String)subModuleRow.get("CRITERIA")).split("=")[0];
						criteria = "max("+criteria+")";
						columnGroupConcat.put(apidisplayName, "dbo.GC"+tableName+"("+criteria);
					}
				}
					
			}
		}
		Map<String,String>map = multiColumnDetails;
		for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext(); ) {
		Map.Entry<String, String> entry = it.next();
		String value = entry.getValue();
		// Details are split on ";" and trimmed, so "Name; Mail; " becomes [Name, Mail, ""].
		String val[] = value.split(";");
		ArrayList alist = new ArrayList();
		for(int i=0; i<val.length; i++){
		alist.add(val[i].trim());
		}
		newMultiColumnDetails.put(entry.getKey(),alist);
		}
		
		String functionName = "";
		Iterator columnHeaderItr = columnHeader.keySet().iterator();

		while (columnHeaderItr.hasNext()) {
			String apiDisplayName = (String)columnHeaderItr.next();
			String columnHeaderName = (String)columnHeader.get(apiDisplayName);
			columnHeader.put(apiDisplayName, columnHeaderName);

			if("mysql".equals(dbserver)) {
				String gcName =  "GROUP_CONCAT("+columnGroupConcat.get(apiDisplayName)+") SEPARATOR \"\\n\") AS \""+apiDisplayName+"\"";
				columnGroupConcat.put(apiDisplayName, gcName);
			} else if("postgres".equals(dbserver)) {
				String gcName =  columnGroupConcat.get(apiDisplayName)+")";
				// The text is cut at its first double quote, dropping the header alias;
				// functionName adds the API alias afterwards.
				gcName =  columnGroupConcat.get(apiDisplayName)+")  \""+columnHeaderName+"\"";
				gcName = gcName.substring(0, gcName.indexOf('\"'));
				columnGroupConcat.put(apiDisplayName, gcName);
			} else {
				String gcName =  columnGroupConcat.get(apiDisplayName)+") AS \""+apiDisplayName+"\"";
				columnGroupConcat.put(apiDisplayName, gcName);
			}

			if("postgres".equals(dbserver)){
				functionName = functionName+","+columnGroupConcat.get(apiDisplayName)+"AS \""+apiDisplayName+"\"";
			}else{
				functionName = functionName+","+columnGroupConcat.get(apiDisplayName);
			}
		}
		logger.log(Level.FINE, "submoduleIds = "+submoduleIds);
	    logger.log(Level.FINE, "columnHeader = "+columnHeader);
	    logger.log(Level.FINE, "SQL Query AFTER API CHANGES = "+functionName);

		HashMap returnMap = new HashMap();
		returnMap.put("multivalue_functions", functionName);
		returnMap.put("multivalue_columnHeader", columnHeader);
		returnMap.put("multivalue_columnRDT", columnRDT);
		returnMap.put("multicolumn_details", newMultiColumnDetails);
		return returnMap;
	}


    /**
     * Adds custom criteria to a query's WHERE clause, keeping any GROUP BY or ORDER BY tail. With
     * a WHERE present, criteria starting with "and" or "or" are appended as they are and others
     * after " AND ". Without one, the leading word is dropped after " WHERE ", or the whole text
     * is wrapped in parentheses. A null query returns null.
     */
    private String appendQuery(String query, String customCriteria)
    {
        if(query != null)
        {
            String groupAndOrderby = null;
            StringUtil strUtil = StringUtil.getInstance();
            // The first " group by " takes priority; " order by " is looked for only when there is
            // no GROUP BY, and the tail is put back at the end.
            if(query.toLowerCase().indexOf(" group by ") > 0){
                int groupIndex = strUtil.getIndex(query, " group by ", "first", "start");
                groupAndOrderby = query.substring(groupIndex, query.length());
                query = query.substring(0,groupIndex);
            }
            else if(query.toLowerCase().indexOf(" order by ") > 0){
                int orderIndex = strUtil.getIndex(query, " order by ", "first", "start");
                groupAndOrderby = query.substring(orderIndex, query.length());
                query = query.substring(0,orderIndex);
            }
            // Any "where" after the first character counts, including one inside a column or table
            // name.
            if(query.toLowerCase().indexOf("where") > 0)
            {
                if(customCriteria.toLowerCase().trim().indexOf("and") == 0 || customCriteria.toLowerCase().trim().indexOf("or") == 0){
                    query = query + customCriteria;
                }
                else{
                    query = query + " AND "+customCriteria;
                }
            }
            else
            {
                if(customCriteria.toLowerCase().trim().indexOf("and") == 0){
                    int andIndex = strUtil.getIndex(customCriteria, "and ", "first", "end");
                    query = query + " WHERE " + customCriteria.substring(andIndex,customCriteria.length());
                }
                else if(customCriteria.toLowerCase().trim().indexOf("or") == 0){
                    int orIndex = strUtil.getIndex(customCriteria, "or ", "first", "end");
                    query = query + " WHERE " + customCriteria.substring(orIndex,customCriteria.length());
                }
                else{
                    query = query + " WHERE ("+ customCriteria + ")";
                }
            }
            if(groupAndOrderby != null){
                query = query + " " + groupAndOrderby;
            }
        }
        return query;
    }
    /**
     * Returns the report query from the last getQuery call, null before that.
     */
    public String getReportQuery()
    {
	   return rquery;   
    }
    /**
     * Merges cols ahead of existing. IDs already in existing are removed from cols, the caller's
     * own list: existing [3, 5] and cols [5, 9] give [9, 3, 5] and leave cols as [9]. With
     * existing null or cols empty, existing is returned as it is.
     */
    private Long[] concat(Long[] existing, ArrayList cols)
    	throws Exception
    {
    	Long[] tmp = existing;
    	if(existing != null && cols != null && cols.size() > 0)
    	{
    		for(int i = 0; i < existing.length; i++)
    		{
    			if(cols.contains(existing[i]))
    				cols.remove(existing[i]);
    		}
    		int size = cols.size();
    		tmp = new Long[existing.length + size];
    		int count = 0;
    		for(int i = 0; i < size; i++)
    		{
    			tmp[count++] = new Long( cols.get(i).toString() );
    		}
    		for(int i = 0; i < existing.length; i++)
    		{
    			tmp[count++] = existing[i];
    		}
    	}
    	return tmp;
    }
    /**
     * Combines the stored criteria whose columns are in columnIds, in list order. Each criterion's
     * match type decides how the next one joins: A(and), B(or), C give (A and B) or C. ID "-1"
     * adds nothing, but its match type still counts.
     */
    private Criteria setCriteria1(Long moduleId, Locale locale,ArrayList columnIds) throws Exception
    {
        HashMap cds = ReportUtil.getInstance().getColumnTableDetails(moduleId,columnIds.toArray(),locale);
        CriteriaDetails cd = null;
        TableColumn tc = null;
        Criteria cri = null;
        Column col = null;
        String matchType = null;
        ArrayList criteriaDetails = getCriteriaDetails();
        for(int i = 0; i < criteriaDetails.size(); i++)
        {
            cd = (CriteriaDetails)criteriaDetails.get(i);
            tc = (TableColumn)cds.get(cd.columnID);
            if(tc != null)
            {
                col = new Column(tc.tableAlias, tc.columnName);
                
                if(cri != null)
                {
                    if("and".equals(matchType))
                    {
                        if(!"-1".equals(cd.criteriaID)) {
                        cri = cri.and(getCriteria(cd, col));
                        }
                    }
                    else
                    {
                        if(!"-1".equals(cd.criteriaID)) {
                        cri = cri.or(getCriteria(cd, col));
                        }
                    }
                }
                else 
                {
                    if(!"-1".equals(cd.criteriaID)) {
                    cri = getCriteria(cd, col);
                    }
                }
                if(cd.matchType != null)
                {
                    matchType = cd.matchType.trim();
                }
            }
        }
        return cri;
    }

    /**
     * Combines stored criteria as setCriteria1 does, then the date criteria into their own
     * Criteria, and returns both joined by AND, or either alone when the other is null.
     */
    private Criteria setCriteria(Long moduleId, Locale locale, ArrayList dateCriteriaList, boolean isCustomView, boolean isOldCustomView) throws Exception
    {
        ArrayList columnIds = getCriteriaColumnIds();
        HashMap cds = ReportUtil.getInstance().getColumnTableDetails(moduleId,columnIds.toArray(),locale);
        CriteriaDetails cd = null;
        TableColumn tc = null;
        Criteria tempCriteria = null;
        Criteria cri = null;
        Criteria datecri = null;
        Column col = null;
        String matchType = null;
        ArrayList criteriaDetails = getCriteriaDetails();
		if(criteriaDetails!=null && criteriaDetails.size()>0) {
			if(criteriaDetails!=null) {
				for(int i = 0; i < criteriaDetails.size(); i++)
				{
					cd = (CriteriaDetails)criteriaDetails.get(i);
					tc = (TableColumn)cds.get(new Long(cd.columnID.longValue()));
					
					if(tc != null)
					{
					    col = new Column(tc.tableAlias, tc.columnName);
					    if(cri != null)
					    {
					        if("and".equals(matchType))
					        {
					            if(!"-1".equals(cd.criteriaID))
					            {
									tempCriteria = getCriteria(cd, col, isCustomView, isOldCustomView);
					                cri = cri.and(tempCriteria);
							
					            }
					            
					        }
					        else
					        {
					            if(!"-1".equals(cd.criteriaID))
					            {
									tempCriteria = getCriteria(cd, col, isCustomView, isOldCustomView);
					                cri = cri.or(tempCriteria);
					            }
					            
					        }
					    }
					    else 
						{
						    if(!"-1".equals(cd.criteriaID))
						    {
								tempCriteria = getCriteria(cd, col, isCustomView, isOldCustomView);
						        cri = tempCriteria;
								
						    }
				        }
					    if(cd.matchType != null)
					    {
					        matchType = cd.matchType.trim();
					    }
					}
				}
			}
		}
        if(dateCriteriaList != null)
        {
            for(int i = 0; i < dateCriteriaList.size(); i++) 
            {
                cd = (CriteriaDetails)dateCriteriaList.get(i);
                columnIds.add(new Long(cd.columnID.longValue()));
                // Column details are fetched again with each date column added, so a date column
                // missing from the stored criteria still resolves.
                cds = ReportUtil.getInstance().getColumnTableDetails(moduleId,columnIds.toArray(),locale);
                tc = (TableColumn)cds.get(new Long(cd.columnID.longValue()));
                
                if(tc != null)
                {
                    col = new Column(tc.tableAlias, tc.columnName);
                    if(datecri != null)
                    {
                        if("and".equals(matchType))
                        {
                            if(!"-1".equals(cd.criteriaID))
                            {
                                datecri = datecri.and(getCriteria(cd, col, isCustomView, isOldCustomView));
                            }
                        }
                        else
                        {
                            if(!"-1".equals(cd.criteriaID))
                            {
                                datecri = datecri.or(getCriteria(cd, col, isCustomView, isOldCustomView));
                            }
                        }
                    }
                    else {
                        if(!"-1".equals(cd.criteriaID))
                        {
                            datecri = getCriteria(cd, col, isCustomView, isOldCustomView);
                        }
                    }
                    if(cd.matchType != null)
                    {
                        matchType = cd.matchType.trim();
                    }
                }
            }
        }
        if(cri!=null && datecri!=null)
			return cri.and(datecri);
		else if(datecri!=null && cri==null)
			return datecri;
		else
			return cri;
    }
    /**
     * Splits a criteria value into parts. A fully quoted value splits at a quote followed by a
     * comma: "a", "b,c" with its outer quotes gives [a, b,c]. Otherwise a value with a comma after
     * the first character splits on commas and trims: "x, y" gives [x, y]. Anything else is one
     * part.
     */
    private ArrayList parseString(String data) throws Exception
    {
        ArrayList parts = new ArrayList();
        if(data.startsWith("\"") && data.endsWith("\"")) 
        {
            data = data.substring(1, (data.length()-1));
            StringBuffer buffer = new StringBuffer(data);
            int len = buffer.length();
            char c = '\0';
            int start = 0;
            for(int i = 0; i < len; i++)
            {
                c = buffer.charAt(i);
                if(c == '\"')
                {
                    
                    int j = i;
                    j++;
                    c = buffer.charAt(j);
                    while(c == ' ' || c == '\t')
                    {
                        j++;
                        c = buffer.charAt(j);
                    }
                    c = buffer.charAt(j);
                    if(c == ',')
                    {
                        parts.add(data.substring(start, i));
                       
                        j++;
                        c = buffer.charAt(j);
                        while(c == ' ' || c == '\t')
                        {
                            j++;
                            c = buffer.charAt(j);
                        }
                        start = j+1;
                    }
                    i = j;
                }
            }
            parts.add(data.substring(start, len));
            
        }
        else 
        {
            if(data.indexOf(",") > 0)
            {
                String[] tmp = data.split(",");
                int len = tmp.length;
                for(int i = 0; i < len; i++)
                {
                    parts.add(tmp[i].trim());
                }
                return parts;
            }
            else
            {
                parts.add(data);
            }
        }
        return parts;
    }
	private Criteria getCriteria(CriteriaDetails cd, Column col) throws Exception
	{
		return getCriteria(cd,col,false,false);
	}

	private Criteria getCriteria(CriteriaDetails cd, Column col, boolean isCustomView, boolean isOldCustomView) throws Exception {
		// Builds one Criteria from a stored condition, choosing by the type from getCriteriaType.
		// String IDs: 1 equals, 2 not equals, 3 contains, 4 not contains, 5 starts with, 6 ends
		// with, with "none" meaning null. Number IDs 7 equals, 8 not equals, and 9, 10, 12, 13
		// compare. Date IDs 20 to 25 compare against day bounds. Boolean 18 is, 19 is not. Any
		// other type throws.
		String cri_name = cd.criteriaID;
		if(cri_name == null){
			throw new Exception("Unknown operator name specified.");
        }
		cri_name = cri_name.trim();
		String type = getCriteriaType(new Long(cri_name));
		Criteria cri = null;
		ArrayList tmp = null;
		if("String".equals(type)){
			if("1".equals(cri_name)){
				tmp = parseString(cd.value);
				int len = tmp.size();
				if(len == 1){
					if("\"none\"".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,QueryConstants.EQUAL);
                    }
					else{
						cri = new Criteria(col,tmp.get(0),QueryConstants.EQUAL,false);
                    }
                }
				else{
					for(int i=0;i<len;i++){
						if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
							if(cri == null){
								cri = new Criteria(col,null,QueryConstants.EQUAL);
                            }
							else{
								cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL));
                            }
                        }
						else{
							if(cri == null){
								cri = new Criteria(col,tmp.get(i),QueryConstants.EQUAL,false);
                            }
							else{
								cri = cri.or(new Criteria(col,tmp.get(i),QueryConstants.EQUAL,false));
                            }
                        }
                    }
                }
            }
			else if("2".equals(cri_name)){
				tmp = parseString(cd.value);
				int len = tmp.size();
				if(len == 1){
					if("\"none\"".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,QueryConstants.NOT_EQUAL,false);
                    }
					else{
						// A single not-equals value also matches null rows.
						cri = new Criteria(col,tmp.get(0),QueryConstants.NOT_EQUAL,false);
						cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL,false));
                    }
                }
				else{
					boolean noneAdded = false;
					for(int i=0;i<len;i++){
						if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
							noneAdded = true;
							if(cri == null){
								cri = new Criteria(col,null,QueryConstants.NOT_EQUAL,false);
                            }
							else{
								cri = cri.and(new Criteria(col,null,QueryConstants.NOT_EQUAL,false));
                            }
                        }
						else{
							if(cri == null){
								cri = new Criteria(col,tmp.get(i),QueryConstants.NOT_EQUAL);
                            }
							else{
								cri = cri.and(new Criteria(col,tmp.get(i),QueryConstants.NOT_EQUAL));
                            }
                        }
                    }
					// Several not-equals values are ANDed, and null rows are added back unless
					// "none" is among them.
					if(!noneAdded){
						cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL));
                    }
                }
            }
			else if("3".equals(cri_name)){
				tmp = parseString(cd.value);
				if((tmp != null) && (tmp.size() == 1)){
					if("\"none\"".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,QueryConstants.LIKE);
                    }
					else{
						// Contains patterns put * on both sides of the value; starts with puts it
						// after the value and ends with before it.
						cri = new Criteria(col,"*"+tmp.get(0)+"*",QueryConstants.LIKE,false);
                    }
                }
				else if(tmp != null){
					int len = tmp.size();
					for(int i=0;i<len;i++){

						if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
							if(cri == null){
								cri = new Criteria(col,null,QueryConstants.LIKE);
                            }
							else{
								cri = cri.or(new Criteria(col,null,QueryConstants.LIKE));
                            }
                        }
						else{
							if(cri == null){
								cri = new Criteria(col,"*"+tmp.get(i)+"*",QueryConstants.LIKE,false);
                            }
							else{
								cri = cri.or(new Criteria(col,"*"+tmp.get(i)+"*",QueryConstants.LIKE,false));
                            }
                        }
                    }
                }
            }
			else if("4".equals(cri_name)){
				tmp = parseString(cd.value);
				if((tmp != null) && (tmp.size() == 1)){
					if("\"none\"".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,QueryConstants.NOT_LIKE);
                    }
					else{
						cri = new Criteria(col,"*"+tmp.get(0)+"*",QueryConstants.NOT_LIKE,false);
						cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL));
                    }
                }
				else if(tmp != null){
					int len = tmp.size();
					boolean noneAdded = false;
					for(int i=0;i<len;i++){

						if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
							noneAdded = true;
							if(cri == null){
								cri = new Criteria(col,null,QueryConstants.NOT_LIKE);
                            }
							else{
								cri = cri.and(new Criteria(col,null,QueryConstants.NOT_LIKE));
                            }
                        }
						else{
							if(cri == null){
								cri = new Criteria(col,"*"+tmp.get(i)+"*",QueryConstants.NOT_LIKE,false);
                            }
							else{
								cri = cri.and(new Criteria(col,"*"+tmp.get(i)+"*",QueryConstants.NOT_LIKE,false));
                            }
                        }
                    }
					if(!noneAdded){
						cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL));
                    }
                }
            }
			else if("5".equals(cri_name)){
				tmp = parseString(cd.value);
				if((tmp != null) && (tmp.size() == 1)){
					if("\"none\"".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,QueryConstants.LIKE,false);
                    }
					else{
						cri = new Criteria(col,tmp.get(0)+"*",QueryConstants.LIKE,false);
                    }
                }
				else if(tmp != null){
					int len = tmp.size();
					for(int i=0;i<len;i++){

						if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
							if(cri == null){
								cri = new Criteria(col,null,QueryConstants.LIKE);
                            }
							else{
								cri = cri.or(new Criteria(col,null,QueryConstants.LIKE));
                            }
                        }
						else{
							if(cri == null){
								cri = new Criteria(col,tmp.get(i)+"*",QueryConstants.LIKE,false);
                            }
							else{
								cri = cri.or(new Criteria(col,tmp.get(i)+"*",QueryConstants.LIKE,false));
                            }
                        }
                    }
                }
            }
			else if("6".equals(cri_name)){
				tmp = parseString(cd.value);
				if((tmp != null) && (tmp.size() == 1)){
					if("\"none\"".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,QueryConstants.LIKE,false);
                    }
					else{
						cri = new Criteria(col,"*"+tmp.get(0),QueryConstants.LIKE,false);
                    }
                }
				else if(tmp != null){
					int len = tmp.size();
					for(int i=0;i<len;i++){

						if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
							if(cri == null){
								cri = new Criteria(col,null,QueryConstants.LIKE,false);
                            }
							else{
								cri = cri.or(new Criteria(col,null,QueryConstants.LIKE,false));
                            }
                        }
						else{
							if(cri == null){
								cri = new Criteria(col,"*"+tmp.get(i),QueryConstants.LIKE,false);
                            }
							else{
								cri = cri.or(new Criteria(col,"*"+tmp.get(i),QueryConstants.LIKE,false));
                            }
                        }
                    }
                }
            }
        }
		else if("Number".equals(type)){
			if("7".equals(cri_name)){
				tmp = parseString(cd.value);
				if((tmp != null) && (tmp.size() == 1)){

					// Values with ":" are taken as a time and converted to milliseconds; values
					// with "MB" are converted to bytes. The converted value replaces cd.value.
					if(cd.value.indexOf(":") >= 0){
						cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                    }
					else if(cd.value.indexOf("MB") >= 0){
						cd.value =  ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                    }

					if("none".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase()) ){
						cri = new Criteria(col,null,QueryConstants.EQUAL);
                    }
                    else{
						cri = new Criteria(col,cd.value,QueryConstants.EQUAL);
                    }
                }
				else if(tmp != null){
					int len = tmp.size();
					for(int i=0;i<len;i++){
						if(cri == null){
							cri = new Criteria(col,tmp.get(i),QueryConstants.EQUAL,false);
                        }
						else{
							cri = cri.or(new Criteria(col,tmp.get(i),QueryConstants.EQUAL,false));
                        }
                    }
                }
            }
			else if("8".equals(cri_name)){
				tmp = parseString(cd.value);
				if((tmp != null) && (tmp.size() == 1)){
					if(cd.value.indexOf(":") >= 0){
						cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                    }
					else if(cd.value.indexOf("MB") >= 0){
						cd.value =  ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                    }
					if("none".equals(cd.value.trim().toLowerCase()) && "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,QueryConstants.NOT_EQUAL);
                    }
                    else{
						cri = new Criteria(col,cd.value,QueryConstants.NOT_EQUAL);
                    }
                }
				else if(tmp != null){
					int len = tmp.size();
					for(int i=0;i<len;i++){
						if(cri == null){
							cri = new Criteria(col,tmp.get(i),QueryConstants.NOT_EQUAL);
                        }
						else{
							cri = cri.or(new Criteria(col,tmp.get(i),QueryConstants.NOT_EQUAL));
                        }
                    }
                }
				// In both the single and list cases the null alternative is or-ed after the loop,
				// except for none, which already asks for the non-null values.
				if(!"none".equals(cd.value.trim().toLowerCase())){
					cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL));
				}
            }
			else if("contains".equals(cri_name)){
				// Named operators such as contains are matched by name in this branch, and each
				// further part of the list is ORed in.
				tmp = parseString(cd.value);
				cri = new Criteria(col,"*"+tmp.get(0)+"*",QueryConstants.LIKE);
				for(int i=1;i<tmp.size();i++){
					cri = cri.or(col,"*"+tmp.get(i)+"*",QueryConstants.LIKE);
                }
            }
			else if("not contains".equals(cri_name)){
				tmp = parseString(cd.value);
				cri = new Criteria(col,"*"+tmp.get(0)+"*",QueryConstants.NOT_LIKE);
				for(int i=1;i<tmp.size();i++){
					cri = cri.or(col,"*"+tmp.get(i)+"*",QueryConstants.NOT_LIKE);
                }
            }
			else if("start with".equals(cri_name)){
				tmp = parseString(cd.value);
				cri = new Criteria(col,"'"+tmp.get(0)+"*'",QueryConstants.LIKE);
				for(int i=1;i<tmp.size();i++){
					cri = cri.or(col,"'"+tmp.get(i)+"*'",QueryConstants.LIKE);
                }
            }
			else if("end with".equals(cri_name)){
				tmp = parseString(cd.value);
				cri = new Criteria(col,"'*"+tmp.get(0)+"'",QueryConstants.LIKE);
				for(int i=1;i<tmp.size();i++){
					cri = cri.or(col,"'*"+tmp.get(i)+"'",QueryConstants.LIKE);
                }
            }
			else if("9".equals(cri_name)){
				if(cd.value.indexOf(":") >= 0){
					cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                }
				else if(cd.value.indexOf("MB") >= 0){
					cd.value =  ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
				cri = new Criteria(col,cd.value,QueryConstants.LESS_THAN);
            }
			else if("10".equals(cri_name)){
				if(cd.value.indexOf(":") >= 0){
					cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                }
				else if(cd.value.indexOf("MB") >= 0){
					cd.value =  ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
				cri = new Criteria(col,cd.value,QueryConstants.LESS_EQUAL);
            }
			else if("12".equals(cri_name)){
				if(cd.value.indexOf(":") >= 0){
					cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                }
				else if(cd.value.indexOf("MB") >= 0){
					cd.value =  ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
				cri = new Criteria(col,cd.value,QueryConstants.GREATER_THAN);
            }
			else if("13".equals(cri_name)){
				if(cd.value.indexOf(":") >= 0){
					cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                }
				else if(cd.value.indexOf("MB") >= 0){
					cd.value =  ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
				cri = new Criteria(col,cd.value,QueryConstants.GREATER_EQUAL);
            }

        }
		else if("Date".equals(type)){
			if("20".equals(cri_name)){
				if("none".equals(cd.value.trim().toLowerCase()) && "none".equals(cd.value.trim().toLowerCase())){
					cri = new Criteria(col,null,QueryConstants.EQUAL);
                }
				else{

					// Date IDs: 20 on the day (between its start and end, excluding 0 and null),
					// 21 not on the day or null, 22 before the day start, 23 after the day end, 24
					// up to the day end, 25 from the day start. 22 and 24 also exclude -1.
					// cd.value is replaced with the millisecond bound used.
					Long[] temp = parseDate(cd.value, isCustomView, isOldCustomView);
					cri = new Criteria(col,temp[0],QueryConstants.GREATER_EQUAL);
					cri = cri.and(col,temp[1],QueryConstants.LESS_EQUAL);

					Criteria scri = new Criteria(col,new Long(0),QueryConstants.NOT_EQUAL);
					scri = scri.and(col,null,QueryConstants.NOT_EQUAL);
					cri = cri.and(scri);
					cd.value = temp[0].toString();
                }
            }
			else if("21".equals(cri_name)){
				if("none".equals(cd.value.trim().toLowerCase()) && "none".equals(cd.value.trim().toLowerCase())){
					cri = new Criteria(col,null,QueryConstants.NOT_EQUAL);
                }
				else{

					Long[] temp = parseDate(cd.value, isCustomView, isOldCustomView);
					cri = new Criteria(col,temp[0],QueryConstants.LESS_THAN);
					cri = cri.or(col,temp[1],QueryConstants.GREATER_THAN);

					Criteria scri = new Criteria(col,null,QueryConstants.EQUAL);
					cri = cri.or(scri);
					cd.value = temp[0].toString();
                }
            }
			else if("22".equals(cri_name)){

				// An empty value for IDs 22 to 25 returns null, so the condition adds nothing.
				if(cd.value == null || cd.value.trim().equals("") ){
				}
				else{

					cd.value = parseDate(cd.value, isCustomView, isOldCustomView)[0].toString();
					cri = new Criteria(col,cd.value,QueryConstants.LESS_THAN);

					Criteria scri = new Criteria(col,new Long(0),QueryConstants.NOT_EQUAL);
					scri = scri.and(col,null,QueryConstants.NOT_EQUAL);
					scri = scri.and(col,new Long(-1),QueryConstants.NOT_EQUAL);
					cri = cri.and(scri);
                }
            }
			else if("24".equals(cri_name)){

				if(cd.value == null || cd.value.trim().equals("") ){
				}
				else{

					cd.value = parseDate(cd.value, isCustomView, isOldCustomView)[1].toString();
					cri = new Criteria(col,cd.value,QueryConstants.LESS_EQUAL);

					Criteria scri = new Criteria(col,new Long(0),QueryConstants.NOT_EQUAL);
					scri = scri.and(col,null,QueryConstants.NOT_EQUAL);
					scri = scri.and(col,new Long(-1),QueryConstants.NOT_EQUAL);
					cri = cri.and(scri);
                }
            }
			else if("23".equals(cri_name)){

				if(cd.value == null || cd.value.trim().equals("") ){
				}
				else{

					cd.value = parseDate(cd.value, isCustomView, isOldCustomView)[1].toString();
					cri = new Criteria(col,cd.value,QueryConstants.GREATER_THAN);

					Criteria scri = new Criteria(col,new Long(0),QueryConstants.NOT_EQUAL);
					scri = scri.and(col,null,QueryConstants.NOT_EQUAL);
					cri = cri.and(scri);
                }
            }
			else if("25".equals(cri_name)){

				if(cd.value == null || cd.value.trim().equals("") ){
				}
				else{

					cd.value = parseDate(cd.value, isCustomView, isOldCustomView)[0].toString();
					cri = new Criteria(col,cd.value,QueryConstants.GREATER_EQUAL);

					Criteria scri = new Criteria(col,new Long(0),QueryConstants.NOT_EQUAL);
					scri = scri.and(col,null,QueryConstants.NOT_EQUAL);
					cri = cri.and(scri);
                }
            }
			else if("between".equals(cri_name)){
				// between takes "<from> to <to>" and uses both parts as given.
				String[] temp = cd.value.split(" to ");
				cri = new Criteria(col,temp[0],QueryConstants.GREATER_EQUAL);
				cri = cri.and(col,temp[1],QueryConstants.LESS_EQUAL);

            }
        }
		else if("Boolean".equals(type)){
			// Boolean values accept yes, no or none, bare or quoted; anything else returns null.
			// Is-not conditions on yes or no also match null rows.
			if(cd.value == null || cd.value.trim().equals("") ){
			}
			else{
				if("18".equals(cri_name)){
					if("yes".equals(cd.value) || "\"yes\"".equals(cd.value)){
						cri = new Criteria(col,Boolean.TRUE,QueryConstants.EQUAL);
                    }
					else if("no".equals(cd.value) || "\"no\"".equals(cd.value)){
						cri = new Criteria(col,Boolean.FALSE,QueryConstants.EQUAL);
                    }
					else if("none".equals(cd.value) || "\"none\"".equals(cd.value)){
						cri = new Criteria(col,null,QueryConstants.EQUAL);
                    }
                }
				else if("19".equals(cri_name)){
					if("yes".equals(cd.value) || "\"yes\"".equals(cd.value)){
						cri = new Criteria(col,Boolean.TRUE,QueryConstants.NOT_EQUAL);
						cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL));
                    }
					else if("no".equals(cd.value) || "\"no\"".equals(cd.value)){
						cri = new Criteria(col,Boolean.FALSE,QueryConstants.NOT_EQUAL);
						cri = cri.or(new Criteria(col,null,QueryConstants.EQUAL));
                    }
					else if("none".equals(cd.value) || "\"none\"".equals(cd.value)){
						cri = new Criteria(col,null,QueryConstants.NOT_EQUAL);
                    }
                }

            }
        }
		else {
			throw new Exception("Unknown type !!!");
        }
		return cri;
    }

	private String getLongValue(String dateString) throws Exception{

		// Parses yyyy-MM-dd into a millisecond string. Null or blank gives "-1"; a value that does
		// not parse is returned unchanged, which lets a millisecond string through to parseDate.
		String longValue = "-1";
		try{
			if( dateString == null || dateString.trim().equals("")){
				return longValue;
            }
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Long   longValueTmp = new Long( format.parse(dateString).getTime());
			longValue = longValueTmp.toString();
        }
		catch(Exception e){
			longValue = dateString;
			System.out.println("Error : "+e.getMessage());
        }
		return longValue;
    }

	// Returns the start and end of the given day, or the exact time twice for new custom views.
	private Long[] parseDate(String baseDate, boolean isCustomView, boolean isOldCustomView) throws Exception{
		// Uses Locale.US calendars in the default time zone. From is the day's midnight; to is
		// 23:59:59 of that day, HOUR 23 with the cleared AM marker resolving to 23:00. For new
		// custom views both keep the original time of day to the second.
		baseDate = getLongValue(baseDate);
		long millis = Long.parseLong(baseDate);
		Calendar base = Calendar.getInstance(Locale.US);
		base.setTimeInMillis(millis);

		Calendar from = Calendar.getInstance(Locale.US);
		from.clear();
		from.set(Calendar.YEAR,base.get(Calendar.YEAR));
		from.set(Calendar.MONTH,base.get(Calendar.MONTH));
        from.set(Calendar.DATE,base.get(Calendar.DATE));
		if(isCustomView && !isOldCustomView){
			from.set(Calendar.HOUR,base.get(Calendar.HOUR));
			from.set(Calendar.MINUTE,base.get(Calendar.MINUTE));
			from.set(Calendar.SECOND,base.get(Calendar.SECOND));
			from.set(Calendar.AM_PM,base.get(Calendar.AM_PM));
		}

		Calendar to = Calendar.getInstance(Locale.US);
		to.clear();
		to.set(Calendar.YEAR,base.get(Calendar.YEAR));
		to.set(Calendar.MONTH,base.get(Calendar.MONTH));
        to.set(Calendar.DATE,base.get(Calendar.DATE));
		if(isCustomView && !isOldCustomView){
			to.set(Calendar.HOUR,base.get(Calendar.HOUR));
			to.set(Calendar.MINUTE,base.get(Calendar.MINUTE));
			to.set(Calendar.SECOND,base.get(Calendar.SECOND));
			to.set(Calendar.AM_PM,base.get(Calendar.AM_PM));
		}
		else{
			to.set(Calendar.HOUR,23);
			to.set(Calendar.MINUTE,59);
			to.set(Calendar.SECOND,59);
		}

		Long[] l = new Long[2];
		l[0] = new Long(from.getTime().getTime());
		l[1] = new Long(to.getTime().getTime());
		return l;
    }

	private Join getJoin(Vector joinTables, int index) throws Exception {
		return getJoin(joinTables, index, false);
    }

	private Join getJoin(Vector joinTables, int index, boolean isFromAPI) throws Exception {
		return getJoin(joinTables, index, isFromAPI, new ArrayList());
    }

	/**
	 * Builds a join from a join table row whose CRITERIA reads like "base.COL_A=ref.COL_B": COL_A
	 * on the row whose alias is "base", COL_B on this row's table. When no row has that alias, the
	 * last row serves as the base. API calls skip multi-value submodules not in joinRequireSMList.
	 */
	private Join getJoin(Vector joinTables, int index, boolean isFromAPI, ArrayList joinRequireSMList) throws Exception {
		Row td = (Row)joinTables.get(index);

        String[] tmp_cri = td.get("CRITERIA").toString().split("=");
        if(isFromAPI && (Boolean)td.get("ISMULTIVALUE") && !joinRequireSMList.contains((Long)td.get("SUBMODULE_ID"))){
            return null;
        }
		if(tmp_cri.length == 1){
			return null;
        }
		Table ref = new Table(td.get("TABLE_NAME").toString(),td.get("TABLE_ALIAS").toString());
		// Only the text after the first dot is kept as the column name on each side.
		String[] refcols = {tmp_cri[1].substring(tmp_cri[1].indexOf('.')+1)};
		String joinType = td.get("JOIN_TYPE").toString();
		String base_alias = tmp_cri[0].substring(0,tmp_cri[0].indexOf('.')).trim();

		int len = joinTables.size();
		for(int i=0;i<len;i++){
			td = (Row)joinTables.get(i);
			if(td.get("TABLE_ALIAS").toString().trim().equals(base_alias)){
				break;
            }
        }
		Table base = new Table(td.get("TABLE_NAME").toString(),td.get("TABLE_ALIAS").toString());
		String[] basecols = {tmp_cri[0].substring(tmp_cri[0].indexOf('.')+1)};
		return new Join(base,ref,basecols,refcols,getJoinType(joinType));
    }

	/**
	 * Reads a 1-based result column index from a request parameter; null when absent or "-1". The
	 * single ColumnData built carries the metadata's name, label and class name.
	 */
	private ArrayList getSummaryColumn(HttpServletRequest req, String summaryName, ResultSetMetaData rsm) throws Exception {
		ArrayList cols = null;
		String col = req.getParameter(summaryName);
		if(col != null && !col.equals("-1")){
			int column_index = Integer.parseInt(col);
			cols = new ArrayList(1);
			ColumnData cd = new ColumnData();
			cd.COLUMN_INDEX = column_index;
			cd.COLUMN_NAME = rsm.getColumnName(column_index);
			cd.DISPLAY_NAME = rsm.getColumnLabel(column_index);
			cd.DATA_TYPE = rsm.getColumnClassName(column_index);
			cols.add(cd);
        }
		return cols;
    }

	/**
	 * Generates a query report with the default page customizer, not as a custom schedule.
	 */
	public String generateSQLReport(HttpServletRequest req,String reportTitle,boolean recreate,Properties prop)throws Exception{
		return generateSQLReport(req, reportTitle, recreate, prop, new DefaultReportCustomizer(), false);
	}
	public String generateSQLReport(HttpServletRequest req,String reportTitle,boolean recreate,Properties prop,DefaultReportCustomizer rendererClass, boolean fromCustomSchedule)throws Exception{
		// Generates a report from raw SQL. Non-internal queries need the CreateQueryReport role
		// and pass the checks below. The query runs with a scrollable result set, a design is
		// compiled from its metadata when the jasper file is missing or recreate is set, and the
		// rows fill it through CustomDataSource. endReportOperation always runs in finally.
		Boolean isInternalQuery = prop.containsKey("is_internal_query")?(Boolean) prop.get("is_internal_query"):Boolean.FALSE;
		if(!isInternalQuery && !ServiceDeskUtil.getInstance().isUserContainsRole("CreateQueryReport")){
			logger.log(Level.INFO, "you do not have permission to generate query report");
			throw new Exception("you do not have permission to generate query report");
		}
		long startTime = System.currentTimeMillis();
		StringBuffer logBuffer = new StringBuffer();
		this.setReportName(reportTitle);
		this.setReportTitle(reportTitle);
		Long reportId = null;
		if(prop.getProperty("reportId") != null){
			reportId = new Long(prop.getProperty("reportId"));
		}
		String out_file = prop.getProperty("report_file");

		String renamejasper = "";
		// Export-all runs use a "query_" prefix and so compile to separate files, such as
		// query_temp.jasper or 12query_.jasper.
		if(prop.getProperty("EXPORT_ALL_PAGES") != null){
			renamejasper = "query_";
		}
		logBuffer.append("ReportID : ").append (reportId);
		logBuffer.append("\n");
		logBuffer.append("Report started by userid").append(userId).append(" on ").append(getCurrentTimeStamp());
		logBuffer.append("\n");
		String jasper_file = SDDataManager.getInstance().getRootDir()+"reports";
		if (!new File(jasper_file+File.separator+userId).isDirectory()) {
			new File(jasper_file+File.separator+userId).mkdirs();
		}
		// Print preview and a missing report ID use temp.jasper; recreate also falls back to temp
		// when the report's own file does not exist yet.
		if(req != null && "print_preview".equals(req.getParameter("module"))){
			jasper_file = jasper_file+File.separator+userId+File.separator+renamejasper+"temp.jasper";
		}
		else if(recreate && !(new File( jasper_file+File.separator+userId+File.separator+ reportId + renamejasper+".jasper")).exists() || reportId == null){
			jasper_file = jasper_file+File.separator+userId+File.separator+renamejasper+"temp.jasper";
		}
		else if(reportId == null){
			jasper_file = jasper_file+File.separator+userId+File.separator+renamejasper+"temp.jasper";
		} else {
			jasper_file = jasper_file+File.separator+userId+File.separator+reportId+renamejasper+".jasper";
		}
		Connection conn=null;
		Statement stmt=null;
		String query = null;
		boolean isConnClosed = false;
		JRVirtualizer virtualizer = null;
		HashMap map = new LinkedHashMap();
		try {
			/*
			 * the query comes from the request, the user's stored report properties
			 * or the saved report; SQL_QUERY is the last fallback
			 */

			if (req != null) {
				// The query comes from the query parameter, then the stored _qreport_query (only
				// without SQL_QUERY), then the saved report, and SQL_QUERY last.
				query = req.getParameter("query");
				if (query == null && prop.getProperty("SQL_QUERY") == null) {
					query = (String) ReportUtil.getInstance().getUserReportProperties(userId + "_qreport_query");
				}

				if (query == null) {
					query = ReportUtil.getInstance().getReportQuery(reportId);
				}

			} else if (reportId != null) {
				query = ReportUtil.getInstance().getReportQuery(reportId);
			}
			if (query == null) {
				query = prop.getProperty("SQL_QUERY");
			}
			if (query != null) {
				query = query.trim();

				// One trailing semicolon is removed after trimming.
				if (query.endsWith(";")) {
					query = query.substring(0, query.length() - 1);
				}
			}
			// An empty query without a report ID sets "Invalid query" on the request and returns
			// null.
			if (query == null || query.trim().equals("")) {
				if (reportId == null) {
					if (req != null) {
						req.setAttribute("error", "Invalid query");
					}
					return null;
				}
			}
			if (!isInternalQuery) {

				String query_test = query.toLowerCase();
				// The lowercased query must start with "select ", "show " or "desc "; otherwise
				// the exception carries the query SQL-encoded.
				if (!query_test.startsWith("select ") && !query_test.startsWith("show ") && !query_test.startsWith("desc ")) {
					throw new Exception(
							"Only select queries can be executed - '" + (query != null ? XSSEncoder.getInstance().encodeSQL(query) : null) + "'");
				}
				ArrayList keywordsList = ReportUtil.getInstance().reservedKeywordsList;
				Boolean isQueryRestricted = false;
				for (int j = 0; j < keywordsList.size(); j++) {
					// A reserved keyword counts when the text before it is empty or ends with
					// whitespace, "(" or ";", and the text after it is empty or starts with
					// whitespace. Flag 64 is Pattern.UNICODE_CASE, and (?s) lets the dot span
					// lines.
					String regexquery = "(?s)((.*)(\\s))?((.*)[(])?((.*)(;))?" + (String) keywordsList.get(j) + "((\\s+)(.*))?";
					isQueryRestricted = Pattern.compile(regexquery, 64).matcher(query_test).matches();

					if (isQueryRestricted) {
						logger.log(Level.SEVERE, "Restricted keyword '{0}' found in the query", keywordsList.get(j));
						throw new Exception("Restricted keyword found in query: " + keywordsList.get(j));
					}
				}

				// Reserved table names are matched as case-insensitive substrings anywhere in the
				// query.
				ArrayList tableList = ReportUtil.getInstance().reservedTableList;
				for (int j = 0; j < tableList.size(); j++) {
					String baseFromTable = (String) tableList.get(j);
					if (query != null && query.toLowerCase().contains(baseFromTable.toLowerCase())) {
						logger.log(Level.SEVERE, "Restricted table '{0}' found in the query", tableList.get(j));
						throw new Exception("Restricted table found in query: " + tableList.get(j));
					}
				}
			}

			// The query is stored before the license parsing and stability rewriting below, so the
			// saved text is the one that passed the checks.
			ReportUtil.getInstance().setUserReportProperties(userId + "_qreport_query", query);
			if (ServiceDeskUtil.getInstance().isMSPLicense()) {
				query = ReportUtil.getInstance().parseReportQuery(query);
			}

			query = ReportStabilityUtil.getInstance().applyReportStabilityRestriction(userId,
					ReportStabilityUtil.Operation.GENERATE_QUERY_REPORT, req == null ? true : false);
			Properties sprop = null;
			if(!isInternalQuery){
				// Date handling rewrites date criteria and columns; parseDateColumns returns the
				// new SQL with date column indexes and formats, and "##" markers become commas
				// again.
				query = ReportUtil.parseDateCriteriaColumns(query, null);
				sprop = ReportUtil.parseDateColumns(query);
				query = (String) sprop.get("SQL");
				query = query.replaceAll("##", ",");

				String dbserver = ReportUtil.getInstance().getActiveDBServer();
				if ("mssql".equals(dbserver)) {
					query = ReportUtil.getInstance().changeMSSQLCompatibleSQLQuery(query);
				} else if ("postgres".equals(dbserver)) {
					ReportUtil.getInstance().isPOSTGRESQLFunctionsAlreadyCreated();
				}
				// The <SITE_CRITERIA> placeholder is replaced with the user's site restriction, or
				// removed when there is none.
				if (query.indexOf("<SITE_CRITERIA>") >= 0) {
					query = query.replaceAll("<SITE_CRITERIA>", getSiteCriteria(query));
				}
			}
			RelationalAPI.getInstance();
			conn = DBUtilities.getInstance().getConnection("Generate SQL report");
			// A scrollable result set lets the probing rs.next() be undone with beforeFirst, which
			// a forward-only set would refuse.
			stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

			// fillDate is applied to the query text right before it runs.
			ResultSet rs = stmt.executeQuery(ReportUtil.getInstance().fillDate(query));
			if (rs.next()) {
				rs.beforeFirst();
			}
			map.put("title", reportTitle);
			logBuffer.append("Report Title : ").append (getReportTitle());
			logBuffer.append("\n");
			String report_type = prop.getProperty("report_type");
			// Export-all runs ignore pagination except for PDF.
			if(prop.getProperty("EXPORT_ALL_PAGES") != null && !"PDF".equals(report_type)){
				map.put("IS_IGNORE_PAGINATION", new Boolean(true));
			}

			// An existing jasper file is reused with fresh data unless recreate is set.
			if((!(new File(jasper_file)).exists()||recreate)){

				SetupReportPage srp=null;
				if(req!=null && req.getParameter("RENDER_CLASS")!=null)
				{
					String className=req.getParameter("RENDER_CLASS");

					// RENDER_CLASS names a class to load; it is used only when it is
					// DefaultReportCustomizer or has it as direct superclass, and it is created
					// with its no-argument constructor.
					Class cobj=Class.forName(className);
					if("com.adventnet.servicedesk.reports.utils.DefaultReportCustomizer".equals(cobj.getSuperclass().getName()) || "com.adventnet.servicedesk.reports.utils.DefaultReportCustomizer".equals(cobj.getName())){
						srp=new SetupReportPage((DefaultReportCustomizer)cobj.newInstance());
					}else{
						throw new Exception("Renderer class should implement the class 'com.advanced.servicedesk.reports.utils.DefaultReportCustomizer'");
					}
				}
				else {
					if(rendererClass==null){
						rendererClass=new DefaultReportCustomizer();
					}

					srp=new SetupReportPage(rendererClass);
				}

				srp.setServerURL(ServiceDeskUtil.getInstance().getScheme() + "://"+ ServiceDeskUtil.getInstance().getSDWebUrl());
				Locale loc=null;
				if(req!=null){
					loc=ResourcesUtil.getInstance().getLocale(req);
				}
				else{
					loc=ResourcesUtil.getInstance().getLocale(userId);
				}
				SDResourceBundle bnd=new SDResourceBundle(loc);
				Hashtable fld= ReportUtil.getInstance().getReportSettingVariables();
				int stext, text, date, number,time;
				try{
					stext=Integer.parseInt(fld.get("stext_field_size").toString());
					text=Integer.parseInt(fld.get("text_field_size").toString());
					date=Integer.parseInt(fld.get("date_field_size").toString());
					time = Integer.parseInt(fld.get("time_field_size").toString());
					number=Integer.parseInt(fld.get("number_field_size").toString());
					String date_format=fld.get("date_format").toString();
					// A replace_null_as property overrides the report setting.
					String replace_null_as = prop.getProperty("replace_null_as");
					if(replace_null_as==null)
						replace_null_as=fld.get("replace_null_as").toString();
					String created_on_msg="Created on";
					String count="Count",sum="Sum",avg="Avg",min="Min",max="Max";
					String report_summary="Report Summary";
					try{
						created_on_msg=bnd.getString("sdp.reports.default.createdonmsg");
						count=bnd.getString("sdp.reports.default.summary_count");
						sum=bnd.getString("sdp.reports.default.summary_sum");
						avg=bnd.getString("sdp.reports.default.summary_avg");
						min=bnd.getString("sdp.reports.default.summary_min");
						max=bnd.getString("sdp.reports.default.summary_max");
						report_summary=bnd.getString("sdp.reports.default.summary_rs");
					}catch(Exception e){}
					srp.setCreatedOni18nMessage(created_on_msg);
					srp.setCounti18nMessage(count);
					srp.setAvgi18nMessage(avg);
					srp.setSumi18nMessage(sum);
					srp.setMini18nMessage(min);
					srp.setMaxi18nMessage(max);
					try{
						replace_null_as=bnd.getString(replace_null_as);
					}catch(Exception e){}
					srp.replaceNullValueAs(replace_null_as);
					String total_rec="Total records";
					try{
						total_rec=bnd.getString("sdp.reports.default.totalrecordsmsg");
					}catch(Exception e){}
					srp.setTotalRecordsi18nMessage(total_rec);
					srp.setFieldSize(stext,text,date, time,number);
					srp.setDateFormat(ServiceDeskUtil.getInstance().getTimeFormatForUser(userId));
					srp.setGroupDateFormat(ServiceDeskUtil.getInstance().getDateFormatForUser(userId));
				}catch(Exception e){
					e.printStackTrace();
				}
				if(prop.getProperty("logo")!=null){

					srp.setLogo(prop.getProperty("logo"));
				}
				ResultSetMetaData rsm = rs.getMetaData();
				Locale locale = null;
				if (req == null) {
					locale = ReportUtil.getInstance().getLocale(userId);
				} else {
					locale = ResourcesUtil.getInstance().getLocale(req);
				}
				if(sprop!=null){

					srp.setDateColumnIndexes((Vector) sprop.get("DATE_FUNCTION_CI"));
					Hashtable date_formats = (Hashtable) sprop.get("DATE_FORMAT");
					if (date_formats != null) {
						srp.setDateColumnFormat(date_formats);
					}
				}
				else if(isInternalQuery){
					srp.setDateColumnIndexes((Vector) prop.get("date_column_indexes"));
				}
				ColumnData group_column = null;
				 ArrayList cnt = null;
				 ArrayList sum = null;
				 ArrayList avg = null;
				 ArrayList min = null;
				 ArrayList max = null;
				 logger.log(Level.INFO, "Query in generateSQLReport is : " + query);

				// The group column is derived from the query unless SQL_QUERY supplied it.
				if (prop.getProperty("SQL_QUERY") == null) {

					group_column = ReportUtil.getGroupColumn(query, rsm);
				}

				if (req != null) {
					cnt = getSummaryColumn(req, "qcount", rsm);
					sum = getSummaryColumn(req, "qsum", rsm);
					avg = getSummaryColumn(req, "qavg", rsm);
					min = getSummaryColumn(req, "qmin", rsm);
					max = getSummaryColumn(req, "qmax", rsm);
				}

				// Empty columns are kept when any aggregate parameter was given.
				if (cnt != null || sum != null || avg != null || min != null || max != null) {
					srp.removeEmptyColumn(false);
				}
				srp.addFields(rsm, group_column, locale.getLanguage());
				String address = bnd.getString("sdp.reports.customreport.generatedby") + " ";
				address += ReportUtil.getInstance().getUserName(userId);
				// Custom schedules leave out the organization line.
				if (!fromCustomSchedule) {
					srp.addOrganization(ReportUtil.getInstance().getOrganizationAddress(), address, false);
				}
				if (group_column != null) {
					srp.addGroupColumn(group_column, ReportUtil.getInstance().getSQLColumnDetails(rsm, group_column), cnt, sum, avg, min, max);
					srp.addPageHeader(rsm, group_column, false);
				} else {
					srp.addPageHeader(rsm, null, true);
				}
				srp.addDetails(rsm, group_column);
				String noDataMessage = ReportUtil.getInstance().getNoDataMessage();
				srp.addNoDataMessage(noDataMessage);
				JasperDesign jd=srp.getDesign();
				JasperCompileManager.compileReportToFile(jd, jasper_file);
			}

	    	virtualizer = getVirtualizer();
			map.put("REPORT_VIRTUALIZER", virtualizer);

			// The fill reads rows from the open result set through CustomDataSource, so the
			// connection stays open until the print is complete.
			JasperPrint print = ReportStabilityUtil.getInstance().fillReport(
					userId, jasper_file, map, null, new CustomDataSource(rs));
			rs.close();
			stmt.close();
			conn.close();
			isConnClosed = true;
			// The page count is also stored under _noOfPagesForQ for getQNumberOfPages.
			noOfPagesForQ = print.getPages().size();
			ReportUtil.getInstance()
					.setUserReportProperties(userId + "_noOfPagesForQ", new Long(noOfPagesForQ));
			Boolean fromListViewExport = prop.containsKey("from_listview_export") ? (Boolean) prop.get("from_listview_export") : Boolean.FALSE;
			JRExporter exporter = null;
			if (print == null)
			{
				throw new Exception("Unable to generate html file!!!");
			}
			if ("PDF".equals(report_type))
			{
				exporter = new JRPdfExporter();
			}
			else if ("CSV".equals(report_type))
			{
				exporter = new JRCsvExporter();
				exporter.setParameter(JRExporterParameter.CHARACTER_ENCODING, "utf8");
			}
			else if ("XLS".equals(report_type))
			{
				exporter = new JExcelApiExporter();
				exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, new Boolean(true));
				exporter.setParameter(JExcelApiExporterParameter.MAXIMUM_ROWS_PER_SHEET, 65535);
			}
			else if ((req != null && !fromListViewExport) || (!"HTML".equals(report_type) && !"INLINEHTML".equals(report_type)))
			{
				// This plain HTML branch serves interactive runs that are not list view exports
				// and every format other than HTML and INLINEHTML; HTML or INLINEHTML without a
				// request, or from a list view export, takes the image directory branch below.
				exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
			}
			else
			{
				exporter = new JRHtmlExporter();
				exporter.setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
				exporter.setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
				String path = SDDataManager.getInstance().getRootDir() + "custom";
				path += (File.separator + new File(out_file).getName());
				new File(path).mkdirs();
				exporter.setParameter(JRHtmlExporterParameter.IMAGES_DIR, new File(path));
				exporter.setParameter(JRHtmlExporterParameter.IMAGES_URI, ServiceDeskUtil.getInstance().getScheme() + "://" + ServiceDeskUtil.getInstance().getSDWebUrl() + "/custom/" + new File(out_file).getName() + "/");
			}
			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
	    	exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);    	

			// Interactive runs export only the first page; getPage exports the rest from the
			// stored print.
			if (prop.getProperty("EXPORT_ALL_PAGES") == null &&
					req != null && noOfPagesForQ > 0) {
				exporter.setParameter(JRExporterParameter.PAGE_INDEX, 0);
			}
			exporter.exportReport();
			// The print and output path are stored for getPage and export, except for export-all
			// and print preview runs.
			if (req != null && prop.getProperty("EXPORT_ALL_PAGES") == null
					&& !"print_preview".equals(req.getParameter("module"))) {
				ReportUtil.getInstance().setUserReportProperties(userId + "_out_file", out_file);
				ReportUtil.getInstance().setUserReportProperties(userId + "_previewmap", map);
				ReportUtil.getInstance().writeJasperPrintIntoFile(print, userId);
			}
			rs.close();
		}catch (Exception e) {
		   e.printStackTrace();
		   if(req!=null){
		   	req.setAttribute("error", e.getMessage());
		   }
		   throw e;
		}
		finally{
			try {
				if (virtualizer != null) {
					virtualizer.cleanup();
					map.remove("REPORT_VIRTUALIZER");
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			if(!isConnClosed && conn != null){
				try{
					if(stmt != null){
						stmt.close();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					DBUtilities.getInstance().closeConnection(conn);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			ReportStabilityUtil.getInstance().endReportOperation(userId);
		}
		// generate log

		long endTime = System.currentTimeMillis();
		logBuffer.append("Report finished at  ").append (getCurrentTimeStamp());
		logBuffer.append("\n");
		logBuffer.append("Time Taken (in secs)  : ").append((endTime-startTime)/1000);
		logBuffer.append("\n");
		logBuffer.append("No of pages : ").append (noOfPagesForQ);
		logBuffer.append("\n");
		logBuffer.append("Report Type: ").append("Query Report");
		logBuffer.append("\n");
		logBuffer.append("Report Format: ").append (prop.getProperty("report_type"));
		logBuffer.append("\n");
		String log_query=ReportUtil.getInstance().fillDate(query);
		log_query=ReportUtil.getInstance().replaceEncryptionMethods(query);
		logBuffer.append("Report Query : ").append (log_query);
		logger.log(Level.INFO, "Report Details are {0}", logBuffer);
		try {
			ServiceDeskUtil.getInstance().populateSystemLog("Reports", "", getTrimmedLogMessage(logBuffer), "", ErrorLogUtil.INFO, ErrorLogUtil.UNKNOWNACTION);
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.log(Level.INFO, "Report Details are {0}", logBuffer);
		}
		return out_file;
	}

	/**
	 * Builds a site restriction for users with the "Restrict site access" role: " WHERE ", or "
	 * AND " when the query already has " where ", then ResourceLocation.SITEID IN the user's site
	 * IDs. With "Resources not in any site", null SITEID rows are also allowed. Sites [3, 8] give
	 * "3, 8" inside IN. Other users, or errors, get an empty string.
	 */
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

                        if(query.toLowerCase().indexOf(" where ") >= 0)
                            criteria = " AND ";

			    if(ServiceDeskUtil.getInstance().isUserContainsRole("Resources not in any site", this.userId)){
			    	criteria = criteria + " (ResourceLocation.SITEID IS NULL";
			    	criteria = criteria + " OR ResourceLocation.SITEID IN ("+restrictedSites.toString().substring(1,restrictedSites.toString().length()-1) + "))";
                }
			    else
			    	criteria = criteria + " ResourceLocation.SITEID IN (" + restrictedSites.toString().substring(1, restrictedSites.toString().length()-1) + ")";
			}
		}
		catch(Exception exp){
			exp.printStackTrace();
		}
        return criteria;
    }

    /**
     * Only "LEFT" and "INNER", after trimming, are accepted; null or anything else throws.
     */
    private int getJoinType(String joinType) throws Exception {
        int type = Join.INNER_JOIN;
        if (joinType != null && "LEFT".equals(joinType.trim())) {
            type = Join.LEFT_JOIN;
        } else if (joinType != null && "INNER".equals(joinType.trim())) {
            type = Join.INNER_JOIN;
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
        // A null array gives an empty list; a new list is built on each call.
        ArrayList list = new ArrayList();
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
        // Column IDs in criteria order with repeats kept; empty when no criteria are stored.
        ArrayList ids = new ArrayList();
        CriteriaDetails cd = null;
        ArrayList criteriaDetails = this.getCriteriaDetails();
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
        // Adds to selects itself and returns it, so the caller's first list changes.
        for(int i = 0; i< crit_ids.size(); i++) {
            selects.add(crit_ids.get(i));
        }
        return selects;
    }

    private String getCurrentTimeStamp() {
        Calendar cal = Calendar.getInstance();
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
            // Messages over 3500 characters are cut to their first 3500.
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

        // Returns the MODULE_NAME of the stored module, or null when Report_Modules has no row for
        // it.
        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("Report_Modules"));
        sql.addSelectColumn(Column.getColumn("Report_Modules","MODULE_ID"));
        sql.addSelectColumn(Column.getColumn("Report_Modules","MODULE_NAME"));

        Column column = Column.getColumn("Report_Modules", "MODULE_ID");
        Criteria cri = new Criteria(column, this.getModuleID(), QueryConstants.EQUAL);
        sql.setCriteria(cri);

        DataObject dObject = DataAccessUtil.getInstance().get(sql);
        String parent_id = null;

        if(dObject.containsTable("Report_Modules")) {
            Iterator it = dObject.getRows("Report_Modules");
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

        // Draws the chart of the stored design for a dashboard widget. Width and height come from
        // request parameters and are ignored when not numeric. Fusion charts put their data on the
        // request and return null; otherwise a PNG goes to
        // inlineimages/dashimg/<user>/<report>.png and its URL is set on the request. Returns the
        // report_file property.
        Locale locale = null;
        if(request != null) {
            locale = ResourcesUtil.getInstance().getLocale(request);
        } else {
            locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(this.userId.longValue()));
        }
        String report_query = null;
        String chart_query = null;
        long module_id = this.getModuleID();

        //Query Generation
        
        Hashtable qry = this.getQuery(locale, false);
        report_query = (String)qry.get("report_query");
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

        // Only predefined filters are substituted into the chart query; fromdate and todate are
        // put into map as well.
        if ((dateFilterColumn != null) && ("predefined".equals(preDateFilterType))) {

            String filter_type = ReportUtil.getInstance().getDateFilterTypeName(new Long(this.getDateFilterType()));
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
                    if(chartProperties!=null && chartProperties.size()>0){
                        Statement stmt = conn.createStatement();
                        try {
                            rs = stmt.executeQuery(chart_query);

                            prop.setProperty("IS_WIDGET_CHART", "true");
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
                                chart_file = chart_file +File.separator+"dashimg"+File.separator+userId+File.separator+reportId+".png";
                                File chartImage = new File(chart_file);
                                chartImage.deleteOnExit();
                                prop.setProperty("CHART_FILE_NAME",chart_file);
                            }
                            graph_dt = this.generateChart(rs, colDetails, prop, false, locale);
                            if(graph_dt!=null){
                                if (prop.containsKey("isFusionChart")) {
                                    request.setAttribute("fusionData", graph_dt.get("fusionData"));
                                    return null;
                                }
                                String chart_file_name = "/inlineimages/dashimg/"+userId+"/"+reportId+".png";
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
        // Copies widget settings from the report properties into the chart map: the widget flag,
        // width and height only when both are present, CHART_FILE_NAME as graph, and
        // isFusionChart. An error is printed and the remaining copies skipped.
        try {
            String isWidgetChart = reportProperties.getProperty("IS_WIDGET_CHART");
            if (isWidgetChart != null) {
                chartProperties.put("IS_WIDGET_CHART", Boolean.valueOf(isWidgetChart));
            }

            String widgetWidthStr = reportProperties.getProperty("WIDGET_WIDTH");
            String widgetHeightStr = reportProperties.getProperty("WIDGET_HEIGHT");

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

    /**
     * Returns a new virtualizer that keeps at most 100 pages in memory. When the
     * UseReportPerformanceFix value in the Report configuration group is "true", pages beyond that
     * are kept gzip-compressed in memory; otherwise they are swapped to files in the reports
     * directory. Callers clean it up in finally.
     */
    public static JRVirtualizer getVirtualizer() throws Exception{

        String useReportPerformanceFix = GlobalConfigUtil.getInstance().getGlobalConfigValue("UseReportPerformanceFix", "Report");
        JRVirtualizer virtualizer = null;
        if(useReportPerformanceFix.equals("true")) {
        //create Gzip virtualizer
            virtualizer = new JRGzipVirtualizer(100);
        } else {
            virtualizer = new JRFileVirtualizer(100, SDDataManager.getInstance().getRootDir()+"reports");
        }
        return virtualizer;
    }
   /**
    * Wraps a column for chart queries. Numeric columns become COALESCE(RTRIM(CAST(col AS
    * NCHAR(30))), def), others COALESCE(col, def), and summary_by such as COUNT or SUM wraps the
    * result. The alias is the display name and the type JAVA_OBJECT.
    */
   private Column getCoalesceFunction(TableColumn tc, boolean isNumericColumn, String summary_by, String def_value)throws Exception{

        Column col = null;
        try
        {
            if(isNumericColumn){
                col =  Column.createFunction("CAST", new Object[]{Column.getColumn(tc.tableAlias, tc.columnName), new Function.ReservedParameter("NCHAR(30)")});
                col = Column.createFunction("RTRIM", new Object[]{col});
                col = Column.createFunction("COALESCE", new Object[]{col, def_value});
                if(summary_by != null){
                    col =  Column.createFunction(summary_by, new Object[]{col});
                }
                col.setType(Types.JAVA_OBJECT);
                col.setColumnAlias(tc.displayName);
            }else{
                col = Column.createFunction("COALESCE", new Object[]{Column.getColumn(tc.tableAlias, tc.columnName), def_value});
                if(summary_by != null){
                    col =  Column.createFunction(summary_by, new Object[]{col});
                }
                col.setType(Types.JAVA_OBJECT);
                col.setColumnAlias(tc.displayName);
            }
            return col;
        }catch(Exception ex){
             logger.log(Level.INFO, "Exception is getting while construting the coalesce funtion {0}", ex);
             throw ex;
        }
    }

   /**
    * Returns the PARENT_ID of the module, null when it has none or has no row.
    */
   private Long getParentModuleId(Long moduleId) throws Exception {

        Criteria crit1 = new Criteria(new Column("Report_Modules","MODULE_ID"), moduleId, QueryConstants.EQUAL);
        Row reportRow = DataAccessUtil.getInstance().get("Report_Modules", crit1).getRow("Report_Modules");
        Long parentId = null;
        if(reportRow != null) {
           parentId  = (Long)reportRow.get("PARENT_ID");
        }
        return parentId;
    }
   
   /**
    * For each sub report, asks ReportUtil for a custom data source tied to the module's summary
    * main report and puts it into map as subdatasource_<id> when one is returned.
    */
   public void setDataSources(Map map, Long[] subReportIds, Long moduleID) throws Exception {
       if (subReportIds != null) {
            long reportId = this.getReportId(null, moduleID);
            for(int i=0; i< subReportIds.length; i++) {
               long subreportId = subReportIds[i];
               JRDataSource subDataSource = ReportUtil.getInstance().getCustomDataSource(reportId, subreportId, (HashMap)map);
               if(subDataSource != null) {
                    map.put("subdatasource_"+subreportId, subDataSource);
               }
            }
       }
   }
}
