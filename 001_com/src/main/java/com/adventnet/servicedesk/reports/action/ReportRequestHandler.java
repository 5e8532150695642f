/*
 * Dispatches report web requests by an operation string to handler methods that build, run, save,
 * export, mail and organise reports and report folders. Handlers read request parameters and the
 * CustomReportHandlerForm, then configure the per-user CoreReportDesigner from ReportUtil and a
 * per-user property store whose keys are the user id plus a suffix, so user 42's current report
 * lives under "42_reportId". A handler either leaves request attributes for the page named by the
 * returned forward, or writes text, XML or a file to the response and makes handleRequest return
 * null. Whether "_reportId" is set decides between the saved and the fresh report paths.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.reports.form.CustomReportHandlerForm;
import com.adventnet.servicedesk.reports.utils.ColumnData;
import com.adventnet.servicedesk.reports.utils.CoreReportDesigner;
import com.adventnet.servicedesk.reports.utils.DesignerObject;
import com.adventnet.servicedesk.reports.utils.ReportException;
import com.adventnet.servicedesk.reports.utils.ReportStabilityUtil;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.reports.utils.WidgetUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds no instance fields; all state is reached through ReportUtil.getInstance(), the designer it
 * returns, and the request, response and form passed into each method.
 */
public class ReportRequestHandler {
	
	private static Logger logger = Logger.getLogger(ReportRequestHandler.class.getName());

	/**
	 * Picks the module to preselect: the form's module id when it has one, otherwise the first
	 * Report_Modules row. If the form has no id and no modules exist, the null form id is stored.
	 * The user's folders are listed and the user's stored report properties are cleared, so the
	 * next report starts with no current report id.
	 */
	public void showReportMainPage(HttpServletRequest req, CustomReportHandlerForm crf, Long userId) throws Exception {
		ReportUtil rutil = ReportUtil.getInstance();
		DataObject moduleNames = rutil.getModuleNames();
		if (crf.getModuleID() == null && moduleNames.size("Report_Modules") > 0 ) {
			Row row = moduleNames.getFirstRow("Report_Modules");
			req.setAttribute("moduleID", row.get("MODULE_ID"));
		} else {
			req.setAttribute("moduleID", crf.getModuleID());
		}
		req.setAttribute("folder_names", rutil.getFolderNames(userId));
		rutil.clearUserProperties(userId);
	}
	
	/**
	 * Echoes the localized text for the "key" parameter as UTF-8 plain text. Any lookup failure,
	 * such as a key missing from the bundle, is swallowed and the key itself is printed, so an
	 * unknown key "abc" comes back as "abc".
	 */
	public void seti18nString(ResourceBundle bnd,HttpServletRequest req, HttpServletResponse res) throws Exception {
		String key= req.getParameter("key");
		try {
			key= bnd.getString(key);
		}catch(Exception e) {}
		res.setContentType("text/plain");
		res.setCharacterEncoding("UTF-8");
		PrintWriter pout = res.getWriter();
		pout.print(key);
		pout.close();
	}

	/**
	 * Stores the user's folder table model under "foldercvdetails" for the folder details page.
	 */
	public void setReportFolderDetails(Long userId, HttpServletRequest req) throws Exception {
		CVTableModel fcvd = ReportUtil.getInstance().getFolderCVDetails(userId);
		req.setAttribute("foldercvdetails", fcvd);
	}
	
	/**
	 * Runs a tabular report in the designer: a stored "_reportId" means a saved report is rerun
	 * with the form's changes, otherwise the report is built fresh from the form.
	 */
	public void showReportPage(Long userId, HttpServletRequest req, CustomReportHandlerForm crf) throws ReportException {
		try {
			Long reportId = (Long) ReportUtil.getInstance().getUserReportProperties(userId + "_reportId");
			if (reportId == null) {
				runFreshTabularReport(userId, req, crf);
			} else {
				runSavedTabularReport(userId, req, crf);
			}
		}catch (Exception e) {
			e.printStackTrace();
			// Every failure is shown on the page through "report_failure"; an exception with a
			// null message leaves that attribute null.
			String message = null;
			if (e.getMessage() != null) {
				// A logo image that cannot be loaded gets a troubleshooting text in place of the
				// raw message; the message is trimmed first, so surrounding spaces still match.
				if ("Image failed to load.".equals(e.getMessage().trim())) {
					message = " Unable to load company logo";
					message += "<br><b>Trouble Shooting Tips :</b>";
					message += "<br>1) Please uncheck the Company Logo from Admin -> Organization Details";
					message += "<br>2) Please provide the valid company logo [JPG/GIF/PNG]";
				} else {
					message = e.getMessage();
				}
			}
			req.setAttribute("report_failure", message);
			// Only ReportException propagates to the caller; any other exception ends here once
			// the attribute is set, and the page is forwarded as usual.
			if (e instanceof ReportException) {
				throw(ReportException) e;
			}
		}
	}
	
	/**
	 * Renders one page of the report the designer already holds. TOTAL_PAGES and PAGE_INDEX are
	 * copied from the request both into the properties passed to getPage and into the request
	 * attributes the page reads back; Properties rejects null values, so both parameters must be
	 * present.
	 */
	public void generateNextPage(Long userId, HttpServletRequest req) throws Exception {
		CoreReportDesigner crd = getDesignerObject(userId, req);
		Properties prop = ReportUtil.getInstance().getProperties(req, true);
		prop.setProperty("TOTAL_PAGES", req.getParameter("TOTAL_PAGES"));
		prop.setProperty("PAGE_INDEX", req.getParameter("PAGE_INDEX"));
		req.setAttribute("TOTAL_PAGES", req.getParameter("TOTAL_PAGES"));
		req.setAttribute("PAGE_INDEX", req.getParameter("PAGE_INDEX"));
		
		String exportedFile = crd.getPage(req, prop) ;
		
		// Only the file name is exposed to the page, not the directory it was written to.
		req.setAttribute("report_file", new File(exportedFile).getName());
		req.setAttribute("reportTypeId", ReportUtil.getInstance().getReportTypeId(crd.getReportType(),null));
		req.setAttribute("graph_view_status", crd.isChartAvailable());
		// Folder details are looked up only when the properties carry a report id.
		if (prop.getProperty("reportId") != null) {
			String folderid = ReportUtil.getInstance().getFolderID(prop.getProperty("reportId"));
			String[] folderids = {folderid};
			req.setAttribute("folderDetails",ReportUtil.getInstance().getFolderNames(folderids)); 
		}	
	}
	
	public void setReportSettings(HttpServletRequest req) throws Exception {
		req.setAttribute("settings", ReportUtil.getInstance().getSettingsColumnSize().getRows("CustomReportSettings"));
	}
	
	/**
	 * Saves the report display settings from the request and answers "true" or "false" in the
	 * response body. Each of the eight value parameters must be present, because Properties
	 * refuses null values; the checkbox parameters only add a "true" entry when present, so an
	 * unchecked box leaves its key out of the saved properties.
	 */
	public void updateCustomSettings(HttpServletRequest req, HttpServletResponse res) throws Exception {
		PrintWriter pout = res.getWriter();
		Properties prop = new Properties();
		prop.setProperty("SMALL_TEXT",req.getParameter("smallText"));
		prop.setProperty("LARGE_TEXT",req.getParameter("largeText"));
		prop.setProperty("NUMBER",req.getParameter("number"));
		prop.setProperty("DATE",req.getParameter("date"));
		prop.setProperty("TIME",req.getParameter("time"));
		prop.setProperty("CELLWIDTH",req.getParameter("cellWidth"));
		prop.setProperty("CELLHEIGHT",req.getParameter("cellHeight"));
		prop.setProperty("DATEFORMAT",req.getParameter("dateFormat"));
		if (req.getParameter("disablelink") != null) {
			prop.setProperty("DISABLELINK","true");
		}
		if (req.getParameter("removetitle") != null) {
			prop.setProperty("REMOVETITLE","true");
		}
		if (req.getParameter("groupperpage") != null) {
			prop.setProperty("GROUPPERPAGE", "true");
		} 
		if (req.getParameter("replaceNullValue") != null) {
			// Double quotes in the replacement text are escaped with a backslash before storing,
			// so N"A is stored as N\"A.
			String replaceNullAs = (req.getParameter("replaceNullValue")).replaceAll("\"", "\\\\\"");
			prop.setProperty("REPLACENULLAS", replaceNullAs);
		}
		if (req.getParameter("includeShare") != null) {
			prop.setProperty("INCLUDE_SHARE","true");
		}
		if (ReportUtil.getInstance().updateCustomSettings(prop)) {
			pout.print("true");
		} else {
			pout.print("false");
		}
		// The answer is written and closed before the cached report files under the root
		// directory's "reports" folder are cleared, so a failure in the remaining steps can no
		// longer change it.
		pout.close();
		ReportUtil.getInstance().clearReportCache(new File(SDDataManager.getInstance().getRootDir()+"reports"));
		
		// Each limit goes through toInt with null as the fallback argument, and all five are then
		// passed to ReportStabilityUtil in one call.
		Integer descRowsLimit =   StringUtil.getInstance().toInt(req.getParameter("descRowsLimit"), null);
		Integer udfCharRowsLimit =   StringUtil.getInstance().toInt(req.getParameter("udfCharRowsLimit"), null);
		Integer maxRowsLimit =   StringUtil.getInstance().toInt(req.getParameter("maxRowsLimit"), null);
		Integer maxReportUsers =   StringUtil.getInstance().toInt(req.getParameter("maxReportUsers"), null);
		Integer reportTimeOut =   StringUtil.getInstance().toInt(req.getParameter("reportTimeOut"), null);
		
		ReportStabilityUtil.setConfiguration(descRowsLimit, udfCharRowsLimit, maxRowsLimit, maxReportUsers, reportTimeOut);
	}
	
	/**
	 * Opens a query report in the editor. clearUserProperties runs before the designer is fetched
	 * and "_freshReport" is set, so those survive; "_reportId" is written last. A missing
	 * report_id yields -1, which is passed to editQReport and stored as "_reportId" as well.
	 */
	private void editSQLQueryReport(HttpServletRequest req , Long userId, Locale locale) throws Exception {
		// set user properties to null
		ReportUtil.getInstance().clearUserProperties(userId);
		CoreReportDesigner crd = getDesignerObject(userId, req);
		
		ReportUtil.getInstance().setUserReportProperties(userId + "_freshReport", new Boolean(true));
		// get the query for the given report id
		Long reportId = new Long(-1);
		if (req.getParameter("report_id") != null) { 
			reportId = new Long(req.getParameter("report_id"));
		}
		crd.editQReport(reportId, locale);
		
		req.setAttribute("module_names", ReportUtil.getInstance().getModuleNames().getRows("Report_Modules"));
		
		ReportUtil.getInstance().setUserReportProperties(userId + "_reportId", reportId);
	}
	
