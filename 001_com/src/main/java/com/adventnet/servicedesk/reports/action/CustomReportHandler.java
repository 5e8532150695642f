/*
 * Serves the custom report screens in three ways: quick lookups that write a column's type or its
 * filter criteria straight to the response, a data-picker path that fills request attributes for
 * one filter column, and a general path for everything else. The lookups and the data picker
 * return before any permission checks run. The general path narrows the view/create/modify/delete
 * flags by restricted access, default-report status and report ownership, then passes them to
 * super.handleRequest. A null result tells the caller the response has already been written.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.reports.form.CustomReportHandlerForm;
import com.adventnet.servicedesk.reports.utils.CustomReportDesigner;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


/**
 * Traps generic reports module actions and invokes APIs in Report Util to get the value accordingly.
 * Eg: Show Filter requests, show add/edit criteria options etc.
 */

/**
 * Handle request dispatches request to the particular methods from the request passed
 */

public class CustomReportHandler extends ReportRequestHandler  {
    
    private static Logger logger = Logger.getLogger(CustomReportHandler.class.getName());
    /**
     * Placeholder added to the Owner column's pick list so that a filter can stand for whichever
     * technician is logged in.
     */
    public static final String LOGGEDINTECHTEMPLATE = "${LOGGEDINTECH}";
    public static final String LOGGEDINTECH = "LOGGEDINTECH";

