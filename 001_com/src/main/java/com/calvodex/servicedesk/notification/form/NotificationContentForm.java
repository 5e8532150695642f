/*
 * Holds one notification template's settings (enabled flag, type, subject, body, module,
 * escalation target) and the per-delivery details of a single send, as a Struts form.
 * getComposedTitle and getComposedDescription fill $Variable placeholders in the subject and body
 * with values read from another module's form, through a getter map picked by the module name.
 * getEmailUsersFromDB reads escalation recipients out of a DataObject that the caller supplies.
 * setModule, setSubject and setContent must run before composing, and setNotificationDataObject
 * before getEmailUsersFromDB.
 */
package com.calvodex.servicedesk.notification.form;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.framework.util.SDFormUtil;
import com.calvodex.servicedesk.security.XSSEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionForm;

/**
 * This class is to deal with the notification content([Subject,Body]) for the module(Task,Project,MileStone,Solution). 
 * This class has the methods to deal with the module's varaible in the notification Title and Description.
 * It also has the common method to handle each notification entry.
 *
 */
public class NotificationContentForm extends ActionForm
{
	/**
	 * Starts false and changes only through setIsenabled, so a form that never receives the flag
	 * stays disabled.
	 */
	private Boolean isenabled = false;

	public void setIsenabled (Object isenabled)
	{
		// A non-empty String goes through Boolean.valueOf, so only "true" in any letter case gives
		// true and "yes" or "1" gives false. A Boolean is kept as is, and null, an empty string or
		// any other type leaves the current value.
		if(isenabled != null && isenabled instanceof String && !"".equals(isenabled) ) 
		{
			this.isenabled = Boolean.valueOf((String)isenabled);
		}
		else if(isenabled != null && isenabled instanceof Boolean) 
		{
			this.isenabled = (Boolean)isenabled;
		}
	}

	public Boolean getIsenabled () {
		return this.isenabled;
	}	

	private String notificationtype = null;

	public void setNotificationtype (Object notificationtype)
	{
		// Like the other String setters here, null, empty or non-String input is ignored rather
		// than clearing the field, so once set the value cannot be reset to null through the
		// setter.
		if(notificationtype != null && notificationtype instanceof String && !"".equals(notificationtype) ) 
		{
			this.notificationtype = (String)notificationtype;
		}
	}

	public String getNotificationtype () {
		return this.notificationtype;
	}	
	
	/**
	 * To identify the notification is E-mail of SMS
	 * @return
	 */
	public String getNotifyMode(){
		String notifyMode = "E-Mail";
		// Any type name containing "SMS" anywhere selects SMS; every other type falls back to
		// E-Mail.
		if(getNotificationtype().indexOf("SMS")>=0){
			notifyMode = "SMS";
		}
		return notifyMode;
	}

	private String subject = null;

	/**
	 * The subject may carry $Variable placeholders that getComposedTitle substitutes.
	 */
	public void setSubject (Object subject)
	{
		if(subject != null && subject instanceof String && !"".equals(subject) ) 
		{
			this.subject = (String)subject;
		}
	}

	public String getSubject () {
		return this.subject;
	}	
	
	private String content = null;

	/**
	 * The body may carry $Variable placeholders that getComposedDescription substitutes,
	 * HTML-encoding some of the values.
	 */
	public void setContent (Object content)
	{
		if(content != null && content instanceof String && !"".equals(content) ) 
		{
			this.content = (String)content;
		}
	}

	public String getContent () {
		return this.content;
	}	
	
	private String module = null;

	public void setModule (Object module)
	{
		if(module != null && module instanceof String && !"".equals(module) ) 
		{
			this.module = (String)module;
		}
	}

	public String getModule () {
		return this.module;
	}	
	
	private String displayname = null;

	public void setDisplayname (Object displayname)
	{
		if(displayname != null && displayname instanceof String && !"".equals(displayname) ) 
		{
			this.displayname = (String)displayname;
		}
	}

	public String getDisplayname () {
		return this.displayname;
	}	
	
	private Long escalatetoid = 0L;

