package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRVirtualizer;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JExcelApiExporterParameter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;

public class CoreReportDesigner {

	private static Logger logger = Logger.getLogger(CoreReportDesigner.class
			.getName());
	private Long userId = null;
	private ArrayList<Long> hrefids = new ArrayList<>();
	/**
	 * When true, the detail band is left out and only headers, groups and summaries are built.
	 */
	private boolean summaryOnly = false;
	/**
	 * Set from the filled print's page count and read back through getNumberOfPages for the log.
	 */
	private int noOfPages = 0;
	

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
		long startTime = System.currentTimeMillis();
		StringBuffer logBuffer = new StringBuffer();
		Locale locale = null;
		if (req != null) {
			locale = ResourcesUtil.getInstance().getLocale(req);
		} else {
			// Without a request, the locale comes from userId, which is unboxed here. userId must
			// therefore be set before calling this method.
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
		// The compiled design is written to <root>reports/<userId>/<reportId>.jasper, or to
		// temp.jasper when there is no reportId. Each run overwrites the file from the run before.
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
			// With no request, the page footer is removed. Every format except PDF is also filled
			// without pagination.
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
					// The filter type name is turned into a lookup key, for example "Last Week"
					// becomes "last_week". getFromToDate returns the from-date at index 0 and the
					// to-date at index 1.
					filter_type = filter_type.toLowerCase().replaceAll(" ", "_");
					ArrayList ht = ReportUtil.getInstance().getFromToDate(
							filter_type);
					map.put("fromdate", ht.get(0));
					map.put("todate", ht.get(1));
					if (chart_query != null) {
						chart_query = replaceDate(chart_query, ht);
					}
				} else {
					// An empty string from getDateLongValue means no bound, so that side of the
					// range gets no parameter. The to-date is converted with "DayEnd".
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
				// The chart query runs only when chart properties are present. The chart image is
				// passed to the report as the "graph" parameter.
				if (chartProperties != null && chartProperties.size() > 0) {
					Statement stmt = conn.createStatement();
					try {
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
				// A missing or non-numeric setting here throws and skips the rest of this block,
				// so every later setter is left at its default. The error is printed and
				// generation goes on.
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
					// The label lookups share one catch. If one key fails, the labels read before
					// it stay translated and the ones after it keep their English literals.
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
						// replace_null_as is first tried as a resource key. If the lookup fails,
						// the raw setting value is used as the replacement text.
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
				ArrayList dcl = convert2Array(getDisplayColumnList());
				Long tabular_group_column = getTabularGroupColumn();
				// A group column of null or -1 means no grouping. Any other value is appended to
				// the display columns if they do not already hold it.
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
				// removeEmptyColumn(false) is called when at least one count, sum, avg, min or max
				// column is set.
				if (cnt.size() > 0 || sum.size() > 0 || avg.size() > 0
						|| min.size() > 0 || max.size() > 0) {
					srp.removeEmptyColumn(false);
				}
				report_query = alterReportPlainQuery(report_query);
				srp.addQuery(report_query);
				if (fld.get("disableLink").toString().equals("true")) {
					srp.displayHyperLink(true);
				} else {
					srp.setHREFColumns(this.hrefids);
				}
				srp.addFields(dcl, tabular_group_column, locale.getLanguage());
				srp.setDateFilterColumn(dateFilterColumn);
				// The group column was added to dcl only so addFields would place it in the
				// design. It is taken out here so the page header and details do not show it again
				// as a plain column.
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

				// With no grouping, the page header is built with the flag set to true. Otherwise
				// a group section with its summaries is added first, and the header is built with
				// the flag set to false.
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
				String noDataMessage = ReportUtil.getInstance()
						.getNoDataMessage();
				srp.addNoDataMessage(noDataMessage);
				if (!this.summaryOnly) {
					srp.addDetails(dcl);
				}
				// The virtualizer goes in as the REPORT_VIRTUALIZER fill parameter. The finally
				// block cleans it up and takes it back out of map, because the same map object is
				// stored as the user's preview map.
				virtualizer = getVirtualizer();
				map.put("REPORT_VIRTUALIZER", virtualizer);
				JasperDesign jd = srp.getDesign();
				JasperCompileManager.compileReportToFile(jd, jasper_file);
				JasperPrint print = ReportStabilityUtil.getInstance().fillReport(userId, jasper_file, map, conn, null);
				// The connection is released as soon as the fill ends, before any export.
				// isConnClosed stops the finally block from closing it a second time.
				DBUtilities.getInstance().closeConnection(conn);
				isConnClosed = true;
				// If the fill gives no print or zero pages, an empty output file is still created
				// so the caller gets a path that exists. In that case noOfPages keeps its previous
				// value.
				if ((print == null) || (print.getPages().size() <= 0)) {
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
						// Each sheet is capped at 65535 rows, which stays under the 65,536-row
						// limit of the .xls format.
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
				// For a preview, the output file, the parameter map and the filled print are kept
				// per user. Their keys are prefixed with userId.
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
		// Integer division truncates, so 1999 ms is logged as 1 second.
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
			ServiceDeskUtil.getInstance().populateSystemLog("Reports", "", logs, "", 2, 4);
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.log(Level.INFO, "Report Details are {0}", logBuffer);
		}
		return out_file;
	}
	/**
	 * Rewrites each parenthesised ISLAPTOP reference into a CASE that gives 0 for NULL or '0' and
	 * 1 for anything else. For mssql, the query holds quoted identifiers, so the pattern matches
	 * "compDefLaptop"."ISLAPTOP". The replacement is always unquoted. References that are not in
	 * parentheses are left unchanged.
	 */
	public String alterReportPlainQuery(String reportQuery)throws Exception{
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
}
