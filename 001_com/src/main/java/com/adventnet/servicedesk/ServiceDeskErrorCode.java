/*
 * Defines int error codes as compile-time constants grouped by numeric range. Every value is
 * distinct and positive, so none equals the -1 that ServiceDeskException holds before setErrorCode
 * is called. Because Java inlines these constants into callers, changing a value requires
 * recompiling every class that uses it, not just this one.
 */
package com.adventnet.servicedesk;

public class ServiceDeskErrorCode
{

	/**
	 * The 18001 block runs consecutively through 18023; a new code in this group would take 18024.
	 */
	public final static int ER_WORKENGINE_NOT_FOUND_FOR_MODULE = 18001;
	public final static int ER_SCHEDULING_PROBLEM = 18002;
	public final static int ER_PERSISTENCEREMOTE_FAILURE = 18003;
	public final static int ER_NAMING_LOOKUP_FAILED =18004;
	public final static int ER_ADD_TASK_FAILED = 18005;
	public final static int ER_UNSUPPORTED_OPERATION  = 18006;
	public final static int ER_NO_DATA_EXISTS  = 18007;
	public final static int ER_INVALID_ARGUMENT  = 18008;
	public final static int ER_FETCHING_DATA  = 18009;
	public final static int ER_OUTGOING_MAILSERVER_NAME  = 18010;
	public final static int ER_GETTING_FROM_ADDRESS  = 18011;
	public final static int ER_WRONGLY_FORMATTED_ADDRESS  = 18012;
	public final static int ER_MAIL_SENDING_FAILED  = 18013;
	public final static int ER_NO_ESCALATE_USER_DEFINED  = 18014;
	public final static int ER_FETCHING_NOTIFY_CONTENT  = 18015;
	public final static int ER_POPULATING_NOTIFICATION_TABLE  = 18016;
	public final static int ER_POPULATING_NOTIFY_WORKORDER_TABLE  = 18017;
	public final static int ER_POPULATING_NOTIFY_CONTRACT_TABLE  = 18018;
	public final static int ER_POPULATING_NOTIFY_PO_TABLE  = 18019;
	public final static int ER_GETTING_TO_ADDRESSES  = 18020;
	public final static int ER_LICENSE_WSCOUNT_VIOLATION  = 18021;
	public final static int ER_TOBE_DEL_TOPIC_CHOSEN  = 18022;
	public final static int ER_TOBE_DEL_SUB_TOPIC_CHOSEN  = 18023;
	/**
	 * The 20001–21010 block steps by 5 or 10 with gaps left between codes, and 21000 breaks that
	 * pattern.
	 */
	public final static int NO_ROBOIQ_PLUGIN_INSTANCE = 20001;
	public final static int NO_ROBO_TASK_EXIST = 20005;
	public final static int NO_ROBO_TECHNICIAN_EXIST = 20010;
	public final static int NO_LOGIN_NAME_TO_RESET_PASSWORD = 20020;
	public final static int DOMAIN_DOES_NOT_EXISTS = 20030;
	public final static int NO_USER_DOMAIN = 20035;
	public final static int AD_SERVER_NAME_IS_NULL = 20040;
	public final static int AD_LOGIN_NAME_IS_NULL = 20045;
	public final static int ROBOIQ_FAILED = 20060;
	public final static int NULL_PASSWORD_RETURNED = 20070;
	public final static int NO_TASK_DATA = 20080;
	public final static int TASK_ID_NULL = 20085;
	public final static int NO_SUCCESS_OPTIONS = 20090;
	public final static int NO_FAILURE_OPTIONS = 20095;
	public final static int ONSUCCESS_TASK_FAILED = 20110;
	public final static int ONFAILURE_TASK_FAILED = 20120;
	public final static int MANDATORY_CLOSE_FIELDS_VIOLATION = 20210;
	public final static int UNKNOWN_ERROR = 21000;
	public final static int DEPENDENCYMARKING_ERROR = 21010;
	/**
	 * 50001 is declared before 50000 and the later 50xxx entries are not in numeric order. Check
	 * the whole file for duplicates before picking a new value.
	 */
	public final static int STATUS_COMMENTS_MISSING = 50001;
	public final static int  INVALID_CHANGEID = 50000;
	public final static int  CHANGE_STAGE_CAN_NOT_DELETE  =50003;
	public final static int  CHANGE_STATUS_CAN_NOT_DELETE  =50004;	
	public final static int  CHANGE_STATUS_IN_USE =50005;	
	public final static int  CHANGE_STATUS_GENERAL_ERROR =50006;
	public final static int  CHANGE_ROLE_CAN_NOT_DELETE =50007;
	/**
	 * 50014 sits between 50007 and 50008 here, so declaration order is no guide to the next free
	 * number.
	 */
	public final static int  CHANGE_STATUS_INVALID_VALUE =50014;
	public final static int  CHANGE_ROLE_CAN_NOT_ASSIGN =50008;
	public final static int  CHANGE_VIEW_NOT_PERMITTED =50009;
	public final static int  CHANGE_EDIT_NOT_PERMITTED =50010;
	public final static int  CHANGE_PERMISSION_INVALID =50013;
	public final static int  CHANGE_ROLE_CAN_NOT_SAVE =50011;
	public final static int  CHANGE_MANDATORY_CHECK_FAILED =50012;
	//change negate
	public final static int  OPERATION_NEGATE = 80000;
	/**
	 * 80000 through 80003 are consecutive.
	 */
	public final static int  ADDITIONAL_SCRIPT_ARGUMENTS = 80001;
	public final static int  INVALID_DATA  = 80002;
	public final static int  LIFE_CYCLE_NEGATE = 80003;
	
	/**
	 * The 60000 block runs consecutively through 60013.
	 */
	public final static int APPR_APPROVAL_NOT_NOTIFIED=60000;
	public final static int APPR_APPROVAL_NOT_EXISTS=60001;
	public final static int APPR_INVALID_APPROVER=60002;
	public final static int APPR_APPROVAL_ACTIONTAKEN=60003;
	public final static int APPR_APPROVALLEVEL_ACTIONTAKEN=60004;
	public final static int APPR_ASSOCIATED_ENTITY_ACTIONTAKEN=60005;	
	public final static int APPR_PO_APPROVER_EXCEEDS_LIMIT=60006;
	public final static int APPR_POOWNER_CANNOT_BE_APPROVER=60007;
	public final static int APPR_PROWNER_CANNOT_BE_APPROVER=60008;
	public final static int APPR_ALREADY_PO_CREATED_FOR_PR=60009;
	public final static int APPR_TRASHEDREQUEST_APPROVAL=60010;
	public final static int APPR_CHANGE_AUTH_ERROR=60011;
	public final static int APPR_AUTH_INVALID_APPROVER=60012;
	public final static int APPR_CHANGE_APPROVAL_VIEW_NOT_PERMITTED = 60013;
	
	/**
	 * 50018 belongs numerically to the 50xxx block but is declared apart from it, after the 60xxx
	 * codes.
	 */
	public final static int CHANGE_WF_INVALID_VALUE =50018;
	
	/**
	 * These four-digit codes are the smallest values in the file and are not consecutive.
	 */
	public final static int UNAUTHORIZED =4002;
	public final static int INVALID_REQUESTID=4007;
	public final static int UPLOAD_FAILED=4018;
}