	/**
	 * Loads a saved report into the designer and prepares the edit page that matches its type,
	 * returning the forward: "show_input_page" for tabular, "show_matrix_page" for matrix, and the
	 * incoming operation for any other type. report_id must be numeric; it is parsed once to load
	 * the report and again to store it as "_reportId".
	 */
	private String editReport(String operation, HttpServletRequest req, Long userId, Locale locale) throws Exception {
		ReportUtil rutil = ReportUtil.getInstance();
		// set user properties to null
		rutil.clearUserProperties(userId);
		CoreReportDesigner crd = getDesignerObject(userId, req);
		crd.editReport(new Long(req.getParameter("report_id")), locale);
		String report_type = crd.getReportType();
		if ("Tabular Reports".equals(report_type)) {
			DataObject dObj = rutil.getAvailableModuleDisplayColumns(crd.getModuleID(), locale);
			req.setAttribute("display_columns", dObj.getRows("ReportColumnDetails"));
			// The selected columns keep the designer's order in a LinkedHashMap from column id to
			// display name, and ids with no row among the module's available columns are dropped:
			// for ids 7, 3 and 9 with 3 missing, the map holds 7 then 9.
			ArrayList dispColumns = convertToArrayList(crd.getDisplayColumnList());
			HashMap hash = new LinkedHashMap(dispColumns != null ? dispColumns.size() : 0);
			Long columnId = null;
			if (dispColumns != null && dObj.containsTable("ReportColumnDetails")) {
				for (int k = 0; k < dispColumns.size(); k++ )  {
					columnId = (Long)dispColumns.get(k);
					Criteria colCrit = new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), columnId, QueryConstants.EQUAL);
					Row colRow = dObj.getRow("ReportColumnDetails", colCrit);
					if (colRow != null) {
						hash.put(columnId, colRow.get("DISPLAY_NAME"));
					}	
				}
			}
			req.setAttribute("selected_columns", hash);
			operation = "show_input_page";
		} else if ("Matrix Reports".equals(report_type)) {
			operation = "show_matrix_page";
			req.setAttribute("date_columns", rutil.getDateColumns(crd.getModuleID(), locale));
			req.setAttribute("summary_columns", rutil.getSummaryColumns(null, crd.getModuleID(), locale));
			req.setAttribute("group_columns", rutil.getGroupingColumns( crd.getModuleID(), locale));
		}
		rutil.setUserReportProperties(userId + "_reportId", new Long(req.getParameter("report_id")));
		return operation;
	}
	
	/**
	 * When a report is current, its folder id is stored as "_folderId"; getFolderID returns a
	 * string that is parsed into a Long, so the stored report id must map to a numeric folder id.
	 */
	private void showReportSavePage(HttpServletRequest req, Long userId) throws Exception {
		if (ReportUtil.getInstance().getUserReportProperties(userId + "_reportId") != null) {
			ReportUtil.getInstance().setUserReportProperties(userId + "_folderId", new Long(ReportUtil.getInstance().getFolderID(ReportUtil.getInstance().getUserReportProperties(userId + "_reportId").toString())));
		}
		
		req.setAttribute("all_folder_names", ReportUtil.getInstance().getFolderNames(userId));
	}
	
	/**
	 * Prepares the save page in duplicate mode. The proposed name is the current report name plus
	 * an underscore and a rounded random number from 0 to 100: for a report named Open Tickets and
	 * Math.random() of 0.374 the proposal is "Copy of Open Tickets_37".
	 */
	private void showDuplicateReportPage(HttpServletRequest req, Long userId) throws Exception {
		CoreReportDesigner crd = getDesignerObject(userId, req);
		
		if (ReportUtil.getInstance().getUserReportProperties(userId + "_reportId") != null) {
			ReportUtil.getInstance().setUserReportProperties(userId + "_folderId", new Long(ReportUtil.getInstance().getFolderID(ReportUtil.getInstance().getUserReportProperties(userId + "_reportId").toString())));
		}
		
		// The cast picks the String[] overload of getFolderNames with a null argument, unlike the
		// user-id overload used by showReportSavePage.
		req.setAttribute("all_folder_names", ReportUtil.getInstance().getFolderNames((String[])null));
		req.setAttribute("duplicateReportName", "Copy of " + crd.getReportName() + "_" + (Math.round(Math.random() * 100)) );
		req.setAttribute("createduplicate", new Boolean(true));
	}
	
	/**
	 * Saves the designer's current report as a new one under the name, description, folder and
	 * visibility from the request, answering "<status>_<id>". The old id is read before
	 * "_reportId" and "_freshReport" are removed, so crd.saveReport runs with neither key stored.
	 */
	private void createDuplicateReport(HttpServletRequest req, HttpServletResponse res, Long userId) throws Exception {
		ReportUtil rutil = ReportUtil.getInstance();
		CoreReportDesigner crd =  getDesignerObject(userId, req);
		Long reportId = null;
		if (rutil.getUserReportProperties(userId + "_reportId") != null) {
			reportId = new Long(rutil.getUserReportProperties(userId + "_reportId").toString()); 
		}
		
		// Clear the previously added report id.
		rutil.removeUserProperty(userId + "_reportId");
		rutil.removeUserProperty(userId + "_freshReport");
		
		crd.setReportName(req.getParameter("reportName"));
		crd.setReportDesc(req.getParameter("desc"));
		crd.setFolderId(new Long(req.getParameter("folderId")));
		crd.setReportVisibility(req.getParameter("ispublic"));
		
		// On success the id is the new REPORTID and becomes the current report; on failure the
		// status is the exception message and the old id is still printed, so a failure while
		// copying report 1005 prints the message followed by "_1005".
		String status = "success";
		try {
			rutil.showUserReportProperties();
			DataObject dObj = crd.saveReport(req);
			if (dObj.containsTable("CustomReport_Details")) {
				reportId = (Long)dObj.getFirstRow("CustomReport_Details").get("REPORTID");
				rutil.setUserReportProperties(userId + "_reportId", reportId);
			}	
		} catch (Exception ex) {
			ex.printStackTrace();
			status = ex.getMessage();
		}
		PrintWriter pout = res.getWriter();
		pout.print(status + "_" + reportId);
		pout.close();
		rutil.showUserReportProperties();
	}
	
    /**
     * Saves the designer's report with the request's name, description, folder and visibility and
     * answers "<status>_<id>" like createDuplicateReport; folderId must be numeric. A designer
     * with no module gets the first Report_Modules row's id when one exists.
     */
    private void saveReport(Long userId, HttpServletRequest req, HttpServletResponse res) throws Exception {
		CoreReportDesigner crd =  getDesignerObject(userId, req);
		crd.setReportName(req.getParameter("reportName"));
		crd.setReportDesc(req.getParameter("desc"));
		crd.setFolderId(new Long(req.getParameter("folderId")));
		crd.setReportVisibility(req.getParameter("ispublic"));
		
		if (crd.getModuleID() == null) {
			DataObject moduleNames = ReportUtil.getInstance().getModuleNames();
			if (moduleNames.size("Report_Modules") > 0) {
				Row row = moduleNames.getFirstRow("Report_Modules");
				crd.setModuleID((Long)row.get("MODULE_ID"));
			}
		}
		
		String status = "success";
		Long reportId = null;
		try {
			DataObject dObj = crd.saveReport(req);
			if (dObj.containsTable("CustomReport_Details")) {
				reportId = (Long)dObj.getFirstRow("CustomReport_Details").get("REPORTID");
				ReportUtil.getInstance().setUserReportProperties(userId + "_reportId", reportId);
			}	
		} catch (Exception ex) {
			ex.printStackTrace();
			status = ex.getMessage();
		}
		PrintWriter pout = res.getWriter();
		pout.print(status + "_" + reportId);
		pout.close();
		// "_freshReport" is removed after every save attempt, successful or not, once the response
		// is closed.
		ReportUtil.getInstance().removeUserProperty(userId + "_freshReport");
	}

	/**
	 * Starts a tabular report in the designer from the form's module, type and title, the title
	 * also serving as the report name, and lists the module's columns for selection. The form's
	 * module id must be non-null, since it is unboxed into a new Long.
	 */
	private void showDisplayColumns(Long userId, HttpServletRequest req, Locale locale, CustomReportHandlerForm crf) throws Exception {
		Long moduleId = crf.getModuleID();
		req.setAttribute("folder_names", ReportUtil.getInstance().getFolderNames(userId));
		CoreReportDesigner crd =  getDesignerObject(userId, req);
		crd.setModuleID(new Long(crf.getModuleID()));
		crd.setReportType(crf.getReportType());
		crd.setReportTitle(crf.getReportTitle());
		crd.setReportName(crf.getReportTitle());
		req.setAttribute("display_columns", ReportUtil.getInstance().getAvailableModuleDisplayColumns(moduleId, locale).getRows("ReportColumnDetails"));
	}
	
	/**
	 * Builds a preview file for the report type stored under "_reportType". The type must be one
	 * of the three handled names: otherwise no file is produced and building a File from null
	 * fails. Query reports render every page through EXPORT_ALL_PAGES and take their title from
	 * "_reportTitle".
	 */
	public void showPrintPreviewPage(Long userId, HttpServletRequest req, CustomReportHandlerForm crf) throws Exception {
		Properties prop = ReportUtil.getInstance().getProperties(req, true);
		String exportedFile = null;
		String report_type=(String)ReportUtil.getInstance().getUserReportProperties(userId + "_reportType");
		if ("Tabular Reports".equals(report_type)) {
			prop.setProperty("module","print_preview");
			exportedFile = getDesignerObject(userId, req).generateTabularReportPreview(prop);
		} else if ("Matrix Reports".equals(report_type)) {
			prop.setProperty("module","print_preview");
			exportedFile = getDesignerObject(userId, req).generateMatrixReportPreview(prop);
		} else if ("QTabular Reports".equals(report_type)) {
			prop.setProperty("EXPORT_ALL_PAGES", "true");
			exportedFile = getDesignerObject(userId, req).generateSQLReport(req, (String)ReportUtil.getInstance().getUserReportProperties(userId + "_reportTitle"), true, prop);
		}
		req.setAttribute("report_file", new File(exportedFile).getName());
	}
	
	/**
	 * Writes the chart to the response through the designer, first fetching that report's data
	 * when report_id is given. Returns null when getChart reports false and "graph_view"
	 * otherwise.
	 */
	private String showGraphView(Long userId, HttpServletRequest req, HttpServletResponse res, Locale locale) throws Exception {
		CoreReportDesigner crd =  getDesignerObject(userId, req);
		if (req.getParameter("report_id") != null) {
			crd.fetchNarrowData(new Long(req.getParameter("report_id")), locale);
		}
		if (!crd.getChart(req, res)) {
			return null;
		}
		return "graph_view";
	}

	/**
	 * Produces the export file for the requested file_type and returns its path. XLS and CSV
	 * rewrite report_file by cutting it at its last "html", so report_12.html becomes
	 * report_12.xls; report_file must therefore contain "html". Other types use the designer's
	 * export, except HTML and INLINEHTML for non-query reports, which reuse the tabular preview
	 * with unchanged properties.
	 */
	public String export(Long userId, HttpServletRequest req, CustomReportHandlerForm crf) throws Exception {
		String file_type = req.getParameter("file_type");
		String exportedFile = null;
		String report_type = getDesignerObject(userId, req).getReportType();
		if ("XLS".equals(file_type) || "CSV".equals(file_type)) {
			Properties prop = ReportUtil.getInstance().getProperties(req, true);
			if ("XLS".equals(file_type)) {
				String report_file = prop.getProperty("report_file");
				report_file = report_file.substring(0, report_file.lastIndexOf("html")) + "xls";
				prop.setProperty("report_file",report_file);
				prop.setProperty("report_type","XLS");
			} else {
				String report_file = prop.getProperty("report_file");
				report_file = report_file.substring(0, report_file.lastIndexOf("html")) + "csv";
				prop.setProperty("report_file",report_file);
				prop.setProperty("report_type","CSV");
			}
			String report_id = prop.getProperty("report_id");
			if ("Tabular Reports".equals(report_type)) {
				exportedFile = getDesignerObject(userId, req).generateTabularReportPreview(prop);
			} else if ("Matrix Reports".equals(report_type)) {
				exportedFile = getDesignerObject(userId, req).generateMatrixReportPreview(prop);
			} else if ("QTabular Reports".equals(report_type)) {
				// A query report takes the saved report's title when the properties carry
				// report_id, otherwise the designer's current title.
				String reportTitle = getDesignerObject(userId, req).getReportTitle();
				if (report_id != null) {
					HashMap rpt_dt = ReportUtil.getInstance().getReportInformation(new Long(report_id));
					reportTitle = (String)rpt_dt.get("REPORT_TITLE");
				}
				prop.setProperty("EXPORT_ALL_PAGES", "true");
				exportedFile = getDesignerObject(userId, req).generateSQLReport(req, reportTitle, true, prop);
			} else {
				// Any report type not named above is exported through the tabular preview.
				exportedFile = getDesignerObject(userId, req).generateTabularReportPreview(prop);
			}
		} else {
			if ("QTabular Reports".equals(report_type)) {
				exportedFile = getDesignerObject(userId, req).export(req.getParameter("file_type"));
			} else {
				if ("HTML".equals(file_type) || "INLINEHTML".equals(file_type)) {
					Properties prop = ReportUtil.getInstance().getProperties(req, true);
					exportedFile = getDesignerObject(userId, req).generateTabularReportPreview(prop);
				} else {
					exportedFile = getDesignerObject(userId, req).export(req.getParameter("file_type"));
				}
				
			}
		}
		return exportedFile;
	}

	/**
	 * Mails the exported report and writes "success" or the latest error message to the response.
	 * A missing subject or message becomes an empty string, while an empty or blank "to" fails
	 * with "Invalid mail id" before anything is sent.
	 */
	public void sendMail(String exportedFile, HttpServletRequest req, HttpServletResponse res) throws Exception {
		String isFileProtectionReq = ReportUtil.getInstance().isFileProtectionRequired();
		String status = "success";
		try {
			NotificationFactory nf = NotificationFactory.getInstance();
			String to = req.getParameter("to");
			String sub = req.getParameter("emailsubject");
			String message = req.getParameter("Message");
			String file_type = req.getParameter("file_type");

			if (to == null || to.trim().equals("")) {
				throw new Exception("Invalid mail id");
			}
			sub = (sub == null) ? "" : sub;
			message = (message == null) ? "" : message;

			// Inline HTML larger than 30 MB, 1024*1024*30 = 31,457,280 bytes, is sent as an HTML
			// attachment instead.
			if ("INLINEHTML".equals(file_type) && (new File(exportedFile).length() > (1024*1024*30))) {
				file_type = "HTML";
			}

			// The report lines are joined without their line breaks, because readLine strips them;
			// the typed message's line breaks become <br> before the report body is appended.
			if ("INLINEHTML".equals(file_type)) {
				StringWriter sw = new StringWriter();
				BufferedReader br = new BufferedReader(new FileReader(exportedFile));
				try {
					for(String line = br.readLine(); line != null; line = br.readLine()) {
						sw.write(line);
					}
				} finally {
					br.close();
				}

				message = message.replaceAll("\r\n", "<br>");
				message = message.replaceAll("\n", "<br>");
				nf.sendMailNotification(to, sub, message + "<br>" + sw.toString(), null, "text/html");
				sw.flush();
			} else {
				// The attachment title comes from the designer of the user id ServiceDeskUtil
				// holds, not from the request parameters.
				String reportTitle = DesignerObject.getDesignerObject(ServiceDeskUtil.getInstance().getUserId()).getReportTitle();
				// With file protection on, each comma-separated recipient gets a separate zip
				// protected by that recipient's own password and a privacy note in the recipient's
				// locale, or in the logged-in user's locale when the address matches no user.
				// Recipients without a password are skipped with only a log entry.
				if (isFileProtectionReq.equals("true")) {
					String[] mailIdList = to.split(",");
					int noOfMailIds = mailIdList.length;
					String zippedFile = null;
					for (int i=0; i < noOfMailIds; i++) {
						String messageForUser = message;
						String mailId = mailIdList[i].trim();
						Long emailUserId = ServiceDeskUtil.getInstance().getUserIdForMail(mailId);
						SDResourceBundle bnd = null;
						if (emailUserId != null) {
							bnd = new SDResourceBundle(ResourcesUtil.getInstance().getLocale(emailUserId));
						} else {
							bnd = new SDResourceBundle(ResourcesUtil.getInstance().getLocale(ServiceDeskUtil.getInstance().getLoggedInUserID(req)));
						}
						
						messageForUser +=  "\n\n" + bnd.getString("sdp.reports.mail.privacy.message");
						
						String emailPassword = ReportUtil.getInstance().getPasswordForUserId(emailUserId);
						if (emailPassword != null) {
						try { 
							try {
							// The zip path cuts the export path at its last lowercase file type
							// and appends "zip": report_8.pdf with file_type PDF gives
							// report_8.zip. The zip is deleted after each recipient whether or not
							// sending worked, and a failure only records its message, so the loop
							// goes on to the next address.
							zippedFile = exportedFile.substring(0, (exportedFile.lastIndexOf(file_type.toLowerCase()))) + "zip";
							ReportUtil.getInstance().zipTheFile(exportedFile, zippedFile, emailPassword);
							nf.sendMailNotification(mailId, sub, messageForUser, null, "text/plain", new String[]{zippedFile}, null, null, null, reportTitle);
							} catch (Exception e) {
								logger.log(Level.INFO, "Exception while trying to zip report file and send mail for userId "+emailUserId);
								status = e.getMessage();
								e.printStackTrace();
							}
						} finally {
							try {
								if (zippedFile != null) {
									File zippedFiletoDelete = new File(zippedFile);
									if(zippedFiletoDelete.exists()) {
										zippedFiletoDelete.delete();
									}
								}
							} catch (Exception e) { 
								logger.log(Level.INFO, "Exception while deleting zipped file for userId "+emailUserId);
								e.printStackTrace();
							}
						}
						} else {
							logger.log(Level.INFO,"password obtained for userID "+emailUserId+" is null");
						}
					}
				} else {
					// Without protection one mail goes to the whole "to" list with the exported
					// file attached.
					nf.sendMailNotification(to, sub, message, null, "text/plain", new String[]{exportedFile}, null, null, null, reportTitle);
				}
			}
		} catch (Exception e) {
			// Any failure inside, including the invalid address, is reported through the response
			// body rather than thrown.
			e.printStackTrace();
			status = e.getMessage();
		}
		PrintWriter pout = res.getWriter();
		pout.print(status);
		pout.close();
	}
	
	/**
	 * Uses the file_type parameter and the default timestamp name.
	 */
	public void sendAttachement(String exportedFile, HttpServletRequest req, HttpServletResponse res) throws Exception {
		sendAttachement(exportedFile, req, res, null);
	}

    public void sendAttachement(String exportedFile, HttpServletRequest req, HttpServletResponse res, String fileName) throws Exception {
		sendAttachement(exportedFile, req, res, fileName, null);
	}
	
	/**
	 * Streams the file to the browser as a download. The name defaults to the current time in
	 * milliseconds; the sample and failed-records operations use the "fileName" request attribute,
	 * and a non-empty fileName argument overrides both. The extension and content type follow
	 * file_type, so type PDF with fileName "report" gives report.pdf.
	 */
	public void sendAttachement(String exportedFile, HttpServletRequest req, HttpServletResponse res, String fileName, String file_type) throws Exception {
		String file_name = System.currentTimeMillis() + "";
		if (file_type == null) {
			file_type = req.getParameter("file_type");
		}

		if(req.getParameter("operation") != null && ("sampleXLS".equalsIgnoreCase(req.getParameter("operation")) || "downloadFailedRecords".equalsIgnoreCase(req.getParameter("operation")) || "downloadFailedRecordsWithError".equalsIgnoreCase(req.getParameter("operation")) )) {
			file_name = req.getAttribute("fileName").toString();
		}
		if(fileName != null && ! "".equals(fileName)){
			file_name = fileName;
		}
		// Types other than these six leave the name without an extension; only a null file_type
		// gets application/x-download further down.
		if ("zip".equals(file_type)){
			res.setContentType("application/zip");
			file_name += ".zip";

		} else if ("PDF".equals(file_type)) {
			res.setContentType("application/pdf");
			file_name += ".pdf";
		} else if ("XLS".equals(file_type)) {
			res.setContentType("application/excel");
			file_name += ".xls";
		} else if ("CSV".equals(file_type)) {
			res.setContentType("text/csv");
			file_name += ".csv";
		} else if ("HTML".equals(file_type)) {
			res.setContentType("text/html");
			file_name += ".html";
		} else if("MPP".equals(file_type)) {
			res.setContentType("application/mpp");
			file_name += ".mpp";
		}

		File file = new File(exportedFile);
		long length = file.length();
		// setContentLength takes an int, so a file over Integer.MAX_VALUE bytes is not sent and
		// only a console line is printed.
		if (length > Integer.MAX_VALUE) {
			System.out.println("File is too large to process");
		} else {
			String agent = req.getHeader("USER-AGENT");
			// AttachmentUtil builds the Content-disposition value from the name and the browser's
			// user agent.
			String encName = AttachmentUtil.getInstance().getFileName(file_name, agent);
            res.setHeader("Content-disposition", encName + ";");
			res.setHeader("Pragma", "public");
			res.setHeader("Cache-Control", "max-age=0");
			if (file_type == null) {
				res.setContentType("application/x-download");
			}
			res.setContentLength((int) length);
			InputStream is = null;
			OutputStream os = null;
			try {
				is = new BufferedInputStream(new FileInputStream(file));
				os = new BufferedOutputStream(res.getOutputStream());
				// The file is copied in 1 MB chunks, and both streams are closed in finally even
				// if the copy fails.
				byte[] data = new byte[1024*1024];
				int numRead;
				while((numRead = is.read(data)) !=-1) {
					os.write(data,0,numRead);
				}
			} finally {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			}
		}
	}
	
	/**
	 * Fills the filter page from the designer's stored criteria and date filter. A predefined date
	 * filter exposes its filter type, any other exposes the from and to dates, and nothing is
	 * exposed without a date filter column; preDateFilterType is always set, defaulting to
	 * "predefined".
	 */
	public void showCustomFilterPage(Long userId, Locale locale, HttpServletRequest req) throws Exception {
		Long moduleId = (Long)ReportUtil.getInstance().getUserReportProperties(userId + "_moduleID");
		Object ciHistoryReport = req.getAttribute("isCIHistoryReport");
		// Date columns are not set for CI history reports
		if(ciHistoryReport == null) {
			req.setAttribute("date_columns", ReportUtil.getInstance().getDateColumns(moduleId, locale));
		}
		CoreReportDesigner crd = getDesignerObject(userId, req);
		req.setAttribute("criteria_details",crd.getCriteriaDetails());
		DataObject dObj = ReportUtil.getInstance().getAvailableModuleDisplayColumns(crd.getModuleID(), locale);
		req.setAttribute("display_columns", dObj.getRows("ReportColumnDetails"));
		
		Long dateFilterColumn = crd.getDateFilterColumn();
		String filterType = crd.getPreDateFilterType();
		if (dateFilterColumn != null) {
			req.setAttribute("dateFilterColumn", new Long(crd.getDateFilterColumn()));
			if ("predefined".equals(filterType)) {
				req.setAttribute("dateFilterType", crd.getDateFilterType());
			} else {
				req.setAttribute("preFromDate", crd.getPreFromDate());
				req.setAttribute("preToDate", crd.getPreToDate());
			}
		}
		if (filterType == null) {
			filterType = "predefined";
		}
		req.setAttribute("preDateFilterType", filterType);
	}
	
	/**
	 * Runs a matrix report, choosing the saved or fresh path by "_reportId" as showReportPage does
	 * for tabular reports. Errors are written to the response by showErrorMessage and null is
	 * returned, so no page is forwarded; on success the incoming operation is the forward.
	 */
	public String generateMatrixReport(String operation, Long userId, HttpServletRequest req, HttpServletResponse res, CustomReportHandlerForm crf) throws Exception {
		String forward = operation;
		try {
			Long reportId = (Long)ReportUtil.getInstance().getUserReportProperties(userId + "_reportId");
			if (reportId == null) {
				runFreshMatrixReport(userId, req, crf);
			} else {
				runSavedMatrixReport(userId, req, crf);
			}
		}catch(Exception e) {
			e.printStackTrace();
			ReportUtil.getInstance().showErrorMessage(res, e);
			return null;
		} 
		return forward;
	}

	/**
	 * Lists grouping, date and summary columns for the designer's module; the designer must
	 * already hold a module id, as it is unboxed here.
	 */
	private void showMatrixReportPage(Long userId, HttpServletRequest req, Locale locale) throws Exception {
		CoreReportDesigner crd = getDesignerObject(userId, req);
		Long moduleId = new Long(crd.getModuleID());
		req.setAttribute("group_columns", ReportUtil.getInstance().getGroupingColumns(moduleId, locale));
		req.setAttribute("date_columns", ReportUtil.getInstance().getDateColumns(moduleId, locale));
		req.setAttribute("summary_columns", ReportUtil.getInstance().getSummaryColumns(null, moduleId, locale));
	}
	
	/**
	 * When the form carries a module id, the designer is reset to the form's module, title and
	 * type before the column lists are built; otherwise the designer's own module is used. The
	 * "reportName" attribute comes from the form's report name, while the designer's name is set
	 * from the title.
	 */
	private void showGeneratedMatrixReportPage(Long userId, HttpServletRequest req, Locale locale, CustomReportHandlerForm crf) throws Exception {
		CoreReportDesigner crd = getDesignerObject(userId, req);
		Long moduleId = null;
		if (crf.getModuleID() != null) {
			moduleId = new Long(crf.getModuleID());
			crd.setModuleID(moduleId);
			crd.setReportName(crf.getReportTitle());
			crd.setReportTitle(crf.getReportTitle());
			crd.setReportType(crf.getReportType());
			req.setAttribute("reportName", crf.getReportName());
		} else {
			moduleId = new Long(crd.getModuleID());
		}
 
		req.setAttribute("group_columns", ReportUtil.getInstance().getGroupingColumns(moduleId, locale));
		req.setAttribute("summary_columns", ReportUtil.getInstance().getSummaryColumns(null, moduleId, locale));
		req.setAttribute("date_columns", ReportUtil.getInstance().getDateColumns(moduleId, locale));
	}

	/**
	 * Runs a saved report from scratch: clears the user's properties, stores report_id as
	 * "_reportId" and renders by the reportType parameter. Tabular reports start at PAGE_INDEX 0
	 * with their page count and chart flag, matrix reports only expose the file, and any other
	 * type renders nothing but still gets type and folder attributes.
	 */
	public void generateReport(Long userId, HttpServletRequest req) throws Exception {
		ReportUtil rutil = ReportUtil.getInstance();
		rutil.clearUserProperties(userId);
		String report_id = req.getParameter("report_id");
		CoreReportDesigner crd = getDesignerObject(userId, req);
		rutil.setUserReportProperties(userId+"_reportId",new Long(req.getParameter("report_id")));
		Properties prop = rutil.getProperties(req, false);
		String reportType = req.getParameter("reportType");
		if("Tabular Reports".equals(reportType)) { 
			req.setAttribute("report_file", new File(crd.generateReportCompiledJasper(req, prop)).getName());
			req.setAttribute("TOTAL_PAGES", crd.getNumberOfPages());
			req.setAttribute("PAGE_INDEX", "0");
			req.setAttribute("graph_view_status", crd.isChartAvailable());
		} else if("Matrix Reports".equals(reportType)) {
		      req.setAttribute("report_file", new File(crd.generateMatrixReportCompiledJasper(req, prop)).getName());
		}
		
		rutil.showUserReportProperties();
		req.setAttribute("reportTypeId",rutil.getReportTypeId(crd.getReportType(), crd.getMatrixReportType()));
		String folderid = rutil.getFolderID(report_id);
		String[] folderids={folderid};
		req.setAttribute("folderDetails",rutil.getFolderNames(folderids));
	}
	
	/**
	 * Lists grouping columns for the stored "_moduleID" together with the designer's current group
	 * and sort columns.
	 */
	public void showTabularGroupColumnPage(Long userId, Locale locale, HttpServletRequest req) throws Exception {
		Long moduleId = (Long)ReportUtil.getInstance().getUserReportProperties(userId + "_moduleID");
		req.setAttribute("group_columns", ReportUtil.getInstance().getGroupingColumns(moduleId, locale));
		CoreReportDesigner crd = getDesignerObject(userId, req);
		req.setAttribute("selectedGroupColumn", crd.getTabularGroupColumn());
		req.setAttribute("selectedSortColumns", crd.getTabularOrder());
	}

	
	/**
	 * Summary selections come from the submitted form unless loadSummaryColumn is present, in
	 * which case they come from the designer. The candidate columns are fetched with the
	 * displayColumnList values passed to getSummaryColumns.
	 */
	public void showSummaryColumnsPage(Locale locale, Long userId, HttpServletRequest req, CustomReportHandlerForm crf) throws Exception {
		Long moduleId = (Long)ReportUtil.getInstance().getUserReportProperties(userId + "_moduleID");
		String[] dispCols = req.getParameterValues("displayColumnList");
		
		if(req.getParameter("loadSummaryColumn") == null) {
			req.setAttribute("cnt", convertToArrayList(crf.getCount()));
			req.setAttribute("sum", convertToArrayList(crf.getSum()));
			req.setAttribute("min", convertToArrayList(crf.getMin()));
			req.setAttribute("max", convertToArrayList(crf.getMax()));
			req.setAttribute("avg", convertToArrayList(crf.getAverage()));
		} else {
			CoreReportDesigner crd = getDesignerObject(userId, req);
			req.setAttribute("cnt", convertToArrayList(crd.getCountColumns()));
			req.setAttribute("sum", convertToArrayList(crd.getSumColumns()));
			req.setAttribute("min", convertToArrayList(crd.getMinColumns()));
			req.setAttribute("max", convertToArrayList(crd.getMaxColumns()));
			req.setAttribute("avg", convertToArrayList(crd.getAvgColumns()));
		}

		req.setAttribute("summary_columns", ReportUtil.getInstance().getSummaryColumns(dispCols, moduleId, locale));
	}

	
	/**
	 * When none of the displayed columns is a date column, chart types 10, 11 and 12 are withheld;
	 * getChartProperties builds these as date line, time line and area charts, each reading a date
	 * column. Saved chart settings are added only when loadGraphDetails is present.
	 */
	public void showTabularGraphPage(Long userId, HttpServletRequest req, Locale locale) throws Exception {
		ReportUtil rutil = ReportUtil.getInstance();
		Long moduleId = (Long)rutil.getUserReportProperties(userId + "_moduleID");
		String[] displayCols = req.getParameterValues("displayColumnList");
		Long[] removeCharts = null;
		if(!rutil.isDateColumnPresent(displayCols, moduleId, locale)) {
			removeCharts = new Long[]{new Long(10),new Long(11),new Long(12)};
		}
		req.setAttribute("chartTypes", ReportUtil.getInstance().getChartTypes(removeCharts));
		req.setAttribute("columns", rutil.getGroupingColumns(moduleId, locale));
		req.setAttribute("date_columns", rutil.getDateColumns(moduleId, locale));
		req.setAttribute("long_columns", rutil.getLongColumns(moduleId, locale));
		if (req.getParameter("loadGraphDetails") != null) {
			CoreReportDesigner crd = getDesignerObject(userId, req);
			req.setAttribute("chartProperties", crd.getChartProperties());
		}
	}

	
	/**
	 * Shows SQL for one of three cases: with queryreport, the stored "_qreport_query" as typed;
	 * without freshreport, the query the designer builds after reloading the current report; with
	 * freshreport, the stored "_query" rewritten. Any failure becomes the displayed text, prefixed
	 * "Unable to show the SQL query : ".
	 */
	public void showReportSQLQueryPage(Long userId, HttpServletRequest req, Locale locale, CustomReportHandlerForm crf) throws Exception {
		try {
			ReportUtil rutil = ReportUtil.getInstance();
			if (req.getParameter("queryreport") != null) {
				req.setAttribute("report_query", rutil.getUserReportProperties(userId + "_qreport_query"));
			} else if (req.getParameter("freshreport") == null) {
				CoreReportDesigner crd = getDesignerObject(userId, req);
				crd.setRetainDateFormat(true);
				Long reportId = null;
				if (rutil.getUserReportProperties(userId + "_reportId") != null) {
					reportId = new Long(rutil.getUserReportProperties(userId + "_reportId").toString());	
				}
				
				crd.fetchAllData(reportId, locale, req);
				String query = crd.getQuery(locale, false).get("report_query").toString();
				query = crd.alterReportPlainQuery(query);
				// This branch substitutes dates only for a predefined date filter; the fresh
				// branch always substitutes them, after replacing encryption methods.
				if ("predefined".equals(crf.getPreDateFilterType())) {
					query = rutil.replaceDate(query, rutil, userId);
				}
				req.setAttribute("report_query", query);
			} else {
				String query = (String)rutil.getUserReportProperties(userId + "_query");
				CoreReportDesigner crd = getDesignerObject(userId, req);
				query = crd.alterReportPlainQuery(query);
				query = ReportUtil.getInstance().replaceEncryptionMethods(query);
				req.setAttribute("report_query", rutil.replaceDate(query,rutil,userId));
			}
		} catch(Exception e) {
			req.setAttribute("report_query", "Unable to show the SQL query : " + e.getMessage());
		}
	}
	
	public void setAvailableReportModules(HttpServletResponse res, HttpServletRequest req) throws Exception {
		PrintWriter pout = res.getWriter();
		pout.print(ReportUtil.getInstance().getAvailableModules(req.getParameter("report_type")));
		pout.close();
		
	}
	
	/**
	 * Maps filterView to a forward and a view key: all_query_reports lists with view "2",
	 * all_reports lists with no view, all_schedule_reports returns "schedulepage" at once without
	 * clearing properties, and any other value keeps "failure" and passes the value on unchanged.
	 * The unmapped filterView is stored for the page first.
	 */
	private String changeReportListView(Long userId, HttpServletRequest req) throws Exception {
		String viewName = req.getParameter("filterView");
		String forward = "failure";
		req.setAttribute("filterView", viewName);
		if ("all_query_reports".equals(viewName)) {
			forward = "reportlistview";
			viewName = "2";
		} else if ("all_schedule_reports".equals(viewName)) {
			return "schedulepage";
		} else if ("all_reports".equals(viewName)) {
			forward = "reportlistview";
			viewName = null;
		}
		ReportUtil.getInstance().clearUserProperties(userId);
		Long folderId = null;
		if (req.getParameter("folder_id") != null) {
			folderId = new Long(req.getParameter("folder_id"));
			String[] folderidsss={""};
			folderidsss[0] = folderId.toString();
			req.setAttribute("selectedfolder", ReportUtil.getInstance().getFolderNames(folderidsss)); 
		}
		req.setAttribute("report_home_view" , ReportUtil.getInstance().getReportFolderDetails(viewName, folderId, userId));
		return forward;
	}
	
	/**
	 * Answers a date filter's range as two yyyy-MM-dd dates joined by "#", formatted in the
	 * server's default time zone. The filter's name is lowercased with spaces turned to
	 * underscores, so "This Month" is looked up as "this_month", and the two returned entries are
	 * read as millisecond timestamps.
	 */
	public void setAbsoluteDate(String filterId, PrintWriter pout) throws Exception {
		String filter_type = ReportUtil.getInstance().getDateFilterTypeName(new Long(filterId));
		ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type.toLowerCase().replaceAll(" ","_"));
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		pout.print(df.format(new Date(Long.parseLong(ht.get(0).toString()))));
		pout.print("#" + df.format(new Date(Long.parseLong(ht.get(1).toString()))));
		pout.close();
	}
	
	/**
	 * Prints the column's Java type for the stored module, reporting javax.lang.Text columns as
	 * java.lang.String.
	 */
	public void setInputType(Long columnId, Long userId, PrintWriter pout, Locale locale) throws Exception {
		Long moduleId = (Long) ReportUtil.getInstance().getUserReportProperties(userId + "_moduleID");
		String type = ReportUtil.getInstance().getColumnType(columnId, moduleId, locale);
		if ("javax.lang.Text".equals(type)) { 
			type = "java.lang.String";
		}
		pout.print(type);
		pout.close();
	}
	
	/**
	 * Lists values only for pick-list columns. The column must be among the module's display
	 * columns, because its row supplies the display name.
	 */
	public void setDataPickerFilter(HttpServletRequest req, Long userId, Locale locale) throws Exception {
		Long moduleId = (Long)ReportUtil.getInstance().getUserReportProperties(userId + "_moduleID");
		Long column_id = new Long(req.getParameter("column_id"));
		if ("true".equals(ReportUtil.getInstance().getPickStatus(column_id, moduleId, locale))) {
			req.setAttribute("col_data", ReportUtil.getInstance().getColumnData(moduleId, column_id, locale));
		}
		DataObject dObj = ReportUtil.getInstance().getAvailableModuleDisplayColumns(moduleId, locale);
		Row row = dObj.getRow("ReportColumnDetails", new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), column_id, QueryConstants.EQUAL));
		req.setAttribute("column_type", ReportUtil.getInstance().getColumnType(column_id, moduleId, locale));
		req.setAttribute("display_name", row.get("DISPLAY_NAME"));
		req.setAttribute("text_field_index", req.getParameter("text_field_index"));
	}
	
	/**
	 * Answers an XML fragment with the column's criteria type and one ReportCriteria element per
	 * operator, named from the bundle key "sdp.criteria." plus the criteria id, for example
	 * sdp.criteria.3. When getCriterias returns null the body is empty but still typed text/xml.
	 * Failures are printed and rethrown to handleRequest.
	 */
	private void getCriteriaOperatorForColumn(HttpServletResponse res, Long columnId, Long userId, Locale locale) throws Exception {
        try {
			Long moduleId = (Long)ReportUtil.getInstance().getUserReportProperties(userId + "_moduleID");
            DataObject dObj = ReportUtil.getInstance().getCriterias(moduleId, columnId, locale);
			StringBuffer sb = new StringBuffer();
			if (dObj != null) {
				SDResourceBundle bnd = new SDResourceBundle(locale);
				Iterator it = dObj.getRows("ReportCriteria");
                Row critype = dObj.getFirstRow("ReportCriteriaType");
				sb.append("<ReportCriteriaType criteria_type='" + critype.get("CRITERIA_TYPE") + "' criteria_typeid='" + critype.get("CRITERIA_TYPEID") + "'>");
				while (it.hasNext()) {
					Row row1 = (Row) it.next();  
					sb.append("<ReportCriteria criteria_id=\"" + (row1.get("CRITERIA_ID").toString()) + "\" criteria_name=\"" + bnd.getString("sdp.criteria."+row1.get("CRITERIA_ID")) + "\"/>");
				}
				sb.append("</ReportCriteriaType>");
			}
            res.setContentType("text/xml");
            res.setCharacterEncoding("UTF-8");
            res.getWriter().write(sb.toString());
        } catch(Exception e1) {
			System.out.println(e1.getMessage());
            e1.printStackTrace();
            throw e1;
        }
	}
	
	/**
	 * Works like setDataPickerFilter with two differences: in the change module the status column
	 * lists stage status details instead of column data, and a column missing from the module's
	 * display columns is read directly from ReportColumnDetails.
	 */
	public void showPickListPage(HttpServletRequest req, Long userId, Locale locale) throws Exception {
		Long moduleId = (Long)ReportUtil.getInstance().getUserReportProperties(userId + "_moduleID");
		Long column_id = new Long(req.getParameter("column_id"));
		//For Change Module
		Long statusColId = null;
		DataObject moduleNames = ReportUtil.getInstance().getModuleNames();
		Criteria chCri = new Criteria(Column.getColumn("Report_Modules","MODULE_NAME"), "sdp.header.changes", QueryConstants.EQUAL);
		Row chRow = moduleNames.getRow("Report_Modules",chCri);
		if(chRow != null) {
			Long chModId = (Long) chRow.get("MODULE_ID");
			// moduleId must be non-null here, since equals is called on it.
			if(moduleId.equals(chModId)) {//if that is the case, the current module is change...
				statusColId = ReportUtil.getInstance().getStatusId_Report();
			}
		}//Module detection ends
		
		if ("true".equals(ReportUtil.getInstance().getPickStatus(column_id, moduleId, locale))) {
			//The change status column lists the stage status details
			if((statusColId == null) || (!column_id.equals(statusColId))) {
				req.setAttribute("col_data", ReportUtil.getInstance().getColumnData(moduleId, column_id, locale));
			}
			else {
				req.setAttribute("col_data", ReportUtil.getInstance().getStageStatusDetailsForChange());
				req.setAttribute("selCol" ,"changestatus");
			}
		}
		DataObject dObj = ReportUtil.getInstance().getAvailableModuleDisplayColumns(moduleId, locale);
		String dataType = ReportUtil.getInstance().getColumnType(column_id, moduleId, locale);
		Row row = dObj.getRow("ReportColumnDetails",new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), column_id, QueryConstants.EQUAL));
		if (row == null) {
			DataObject tmp = DataAccessUtil.getInstance().get("ReportColumnDetails",new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), column_id, QueryConstants.EQUAL));
			row = tmp.getFirstRow("ReportColumnDetails");
		}

		if ("javax.lang.Text".equals(dataType)) {
			req.setAttribute("column_type", "java.lang.String");
		} else {
			req.setAttribute("column_type", dataType);
		}
		req.setAttribute("display_name",row.get("DISPLAY_NAME"));
		req.setAttribute("row_index", req.getParameter("row_index"));
	}
	
	/**
	 * Renames an existing folder when folderId is given and canModify is true, otherwise creates
	 * one; either way the folder table is reloaded. A name already in use sets "error" and throws
	 * DataAccessException, which the outer catch only prints, so the reload still runs. Update and
	 * insert errors are recognised by message text and mapped to the same folder-exists text.
	 */
	private void updateReportFolder(HttpServletRequest req,Long userId, Boolean canModify) throws Exception
	{
		try {
			SDResourceBundle bnd = new SDResourceBundle(req);
			if (((req.getParameter("folderId") != null)) &&( canModify))
			{
				Long folderId = new Long(req.getParameter("folderId"));
				String folderName = req.getParameter("folderName");
				if (ReportUtil.getInstance().isExistingFolder(folderId,folderName))
				{
					req.setAttribute("error",bnd.getString("sdp.reports.customReport.folderexcep"));
					throw new DataAccessException();
				}
				String folderDesc = req.getParameter("folderDesc");
				
				try
				{
				ReportUtil.getInstance().updateFolder(folderId,folderName,folderDesc,userId);
				}
				catch(Exception e){
				if(e.getMessage().contains("Duplicate entry"))
				{
					req.setAttribute("error",bnd.getString("sdp.reports.customReport.folderexcep"));
				}
				else
				{
					req.setAttribute("error",e.getMessage());
				}
				}
			}
			else 
			{
			
				String folderName = req.getParameter("folderName");
				if (ReportUtil.getInstance().isExistingFolder(null,folderName))
				{
					req.setAttribute("error",bnd.getString("sdp.reports.customReport.folderexcep"));
					throw new DataAccessException();
				}
				String folderDesc = req.getParameter("folderDesc");
				try
				{
				ReportUtil.getInstance().createNewFolder(folderName,folderDesc,userId);
				} 
				catch(Exception e)
				{
				if(e.getMessage().contains("Exception occured while inserting rows"))
				{
					req.setAttribute("error",bnd.getString("sdp.reports.customReport.folderexcep"));
				}
				else
				{
					req.setAttribute("error",e.getMessage());
				}
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		CVTableModel fcvd = ReportUtil.getInstance().getFolderCVDetails(userId);
		req.setAttribute("foldercvdetails",fcvd);
	}

	/**
	 * Answers createNewFolder's result, or "NA" when a folder with that name already exists.
	 */
	private void createReportFolder(HttpServletRequest req, HttpServletResponse res,Long userId) throws Exception {
		String folder_name = req.getParameter("folder_name");
		String folder_desc = req.getParameter("folder_desc");
		PrintWriter pout = res.getWriter();
		if (!ReportUtil.getInstance().isExistingFolder(null, folder_name)) {
			pout.print(ReportUtil.getInstance().createNewFolder(folder_name, folder_desc,userId));
		} else {
			pout.print("NA");
		}
		pout.close();
	
	}
	
	private void setReportFolderDescription(PrintWriter pout, String folderId) throws Exception {
		pout.print(ReportUtil.getInstance().getFolderDescription(folderId));
		pout.close();
	}
	
	/**
	 * Clears the user's properties first, then stores a given query as "_qreport_query", which
	 * show_query with queryreport returns later.
	 */
	private void showSQLQueryEditorPage(Long userId ,HttpServletRequest req) throws Exception {
		String query = req.getParameter("query");
		ReportUtil.getInstance().clearUserProperties(userId);
		if (query != null) {
			ReportUtil.getInstance().setUserReportProperties(userId+"_qreport_query", query);
		}
		req.setAttribute("module_names", ReportUtil.getInstance().getModuleNamesBasedOnParentId(null));
	}
	
	/**
	 * Answers UTF-8 XML listing each column of the submitted query as a columns element with
	 * index, name and type, after a success status. If reading the columns fails, the status
	 * carries the exception message instead; the closing data tag is appended either way.
	 */
	private void setSQLSelectColumns(HttpServletRequest req, HttpServletResponse res) throws Exception {
		StringBuffer buff = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		try {
			buff.append("<data>");
			ArrayList sql_columns = ReportUtil.getSQLColumns(req.getParameter("query"));
			buff.append("<status>success</status>");
			String chartStartTag = "<charts index=\"";
			String startTag  = "<columns index=\"";
			String attribute1 = "\" name=\"";
			String attribute2 = "\" type=\"";
			String endTag = "\"/>";
			int size = sql_columns.size();
			ColumnData cd = null;
			boolean isDateColumnPresent = false;
			for (int i = 0; i < size; i++) {
				cd = (ColumnData) sql_columns.get(i);
				buff.append(startTag + cd.COLUMN_INDEX + attribute1 + cd.DISPLAY_NAME + attribute2 + cd.DATA_TYPE + endTag);	
				if((cd.DATA_TYPE.equals("java.util.Date")) || (cd.DATA_TYPE.equals("java.sql.Timestamp"))) {
					isDateColumnPresent = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			buff.append("<status>" + e.getMessage() +"</status>");
		}
				
		buff.append("</data>");
		res.setContentType("text/xml");
		res.setCharacterEncoding("UTF-8");
		PrintWriter pout = res.getWriter();
		pout.print(buff.toString());
		pout.close();
	}
	
	/**
	 * Only with a folderId and canModify are the folder's name and description loaded, from the
	 * first and second entries of getFolderDetails.
	 */
	private void showReportFolderPage(HttpServletRequest req ,Locale locale, Boolean canModify) throws Exception {
		if (((req.getParameter("folderId") != null))&&( canModify)) {
			Long folderId = new Long(req.getParameter("folderId"));
			ArrayList folderDetails = ReportUtil.getInstance().getFolderDetails(folderId,locale);
			req.setAttribute("folderId", folderId);
			req.setAttribute("folderName", folderDetails.get(0));
			req.setAttribute("folderDesc", folderDetails.get(1));
		}
	}
	
	/**
	 * A failed delete sets "error", and the folder table is reloaded either way.
	 */
	private void deleteReportFolder(HttpServletRequest req,Long userId ) throws Exception {
		try {
			ReportUtil.getInstance().deleteReportFolder(new Long(req.getParameter("folder_id")),userId);
		} catch(Exception e) {
			e.printStackTrace();
			req.setAttribute("error",e.getMessage());
		}
		CVTableModel fcvd = ReportUtil.getInstance().getFolderCVDetails(userId);
		req.setAttribute("foldercvdetails",fcvd);
	}
	
	private void checkDeletePermission(PrintWriter pout, Long reportId, Long userId) throws Exception {
		pout.print(ReportUtil.getInstance().canDeleteReport(reportId, userId));
		pout.close();
	}
	
	/**
	 * Prints the deleted report id on success and "false" otherwise.
	 */
	public void deleteReport(PrintWriter pout, Long reportId, Long userId) throws Exception {
		if(ReportUtil.getInstance().deleteReport(userId, reportId, true)) {
			pout.print(reportId);
		} else {
			pout.print(new Boolean(false));
		}
		pout.close();
	}

	/**
	 * Runs a query report in one of two modes. Without a query parameter it clears the properties
	 * and reloads the saved report named by report_id, or -1 when absent. With a query it runs the
	 * submitted SQL under the form's title and marks the report fresh. Both start at PAGE_INDEX 0,
	 * set the designer's type to QTabular Reports and expose reportTypeId 2.
	 */
	public void runSQLQueryReport(HttpServletRequest req, Long userId, CustomReportHandlerForm crf, Locale locale) throws Exception {
		ReportUtil rutil = ReportUtil.getInstance();
		CoreReportDesigner crd = getDesignerObject(userId, req);
		String report_file = null;
		Properties prop =  rutil.getProperties(req,false);
		if (req.getParameter("query") == null) {
			rutil.clearUserProperties(userId);
			Long reportId = new Long(-1);
			if (req.getParameter("report_id") != null) { 
				reportId = new Long(req.getParameter("report_id"));
			}
			ServiceDeskUtil.getInstance();
			if (ServiceDeskUtil.isMSPLicense()) {			
				setMSPReportProperties(req, userId);
			}
			crd.editQReport(reportId, locale);
			report_file = crd.generateSQLReport(req, crd.getReportTitle(), true, prop);
			req.setAttribute("report_file", new File(report_file).getName());
			req.setAttribute("TOTAL_PAGES", crd.getQNumberOfPages());
			req.setAttribute("PAGE_INDEX", "0");
			// The id is stored after clearUserProperties and generation, so it remains set for
			// later requests.
			rutil.setUserReportProperties(userId + "_reportId", reportId);
			req.setAttribute("module_id",crf.getModuleID());
		} else {
			ReportUtil.getInstance().setUserReportProperties(userId+"_reportTitle", crf.getReportTitle());
			ServiceDeskUtil.getInstance();
			if (ServiceDeskUtil.isMSPLicense()) {			
				setMSPReportProperties(req, userId);
			}
			report_file = crd.generateSQLReport(req, crf.getReportTitle(), true, prop);
			req.setAttribute("report_file", new File(report_file).getName());
			req.setAttribute("TOTAL_PAGES", crd.getQNumberOfPages());
			req.setAttribute("PAGE_INDEX","0");
			ReportUtil.getInstance().setUserReportProperties(userId+"_freshReport",Boolean.TRUE);
		}
		crd.setReportType("QTabular Reports");
		req.setAttribute("module_names", rutil.getModuleNames().getRows("Report_Modules"));
		req.setAttribute("reportTypeId",new Integer("2"));
		// report_id may be absent here, in which case getFolderID receives null.
		String report_id = req.getParameter("report_id");
		String folderid = rutil.getFolderID(report_id);
		String[] folderids={""};
		folderids[0] = folderid;
		req.setAttribute("folderDetails",rutil.getFolderNames(folderids));
	}
	
	/**
	 * The account id comes from the request parameter, falling back to the session attribute.
	 * Account and site are each stored only when found, so a value stored earlier is left as it is
	 * when the new one is absent.
	 */
	public void setMSPReportProperties(HttpServletRequest req,Long userId) throws Exception {
		String accountId=req.getParameter("persistentAccountId");
		if(accountId == null) {
			accountId = (String) req.getSession().getAttribute("persistentAccountId");
		}
		String siteId = req.getParameter("site");
		if(accountId != null) {
			ReportUtil.getInstance().setUserReportProperties(userId+"_accountId", accountId);
		}
		if(siteId != null) {
			ReportUtil.getInstance().setUserReportProperties(userId+"_siteId", siteId);
		}
		ReportUtil.getInstance().showUserReportProperties();
	}
	
	
	/**
	 * Grants every permission and display flag by passing Boolean.TRUE for all seven.
	 */
	public String handleRequest(String operation, Locale locale, Long userId, HttpServletRequest req, HttpServletResponse res, CustomReportHandlerForm crf, ResourceBundle bnd) throws Exception {
		return handleRequest(operation, locale, userId, req, res, crf, bnd, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
	}
	
	/**
	 * Passes true for showQueryReport and showManageFolder.
	 */
	public String handleRequest(String operation, Locale locale, Long userId, HttpServletRequest req, HttpServletResponse res, CustomReportHandlerForm crf, ResourceBundle bnd, Boolean canView, Boolean canCreate, Boolean canModify, Boolean canDelete, boolean showCustomSettings) throws Exception{
	     return handleRequest(operation,locale,userId,req,res,crf,bnd,canView,canCreate,canModify,canDelete,showCustomSettings,Boolean.TRUE,Boolean.TRUE);
	}
		
	/**
	 * Routes the operation to its handler when the matching permission flag allows it. Returns the
	 * operation unless a branch replaces it, null when the response was written directly, or
	 * "failure" for the report home view. The Boolean flags are unboxed in the conditions, so none
	 * may be null. Operations without a flag check, such as geti18nkey, get_abs_date and
	 * get_criteria_operator, run whatever the flags say.
	 */
	public String handleRequest(String operation, Locale locale, Long userId, HttpServletRequest req, HttpServletResponse res, CustomReportHandlerForm crf, ResourceBundle bnd, Boolean canView, Boolean canCreate, Boolean canModify, Boolean canDelete, boolean showCustomSettings, boolean showQueryReport, boolean showManageFolder) throws Exception {
		String desc = req.getParameter("folderDesc");
		String report_Name = req.getParameter("reportName");
		// Report id, name and folder details are captured before dispatch, so the system log
		// entries for duplicate and save can name the parent report and folder.
		Long report_Id = (Long) ReportUtil.getInstance().getUserReportProperties(userId + "_reportId");
		Object folder_Name = null;
		Long folder_Id = null;
		// A failed parse or lookup is only logged, leaving folder_Id or folder_Name null.
		if (req.getParameter("folderId") != null) {
            try {
			 folder_Id = Long.parseLong(req.getParameter("folderId"));
			 HashMap hashFolderNames = ReportUtil.getInstance().getFolderNames(folder_Id);
			 folder_Name = hashFolderNames.get((folder_Id.toString()));
			}
			catch(Exception e) {
				logger.log(Level.SEVERE, "Exception while obtaining the folder Name"+e);
			}
		} 
		ReportUtil rutil = ReportUtil.getInstance();
		String forward = operation;
		boolean showReportHome = false;
		System.out.println(" operation = "+operation);
		try {
			if ("start_page".equals(operation) && canCreate ) {
				showReportMainPage(req, crf, userId);
			} else if("geti18nkey".equals(operation)){
				seti18nString(bnd,req, res);
				return null;
			} else if("show_folder_details".equals(operation) && canView ) {
				setReportFolderDetails(userId, req);
			} else if ("show_report_page".equals(operation) && canView ) {
				showReportPage(userId, req, crf);
			} else if ("generate_next_report_page".equals(operation) && canView ) {
				generateNextPage(userId, req);
				forward = "show_report_page";
			} else if ("custom_settings".equals(operation) && canView ) {
				setReportSettings(req);
			} else if ("update_custom_settings".equals(operation) && canView ) {
				updateCustomSettings(req, res);
				return null;
			} else if ("edit_qreport".equals(operation) && canModify ) {
				editSQLQueryReport(req, userId, locale);
				forward = "show_query_editor";
			} else if ("edit_report".equals(operation) && canModify ) {
				return editReport(operation, req, userId, locale);
			} else if ("save_report".equals(operation) && (canCreate  || canModify)) {
				showReportSavePage(req, userId);
			} else if ("duplicate_report".equals(operation) && canCreate){
				showDuplicateReportPage(req, userId);
				forward = "save_report";
			} else if ("create_duplicate_report".equals(operation) && canCreate){
				createDuplicateReport(req, res, userId);
                // The new id is read back from "_reportId", which createDuplicateReport sets on
                // success; after a failure it is null, since that key was removed.
                Long report_Id_New = (Long) ReportUtil.getInstance().getUserReportProperties(userId + "_reportId");
                ServiceDeskUtil.getInstance().populateSystemLog("Reports","Report","Duplicate Report Added\nParent Report ID:"+report_Id+"\nDuplicate Report ID: "+report_Id_New+"\nReport Name: "+report_Name+"\nFolder ID: "+folder_Id+"\nFolder Name: "+folder_Name,"Report Added",ErrorLogUtil.INFO,ErrorLogUtil.ADD);
				return null;
			} else if ("save_report_as".equals(operation) && (canCreate || canModify)){
				saveReport(userId, req, res);
                // folderId must be present here: saveReport has already parsed it, and its name is
                // looked up again for the log entry.
                report_Id = (Long) ReportUtil.getInstance().getUserReportProperties(userId + "_reportId");
			    HashMap hashFolderNames = ReportUtil.getInstance().getFolderNames(folder_Id);
			    folder_Name = hashFolderNames.get(folder_Id.toString());
		  	    ServiceDeskUtil.getInstance().populateSystemLog("Reports","Report","Report Added\nReport ID:"+report_Id+"\nReport Name: "+report_Name+"\nFolder ID: "+folder_Id+"\nFolder Name: "+folder_Name,"Report Added",ErrorLogUtil.INFO,ErrorLogUtil.ADD);
				return null;
			} else if ("show_input_page".equals(operation) && canView ) {
				showDisplayColumns(userId, req, locale, crf);
			}	else if ("print_preview".equals(operation) && canView ) {
				showPrintPreviewPage(userId, req, crf);
			} else if ("graph_view".equals(operation) && canView){
				// Chart request: the chart is written to the response.
				return showGraphView(userId, req, res, locale);
			} else if ("export".equals(operation) && canView) {
				// With file protection on, the export is zipped with the user's password and the
				// zip is sent; a user with no password fails the export. Both the exported file
				// and the zip are deleted in finally whether or not sending succeeds, and the
				// exception is rethrown to the outer catch.
				String isFileProtectionReq = ReportUtil.getInstance().isFileProtectionRequired();
				String exportedFile = export(userId, req, crf);
				File zippedFileToDelete = null;
				File reportFileToDelete = null;
				try {
					reportFileToDelete = new File(exportedFile);
					if (isFileProtectionReq.equals("true")) {
						String file_type = null;
						String password = ReportUtil.getInstance().getPasswordForUserId(userId);
						if (password != null) {
							String dest = null;
							try {
								file_type = req.getParameter("file_type");
								dest = exportedFile.substring(0, (exportedFile.lastIndexOf(file_type.toLowerCase()))) + "zip";
								ReportUtil.getInstance().zipTheFile(exportedFile, dest, password);
								zippedFileToDelete = new File(dest);
							}
							catch (Exception e) {
								logger.log(Level.INFO, "Exception while trying to zip report file");
								throw e;
							}
							// The explicit "zip" type makes sendAttachement name the download with
							// .zip and send application/zip.
							sendAttachement(dest, req, res, null, "zip");
						} else {
							throw new Exception("password obtained for userID "+userId+" is null");
						}
					} else {
						sendAttachement(exportedFile, req, res);
					}
				} catch (Exception e) {
					logger.log(Level.INFO, "Exception while trying to export report for userId "+userId);
					throw e;
				} finally {
					try {
						if (reportFileToDelete != null && reportFileToDelete.exists()) {
							reportFileToDelete.delete();
						}
					}
					catch (Exception e) {
						logger.log(Level.INFO, "Exception while trying to delete reportFile for userId "+userId);
						e.printStackTrace();
					}
					try {
						if (zippedFileToDelete != null && zippedFileToDelete.exists()) {
							zippedFileToDelete.delete();
						}
					} catch (Exception e) {
						logger.log(Level.INFO, "Exception while trying to delete zippedFile for userId "+userId);
						e.printStackTrace();
					}
				}
				return null;
			} else if ("emailthisreport".equals(operation) && canView)  {
				// The exported file is removed after mailing even when sendMail fails; sendMail
				// reports its own send failures in the response body.
				File reportFileToDelete = null;
				String exportedFile = null;
				try {
				    exportedFile = export(userId, req, crf);
					reportFileToDelete = new File(exportedFile);
					sendMail(exportedFile, req, res);
				} catch (Exception e) {
					logger.log(Level.INFO,"Exception while sending report as mail for userId "+userId);
					throw e;
				} finally {
					try {
						if (reportFileToDelete != null && reportFileToDelete.exists()) {
							reportFileToDelete.delete();
						}
					}
					catch (Exception e) {
						logger.log(Level.INFO, "Exception while trying to delete reportFile "+exportedFile);
						e.printStackTrace();
					}
				}
				return null;
			} else if ("show_filter_page".equals(operation) && canView){
				showCustomFilterPage(userId, locale, req);
			} else if ("generate_matrix_report".equals(operation) && canView){
				forward = generateMatrixReport(operation, userId, req, res, crf);
			} else if (("show_advmatrix_page".equals(operation) || "show_simplematrix_page".equals(operation)) && canView){
				showMatrixReportPage(userId, req, locale);
			} else if("show_matrix_page".equals(operation) && canView){
				showGeneratedMatrixReportPage(userId, req, locale, crf);
			} else if("generate_report".equals(operation) && canView){
				generateReport(userId, req);
				forward="show_report_page";
			} else if("show_grouping_page".equals(operation) && canView){
				showTabularGroupColumnPage(userId, locale, req);
			} else if("show_summary_page".equals(operation) && canView){
				showSummaryColumnsPage(locale, userId, req, crf);
			} else if("show_graph_page".equals(operation) && canView){
				showTabularGraphPage(userId, req, locale);
			} else if("show_query".equals(operation) && canView){
				showReportSQLQueryPage(userId, req, locale, crf);
			} else if("get_available_module".equals(operation) && canView){
				setAvailableReportModules(res, req);
				return null;
			} else if("change_view".equals(operation) && canView){
				forward = changeReportListView(userId, req);
			} else if ("get_abs_date".equals(operation)){
				setAbsoluteDate(req.getParameter("filter_id"), res.getWriter());
				return null;
			} else if("get_criteria_operator".equals(operation))  {
				getCriteriaOperatorForColumn(res, new Long(req.getParameter("column_id")), userId, locale);
				return null;
			} else if ("datapicker".equals(operation) && canView) {
				showPickListPage(req, userId, locale);
			} else if("update_folder".equals(operation) && (canCreate|| canModify)) {
				updateReportFolder(req,userId,canModify);
				forward = "show_folder_details";
			} else if("create_new_folder".equals(operation) && canCreate){
				createReportFolder(req, res, userId);
				return null;
			} else if("get_folder_desc".equals(operation) && canView) {
				res.setContentType("text/html");
				res.setCharacterEncoding("UTF-8");
				setReportFolderDescription(res.getWriter(), req.getParameter("folder_id"));
				return null;
			} else if("show_query_editor".equals(operation) && canCreate) {
				showSQLQueryEditorPage(userId, req);
			} else if("browse_sample_reports".equals(operation) && canCreate){
				forward = "browse_sample_reports";
			} else if("get_sql_columns".equals(operation) && ( canModify || canCreate)) {
				setSQLSelectColumns(req, res);
				return null;
			} else if ("edit_folder".equals(operation) && (canModify||canCreate))  {
				showReportFolderPage(req,locale,canModify);
			} else if ("delete_folder".equals(operation) && canDelete) {
				deleteReportFolder(req,userId);
				forward = "show_folder_details";
			} else if("can_delete".equals(operation) && canDelete) {
				checkDeletePermission(res.getWriter(), new Long(req.getParameter("report_id")), userId);
				return null;
			} else if("delete_report".equals(operation) && canDelete) {
				deleteReport(res.getWriter(), new Long(req.getParameter("report_id")), userId);
				return null;
			} else if("run_query_editor_query".equals(operation) && canView){ 
				try {
					runSQLQueryReport(req, userId, crf, locale);
					forward = "show_report_page";
				} catch (Exception e) {
					rutil.showErrorMessage(res, e, false);
					return null;
				} 
			} else if("get_input_type".equals(operation)){
				setInputType(new Long(req.getParameter("column_id")) , userId, res.getWriter(), locale);
				return null;
			} else if("datapickerFilter".equals(operation)){
				setDataPickerFilter(req, userId, locale);
			} else if("makeAsWidget".equals(operation)) {
				String status = "success";
				Long widgetId = null;
				try {
					widgetId = WidgetUtil.getInstance().addReportChartAsWidget(req);
					
				} catch (Exception ex) {
					ex.printStackTrace();
					status = ex.getMessage();
				}
				PrintWriter pout = res.getWriter();
				pout.print(status + ":" + widgetId);
				pout.close();
				
			} else if("updateWidgetSettings".equals(operation)){
				String status = "success";
				try {
				  WidgetUtil.getInstance().updateWidgetSettings(req);
				} catch(Exception ex) {
					 ex.printStackTrace();
				     status = ex.getMessage();
				}
				PrintWriter pout = res.getWriter();
				pout.print(status);
				pout.close();
			} else {
				// clear the previous user properties....
				rutil.clearUserProperties(userId);
				// This branch is also reached when a known operation's permission flag is false;
				// it lists the user's folders and the top-level modules for the home page.
				req.setAttribute("folder_names", rutil.getFolderNames(userId));
				req.setAttribute("module_names", ReportUtil.getInstance().getModuleNamesBasedOnParentId(null));
				showReportHome = true;
			}			
		} catch (Exception e) {
			// Any handler exception is written to the response by showErrorMessage and null is
			// returned.
			e.printStackTrace();
			rutil.showErrorMessage(res, e);
			return null;
		} finally {
			// The user's permission flags are recorded on every path, including the early returns
			// inside the try.
			rutil.setUserRole(userId, canView, canCreate, canModify, canDelete, showCustomSettings,showQueryReport,showManageFolder);
		}
		// The home view reads folder_id to list one folder's reports and records the role a second
		// time before returning "failure".
		if (showReportHome) {
			// Unhandled operation: show the report home view
			rutil.clearUserProperties(userId);
			Long folderId = null;
			if (req.getParameter("folder_id") != null) {
				folderId = new Long(req.getParameter("folder_id"));
			}
			req.setAttribute("report_home_view", rutil.getReportFolderDetails(null, folderId, userId));
			rutil.setUserRole(userId, canView, canCreate, canModify, canDelete, showCustomSettings,showQueryReport,showManageFolder);
			return "failure";
		}
		return forward;
	}

	/**
	 * Turns the form's chart fields into the map the designer stores, with keys specific to each
	 * chart family. A blank, non-numeric or -1 chartType gives null, while a number outside 1 to
	 * 14 gives an empty map.
	 */
	private HashMap getChartProperties(CustomReportHandlerForm crf) throws Exception {
		HashMap hash = null;
		if (crf.getChartType() != null && !crf.getChartType().trim().equals("")) {
			int chart_type = -1;
			try {
				chart_type = Integer.parseInt(crf.getChartType());
			} catch (Exception e) {}

			if (chart_type == -1) {
				return null;
			}

			hash = new LinkedHashMap();
			if ((chart_type >= 1 && chart_type <= 3) || chart_type == 14) { // pie
				hash.put("chartType", crf.getChartType());
				hash.put("group_column", crf.getPieChartGroupColumn());

				// A pie chart with no data column, or -1, uses its group column as data, and the
				// summary defaults to count.
				if (crf.getPieChartDataColumn() != null && !(new Long(-1)).equals(crf.getPieChartDataColumn())) {
					hash.put("data_column", crf.getPieChartDataColumn());
				} else {
					hash.put("data_column", crf.getPieChartGroupColumn());
				}

				if (crf.getPieChartDataColumnSummary() == null) {
					hash.put("summary_by", "count");
				} else {
					hash.put("summary_by", crf.getPieChartDataColumnSummary());
				}

				hash.put("display_format", crf.getPieChartDisplayFormat());
			} else if (chart_type >= 4 && chart_type <= 9) { //bar 
				hash.put("chartType", crf.getChartType());
				hash.put("barXGroup1", crf.getBarXGroup1());
				hash.put("barXGroup2", crf.getBarXGroup2());
				hash.put("barChartBy", crf.getBarChartBy());

				// The bar y column falls back from barYCountColumn to the second x group and then
				// the first, skipping null or -1: with y -1, group2 5 and group1 2 the map gets 5.
				if (crf.getBarYCountColumn() != null && !(new Long(-1)).equals(crf.getBarYCountColumn())) {
					hash.put("barYCountColumn", crf.getBarYCountColumn());
				} else if ((crf.getBarXGroup2() != null) && !(new Long(-1)).equals(crf.getBarXGroup2())) {
					hash.put("barYCountColumn", crf.getBarXGroup2());
				} else {
					hash.put("barYCountColumn", crf.getBarXGroup1());
				}
			} else if (chart_type == 10) { //date line
				hash.put("chartType", crf.getChartType());
				hash.put("lineXDate", crf.getLineXDate());
				hash.put("lineXGroup", crf.getLineXGroup());
				hash.put("lineYCountColumn", crf.getLineYCountColumn());
				hash.put("lineDateFormat", crf.getLineXDateFormat());
			} else if (chart_type == 11) { //time line
				hash.put("chartType", crf.getChartType());
				hash.put("timeXDate", crf.getTimeXDate());
				hash.put("timeXGroup", crf.getTimeXGroup());
				hash.put("timeYCountColumn", crf.getTimeYCountColumn());
				hash.put("timeDateFormat", crf.getTimeXDateFormat());
			} else if (chart_type == 12) { //area
				hash.put("chartType", crf.getChartType());
				hash.put("areaXDate", crf.getAreaXDate());
				hash.put("areaXGroup", crf.getAreaXGroup());
				hash.put("areaYCountColumn", crf.getAreaYCountColumn());
				hash.put("areaDateFormat", crf.getAreaXDateFormat());
			} else if (chart_type == 13) { //step
				hash.put("chartType", crf.getChartType());
				hash.put("stepXGroup1", crf.getStepXGroup1());
				hash.put("stepXGroup2", crf.getStepXGroup2());
				hash.put("stepYCountColumn", crf.getStepYCountColumn());
			}
		}	
		return hash;
	}
	
	/**
	 * Copies the ids into a new list in the same order; null input gives null, not an empty list.
	 */
	private ArrayList convertToArrayList(Long[] colIds) throws Exception {
		if (colIds != null) {
			int size = colIds.length;
			ArrayList list = new ArrayList(size);
			for (int i = 0; i < size; i++) {
				list.add(new Long(colIds[i]));
			}
			return list;
		}
		return null;
	}
	
	/**
	 * Applies only the sections the request flags through filterEnabled, groupEnabled,
	 * summaryEnabled and chartEnabled; a section without its flag keeps the designer's current
	 * values. The display columns are always replaced. The report then renders from page 0 and is
	 * marked fresh.
	 */
	public void runSavedTabularReport(Long userId, HttpServletRequest req, CustomReportHandlerForm crf) throws Exception {
		CoreReportDesigner crd = getDesignerObject(userId, req);
		if (req.getParameter("filterEnabled") != null) {
			crd.setCriteriaDetails(ReportUtil.getInstance().getCriteriaColumns(req));
			Long dateFilterColumn = crf.getDateFilterColumn();
			// A date filter column of null or -1 removes the five stored date filter properties
			// instead of setting them.
			if (dateFilterColumn != null && dateFilterColumn.longValue() != -1) {
				crd.setDateFilterColumn(crf.getDateFilterColumn());
				crd.setDateFilterType(crf.getDateFilterType());
				crd.setPreDateFilterType(crf.getPreDateFilterType());
				crd.setPreFromDate(crf.getPreFromDate());
				crd.setPreToDate(crf.getPreToDate());
			} else {
				ReportUtil.getInstance().removeUserProperty(userId + "_dateFilterColumn");
				ReportUtil.getInstance().removeUserProperty(userId + "_dateFilterType");
				ReportUtil.getInstance().removeUserProperty(userId + "_preDateFilterType");
				ReportUtil.getInstance().removeUserProperty(userId + "_preFromDate");
				ReportUtil.getInstance().removeUserProperty(userId + "_preToDate");
			}
		}

		crd.setDisplayColumnList(crf.getDisplayColumnList());
		if (req.getParameter("groupEnabled") != null) {
			// A group column of null or -1 removes the stored group column, and when none of the
			// three sort columns is set the stored order is removed as well.
			if (crf.getGroupTabularColumn() != null && !(new Long(-1)).equals(crf.getGroupTabularColumn())) {
				crd.setTabularGroupColumn(crf.getGroupTabularColumn());
			} else {
				ReportUtil.getInstance().removeUserProperty(userId + "_tabular_group_column");
			}
		
			ArrayList order = new ArrayList(3);
			if (crf.getOrderBy1() != null && !(new Long(-1)).equals(crf.getOrderBy1())) {
				order.add(crf.getOrderBy1());
			}
		
			if (crf.getOrderBy2() != null && !(new Long(-1)).equals(crf.getOrderBy2())) {
				order.add(crf.getOrderBy2());
			}
		
			if (crf.getOrderBy3() != null && !(new Long(-1)).equals(crf.getOrderBy3())) {
				order.add(crf.getOrderBy3());
			}
		
			if (order.size() > 0) {
				crd.setTabularOrder(order);
			} else {
				ReportUtil.getInstance().removeUserProperty(userId + "_orderBy");
			}
		}
		if (req.getParameter("summaryEnabled") != null) {
			crd.setCountColumns(crf.getCount());
			crd.setMaxColumns(crf.getMax());
			crd.setMinColumns(crf.getMin());
			crd.setSumColumns(crf.getSum());
			crd.setAvgColumns(crf.getAverage());

			// Group summary needs a group column other than -1 and at least one summary list; a
			// null group column is not equal to -1 and so also counts. Report summary is on
			// whenever any of the five lists is non-null.
			if (!(new Long(-1)).equals(crf.getGroupTabularColumn()) && (crf.getCount() != null || crf.getMin() != null ||
				crf.getSum() != null || crf.getAverage() != null || crf.getMax() != null)) {
			    crd.setGroupSummary(true);
		    } else {
			    crd.setGroupSummary(false);
		    }

		    if (crf.getCount() == null && crf.getMin() == null && crf.getSum() == null && crf.getAverage() == null && crf.getMax() == null) {
			    crd.setReportSummary(false);
		    } else {
			    crd.setReportSummary(true);
		    }
		}


		if (req.getParameter("chartEnabled") != null) {
			HashMap chartDetails = getChartProperties(crf);
			// A blank or invalid chart type yields null from getChartProperties, which removes the
			// stored chart details.
			if (chartDetails != null) {
				crd.setChartProperties(chartDetails);
			} else {
				ReportUtil.getInstance().removeUserProperty(userId + "_chartDetails");
			}
		}
		Properties prop = ReportUtil.getInstance().getProperties(req, false);
		req.setAttribute("report_file", new File(crd.generateReport(req, prop)).getName());
		req.setAttribute("TOTAL_PAGES", crd.getNumberOfPages());
		req.setAttribute("PAGE_INDEX", "0");
		req.setAttribute("graph_view_status", crd.isChartAvailable());
		ReportUtil.getInstance().setUserReportProperties(userId + "_freshReport", Boolean.TRUE);
	}
	
	/**
	 * Matrix counterpart of runSavedTabularReport: only the filter section is optional, while the
	 * matrix layout is always taken from the form. graph_view_status is set to the string "false".
	 */
	public void runSavedMatrixReport(Long userId, HttpServletRequest req, CustomReportHandlerForm crf) throws Exception {
		CoreReportDesigner crd = getDesignerObject(userId, req);
		if (req.getParameter("filterEnabled") != null ) {
			crd.setCriteriaDetails(ReportUtil.getInstance().getCriteriaColumns(req));
			Long dateFilterColumn = crf.getDateFilterColumn();
			if (dateFilterColumn != null && dateFilterColumn.longValue() != -1) {
				crd.setDateFilterColumn(crf.getDateFilterColumn());
				crd.setDateFilterType(crf.getDateFilterType());
				crd.setPreDateFilterType(crf.getPreDateFilterType());
				crd.setPreFromDate(crf.getPreFromDate());
				crd.setPreToDate(crf.getPreToDate());
			} else {
				ReportUtil.getInstance().removeUserProperty(userId + "_dateFilterColumn");
				ReportUtil.getInstance().removeUserProperty(userId + "_dateFilterType");
				ReportUtil.getInstance().removeUserProperty(userId + "_preDateFilterType");
				ReportUtil.getInstance().removeUserProperty(userId + "_preFromDate");
				ReportUtil.getInstance().removeUserProperty(userId + "_preToDate");
			}
		}
		
		crd.setMatrixReportType(crf.getMatrixReportType());
		if ("advanced".equals(crf.getMatrixReportType())) {
			crd.setMatrixDateColumn(crf.getMatrixDateColumn());
			crd.setMatrixGroup1(crf.getMatrixGroup1());
			crd.setMatrixGroup2(crf.getMatrixGroup2());
			crd.setMatrixGroup3(crf.getMatrixGroup3());
			// Without a count column, the last group set among group3, group2 and group1 is
			// counted, and the form's summary type is forced to Count before being copied: with
			// groups 4, 6 and -1 the count column is 6.
			if (crf.getMatrixCountColumn() != null && !(new Long(-1)).equals(crf.getMatrixCountColumn())) {
				crd.setMatrixCountColumn(crf.getMatrixCountColumn());
			} else {
				if (crf.getMatrixGroup3() != null && !(new Long(-1)).equals(crf.getMatrixGroup3())) {
					crd.setMatrixCountColumn(crf.getMatrixGroup3());
				} else if (crf.getMatrixGroup2() != null && !(new Long(-1)).equals(crf.getMatrixGroup2())) {
					crd.setMatrixCountColumn(crf.getMatrixGroup2());
				} else {
					crd.setMatrixCountColumn(crf.getMatrixGroup1());
				}
				crf.setMatrixSummaryType("Count");
			}
			crd.setMatrixSummaryType(crf.getMatrixSummaryType());
			crd.setMatrixColumnGroupBy(crf.getMatrixColumnGroupBy());
		} else {
			crd.setSimpleTopColumn(crf.getSimpleTopColumn());
			crd.setSimpleLeftColumn(crf.getSimpleLeftColumn());
			// A simple matrix count column of -1 is replaced on the form by the left column; a
			// null one is passed on unchanged.
			if ((new Long(-1)).equals(crf.getSimpleMatrixCountColumn())) {
				crf.setSimpleMatrixCountColumn(crf.getSimpleLeftColumn());
			}
			crd.setSimpleMatrixCountColumn(crf.getSimpleMatrixCountColumn());
			crd.setSimpleMatrixSummaryType(crf.getSimpleMatrixSummaryType());
		}
		Properties prop = ReportUtil.getInstance().getProperties(req, false);
		req.setAttribute("report_file", new File(crd.generateMatrixReport(req, prop)).getName());
		req.setAttribute("graph_view_status", "false");
		ReportUtil.getInstance().setUserReportProperties(userId + "_freshReport", Boolean.TRUE);
	}
	
	/**
	 * Same layout steps as runSavedMatrixReport, but criteria and the date filter are always taken
	 * from the request rather than only when filterEnabled is present.
	 */
	public void runFreshMatrixReport(Long userId, HttpServletRequest req, CustomReportHandlerForm crf) throws Exception {
		CoreReportDesigner crd = getDesignerObject(userId, req);
		crd.setCriteriaDetails(ReportUtil.getInstance().getCriteriaColumns(req));
		if (crf.getDateFilterColumn() != null && crf.getDateFilterColumn().longValue() != -1) {
			crd.setDateFilterColumn(crf.getDateFilterColumn());
			crd.setDateFilterType(crf.getDateFilterType());
			crd.setPreDateFilterType(crf.getPreDateFilterType());
			crd.setPreFromDate(crf.getPreFromDate());
			crd.setPreToDate(crf.getPreToDate());
		} else {
			ReportUtil.getInstance().removeUserProperty(userId + "_dateFilterColumn");
			ReportUtil.getInstance().removeUserProperty(userId + "_dateFilterType");
			ReportUtil.getInstance().removeUserProperty(userId + "_preDateFilterType");
			ReportUtil.getInstance().removeUserProperty(userId + "_preFromDate");
			ReportUtil.getInstance().removeUserProperty(userId + "_preToDate");
		}
		

		crd.setMatrixReportType(crf.getMatrixReportType());
		if ("advanced".equals(crf.getMatrixReportType())) {
			crd.setMatrixDateColumn(crf.getMatrixDateColumn());
			crd.setMatrixGroup1(crf.getMatrixGroup1());
			crd.setMatrixGroup2(crf.getMatrixGroup2());
			crd.setMatrixGroup3(crf.getMatrixGroup3());
			if (crf.getMatrixCountColumn() != null && !(new Long(-1)).equals(crf.getMatrixCountColumn())) {
				crd.setMatrixCountColumn(crf.getMatrixCountColumn());
			} else {
				if (crf.getMatrixGroup3() != null && !(new Long(-1)).equals(crf.getMatrixGroup3())) {
					crd.setMatrixCountColumn(crf.getMatrixGroup3());
				} else if (crf.getMatrixGroup2() != null && !(new Long(-1)).equals(crf.getMatrixGroup2())) {
					crd.setMatrixCountColumn(crf.getMatrixGroup2());
				} else {
					crd.setMatrixCountColumn(crf.getMatrixGroup1());
				}
				crf.setMatrixSummaryType("Count");
			}
			crd.setMatrixSummaryType(crf.getMatrixSummaryType());
			crd.setMatrixColumnGroupBy(crf.getMatrixColumnGroupBy());
		} else {
			crd.setSimpleTopColumn(crf.getSimpleTopColumn());
			crd.setSimpleLeftColumn(crf.getSimpleLeftColumn());
			if ((new Long(-1)).equals(crf.getSimpleMatrixCountColumn())) {
				crf.setSimpleMatrixCountColumn(crf.getSimpleLeftColumn());
			}
			crd.setSimpleMatrixCountColumn(crf.getSimpleMatrixCountColumn());
			crd.setSimpleMatrixSummaryType(crf.getSimpleMatrixSummaryType());
		}
		Properties prop = ReportUtil.getInstance().getProperties(req, false);
		req.setAttribute("report_file", new File(crd.generateMatrixReport(req, prop)).getName());
		req.setAttribute("graph_view_status", "false");
		ReportUtil.getInstance().setUserReportProperties(userId + "_freshReport", new Boolean(true));
	}

	/**
	 * Configures every section of a new tabular report from the form, without the enabled flags
	 * runSavedTabularReport checks. The group column is stored even when null or -1, the order
	 * list may be empty and the chart properties may be null; the summary flags follow the same
	 * rules as the saved path.
	 */
	public void runFreshTabularReport(Long userId, HttpServletRequest req, CustomReportHandlerForm crf) throws Exception {
		CoreReportDesigner crd = getDesignerObject(userId, req);
		crd.setCriteriaDetails(ReportUtil.getInstance().getCriteriaColumns(req));
		crd.setDisplayColumnList(crf.getDisplayColumnList());
		Long dateFilterColumn = crf.getDateFilterColumn();
		if (dateFilterColumn != null && dateFilterColumn.longValue() != -1) {
			crd.setDateFilterColumn(crf.getDateFilterColumn());
			crd.setDateFilterType(crf.getDateFilterType());
			crd.setPreDateFilterType(crf.getPreDateFilterType());
			crd.setPreFromDate(crf.getPreFromDate());
			crd.setPreToDate(crf.getPreToDate());
		} else {
			ReportUtil.getInstance().removeUserProperty(userId + "_dateFilterColumn");
			ReportUtil.getInstance().removeUserProperty(userId + "_dateFilterType");
			ReportUtil.getInstance().removeUserProperty(userId + "_preDateFilterType");
			ReportUtil.getInstance().removeUserProperty(userId + "_preFromDate");
			ReportUtil.getInstance().removeUserProperty(userId + "_preToDate");
		}

		crd.setTabularGroupColumn(crf.getGroupTabularColumn());
		ArrayList order = new ArrayList(3);
		if (crf.getOrderBy1() != null && !(new Long(-1)).equals(crf.getOrderBy1())) {
			order.add(crf.getOrderBy1());
		}
		if (crf.getOrderBy2() != null && !(new Long(-1)).equals(crf.getOrderBy2())) {
			order.add(crf.getOrderBy2());
		}
		if (crf.getOrderBy3() != null && !(new Long(-1)).equals(crf.getOrderBy3())) {
			order.add(crf.getOrderBy3());
		}
		crd.setTabularOrder(order);
		crd.setCountColumns(crf.getCount());
		crd.setMaxColumns(crf.getMax());
		crd.setMinColumns(crf.getMin());
		crd.setSumColumns(crf.getSum());
		crd.setAvgColumns(crf.getAverage());

        if (!(new Long(-1)).equals(crf.getGroupTabularColumn()) && (crf.getCount() != null || crf.getMin() != null ||
			crf.getSum() != null || crf.getAverage() != null || crf.getMax() != null)) {
            crd.setGroupSummary(true);
        } else {
            crd.setGroupSummary(false);
        }
        if (crf.getCount() == null && crf.getMin() == null && crf.getSum() == null && crf.getAverage() == null && crf.getMax() == null) {
            crd.setReportSummary(false);
        } else {
            crd.setReportSummary(true);
        }
		crd.setChartProperties(getChartProperties(crf));
		Properties prop = ReportUtil.getInstance().getProperties(req, false);
		req.setAttribute("report_file", new File(crd.generateReport(req, prop)).getName());
		req.setAttribute("TOTAL_PAGES", crd.getNumberOfPages());
		req.setAttribute("PAGE_INDEX", "0");
		req.setAttribute("graph_view_status", crd.isChartAvailable());
		ReportUtil.getInstance().setUserReportProperties(userId + "_freshReport", new Boolean(true));
	}
	
	/**
	 * Every handler here obtains the designer through this single call with the user id and
	 * request, so a change to how designers are looked up applies to all of them.
	 */
	private CoreReportDesigner getDesignerObject(Long userId, HttpServletRequest req) throws Exception {
		return ReportUtil.getInstance().getDesignerObject(userId, req);
	}
}