	public void setEscalatetoid (Object escalatetoid)
	{
		// Empty strings and "0" are skipped, so the field stays at its current value, 0 by
		// default, which getEmailUsersFromDB treats as no escalation. A non-numeric string makes
		// the Long constructor throw NumberFormatException. A Long of zero is likewise ignored.
		if(escalatetoid != null && escalatetoid instanceof String && !"".equals(escalatetoid) &&  !"0".equals(escalatetoid) ) 
		{
			this.escalatetoid = new Long((String)escalatetoid);
		}
		else if(escalatetoid != null && escalatetoid instanceof Long && !"0".equals(escalatetoid.toString()) ) 
		{
			this.escalatetoid = (Long)escalatetoid;
		}
	}

	public Long getEscalatetoid () {
		return this.escalatetoid;
	}	

	public String getFormEmailProperty() throws Exception 
	{
		// Maps each notification type to the name of the form property that names its recipients,
		// e.g. Notify_Task_Reassign goes to PreviousOwner. The map is rebuilt on each call.
		HashMap map = new HashMap();
		
		map.put("Task_Assign","OwnerID"); 
        map.put("TaskCloseDepNotify_E-Mail","OwnerID"); 
        map.put("TaskReminder_Notify","OwnerID");
        map.put("Notify_Task_Reassign","PreviousOwner");
        map.put("Notify_Task_Rescheduled","OwnerID");
        map.put("Notify_Task_Worklog","OwnerID");
        map.put("Notify_DepTasks_Overdue","OwnerID"); 
        map.put("NotifyAssocEntity_TaskRescheduled","AssocEntityOwner");
        map.put("NotifyAssocEntity_Task_Close","AssocEntityOwner");
        map.put("NotifyAssocEntity_AllTask_Close","AssocEntityOwner");
        map.put("NotifyAssocEntity_TasksOverdue","AssocEntityOwner");
        map.put("NotifyOwner_TasksOverdue","Owner_GroupTechs");
        
        map.put("Task_GroupAssign","GroupTechnicians");
        map.put("TaskCloseDepGroupNotify","GroupTechnicians");
        
        map.put("Notify_ProjectAssign","Ownerid"); 
        map.put("Notify_ProjectReAssign","PreviousOwner"); 
        map.put("Notify_Change_ProjectClosed_Cancelled","AssocChangeOwnerID");
        map.put("Notify_Project_ChangeReject_Closed","Ownerid");
        map.put("Notify_Change_to_project_association","AssocChangeOwnerID");
        map.put("Notify_Change_to_project_dissociation","AssocChangeOwnerID");
        map.put("Notify_Change_on_project_deletion","AssocChangeOwnerID");
        map.put("Notify_MileStoneAssign","Ownerid"); 
        map.put("Notify_MileStoneReAssign","PreviousOwner"); 
        map.put("Notify_MileStoneClose","ProjectOwnerID"); 
        map.put("Notify_AllMileStoneClose","ProjectOwnerID");
        map.put("Notify_MileStoneOverDue","ProjectOwnerID");
        map.put("Notify_Project_MileStoneReScheduled","ProjectOwnerID");
        map.put("Notify_MileStoneReScheduled","Ownerid");
        map.put("Notify_Project_MileStoneProjectionChanged","ProjectOwnerID");
	
		map.put("Notify_NewApprovedSolution","AllTechsIDsToNotify");
		map.put("AcknowledgeUserSolution","AcknowledgeUser");
		map.put("NotifySolutionOwner_ReviewDate","DispSelectedSolutionOwnerId");
		map.put("NotifySolutionOwner_ExpiryDate","DispSelectedSolutionOwnerId");
		map.put("comment-mention","Mentions");
		map.put("comment-reply", "ParentCommentOwner");
		// Returns null for any type not listed above.
		return (String)map.get(this.notificationtype);
		
	}
	
	public ArrayList getEmailUsersFromDB() throws  Exception
	{
		// The DataObject must already be set through setNotificationDataObject, because it is read
		// here without a null check.
		DataObject dob = getNotificationDataObject();
		ArrayList ajaxResultList=null;
		Long escalatetoid = this.getEscalatetoid();
		

		// A zero or null escalation id returns null without touching the DataObject.
		if(escalatetoid != null && escalatetoid.longValue() != 0)
		{
			Criteria crit = new Criteria (Column.getColumn("EscalateToN", "ESCALATETOID"),escalatetoid,QueryConstants.EQUAL);
			Iterator itr = dob.getRows("EscalateToN",crit);
			// The list is only created when at least one EscalateToN row matches, so no match also
			// returns null rather than an empty list. Otherwise it holds each matching row's
			// USERID in iteration order.
			if(itr.hasNext())
			{
				ajaxResultList = new ArrayList();
				
				while(itr.hasNext())
				{
					Row row = (Row)itr.next();
					ajaxResultList.add((row.get("USERID")));
				}		
			}
			return ajaxResultList;
		}
		return null;
	}
	
