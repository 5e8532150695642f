/*
 * Routes a global search to the list view or record page of the selected module. The module label
 * from the form is compared with localized labels from the resource bundle, and the first match
 * picks a named Struts forward or builds a forward path. For requests, a numeric search text can
 * open one work order directly, whether live, trashed or archived. Most branches set the request
 * attributes tabName, globalSearchString and forwardedFrom, and clear the form's search text and
 * sub-module before returning. The Solutions and Requester branches return early and set their own
 * attributes.
 */
package com.adventnet.servicedesk.search.action;

import com.adventnet.servicedesk.search.form.SearchNForm;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.security.XSSEncoder;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Stateless Struts action. Each call reads only the form, request, session and resource bundle,
 * and nothing is kept between calls except the static logger.
 */
public class SearchNAction extends Action {

    private static Logger logger = Logger.getLogger(SearchNAction.class.getName());

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception {
        logger.entering("SearchNAction", "execute", new Object[]{mapping, form, request, response});
        // The form must be a SearchNForm, or this cast throws ClassCastException.
        SearchNForm sform = (SearchNForm) form;
        String searchText = sform.getSearchText();
        String searchsubModule = sform.getSubModSelText();
        String excludeUserID = request.getParameter("excludeUserid");
        String searchFields = request.getParameter("search_fields");
        // A null search text stays null. Later concatenations then render it as the text "null",
        // e.g. the keyword becomes "*null*".
        if (searchText != null) {
            searchText = searchText.trim();
        }
        String module = sform.getSelectName();
        // Each label has the &#39; entity replaced with a plain apostrophe before it is compared
        // with the module string from the form.
        String siteConfig = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstation.listview.site").replaceAll("&#39;", "'");
        String resources = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.search.allresources").replaceAll("&#39;", "'");
        String users = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.users").replaceAll("&#39;", "'");
        String asset = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.asset").replaceAll("&#39;", "'");
        String workstation = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.workstation").replaceAll("&#39;", "'");
        // The requests, archive, solutions, problem and change labels are looked up inside try
        // blocks. If a key fails, the label stays null, and since module.equals(null) is false,
        // that module's branch is never taken.
        String requests = null;
        try {
            requests = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requests").replaceAll("&#39;", "'");
        } catch (Exception e) {
        }
        String arcRequests = null;
        try {
            arcRequests = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.archive.arcRequests").replaceAll("&#39;", "'");
        } catch (Exception e) {
        }
        String software = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.software").replaceAll("&#39;", "'");

        String purchase = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.purchase").replaceAll("&#39;", "'");
        String contract = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.contracts").replaceAll("&#39;", "'");
        // The CMDB label is trimmed here, and again where it is used as the tab name, so
        // surrounding spaces in the bundle do not break the match.
        String cmdb = ResourcesUtil.getInstance().getResourceBundle(request).getString("ae.cmdb").replaceAll("&#39;", "'").trim();
        String solutions = null;
        try {
            solutions = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.solutions").replaceAll("&#39;", "'");
        } catch (Exception e) {
        }

        String projects = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.projects").replaceAll("&#39;", "'");
        String systemlog = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.systemlog").replaceAll("&#39;", "'");
        String requester = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requester").replaceAll("&#39;", "'");
        String problem = null;
        try {
            problem = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.problems").replaceAll("&#39;", "'");
        } catch (Exception e) {
        }
        String change = null;
        try {
            change = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.changes").replaceAll("&#39;", "'");
        } catch (Exception e) {
        }
        String userType = ServiceDeskUtil.getInstance().getUserType();
        if (userType != null) {
            if ("Requester".equalsIgnoreCase(userType)) {
                // A user of type Requester may only search requests (or an empty module, which
                // also means requests), solutions or projects. Any other module goes to the
                // AuthError forward before anything else is set.
                if (!(module.equals(requests) || module.isEmpty() || module.equals(solutions) || projects.equals(module))) {
                    return mapping.findForward("AuthError");
                }
            }
        }
        logger.log(Level.INFO, "Search params : txt : {0}, module : {1}, searchsubModule : {2}", new Object[]{searchText, module, searchsubModule});
        // Asset and workstation searches show under the inventory tab label. CMDB uses its trimmed
        // label, and every other module uses its own label text as the tab name.
        if (module.equals(asset) || module.equals(workstation)) {
            request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        } else if (module.equals(cmdb)) {
            request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("ae.cmdb").trim());
        } else {
            request.setAttribute("tabName", module);
        }
        request.setAttribute("globalSearchString", searchText);

