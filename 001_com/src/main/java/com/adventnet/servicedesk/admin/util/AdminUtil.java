/*
 * Manages scheduled background tasks and backup cleanup for the admin screens. A task is found by
 * template name in TaskEngine_Task, and its Task_Input rows carry an ADMIN_STATUS that the code
 * reads as enabled at 3 and suspended at 4. resumeTask may first rewrite the Periodic row of the
 * schedule mapped from that template. It then either creates the task through one of the schedule
 * methods or moves each input row to 4 and then to 3. Backup cleanup reads a retention in days
 * from GlobalConfig, selects older BackupSchedule rows, and removes their files and then their
 * database rows.
 */
package com.adventnet.servicedesk.admin.util;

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
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.taskengine.Scheduler;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no per-instance state, so the singleton and the static helpers behave the same whichever
 * way they are reached.
 */
public class AdminUtil {
	/**
	 * Created lazily by getInstance and never reset.
	 */
	private static AdminUtil util ;
	private static Logger logger = Logger.getLogger(AdminUtil.class.getName());
	public static final String ASSET_POOL = "Asset";
	public static final String ASSET_NOTIFICATION_POOL ="AssetNotification";
	public static final String COMMONACTIVITIES_POOL ="CommonActivities";
	public static final String HELPDESK_POOL ="Helpdesk";
	public static final String SERVICEDESK_COMMON_POOL ="ServiceDeskCommon";
	public static final String REPORTS = "Reports";


	/**
	 * Synchronized so that two threads making the first call at once still share one instance.
	 */
	synchronized public static AdminUtil getInstance() throws Exception{
		if(util==null){
			util = new AdminUtil();
		}
		return util;
	}
	/**
	 * FROM_INDEX and TO_INDEX arrive as strings and are parsed with new Long, so non-numeric text
	 * throws NumberFormatException. When FROM_INDEX is present, TO_INDEX is expected too. When it
	 * is absent, the model's own current range is applied again.
	 */
	public static void setListViewRange(HttpServletRequest request,CVTableModelImpl model){
		String startIndex = (String) request.getAttribute("FROM_INDEX");
		String endIndex = (String) request.getAttribute("TO_INDEX");
		if(startIndex!=null)
			model.showRange(new Long(startIndex),new Long(endIndex));
		else model.showRange(model.getStartIndex(),model.getEndIndex());
	}
	/**
	 * Offers page sizes 10 and 25 to the view through the "optionsList" attribute.
	 */
	public static void setViewOptionsList(HttpServletRequest request){
		ArrayList list = new ArrayList();
		list.add(new Integer(10));
		list.add(new Integer(25));
		request.setAttribute("optionsList",list);
	}
	/**
	 * Only the first Task_Input row decides the result, and only status 3 counts as enabled. A
	 * task with no input rows gives false. A template with no TaskEngine_Task entry makes
	 * getExistingTask throw instead.
	 */
	public boolean isScheduleEnabled(String taskTemplateName)throws Exception{
		DataObject dObject = getExistingTask(taskTemplateName);
		if(dObject.isEmpty())return false;
		Row row = dObject.getFirstRow("Task_Input");
		Integer statusId = (Integer) row.get("ADMIN_STATUS");
		if(statusId.intValue()==3)return true;
		else return false;
	}
	/**
	 * The same check as isScheduleEnabled, with the template name fixed to ScheduleWorkstation.
	 */
	public boolean isAuditScheduleEnabled()throws Exception{
		DataObject dObject = getExistingTask("ScheduleWorkstation");
		if(dObject.isEmpty())return false;
		Row row = dObject.getFirstRow("Task_Input");
		Integer statusId = (Integer) row.get("ADMIN_STATUS");
		if(statusId.intValue()==3)return true;
		else return false;
	}
	/**
	 * The same check, fixed to RediscoverWorkstation.
	 */
	public boolean isRediscoveryEnabled()throws Exception{
		DataObject dObject = getExistingTask("RediscoverWorkstation");
		if(dObject.isEmpty())return false;
		Row row = dObject.getFirstRow("Task_Input");
		Integer statusId = (Integer) row.get("ADMIN_STATUS");
		if(statusId.intValue()==3)return true;
		else return false;
	}
	/**
	 * The same check, fixed to CleanupAudit.
	 */
	public boolean isAuditCleanupEnabled()throws Exception{
		DataObject dObject = getExistingTask("CleanupAudit");
		if(dObject.isEmpty())return false;
		Row row = dObject.getFirstRow("Task_Input");
		Integer statusId = (Integer) row.get("ADMIN_STATUS");
		if(statusId.intValue()==3)return true;
		else return false;
	}

