/*
 * Handles report schedule requests from the web layer. It checks four report permissions, then, by
 * mode, shows the schedule page, saves, updates, deletes or lists schedules. Saving turns the
 * form's time fields into a Properties set that CalendarScheduler turns into a schedule
 * DataObject; the Task_Input instance id from it is stored in a ReportScheduleTask row with the
 * mail details. Editing reads the data back: Task_Input maps the instance id to a schedule id,
 * Composite rows chain a schedule to sub-schedules, and the Calendar rows of that chain are
 * decoded into the form. Update deletes the old chain before saving, so an edited schedule gets a
 * new instance id.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.reports.form.ReportSchedulerForm;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Keeps no per-request state; the only field is the static logger, and every lookup or change goes
 * through ResourcesUtil queries.
 */
public class ReportRequestScheduler {

	private static Logger logger = Logger.getLogger(ReportRequestScheduler.class.getName());
	
	/**
	 * Reads the View, Create, Modify and Delete report permissions for this request and hands them
	 * to handleOperations. A null result means the response body has already been written, so no
	 * page should be forwarded.
	 */
	public String handleSchedule(String mode,String forward, Long userId, Long instanceId,HttpServletRequest req, HttpServletResponse res,ReportSchedulerForm rhf) throws Exception {
		SDAuthorizationUtil sdAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
		Boolean canView 	= sdAuthUtil.isUserPermitted(req, "ViewReports");
		Boolean canCreate 	= sdAuthUtil.isUserPermitted(req, "CreateReports");
		Boolean canModify 	= sdAuthUtil.isUserPermitted(req, "ModifyReports");
		Boolean canDelete 	= sdAuthUtil.isUserPermitted(req, "DeleteReports");
		forward = handleOperations(mode, forward, userId, instanceId, req, res, rhf, canView, canCreate, canModify, canDelete);
		if(forward==null){
			return null;
		}else{
			return forward;
		}
	}

