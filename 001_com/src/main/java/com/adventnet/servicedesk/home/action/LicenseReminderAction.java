/*
 * Handles the license reminder form. When the user submits a choice, it turns the chosen number of
 * days into the next time the reminder may show. It saves that time for the logged-in technician
 * in the LicenseReminder table, creating the row if none exists. LicenseReminderUtil.isShown later
 * compares this saved NEXTSHOWDATE with the current time. Whatever happens, including any
 * exception, the request is forwarded to viewPage.
 */
package com.adventnet.servicedesk.home.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.home.form.LicenseReminderForm;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.tools.prevalent.Vendee;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public  class LicenseReminderAction extends Action {
     private static Logger logger = Logger.getLogger(LicenseReminderAction.class.getName());
     @Override
    public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse res)
    throws Exception {
    	// Set before the try block, so the header shows the home tab even when saving fails.
    	request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.home"));
        LicenseReminderForm lrf = (LicenseReminderForm)(form);
        Long userID=(Long)request.getSession().getAttribute("userID");
        String submit= lrf.getSubmit();
       
       try{
           // With no submit value nothing is stored and the page is simply shown.
           if(submit!=null){
        	   String selectDate = lrf.getSelectDate();
               Date d = Vendee.getInstance().getEvaluationExpiryDate();
               request.setAttribute("Date",d);
               Date date = new Date();
               Long today = date.getTime();
               // selectDate must be a whole number of days; a null or non-numeric value throws
               // here and is swallowed by the catch below, so nothing is saved.
               Long diff =new Long(selectDate);
               // Converts days to milliseconds from now: for 7 days, 7*60*60*24*1000 = 604,800,000
               // ms is added.
               Long nextDate = today + ((diff*60*60*24)*1000);
        		// Date.toString uses this same pattern, so the expiry date converts back to epoch
        		// milliseconds for comparison.
        		long ldate = DateTime.dateInLong(d.toString(),"EEE MMM dd HH:mm:ss z yyyy");
        		DateTime.longdateToString(ldate, "EEE, dd MMM yyyy");
               
              // A reminder time on or after the license expiry is not stored.
              if(nextDate<ldate){
                   DataObject before_DO;
                   // Rows are keyed by the technician ID from the session, so an existing row is
                   // updated in place rather than duplicated.
                   Criteria criteria = new Criteria(Column.getColumn("LicenseReminder", "TECHNICIANID"), userID, QueryConstants.EQUAL);
                   before_DO = DataAccessUtil.getInstance().get("LicenseReminder",criteria);
                   if(before_DO.containsTable("LicenseReminder")){
                	   before_DO.set("LicenseReminder","NEXTSHOWDATE",nextDate);
                	   ResourcesUtil.getInstance().update(before_DO);
                   }
                   else{
                	   DataObject dobj = ResourcesUtil.getInstance().constructDataObject();
                	   Row r = new Row("LicenseReminder");
                	   r.set("TECHNICIANID",userID);
                	   r.set("NEXTSHOWDATE",nextDate);
                	   dobj.addRow(r);
                       logger.log(Level.INFO,"Data Object: {0}",dobj);
                	   ResourcesUtil.getInstance().add(dobj);
                   }
               }
           }
         }
         catch(Exception e){
          System.out.println("Exception"+e);
         }
             return(mapping.findForward("viewPage"));
    }
}
