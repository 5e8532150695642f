/*
 * Defines string tags for field types. Plain value kinds such as DateTime or Integer have no
 * prefix. Other tags carry a prefix: 'ReferEntity_' for entities looked up by name, 'Entity_' for
 * whole entities, 'AllowedValues_' for allowed-value lists and 'ArrayOf_' for arrays. The class
 * has no state or methods, and tags compare as exact, case-sensitive strings, so constants sharing
 * a value are interchangeable.
 */
package com.calvodex.servicedesk.sdpapi.v2.framework;

public class SDPAPIFieldTypeConstants {
	
	/**
	 * Typed as Object although its value is a String. Equals against a String tag still matches,
	 * but it cannot label a case in a switch on String or be assigned to a String without a cast.
	 */
	public static final Object OBJECT="Object";

//	Default types
	public static final String SUB_SECTION="Sub_Section";
	/**
	 * Tags in this group have no prefix, so a startsWith test for 'ReferEntity_' or 'Entity_'
	 * never matches them.
	 */
	public static final String PERCENTAGE="Percentage";
	public static final String DATETIME="DateTime";
	public static final String DOUBLE="Double";
	public static final String STRING="String";
	public static final String RTA="RichTextArea";
	public static final String INTEGER="Integer";
	public static final String BOOLEAN="Boolean";
	public static final String STRING_ARRAY="String_Array";
	public static final String NUMERIC_ARRAY="Numeric_Array";
	public static final String UDF_FIELDS="UDF_Fields";
	public static final String SUB_ENTITY="Sub_Entity";
	public static final String UNIQUE="Unique";
	

//	Types for Refer Entity Name To ID
	public static final String STATUS="ReferEntity_Status";
	/**
	 * Most tags from here on start with 'ReferEntity_', but the block also holds 'Entity_' and
	 * 'AllowedValues_' tags, so the prefix does not mark where the block ends.
	 */
	public static final String PRIORITY="ReferEntity_Priority";
	/**
	 * Deprecated, yet the value stays equal to its string and still matches wherever that string
	 * is compared.
	 */
	@Deprecated
	public static final String SUPPORT_GROUP="ReferEntity_SupportGroup";
	public static final String USER="ReferEntity_User";
	public static final String TECHNICIAN="ReferEntity_Technician";
	public static final String TASKTYPE="ReferEntity_TaskType";
	public static final String TASK_MODULE="ReferEntity_TaskModule";
	public static final String TOPIC="ReferEntity_SolutionTopic";
	public static final String USER_GROUP="ReferEntity_UserGroup";
	public static final String SOLUTION_STATUS="ReferEntity_SolutionStatus";
	public static final String SOLUTION_OWNER="ReferEntity_SolutionOwner";
	public static final String SITE="ReferEntity_Site";
	public static final String SITE_GROUP="ReferEntity_Site_Group";
	public static final String SITE_GROUP_TECHNICIAN="ReferEntity_Site_Group_Technician";
	public static final String SITE_TECHNICIAN="ReferEntity_Site_Technician";
	public static final String CATEGORY="ReferEntity_Category";
	public static final String SUBCATEGORY="ReferEntity_Subcategory";
	public static final String ITEM="ReferEntity_Item";
	public static final String URGENCY="ReferEntity_Urgency";
	public static final String IMPACT="ReferEntity_Impact";
	public static final String DEPARTMENT="ReferEntity_Department";
	public static final String CHANGE_TYPE="ReferEntity_ChangeType";
	public static final String APPROVAL_STATUS="ReferEntity_ApprovalStatus";
	public static final String CHANGE_RISK="ReferEntity_ChangeRisk";
	/**
	 * Equal to CHANGE_REASON_FOR_CHANGE, so both names act as one key in any map.
	 * CHANGE_REASONFORCHANGE differs by its lowercase 'f' and is a separate key.
	 */
	public static final String CHANGE_REASON_FOR_CHNAGE="ReferEntity_ReasonForChange";
	public static final String CHANGE_STAGE="ReferEntity_ChangeStage";
	public static final String CHANGE_STATUS="ReferEntity_ChangeStatus";
	public static final String CHANGE_WORKFLOW="ReferEntity_ChangeWorkflow";
	public static final String CHANGE_TEMPLATE ="ReferEntity_ChangeTemplate";
	public static final String CHANGE_CLOSURECODE="ReferEntity_ChangeClosureCode";
	public static final String CHANGE_REASONFORCHANGE="ReferEntity_ReasonforChange";
	/**
	 * Same value as SERVICES_AFFECTED, so either name matches this tag.
	 */
	public static final String CHANGE_SERVICESAFFECTED=	"ReferEntity_ServicesAffected";
	/**
	 * REQUEST here is distinct from REQUEST_ENTITY, which holds the 'ReferEntity_' form of the
	 * same word.
	 */
	public static final String CHANGE= 	"Entity_Change";
	public static final String PROBLEM="Entity_Problem";
	public static final String REQUEST="Entity_Request";
	public static final String PROJECT="Entity_Project";
	public static final String MILESTONE="Entity_Milestone";
	public static final String TASK="Entity_Task";
    public static final String SOLUTION="Entity_Solution";
	public static final String ATTACHMENT="Entity_Attachment";
	public static final String ALL_REQUEST="Entity_ALL_Request";
    public static final String PROJECT_STATUS="ReferEntity_ProjectStatus";
	public static final String PROJECT_TYPE="ReferEntity_ProjectType";
	public static final String PROJECT_ROLE="ReferEntity_ProjecRole";
	public static final String PROJECT_TEMPLATE="ReferEntity_Project_Template";
	public static final String MILESTONE_TEMPLATE="ReferEntity_Milestone_Template";
	public static final String TASK_TEMPLATE="ReferEntity_Task_Template";
	public static final String REQUEST_TEMPLATE="ReferEntity_Request_Template";
	public static final String PROJECT_OWNER="ReferEntity_ProjectOwner";
	public static final String TIME="ReferEntity_Time";
	public static final String APP_DETAILS="ReferEntity_AppDetails";
	/**
	 * 'AllowedValues_' tags sit in this block next to the refer-entity tags.
	 */
	public static final String CUSTOM_FILTER="AllowedValues_CustomFilter";
    public static final String TECH_AVAILABILITY_STATUS="ReferEntity_techAvailabilityStatus";
	public static final String SOLUTION_REQUEST_ASSOCTYPE="AllowedValues_Solution_Request_Assoctype";
	public static final String CHAT="Entity_Chat";
	