		/**
		 * Modes are tested in order, each with its own permission set; a mode whose permissions
		 * fail drops into the final list branch, so "delete" without DeleteReports just shows the
		 * list. Returns "schedule_page" for edit/new, null after writing plain text for save and
		 * delete, "failure" when listing without view permission, and otherwise the forward that
		 * was passed in.
		 */
		public String handleOperations(String mode, String forward, Long userId, Long instanceId, HttpServletRequest req,
			HttpServletResponse res, ReportSchedulerForm rhf, Boolean canView, Boolean canCreate, Boolean canModify,
			Boolean canDelete) throws Exception {
	Long report_Id = null;
	Long folder_Id = null;
	HashMap hashFolderNames = null;
	Object folder_Name = null;
	Object report_Name = null;
	// Checked once here because both the edit/new branch and the list branch flag a missing
	// outgoing mail server on the request.
	boolean isOutgoingMailConfigured = ServiceDeskUtil.getInstance().isOutgoingMailConfigured();

	// The form's report name field holds the numeric report id as text; parseLong throws on
	// anything else. The name and folder found here are used only in the system log messages
	// below.
	if(rhf.getReportName() != null) {
	    report_Id = Long.parseLong(rhf.getReportName());
	    HashMap hashReport = ReportUtil.getInstance().getReportInformation(report_Id);
	    report_Name = hashReport.get("REPORT_NAME");
	    if(hashReport.get("FOLDER_ID") != null) {
		folder_Id = (Long)hashReport.get("FOLDER_ID");
		hashFolderNames = ReportUtil.getInstance().getFolderNames(folder_Id);
		folder_Name = hashFolderNames.get(folder_Id.toString());
	    }
	}
	    // Opening the editor needs only view permission, for both new and edit.
	    if (("edit".equals(mode) || "new".equals(mode)) && canView) {
	    	
		Long folderId = null;
		if(req.getParameter("folder_id") != null){
	    	folderId = new Long(req.getParameter("folder_id"));
		}
		//To display the list of folder names and reports under the selected folder
		req.setAttribute("report_home_view",ReportUtil.getInstance().getReportFolderDetails(null,null,userId));
		//When editing the schedule, load its existing details
		if ("edit".equals(mode)){
		    // When editing, the stored ReportScheduleTask row goes on the request and the form is
		    // refilled from the Calendar rows of the existing schedule, in that order.
		    req.setAttribute("instance_id", instanceId);
		    setReportDetails(req, instanceId);
		    getScheduleDetails(rhf, instanceId);
		}
		if (isOutgoingMailConfigured == false) {
			// Here the error attribute is a localized message; the list branch sets it to the
			// plain string "true" instead.
			req.setAttribute("error",ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.common.mail.serverErr"));
		}
		//When adding a new schedule we should pass the selected report_id
				if(req.getParameter("report_id")!=null && "new".equals(mode) ){
					// Preselects the report the user came from, but only for a new schedule.
					req.setAttribute("selectedreport_id",req.getParameter("report_id"));
				}
		forward = "schedule_page";
	    } 
	    else if("update".equals(mode) && canView && canModify){
	    	System.out.println("Inside deletting..."+instanceId);
	    	if(instanceId != null){
				deleteExistingCalendarSchedules(getScheduleID(instanceId));
				Long instance = saveDetails(rhf, userId, instanceId);
				ServiceDeskUtil.getInstance().populateSystemLog("Reports", "Schedule Reports", "Report schedule edited \nOld InstanceID: "+instanceId+"\nNew InstanceID: "+instance+"\nReport ID: "+rhf.getReportName()+"\nReport Name: "+report_Name+"\nFolder ID: "+folder_Id+"\nFolder Name: "+folder_Name, "Edit initiated", ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
				// The schedule list model is refreshed under "scheduleCVModel" and the generic
				// "model" attribute is removed, so the list view shows the list after the change.
				CVTableModelImpl cm = (CVTableModelImpl) ReportUtil.getInstance().getScheduleCVModel(userId);
				req.removeAttribute("model");
				req.setAttribute("scheduleCVModel",cm);
			}
    	}
	    else if("save".equals(mode) && canView && canCreate){
	    	System.out.println("Entering saving.....");
			try {
				Long instance = saveDetails(rhf, userId, instanceId);
				ServiceDeskUtil.getInstance().populateSystemLog("Reports", "Schedule Reports", "Report schedule added \nInstanceID: "+instance+"\nReport ID: "+report_Id+"\nReport Name: "+report_Name+"\nFolder ID: "+folder_Id+"\nFolder Name: "+folder_Name, "New Schedule initiated", ErrorLogUtil.INFO, ErrorLogUtil.ADD);
			}catch(Exception e) {
				e.printStackTrace();
				ReportUtil.getInstance().showErrorMessage(res, e);
				return null;
			}
			PrintWriter pout = res.getWriter();
			pout.print("Schedule information saved successfully!!!");
			pout.close();
			return null;
		}
	    else if("delete".equals(mode) && canView && canDelete){
	    	Boolean deleted = new Boolean (false);
	    	try	{
				if(instanceId != null) {
					String scheduleName = getScheduleName(getScheduleID(instanceId));
					HashMap hashReport = null;
					if(scheduleName !=null) {
						try {
							// Schedule names are built as userId_type_reportId_timestamp in
							// saveDetails, so index 2 is the report id. For example,
							// "5_Daily_301_..." gives 301. If parsing fails, report_Id keeps the
							// value taken from the form, which may be null.
							String[] scheduleSplit = scheduleName.split("_");
							report_Id = Long.parseLong(scheduleSplit[2]);
						}catch(Exception e) {
							logger.log(Level.SEVERE, "Exception while splitting the report name to obtain the id"+e); 
						}
						hashReport = ReportUtil.getInstance().getReportInformation(report_Id);
						report_Name = hashReport.get("REPORT_NAME");
					}
					if(hashReport.get("FOLDER_ID") != null) {
					folder_Id = (Long)hashReport.get("FOLDER_ID");
					hashFolderNames = ReportUtil.getInstance().getFolderNames(folder_Id);
					folder_Name = hashFolderNames.get(folder_Id.toString());
					}
					// The name lookup above needs the Schedule row, so the delete has to come
					// after it.
					deleteExistingCalendarSchedules(getScheduleID(instanceId));
					ServiceDeskUtil.getInstance().populateSystemLog("Reports", "Schedule Reports", "Report schedule deleted \nInstanceID: "+instanceId+"\nReport ID: "+report_Id+"\nReport Name: "+report_Name+"\nFolder ID: "+folder_Id+"\nFolder Name: "+folder_Name, "Delete initiated", ErrorLogUtil.INFO, ErrorLogUtil.DELETE);
					deleted =  new Boolean (true);
				}
	    	}catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	
	    	PrintWriter pout = res.getWriter();
			pout.print(deleted);
			pout.close();
			return null;
	    }
	    else{
	    	// List view. When the user lacks view permission, it also clears the user's stored
	    	// report properties, loads folder names and folder details, and returns "failure".
	    	CVTableModelImpl cm = (CVTableModelImpl) ReportUtil.getInstance().getScheduleCVModel(userId);
	    	if (isOutgoingMailConfigured == false) {
				req.setAttribute("error","true");
	    	}
			req.removeAttribute("model");
			req.setAttribute("scheduleCVModel",cm);
			if(canView == false){
				ReportUtil.getInstance().clearUserProperties(userId);
				req.setAttribute("folder_names",ReportUtil.getInstance().getFolderNames(userId));
				Long folderId = null;
				if(req.getParameter("folder_id") != null){
					folderId = new Long(req.getParameter("folder_id"));
				}
				req.setAttribute("report_home_view",ReportUtil.getInstance().getReportFolderDetails(null,folderId,userId));
	    		return "failure";
			}
	    }
	return forward;
    }
	
	/**
	 * Returns SCHEDULE_NAME from the first Schedule row with this id, or null when there is no
	 * row.
	 */
	private String getScheduleName(Long scheduleID) throws Exception{
		String scheduleName = null;
		SelectQuery sq = new SelectQueryImpl(new Table("Schedule"));
		sq.addSelectColumn(new Column("Schedule", "SCHEDULE_NAME"));
		sq.addSelectColumn(new Column("Schedule", "SCHEDULE_ID"));
	    Criteria c = new Criteria(new Column("Schedule","SCHEDULE_ID"),scheduleID ,QueryConstants.EQUAL);
		sq.setCriteria(c);
		DataObject dObject = null;
		dObject = ResourcesUtil.getInstance().get(sq);
		LinkedHashMap lhm = new LinkedHashMap();
		Row userRow=null;
		if(dObject.containsTable("Schedule")){
			Iterator it = dObject.getRows("Schedule");
			if(it.hasNext()){
				userRow = (Row)it.next();
				scheduleName = (String)userRow.get("SCHEDULE_NAME");
			}
		}
		return scheduleName;
	}
	
	/**
	 * Collects the whole schedule chain and removes it with a single IN delete. Starting from the
	 * given id, each Composite row adds both sub-schedule ids, and the walk continues from the
	 * first one. Example: 10 has Composite (11,12), 11 has (13,14), 13 has none, so 10, 11, 12, 13
	 * and 14 are deleted. The loop stops only when a lookup finds no Composite row.
	 */
	private void deleteExistingCalendarSchedules(Long scheduleID) throws Exception{
    	Vector v = new Vector();
    	v.add(scheduleID);
		Long[] tmp = null;
		while((tmp = getScheduleIDs(scheduleID)) != null){
			v.add(tmp[0]);
			v.add(tmp[1]);
			scheduleID = tmp[0];
		}
		Criteria c = new Criteria(new Column("Schedule","SCHEDULE_ID"),v.toArray() ,QueryConstants.IN);
		ResourcesUtil.getInstance().delete(c);
    }
	
    /**
     * Returns {SUB_SCHEDULE_ID1, SUB_SCHEDULE_ID2} from the first Composite row for this schedule.
     * It returns null when there is none, and both chain walks use that null as their stop
     * condition.
     */
    public Long[] getScheduleIDs(Long scheduleID) throws Exception{
		Long[] l = new Long[2];
		SelectQueryImpl sql = new SelectQueryImpl(new Table("Composite"));
		Column column = new Column("Composite","SCHEDULE_ID");
		Criteria cri = new Criteria(column,scheduleID,QueryConstants.EQUAL);
		sql.setCriteria(cri);
		sql.addSelectColumn(new Column("Composite","*"));
		DataObject dObject = null;
		dObject = ResourcesUtil.getInstance().get(sql);
		Row userRow=null;
		if(dObject.containsTable("Composite")){
			Iterator it = dObject.getRows("Composite");
			if(it.hasNext()){
				userRow = (Row)it.next();
				l[0] = (Long)userRow.get("SUB_SCHEDULE_ID1");
				l[1] = (Long)userRow.get("SUB_SCHEDULE_ID2");
				return l;
			}
		}
		return null;
	}
	
	/**
	 * Maps a task instance id to its schedule id through Task_Input. Returns null when no row
	 * matches.
	 */
	private Long getScheduleID(Long instanceId) throws Exception{
    	Long scheduleID = null;
		Column column = new Column("Task_Input","INSTANCE_ID");
		Criteria cri = new Criteria(column,instanceId,QueryConstants.EQUAL);
		DataObject dObject = ResourcesUtil.getInstance().get("Task_Input",cri);
		if(dObject.containsTable("Task_Input")){
			Iterator it = dObject.getRows("Task_Input");
			if(it.hasNext()){
				Row userRow = (Row)it.next();
				scheduleID = (Long)userRow.get("SCHEDULE_ID");
			}
		}
		return scheduleID;
	}
	
	//Saving the schedule here
	private Long saveDetails(ReportSchedulerForm ssf, Long userId, Long instanceId) throws Exception{
		// Returns null and schedules nothing when the form has no report id. Otherwise it builds a
		// unique schedule name and hands the work to handleCalendarScheduling.
		Long instance = null;
		String reportId = ssf.getReportName();
		if (reportId!=null){
			if(instanceId != null){
				// With an instance id, the previous chain is found again through Task_Input and
				// deleted before the replacement is created.
				deleteExistingCalendarSchedules(getScheduleID(instanceId));
			}
			String schType = ssf.getScheduleType();
			//scheduleName
			SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_hh_mm_s");
			// The report id must stay the third underscore-separated part, because the delete
			// branch reads it back from there. The timestamp pattern uses 12-hour hours (hh) and
			// unpadded seconds (s).
			String scheduleName = userId+"_"+schType+"_"+reportId+"_"+df.format(new Date(System.currentTimeMillis()));
			System.out.println(" schType = "+schType);

			instance = handleCalendarScheduling(scheduleName, schType, ssf, userId);
		}
		return instance;
	}
	//Calendar Schedule Handling
	private Long handleCalendarScheduling(String scheduleName, String schType, ReportSchedulerForm ssf, Long userId) throws Exception {
		// Chooses the builder by schedule type and then stores the task row. A type other than the
		// four known ones leaves dObj null and ends in the "Unable to save schedule" exception.
		Long instance = null;
		DataObject dObj = null;
		if (schType.equals("Once")){
			// The entered date and time are converted for this user with the flag true, and the
			// converted values are written back into the form. The read-back in setOnceDetails
			// calls the same converter with false.
			HashMap modifiedDate = ReportUtil.getInstance().convertTimeForZone(ssf.getOnceDate(),ssf.getOnceHours(),ssf.getOnceMinutes(), userId, true);
			GregorianCalendar modifiedTime=(GregorianCalendar)modifiedDate.get("modifiedtime");
			ssf.setOnceHours(modifiedTime.get(Calendar.HOUR_OF_DAY));
			ssf.setOnceMinutes(modifiedTime.get(Calendar.MINUTE));
			ssf.setOnceDate((String)modifiedDate.get("modifieddate"));
			Integer hours = ssf.getOnceHours();
			Integer minutes = ssf.getOnceMinutes();
			String date = ssf.getOnceDate();
			date=(String)modifiedDate.get("modifieddate");
			// The converted date comes as yyyy-MM-dd and is reformatted to dd-MM-yyyy before being
			// split into day, month and year for CalendarScheduler.
			Long dateL = new Long(DateTime.dateInLong(date, "yyyy-MM-dd"));
			date = DateTime.longdateToString(dateL,"dd-MM-yyyy");
			dObj = scheduleReportOnce(scheduleName, hours, minutes, date);
		}
		else if (schType.equals("Daily")){
			HashMap modifiedDate = ReportUtil.getInstance().convertTimeForZone(ssf.getDailyDate(),ssf.getDailyHours(),ssf.getDailyMinutes(), userId, true);
			GregorianCalendar modifiedTime=(GregorianCalendar)modifiedDate.get("modifiedtime");
			ssf.setDailyHours(modifiedTime.get(Calendar.HOUR_OF_DAY));
			ssf.setDailyMinutes(modifiedTime.get(Calendar.MINUTE));
			ssf.setDailyDate((String)modifiedDate.get("modifieddate"));
			Integer hours = ssf.getDailyHours();
			Integer minutes = ssf.getDailyMinutes();
			String date = ssf.getDailyDate();
			Long dateL = new Long(DateTime.dateInLong(date, "yyyy-MM-dd"));
			date = DateTime.longdateToString(dateL,"dd-MM-yyyy");
			dObj = scheduleReportDaily(scheduleName, hours, minutes, date);
		}
		else if (schType.equals("Weekly")){
			// The weekly converter returns both a time and a replacement list of days, and that
			// list overwrites the form's selected days before scheduling.
			HashMap convertedWeeklyTime = ReportUtil.getInstance().convertTimeForWeeklySchedule(ssf.getWeeklyHours(),ssf.getWeeklyMinutes(),ssf.getSelectedDays(), userId, true);
			GregorianCalendar modifiedTime=(GregorianCalendar)convertedWeeklyTime.get("modifiedtime");
			ssf.setWeeklyHours(modifiedTime.get(Calendar.HOUR_OF_DAY));
			ssf.setWeeklyMinutes(modifiedTime.get(Calendar.MINUTE));
			ssf.setSelectedDays((String[])convertedWeeklyTime.get("modifieddays"));
			Integer hours = ssf.getWeeklyHours();
			Integer minutes = ssf.getWeeklyMinutes();
			String[] daysOfWeek = ssf.getSelectedDays();
			dObj = scheduleReportWeekly(scheduleName, hours, minutes, daysOfWeek);
		}
		else if (schType.equals("Monthly")){
			// Monthly values go to the scheduler as entered, with no zone conversion. This matches
			// setMonthlyDetails, which also reads them back unconverted.
			Integer hours = ssf.getMonthlyHours();
			Integer minutes = ssf.getMonthlyMinutes();
			String[] months = ssf.getSelectedMonths();
			String monthlyPerform = ssf.getWeekOrDay();
			String dayOfWeek=null, dayOfMonth=null;
			System.out.println("The Monthly Perform : "+monthlyPerform);
			// Only the field for the chosen mode is passed; the other stays null, and for any
			// other weekOrDay value both stay null.
			if (monthlyPerform.equals("WeekDay") ){
				dayOfWeek = ssf.getDayOfWeek();
			}
			else if (monthlyPerform.equals("Day")){
				dayOfMonth = ssf.getDayOfMonth();
			}
			dObj = scheduleReportMonthly(scheduleName, hours, minutes, monthlyPerform, months, dayOfWeek, dayOfMonth);
		}
		if (dObj!=null){
			// The account and site values from the form are passed along with the mail details,
			// subject, message and format.
			instance = saveReportSchedule(dObj, userId, ssf.getReportName(), ssf.getTo(), ssf.getSubject(), ssf.getMessage(), scheduleName, ssf.getFormat(),ssf.getAccount(),ssf.getSite());
			return instance;
		}
		else throw new Exception("Unable to save schedule");
	}
	/**
	 * Builds the CalendarScheduler properties for a single run. timeOfDay comes from
	 * getConvertedTime, and the dd-MM-yyyy date is split into day, month and year keys.
	 */
	private DataObject scheduleReportOnce(String scheduleName,Integer hours,Integer minutes,String date) {
		//Scheduler
		Properties prop = new Properties();
		prop.put("workflowName", "ScheduledReportTemplate");
		prop.put("scheduleName", scheduleName);
		prop.put("scheduleType","Once");
		prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));
		prop.put("dateOfMonth",CalendarScheduler.getDayOfDate(date));
		prop.put("monthOfYear",CalendarScheduler.getMonthOfDate(date));
		prop.put("yearOfDecade",CalendarScheduler.getYearOfDate(date));
		
		CalendarScheduler scheduler= new CalendarScheduler();
		return scheduler.addSchedule(prop);
	}	
	