	/**
	 * Works in two lookups: the task row by name, then the Task_Input rows that share its TASK_ID.
	 * The name goes into a LIKE criterion as given, so any wildcard characters in it act as a
	 * pattern. Only the first matching task's inputs are returned. An empty result means the task
	 * exists but has no inputs. A missing task raises ServiceDeskException rather than returning
	 * empty.
	 */
	public DataObject getExistingTask(String taskTemplateName) throws Exception{
		logger.log(Level.FINE,"in getExistingTask for "+taskTemplateName);

		String taskTable = "TaskEngine_Task";
		Criteria c = new Criteria(Column.getColumn(taskTable, "TASK_NAME"),taskTemplateName,QueryConstants.LIKE);
		DataObject dObject  = DataAccessUtil.getInstance().get(taskTable,c);
		logger.log(Level.FINE,"Existing template : {0}", dObject);
		if(dObject.isEmpty()){
			throw new ServiceDeskException("Workstation schedule task entry is not available.");
		}
		Row row = dObject.getFirstRow(taskTable);
		Long wfId = (Long) row.get("TASK_ID");
		String taskInputTable = "Task_Input";
		c = new Criteria(Column.getColumn(taskInputTable, "TASK_ID"),wfId,QueryConstants.EQUAL);
		dObject  = DataAccessUtil.getInstance().get(taskInputTable,c);
		return dObject;
	}
	/**
	 * Setting status 4 only on rows not already at 4 makes repeated calls harmless. Each instance
	 * is changed through the scheduler, not by editing the rows directly.
	 */
	public void suspendTask(String taskTemplateName) throws Exception{
		logger.log(Level.INFO,"Going to suspend workstation schedule : "+taskTemplateName);
		DataObject dObject = getExistingTask(taskTemplateName);
		logger.log(Level.FINE,"Existing schedule : {0}",dObject);
		if(dObject.isEmpty()){
			logger.log(Level.INFO,"{0} schedule task is not currently scheduled.",taskTemplateName);
			return;
		}
		Iterator iterator = dObject.getRows("Task_Input");
		while(iterator.hasNext()){
			Row row = (Row)iterator.next();
			Integer opStatus = (Integer) row.get("ADMIN_STATUS");
			if(opStatus.intValue()!=4){
				Long instanceId = (Long) row.get("INSTANCE_ID");
				getScheduler().setTaskInputAdminStatus(instanceId,4);
				logger.log(Level.INFO,"Unscheduled task : {0}",row);
			}
			else{
				logger.log(Level.INFO,"The task is already disabled : {0}",row);
			}
		}
	}
	/**
	 * Each template is paired with the schedule name that the matching schedule method registers,
	 * so a schedule can be found from its template. The inner join with Periodic means a schedule
	 * with no Periodic row yields no rows, which resumeTask checks for with containsTable.
	 */
	public DataObject getExistingSchedule(String templateName) throws Exception{
		logger.log(Level.FINE,"in getExistingSchedule for "+templateName);
		HashMap templateToSchedule = new HashMap();
		templateToSchedule.put("ADSyncronizationTemplate", "ADSyncronizationSchedule");
		templateToSchedule.put("RequestAgingTemplate", "RequestAgingSchedule");
		templateToSchedule.put("ScheduleWorkstation", "WorkstationSchedule");
		templateToSchedule.put("RediscoverWorkstation", "WorkstationRediscovery");
		templateToSchedule.put("CleanupAudit", "CleanupAuditSchedule");
		templateToSchedule.put("DataArchiveTemplate", "DataArchiveSchedule");
		templateToSchedule.put("ZRScheduleDataUploaderTemplate", "ZRScheduleDataUploader");
		templateToSchedule.put("ZRDataUploadLogReaderTemplate", "ZRDataUploadLogReader");
		templateToSchedule.put("ZRCleanUpScheduleTemplate", "ZRCleanUpSchedule");
		templateToSchedule.put("ComplianceCalculationTemplate", "ComplianceCalculation");
		
		SelectQuery sq = new SelectQueryImpl(Table.getTable("Schedule"));
		sq.addSelectColumn(Column.getColumn("Schedule","SCHEDULE_ID"));
		sq.addSelectColumn(Column.getColumn("Schedule","SCHEDULE_NAME"));
		sq.addSelectColumn(Column.getColumn("Periodic","SCHEDULE_ID"));
		sq.addSelectColumn(Column.getColumn("Periodic","START_DATE"));
		sq.addSelectColumn(Column.getColumn("Periodic","TIME_PERIOD"));
		sq.addSelectColumn(Column.getColumn("Periodic","UNIT_OF_TIME"));
		
		// The mapped schedule name is matched with LIKE, so a template missing from the map passes
		// a null value here.
		Criteria c = new Criteria(Column.getColumn("Schedule", "SCHEDULE_NAME"),templateToSchedule.get(templateName),QueryConstants.LIKE);
		sq.setCriteria(c);
		Join joinA = new Join("Schedule", "Periodic", new String[]{"SCHEDULE_ID"}, new String[]{"SCHEDULE_ID"},Join.INNER_JOIN );
		sq.addJoin(joinA);
		logger.log(Level.FINE,"Going to get schedule period \nSQL : "+RelationalAPI.getInstance().getSelectSQL(sq) +
		"\nsq object:{0}", sq);
		DataObject dObject  = DataAccessUtil.getInstance().get(sq);

		return dObject;
	}
	/**
	 * A null start date keeps the stored START_DATE, because the start-date branch in the overload
	 * is skipped.
	 */
	public void resumeTask(String taskTemplateName,Long timePeriod, String unit) throws Exception{
		String startDate =null;
		resumeTask(taskTemplateName,startDate,timePeriod,unit);
	}