	private DataObject notificationDataObject = null;
	
	public void setNotificationDataObject(DataObject notificationDataObject)
	{
		this.notificationDataObject = notificationDataObject;
	}
	
	public DataObject getNotificationDataObject()
	{
		return notificationDataObject;
	}
	
	/**
	 * Get the composed Title by replacing module varaibles with the form values
	 * @param form
	 * @return
	 * @throws Exception
	 */
	public String getComposedTitle(ActionForm form) throws Exception{
		// The subject is substituted with isContent false, so its values are neither HTML-encoded
		// nor cleaned.
		return replaceModuleVaribales(subject,form,false);
	}
	
	/**
	 * Get the composed Description by replacing module varaibles with the form values
	 * @param form
	 * @return
	 * @throws Exception
	 */
	public String getComposedDescription(ActionForm form) throws Exception{
		// The body is substituted with isContent true, which enables HTML encoding of some values
		// and the final getCleanHTML pass.
		return replaceModuleVaribales(content,form,true);
	}
	
	/**
	 * Get module varaible to form mapping from getModuleVaribaleToFormMap() and then replace the variables with values.
	 * @param content
	 * @param form
	 * @return
	 * @throws Exception
	 */
	private String replaceModuleVaribales(String content, ActionForm form, Boolean isContent) throws Exception{
		HashMap variableToForm = getModuleVaribaleToFormMap();
		if(variableToForm==null){
			// A module with no variable map, or no module at all, gets its text back unchanged,
			// with no anchor removal or cleaning.
			return content; // return the value if the module is not supported.
		}
		// Keys run in HashMap order, which is unspecified. Content is reassigned on each pass, so
		// later checks see the text as already substituted.
		ArrayList keys = new ArrayList(variableToForm.keySet());
		for(int i=0;i<keys.size();i++){
			String variable = (String)keys.get(i);
			// The contains test is only a filter: "$Comment" also matches inside "$CommentId". The
			// actual replacement is left to replaceNotificationVariable.
			if(content.indexOf("$"+variable)>=0){ // $TaskTitle 
				Object value = null;
				Object methodVar = variableToForm.get(variable);
				String udfName = null;
				// A String entry is a form property name read through getFormMethodReturnValue.
				if(methodVar instanceof String){
					value = SDFormUtil.getInstance().getFormMethodReturnValue((String)methodVar,form);
				}
				else if(methodVar instanceof String[]){ // this part is applicable only for user defined fields
					List param = new ArrayList();
					udfName = ((String[])methodVar)[1];
					param.add(udfName);
					value = SDFormUtil.getInstance().getMethodReturnValue(((String[])methodVar)[0],form,param);
				}
				// In the body only, values whose variable name contains "Title", the
				// TaskDescription value and UDFs whose name contains mline or sline are
				// HTML-encoded. Encoded line breaks then become <br>.
				if(value!=null && isContent && (variable.contains("Title") || variable.equals("TaskDescription") || (udfName != null && (udfName.contains("mline") || udfName.contains("sline")) )))
				{	
					String temp = value.toString();
					temp = XSSEncoder.getInstance().encodeHTML(temp.toString()); 
					// The two-entity alternative is tried first, so "a&#xd;&#xa;b&#xa;c" becomes
					// "a<br>b<br>c", with one <br> per line break.
					value = temp.replaceAll("&#xd;&#xa;|&#xa;","<br>");	
				}
				content = StringUtil.getInstance().replaceNotificationVariable(content,value,variable);
			}
		}
		// Removes each literal "<a href=''></a>" left in the text, in both the subject and the
		// body.
		content = content.replaceAll("\\<a href=''></a>", ""); // remove empty anchors
		if(isContent)
		{
			content = StringUtil.getInstance().getCleanHTML(content);
		}
		return content;
	}
	
