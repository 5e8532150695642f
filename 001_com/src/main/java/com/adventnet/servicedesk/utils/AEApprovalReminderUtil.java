/*
 * Manages reminder rows for purchase approvals. It reads a global on/off setting and, for one
 * purchase order or purchase request, finds the approval rows through the level-info tables, then
 * inserts, resets or deletes their entries in POApprovalReminder. The module argument picks the
 * level table: "PurchaseOrder", in any letter case, selects POLevelInfo and PURCHASEORDERID, and
 * every other value, null included, selects PRLevelInfo and REQUESTID. Remind times come from a
 * bridge implementation loaded by class name, and scheduleDaily registers a daily calendar
 * schedule for the reminder workflow. Most methods log and swallow their exceptions, so a failed
 * call can leave the tables unchanged or partly updated without telling the caller.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AEApprovalReminderUtil {

    /**
     * Single shared instance, created on the first getInstance call and reused on every later
     * call.
     */
    private static AEApprovalReminderUtil apprRem= null;
    private Logger logger=Logger.getLogger(AEApprovalReminderUtil.class.getName());

    public AEApprovalReminderUtil() throws Exception {
    }

    public static AEApprovalReminderUtil getInstance() throws Exception {
        if(apprRem == null) {
            apprRem = new AEApprovalReminderUtil();
        }
        return apprRem;
    }
    
    /**
     * Returns true only when the ISENABLED value of the APPROVAL_REMINDER group is exactly "true";
     * other text such as "TRUE", a missing value or an exception while reading the setting all
     * give false.
     */
    public boolean isApprovalReminderEnabled() {
    	boolean isEnabled=false;
    	try{
    		String isEnabledR = GlobalConfigUtil.getInstance().getGlobalConfigValue("ISENABLED", "APPROVAL_REMINDER");    		
    		if(isEnabledR!=null && "true".equals(isEnabledR)){
    			isEnabled=true;
    		}
    	}catch(Exception e){
    		logger.log(Level.INFO, "Exception while getting settings of approvalreminder from globalconfig :{0} ", e);
    	}
    	return isEnabled;
    }

    /**
     * Deletes the reminder rows tied to the approvals of one purchase order or request; poID is
     * read as a request id unless module is "PurchaseOrder".
     */
    public void removePurchaseApprovalReminder(Long poID,String module){
    	try{
    		SelectQueryImpl sq = new SelectQueryImpl(Table.getTable("PurchaseApprovalDetails"));
    		sq.addSelectColumn(Column.getColumn("PurchaseApprovalDetails", "APPROVALID"));
		    sq.addSelectColumn(Column.getColumn("PurchaseApprovalDetails", "LEVELINFOID"));
		    Join join11=null;
		    Criteria c1=null;
		    if(module!=null && "PurchaseOrder".equalsIgnoreCase(module)){
			    join11 = new Join("PurchaseApprovalDetails","POLevelInfo",new String[]{"LEVELINFOID"},new String[]{"LEVELINFOID"},Join.INNER_JOIN);
			    c1=new Criteria(Column.getColumn("POLevelInfo", "PURCHASEORDERID"),poID, QueryConstants.EQUAL);
		    }else{
			    join11 = new Join("PurchaseApprovalDetails","PRLevelInfo",new String[]{"LEVELINFOID"},new String[]{"LEVELINFOID"},Join.INNER_JOIN);
			    c1=new Criteria(Column.getColumn("PRLevelInfo", "REQUESTID"),poID, QueryConstants.EQUAL);
		    }
	        sq.addJoin(join11);
		    sq.setCriteria(c1);
		    // Because of the inner join to POApprovalReminder, only approvals that already have a
		    // reminder row come back, and those reminder rows are loaded into the DataObject so
		    // they can be deleted.
		    sq.addSelectColumn(Column.getColumn("POApprovalReminder", "*"));
		    Join join12 = new Join("PurchaseApprovalDetails","POApprovalReminder",new String[]{"APPROVALID"},new String[]{"POAPPROVALID"},Join.INNER_JOIN);
		    sq.addJoin(join12);
		    DataObject dob = DataAccessUtil.getInstance().get(sq);
		    // A null criteria removes all POApprovalReminder rows held in the fetched DataObject;
		    // the deletions reach the database only through the update call that follows.
		    dob.deleteRows("POApprovalReminder", (Criteria) null);		   
		    ResourcesUtil.getInstance().update(dob);
    	}catch (Exception ex) {
			logger.log(Level.INFO, "Exception while removing entries in approvalreminder table :{0} ", ex);
		}
    }
    
    /**
     * Gives each approval at the given level of one purchase a reminder time computed from now. It
     * inserts a reminder row where none exists; otherwise it overwrites the time and resets
     * REMINDER_COUNT to zero.
     */
    public void updatePurchaseApprovalRemindTime(Long poID,Long approvalLevel,String module) {
		try {
		    SelectQueryImpl sq = new SelectQueryImpl(Table.getTable("PurchaseApprovalDetails"));
		    String tableName ="PRLevelInfo";
		    String purchaseIDColumn = "REQUESTID";
		    if(module != null && module.equalsIgnoreCase("PurchaseOrder"))
		    {
		    	tableName = "POLevelInfo";
			    purchaseIDColumn = "PURCHASEORDERID";
			}
		    sq.addSelectColumn(Column.getColumn("PurchaseApprovalDetails", "APPROVALID"));
		    sq.addSelectColumn(Column.getColumn("PurchaseApprovalDetails", "LEVELINFOID"));
		    String[] levelInfoId = {"LEVELINFOID"};
		    Join join11 = new Join("PurchaseApprovalDetails",tableName,levelInfoId,levelInfoId,Join.LEFT_JOIN);
		    sq.addJoin(join11);
			Join levelInfo = new Join(tableName,"LevelInfo",levelInfoId,levelInfoId,Join.LEFT_JOIN);
		    sq.addJoin(levelInfo);
		    // Both conditions sit on the left-joined tables, so approvals with no matching level
		    // row fail the equality checks and are filtered out, as they would be with inner
		    // joins.
		    Criteria c1 =new Criteria(Column.getColumn(tableName, purchaseIDColumn),poID, QueryConstants.EQUAL);
		    Criteria c2 =new Criteria(Column.getColumn("LevelInfo", "APPROVALLEVEL"),approvalLevel, QueryConstants.EQUAL);
		    c1 =c1.and(c2);
		    sq.setCriteria(c1);
		    DataObject appDo = DataAccessUtil.getInstance().get(sq);
		    // Computed once before the loop, so all approvals handled in this call share the same
		    // remind time; if the bridge lookup fails, this is null and null is written.
		    Long approvalRemindTime = getApprovalRemindTime(new Long(System.currentTimeMillis()));
		    Row row;
		    for (Iterator itr = appDo.getRows("PurchaseApprovalDetails"); itr.hasNext();) {
		    	row = (Row) itr.next();
		    	Long approvalId = (Long) row.get("APPROVALID");
		    	// One lookup query per approval decides between inserting a new reminder row and
		    	// updating the existing one.
		    	if(!isApprovalIdExist(approvalId))
			    {
			    	WritableDataObject wDO = new WritableDataObject();
					Row newRow = new Row("POApprovalReminder");
					newRow.set("POAPPROVALID", approvalId);
					newRow.set("APPR_REMIND_TIME", approvalRemindTime);
					wDO.addRow (newRow); 
					ResourcesUtil.getInstance().add(wDO);
			    }
			    else
			    {
			    	UpdateQueryImpl up=new UpdateQueryImpl("POApprovalReminder");
			    	Criteria c=new Criteria(Column.getColumn("POApprovalReminder", "POAPPROVALID"),approvalId, QueryConstants.EQUAL);
			    	up.setCriteria(c);
			    	up.setUpdateColumn("APPR_REMIND_TIME", approvalRemindTime);
			    	up.setUpdateColumn("REMINDER_COUNT", 0L);	    	
			    	ResourcesUtil.getInstance().update(up);
			    }		    
			    
		    }
		
		} catch(Exception e) {
		    logger.log(Level.SEVERE,"Exception while updating approval remind time for purchase",e);
		}
    }    
    
    /**
     * True when at least one reminder row has this approval id; unlike the other methods, query
     * failures propagate to the caller.
     */
    public boolean isApprovalIdExist(Long approvalid)throws Exception {
	    SelectQueryImpl sq=new SelectQueryImpl(Table.getTable("POApprovalReminder"));
	    sq.addSelectColumn(Column.getColumn("POApprovalReminder", "*"));
	    Criteria c=new Criteria(Column.getColumn("POApprovalReminder", "POAPPROVALID"),approvalid,QueryConstants.EQUAL);
	    sq.setCriteria(c);
	     DataObject dob=DataAccessUtil.getInstance().get(sq);
	    if(dob!=null && !dob.isEmpty()){
		    return true;
	    }
	    return false;
	}			
	    
    /**
     * Loads the bridge implementation by class name on every call and asks it for the reminder
     * time for sentTime, passing null as the second argument; any failure, including the class not
     * being found, is logged and null is returned.
     */
    public Long getApprovalRemindTime(Long sentTime) {
		Long approvalRemindTime = null;
	    try {
	    	AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface)Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
	    	approvalRemindTime = sdpBridge.getApprovalReminderTime(sentTime,null);
		} catch (Exception ex) {
		    logger.log(Level.INFO, "Exception while getting Approval remind time :{0} ", ex);
		}
	    return approvalRemindTime;
    }
    
    /**
     * Registers a Daily schedule named scheduleName for the ApprovalReminderTemplate workflow.
     * Today's date is formatted as dd-MM-yyyy and passed to CalendarScheduler helpers for the day,
     * month and year values, while hours and minutes go through getConvertedTime. The scheduler's
     * DataObject is returned, and exceptions propagate.
     */
    public DataObject scheduleDaily(String scheduleName, Integer hours, Integer minutes) throws Exception
   	{
       	String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
       	Properties prop = new Properties();
       	prop.put("workflowName", "ApprovalReminderTemplate");
       	prop.put("scheduleType", "Daily");
       	prop.put("scheduleName", scheduleName);
       	prop.put("timeOfDay", CalendarScheduler.getConvertedTime(hours, minutes));
       	prop.put("dateOfMonth", CalendarScheduler.getDayOfDate(date));
       	prop.put("monthOfYear", CalendarScheduler.getMonthOfDate(date));
       	prop.put("yearOfDecade", CalendarScheduler.getYearOfDate(date));
       	CalendarScheduler scheduler = new CalendarScheduler();
           return scheduler.addSchedule(prop);
   	}
    
}