	/**
	 * Runs in three stages: update the period when both timePeriod and unit are given, create the
	 * task if it has no inputs, otherwise re-enable the inputs. The changed flag links the first
	 * stage to the last.
	 */
	public void resumeTask(String taskTemplateName,String startDateStr,Long timePeriod, String unit) throws Exception{
		logger.log(Level.INFO,"Going to resume schedule task : "+taskTemplateName);
		DataObject dObject = getExistingTask(taskTemplateName);
		boolean changed = false;
		// With either argument null, Periodic is left alone and changed stays false, so only
		// suspended rows are re-enabled later.
		if(timePeriod!=null&&unit!=null){
			DataObject pObj = getExistingSchedule(taskTemplateName);
			if(pObj.containsTable("Periodic")){
				Row periodicRow = pObj.getFirstRow("Periodic");
				Long time =  (Long) periodicRow.get("TIME_PERIOD");
				String currentUnit =  (String) periodicRow.get("UNIT_OF_TIME");
				// For example, stored TIME_PERIOD 6 and requested 12 with the same unit sets
				// changed to true and writes only TIME_PERIOD.
				if(time.longValue()!=timePeriod.longValue()||!currentUnit.equals(unit)){
					changed = true;
				}
				if(timePeriod!=null && time.longValue()!=timePeriod.longValue()){
					periodicRow.set("TIME_PERIOD",timePeriod);
				}
				if(unit!=null && !currentUnit.equals(unit) ){
					periodicRow.set("UNIT_OF_TIME",unit);
				}

				// The start date is compared as text against the stored value's toString(). A new
				// value must be in the form Timestamp.valueOf accepts, or an
				// IllegalArgumentException ends the method before anything is saved.
				if(startDateStr !=null && !"".equals(startDateStr.trim())){
					Date sDate =  (Date) periodicRow.get("START_DATE");
					String sDateStr = null;
					if(sDate!=null){
						sDateStr = sDate.toString();
					}

					if(!startDateStr.equals(sDateStr))
					{
						logger.log(Level.INFO,"SETTING startDateStr in  periodicRow : {0} ",startDateStr);
						changed = true;
						periodicRow.set("START_DATE",Timestamp.valueOf(startDateStr));
					}
				}

				// The row is marked updated and persisted even when none of its values differed.
				pObj.updateRow(periodicRow);
				logger.log(Level.INFO,"Going to update time period : {0} " , periodicRow);
				ResourcesUtil.getInstance().update(pObj);

			}

			else{
				// Without a Periodic row the new period is dropped, but the method still goes on
				// to enable or create the task.
				logger.log(Level.SEVERE,"<<<<<< TABLE PERIODIC NOT FOUND IN DATA OBJECT FOR "+taskTemplateName+" >>>>>>>");
				logger.log(Level.SEVERE,"<<<<<< "+taskTemplateName +" TASK SCHEDULE PERIOD NOT UPDATED >>>>>");
			}
		}
		logger.log(Level.FINE,"Current task scheduled : {0}",dObject);
		// No Task_Input rows means the task was never scheduled, so it is created fresh by the
		// schedule method for its template and the status cycling below is skipped. A name
		// matching none of these branches creates nothing.
		if(!dObject.containsTable("Task_Input")){
			logger.log(Level.INFO,"Going to add new schedule.");
			if(taskTemplateName.equalsIgnoreCase("ScheduleWorkstation")){
				scheduleWorkstation();
			}
			else if(taskTemplateName.equalsIgnoreCase("CleanupAudit")){
				scheduleAuditCleanup();
			}
			else if(taskTemplateName.equalsIgnoreCase("ADSyncronizationTemplate")){
				scheduleADSynchronization();
			}

			else if(taskTemplateName.equalsIgnoreCase("RequestAgingTemplate")){
				scheduleRequestAging();
			}
			else if(taskTemplateName.equalsIgnoreCase("RediscoverWorkstation")){
				rediscoverWorkstation();
			}
			else if(taskTemplateName.equalsIgnoreCase("DataArchiveTemplate")){
				scheduleDataArchive();
			}
			else if(taskTemplateName.equalsIgnoreCase("ZRScheduleDataUploaderTemplate")){
				scheduleDataUploader();
			}
			else if(taskTemplateName.equalsIgnoreCase("ZRDataUploadLogReaderTemplate")){
				scheduleDataUploadLogReader();
			}
			else if(taskTemplateName.equalsIgnoreCase("ZRCleanUpScheduleTemplate")){
				scheduleZReportsCleanUp();
			}
			else if(taskTemplateName.equalsIgnoreCase("ComplianceCalculationTemplate")){
				scheduleSWCompliance();
			}
			return;
		}

		// A changed period also sends rows that are already enabled through 4 and then 3, so
		// running tasks are suspended and resumed. Unchanged rows at 3 are left alone. Both
		// branches of the name check make the same two calls.
		Iterator iterator = dObject.getRows("Task_Input");
		while(iterator.hasNext()){
			Row row = (Row)iterator.next();
			Integer opStatus = (Integer) row.get("ADMIN_STATUS");
			if(changed||opStatus.intValue()==4){
				Long instanceId = (Long) row.get("INSTANCE_ID");
				logger.log(Level.INFO,"Going to enable task : {0}",row);
				if(!taskTemplateName.equalsIgnoreCase("RequestAgingTemplate")&&
						!taskTemplateName.equalsIgnoreCase("ADSyncronizationTemplate")&&
						!taskTemplateName.equalsIgnoreCase("DataArchiveTemplate")&&
						!taskTemplateName.equalsIgnoreCase("ConversationMigrationTemplate")) {
					getScheduler().setTaskInputAdminStatus(instanceId, 4);
					getScheduler().setTaskInputAdminStatus(instanceId, 3);
				}
				else
				{
					getScheduler().setTaskInputAdminStatus(instanceId, 4);
					getScheduler().setTaskInputAdminStatus(instanceId, 3);
				}
			}
		}
	}
	/**
	 * Fetched from ResourcesUtil on every call instead of being cached in a field.
	 */
	public Scheduler getScheduler()throws Exception{
		return ResourcesUtil.getInstance().getTaskEngine();
	}