	/**
	 * Get the mapping of module variable to the form geter methods.
	 * @return
	 */
	private HashMap getModuleVaribaleToFormMap(){
		// Names must match exactly and are case-sensitive; note it is "Solutions" with an s. Any
		// other module gives null, which makes replaceModuleVaribales return the text untouched.
		String module = this.module;
		HashMap variableToForm = null;
		// Need to remove the implicit module dependency in this class. 
		// One way is to create seperate classes for each module and class casting the ActionForm based on the module
		if("Task".equals(module)){
			variableToForm = getTaskVariableMap();
		}
		else if("Project".equals(module)){
			variableToForm = getProjectVariableMap();
		}
		else if("MileStone".equals(module)){
			variableToForm = getMileStoneVariableMap();
		}
		else if("Solutions".equals(module)){
			variableToForm = getSolutionVariableMap();
		}
		else if("Comment".equals(module)){
			variableToForm = getCommentVariableMap();
		}
		return variableToForm;
	}
	
	/**
	 * Keys are the placeholder names written after $ in templates, and values are the comment
	 * form's property names.
	 */
	private HashMap getCommentVariableMap(){
		HashMap variableToForm = new HashMap();
		variableToForm.put("CommentId","CommentId");
		variableToForm.put("ParentCommentId","ParentCommentId");
		variableToForm.put("ParentComment","ParentComment");
		variableToForm.put("ParentCommentOwner","ParentCommentOwner");
		variableToForm.put("CreatedTime","CreatedTime");
		variableToForm.put("Entity","DispEntity");
		variableToForm.put("EntityTitle","DispEntityTitle");
		variableToForm.put("ParentEntity","DispParentEntity");
		variableToForm.put("ParentEntityTitle","DispParentEntityTitle");
		variableToForm.put("CommentOwner","CommentOwnerId");
		variableToForm.put("EntityLink","DispEntityLink");
		variableToForm.put("EntityOwner","EntityOwnerId");
		variableToForm.put("Comment","Comment");
		variableToForm.put("CommentOwner","DispCommentOwner");
		variableToForm.put("EntityId","AssociatedEntityId");
		return variableToForm;
	}
	
	/**
	 * Task placeholders mapped to the task form's getters, mostly the Disp_ display variants.
	 * TaskTitle and TaskDescription are the ones HTML-encoded in the body.
	 */
	private HashMap getTaskVariableMap(){
		HashMap variableToForm = new HashMap();
		variableToForm.put("TaskId","Disp_TaskID");
		variableToForm.put("TaskTitle","Disp_Title");
		variableToForm.put("Owner","Disp_OwnerID");
		variableToForm.put("Group","Disp_GroupID");
		variableToForm.put("Status","Disp_StatusID");
		variableToForm.put("Priority","Disp_Priority");
		variableToForm.put("TaskType","Disp_TaskType");
		variableToForm.put("ScheduleStart","Disp_SchedStartTime");
		variableToForm.put("ScheduleEnd","Disp_SchedEndTime");
		variableToForm.put("ActualStart","Disp_ActualStartTime");
		variableToForm.put("ActualEnd","Disp_ActualEndTime");
		variableToForm.put("TaskDescription","Disp_Description");
		variableToForm.put("TaskComments","RecentComment");
		variableToForm.put("TaskLink","TaskLink");
		variableToForm.put("AssociatedModule","Disp_Module");
		variableToForm.put("AssociatedID","Disp_Assocentity");
		variableToForm.put("AssociatedTitle","AssocEntityTitle");
		variableToForm.put("AssociatedOwner","Disp_AssocEntityOwner");
		variableToForm.put("AssociatedLink","AssocEntityLink");
		variableToForm.put("AdditionalCost","Disp_AdditionalCost");
		variableToForm.put("PercentageOfComplition","Disp_PerOfCompletion");
		variableToForm.put("CreatedDate","Disp_CreatedDate");
		variableToForm.put("CreatedBy","Disp_CreatedBy");
		variableToForm.put("EstimatedEffort","Disp_EstimatedEffort");
		return variableToForm;
	}
	
