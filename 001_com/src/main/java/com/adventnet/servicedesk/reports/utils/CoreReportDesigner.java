package com.adventnet.servicedesk.reports.utils;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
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

/**
 * Loads a stored report's definition, by report id, into this designer's fields for viewing or
 * editing. Per-user scratch values go through ReportUtil under keys that start with the user id.
 */
public class CoreReportDesigner
{

    private static Logger logger = Logger.getLogger(CoreReportDesigner.class.getName());
    public static final int VIRTUALIZER_MAX_SIZE = 100;
    /**
     * 30 * 1024 * 1024 = 31457280.
     */
    public static final int MAX_INLINE_REPORT_SIZE = 31457280;
    /**
     * 1024 * 1024 = 1048576.
     */
    public static final int RESPONSE_DATA_CHUNK_SIZE = 1048576;
    private Long userId = null;
    private ArrayList<Long> hrefids = new ArrayList<Long>();
    private boolean pageSummary = false;
    private boolean summaryOnly = false;
    private boolean retainDateFormat = false;
    private String rquery = null;
    private int noOfPages = 0;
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
     * The key is the user id plus a suffix, e.g. user 42 reads "42_noOfPagesForQ". This returns 0
     * when nothing is stored, and the stored value must be a Long.
     */
    public long getQNumberOfPages() {
        long pageSize = 0;
        Long pages = (Long) ReportUtil.getInstance().getUserReportProperties(userId + "_noOfPagesForQ");
        if (pages != null) {
            pageSize = (long) pages;
        } 
        return pageSize;
    }

    public void fetchSummaryNarrowData(Long reportId, Locale loc) throws Exception {

        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        setModuleID(((Long) hash.get("MODULE_ID")));

        String rn = (String) hash.get("REPORT_NAME");
        String rt = (String) hash.get("REPORT_TITLE");
        SDResourceBundle bnd = new SDResourceBundle(loc);
        // If the bundle has no entry or the lookup throws, the raw stored title and name are kept.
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

        ArrayList dc = getSubReportIDs(reportId);
        int len = dc.size();
        if (len > 0) {
            Long[] tmp = new Long[len];
            for (int i = 0; i < len; i++) {
                tmp[i] = (Long) dc.get(i);
            }
            setDisplayColumnList(tmp);
        }

        // Only the first date-filter row of the report is applied.
        setDateFilterData(reportId, (SummaryReportHandlerForm) null);
    }

    public void fetchNarrowData(Long reportId, Locale loc) throws Exception {

        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        long chartId = 0;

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
        String reportTypeId = hash.get("REPORTTYPE_ID").toString();

        // Type ids 2, 3 and 4 return early, so display columns and charts are loaded only for
        // types 1 and 5.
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
            // Chart ids 1-3 and 14 are pie, 4-9 bar, 10 line, 11 time, 12 area and 13 step. Any
            // other id, including 0 when CHART_ID is absent, sets no chart properties.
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

        // This must run before any step that reads or appends to the criteria list.
        setCriteriaDetails(ReportUtil.getInstance().getCriteriaFrom(userId, reportId, loc));

        setReportType("Summary Reports");

        ArrayList dc = getSubReportIDs(reportId);
        int len = dc.size();
        if (len > 0) {
            Long[] tmp = new Long[len];
            for (int i = 0; i < len; i++) {
                // The id is parsed from the element's text, so any element whose toString is a
                // number works here, not only a Long.
                tmp[i] = new Long(dc.get(i).toString());
            }

            // Summary reports use the same sub-report ids as both the sub-report list and the
            // display column list.
            setSubReportIds(tmp);
            setDisplayColumnList(tmp);
        }
        setDateFilterData(reportId, (SummaryReportHandlerForm) null);
    }

    public void fetchAllData(Long reportId, Locale loc) throws Exception {
         this.fetchAllData(reportId, loc, null);
    }
    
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
        // This appends to the list set on the line above, so the two calls must stay in this
        // order.
        setPersonalizedCriteria(reportId, request);

        if ("1".equals(reportTypeId)) {
            setReportType("Tabular Reports");
        } else if ("2".equals(reportTypeId)) {
            setReportType("QTabular Reports");
            return;
        } else if ("3".equals(reportTypeId)) {
            // Matrix types 3 and 4 fill their own form and return before the tabular steps below.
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

        Long groupColumnId = ReportUtil.getInstance().getGroupColumnFrom(reportId);
        if (groupColumnId != null) {
            setTabularGroupColumn(groupColumnId);
        }
        setReportSortingInformation(reportId);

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
     * For survey modules only, this adds an "and" criterion on SURVEYID. The id comes first from
     * the request, then from global config, then from the first active survey. Nothing is added if
     * none of these gives an id.
     */
    private void setPersonalizedCriteria(Long reportId, HttpServletRequest request) throws Exception
    {
        logger.info("Setting personalized criteria");
        ArrayList criterias = getCriteriaDetails();
        String moduleName = ReportUtil.getInstance().getModuleName(getModuleID());
        logger.info("moduleName is: "+moduleName);
        // The match is case-sensitive on the module name.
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
                Criteria colCrit = new Criteria(Column.getColumn("ReportColumnDetails", "SUBMODULE_ID"), 602, 0);
                colCrit = colCrit.and(new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_NAME"), "SURVEYID", 0));
                DataObject colDO = DataAccessUtil.getInstance().get("ReportColumnDetails", colCrit);
                if (colDO.containsTable("ReportColumnDetails")) {
                    Row r = colDO.getRow("ReportColumnDetails");
                    colID = (Long) r.get("COLUMN_ID");
                }

                CriteriaDetails cd = new CriteriaDetails();
                cd.matchType = "and";
                cd.value = surveyId;
                cd.columnID = colID;
                cd.criteriaID = "1";
                cd.columnName = "SURVEYID";
                cd.criteriaName = "default_survey";
                criterias.add(cd);
                logger.info("added survey criteria id:" + surveyId + " colid is:" + colID);
            }
        }
    }

