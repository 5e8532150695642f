package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.GroupByClause;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JROrigin;
import net.sf.jasperreports.engine.JRVirtualizationHelper;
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
import net.sf.jasperreports.engine.export.JRPdfExporterParameter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRXmlExporter;
import net.sf.jasperreports.engine.type.BandTypeEnum;

public class CoreReportDesigner {
    private static Logger logger = Logger.getLogger(CoreReportDesigner.class.getName());
    private Long userId = null;
    private int noOfPages = 0;
    

    public String generateTabularReportPreview(Properties prop) throws Exception {
        String out_file = null;
        try {
            ReportStabilityUtil.getInstance().applyReportStabilityRestriction(userId, ReportStabilityUtil.Operation.EXPORT_REPORT, false);
            String jasper_file = SDDataManager.getInstance().getRootDir() + "reports";
            String reportID = prop.getProperty("reportId");
            if (!new File(jasper_file + File.separator + userId).isDirectory()) {
                new File(jasper_file + File.separator + userId).mkdirs();
            }
            // A reportId of the literal text "null" is treated the same as a missing one, and the
            // user's temp.jasper is used instead.
            if (reportID != null && !"null".equals(reportID)) {
                jasper_file = resolveInsideDir(jasper_file + File.separator + userId, reportID + ".jasper");
            }
            else {
                jasper_file = jasper_file + File.separator + userId + File.separator +"temp" + ".jasper";
            }
            // The preview parameters are stored per user under "<userId>_previewmap"; without them
            // no preview can be filled.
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
                // The first fill uses the JDBC connection. Under an MSP license the report is
                // filled a second time below, with subreport data sources added to the map and,
                // when one exists, a custom data source.
                JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);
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
                    // reportIdL is still null here when reportId is absent or not numeric;
                    // getReportId receives it as is.
                    reportIdL = getReportId(reportIdL, getModuleID());
                    JRDataSource dsource = ReportUtil.getInstance().getCustomDataSource(
                            reportIdL, 0L, map);
                    // Must run before the refill, so the map carries the subreport data sources
                    // that fill reads.
                    setDataSources(map, getSubReportIds(), getModuleID());
                    if (dsource == null) {
                        print = JasperFillManager.fillReport(jasper_file, map, conn);
                    }
                    else {
                        print = JasperFillManager.fillReport(jasper_file, map, dsource);
                    }
                }
                // The connection is released as soon as filling ends, before the slower export.
                // isConnClosed stops the finally block from closing it a second time.
                DBUtilities.getInstance().closeConnection(conn);
                isConnClosed = true;
                // An empty result still yields a file: a zero-length file is created and its path
                // returned, with no export.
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
                    // 65535 rows per sheet keeps each sheet within the row limit of the XLS
                    // format.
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
                    // Any unrecognised type falls back to HTML without an images directory or URI.
                    exportFactory = new JRHtmlExporter();
                    ((JRHtmlExporter)exportFactory).setParameter(JRHtmlExporterParameter.IS_USING_IMAGES_TO_ALIGN, new Boolean(false));
                    ((JRHtmlExporter)exportFactory).setParameter(JRHtmlExporterParameter.IS_WRAP_BREAK_WORD, new Boolean(true));
                }
                exportFactory.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, out_file);
                exportFactory.setParameter(JRExporterParameter.JASPER_PRINT, print);
                // "removeTitle" must be present in the report settings, because toString is called
                // on it directly. Here the title band is dropped only when no "module" property is
                // given; export() drops it regardless.
                if((ReportUtil.getInstance().getReportSettingVariables().get("removeTitle").toString()).equals("true") && prop.getProperty("module") == null) {
                    JROriginExporterFilter ex =  new JROriginExporterFilter();
                    ex.addOrigin(new JROrigin(BandTypeEnum.TITLE));
                    exportFactory.setParameter(JRExporterParameter.FILTER, ex);
                }
                ReportStabilityUtil.getInstance().exportReport(userId, exportFactory);
            }
            catch (Exception e) {
                throw e;
            }
            finally {
                // The virtualizer is removed from the shared per-user preview map, so a later fill
                // does not receive one that has already been cleaned up.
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
            // Every applyReportStabilityRestriction call in this class is paired with
            // endReportOperation in a finally block, so the user's operation ends even when the
            // export fails.
            ReportStabilityUtil.getInstance().endReportOperation(userId);
        }
        return out_file;
    }

    /**
     * Resolves name under baseDir and rejects it unless its canonical path lies strictly inside
     * the canonical base. Example: base /root/reports/5 with name "../6/1.jasper" resolves to
     * /root/reports/6/1.jasper and fails. The appended separator also keeps a sibling such as
     * /root/reports/55 from matching base /root/reports/5. The returned path is the joined,
     * non-canonical one.
     */
    private String resolveInsideDir(String baseDir, String name) throws Exception {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new Exception("Invalid report file");
        }
        return baseDir + File.separator + name;
    }

    /**
     * Builds the SQL for a summary report of the selected module. When useAlias is false, every
     * column except the parameter column is wrapped in an aggregate and the result is grouped by
     * the parameter column.
     */
    private String getSummaryMainQuery(Locale locale, boolean useAlias) throws Exception {
        String query = null;
        Long module_id = getModuleID();
        if (module_id == null) {
            throw new Exception("No module selected !!!");
        }
        ArrayList criteriaDetails = getCriteriaDetails();
        Long dateFilterColumn = getDateFilterColumn();
        String filter_type = null;
        String preDateFilterType = getPreDateFilterType();
        ArrayList columnIds = ReportUtil.getInstance().getMainReportColumnIds(module_id, false);
        ArrayList cri_ids = getCriteriaColumnIds();
        columnIds = append(columnIds, cri_ids);
        // A date filter becomes two criteria: "greater or equal" (id 25) and "less or equal" (id
        // 24).
        if (dateFilterColumn != null) {
            if ("predefined".equals(preDateFilterType)) {
                filter_type = ReportUtil.getInstance().getDateFilterTypeName(new Long(getDateFilterType()));
                // The filter type name is mapped to its key. Example: "This Week" becomes
                // "this_week". getFromToDate returns from and to as milliseconds at index 0 and 1.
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
                // "DayEnd" moves the upper bound to the end of the to-date, so records from that
                // whole day are included.
                cds.value = ReportUtil.getInstance().getDateLongValue(getPreToDate(),"DayEnd");
                cds.matchType = "and";
                criteriaDetails.add(cds);
            }
        }
        // The date column is added so getJoinTables also brings in its table.
        if (dateFilterColumn != null && !columnIds.contains(dateFilterColumn)) {
            columnIds.add(dateFilterColumn);
        }
        Vector joinTables = new CustomReportDBParser().getJoinTables(module_id, columnIds);
        // The first row from getJoinTables is the base table; joins are built only from index 1
        // onward.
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
        if (criteriaDetails != null && criteriaDetails.size() > 0) {
            Criteria cri = null;
            if (cri_ids.size() > 0) {
                cri = setCriteria1(module_id, locale, cri_ids);
            }
            if (cri != null) {
                sql.setCriteria(cri);
            }
        }
        HashMap ct = ReportUtil.getInstance().getSummaryColumnTableDetails(columnIds, module_id, locale);
        TableColumn tc = null;
        len = columnIds.size();
        HashMap hpid = getParamHeaderColumnID();
        String param_id = (String) hpid.get("PARAM_COLUMN");
        ReportUtil.getInstance().getActiveDBServer();
        for (int j = 0; j < len; j++) {
            tc = (TableColumn)ct.get(new Long(columnIds.get(j).toString()));
            if (tc != null) {
                if (useAlias) {
                    sql.addSelectColumn(new Column(tc.tableAlias,tc.columnName, tc.columnAlias));
                }
                else {
                    // maximum() turns the column into an aggregate, which can replace its name and
                    // alias. Both are set back so the column keeps the real name and shows the
                    // display name.
                    Column cc = new Column(tc.tableAlias, tc.columnName, tc.displayName);
                    cc = cc.maximum();
                    cc.setColumnName(tc.columnName);
                    cc.setColumnAlias(tc.displayName);
                    sql.addSelectColumn(cc);
                }
            }
        }
        if (param_id != null) {
            tc = (TableColumn)ct.get(new Long(param_id));
            if (tc != null) {
                List list = new ArrayList(1);
                list.add(new Column(tc.tableAlias, tc.columnName));
                GroupByClause gbc = new GroupByClause(list);
                sql.setGroupByClause(gbc);
            }
        }
        alterCustomReportSQL(sql, userId);
        query = RelationalAPI.getInstance().getSelectSQL(sql);
        String customCriteria = null;
        len = joinTables.size();
        // CUSTOM_CRITERIA fragments from all join rows are joined in table order with no separator
        // and appended after the SQL is generated.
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
        // Removes every occurrence of "BINARY " anywhere in the generated text.
        query = query.replaceAll("BINARY ", "");
        return query;
    }

    // Turns ${P_fromdate} / ${P_todate} placeholders into _P_..._ tokens and substitutes the given dates.
    private String replaceDate(String chartQuery, ArrayList ht) {
        // Every brace and dollar sign in the whole query becomes an underscore, not only those in
        // the placeholders. The dates are passed to replaceAll as replacement text.
        chartQuery = chartQuery.replace('{', '_');
        chartQuery = chartQuery.replace('}', '_');
        chartQuery = chartQuery.replace('$', '_');
        chartQuery = chartQuery.replaceAll("_P_fromdate_", ht.get(0).toString());
        chartQuery = chartQuery.replaceAll("_P_todate_", ht.get(1).toString());
        return chartQuery;
    }

    public String getPage(HttpServletRequest req, Properties prop) throws Exception {
        String out_file = prop.getProperty("report_file");
        
        JRVirtualizer virtualizer = null;
       try {
           ReportStabilityUtil.getInstance().applyReportStabilityRestriction(userId, ReportStabilityUtil.Operation.EXPORT_REPORT, false);

           virtualizer = getVirtualizer();
           // The thread virtualizer must be set before the saved print is restored, so virtualized
           // pages read back through it. It is cleared again in the finally block.
           JRVirtualizationHelper.setThreadVirtualizer(virtualizer);
           JasperPrint print = ReportUtil.getInstance().restoreJasperPrintObjectFromFile(userId);
           if (print == null) {
               throw new Exception("Unable to generate html file!!!");
           }
           // noOfPages is kept on the instance and reflects the last print restored by getPage.
           noOfPages = print.getPages().size();
           JRHtmlExporter exportFactory = new JRHtmlExporter();
           int page_index = 1;
           // When EXPORT_ALL_PAGES is present with any value, PAGE_INDEX is ignored and every page
           // is exported.
           if (prop.getProperty("EXPORT_ALL_PAGES") != null) {
               // to generate all the pages following setparameter is not set
           } else {
               if (prop.getProperty("PAGE_INDEX") != null) {
                   page_index = Integer.parseInt(prop.getProperty("PAGE_INDEX"));
               }
               
               // A page index is set only when the print has pages; an empty print is exported
               // without one.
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

            // Only the listed types are handled; any other type leaves exportFactory null when
            // parameters are set on it below.
            Object exportFactory = null;
            if ("PDF".equals(exportFileType)) {
                // Cuts the last four characters and keeps the dot, so the stored name must end in
                // a four-letter extension. Example: "report.html" becomes "report." plus "pdf",
                // giving "report.pdf". HTML exports keep the stored name unchanged.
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
     * Returns null when the result has no CustomReportQuery table. It throws when the table is
     * present but holds no rows.
     */
    private String getChartQuery(Long reportId) throws Exception {
        String query = null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportQuery"));
        sql.addSelectColumn(new Column("CustomReportQuery","REPORTID"));
        sql.addSelectColumn(new Column("CustomReportQuery","CHART_QUERY"));
        Column column1 = new Column("CustomReportQuery","REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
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

}