	/**
	 * Milestone placeholders. Title matches the "Title" rule in replaceModuleVaribales, so its
	 * value is HTML-encoded in the body.
	 */
	private HashMap getMileStoneVariableMap(){
		HashMap variableToForm = new HashMap();
		variableToForm.put("MileStoneID","Disp_Milestoneid");
		variableToForm.put("Title","Disp_Title");
		variableToForm.put("Description","Disp_Description");
		variableToForm.put("ProjectID","Projectid");
		variableToForm.put("ProjectCode","ProjectCode");
		variableToForm.put("ProjectTitle","ProjectTitle");
		variableToForm.put("ProjectOwner","Disp_ProjectOwnerID");
		variableToForm.put("ScheduleStart","Disp_Scheduledstarttime");
		variableToForm.put("ScheduleEnd","Disp_Scheduledendtime");
		variableToForm.put("ProjectEnd","Disp_Projectedend");
		variableToForm.put("ActualStart","Disp_Actualstarttime");
		variableToForm.put("ActualEnd","Disp_Actualendtime");
		variableToForm.put("Status","Disp_Statusid");
		variableToForm.put("Owner","Disp_Ownerid");
		variableToForm.put("Priority","Disp_Priorityid");
		variableToForm.put("EstimatedHours","Disp_Estimatedhours");
		variableToForm.put("ActualHours","Disp_Actualtaskhours");
		variableToForm.put("CreatedBy","Disp_Createdby");
		variableToForm.put("CreatedTime","Disp_Createddate");
		variableToForm.put("ProjectLink","ProjectLink");
		variableToForm.put("MileStoneLink","MileStoneLink");
		variableToForm.put("Comment","RecentComment");
		return variableToForm;
	}
	
	/**
	 * Project placeholders, including the associated change's fields, plus one entry per project
	 * user-defined field added below.
	 */
	private HashMap getProjectVariableMap(){
		HashMap variableToForm = new HashMap();
		variableToForm.put("ProjectID","Disp_Projectid");
		variableToForm.put("ProjectCode","Disp_Projectcode");
		variableToForm.put("Title","Disp_Title");
		variableToForm.put("Description","Disp_Description");
		variableToForm.put("AssocChangeID","Disp_Changeid");
		variableToForm.put("AssocChangeTitle","AssocChangeTitle");
		variableToForm.put("AssocChangeStage","AssocChangeStage");
		variableToForm.put("AssocChangeStatus","AssocChangeStatus");
		variableToForm.put("Status","Disp_Statusid");
		variableToForm.put("Owner","Disp_Ownerid");
		variableToForm.put("Priority","Disp_Priorityid");
		variableToForm.put("ProjectType","Disp_Projecttypeid");
		variableToForm.put("ScheduleStart","Disp_Scheduledstarttime");
		variableToForm.put("ScheduleEnd","Disp_Scheduledendtime");
		variableToForm.put("ProjectEnd","Disp_Projectedend");
		variableToForm.put("ActualStart","Disp_Actualstarttime");
		variableToForm.put("ActualEnd","Disp_Actualendtime");
		variableToForm.put("EstimatedHours","Disp_Estimatedhours");
		variableToForm.put("ActualHours","Disp_Actualtaskhours");
		variableToForm.put("EstimatedCost","Disp_Estimatedcost");
		variableToForm.put("ActualCost","Disp_Tot_taskhours_cost");
		variableToForm.put("CreatedBy","Disp_Createdby");
		variableToForm.put("CreatedTime","Disp_Createdtime");
		variableToForm.put("Site","Disp_SiteID");
		variableToForm.put("ProjectLink","ProjectLink");
		variableToForm.put("Comment","RecentComment");
		// include the UDF details
		try {
			// Each key of the reverse map becomes a placeholder, and its nested map's "udf_name"
			// is passed to getDisp_UDFValue when that placeholder is used.
			Map udfMap = ServiceDeskUtil.getInstance().getUserDefinedFieldsAsRevMap("Project_Fields");
			Iterator iter = udfMap.keySet().iterator();
			while(iter.hasNext())
			{
				String colName = (String)iter.next();
				Map udfValMap = (Map)udfMap.get(colName);
				variableToForm.put(colName,new String[]{"getDisp_UDFValue",(String)udfValMap.get("udf_name")});
			}
		}
		catch (Exception ex) {
			// A failure here is only printed, so the static project entries are still returned and
			// only the UDF placeholders are lost.
			ex.printStackTrace();
		}
		return variableToForm;
	}
	