	public static final String REQUEST_SLA="ReferEntity_Request_SLA";
	public static final String SERVICE_CATEGORY="ReferEntity_Service_Category";
	public static final String MODE="ReferEntity_Mode";
	public static final String LEVEL="ReferEntity_Level";
	
	public static final String ONHOLD_SCHEDULER="ReferEntity_Onhold_Scheduler";
	
	/**
	 * Whole-string comparison keeps 'ReferEntity_Request' apart from 'Entity_Request' and
	 * 'ReferEntity_Request_Template'.
	 */
	public static final String REQUEST_ENTITY="ReferEntity_Request";
	
	//Types for Array of Refer Entity Name To ID
    public static final String SUPPORT_GROUP_ARRAY="ArrayOf_SupportGroup";
    /**
     * The 'ArrayOf_' strings differ from SUPPORT_GROUP and USER_GROUP, so they never match those
     * tags.
     */
    public static final String USER_GROUP_ARRAY="ArrayOf_UserGroup";
    
    public static final String SERVICES_AFFECTED =  "ReferEntity_ServicesAffected";
    public static final String REQUEST_CLOSURE_CODE = "ReferEntity_RequestClosureCode";
    public static final String REQUEST_USER ="ReferEntity_RequestUser";
    public static final String ASSETS ="ReferEntity_Assets";
    /**
     * The value uses lowercase 'requesttype', and matching is case-sensitive, so
     * 'ReferEntity_RequestType' would not equal it.
     */
    public static final String REQUEST_TYPE = "ReferEntity_requesttype";
	
	public static final String EMAIL="Email";
	
	/**
	 * Typed as Object like OBJECT, with the same limits on switch cases and String assignment.
	 */
	public static final Object REQUEST_APPROVERS="ReferEntity_RequestApprovers";
	
	public static final String ORG_ROLES="ReferEntity_OrgRoles";
	public static final String COMPONENTTYPE="ReferEntity_ComponentType";
	public static final String QUESTION="ReferEntity_Question";
	public static final String QUESTIONTYPE="AllowedValues_Question_type";
	
	public static final String CHANGE_REASON_FOR_CHANGE="ReferEntity_ReasonForChange";
	public static final String CHANGE_SLA= "ReferEntity_ChangeSLA";
	public static final String CHANGE_ROLE = "ReferEntity_ChangeRole";
	
	/**
	 * A new tag needs a value unused by every constant above, or it becomes an alias of that
	 * constant.
	 */
	public static final String WORKLOG_TYPE = "ReferEntity_WorklogType";

}
