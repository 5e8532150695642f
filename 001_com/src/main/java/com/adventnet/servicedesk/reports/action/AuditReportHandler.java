/*
 * Serves the audit-report screens as a Struts action, choosing one branch from the "module"
 * request parameter. Every branch requires the ViewReports permission; save_report_as also needs
 * CreateReports or ModifyReports, and edit_report needs ModifyReports. Branches put view data on
 * request attributes and forward to the mapping named by module, which some branches rewrite so
 * that several actions share one view. State that must outlive a request is kept through
 * ReportUtil user report properties, keyed by the user id plus a suffix such as "_reportId" or
 * "_freshReport". save_report_as and any failure write straight to the response and return null
 * instead of forwarding.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.reports.form.CIHistoryReportHandlerForm;
import com.adventnet.servicedesk.reports.utils.AuditReportUtil;
import com.adventnet.servicedesk.reports.utils.DesignerObject;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * @Description : A Handler for Audit reports
 */

public class AuditReportHandler extends Action {

    private static Logger logger = Logger.getLogger(AuditReportHandler.class.getName());

    /**
     * Returning null tells Struts the response is already written; otherwise the forward is looked
     * up by the possibly rewritten module name.
     */
    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse res) throws Exception {
        String module = req.getParameter("module");
        Long userId = ServiceDeskUtil.getInstance().getLoggedInUserID(req);

        try {
            // Set before dispatch so that every view rendered by this action gets the localized
            // tab title.
            req.setAttribute("tabName", com.adventnet.servicedesk.utils.ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.header.reports"));
            Locale locale = ResourcesUtil.getInstance().getLocale(req);

            // The mapping must bind this form type, or the cast fails and the outer catch reports
            // the error.
            CIHistoryReportHandlerForm crf = (CIHistoryReportHandlerForm) form;
            System.out.println("Inside custom report..." + module);

        	// The permission flags are computed once and then combined per branch below.
        	SDAuthorizationUtil sdAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
            Boolean canView = sdAuthUtil.isUserPermitted(req, "ViewReports");
            Boolean canCreate = sdAuthUtil.isUserPermitted(req, "CreateReports");
            Boolean canModify = sdAuthUtil.isUserPermitted(req, "ModifyReports");
            sdAuthUtil.isUserPermitted(req, "DeleteReports");


            // The AuditReportUtil is discarded at the end of the branch, so only the side effects
            // of its setters carry over to later requests.
            if ("auditmainpage".equals(module) && canView) {
                AuditReportUtil aru = new AuditReportUtil(userId);

                aru.setReportTitle(crf.getReportTitle(), req);
                aru.setReportName(crf.getReportName());
                aru.setModuleID(crf.getModuleID());
                req.setAttribute("summary_reports", ReportUtil.getInstance().getQuerySummaryReports());
                req.setAttribute("date_filters", ReportUtil.getInstance().getFilterColumns(true, null, locale));
            } else if ("generate_next_report_page".equals(module) && canView) {
                // Paging reuses the properties from getProperties(req, true) and adds the page
                // counters. The counters are also copied to request attributes so the view can
                // draw its pager.
                Properties prop = ReportUtil.getInstance().getProperties(req, true);
                prop.setProperty("TOTAL_PAGES", req.getParameter("TOTAL_PAGES"));
                prop.setProperty("PAGE_INDEX", req.getParameter("PAGE_INDEX"));

                req.setAttribute("TOTAL_PAGES", req.getParameter("TOTAL_PAGES"));
                req.setAttribute("PAGE_INDEX", req.getParameter("PAGE_INDEX"));

                String export_file = DesignerObject.getDesignerObject(userId).getPage(req, prop);
                req.setAttribute("report_file", new File(export_file).getName());
                // The next page is shown through the same view as a freshly generated report.
                module = "show_report_page";
                req.setAttribute("fromAuditReport", Boolean.TRUE);
            } else if ("show_save_page".equals(module) && canView) {
                req.setAttribute("all_folder_names", ReportUtil.getInstance().getFolderNames((String[]) null));
            } else if ("save_report".equals(module) && canView) {
                req.setAttribute("all_folder_names", ReportUtil.getInstance().getFolderNames((String[]) null));
                // Records the report type for this user so the later save stores it as an audit
                // report.
                ReportUtil.getInstance().setUserReportProperties(userId+"_reportType","Audit Reports");
                return map.findForward(module);
            } else if ("save_report_as".equals(module) && canView && (canCreate || canModify)) {
                AuditReportUtil aru = new AuditReportUtil(userId);
                aru.setReportName(req.getParameter("reportName"));
                aru.setReportDesc(req.getParameter("desc"));
                // A missing or non-numeric folderId throws outside the inner try, so the outer
                // catch reports it instead of the plain-text reply.
                aru.setFolderId(new Long(req.getParameter("folderId")));
                aru.setReportVisibility(req.getParameter("ispublic"));

                String status = "success";
                Long reportId = null;

                // A failure in addNew does not abort the request; its message replaces "success"
                // in the reply.
                try {
                    DataObject dObj = aru.addNew(req);
                    if (dObj.containsTable("CustomReport_Details")) {
                        reportId = (Long) dObj.getFirstRow("CustomReport_Details").get("REPORTID");
                        System.out.println("Setting report ID = " + reportId);
                        ReportUtil.getInstance().setUserReportProperties(userId + "_reportId", reportId);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    status = ex.getMessage();
                }

                PrintWriter pout = res.getWriter();
                // The reply is "status_reportId", for example "success_42". If the result has no
                // CustomReport_Details table, the reply is "success_null".
                pout.print(status + "_" + reportId);
                pout.close();
                // After a save the report is no longer treated as fresh for this user.
                ReportUtil.getInstance().removeUserProperty(userId + "_freshReport");

                return null;
            } else if ("edit_report".equals(module) && canView && canModify) {
                req.setAttribute("summary_reports", ReportUtil.getInstance().getQuerySummaryReports());
                req.setAttribute("date_filters", ReportUtil.getInstance().getFilterColumns(true, null, locale));

                // Clearing first keeps one report's settings from leaking into the next. Without
                // report_id the edit page opens with whatever state is already stored.
                if (req.getParameter("report_id") != null) {
                    ReportUtil.getInstance().clearUserProperties(userId);
                    AuditReportUtil aru = new AuditReportUtil(userId);

                    aru.editReport(req.getParameter("report_id"));
                    ReportUtil.getInstance().setUserReportProperties(userId + "_reportId", new Long(req.getParameter("report_id")));
                }

                // Editing reuses the audit main page view.
                module = "auditmainpage";
            } else if ("generate_report".equals(module) && canView) {
                Properties prop = ReportUtil.getInstance().getProperties(req, false);
                AuditReportUtil aru = new AuditReportUtil(userId);
                // Runs the saved report from its compiled form. The page count is then read from a
                // static accessor on AuditReportUtil.
                String report_file = aru.generateCompiledReport(req, prop);
                req.setAttribute("report_file", new File(report_file).getName());
                req.setAttribute("TOTAL_PAGES", AuditReportUtil.getQNumberOfPages());
                req.setAttribute("PAGE_INDEX", "0");
                module = "show_report_page";
                // report_id is required here; a missing value makes new Long throw.
                ReportUtil.getInstance().setUserReportProperties(userId+"_reportId", new Long(req.getParameter("report_id")));
                req.setAttribute("fromAuditReport",Boolean.TRUE);
                String folderid = ReportUtil.getInstance().getFolderID(req.getParameter("report_id"));
                // getFolderNames takes an array, so the single folder id is wrapped in a
                // one-element array.
                String[] folderids = {""};
                folderids[0] = folderid;
                req.setAttribute("folderDetails", ReportUtil.getInstance().getFolderNames(folderids));


            } else if ("print_preview".equals(module) && canView) {
                Properties prop = ReportUtil.getInstance().getProperties(req, false);
                // EXPORT_ALL_PAGES makes the preview render every page instead of a single page.
                prop.setProperty("EXPORT_ALL_PAGES", "true");
                AuditReportUtil aru = new AuditReportUtil(userId);
                String report_file = aru.generateReport(req, prop);
                req.setAttribute("report_file", new File(report_file).getName());
            } else if ("show_report_page".equals(module) && canView) {
                Long historyReportId = crf.getHistoryReport();
                Properties prop = ReportUtil.getInstance().getProperties(req, false);

                AuditReportUtil aru = new AuditReportUtil(userId);
                aru.setDateFilterColumn(crf.getDateFilterColumn());
                aru.setPreDateFilterType(crf.getPreDateFilterType());
                aru.setDateFilterType(crf.getDateFilterType());
                aru.setPreFromDate(crf.getPreFromDate());
                aru.setPreToDate(crf.getPreToDate());
                aru.setHistoryReport(historyReportId);
                // The report is marked fresh both on the generator and in the user properties,
                // which save_report_as later clears.
                aru.setFreshReport(true);

                String report_file = aru.generateReport(req, prop);
                req.setAttribute("report_file", new File(report_file).getName());
                req.setAttribute("TOTAL_PAGES", AuditReportUtil.getQNumberOfPages());
                req.setAttribute("PAGE_INDEX", "0");
                ReportUtil.getInstance().setUserReportProperties(userId + "_freshReport", Boolean.TRUE);
                req.setAttribute("fromAuditReport",Boolean.TRUE);
            } else if ("InventoryHomeauditpage".equals(module) && canView) {
                AuditReportUtil aru = new AuditReportUtil(userId);

                aru.setReportTitle(crf.getReportTitle(), req);
                aru.setReportName(crf.getReportName());
                aru.setModuleID(crf.getModuleID());

                // Same setup as auditmainpage, plus the user's folder names. The forward is named
                // explicitly.
                req.setAttribute("folder_names", ReportUtil.getInstance().getFolderNames(userId));
                req.setAttribute("summary_reports", ReportUtil.getInstance().getQuerySummaryReports());
                req.setAttribute("date_filters", ReportUtil.getInstance().getFilterColumns(true, null, locale));

                return map.findForward("InventoryHomeauditpage");
            } else {
                // An unmatched module, or one whose permission check failed, resets the user's
                // report state and lists the report folders.
                ReportUtil.getInstance().clearUserProperties(userId);

                req.setAttribute("folder_names", ReportUtil.getInstance().getFolderNames(userId));

                Long folderId = null;
                if (req.getParameter("folder_id") != null) {
                    // folder_id is optional; if absent, null is passed to getReportFolderDetails.
                    folderId = new Long(req.getParameter("folder_id"));
                }
                req.setAttribute("report_home_view", ReportUtil.getInstance().getReportFolderDetails(null, folderId, userId));
                // This fallback always uses the "failure" forward, whatever module was asked for.
                return map.findForward("failure");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error is written to the response, so null is returned and no forward happens.
            ReportUtil.getInstance().showErrorMessage(res, e);
            return null;
        }

        return map.findForward(module);
    }
}