    private HashMap getSolutionVariableMap(){
		// Solution placeholders. Keys such as Public/Private and No_Of_Hits are matched literally
		// after $.
		HashMap variableToForm = new HashMap();
		variableToForm.put("SolutionId", "SolutionID");
		variableToForm.put("SolutionComments", "RecentComment");
		variableToForm.put("Comments_By", "CommentedBy");
		variableToForm.put("Commented_On", "Disp_CommentedTime");
		variableToForm.put("Created_By", "Disp_CreatedBy");
        variableToForm.put("CreatedTime", "disp_CreatedTime");
		variableToForm.put("LastUpdated_By", "Disp_LastModifiedBy");
		variableToForm.put("LastUpdatedTime","Disp_UpdatedTime");
		variableToForm.put("No_Of_Hits","ViewCount");
		variableToForm.put("Public/Private", "Disp_IsPublic");   
		variableToForm.put("SolutionLink","SolutionLink");
		variableToForm.put("SolutionStatus","Disp_ApprovalStatus");
		variableToForm.put("Title","Disp_Title");
		variableToForm.put("TopicName","Disp_Topic");
		variableToForm.put("EmailSignature","EmailSignature");
		variableToForm.put("Solution_Owner","SelectedSolutionOwnerName");
		variableToForm.put("Review_Date","disp_ReviewDate");
		variableToForm.put("Expiry_Date","disp_ExpiryDate");
		return variableToForm;
	}

	/**
	 * Function to check whether notification entry is enabled for the module.
	 * @return
	 */
	public Boolean isNotificationEntryEnabled(){
		// Returns false only for Project, MileStone and Task. Every other value, including a null
		// module, returns true.
		if(!"Project".equals(getModule()) && !"MileStone".equals(getModule()) && !"Task".equals(getModule())){
			return true;
		}
		return false;
	}

	/**
	 * Function to get the moduleID (example SolutionID).
	 * @param form
	 * @return
	 * @throws Exception
	 */
	public Long getModuleID(ActionForm form) throws Exception
	{
		HashMap notification_ModuleIDMap = new HashMap();
		// Only Solutions has an ID property, read as SolutionID from the given form and cast to
		// Long.
		notification_ModuleIDMap.put("Solutions","SolutionID");
		return (Long) SDFormUtil.getInstance().getFormMethodReturnValue((String)notification_ModuleIDMap.get(getModule()), form);
	}

	/**
	 * To retrive the table details of the notification tale to save the value.
	 * The mapping details are returned as array of string (Table-field in the notificaiton entry table - field value in the module table.)
	 * Example [Notify_Solution, SOLUTIONID, NOTIFICATIONID].
	 * @return
	 */
	public String[] getModule_NotificationTableDetails(){
		HashMap module_TableDetails = new HashMap();
		// The array is ordered as entry table, module ID column, notification ID column. Modules
		// other than Solutions get null.
		module_TableDetails.put("Solutions",new String[]{"Notify_Solution", "SOLUTIONID","NOTIFICATIONID"});
		return (String[]) module_TableDetails.get(getModule());
	}

	/**
	 * Per-send details, set by the caller and only stored and returned here.
	 */
	private Long recipientUserID = null;
	
	public void setRecipientUserID( Long recipientUserID )
	{
		this.recipientUserID = recipientUserID;
	}
	
	public Long getRecipientUserID()
	{
		return recipientUserID;
	}
	
	private String notificationMessageID = null;
	
	public void setNotificationMessageID( String notificationMessageID )
	{
		this.notificationMessageID = notificationMessageID;
	}
	
	public String getNotificationMessageID()
	{
		return notificationMessageID;
	}
	/**
	 * Stored by reference, so changes the caller makes to the list later are visible through the
	 * getter.
	 */
	private ArrayList recipientAddress = null;
	
	public void setRecipientAddress( ArrayList recipientAddress )
	{
		this.recipientAddress = recipientAddress;
	}
	
	public ArrayList getRecipientAddress()
	{
		return recipientAddress;
	}	
	
	private Long notificationID = null;
	
	public void setNotificationID(Long notificationID)
	{
		this.notificationID = notificationID;
	}
	
	public Long getNotificationID()
	{
		return notificationID;
	}
	/**
	 * Defaults to true unless a caller turns it off with the setter.
	 */
	private boolean isDuplicateAddressAllowed=true;
	
	public void setIsDuplicateAddressAllowed(boolean isDuplicateAddressAllowed)
	{
		this.isDuplicateAddressAllowed=isDuplicateAddressAllowed;
	}
	
	public boolean getIsDuplicateAddressAllowed()
	{
		return isDuplicateAddressAllowed;
	}	
}
