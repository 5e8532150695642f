/*
 * Serves the CI history report screens as a Struts action and follows the same dispatch scheme as
 * the audit handler. It differs in that CIHistoryReportUtil builds the report files and
 * ReportRequestHandler fills the custom filter page. Report state that must outlive a request is
 * shared through ReportUtil user report properties keyed by the user id plus a suffix: "_reportId"
 * records the open report, "_freshReport" marks an unsaved one, and "_moduleID" drives the
 * criteria lookup. show_report_page, generate_report and generate_next_report_page all render
 * through the show_report_page view. edit_report renders through the CIHistoryPage view.
 * get_criteria_operator answers with XML and no forward.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.reports.form.CIHistoryReportHandlerForm;
import com.adventnet.servicedesk.reports.utils.CIHistoryReportUtil;
import com.adventnet.servicedesk.reports.utils.DesignerObject;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
* @Description : A Handler for CI History reports
*/
public class CIHistoryReportHandler extends Action {

	/**
	 * Dispatches on the "module" request parameter, with ViewReports required for every branch,
	 * ModifyReports as well for edit_report, and CreateReports or ModifyReports as well for
	 * save_report_as. There is no try/catch, so exceptions propagate out of
	 * execute. An unmatched module is not rewritten and goes straight to findForward.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {

		// With no module parameter, no branch matches and module stays null, so execute returns
		// null at the end.
		String module = request.getParameter("module");
		Long userId = ServiceDeskUtil.getInstance().getLoggedInUserID(request);

    	SDAuthorizationUtil sdAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
        Boolean canView = sdAuthUtil.isUserPermitted(request, "ViewReports");
        Boolean canCreate = sdAuthUtil.isUserPermitted(request, "CreateReports");
        Boolean canModify = sdAuthUtil.isUserPermitted(request, "ModifyReports");
        sdAuthUtil.isUserPermitted(request, "DeleteReports");

        Locale locale = ResourcesUtil.getInstance().getLocale(request);
        CIHistoryReportHandlerForm ciForm = (CIHistoryReportHandlerForm) form;
        // Created for every request but used only by the CIHistoryPage and edit_report branches.
        ReportRequestHandler rrh = new ReportRequestHandler();

        if ("CIHistoryPage".equals(module) && canView) {
			request.setAttribute("isCIHistoryReport","true");
			// Defaults for the filter form: date column 0 and filter type "2". edit_report sets
			// the same values.
			request.setAttribute("dateFilterColumn",0L);
            request.setAttribute("dateFilterType","2");//default filter type
			// The generator is discarded after the setters, so only their side effects carry over.
			CIHistoryReportUtil ciHis = new CIHistoryReportUtil(userId);
			ciHis.setModuleID(ciForm.getModuleID());
			ciHis.setReportName(ciForm.getReportName());
			ciHis.setReportTitle(ciForm.getReportTitle(), request);

			rrh.showCustomFilterPage(userId, locale, request);
			request.setAttribute("date_columns", ReportUtil.getInstance().getCIHistoryFilterColumns(true, null, locale));
			request.setAttribute("IsCIHistory","true");
		}
		else if ("show_report_page".equals(module) && canView) {
			Properties prop = ReportUtil.getInstance().getProperties(request, false);
            CIHistoryReportUtil ciHis = new CIHistoryReportUtil(userId);
			Long historyReportId = ciForm.getHistoryReport();

			ciHis.setDateFilterColumn(ciForm.getDateFilterColumn());
			ciHis.setPreDateFilterType(ciForm.getPreDateFilterType());
            ciHis.setDateFilterType(ciForm.getDateFilterType());
            ciHis.setPreFromDate(ciForm.getPreFromDate());
            ciHis.setPreToDate(ciForm.getPreToDate());
			ciHis.setHistoryReport(historyReportId);
            ciHis.setFreshReport(true);
			// Unlike the audit handler, this branch also passes the criteria columns taken from
			// the request into the report.
			ciHis.setCriteriaDetails(ReportUtil.getInstance().getCriteriaColumns(request));

			String report_file = ciHis.generateReport(request, prop);
            request.setAttribute("report_file", new File(report_file).getName());
      		request.setAttribute("TOTAL_PAGES", CIHistoryReportUtil.getQNumberOfPages());
      		request.setAttribute("PAGE_INDEX", "0");
			request.setAttribute("isCIHistory","true");
      		ReportUtil.getInstance().setUserReportProperties(userId + "_freshReport", Boolean.TRUE);
			request.setAttribute("fromCIHistoryReport","CIHistory");
		}
		else if ("generate_next_report_page".equals(module) && canView) {
            // Paging reuses the stored properties (getProperties with true) and adds the counters,
            // which are also mirrored into request attributes for the pager.
            Properties prop = ReportUtil.getInstance().getProperties(request, true);
            prop.setProperty("TOTAL_PAGES", request.getParameter("TOTAL_PAGES"));
            prop.setProperty("PAGE_INDEX", request.getParameter("PAGE_INDEX"));

            request.setAttribute("TOTAL_PAGES", request.getParameter("TOTAL_PAGES"));
            request.setAttribute("PAGE_INDEX", request.getParameter("PAGE_INDEX"));

            String export_file = DesignerObject.getDesignerObject(userId).getPage(request, prop);
            request.setAttribute("report_file", new File(export_file).getName());
			request.setAttribute("isCIHistory","true");
            module = "show_report_page";
            request.setAttribute("fromCIHistoryReport","CIHistory");
        }
		else if ("generate_report".equals(module) && canView) {
			Properties prop = ReportUtil.getInstance().getProperties(request, false);

			CIHistoryReportUtil ciHis = new CIHistoryReportUtil(userId);
			// Generation here is locale-aware.
			String report_file = ciHis.generateCompiledReport(request, prop, locale);

			request.setAttribute("report_file", new File(report_file).getName());
            request.setAttribute("TOTAL_PAGES", CIHistoryReportUtil.getQNumberOfPages());
            request.setAttribute("PAGE_INDEX", "0");
			module = "show_report_page";

			// report_id is required here; with no try/catch, a bad value propagates out of
			// execute.
			ReportUtil.getInstance().setUserReportProperties(userId+"_reportId", new Long(request.getParameter("report_id")));
			request.setAttribute("fromCIHistoryReport","CIHistory");
			request.setAttribute("isCIHistory","true");
            // A report opened from the saved list is marked not fresh. show_report_page marks its
            // reports fresh.
            ReportUtil.getInstance().setUserReportProperties(userId + "_freshReport", Boolean.FALSE);
			String folderid = ReportUtil.getInstance().getFolderID(request.getParameter("report_id"));
			// getFolderNames takes an array, so the single folder id is wrapped in a one-element
			// array.
			String[] folderids = {""};
			folderids[0] =folderid;
			request.setAttribute("folderDetails",ReportUtil.getInstance().getFolderNames(folderids));
		}
		else if("save_report".equals(module) && canView) {
			request.setAttribute("all_folder_names", ReportUtil.getInstance().getFolderNames((String[])null));
            // Records the report type for this user before the save dialog opens.
            ReportUtil.getInstance().setUserReportProperties(userId+"_reportType","CIHistory Reports");
			return mapping.findForward(module);
		}
		else if("save_report_as".equals(module) && canView && (canCreate || canModify)) {
			CIHistoryReportUtil ciHis = new CIHistoryReportUtil(userId);
			ciHis.setReportName(request.getParameter("reportName"));
			ciHis.setReportDesc(request.getParameter("desc"));
			// folderId must be numeric; otherwise new Long throws before the save is tried.
			ciHis.setFolderId(new Long(request.getParameter("folderId")));
			ciHis.setReportVisibility(request.getParameter("ispublic"));

			String status = "success";
            Long reportId = null;

            // Only a failure inside addNew is caught; its message then replaces "success" in the
            // reply.
            try {
                DataObject dObj = ciHis.addNew(request);
                if (dObj.containsTable("CustomReport_Details")) {
                    reportId = (Long) dObj.getFirstRow("CustomReport_Details").get("REPORTID");
                    ReportUtil.getInstance().setUserReportProperties(userId + "_reportId", reportId);
                }
			}
            catch (Exception ex) {
				ex.printStackTrace();
                status = ex.getMessage();
            }

            PrintWriter pout = response.getWriter();
			// The reply is "status_reportId", for example "success_17". After a caught failure it
			// is the exception message followed by "_null".
			pout.print(status + "_" + reportId);
			pout.close();
            ReportUtil.getInstance().removeUserProperty(userId + "_freshReport");
            return null;
		}
		else if ("print_preview".equals(module) && canView) {
			Properties prop = ReportUtil.getInstance().getProperties(request, false);
			// EXPORT_ALL_PAGES makes the preview render every page of the report.
			prop.setProperty("EXPORT_ALL_PAGES", "true");
			CIHistoryReportUtil ciHis = new CIHistoryReportUtil(userId);
			String report_file = ciHis.generateReport(request, prop);
            request.setAttribute("report_file", new File(report_file).getName());
        }
		else if ("edit_report".equals(module) && canView && canModify) {
			request.setAttribute("CIHistory_report", ReportUtil.getInstance().getCIQueryReportTitle());
			request.setAttribute("isCIHistoryReport","true");
			request.setAttribute("dateFilterColumn",0L);
            request.setAttribute("dateFilterType","2");//default filter type
			request.setAttribute("date_columns", ReportUtil.getInstance().getCIHistoryFilterColumns(true, null, locale));
			request.setAttribute("IsCIHistory","true");

			if(request.getParameter("report_id") != null) {
				// Clearing before editReport keeps the previous report's settings from mixing with
				// the loaded one.
				ReportUtil.getInstance().clearUserProperties(userId);
				CIHistoryReportUtil ciHis = new CIHistoryReportUtil(userId);
				ciHis.editReport(request, userId, locale);
				ReportUtil.getInstance().setUserReportProperties(userId + "_reportId", new Long(request.getParameter("report_id")));
			}
			// Runs after the report is loaded, and module is rewritten so the edit reuses the
			// creation page.
			rrh.showCustomFilterPage(userId, locale, request);
			module = "CIHistoryPage";
		}
        else if ("get_criteria_operator".equals(module) && canView) {
			getCriteriaOperatorForColumn(response, new Long(request.getParameter("column_id")), userId, locale);
			// The XML is already written, so module is nulled to skip the forward.
			module = null;
        }

		if (module == null) {
            return null;
        }

        return mapping.findForward(module);
	}

	/**
	 * Replies with XML for one column: a ReportCriteriaType element holding one ReportCriteria
	 * child for each criteria row. The module comes from the user's "_moduleID" property. A null
	 * result gives an empty text/xml body. All exceptions are printed and swallowed, so the caller
	 * always returns normally.
	 */
	private void getCriteriaOperatorForColumn(HttpServletResponse res,Long columnId,Long userId, Locale locale) throws Exception {
		try{
			Long moduleId = (Long) ReportUtil.getInstance().getUserReportProperties(userId+"_moduleID");
			DataObject dObj = ReportUtil.getInstance().getCriterias(moduleId,columnId,locale);
			StringBuffer sb = new StringBuffer();
			if (dObj != null) {
				SDResourceBundle bnd = new SDResourceBundle(locale);
				Iterator it = dObj.getRows("ReportCriteria");
				Row critype=dObj.getFirstRow("ReportCriteriaType");
				// The result is expected to hold a ReportCriteriaType row; its type and type id
				// become attributes.
				sb.append("<ReportCriteriaType criteria_type='"+critype.get("CRITERIA_TYPE")+"' criteria_typeid='"+critype.get("CRITERIA_TYPEID")+"'>");
				while (it.hasNext()) {
					Row row1 = (Row) it.next();
					// Each display name comes from the bundle key "sdp.criteria." plus the id, so
					// criteria id 3 reads "sdp.criteria.3".
					sb.append("<ReportCriteria criteria_id=\"" + row1.get("CRITERIA_ID").toString() + "\" criteria_name=\""+ bnd.getString("sdp.criteria." + row1.get("CRITERIA_ID"))  + "\"/>");
				}
				sb.append("</ReportCriteriaType>");
			}
			res.setContentType("text/xml");
			// The encoding is set before getWriter is called, since a servlet response ignores
			// encoding changes made after its writer is obtained.
			res.setCharacterEncoding("UTF-8");
			res.getWriter().write(sb.toString());
		}catch(Exception e1){
			e1.printStackTrace();
		}
	}

}