	/**
	 * Uses the same keys as the Once schedule except for scheduleType.
	 */
	private DataObject scheduleReportDaily(String scheduleName,Integer hours,Integer minutes,String date) {
		//Scheduler
		Properties prop = new Properties();
		prop.put("workflowName","ScheduledReportTemplate");
		prop.put("scheduleType","Daily");
		prop.put("scheduleName",scheduleName);
		prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));
		prop.put("dateOfMonth",CalendarScheduler.getDayOfDate(date));
		prop.put("monthOfYear",CalendarScheduler.getMonthOfDate(date));
		prop.put("yearOfDecade",CalendarScheduler.getYearOfDate(date));
			
		CalendarScheduler scheduler= new CalendarScheduler();
		return scheduler.addSchedule(prop);
	}
		
	/**
	 * Weekly schedules carry no date keys. The selected days are copied, in order, into an
	 * ArrayList under daysOfWeek.
	 */
	private DataObject scheduleReportWeekly(String scheduleName,Integer hours,Integer minutes,String daysOfWeek[]) {
		//Scheduler
		Properties prop = new Properties();
		prop.put("workflowName", "ScheduledReportTemplate");
		prop.put("scheduleType","Weekly");
		prop.put("scheduleName",scheduleName);
		prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));
		ArrayList daysOfWeekList = new ArrayList();
		for(int i=0;i<daysOfWeek.length;i++) {
			daysOfWeekList.add(daysOfWeek[i]);
		}
		prop.put("daysOfWeek",daysOfWeekList);
			
		CalendarScheduler scheduler= new CalendarScheduler();
		return scheduler.addSchedule(prop);
	}
	
	/**
	 * Months go into an ArrayList under monthsList. Either dayOfWeek or dateOfMonth is added,
	 * depending on dayType; any other dayType adds neither.
	 */
	private DataObject scheduleReportMonthly(String scheduleName,Integer hours,Integer minutes,String dayType,String[] months,String dayOfWeek,String dayOfMonth) {
		//Scheduler
		Properties prop = new Properties();
		prop.put("workflowName", "ScheduledReportTemplate");
		prop.put("scheduleType","Monthly");
		prop.put("scheduleName",scheduleName);
		prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));
		ArrayList monthsList = new ArrayList();
		for(int i=0;i<months.length;i++){
			monthsList.add(months[i]);
		}
		prop.put("monthsList",monthsList);
		if (dayType.equals("WeekDay")){
			prop.put("dayOfWeek",dayOfWeek);
		}
		else if (dayType.equals("Day")){
			prop.put("dateOfMonth",dayOfMonth);
		}

		CalendarScheduler scheduler= new CalendarScheduler();
		return scheduler.addSchedule(prop);
	}
	
	
	//addScheduleTask
	protected Long saveReportSchedule(DataObject spTaskInput, Long userId, String reportId, String mailId, String subject, String message, String scheduleName, String format, String accountId, String site) throws Exception{
		// Takes INSTANCE_ID from the first Task_Input row of the scheduler result and adds one
		// ReportScheduleTask row that links it to the report, recipient, owner and format. Returns
		// null, storing nothing, when that row is missing. reportId must parse as a Long.
		Long instance = null;
		String tableName = "ReportScheduleTask";
		
		if(spTaskInput.containsTable("Task_Input")){
			Iterator it = spTaskInput.getRows("Task_Input");
			if(it.hasNext()){
				Row userRow = (Row)it.next();
				Row rst = new Row(tableName);
				rst.set("INSTANCE_ID",(Long)userRow.get("INSTANCE_ID"));
				instance = (Long)userRow.get("INSTANCE_ID");
				rst.set("REPORTID",new Long(reportId));
				rst.set("SCHEDULENAME",scheduleName);
				rst.set("MAILID", mailId);
				rst.set("OWNERID",userId);
				// A null message is stored as "" and a null subject as "[no subject]", so these
				// columns never get null from this method.
				rst.set("MESSAGE",(message == null) ? "" : message);
				rst.set("SUBJECT"   ,(subject == null) ? "[no subject]" : subject);
				rst.set("REPORT_TYPE",format);
				DataObject DO = ResourcesUtil.getInstance().constructDataObject();
				DO.addRow(rst);
				ResourcesUtil.getInstance().add(DO);
			}
		}
		return instance;
	}

	/**
	 * Puts the first ReportScheduleTask row for the instance on the request as
	 * "schedule_general_info". Sets nothing when there is no row.
	 */
	protected void setReportDetails(HttpServletRequest req,Long instanceId) throws Exception {
		String tableName = "ReportScheduleTask";
		SelectQueryImpl sql = new SelectQueryImpl(new Table(tableName));
		sql.addSelectColumn(new Column(tableName,"TASKID"));
		sql.addSelectColumn(new Column(tableName,"INSTANCE_ID"));		
		sql.addSelectColumn(new Column(tableName,"SCHEDULENAME"));
		sql.addSelectColumn(new Column(tableName,"REPORTID"));
		sql.addSelectColumn(new Column(tableName,"MAILID"));
		sql.addSelectColumn(new Column(tableName,"SUBJECT"));		
		sql.addSelectColumn(new Column(tableName,"MESSAGE"));
		sql.addSelectColumn(new Column(tableName,"REPORT_TYPE"));
		Column column = new Column(tableName,"INSTANCE_ID");
		Criteria cri = new Criteria(column,instanceId,QueryConstants.EQUAL);
		sql.setCriteria(cri);
		DataObject dObject = null;
		dObject = ResourcesUtil.getInstance().get(sql);
		Row userRow=null;
		if(dObject.containsTable(tableName)){
			Iterator it = dObject.getRows(tableName);
			if(it.hasNext()){
				userRow = (Row)it.next();
				if(userRow!=null){
					req.setAttribute("schedule_general_info",userRow);
				}
			}
		}
	}
	
	/**
	 * Calendar details are loaded first; the periodic step can then override the schedule type
	 * with "Periodic".
	 */
	private void getScheduleDetails(ReportSchedulerForm rhf, Long instanceId) throws Exception{
    	Long scheduleId = getScheduleID(instanceId);
		getCalendarDetails(rhf, scheduleId);
		getPeriodicDetails(rhf, scheduleId);
	}
    
	/**
	 * Applies only when the schedule has a Periodic row. The type becomes "Periodic" only if
	 * CalendarScheduler reports the schedule enabled, while the interval is always copied as
	 * TIME_PERIOD divided by 24 with integer division; for example, 168 gives "7".
	 */
	private void getPeriodicDetails(ReportSchedulerForm ssf, Long scheduleID) throws Exception{
    	
    	DataObject periodicDo = getPeriodicDO(scheduleID);
		if (!periodicDo.isEmpty()){
	    	Row periodicRow = periodicDo.getFirstRow("Periodic");
	    	if ( CalendarScheduler.isScheduleEnabled( getScheduleName(scheduleID) ) )
	    		ssf.setScheduleType("Periodic");
	    	Long interval = (Long)periodicRow.get("TIME_PERIOD");
	    	if (interval.toString()!=null){
	    		long inter = interval.longValue();
	    		inter = inter/24;
	    		ssf.setScheduleInterval(new Long(inter).toString());
	    	}
	    }
	}
	
	/**
	 * Inner-joins Schedule to Periodic on SCHEDULE_ID for one schedule, so the result is empty
	 * when no Periodic row exists.
	 */
	private DataObject getPeriodicDO(Long scheduleID) throws Exception{
    	
    	String table0="Schedule",table1="Periodic";
    	
		SelectQuery sq = new SelectQueryImpl(new Table(table0));
		sq.addSelectColumn(new Column(table0, "*"));
		sq.addSelectColumn(new Column(table1, "*"));
	    
	    Criteria c= new Criteria(new Column(table0,"SCHEDULE_ID"),scheduleID,QueryConstants.EQUAL);
		sq.setCriteria(c);
	    String[] base ={"SCHEDULE_ID"};
	    Join j0 = new Join(table0,table1, base, base,Join.INNER_JOIN);
	    sq.addJoin(j0);
	    
	    DataObject periodicDO = ResourcesUtil.getInstance().get(sq);
	    return periodicDO;
    }
    
    
	private void getCalendarDetails(ReportSchedulerForm rhf, Long scheduleID) throws Exception{
		System.out.println("getCalendarDetails");
    	DataObject calendarDo = getCalendarDO(scheduleID);
		getConfiguredScheduleDetails(rhf, calendarDo);
		
	}
	/**
	 * Walks the same Composite chain as deleteExistingCalendarSchedules, then inner-joins Schedule
	 * to Calendar for every id in it. This puts the Calendar rows of all sub-schedules, such as
	 * one per weekday or month, into one DataObject.
	 */
	private DataObject getCalendarDO(Long scheduleID) throws Exception{
    	Vector v = new Vector();
    	v.add(scheduleID);
		Long[] tmp = null;
		while((tmp = getScheduleIDs(scheduleID)) != null){
			v.add(tmp[0]);
			v.add(tmp[1]);
			scheduleID = tmp[0];
		}
    	String table0="Schedule",table1="Calendar";
		SelectQuery sq = new SelectQueryImpl(new Table(table0));
		sq.addSelectColumn(new Column(table0, "*"));
		sq.addSelectColumn(new Column(table1, "*"));
	    Criteria c= new Criteria( new Column(table0,"SCHEDULE_ID"),v.toArray(),QueryConstants.IN);
		sq.setCriteria(c);
	    String[] base ={"SCHEDULE_ID"};
	    Join j0 = new Join(table0,table1, base, base,Join.INNER_JOIN);
	    sq.addJoin(j0);
	    System.out.println("QUERY = "+RelationalAPI.getInstance().getSelectSQL(sq));
	    return ResourcesUtil.getInstance().get(sq);
	}
    
	/**
	 * The first Calendar row's REPEAT_FREQUENCY picks the form type. A Weekly row with
	 * MONTH_OF_YEAR -1 is a plain weekly schedule; any other Weekly row is treated as monthly by
	 * weekday. Monthly and Yearly both map to Monthly, and any other value to Once. With no
	 * Calendar rows the form is left unchanged.
	 */
	private void getConfiguredScheduleDetails(ReportSchedulerForm form, DataObject calendarDO)throws Exception{
		System.out.println("getConfiguredScheduleDetails");
		
		Iterator it = calendarDO.getRows("Calendar");
		if (it.hasNext()){
			Row calendarRow = (Row)it.next();
	    	String repeat_frequency = (String)calendarRow.get("REPEAT_FREQUENCY");
	    	System.out.println("repeat_frequency = "+repeat_frequency);
	    	if(repeat_frequency.equalsIgnoreCase("Daily")) {
	    		//Daily Configured
	    		form.setScheduleType("Daily");
	    		setDailyDetails(form,calendarDO);
	    	}
	    	else if (repeat_frequency.equalsIgnoreCase("Weekly")) {
				String testString = ((Integer)calendarRow.get("MONTH_OF_YEAR")).toString();
				if(testString.equals("-1")) {
					//Weekly Configured
					form.setScheduleType("Weekly");
					setWeeklyDetails(form, calendarDO);
				}
				else {
					//Monthly Configured
					form.setScheduleType("Monthly");
					setMonthlyDetails(form, calendarDO);	
				}
			}
			else if (repeat_frequency.equalsIgnoreCase("Monthly") || repeat_frequency.equalsIgnoreCase("Yearly")) {
				//Monthly Configured
				form.setScheduleType("Monthly");
				setMonthlyDetails(form, calendarDO);
			}
			else {
				//Once Configured
				form.setScheduleType("Once");
				setOnceDetails(form, calendarDO);
			}
		}
	}	
	
    /**
     * TIME_OF_DAY is read as seconds since midnight: 34200 gives h = 9 and m = 30. Date and time
     * are then converted back for the current user with the flag false. Returns "" on success or
     * an error message when anything throws.
     */
    private String setOnceDetails(ReportSchedulerForm ssf, DataObject calendarDO) {
    	try {
    		Long userId = ServiceDeskUtil.getInstance().getUserId();
    		Row calendarRow = calendarDO.getRow("Calendar");
    		long time_Of_Day = Long.parseLong((calendarRow.get("TIME_OF_DAY")).toString());
    		String date = getDateInReqFormat( calendarRow);
    		
			int h = (int)time_Of_Day/3600;
			int m = (int)((time_Of_Day%3600))/60;
	    		
			Integer hour = new Integer(h);
			Integer min = new Integer(m);
			HashMap modifiedDate = ReportUtil.getInstance().convertTimeForZone(date,hour,min,userId,false);
			GregorianCalendar modifiedTime=(GregorianCalendar)modifiedDate.get("modifiedtime");
			date=(String)modifiedDate.get("modifieddate");
	    		
			ssf.setOnceDate(date);
			ssf.setOnceHours(modifiedTime.get(Calendar.HOUR_OF_DAY));
			ssf.setOnceMinutes(modifiedTime.get(Calendar.MINUTE));
			return "";
			
    	}catch(Exception ex) { 
    		return "Error occurred while trying to add schedule";
    	}
    	
    }
    
    /**
     * Builds a yyyy-MM-dd string from the Calendar row. MONTH_OF_YEAR is stored zero-based, so one
     * is added: DATE_OF_MONTH 5 and MONTH_OF_YEAR 0 give day "05" and month "01". The year is used
     * as stored.
     */
    private static String getDateInReqFormat(Row calendarRow) throws Exception{
    	String day = (calendarRow.get("DATE_OF_MONTH")).toString();
		if(day.length() ==1) {
			day = "0" + day;
		}
		Integer monthInt = (Integer)calendarRow.get("MONTH_OF_YEAR");
		String month = (monthInt.intValue()+1)+"";
		if(month.length() ==1){
			month = "0" + month;
		}
		String year = (calendarRow.get("YEAR_OF_DECADE")).toString();
		String date = year + "-" + month + "-" + day ;
		return date;
    }
    
    /**
     * Same decoding and back-conversion as setOnceDetails, written into the daily fields.
     */
    private String setDailyDetails(ReportSchedulerForm ssf, DataObject calendarDO) {
    	
    	try {
    		Long userId = ServiceDeskUtil.getInstance().getUserId();
    		Row calendarRow = calendarDO.getRow("Calendar");
    		long time_Of_Day = Long.parseLong((calendarRow.get("TIME_OF_DAY")).toString());
    		String date = getDateInReqFormat( calendarRow);
    		
			int h = (int)time_Of_Day/3600;
			int m = (int)((time_Of_Day%3600))/60;
	    		
			Integer hour = new Integer(h);
			Integer min = new Integer(m);
			HashMap modifiedDate = ReportUtil.getInstance().convertTimeForZone(date,hour,min,userId,false);
			GregorianCalendar modifiedTime=(GregorianCalendar)modifiedDate.get("modifiedtime");
			date=(String)modifiedDate.get("modifieddate");
	    		
			ssf.setDailyDate(date);
			ssf.setDailyHours(modifiedTime.get(Calendar.HOUR_OF_DAY));
			ssf.setDailyMinutes(modifiedTime.get(Calendar.MINUTE));
			return "";
			
    	}catch(Exception ex) { 
    		return "Error occurred while trying to add schedule";
    	}
    } 
    
    /**
     * The time comes from the first Calendar row, and each row adds its DAY_OF_WEEK to a
     * seven-slot array; unused slots stay null. An eighth row would overflow the array, and that
     * exception is returned as the error message. Time and days are converted back together with
     * the flag false.
     */
    private String setWeeklyDetails(ReportSchedulerForm ssf, DataObject calendarDO) {
    	System.out.println("Calling setWeeklyDetails");
    	
    	try {
    		Long userId = ServiceDeskUtil.getInstance().getUserId();
    		String[] daysOfWeek = new String[7];
    		Iterator iterator = calendarDO.getRows("Calendar");
    		Row calendarRow = (Row)iterator.next();
    		long time_Of_Day = Long.parseLong(calendarRow.get("TIME_OF_DAY").toString());
    		int count = 0;
    		daysOfWeek[count] = (((Integer)calendarRow.get("DAY_OF_WEEK")).toString());
    		++count;
    		while(iterator.hasNext()){
    			calendarRow = (Row)iterator.next();
    			daysOfWeek[count] = (((Integer)calendarRow.get("DAY_OF_WEEK")).toString());
    			++count;
    		}
    		int h = (int)time_Of_Day/3600;
			int m = (int)((time_Of_Day%3600))/60;
			Integer hour = new Integer(h);
			Integer min = new Integer(m);
			
			HashMap modifiedWeeklyMap = ReportUtil.getInstance().convertTimeForWeeklySchedule(hour,min,daysOfWeek,userId,false);
			GregorianCalendar servertime=(GregorianCalendar)modifiedWeeklyMap.get("modifiedtime");
			String[] modifiedDaysOfWeek=(String[])modifiedWeeklyMap.get("modifieddays");
			
			ssf.setWeeklyHours(servertime.get(Calendar.HOUR_OF_DAY));
			ssf.setWeeklyMinutes(servertime.get(Calendar.MINUTE));
			ssf.setSelectedDays(modifiedDaysOfWeek);
			return "";
			        
    	}catch(Exception ex) { 
    		return "Error occurred while trying to add schedule";
    	}
    	
    }
    
    /**
     * The first Calendar row supplies the time and decides the mode. A DAY_OF_WEEK that is not
     * null or -1 means weekday mode; otherwise a usable DATE_OF_MONTH means day mode.
     */
    private String setMonthlyDetails(ReportSchedulerForm ssf, DataObject calendarDO) {
    	System.out.println("Calling setMonthlyDetails");
    	
    	try{
    		int count=0;
    		String[] selectedMonths= new String[12];
    		Iterator allMonthsIterator = calendarDO.getRows("Calendar");
    		Row calendarRow = (Row)allMonthsIterator.next();
    		long time_Of_Day = Long.parseLong((calendarRow.get("TIME_OF_DAY")).toString());
    		Integer dayOfWeek = (Integer)calendarRow.get("DAY_OF_WEEK");
    		Integer dayOfMonth = (Integer)calendarRow.get("DATE_OF_MONTH");
    		
    		if(dayOfWeek != null && dayOfWeek != -1) {
    			ssf.setWeekOrDay("WeekDay");
    			ssf.setDayOfWeek(dayOfWeek.toString());
			}
			else if(dayOfMonth != null && dayOfMonth != -1) {
				ssf.setWeekOrDay("Day");
				Iterator nonFebMonths;
				Boolean useReverseDate = false;
				// MONTH_OF_YEAR is zero-based, so 1 is February; this picks the first row that is
				// not February in order to read its reverse-date flag.
				nonFebMonths = calendarDO.getRows("Calendar", new Criteria(new Column("Calendar","MONTH_OF_YEAR"),Integer.valueOf(1),QueryConstants.NOT_EQUAL));
				Row nonFebMonth=null;
				if(nonFebMonths.hasNext()) {
				nonFebMonth = (Row)nonFebMonths.next();
				useReverseDate = (Boolean)nonFebMonth.get("USE_DATE_IN_REVERSE");
				}
				// A non-February row counted from the month's end means the last day, shown as
				// "31". Otherwise, a reverse-dated first row with no further rows gives "29"; a
				// reverse-dated first row with more rows takes the date from the non-February row;
				// and an unreversed first row keeps its own date.
				if(useReverseDate) {
					ssf.setDayOfMonth("31");
				}
				else{
					if((Boolean)calendarRow.get("USE_DATE_IN_REVERSE") && !allMonthsIterator.hasNext()) {
						ssf.setDayOfMonth("29");
					}
					else if((Boolean)calendarRow.get("USE_DATE_IN_REVERSE")) {
						ssf.setDayOfMonth(nonFebMonth.get("DATE_OF_MONTH").toString());
					}
					else {
						ssf.setDayOfMonth(dayOfMonth.toString());
					}
				}
    		}
    		// Every Calendar row adds its zero-based month, starting with the first row the
    		// iterator already returned, into a twelve-slot array; unused slots stay null.
    		selectedMonths[count] = (((Integer)calendarRow.get("MONTH_OF_YEAR")).toString());
    		++count;
    		while(allMonthsIterator.hasNext()){
    			calendarRow = (Row)allMonthsIterator.next();
    			selectedMonths[count] = (((Integer)calendarRow.get("MONTH_OF_YEAR")).toString());
    			++count;
    		}
    		
    		// The seconds-since-midnight value is split into hours and minutes as in
    		// setOnceDetails and stored unconverted, matching the unconverted monthly save path.
    		int h = (int)time_Of_Day/3600;
			int m = (int)((time_Of_Day%3600))/60;
			Integer hour = new Integer(h);
			Integer min = new Integer(m);
			ssf.setMonthlyHours(hour);
			ssf.setMonthlyMinutes(min);
			ssf.setSelectedMonths(selectedMonths);
    		
    		return "";
    	}catch(Exception ex) { 
    		return "Error occurred while trying to add schedule";
    	}
    }
    
}
