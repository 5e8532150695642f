/*
 * Shows the details of one error log entry to administrators. execute first checks that the caller
 * holds the SDAdmin or SDSiteAdmin role. fillErrorLog then reads the errorId request parameter and
 * loads that ErrorLog row joined to its owning user. It copies the row's fields into a map stored
 * as the request attribute LOG_DET, and stores the entry's attachments under Attach_Details. A
 * missing, unknown or unparsable id adds a failure message to the request instead, and every path
 * except a failed role check forwards to ShowDetailsForm.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.setup.form.ErrorLogDetailsForm;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ErrorLogDetailsAction extends Action {

	private static Logger logger = Logger.getLogger(ErrorLogDetailsAction.class.getName());

	@Override
	public ActionForward execute(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response)
	throws IOException
	,ServletException, Exception {
		// tabName is set before the role check, so it is present on the AuthError page as well as
		// on the details page.
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.community"));
		ErrorLogDetailsForm userForm  = (ErrorLogDetailsForm)form;
		try {
			SDAuthorizationUtil sdpAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
			// Either role is enough; a caller with neither is sent to AuthError and nothing is
			// read from the database.
			if(sdpAuthUtil.isUserPermitted(request,"SDAdmin") || sdpAuthUtil.isUserPermitted(request,"SDSiteAdmin") ){
				fillErrorLog(userForm,request);
		       }else{
		    	   return mapping.findForward("AuthError");
		       }
		}
		catch (Exception e) {
			// Any exception from loading ends here, including a NumberFormatException from a
			// non-numeric errorId; it is logged, the default error message is added, and the
			// details page is still shown without LOG_DET.
			final String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.details.failure.defaulterror");
			logger.log(Level.SEVERE, message, e);
			ServiceDeskUtil.addFailureMessage(request, message, true);
		}
		return mapping.findForward("ShowDetailsForm");
	}

	/**
	 * Failure messages for a missing parameter or an id with no row are added with false as the
	 * last argument, while execute passes true for unexpected errors.
	 */
	private void fillErrorLog(ErrorLogDetailsForm form,HttpServletRequest request) throws Exception {
		String act = request.getParameter("errorId");
		if (act != null) {
			Row row = new Row("ErrorLog");
			row.set("ERRORLOGID", new Long(act));
			SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ErrorLog"));
			sql.addSelectColumn(Column.getColumn("ErrorLog", "*"));
			sql.addSelectColumn(Column.getColumn("AaaUser", "USER_ID"));
			sql.addSelectColumn(Column.getColumn("AaaUser", "FIRST_NAME"));
			// A left join keeps the error log row when OWNERID is null or matches no user, so such
			// entries still load and the user branch below reports SYSTEM.
			sql.addJoin(new Join("ErrorLog", "AaaUser", new String[] { "OWNERID" }, new String[] { "USER_ID" }, Join.LEFT_JOIN));
			sql.setCriteria(new Criteria(Column.getColumn("ErrorLog", "ERRORLOGID"), new Long(act), QueryConstants.EQUAL));
			DataObject dObject = DataAccessUtil.getInstance().get(sql);
			logger.log(Level.INFO, "Error log details : {0}", dObject);
			// When no row matches this id, a failure message is added and neither LOG_DET nor
			// Attach_Details is set.
			if (dObject.isEmpty()) {
				final String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.details.failure.nodata");
				ServiceDeskUtil.addFailureMessage(request, message, false);
				return;
			}

			HashMap map = new HashMap();
			if (dObject.containsTable("ErrorLog")) {
				row = dObject.getRow("ErrorLog");
				map.put("ERRORLOGID", row.get("ERRORLOGID"));
				map.put("MESSAGE", row.get("MESSAGE"));
				map.put("OCCURREDTIME", row.get("OCCURREDTIME"));
				map.put("ERRORMODULE", row.get("ERRORMODULE"));
				// A null or empty sub-module is shown as a dash, so "" becomes "-"; TYPE, ACTION
				// and PROBABLECAUSE below get a dash only when they are null.
				if (row.get("SUBERRORMODULE") != null && !((String) row.get("SUBERRORMODULE")).equals("")) {
					map.put("SUBERRORMODULE", row.get("SUBERRORMODULE"));
				} else {
					map.put("SUBERRORMODULE", "-");
				}
				if (row.get("TYPE") != null) {
					map.put("TYPE", row.get("TYPE"));
				} else {
					map.put("TYPE", "-");
				}
				if (row.get("ACTION") != null) {
					map.put("ACTION", row.get("ACTION"));
				} else {
					map.put("ACTION", "-");
				}
				String temp = (String) row.get("PROBABLECAUSE");
				if (temp != null) {
					map.put("PROBABLECAUSE", temp);
				} else {
					map.put("PROBABLECAUSE", "-");
				}
			}
			// When an owner row came back, its first name is shown; otherwise the entry is
			// attributed to SYSTEM.
			if (dObject.containsTable("AaaUser")) {
				row = dObject.getRow("AaaUser");
				map.put("USER", row.get("FIRST_NAME"));
			} else {
				map.put("USER", "SYSTEM");
			}

			// attachment details code....
			Hashtable attachTable = AttachmentUtil.getInstance().getAttachments("SystemLog", Long.valueOf(Long.parseLong(act)));
			logger.log(Level.FINE, "HASHTABLE FOR ATTACHMENT DETAILS  " + attachTable.toString());
			request.setAttribute("Attach_Details", attachTable);

			request.setAttribute("LOG_DET", map);
		} else {
			final String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.details.failure.invalidparameter");
			ServiceDeskUtil.addFailureMessage(request, message, false);
		}
		logger.log(Level.INFO, "Form details before returning : {0}", form);
	}
}