        HashMap hm = new HashMap();
        // Wraps the keyword in asterisks, so "laptop" becomes "*laptop*".
        hm.put("KEYWORD", "*" + searchText + "*");
        String cvName = null;
        String modelName = null;
        String forwardTo = null;
        logger.log(Level.INFO, "Module name in SearchNAction : {0}", module);
        // An empty module string is handled as a request search.
        if (module.equals(requests) || (module.isEmpty())) {
            logger.log(Level.FINEST, "Module : Requests");
            request.setAttribute("searchsubModule", searchsubModule);
            String requestIdStr = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.requestid").replaceAll("&#39;", "'");
            Long requestId = null;
            try {
                // Only numeric text gives a request id: "1024" parses to 1024, while "printer"
                // throws and leaves requestId null.
                requestId = new Long(searchText);
            } catch (Exception e) {
            }
            // Reads the user type from the session attribute "userType". This is separate from the
            // ServiceDeskUtil value checked above.
            boolean isRequester = request.getSession().getAttribute("userType").equals("Requester");
            // Direct lookup by id runs when the Request ID sub-module is selected or the user is a
            // requester. Otherwise the search goes to the request list view.
            if ((searchsubModule != null && searchsubModule.equals(requestIdStr)) || isRequester) {
                try {
                    // The bridge implementation is loaded by name through reflection. Any failure
                    // here, like any failure in the lookups below, is caught by the handler at the
                    // end of this block.
                    AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) (Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance());
                    // && binds tighter than ||, so a requester always goes to viewWO with the raw
                    // text, even when it is not numeric. Other users get there only when
                    // checkTrash returns true for a parsed id.
                    if (requestId != null && sdpBridge.checkTrash(requestId) || isRequester) {
                        String path = "/WorkOrder.do?woMode=viewWO&woID=" + XSSEncoder.getInstance().encodeURL(searchText);
                        return new ActionForward(path);
                    } else if (requestId != null && sdpBridge.isTrashRequest(requestId)) {
                        // Trashed requests open with woMode given twice in the query string, first
                        // as trashWO and then as viewWO.
                        String path = "/WorkOrder.do?woMode=trashWO&woMode=viewWO&woID=" + XSSEncoder.getInstance().encodeURL(searchText);
                        return new ActionForward(path);
                    } else if (requestId != null) {
                        // A non-null parent id means the request can be opened by the searched id
                        // itself.
                        Long parentWoId = sdpBridge.getParentWOId(requestId);
                        if (parentWoId != null) {
                            String woPath = "/WorkOrder.do?woMode=viewWO&woID=" + XSSEncoder.getInstance().encodeURL(searchText);
                            return new ActionForward(woPath);
                        } else {
                            logger.log(Level.INFO, "Going to check if the request is archived : {0}", requestId);
                            // With no parent, it checks whether the request was archived. The path
                            // uses the archived id, not the searched text.
                            Long arcRequestId = sdpBridge.getParentArchivedRequest(requestId);
                            if (arcRequestId != null) {
                                logger.log(Level.INFO, "The request seem to be archived.  Hence going to open archive request id : {0}", arcRequestId);
                                String arcWoPath = "/SDArchiveWorkOrder.do?woMode=viewWO&woID=" + arcRequestId;
                                logger.log(Level.FINE, "PATH = " + arcWoPath);
                                return new ActionForward(arcWoPath);
                            }
                            logger.log(Level.INFO, "Going to check if the merged request is archived : {0}", requestId);
                            // Next it checks for an archived request that the searched one was
                            // merged into, and opens that archived id.
                            Long arcMergedRequestId = sdpBridge.getMergedArchivedRequest(requestId);
                            if (arcMergedRequestId != null) {
                                logger.log(Level.INFO, "The request seem to be merged & archived.  Hence going to open archive request id : {0}", arcMergedRequestId);
                                String arcWoPath = "/SDArchiveWorkOrder.do?woMode=viewWO&woID=" + arcMergedRequestId;
                                logger.log(Level.FINE, "PATH = {0}", arcWoPath);
                                return new ActionForward(arcWoPath);
                            }
                        }
                    }
                    // Reached when no direct lookup matched, e.g. non-numeric text with the
                    // Request ID sub-module selected. The sub-module attribute is reset to the
                    // default search label, and the request list view is shown.
                    request.setAttribute("searchsubModule", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requestdefault.search").replaceAll("&#39;", "'"));
                    forwardTo = "woListView";
                } catch (Exception e) {
                    logger.log(Level.INFO, "Exception while searching Request sub module {0}", e);
                }
            } else {
                forwardTo = "woListView";
            }
        } else if (module.equals(cmdb)) {
            logger.log(Level.FINE, "Module : CMDB");
            forwardTo = "searchCI";
        } else if (module.equals(arcRequests)) {
            logger.log(Level.FINEST, "Module : Archive Requests");
            forwardTo = "arcWoListView";
        } else if (module.equals(workstation)) {
            logger.log(Level.FINEST, "Module : Workstation");
            request.setAttribute("displayAll", "true");
            request.setAttribute("headerSearchForWSAndServer", "true");
            forwardTo = "listviewws";
        } else if (module.equals(software)) {
            logger.log(Level.FINEST, "Module : Software");
            forwardTo = "softwareListView";
        } else if (module.equals(asset) || module.equals("All Resources") || module.equals(resources)) {
            logger.log(Level.FINEST, "Module : Asset");
            forwardTo = "assetListView";
        } else if (module.equals("Users") || module.equals(users)) {
            // Records the Admin tab for the logged-in user in the shared static userTabMap before
            // showing the user list.
            ServiceDeskUtil.userTabMap.put(ServiceDeskUtil.getInstance().getLoggedInUserID(request), "Admin");
            logger.log(Level.FINEST, "Module : Users");
            forwardTo = "userListView";
        } else if (module.equals(purchase)) {
            logger.log(Level.FINEST, "Module : Purchase");
            forwardTo = "poListView";
        } else if (module.equals(contract)) {
            logger.log(Level.FINEST, "Module : Contract");
            forwardTo = "contractListView";
        } else if (module.equals(projects)) {
            logger.log(Level.FINEST, "Module : Projects");
            forwardTo = "projectListView";
        } else if (module.equals(solutions)) {
            logger.log(Level.FINEST, "Module : Solutions");
            forwardTo = "solutionListView";
            // With no user id, search_fields from the request are stored in the session and
            // forwardTo is cleared to null. Without search_fields, the view switches to
            // mysolutionListView.
            Long userId = ServiceDeskUtil.getInstance().getUserId();
            if (userId == null) {
                if (searchFields != null) {
                    request.getSession().setAttribute("Solution_Search_Fields", searchFields);
                    forwardTo = null;
                } else {
                    forwardTo = "mysolutionListView";
                }
            }
            logger.log(Level.INFO, "To be forwarded to : {0}", forwardTo);
            // The search text is recorded through populateErrorLog under "Solutions". A failure
            // there is only logged and does not stop the forward.
            String activity = "Search key : " + searchText;
            try {
                ServiceDeskUtil.getInstance().populateErrorLog("Solutions", activity, "");
            } catch (Exception se) {
                logger.log(Level.SEVERE, "Exception while trying to log search keys", se);
            }
            // Unlike the common ending, this branch sets forwardedFromSearch instead of
            // forwardedFrom, clears the form itself and returns here.
            request.setAttribute("forwardedFromSearch", searchText);
            sform.setSearchText(null);
            sform.setSubModSelText(null);
            return mapping.findForward(forwardTo);
        } else if (module.equals(systemlog)) {
            logger.log(Level.FINEST, "Module : System Log");
            forwardTo = "diagnosticsListView";
        } else if (module.startsWith(requester)) {
            logger.log(Level.FINEST, "Module : Requester");
            forwardTo = "userListView";

            searchText = searchText.trim();
            request.setAttribute("forwardedFrom", searchText);
            logger.log(Level.INFO, "forwardedFrom : setAttribute : {0}", searchText);
            sform.setSearchText(null);
            sform.setSubModSelText(null);

            // The Pop variant appends "?pop=true" to the configured userListView path.
            if (module.equals(requester + "Pop")) {
                ActionForward af = mapping.findForward(forwardTo);
                String path = af.getPath();
                path = path + "?pop=true";
                return new ActionForward(path);
            }
            // Requester lookup opened from another form; the suffix after "From" names that form
            if (module.startsWith(requester + "From")) {
                logger.log(Level.INFO, "module is here= {0}", module);
                String fromModule = null;
                if (module.equals(requester + "FromQuickReq")) {
                    fromModule = "QuickReq";
                } else if (module.equals(requester + "FromScheduleRequest")) {
                    fromModule = "ScheduleRequest";
                } else if (module.equals(requester + "FromProblem")) {
                    fromModule = "Problem";
                } else if (module.equals(requester + "FromChange")) {
                    fromModule = "Change";
                } else if (module.startsWith(requester + "FromUserGroups")) {
                    // Keeps everything from the first "UserGroups" onward, so a module of the
                    // requester label followed by "FromUserGroups7" yields "UserGroups7".
                    fromModule = module.substring(module.indexOf("UserGroups"));
                } else if (module.startsWith(requester + "FromDepartment")) {
                    fromModule = "Department";
                } else if (module.equals(requester + "FromIntermediateEditing")) {
                    fromModule = "Intermediate_Editing";
                } else if (module.equals(requester + "FromWorkOrder_EMailCC")) {
                    fromModule = "WorkOrder_EMailCC";
                } else if (module.equals(requester + "FromreportingTo")) {
                    fromModule = "reportingTo";
                } else {
                    // Any other From suffix, or "From" alone, falls back to WorkOrder.
                    fromModule = "WorkOrder";
                }
                // Every From variant uses the searchReqFromWO forward. The query parameters hold
                // script paths such as document.WorkOrderForm.reqName, which name fields in the
                // calling form.
                ActionForward af = mapping.findForward("searchReqFromWO");
                String path = af.getPath();
                if (fromModule.equals("WorkOrder") || fromModule.equals("QuickReq")) {
                    path = path + "?fromModule=" + fromModule + "&woReqName=document.WorkOrderForm.reqName&reqMobile=document.WorkOrderForm.contactNumber&reqDept=document.WorkOrderForm.location&woReqID=document.WorkOrderForm.reqID&reqWS=document.WorkOrderForm.workstationID";
                } else if (fromModule.equals("WorkOrder_EMailCC")) {
                    path = path + "?fromModule=" + fromModule;
                } else if (fromModule.equals("Intermediate_Editing")) {
                    path = path + "?fromModule=" + fromModule;
                } else if (fromModule.equals("Problem")) {
                    path = path + "?fromModule=" + fromModule + "&woReqName=document.ProblemForm.reqName&reqMobile=document.ProblemForm.contactNumber&reqDept=document.ProblemForm.location&woReqID=document.ProblemForm.reqID";
                } else if (fromModule.equals("Change")) {
                    path = path + "?fromModule=" + fromModule + "&woReqName=document.ChangeForm.reqName&reqMobile=document.ChangeForm.contactNumber&reqDept=document.ChangeForm.location&woReqID=document.ChangeForm.reqID";
                } else if (fromModule.equals("ScheduleRequest")) {
                    path = path + "?fromModule=" + fromModule + "&woReqName=document.ScheduleRequestForm.reqName&reqMobile=document.ScheduleRequestForm.contactNumber&reqDept=document.ScheduleRequestForm.location&woReqID=document.ScheduleRequestForm.reqID&reqWS=document.ScheduleRequestForm.workstationID";
                } else if (fromModule.startsWith("UserGroups")) {
                    // Only this suffix comes from the submitted module text, so it is URL-encoded.
                    // The other fromModule values are fixed literals.
                    path = path + "?fromModule=" + XSSEncoder.getInstance().encodeURL(fromModule);
                } else if (fromModule.equalsIgnoreCase("Department")) {
                    path = path + "?fromModule=" + fromModule;
                    String siteCheck = request.getParameter("showUserForSite");
                    // showUserForSite is added only when the parameter is present and not empty.
                    if (siteCheck != null && !"".equals(siteCheck)) {
                        path += "&showUserForSite=" + XSSEncoder.getInstance().encodeURL(siteCheck);
                    }
                } else if (fromModule.equals("reportingTo")) {
                    // excludeUID carries the excludeUserid request parameter, URL-encoded.
                    path = path + "?fromModule=" + fromModule + "&excludeUID=" + XSSEncoder.getInstance().encodeURL(excludeUserID);
                }
                return new ActionForward(path);
            }
            // Plain requester searches, with no Pop or From suffix, go to the user list view.
            return mapping.findForward(forwardTo);
        } else if (module.equals(problem)) {
            logger.log(Level.INFO, "Module : Problem");
            forwardTo = "problemListView";
        } else if (module.equals(change)) {
            logger.log(Level.INFO, "Module : Change");
            forwardTo = "changeListView";
        } else if (module.equals(siteConfig)) {

            logger.log(Level.INFO, "Module : Controller Site Configuration ListView");
            forwardTo = "cntrlrSiteListView";
            // Builds a path that carries configID, userConfigID and SELECTSITE from the request.
            // The forward returned below is chosen by forwardTo.
            String configID = request.getParameter("configID");
            String userConfigID = request.getParameter("userConfigID");
            String SELECTSITE = request.getParameter("SELECTSITE");
            ActionForward af = mapping.findForward(forwardTo);
            String path = af.getPath();
            path = path + "?configID=" + configID + "&userConfigID=" + userConfigID + "&SELECTSITE=" + SELECTSITE;

        }

        // Common ending for branches that did not return early. It exposes the search text as
        // forwardedFrom and clears the form's search text and sub-module.
        request.setAttribute("forwardedFrom", searchText);
        logger.log(Level.FINE, "forwardedFrom : setAttribute : {0}", searchText);
        sform.setSearchText(null);
        sform.setSubModSelText(null);
        // forwardTo is null when the module matched no label, or when the request lookup threw. In
        // both cases the solutionListView forward is used.
        if (forwardTo != null) {
            return mapping.findForward(forwardTo);
        } else {
            return mapping.findForward("solutionListView");
        }
    }
}