    /**
     * Returns a forward name, or null once the response body is written. When ReportHandler calls
     * this, operation holds the same module request parameter read below, so the nested module
     * checks repeat the operation checks.
     */
    public String handleRequest(String operation,Locale locale, Long userId, HttpServletRequest req, HttpServletResponse res, CustomReportHandlerForm crf, ResourceBundle bnd) throws Exception {
		
		String module = req.getParameter("module");
		System.out.println("FROm CustomReportHandler.....module = "+module);
		locale = ResourcesUtil.getInstance().getLocale(req);
		SDAuthorizationUtil sdAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
		Boolean canView   =   sdAuthUtil.isUserPermitted(req,"ViewReports");
		Boolean canCreate =   sdAuthUtil.isUserPermitted(req,"CreateReports");
		Boolean canModify =   sdAuthUtil.isUserPermitted(req,"ModifyReports");
		Boolean canDelete =   sdAuthUtil.isUserPermitted(req,"DeleteReports");
		boolean showCustomSettings = true;
		// Both lookup operations set every flag to true without checking. If module matches
		// neither lookup, control falls through to the general path below with those flags still
		// true.
		if("get_input_type".equals(operation) || "get_criteria".equals(operation) )
		{
			canView = true;
			canCreate = true;
			canModify = true;
			canDelete = true;
			if("get_input_type".equals(module) &&  canView)
			{
				Long columnId=new Long(req.getParameter("column_id"));
				
				Long moduleId = (Long) ReportUtil.getInstance().getUserReportProperties(userId+"_moduleID");
				PrintWriter pout = res.getWriter();
				String userId1=ServiceDeskUtil.getInstance().getLoggedInUserID(req).toString();
				new CustomReportDesigner(new Long(userId1));
				
				// The type lookup always uses module 1. A javax.lang.Text type is sent to the
				// client as java.lang.String.
				String type = ReportUtil.getObject().getColumnType(columnId,new Long(1L),locale);
				if("javax.lang.Text".equals(type))
				{
					type="java.lang.String";
				}
				pout.print(type);
				pout.close();
				return null;
			}
			else
			{
				if("get_criteria".equals(module) && canView)
				{
					String columnId=req.getParameter("column_id");
					PrintWriter pout = res.getWriter();
					res.setCharacterEncoding("UTF-8");
					String userId1=ServiceDeskUtil.getInstance().getLoggedInUserID(req).toString();
					new CustomReportDesigner(new Long(userId1));
					HashMap hash=CustomReportDesigner.getCriteriasForFilter(columnId);
					Long key=null;
					Iterator it=hash.keySet().iterator();
					while(it.hasNext())
					{
						key=(Long)it.next();
						// Replaces each criterion id's value with its URL-encoded localized label.
						// Setting values on existing keys leaves the map's structure unchanged, so
						// the live iterator stays valid. A missing bundle key leaves the original
						// value in place.
						try{hash.put(key,URLEncoder.encode(bnd.getString("sdp.criteria."+key)));}catch(Exception e){}
						
					}
					// The map is written in HashMap's toString form, such as {1=label, 2=label}.
					pout.print(hash);
					pout.close();
					return null;
				}
			}
		}
		else
		{
			if("datapickerFilter".equals(module) || "datapickerADVFilter".equals(module))
			{
				Long column_id = new Long(req.getParameter("column_id"));
				Long moduleId = new Long(1L);
				CustomReportDesigner crd=new CustomReportDesigner(new Long(userId.longValue()));
				DataObject dObj = ReportUtil.getInstance().getAvailableModuleDisplayColumns(moduleId,locale);
				// Finds the requested column among module 1's display columns. Its display name
				// becomes the page label and is compared with three localized column names below.
				Row row = dObj.getRow("ReportColumnDetails",new Criteria(Column.getColumn("ReportColumnDetails","COLUMN_ID"),column_id,QueryConstants.EQUAL));
				req.setAttribute("column_type",ReportUtil.getObject().getColumnType(column_id,moduleId,locale));
				String columnName = row.get("DISPLAY_NAME").toString();
				req.setAttribute("display_name",columnName);
				req.setAttribute("text_field_index",req.getParameter("text_field_index"));
				// Only pickable columns get a value list. The columns named by the three bundle
				// keys get the Select2Column marker instead of their values.
				if("true".equals(ReportUtil.getObject().getPickStatus(column_id,moduleId,locale)))
				{
					if(!bnd.getString("sdp.reportcols.mod1.techname").equalsIgnoreCase(columnName) && !bnd.getString("sdp.reportcols.mod1.requestername").equalsIgnoreCase(columnName) && !bnd.getString("sdp.reportcols.mod1.obouser").equalsIgnoreCase(columnName))
					{
						Long columnId = null;
						// The Owner column id is looked up only under an MSP license. Without that
						// license columnId stays null, and every column takes the plain branch.
						if(ServiceDeskUtil.getInstance().isMSPLicense())
						{
							columnId = (Long)DBUtilities.getInstance().getResultObject("ReportColumnDetails",new Criteria(Column.getColumn("ReportColumnDetails","COLUMN_ALIAS"),"Owner",QueryConstants.EQUAL),"COLUMN_ID");
						}
						if(columnId != null && columnId.equals(column_id))
						{
							//The Owner column also offers the logged in technician as a value
							Vector col_data = crd.getColumnData(column_id.toString(),userId);
							col_data.add(LOGGEDINTECHTEMPLATE);
							req.setAttribute("col_data",col_data);
						}
						else
						{
							req.setAttribute("col_data",crd.getColumnData(column_id.toString(),userId));
						}
					}
					else
					{
						req.setAttribute("col_data","Select2Column");
					}
				}
				// Forwards to the page named by the operation and skips the permission handling
				// below.
				return operation;
			}
		}
		if(ServiceDeskUtil.getInstance().isRestrictedAccess())
		{
			showCustomSettings=false;
		}
		// String.valueOf turns a missing report_id into "null", so this branch needs the parameter
		// to be present. Restricted users then lose modify rights on default reports, unless they
		// are SDSiteAdmin under an MSP license.
		if(("generate_report".equals(operation) || "generate_next_report_page".equals(operation)) && !String.valueOf(req.getParameter("report_id")).equals("null"))
		{
			Long reportId= new Long(req.getParameter("report_id"));
			if(ServiceDeskUtil.getInstance().isRestrictedAccess())
			{
				if(ServiceDeskUtil.getInstance().isMSPLicense() && ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin"))
				{
					//No change - Default reports are accessible for SDSiteAdmin
				}
				else
				{
					if(ReportUtil.getInstance().isDefaultReport(reportId))
					{
						canModify=false;
					}
				} 
			}
		}
		// A literal "null" report_id counts as absent. ownerID is null when no matching report is
		// found.
		String reportID	= req.getParameter("report_id");
		if("null".equals(reportID))	
		{
			reportID	= null;
		}
		Long ownerID = (Long)DBUtilities.getInstance().getResultObject("CustomReport_Details",new Criteria(Column.getColumn("CustomReport_Details","REPORTID"),reportID,QueryConstants.EQUAL),"OWNERID");
		
		// For query-editor reports, a non-SDAdmin user keeps modify and delete only with the
		// CreateQueryReport role and only if they own the report or no owner was found.
		if(!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") && ("run_query_editor_query".equals(operation)) && (!ServiceDeskUtil.getInstance().isUserContainsRole("CreateQueryReport") || (!userId.equals(ownerID) && ownerID != null)))
		{
			canModify	= false;
			canDelete	= false;
		}
		// The parent handler receives the narrowed permission flags, with showCustomSettings
		// passed for two parameters.
		operation = super.handleRequest(operation, locale, userId, req, res, crf, bnd, canView, canCreate, canModify, canDelete, showCustomSettings, showCustomSettings,
										false);
		if(operation == null)
		{
			return null;
		}
		
		return operation;
	}

}
