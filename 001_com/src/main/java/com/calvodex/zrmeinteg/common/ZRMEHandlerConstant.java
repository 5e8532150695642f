/*
 * Holds the shared fixed values of the integration: operation codes, parameter key names, status
 * labels, error codes, log levels and file paths. All are public static fields, read directly with
 * no instance needed. Most are final compile-time constants. The path fields are built when the
 * class initialises, from the running JVM's File.separator, and three label fields are not final.
 */
package com.calvodex.zrmeinteg.common;

public class ZRMEHandlerConstant {

	/**
	 * The three operation codes are distinct boxed Long values 1, 2 and 3, so they compare by
	 * value with equals, as any Long object does.
	 */
	public static final Long OPERATION_ADD = 1L;
	public static final Long OPERATION_UPDATE = 2L;
	public static final Long OPERATION_DELETE = 3L;
	/**
	 * EVERYAT is EVERYHOUR followed by ATSYMBOL, that is "E:" plus "@", and EVERYHOUR is "E" plus
	 * COLON, so these stay consistent only if they are edited together.
	 */
	public static final String EVERYAT = "E:@";
	public static final String EVERYHOUR = "E:";
	public static final String AT = "At";
	public static final String REPEAT = "Repeat";
	public static final String EMAILID = "EmailID";
	public static final String ATKEY = "ATKey";
	public static final String FROMDATE = "FromDate";
	public static final String DAYTYPE = "DayType";
	public static final String DAYHOUR = "DayHour";
	public static final String URL = "URL";
	/**
	 * These three labels are static but not final, so an assignment at runtime changes the value
	 * every reader sees. Unlike the final String constants, they are not inlined into calling
	 * code.
	 */
	public static String report_server_product_name = "Zoho Analytics";
	public static String zr_email_label = "Zoho Email Id";
	public static String zr_atkey_label = "Auth Token key";
	public static final String ACCOUNTS_URL = "ACCOUNTSURL";
	public static final String ZROP = "ZROP";
	public static final String DAYTIME = "DayTime";
	public static final String EVERYDAY = "EveryDay";
	public static final String ATSYMBOL = "@";
	public static final String COLON = ":";
	public static final String QUERY = "Query";
	public static final String TPLT_EMAILID = "TPLT_EmailID";
	public static final String TPLT_DBKEY = "TPLT_DBKey";
	/**
	 * ConfigurationInterface.getZRDataBaseID passes DATABASEID to getZReportsConfigDetails as the
	 * parameter name under which the database id is stored.
	 */
	public static final String DATABASEID = "DBID";
	public static final String NONE = "None";
	public static final long NEGATIVEONE = -1L;
	public static final String APLUSVERSION = "APLUSVersion";
	public static final String APLUSCOMPACTVERSION = "APLUSCompactVersion";
	public static final String EMPTYSTRING = "";
	public static final String HOUR = "Hours";
	public static final String ZRSCHEDULETEMPLATENAME = "ZRScheduleDataUploaderTemplate";
	/**
	 * A SimpleDateFormat-style pattern with a 24-hour HH field and seconds but no zone, so a
	 * parsed value takes whatever time zone the formatter is given.
	 */
	public static final String STARTDATEFORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String RUNNING = "Running";
	public static final String SCHEDULED = "Scheduled";
	public static final String FAILED = "Failed";
	public static final String SUCCESS = "Success";
	public static final String TRUNCATEADD = "TRUNCATEADD";
	public static final String UPDATEADD = "UPDATEADD";
	public static final String NOT_SCHEDULED = "Not Scheduled";
	public static final int INSTANT_SYNC_FEATURE_LIMIT = 7;
	public static final String ZRSCHEDULEDATAUPLOADER = "ZRScheduleDataUploader";
	public static final String UPLOAD = "upload";
	public static final String STATUS = "status";
	public static final String ERRORCODE = "errorcode";
	public static final String ZRDATAUPLOADLOGREADERTEMPLATE = "ZRDataUploadLogReaderTemplate";
	public static final String EXITTIMEVALUE = "Minutes";
	public static final String EVERYMONTH = "EveryMonth";
	public static final String HUGEDATAMONTHLIMIT = "HugeDataMonthLimit";
	public static final String ZRCLEANUPSCHEDULETEMPLATE = "ZRCleanUpScheduleTemplate";
	public static final String USEPROXY = "USEPROXY";
	public static final String PROXYHOST = "PROXYHOST";
	public static final String PROXYPORT = "PROXYPORT";
	public static final String PROXYUSERNAME = "PROXYUSERNAME";
	public static final String PROXYPASSWORD = "PROXYPASSWORD";
	public static final String ME_SERVICEDESK_PLUS_ANALYTICS = "ME ServiceDesk Plus Analytics";
	public static final String ZOHO_SKIP_SYSTEMTABLE_CHECK = "ZOHO_SKIP_SYSTEMTABLE_CHECK";
	
	public static final String INITIAL_UPLOAD = "Initial";
	public static final String REGULAR_UPLOAD = "Regular";
	
	/**
	 * These two error codes are Strings and match only through equals, while DATABASE_FOUND_ERROR
	 * is an int compared with ==, so a code must be checked against a constant of the same kind.
	 */
	public static final String NETWORK_CONNECTION_ERROR = "100001";
	public static final String DB_SIZE_LIMIT_ERROR = "6001";
	public static final int DATABASE_FOUND_ERROR = 7103;
	
	public static final int SCHEDULE_TIME_OUT = 600;
	/**
	 * 4*24 is folded at compile time to 96, the count named in hours.
	 */
	public static final int REGULAR_SYC_FAILURE_HOURS = 4*24;
	public static final long LOG_READER_SYNC_INTERVAL = 1L;
	