	/**
	 * The schedule methods share one pattern: build a DataObject holding a single empty Task_Input
	 * row and pass it to scheduleTask with a schedule name, template name, numeric settings and
	 * pool name. Each schedule name is the one getExistingSchedule maps its template to.
	 */
	public void scheduleDataUploader()throws Exception {

		logger.log(Level.INFO,"----->>>>> Going to schedule ZRScheduleDataUploaderTemplate");
		DataObject spTaskInput =  ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.INFO,"----->>>>> Task Input added : "+spTaskInput);
		logger.log(Level.INFO,"----->>>>> Going to schedule task : ZR Data Uploader ");
		ResourcesUtil.getInstance().getTaskEngine().scheduleTask("ZRScheduleDataUploader",
				"ZRScheduleDataUploaderTemplate",spTaskInput, 2, 500,0,"CommonActivities");
		logger.log(Level.INFO,"----->>>>> Task added : "+spTaskInput);

	}
	/**
	 * Same pattern as scheduleDataUploader, for the log-reader template, also on the
	 * CommonActivities pool.
	 */
	public void scheduleDataUploadLogReader()throws Exception {

		logger.log(Level.INFO,"----->>>>> Going to schedule ZRDataUploadLogReaderTemplate");
		DataObject spTaskInput =  ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.INFO,"----->>>>> Task Input added : "+spTaskInput);
		logger.log(Level.INFO,"----->>>>> Going to schedule task : ZR Data Upload log Reader ");
		ResourcesUtil.getInstance().getTaskEngine().scheduleTask("ZRDataUploadLogReader",
				"ZRDataUploadLogReaderTemplate",spTaskInput, 2, 500,0,"CommonActivities");
		logger.log(Level.INFO,"----->>>>> Task added : "+spTaskInput);
	}
	/**
	 * Same pattern, but the scheduler is held in a local variable and the task runs on the asset
	 * notification pool.
	 */
	public void scheduleSWCompliance()throws Exception {

		logger.log(Level.INFO,"----->>>>> Going to schedule ComplianceCalculationTemplate");
		DataObject spTaskInput =  ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.INFO,"----->>>>> Task Input added : "+spTaskInput);
		Scheduler sc = ResourcesUtil.getInstance().getTaskEngine();
		sc.scheduleTask("ComplianceCalculation",
				"ComplianceCalculationTemplate",spTaskInput, 2, 500,0,ASSET_NOTIFICATION_POOL);
		logger.log(Level.INFO,"----->>>>> Task added : "+spTaskInput);
	}
	/**
	 * Same pattern, for the cleanup template on the CommonActivities pool.
	 */
	public void scheduleZReportsCleanUp()throws Exception {

		logger.log(Level.INFO,"----->>>>> Going to schedule ZRCleanUpScheduleTemplate");
		DataObject spTaskInput =  ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.INFO,"----->>>>> Task Input added : "+spTaskInput);
		logger.log(Level.INFO,"----->>>>> Going to schedule task : Cleanup in Zoho reports ");
		ResourcesUtil.getInstance().getTaskEngine().scheduleTask("ZRCleanUpSchedule",
				"ZRCleanUpScheduleTemplate",spTaskInput, 2, 500,0,"CommonActivities");
		logger.log(Level.INFO,"----->>>>> Task added : "+spTaskInput);
	}

	/**
	 * Same pattern, on the asset notification pool.
	 */
	public void scheduleADSynchronization()throws Exception {

		logger.log(Level.INFO,"----->>>>> Going to schedule ADSyncronizationTemplate");
		DataObject spTaskInput =  ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.INFO,"----->>>>> Task Input added : "+spTaskInput);
		logger.log(Level.INFO,"----->>>>> Going to schedule task : ADSyncronization ");
		ResourcesUtil.getInstance().getTaskEngine().scheduleTask("ADSyncronizationSchedule",
				"ADSyncronizationTemplate",spTaskInput, 2, 500,0,ASSET_NOTIFICATION_POOL);
		logger.log(Level.INFO,"----->>>>> Task added : "+spTaskInput);
	}

	/**
	 * Same pattern, on the common service desk pool.
	 */
	public void scheduleRequestAging()throws Exception {

		logger.log(Level.INFO,"----->>>>> Going to schedule RequestAging");
		DataObject spTaskInput =  ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.INFO,"----->>>>> Task Input added : "+spTaskInput);
		logger.log(Level.INFO,"----->>>>> Going to schedule task : RequestAging ");
		ResourcesUtil.getInstance().getTaskEngine().scheduleTask("RequestAgingSchedule",
				"RequestAgingTemplate",spTaskInput, 2, 500,0,SERVICEDESK_COMMON_POOL);
		logger.log(Level.INFO,"----->>>>> Task added : "+spTaskInput);
	}


	/**
	 * Called from resumeTask when ScheduleWorkstation has no inputs; runs on the asset pool.
	 */
	public void scheduleWorkstation()throws Exception{
		logger.log(Level.INFO,"Going to schedule workstations.");
		DataObject spTaskInput =  ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.INFO,"Task Input added : {0} ",spTaskInput);
		logger.log(Level.INFO,"Going to schedule task : ");
		ResourcesUtil.getInstance().getTaskEngine().scheduleTask("WorkstationSchedule",
				"ScheduleWorkstation",spTaskInput, 2, 500,0,ASSET_POOL);
		logger.log(Level.INFO,"Task added : {0}",spTaskInput);
	}
	/**
	 * Unlike most siblings it passes 1 and 46800 where they pass 2 and 0.
	 */
	public void scheduleDataArchive()throws Exception{
		logger.log(Level.INFO,"Going to schedule Data Archive.");
		DataObject spTaskInput =  ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.INFO,"Task Input to be added : {0} ",spTaskInput);
		logger.log(Level.INFO,"Going to schedule rediscovery task : ");
		ResourcesUtil.getInstance().getTaskEngine().scheduleTask("DataArchiveSchedule",
				"DataArchiveTemplate",spTaskInput, 1, 500,46800,SERVICEDESK_COMMON_POOL);
		logger.log(Level.INFO,"Task added : {0}",spTaskInput);
	}
	/**
	 * Passes -1 as the sixth argument where most siblings pass 0; runs on the asset pool.
	 */
	public void rediscoverWorkstation()throws Exception{
		logger.log(Level.INFO,"Going to schedule rediscovery of workstations.");
		DataObject spTaskInput =  ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.INFO,"Task Input added : {0} ",spTaskInput);
		logger.log(Level.INFO,"Going to schedule rediscovery task : ");
		ResourcesUtil.getInstance().getTaskEngine().scheduleTask("WorkstationRediscovery",
				"RediscoverWorkstation",spTaskInput, 2, 500,-1,ASSET_POOL);
		logger.log(Level.INFO,"Task added : {0}",spTaskInput);
	}
	/**
	 * Called from resumeTask and resumeAuditCleanupSchedule when CleanupAudit has no inputs; the
	 * log text is shared with the rediscovery method.
	 */
	public void scheduleAuditCleanup()throws Exception{
		logger.log(Level.INFO,"Going to schedule rediscovery of workstations.");
		DataObject spTaskInput =  ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.INFO,"Task Input added : {0} ",spTaskInput);
		logger.log(Level.INFO,"Going to schedule rediscovery task : ");
		ResourcesUtil.getInstance().getTaskEngine().scheduleTask("CleanupAuditSchedule",
				"CleanupAudit",spTaskInput, 2, 500,0,ASSET_NOTIFICATION_POOL);
		logger.log(Level.INFO,"Task added : {0}",spTaskInput);
	}
	/**
	 * The model is stored under the name with "Model" appended, for example "Sites" becomes
	 * "SitesModel". A null model sets neither the attribute nor the range, but the options list is
	 * always set.
	 */
	public void setCVToRequest(String modelName,HttpServletRequest request) throws Exception{
		logger.log(Level.FINE,"Inside setCVToRequest ... modelName : {0}",modelName);
		CVTableModelImpl model = null;
		model = (CVTableModelImpl) AdminSelectQueryUtil.getInstance().getCVModel(modelName);
		modelName = modelName+"Model";
		logger.log(Level.FINE," modelName : {0}", modelName);
		logger.log(Level.FINE," model : {0}" , model);

		if(model!=null){
			request.setAttribute(modelName,model);
			AdminUtil.setListViewRange(request,model);
		}
		AdminUtil.setViewOptionsList(request);
	}
	/**
	 * Reads AuditConfiguration with a null criterion; callers use only its first row.
	 */
	public DataObject getExistingAuditCleanupSchedule() throws Exception{
		Criteria c = null;
		return DataAccessUtil.getInstance().get("AuditConfiguration",c);
	}

	/**
	 * Stores the cleanup interval, adding the configuration row if none exists, and then enables
	 * the CleanupAudit task like resumeTask does. Adding a new row counts as a change, so existing
	 * task inputs are cycled too.
	 */
	public void resumeAuditCleanupSchedule(Long timePeriod) throws Exception{
		logger.log(Level.INFO,"Going to resume audit cleanup task : ");
		DataObject dObject = getExistingAuditCleanupSchedule();
		logger.log(Level.INFO,"Existing cleanup period : {0}",dObject);
		String auditConfigTable = "AuditConfiguration";
		boolean changed = false;
		if(!dObject.isEmpty()){
			Row row = dObject.getFirstRow(auditConfigTable);
			Long currentTimePeriod = (Long) row.get("CLEANUPINTERVAL");
			// Only a differing value is written; for example, stored 30 and requested 30 leaves
			// changed false.
			if(currentTimePeriod.longValue()!=timePeriod.longValue()){
				changed = true;
				row.set("CLEANUPINTERVAL", timePeriod);
				dObject.updateRow(row);
				ResourcesUtil.getInstance().update(dObject);
			}
		}
		else{
			changed = true;
			Row row = new Row("AuditConfiguration");
			row.set("CLEANUPINTERVAL",timePeriod);
			dObject.addRow(row);
			ResourcesUtil.getInstance().add(dObject);
		}
		String taskInputTable = "Task_Input";
		dObject = getExistingTask("CleanupAudit");
		logger.log(Level.INFO,"Current task scheduled : {0}",dObject);
		// An empty result means the task exists with no inputs. A task with no entry at all makes
		// getExistingTask throw before this point.
		if(dObject.isEmpty()){
			logger.log(Level.INFO,"Going to add new audit cleanup task.");
			scheduleAuditCleanup();
			return;
		}
		Iterator iterator = dObject.getRows(taskInputTable);
		while(iterator.hasNext()){
			Row row = (Row)iterator.next();
			Integer opStatus = (Integer) row.get("ADMIN_STATUS");
			// As in resumeTask, changed forces every input through 4 then 3, while an unchanged
			// interval re-enables only suspended inputs.
			if(changed||opStatus.intValue()==4){
				Long instanceId = (Long) row.get("INSTANCE_ID");
				logger.log(Level.INFO,"Going to enable task : {0}",row);
				getScheduler().setTaskInputAdminStatus(instanceId, 4);
				getScheduler().setTaskInputAdminStatus(instanceId, 3);
			}
		}
	}
	/**
	 * Shares the schedule pattern but passes 100 and 46800 and uses the CommonActivities pool.
	 */
	public void scheduleConversationMigration()throws Exception{
		logger.log(Level.INFO,"Going to schedule conversation migration.");
		DataObject spTaskInput =  ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		logger.log(Level.INFO,"Task Input to be added : {0} ",spTaskInput);
		logger.log(Level.INFO,"Going to schedule rediscovery task : ");
		ResourcesUtil.getInstance().getTaskEngine().scheduleTask("ConversationMigrationSchedule",
				"ConversationMigrationTemplate",spTaskInput, 2, 100,46800,COMMONACTIVITIES_POOL);
		logger.log(Level.INFO,"Task added : {0}",spTaskInput);
	}
	
	
	/**
	 * Reads the retention from the cached GlobalConfig rows with category BACKUPSCHEDULE and
	 * parameter CLEANUP, using only the first match. Missing or blank values do nothing.
	 * Non-numeric text is logged and skipped, so the cleanup is not run with a guessed value.
	 */
	public void deleteBackupData() throws Exception{
		DataObject dobj=ServiceDeskUtil.getInstance().getGlobalConfigCache();
		Criteria categoryCriteria = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "BACKUPSCHEDULE",QueryConstants.LIKE,false);
		Criteria parameterCriteria = new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), "CLEANUP",QueryConstants.LIKE,false);
		categoryCriteria = categoryCriteria.and(parameterCriteria);
		Iterator iter = dobj.getRows("GlobalConfig",categoryCriteria);
		if(iter.hasNext()){
			Row row = (Row) iter.next();
			String cleanupStr = (String)row.get("PARAMVALUE");
			if(cleanupStr!=null && !"".equals(cleanupStr.trim())){
				int days = 0;
				try{
					days = Integer.parseInt(cleanupStr);
				}
				catch(Exception e){
					logger.log(Level.SEVERE,"Invalid entry for backup schedule : {0}.  Going to skip deleting backup data.",cleanupStr);
					return;
				}
				deleteBackupData(days);
			}
		}
	}

	/**
	 * Zero or negative days are logged and nothing is deleted, so a retention of 0 never removes
	 * every backup.
	 */
	public void deleteBackupData(int days) throws Exception{
		if(days>0){
			// The long literals keep the product from overflowing int; days*24*60*60*1000 in int
			// arithmetic would wrap past 24 days. For example, 7 days gives 604,800,000 ms, and
			// the cutoff is the current time minus that.
			long timevalue = days*24L*60L*60L*1000L;
			long currentTime = System.currentTimeMillis();
			long tobedeleted = currentTime-timevalue;
			SelectQuery sq = new SelectQueryImpl(new Table("BackupSchedule"));
			sq.addSelectColumn(Column.getColumn("BackupSchedule", "BACKUPID"));
			sq.addSelectColumn(Column.getColumn("BackupSchedule", "BACKUPFILEPATH"));
			// CREATEDDATE is compared with epoch milliseconds, so only rows created strictly
			// before the cutoff are chosen.
			Criteria createdCriteria = new Criteria(Column.getColumn("BackupSchedule", "CREATEDDATE"), Long.valueOf(tobedeleted), QueryConstants.LESS_THAN);
			sq.setCriteria(createdCriteria);
			DataObject dobj = ResourcesUtil.getInstance().get(sq);
			logger.log(Level.INFO,"Backup data to be deleted : {0}",dobj);
			if(!dobj.isEmpty()){
				Iterator rows = dobj.getRows("BackupSchedule");
				while(rows.hasNext()){
					Row row = (Row) rows.next();
					String filePath = (String)row.get("BACKUPFILEPATH");
					Long backupId = (Long) row.get("BACKUPID");
					try{
						// Each backup is removed through deleteBackup by its single id, which
						// reports failure as false instead of throwing. An exception here is
						// logged to the system log, and the loop moves on to the next backup.
						if(deleteBackup(String.valueOf(backupId))){
							logger.log(Level.INFO,"Successfully deleted the Backup file : {0}",filePath);
						}else{
							logger.log(Level.INFO,"Error while deleting Backup file :{0}",filePath);
						}
					}
					catch(Exception e){
						String delStr = "Exception while deleting the backup file : "+filePath;
						logger.log(Level.SEVERE,delStr);
						logger.log(Level.SEVERE,"Exception is : ",e);
						ServiceDeskUtil.getInstance().populateSystemLog("Admin", "Backup", delStr, "", ErrorLogUtil.INFO, ErrorLogUtil.DELETE);
					}
				}
			}
		}
		else{
			logger.log(Level.INFO,"Backup data clean up schedule value : {0} : seem to be invalid.",days);
		}
	}
	
	/**
	 * Takes one id or a comma-separated list, for example "5,9", which becomes an IN criterion
	 * over BACKUPID. Returns false only when an exception escapes, and true when no rows match.
	 */
	public boolean deleteBackup(String backup_ids){
		try {
			SelectQueryImpl sqi=new SelectQueryImpl(Table.getTable("BackupSchedule"));
			sqi.addSelectColumn(Column.getColumn("BackupSchedule", "*"));
			
			Criteria c=new Criteria(Column.getColumn("BackupSchedule", "BACKUPID"), backup_ids.split(","), QueryConstants.IN);
			sqi.setCriteria(c);
			DataObject dObject = DataAccessUtil.getInstance().get(sqi);
			if(dObject.containsTable("BackupSchedule"))
			{
				Iterator it = dObject.getRows("BackupSchedule");
				while(it.hasNext())
				{
					Row userRow = (Row) it.next();
					String file_path = (String) userRow.get("BACKUPFILEPATH");
					ServiceDeskUtil.getInstance().populateSystemLog("Admin", "Backup", "Going to delete backups "+file_path, "", ErrorLogUtil.INFO, ErrorLogUtil.DELETE);
					// BACKUPFILEPATH is split at its last separator into the backup directory and
					// a final segment that may list several comma-separated file names. A path
					// without a separator makes substring throw, and the outer catch returns
					// false.
					String parentPath = file_path.substring(0, file_path.lastIndexOf(File.separator));
					String allfilenames = file_path.substring(file_path.lastIndexOf(File.separator)+1);
					String files[] = allfilenames.split(",");
					
					try{
						// An already empty directory is removed directly. Otherwise the listed
						// files that exist are deleted, and the directory is removed once it is
						// left empty. If list() returns null because the directory is missing, the
						// inner catch logs it and processing continues with the next row.
						if(new File(parentPath).list().length==0)
						{
							new File(parentPath).delete();
						}
						else
						{
							for(int k=0;k<files.length;k++)
							{
								if(new File(parentPath+File.separator+files[k]).exists())
									new File(parentPath+File.separator+files[k]).delete();
							}
							if(new File(parentPath).list().length==0)
								new File(parentPath).delete();
						}
					}catch(Exception e)
					{
						logger.log(Level.INFO,"Error when deleting the backup file {0}. Entry in the db is deleted.",file_path);
						ServiceDeskUtil.getInstance().populateSystemLog("Admin", "Backup", "Error while deleting "+file_path, "", ErrorLogUtil.INFO, ErrorLogUtil.DELETE);
						e.printStackTrace();
					}
				}
				// The database rows are deleted with the same IN criterion after every file has
				// been tried, even when some file deletions failed.
				ServiceDeskUtil.getInstance().populateSystemLog("Admin", "Backup", "Going to delete entry in db "+backup_ids, "", ErrorLogUtil.INFO, ErrorLogUtil.DELETE);
				ResourcesUtil.getInstance().delete(c);
			}
			return true;
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
