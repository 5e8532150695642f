package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Properties;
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
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;

@SuppressWarnings("rawtypes")
public class CoreReportDesigner {

	private static Logger logger = Logger.getLogger(CoreReportDesigner.class.getName());

	private Long userId = null;
	private int noOfPages = 0;

	/*
	 *to generate summary report
	 */
	public String generateSummaryReport(HttpServletRequest req, Properties prop) throws Exception {
		long startTime = System.currentTimeMillis();
		StringBuffer logBuffer = new StringBuffer();
		Locale locale = null;
		if(req != null) {
			locale = ResourcesUtil.getInstance().getLocale(req);
		} else {
			// Without a request the locale comes from userId, so userId must be set before calling
			// this or the unboxing throws a NullPointerException.
			locale = ResourcesUtil.getInstance().getLocale(Long.valueOf(userId.longValue()));
		}
		String jasper_file = SDDataManager.getInstance().getRootDir() + "reports";
		String reportId = prop.getProperty("reportId");
		logBuffer.append("ReportID : ").append(reportId).append("\n");
		logBuffer.append("Report started by userid").append(userId).append(" on ").append(getCurrentTimeStamp()).append("\n");
		// The compiled report is written under a per-user directory, which must exist before
		// compileReportToFile runs.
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
		Hashtable qry = getSummarySubQuery(locale, false);
		query = getSummaryMainQuery(locale, false);
		ArrayList columnIds1 = ReportUtil.getInstance().getSubReportColumnIds(getSubReportIds());
		ArrayList columnIds2 = ReportUtil.getInstance().getMainReportColumnIds(getModuleID(), false);
		HashMap hpid = getParamHeaderColumnID();
		String param_id = (String)hpid.get("PARAM_COLUMN");
		String header_id = (String)hpid.get("HEADER_COLUMN");

		ArrayList columnIds = append(columnIds1,columnIds2);
		HashMap colDetails = ReportUtil.getInstance().getSummaryColumnDetails(getModuleID(),columnIds, locale);
		SummaryReport sr = new SummaryReport(getModuleID(),locale,colDetails, userId);

		String created_on_msg = "Created on";
		try {
			// Falls back to the English text if the bundle has no such key.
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
		// The setting may be a bundle key; if the lookup fails, the raw setting value is used as
		// the null replacement.
		try {
			replace_null_as = bnd.getString(replace_null_as);
		} catch(Exception ex) { }
		
		sr.replaceNullValueAs(replace_null_as);
		String icon = SDDataManager.getInstance().getRootDir()+"custom" + File.separator + "customimages" + File.separator + hpid.get("ICON_FILE");
		sr.setSummaryHeaderIcon(icon);
		// addFields has already received the full column list; only the details section omits the
		// parameter column. param_id must be numeric, or new Long throws NumberFormatException.
		// Passing a Long removes by value, not by index.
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
					// For example, a type named "Last Week" becomes "last_week" before the range
					// lookup.
					filter_type = filter_type.toLowerCase().replaceAll(" ", "_");				
					ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);
					map.put("fromdate", ht.get(0));
					map.put("todate", ht.get(1));
				}
				else
				{
					// An empty string means no usable date, so that bound is left out of the fill
					// parameters.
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
				conn = DBUtilities.getInstance().getConnection("Generate summary report");
				JasperPrint print = JasperFillManager.fillReport(jasper_file, map, conn);
				// The connection is closed as soon as the fill completes; the flag stops the
				// finally block from closing it a second time.
				DBUtilities.getInstance().closeConnection(conn);
				isConnClosed = true;
				// When the fill yields no pages, an empty output file is still created so the
				// returned path exists, and noOfPages stays 0.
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
						// Keeps each sheet within the row limit of the binary XLS format.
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
					// With a request, only the first page is exported.
					if (req!=null && noOfPages > 0)
					{
						exporter.setParameter(JRExporterParameter.PAGE_INDEX, new Integer(0) );
					}
					exporter.exportReport();
				} else {
					(new File(out_file)).createNewFile();
				}
				// Output path, parameters and print are kept per user for later requests; print is
				// null here when the fill returned null.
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
			// Integer division truncates, so 1999 ms logs as 0.
			logBuffer.append("Time Taken (in secs)  : ").append((endTime -startTime)/1000).append("\n");
			logBuffer.append("No of pages : ").append(getNumberOfPages()).append("\n");
			logBuffer.append("Report Type: ").append(getReportType()).append("\n");
			logBuffer.append("Report Format: ").append(prop.getProperty("report_type")).append("\n");
			// The query passes through replaceEncryptionMethods before it is logged.
			String log_query = ReportUtil.getInstance().replaceEncryptionMethods(query);
			logBuffer.append("Report Query : ").append(log_query);
			logger.log(Level.INFO,"Report Details are {0}",logBuffer); 
			try {
				// A failure while writing the system log does not fail the report; the details go
				// to the logger instead.
				ServiceDeskUtil.getInstance().populateSystemLog("Reports",  "", getTrimmedLogMessage(logBuffer), "", 2, 4);
			}catch(Exception ex) {
				ex.printStackTrace();
				logger.log(Level.INFO,"Report Details are {0}",logBuffer); 
			}
			return out_file;
		} finally {
			// Runs on success and on failure alike, so virtualizer resources are always released
			// once one was obtained.
			if(virtualizer != null){
				virtualizer.cleanup();
				map.remove("REPORT_VIRTUALIZER");
			}
		} 
	}

}