    /**
     * The configured id is used only if it has a Survey_Main row. Otherwise the first active
     * survey is looked up, and that lookup also writes its choice back to config.
     */
    private String getGlobalDefaultSurveyId() throws Exception
    {
        String surveyID = null;
        String surveyIdInGlobalConfig = getSurveyIdFromGlobalConfig();
        boolean surveyActive = false;
        if ((surveyIdInGlobalConfig != null) && (surveyIdInGlobalConfig.trim().isEmpty() == false)) {
            // The configured value must parse as a long; otherwise Long.valueOf throws
            // NumberFormatException out of this method.
            DataObject doSM = DataAccessUtil.getInstance().get("Survey_Main", new Criteria(Column.getColumn("Survey_Main", "SURVEYID"), Long.valueOf(surveyIdInGlobalConfig), 0));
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
     * MigratedSurveyID takes precedence, and SurveyIDForReports is read only when that is null or
     * blank. Errors are swallowed, and whatever was read so far, possibly null, is returned.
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
     * Once an id is found, it is stored under SurveyIDForReports, so later calls take the
     * global-config path instead of repeating this lookup.
     */
    private String getFirstActiveSurveyId() throws Exception
    {
        logger.info("from first active survey");
        String surveyId = null;
        DataObject orderDO = DataAccessUtil.getInstance().get("Survey_Order", (Criteria) null);
        if (orderDO.containsTable("Survey_Order")) {
            // Only the first Survey_Order row is read.
            Row oRow = orderDO.getRow("Survey_Order");
            surveyId = (String) oRow.get("RANK");
            // RANK holds a comma-separated id list with one wrapper character at each end. For
            // example, a RANK of "[12,7,30]" becomes "12,7,30", and the first id "12" is used. An
            // empty list such as "[]" yields null.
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
            // This is the fallback when no ranked id is found: take the first Survey_Main row
            // matching the VALID_RESPONSES criterion.
            DataObject surveyMainDO = DataAccessUtil.getInstance().get("Survey_Main", new Criteria(Column.getColumn("Survey_Main", "VALID_RESPONSES"), 0, 1));
            if (surveyMainDO != null && surveyMainDO.containsTable("Survey_Main")) {
                surveyId = surveyMainDO.getRow("Survey_Main").get("SURVEYID").toString();
                logger.severe("Getting first survey details to generate the Survey Reports!");

                addSurveyIdIntoGlobalConfig(surveyId);

            }
        }
        return surveyId;
    }

    /**
     * A failed save is only logged, and the caller still uses the id it found.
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

    public void editQReport(Long reportId, Locale loc) throws Exception {

        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        // The query is cached per user, e.g. under "42_qreport_query" for user 42, before the
        // report fields are filled.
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
        if ("true".equals(hash.get("IS_PUBLIC").toString())) {
            setReportVisibility("public");
        } else {
            setReportVisibility("private");
        }
    }

    public void editSummaryReport(Long reportId, Locale loc) throws Exception {

        // This drops per-user report properties left over from earlier work before this report's
        // values are loaded.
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

    public void editReport(Long reportId, Locale loc) throws Exception {

        ReportUtil.getInstance().clearUserProperties(userId);
        HashMap hash = ReportUtil.getInstance().getReportInformation(reportId);

        // Here REPORTTYPE_ID must be a String and CHART_ID a Long, because both are cast directly
        // instead of converted through toString as in fetchAllData.
        String reportTypeId = (String) hash.get("REPORTTYPE_ID");
        long chartId = 0;

        if (hash.get("CHART_ID") != null) {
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

        // Type ids other than 1, 3 and 4 set no report type here and continue down the tabular
        // path below.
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
     * Only the first matching row is applied, because the loop breaks after one pass. A
     * "predefined" filter stores TIME_CHOICE, and any other type is treated as "customized" with
     * FROM_DATE and TO_DATE, which then must be non-null.
     */
    private void setDateFilterData(Long reportId, SummaryReportHandlerForm crfh) throws Exception {

        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_DateFilter"));
        Column column1 = new Column("CustomReport_DateFilter", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_DateFilter", "*"));
        DataObject dObject = (DataObject) ResourcesUtil.getInstance().get(sql);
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
                break;
            }
        }
    }

}
