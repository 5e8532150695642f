/*
 * Serves every step of the summary-report feature as one Struts action, choosing a branch from the
 * "module" request parameter. The steps covered are choosing a module, choosing sub-reports,
 * filling in criteria, rendering and paging, exporting, saving, duplicating and creating folders.
 * The four report permissions are looked up once, and each branch that checks them is gated on one
 * or more of the flags. Report state that spans requests is kept in the designer object that
 * ReportUtil supplies for the user, and in user properties whose keys start with the user id. A
 * branch either sets request attributes and forwards to the mapping named by module, or writes the
 * response itself and returns null. A module that matches no branch, or whose permission fails,
 * falls to the report home view.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.xml.Do2XmlConverter;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.reports.form.SummaryReportHandlerForm;
import com.adventnet.servicedesk.reports.utils.CoreReportDesigner;
import com.adventnet.servicedesk.reports.utils.CriteriaDetails;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SummaryReportHandler extends Action{

	/**
	 * Used only for informational messages while reformatting dates and exporting.
	 */
	private static Logger logger = Logger.getLogger(SummaryReportHandler.class.getName());
	/**
	 * Returns the forward named by module, which some branches rename first. Returns null when the
	 * response body was already written, and "failure" for the home view.
	 */
	public ActionForward execute(ActionMapping map, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws Exception{
		req.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.header.reports"));
		Locale locale = ResourcesUtil.getInstance().getLocale(req);
		
		SummaryReportHandlerForm crf = (SummaryReportHandlerForm)form;
		String module = req.getParameter("module");
		String folder_id = null;
		
		SDAuthorizationUtil sdAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
		
		// Evaluated once per request; the same flags gate the branches below and are passed to
		// setUserRole in the finally block.
		Boolean canView = sdAuthUtil.isUserPermitted(req, "ViewReports");
		Boolean canCreate = sdAuthUtil.isUserPermitted(req, "CreateReports");
		Boolean canModify = sdAuthUtil.isUserPermitted(req, "ModifyReports");
		Boolean canDelete = sdAuthUtil.isUserPermitted(req, "DeleteReports");
		
		Long userId = ServiceDeskUtil.getInstance().getLoggedInUserID(req);
		
		try{
			// On the first wizard page, if the form carries no module id, the first Report_Modules
			// row is preselected so the page opens with a module chosen.
			if("start_page".equals(module) && canCreate){
				DataObject moduleNames = ReportUtil.getInstance().getModuleNames();
				if(crf.getModuleID() == null && moduleNames.size("Report_Modules") > 0){
					Row row = moduleNames.getFirstRow("Report_Modules");
					crf.setModuleID((Long)row.get("MODULE_ID"));
				}

				req.setAttribute("module_names", moduleNames.getRows("Report_Modules"));
			}
			else if("show_available_subreports".equals(module) && canModify){
				
				// A module id on the form means the user came forward from the start page, so type
				// and title are copied into the designer, with the title also used as the report
				// name. No module id means the user came back to this page, so the module is read
				// from the designer and the earlier sub-report choice is restored.
				Long moduleId = crf.getModuleID();
				CoreReportDesigner crd = getDesignerObject(userId,req);
				
				if(moduleId != null){
					crd.setModuleID(new Long(crf.getModuleID()));
					crd.setReportType(crf.getReportType());
					crd.setReportTitle(crf.getReportTitle());
					crd.setReportName(crf.getReportTitle());
				}
				else{
					moduleId = crd.getModuleID();
					
					// Copied into a list so the page can mark sub-reports that were already
					// chosen.
					Long[] ids = crd.getSubReportIds();
					if(ids != null && ids.length > 0){
						int length = ids.length;
						ArrayList sub_reports = new ArrayList(length);
						for(int i=0; i<length; i++){
							sub_reports.add(ids[i]);
						}
						req.setAttribute("selected_sub_reports", sub_reports);
					}
				}
				
				req.setAttribute("sub_reports", ReportUtil.getInstance().getSummarySubReports(moduleId));
			}
			else if("show_criteria_page".equals(module) && canModify){
				
				// dObj stays null unless the form posted a sub-report selection; the criteria
				// block below rebuilds it in that case.
				CoreReportDesigner crd = getDesignerObject(userId,req);
				DataObject dObj =null;
				if(crf.getDisplaySubReportList() != null){
					// The column list holds the selected sub-reports' columns followed by the
					// module's main-report columns, and is stored back on the designer through
					// setSubReportIds.
					ArrayList mainReportCols = ReportUtil.getInstance().getMainReportColumnIds(crd.getModuleID(),true);
					Long[] selectedSubReportColIds = crf.getDisplaySubReportList();
					crd.setSubReportIds(selectedSubReportColIds);
					ArrayList selectedSubReportCols = ReportUtil.getInstance().getSubReportColumnIds(selectedSubReportColIds);
					selectedSubReportCols = mergeColumn(selectedSubReportCols,mainReportCols);
					dObj = ReportUtil.getInstance().getColumnDetails(selectedSubReportCols.toArray(),locale);
					Criteria cri = null;
					// ORs together one equality per column id, so ids 5 and 9 give COLUMN_ID = 5
					// OR COLUMN_ID = 9. The loop keeps display_columns limited to the merged
					// column set.
					for(Object colIds: selectedSubReportCols)
					{
						if(cri != null)
						{
							cri = cri.or(Column.getColumn("ReportColumnDetails","COLUMN_ID"),(Long)colIds,QueryConstants.EQUAL);
						}
						else
						{
							cri = new Criteria( Column.getColumn("ReportColumnDetails","COLUMN_ID"),(Long)colIds,QueryConstants.EQUAL);
						}
					}
					
					req.setAttribute("display_columns", dObj.getRows("ReportColumnDetails",cri));
					// Date columns for filtering are only offered under an MSP license.
					if(ServiceDeskUtil.getInstance().isMSPLicense()){
						req.setAttribute("date_columns",ReportUtil.getInstance().getDateColumns(crd.getModuleID(),locale));
					}
				}
 
				// Restores a date filter saved on the designer by an earlier show_report_page. A
				// predefined filter exposes its type, and any other kind exposes the custom from
				// and to dates.
				Long dateFilterColumn = crd.getDateFilterColumn();
				String filterType = crd.getPreDateFilterType();
				if(dateFilterColumn != null){
					req.setAttribute("dateFilterColumn", new Long(crd.getDateFilterColumn()));
					if("predefined".equals(filterType)){						
						req.setAttribute("dateFilterType", crd.getDateFilterType());						
					}
					else{						
						req.setAttribute("preFromDate", crd.getPreFromDate());
						req.setAttribute("preToDate", crd.getPreToDate());
					}					
				}
				
				// Falls back to "predefined" so the page always has a filter kind to preselect.
				if(filterType == null){
					filterType = "predefined";
				}
				req.setAttribute("preDateFilterType", filterType);
				
				ArrayList criteriaDetails = crd.getCriteriaDetails();
				
				if(criteriaDetails != null){
					ResourcesUtil.getInstance().getResourceBundle(req);
					// Reached when no sub-report list was posted, for example when returning to
					// this page. The column details are rebuilt from the ids already on the
					// designer, or from the main-report columns alone if there are none.
					if(dObj == null){
						ArrayList selectedSubReportCols = mergeColumn(crd.getSubReportIds() != null ? ReportUtil.getInstance().getSubReportColumnIds(crd.getSubReportIds()) : new ArrayList(),ReportUtil.getInstance().getMainReportColumnIds(crd.getModuleID(),true));
						dObj = ReportUtil.getInstance().getColumnDetails(selectedSubReportCols.toArray(),locale);
					}
					DataObject criteriaTypes = ReportUtil.getInstance().getReportCriterias();					
					int length = criteriaDetails.size();
					CriteriaDetails crid = null;
					Row row = null;
					for(int i=0; i<length; i++){
						crid = (CriteriaDetails)criteriaDetails.get(i);
						// Only entries with a positive column id are labelled. Their display name
						// and criteria name are looked up in the two DataObjects, and each lookup
						// expects a matching row.
						if(crid.columnID > 0){
							row = dObj.getRow("ReportColumnDetails", new Criteria(Column.getColumn("ReportColumnDetails","COLUMN_ID"),crid.columnID,QueryConstants.EQUAL));
							crid.columnName = (String)row.get("DISPLAY_NAME");
							
							row = criteriaTypes.getRow("ReportCriteria", new Criteria(Column.getColumn("ReportCriteria","CRITERIA_ID"),crid.criteriaID,QueryConstants.EQUAL));
							crid.criteriaName = (String)row.get("CRITERIA_NAME");
							
							try{
								// For criteria ids 20 through 25 the stored value is read as epoch
								// milliseconds and shown as yyyy-MM-dd. If the value is already
								// text that Long.valueOf cannot parse, the exception leaves it
								// unchanged.
								if(Long.valueOf(crid.criteriaID) >= 20 && Long.valueOf(crid.criteriaID) <= 25){
									crid.value = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(Long.valueOf(crid.value)));
								}
							}
							catch(Exception e){
								logger.log(Level.INFO,"Already date format set.");	
							}
							criteriaDetails.set(i,crid);
						}
					}
					req.setAttribute("criteria_details",criteriaDetails);
					}
			}
			
			else if("get_abs_date".equals(module) && canView){
				// Plain-text reply for the page script rather than a forward, hence the null
				// return below.
				PrintWriter pout = res.getWriter();
				
				// The filter's display name is lowercased and its spaces turned to underscores to
				// get the key DateTime expects, so "Last Week" becomes "last_week". The reply is
				// "from#to", both in yyyy-MM-dd.
				String filter_type = ReportUtil.getInstance().getDateFilterTypeName(new Long(req.getParameter("filter_id")));
				filter_type = filter_type.toLowerCase();
				filter_type = filter_type.replaceAll(" ","_");
				
				Hashtable ht = DateTime.determine_From_To_Times(filter_type);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				pout.print(df.format(new Date(Long.parseLong(ht.get("date1").toString()))));
				pout.print("#"+df.format(new Date(Long.parseLong(ht.get("date2").toString()))));
				pout.close();
				return null;
			}
			else if("create_new_folder".equals(module) && canCreate){
				String folder_name = null;
				// folder_name is taken from the raw query string and decoded as UTF-8; if several
				// parameters start with folder_name, the last one wins. The -1 limit keeps an
				// empty value, so "folder_name=" splits into two parts and yields "" instead of
				// failing at index 1.
				String[] params = (req.getQueryString()).split("&");
				for(int i=0; i<params.length; i++){
					if(params[i].startsWith("folder_name")){
						folder_name = URLDecoder.decode(params[i].split("=",-1)[1],"UTF-8");
					}
				}
				
				String folder_desc = req.getParameter("folder_desc");
				
				PrintWriter pout = res.getWriter();
				// Whatever createNewFolder returns is written as the whole response body.
				pout.print(ReportUtil.getInstance().createNewFolder(folder_name,folder_desc,userId));
				pout.close();
				return null;
			}
			else if("get_criteria".equals(module)){
				ResourcesUtil.getInstance().getResourceBundle(req);
				// Returns the criteria that apply to one column as XML under a "data" root,
				// written straight to the response output stream.
				DataObject dObj = ReportUtil.getInstance().getCriterias(crf.getModuleID(),new Long(req.getParameter("column_id")),locale);
				res.setContentType("text/xml");
				res.setCharacterEncoding("UTF-8");
				Do2XmlConverter.transform(dObj, res.getOutputStream(),"data", true);
				
				return null;
			}
			else if("get_input_type".equals(module)){
				PrintWriter pout = res.getWriter();
				// Writes the column's type string as the entire response.
				pout.print(ReportUtil.getInstance().getColumnType(new Long(req.getParameter("column_id")),crf.getModuleID(),locale));
				pout.close();
				return null;
			}
			else if("datapicker".equals(module) && canView){
				Long column_id = new Long(req.getParameter("column_id"));
								
				// Existing column values for picking are supplied only when the pick status for
				// the column is the string "true".
				if("true".equals(ReportUtil.getInstance().getPickStatus(crf.getModuleID(),column_id,locale))){
					req.setAttribute("col_data",ReportUtil.getInstance().getColumnData(crf.getModuleID(),column_id,locale));
				}
				
				DataObject dObj = ReportUtil.getInstance().getAvailableModuleDisplayColumns(crf.getModuleID(),locale);
				
				String dataType = ReportUtil.getInstance().getColumnType(column_id,crf.getModuleID(),locale);
				
				// Expects the column to be among the module's display columns; its display name
				// labels the picker.
				Row row = dObj.getRow("ReportColumnDetails",new Criteria(Column.getColumn("ReportColumnDetails","COLUMN_ID"),column_id,QueryConstants.EQUAL));
				
				req.setAttribute("column_type", dataType);
				req.setAttribute("display_name", row.get("DISPLAY_NAME"));
				req.setAttribute("text_field_index",req.getParameter("text_field_index"));
				
			}
			else if("show_report_page".equals(module) && canView){
				
				CoreReportDesigner crd = getDesignerObject(userId,req);
				// The criteria posted on the request replace those on the designer.
				crd.setCriteriaDetails(ReportUtil.getInstance().getCriteriaColumns(req));
				// A positive date column copies the whole date filter to the designer. Otherwise
				// the five per-user date-filter properties are removed so an earlier filter does
				// not carry into this run.
				if(crf.getDateFilterColumn() != null && crf.getDateFilterColumn() > 0){
					crd.setDateFilterColumn(crf.getDateFilterColumn());
					crd.setDateFilterType(crf.getDateFilterType());
					crd.setPreDateFilterType(crf.getPreDateFilterType());
					crd.setPreFromDate(crf.getPreFromDate());
					crd.setPreToDate(crf.getPreToDate());
				}
				else{
					ReportUtil.getInstance().removeUserProperty(userId+"_dateFilterColumn");
					ReportUtil.getInstance().removeUserProperty(userId+"_dateFilterType");
					ReportUtil.getInstance().removeUserProperty(userId+"_preDateFilterType");
					ReportUtil.getInstance().removeUserProperty(userId+"_preFromDate");
					ReportUtil.getInstance().removeUserProperty(userId+"_preToDate");
				}
				Properties prop = ReportUtil.getInstance().getProperties(req, false);
				// Only the file name reaches the page, which starts at page index "0" out of the
				// designer's page count.
				req.setAttribute("report_file",new File(crd.generateSummaryReport(req, prop)).getName());
				req.setAttribute("module_id",crf.getModuleID());
				req.setAttribute("TOTAL_PAGES", crd.getNumberOfPages());
				req.setAttribute("PAGE_INDEX", "0");
				
				ReportUtil.getInstance().setUserReportProperties(userId+"_freshReport", Boolean.TRUE);
			}
			else if("export".equals(module) && canView){
				String file_type = req.getParameter("file_type");
				String export_file = null;
				String isFileProtectionReq=ReportUtil.getInstance().isFileProtectionRequired();
				// XLS and CSV reuse the tabular preview path, with the extension swapped at the
				// last "html" in report_file. For example, "r1.html" becomes "r1.xls" or "r1.csv".
				// Other types such as PDF and HTML go through the designer's export.
				if("XLS".equals(file_type) || "CSV".equals(file_type)){
					Properties prop = ReportUtil.getInstance().getProperties(req, true);
					crf.getReportType();
					if("XLS".equals(file_type)){
						String report_file = prop.getProperty("report_file");
						report_file = report_file.substring(0,report_file.lastIndexOf("html"))+"xls";
						prop.setProperty("report_file",report_file);
						prop.setProperty("report_type","XLS");
						
					}
					else{
						String report_file = prop.getProperty("report_file");
						report_file = report_file.substring(0,report_file.lastIndexOf("html"))+"csv";
						prop.setProperty("report_file",report_file);
						prop.setProperty("report_type","CSV");						
					}
					export_file = getDesignerObject(userId,req).generateTabularReportPreview(prop);
				}				
				else{
					export_file = getDesignerObject(userId,req).export(req.getParameter("file_type"));
					
				}
				// Only the exact string "true" turns on protection. The export is then zipped with
				// the user's password and the zip is sent in place of the export.
				if(isFileProtectionReq.equals("true"))
				{
					File reportFileToDelete = null;
					File zippedFileToDelete = null;
					try
					{
						reportFileToDelete = new File(export_file);
						String password=ReportUtil.getInstance().getPasswordForUserId(userId);
						String dest = null;
						if(password!=null)
						{
							
							try
							{
								// Replaces the last occurrence of the lowercased type with "zip",
								// so "r1.pdf" becomes "r1.zip".
								dest = export_file.substring(0, export_file.lastIndexOf(file_type.toLowerCase()))+"zip";
								ReportUtil.getInstance().zipTheFile(export_file, dest,password);
								zippedFileToDelete = new File(dest);
							}
							catch(Exception e)
							{
								logger.log(Level.INFO,"Exception while trying to zip summary report file");
								// Rethrown so the surrounding catch logs it and the outer handler
								// reports the error to the client.
								throw e;
							}
							sendAttachment(dest,res,"zip");
						}
						else
						{
							throw new Exception("password obtained for userID "+userId+" is null while exporting summary report");
						}
					}
					catch(Exception e)
					{
						logger.log(Level.INFO,"Exception while trying to export summary report for userId "+userId);
						throw e;
					}
					finally {
						// Both the export and the zip are deleted whether or not sending
						// succeeded. Delete failures are only logged, so they never replace the
						// exception already in flight.
						try{
							if(reportFileToDelete!= null && reportFileToDelete.exists())
							{
								reportFileToDelete.delete();
							}
						}catch(Exception e){
							logger.log(Level.INFO,"Exception while trying to delete summary reportFile for userId "+userId);
							e.printStackTrace();
						}
						try{
							if(zippedFileToDelete!= null && zippedFileToDelete.exists())
							{
								zippedFileToDelete.delete();
							}
						}catch(Exception e){
							logger.log(Level.INFO,"Exception while trying to delete summary zippedFile for userId "+userId);
							e.printStackTrace();
						}
					}
				}
				else
				{
					// Without protection the export is sent as is.
					sendAttachment(export_file, res, file_type);
				}
				return null;
			}
			else if("print_preview".equals(module) && canView){
				Properties prop = ReportUtil.getInstance().getProperties(req, true);
				String export_file = getDesignerObject(userId,req).generateTabularReportPreview(prop);
				req.setAttribute("report_file",new File(export_file).getName());
			}
			else if("generate_next_report_page".equals(module) && canView){
				// The page numbers are passed through twice: into the properties for the designer
				// to render that page, and onto the request for the page links.
				CoreReportDesigner crd = getDesignerObject(userId,req);
				Properties prop = ReportUtil.getInstance().getProperties(req, true);
				prop.setProperty("TOTAL_PAGES",req.getParameter("TOTAL_PAGES"));
				prop.setProperty("PAGE_INDEX", req.getParameter("PAGE_INDEX"));
				req.setAttribute("TOTAL_PAGES",req.getParameter("TOTAL_PAGES"));
				req.setAttribute("PAGE_INDEX", req.getParameter("PAGE_INDEX"));
				String export_file = crd.getPage(req, prop);
				req.setAttribute("report_file",new File(export_file).getName());
				req.setAttribute("reportTypeId",ReportUtil.getInstance().getReportTypeId(crd.getReportType(),null));
				// Renders into the show_report_page view. The finally block still runs before this
				// return.
				module = "show_report_page";
				return map.findForward(module);
			}

			else if("save_report".equals(module) && (canCreate || canModify)){
				// A null array asks for every folder name, so the save dialog can list them.
				req.setAttribute("all_folder_names", ReportUtil.getInstance().getFolderNames((String[])null));
			}
			else if("save_report_as".equals(module))
			{
				// nothing to prepare; forwards to the page mapped for this module
			}
			else if("edit_report".equals(module) && canModify){
				CoreReportDesigner crd = getDesignerObject(userId,req);
				
				Long moduleId = null;
				// With a report_id, the user's stored properties are cleared before the saved
				// report is loaded into the designer. The id is stored under "_reportId"
				// afterwards, so later steps can refer to the report being edited.
				if(req.getParameter("report_id") != null){
					Long reportId = new Long(req.getParameter("report_id"));

					ReportUtil.getInstance().clearUserProperties(userId);
					crd.editSummaryReport(reportId,locale);
					moduleId = crd.getModuleID();
					
					Long[] ids = crd.getSubReportIds();
					if(ids != null && ids.length > 0){
						int length = ids.length;
						ArrayList sub_reports = new ArrayList(length);
						for(int i=0; i<length; i++){
							sub_reports.add(ids[i]);
						}
						req.setAttribute("selected_sub_reports", sub_reports);
					}
					ReportUtil.getInstance().setUserReportProperties(userId+"_reportId",reportId);					
				}
				else{
					moduleId = crf.getModuleID();
				}
				
				req.setAttribute("sub_reports", ReportUtil.getInstance().getSummarySubReports(moduleId));
				// Editing reuses the sub-report selection page as the first wizard step.
				module = "show_available_subreports";
				
			}
			else if("duplicate_report".equals(module) && canCreate){
				req.setAttribute("all_folder_names", ReportUtil.getInstance().getFolderNames((String[])null));
				// The report name is taken by position from the second query parameter. For
				// example, "module=duplicate_report&n=Open%20Calls" yields "Open Calls". The save
				// page then opens with the duplicate flag set.
				String querystr = req.getQueryString();
				String querystr_arr[] = querystr.split("&");
				String param[] = querystr_arr[1].split("=");
				req.setAttribute("duplicate_report", "true");

				crf.setReportName(URLDecoder.decode(param[1],"UTF-8"));
				module = "save_report";
			}
			
			else if("create_duplicate_report".equals(module) && canCreate){
				// nothing to prepare; forwards to the page mapped for this module
			}
			
			else if("generate_report".equals(module) && canView){
				// Stale properties are cleared before the report id is stored, so only the chosen
				// saved report's id is under "_reportId" when the properties are read.
				ReportUtil.getInstance().clearUserProperties(userId);
				req.getParameter("report_id");
				CoreReportDesigner crd = getDesignerObject(userId,req);
				ReportUtil.getInstance().setUserReportProperties(userId+"_reportId",new Long(req.getParameter("report_id")));
			
				Properties prop = ReportUtil.getInstance().getProperties(req, false);
				String export_file_name = crd.generateCompiledSummaryReport(req, prop);
				req.setAttribute("report_file",new File(export_file_name).getName());
				req.setAttribute("TOTAL_PAGES", crd.getNumberOfPages());
				req.setAttribute("PAGE_INDEX", "0");
				// Tells the page whether a chart view can be offered for this report.
				req.setAttribute("graph_view_status", crd.isChartAvailable());
				req.setAttribute("reportTypeId",ReportUtil.getInstance().getReportTypeId(crd.getReportType(),null));
				module = "show_report_page";
			}
			else{
				// Unknown modules and branches whose permission check failed land here. The home
				// view is shown with the user's folders and the reports in the requested folder,
				// or with no folder id when none is given.
				ReportUtil.getInstance().clearUserProperties(userId);
				req.setAttribute("folder_names", ReportUtil.getInstance().getFolderNames(userId));
				Long folderId = null;
				if(req.getParameter("folder_id") != null){
					folderId = new Long(req.getParameter("folder_id"));
				}
				req.setAttribute("report_home_view", ReportUtil.getInstance().getReportFolderDetails(null,folderId,userId));
				return map.findForward("failure");
			}
		}
		catch(Exception e){
			// Any failure in a branch is reported through ReportUtil on the response, and no
			// forward is returned.
			e.printStackTrace();
			ReportUtil.getInstance().showErrorMessage(res,e);
			return null;
		}
		
		finally{
			// Runs on every exit from the try block, including early returns and errors.
			// Restricted access turns off both custom-settings flags together.
			Boolean showCustomSettings = true;
			
			if (ServiceDeskUtil.getInstance().isRestrictedAccess()){
				showCustomSettings = false;
			}
			ReportUtil.getInstance().setUserRole(userId,canView,canCreate,canModify,canDelete,showCustomSettings,showCustomSettings,false);
		}
		// The forward name may have been rewritten above, such as edit_report leading to
		// show_available_subreports.
		return map.findForward(module);
	}

	/**
	 * The download name is the current time in milliseconds plus an extension chosen from
	 * file_type. A type other than the five listed sets no content type and no extension. The file
	 * is read wholly into memory before anything is written.
	 */
	public void sendAttachment(String export_file, HttpServletResponse res, String file_type) throws Exception
	{
		String file_name = System.currentTimeMillis()+"";
		if("zip".equals(file_type)){
					res.setContentType("application/zip");
					file_name = file_name+".zip";
				}
				else if("PDF".equals(file_type)){
					res.setContentType("application/pdf");					
					file_name = file_name+".pdf";
				}
				else if("XLS".equals(file_type)){
					res.setContentType("application/excel");
					file_name = file_name+".xls";
				}
				else if("CSV".equals(file_type)){
					res.setContentType("text/csv");
					file_name = file_name+".csv";					
				}
				else if("HTML".equals(file_type)){
					res.setContentType("text/html");
					file_name = file_name+".html";					
				}
				
				File file = new File(export_file);
                InputStream is = new FileInputStream(file);
                try {
                // Get the size of the file
                long length = file.length();
                // A file that does not fit an int length is only logged, and nothing is sent.
                if (length > Integer.MAX_VALUE) {
                	logger.log(Level.INFO,"File is too large to process");
                }
                else
                {
	                // Create the byte array to hold the data
	                byte[] bytes = new byte[(int)length];
	
	                // Read in the bytes
	                int offset = 0;
	                int numRead = 0;
	                // Keeps reading until the buffer is full or read returns -1 at end of file.
	                while (offset < bytes.length
	                       && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
	                    offset += numRead;
	                }
	
	                // Ensure all the bytes have been read in
	                if (offset < bytes.length) {
	                    // A short read is only logged and nothing is sent.
	                    logger.log(Level.INFO,"File is too large to process");
	                }
	                else
	                {
		                // Close the input stream and send the bytes
		                is.close();
		                
		                // Headers are set before the output stream is obtained so they go out with
		                // the body.
		                res.setContentLength(bytes.length);
		                res.setHeader("Content-disposition","attachment; filename="+file_name);
		                res.setHeader("Pragma","public");
		                res.setHeader("Cache-Control","max-age=0");
		                OutputStream outi = res.getOutputStream();
		                outi.write(bytes);
		                outi.close();
	                }
                }
                } finally {
                	is.close();
                }
	}
	
	/**
	 * Appends every element of from onto to, so to's original items come first. The list passed as
	 * to is changed in place and also returned.
	 */
	private ArrayList mergeColumn(ArrayList to, ArrayList  from){
		int size = from.size();
		for(int i=0;i<size;i++)
		{
			to.add(from.get(i));
		}
		return to;
	}
	/**
	 * The branches read designer state set by other branches, such as sub-report ids and the date
	 * filter. They rely on ReportUtil returning the same designer for a user across requests.
	 */
	private CoreReportDesigner getDesignerObject(Long userId,HttpServletRequest req)throws Exception{
		return ReportUtil.getInstance().getDesignerObject(userId,req);
	}
}
