/*
 * Struts action that deletes error log records for administrators. The form says whether the
 * selected rows or all rows are to go; handleDelete or handleDeleteAll then builds a Criteria on
 * the ErrorLog table, removes the matching attachments through ErrorLogUtil and then the rows
 * through ResourcesUtil. Success and failure are reported as page messages, and every permitted
 * request returns to the list view.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.servicedesk.setup.form.ErrorLogForm;
import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AdminErrorLogAction extends Action{
	private Logger logger=Logger.getLogger(AdminErrorLogAction.class.getName());
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
	    
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.community"));
		ErrorLogForm ef=(ErrorLogForm) form;	
		SDAuthorizationUtil sdpAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
		// Only users permitted as SDAdmin or SDSiteAdmin get past here; anyone else is forwarded
		// to AuthError and nothing is deleted.
		if(sdpAuthUtil.isUserPermitted(request, "SDAdmin") || sdpAuthUtil.isUserPermitted(request, "SDSiteAdmin") ){
			// When both delete and deleteAll are set, only the selected-row delete runs; with
			// neither set, the list view is shown unchanged.
			if(ef.getDelete()!=null){
		try {
			logger.log(Level.INFO, "Going to delete error records.");
			handleDelete(ef);
			ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.delete.success"));
		}
		catch(DataAccessException dae){
			logger.log(Level.SEVERE, "Exception occurred.", dae);
			
			Hashtable ht=new Hashtable();

			ht.put("ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.delete.failure.noreference"));
			ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.delete.failure.defaulterror"));			
			// The database error code is looked up against this table, so a row-still-referenced
			// error gets its own message and any other code gets the default one.
			ServiceDeskUtil.getInstance().handleException(dae.getErrorCode(), request, ht);
			return mapping.findForward("showListView");
		}catch(Exception e){
			// Any other failure, such as a non-numeric id in the selection, gets the generic
			// failure message.
			logger.log(Level.SEVERE, "Exception occurred.", e);
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.delete.failure.defaulterror"), true);
			return mapping.findForward("showListView");
		}
		}else if(ef.getDeleteAll()!=null){
			try{
				logger.log(Level.INFO, "Going to delete all error records.");
				handleDeleteAll(ef);
				ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.deleteall.success"));
			}
			catch(DataAccessException dae){
				logger.log(Level.SEVERE, "Exception occurred.", dae);
				
				Hashtable ht=new Hashtable();

				ht.put("ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.deleteall.failure.noreference"));
				ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.deleteall.failure.defaulterror"));    	
				ServiceDeskUtil.getInstance().handleException(dae.getErrorCode(), request, ht);
				return mapping.findForward("showListView");
			}catch(Exception e){
				logger.log(Level.SEVERE, "Exception occurred.", e);
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.support.errorlog.listview.deleteall.failure.defaulterror"), true);
				return mapping.findForward("showListView");
			}
		}
		}else{ 
			return mapping.findForward("AuthError");
		}
		
		return mapping.findForward("showListView");
	}
		
	/**
	 * Builds one criteria that ORs an ERRORLOGID match for each checked id, so ids 4 and 9 give
	 * ERRORLOGID = 4 OR ERRORLOGID = 9. A null or empty selection returns before anything is
	 * deleted.
	 */
	private void handleDelete(ErrorLogForm ef) throws Exception{
		Criteria c=null;
		String[] list= ef.getCheckbox();
		if(list==null || list.length==0){
			return;
		}
		
		for(int i=0;i<list.length;i++){
			String idStr=list[i];
			Criteria c1=new Criteria(Column.getColumn("ErrorLog","ERRORLOGID"),new Long(idStr),QueryConstants.EQUAL);
			if(c==null){
				c=c1;
			}
			else{
				c=c.or(c1);
			}
		}
		//delete attachments
		ErrorLogUtil.getInstance().deleteErrorLogAttachments(c);
		logger.log(Level.FINE, "Going to delete log entries : {0}", c);
		// Attachments were removed first with the same criteria; only then are the matching rows
		// deleted.
		ResourcesUtil.getInstance().delete(c);
	}
	
	
	/**
	 * Selects records by a LIKE match of "*" on MESSAGE, removes their attachments, then deletes
	 * the rows.
	 */
	private void handleDeleteAll(ErrorLogForm ef) throws Exception{
		logger.log(Level.INFO, "Going to delete all error log records : {0}");
		Criteria c=new Criteria(Column.getColumn("ErrorLog", "MESSAGE"), "*", QueryConstants.LIKE);
		//delete attachments
		ErrorLogUtil.getInstance().deleteErrorLogAttachments(c);
		ResourcesUtil.getInstance().delete(c,false);
	}
		
}