	public static final String REPORTS_SUPPORT_MAILID = "ZOHO_SUPPORT_MAILID";
	public static final String ZOHO_REPORT_SUPPORT_MAILID = "helpdesk@vendorone.example";
	public static final String ME_REPORT_SUPPORT_MAILID = "helpdesk@vendortwo.example";
	
	public static final String ZRDATAUPLOADLOGREADER = "ZRDataUploadLogReader";
	public static final String ZOHO_IMPORT_TIMEZONE = "ZOHO_IMPORT_TIMEZONE";
	public static final String VALUES = "Values";
	public static final String CLEARLISTTIME = "ClearListTime";
	/**
	 * Each path constant starts with File.separator and has no drive or root, so it is a suffix to
	 * append to a base directory. On a Unix JVM this one is "/zreports/sync/conf/ZRMEModules.xml";
	 * on Windows it is the same with backslashes.
	 */
	public static final String ZRMEMODULES_XML_FILE_NAME = java.io.File.separator + "zreports"
		+ java.io.File.separator + "sync" + java.io.File.separator + "conf" + java.io.File.separator + "ZRMEModules.xml";
	public static final String ZOHO_CREATEDBYSERVICE = "CreatedByService";
	public static final String RECORDING_FW_STATUS = "RecordingFW_Status";
	public static final String REGULARSYNCRECORDS = "RegularSyncRecords";
	public static final String ZR_ERROR_LOG_ATKEY = "ZRLog_ATKey";
	public static final String ZR_ERROR_LOG_EMAILID = "errorlogs@corpmail.example";
	public static final String ZR_ERROR_LOG_DATABASE_NAME = "SDP Error Logs";
	public static final String ZR_ERROR_LOG_TABLE = "ErrorTable";

	/**
	 * ERROR and INFO are log types and UNKNOWNACTION is an action code.
	 * Utilities.populateSystemError passes ERROR (1) as the log type and UNKNOWNACTION (4) as the
	 * action to populateAuditLog.
	 */
	public static final int ERROR = 1;
	public static final int INFO = 2;
	public static final int UNKNOWNACTION = 4;
	public static final String ZROP_TPLT_EMAILID = "templateuser@corpmail.example";
	
	
	public static final String DATABASE_SQL_QUERIES_XML_PATH = java.io.File.separator + "zreports"+ java.io.File.separator + "uploadtool"
			+ java.io.File.separator + "conf"+ java.io.File.separator +"database_sql_queries.xml";
	
	public static final String UPLOAD_TOOL_COMMON_PARAMS_CONF_PATH = java.io.File.separator + "zreports"+ java.io.File.separator + "uploadtool"
			+ java.io.File.separator + "conf"+ java.io.File.separator + "common_params.conf";
	
	public static final String CONFIG_RECORDS_TABLES_XML = java.io.File.separator + "zreports"+ java.io.File.separator + "recorder"
			+ java.io.File.separator + "conf"+ java.io.File.separator +"ConfigRecordTables.xml";
	
	public static final String UPLOADTOOL_UPLOAD_STATUS_XML_PATH = java.io.File.separator + "zreports"+ java.io.File.separator + "uploadtool"
			+ java.io.File.separator + "uploadstatus"+ java.io.File.separator + "uploadstatus.xml";
		
	/**
	 * The Linux and Windows script paths differ only in the .sh or .bat extension.
	 */
	public static final String UPLOADTOOL_SCRIPT_FILE_PATH_LINUX = java.io.File.separator + "zreports"+ java.io.File.separator + "uploadtool"
			+ java.io.File.separator + "bin"+ java.io.File.separator + "UploadFromDB.sh";
	
	public static final String UPLOADTOOL_SCRIPT_FILE_PATH_WINDOWS = java.io.File.separator + "zreports"+ java.io.File.separator + "uploadtool"
			+ java.io.File.separator + "bin"+ java.io.File.separator + "UploadFromDB.bat";
	
	public static final String UPLOADTOOL_CONNECTION_PARAMS_PATH = java.io.File.separator + "zreports"+ java.io.File.separator + "uploadtool"
			+ java.io.File.separator + "conf"+ java.io.File.separator + "database_connection_params.conf";
	
	public static final String ZRMEMODULE_COPY_PATH =	java.io.File.separator + "zreports"
			+ java.io.File.separator + "reference"	+ java.io.File.separator + "ZRMEModulesCopy.xml";
	
	public static final String ZRMEMODULE_COPY_TEMP_PATH =	java.io.File.separator + "zreports"
			+ java.io.File.separator + "reference" + java.io.File.separator + "ZRMEModulesCopy_temp.xml";
	
	public static final String ZRME_NEWMODULES_PATH = java.io.File.separator + "zreports"
				+ java.io.File.separator + "newmodules";
	
	public static final String ZRME_MIGRATION_PATH = java.io.File.separator + "zreports"
			+ java.io.File.separator + "migration";
	
	/**
	 * This path is ZRME_NEWMODULES_PATH plus a separator and "processed", and
	 * ZRME_MIGRATION_PROCESSED_PATH extends ZRME_MIGRATION_PATH the same way, so changing a parent
	 * path means changing its child too.
	 */
	public static final String ZRME_NEWCHANGES_PROCESSED_PATH = java.io.File.separator + "zreports"
			+ java.io.File.separator + "newmodules" + java.io.File.separator + "processed";
	
	public static final String ZRME_MIGRATION_PROCESSED_PATH = java.io.File.separator + "zreports"
			+ java.io.File.separator + "migration" + java.io.File.separator + "processed";
	
	public static final String ZRME_POPULATE_ALL_MODULES ="AllModules";
}
