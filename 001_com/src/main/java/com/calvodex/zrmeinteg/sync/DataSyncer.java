/*
 * Syncs data from the local database to a remote reporting workspace. It rewrites the query XML
 * file, launches an external upload script and then hands off to a log-reader task that watches
 * the script's status file. startUploadData picks a full sync (first run, an explicit From_Date,
 * or pending migration or new-module XML files) or a regular sync. A regular sync either rebuilds
 * time-based queries or pushes only the keys recorded as added, modified or deleted. Deletions go
 * straight to the report client by primary key, while additions and updates go through the script.
 * Run state lives on the singleton and in the ZRDynamicValuesInfo table, and getInstance must run
 * before any static helper because it fills the static collaborators they use.
 */
package com.calvodex.zrmeinteg.sync;

import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.taskengine.Scheduler;
import com.adventnet.zoho.client.report.ReportClient;
import com.calvodex.framework.sqlbuilder.AQBManager;
import com.calvodex.framework.sqlbuilder.ColumnDetails;
import com.calvodex.framework.sqlbuilder.ModuleDetails;
import com.calvodex.framework.sqlbuilder.TableDetails;
import com.calvodex.zrmeinteg.common.IntegCommonUtil;
import com.calvodex.zrmeinteg.common.IntegrationException;
import com.calvodex.zrmeinteg.common.ReportClientWrapper;
import com.calvodex.zrmeinteg.common.ZRMEHandlerConstant;
import com.calvodex.zrmeinteg.config.ConfigurationInterface;
import com.calvodex.zrmeinteg.config.ZRConfigurator;
import com.calvodex.zrmeinteg.framework.ZRMEFrameWorkHandler;
import com.calvodex.zrmeinteg.modeler.DataModeler;
import com.calvodex.zrmeinteg.modeler.TableModeler;
import com.calvodex.zrmeinteg.recorder.DataRecorder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class DataSyncer
{
	/**
	 * Lazily created singleton; the static collaborators below are all assigned in the same
	 * getInstance call, so they stay null until that first call.
	 */
	private static DataSyncer dataSyncer = null;

	private static ZRMEFrameWorkHandler zrHandler = null;

	/**
	 * Number of log-reader checks for the current upload; invokeDataUploadTool resets it to 0
	 * before each script launch, and it is otherwise read and written only through
	 * getLogCheckerCount and setLogCheckerCount.
	 */
	private int zrLogCheckerCount = 0;

	/**
	 * Status shown to users: this class sets Running, Success or Failed, and getUploadStatus turns
	 * it into Scheduled or Not Scheduled when it is neither Running nor Failed.
	 */
	private String zrToolStatus = "Not Scheduled";

	private static ReportClientWrapper reportClientWrapper = null;

	private static Logger logger = null;

	/**
	 * The status file path and the map of records to clear after upload are kept in fields because
	 * the no-argument scheduleZRDataUploadLogReader cannot pass them to the log-reader task.
	 */
	private String logFile = null;

	private HashMap clearList = null;

	private static String serverDir = null;

	/**
	 * Written and read only through setReAttemptStatus and getReAttemptStatus; nothing in this
	 * class branches on it.
	 */
	private Boolean reAttemptStatus = Boolean.FALSE;

	private int logCheckerMinutes = 0;

	private static ReportClient reportClient = null;

	private static AQBManager aqb = null;

	private static ConfigurationInterface configInterface = null;

	private static ZRConfigurator zrConfigurator = null;

	private static IntegCommonUtil commonUtil = null;

	/**
	 * Initial or Regular, set by startUploadData before modeling starts so the kind of the running
	 * upload can be queried with getUploadType.
	 */
	private String uploadType = null;

	/**
	 * Count of syncs started today, paired with the day of month it belongs to;
	 * getZRInstantSyncCount zeroes the count when the day changes. Because the date starts at 0,
	 * which no real day of month (1 to 31) matches, the first read always resets.
	 */
	private int zrUploadingCount = 0;
	
	private int zrUploadingDate = 0;
	
	/**
	 * Cache key under which getZRDynamicValuesDO stores the loaded ZRDynamicValuesInfo rows.
	 */
	private static final String ZRDYNAMICVALUESINFO = "ZRDYNAMICVALUESINFO";
	
	/**
	 * Static, so the 96-hour failure mail in isRegualarSyncEnabled is sent once per outage; it is
	 * cleared again only when a later check finds a recent successful sync.
	 */
	private static boolean isNotificationSent = Boolean.FALSE;

	DataSyncer()
	{

	}


	/**
	 * Synchronized so one thread builds the singleton and its static collaborators. Static methods
	 * such as updateData and getTableURI use those statics and hit null references if called
	 * before this method has run once.
	 */
	public static synchronized DataSyncer getInstance() throws Exception
	{
		if (dataSyncer == null)
		{
			zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL();
			serverDir = zrHandler.getRootDir();
			logger = zrHandler.getZRLogger();
			commonUtil = IntegCommonUtil.getInstance();
			aqb = AQBManager.getInstance();
			configInterface = ConfigurationInterface.getInstance();
			reportClientWrapper = ReportClientWrapper.getInstance();
			zrConfigurator = ZRConfigurator.getInstance();
			dataSyncer = new DataSyncer();
		}
		return dataSyncer;
	}


	/**
	 * Queues the uploader task with fromDate as its From_Date option, the same key startUploadData
	 * checks to force a full sync from that time.
	 */
	void doInitialSync(long fromDate) throws Exception
	{
		scheduleZRDataPopulation(fromDate);
	}


	/**
	 * Queues the uploader task with no From_Date, then counts the run toward today's total read by
	 * isInstantSyncCountLimitReached.
	 */
	void scheduleRegularSync() throws Exception
	{
		scheduleZRDataPopulation(0);
		incrementSyncCount();
	}


	void saveScheduleUpload(String startDateStr, Long time_period, String timeUnit) throws Exception
	{
		zrHandler.resumeTask("ZRScheduleDataUploaderTemplate", startDateStr, time_period, timeUnit);
	}


	void stopScheduleUpload() throws Exception
	{
		zrHandler.suspendTask("ZRScheduleDataUploaderTemplate");
	}


	int getLogCheckerCount()
	{
		return zrLogCheckerCount;
	}


	void setLogCheckerCount(int count)
	{
		zrLogCheckerCount = count;
	}


	/**
	 * Resumes the uploader task with null start time, period and unit, unlike saveScheduleUpload,
	 * which supplies all three.
	 */
	void reIinitiateSyncSchedule() throws Exception
	{
		zrHandler.resumeTask("ZRScheduleDataUploaderTemplate", null, null, null);
	}


	void enableDefaultZRScheduleDataUpload() throws Exception
	{
		// Period is 1 hour when isZROP is true and 12 hours otherwise; the matching E:1 or E:12
		// value is stored under UserScheduleUploadInfo/EveryDay alongside the task change.
		Long time_period = 12l;
		if (configInterface.isZROP())
		{
			time_period = 1l;
			zrConfigurator.updateZReportsConfigurationDetails("UserScheduleUploadInfo", "EveryDay", "E:1");
		}
		else
		{
			zrConfigurator.updateZReportsConfigurationDetails("UserScheduleUploadInfo", "EveryDay", "E:12");
		}
		// Start time is the current sync timestamp formatted as yyyy-MM-dd HH:mm:ss, so the first
		// run is due immediately and later ones follow the period.
		GregorianCalendar cal = new GregorianCalendar(commonUtil.getZRTimeStamp());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String startDateStr = sdf.format(cal.getTime());
		String timeUnit = "Hours";
		zrHandler.resumeTask("ZRScheduleDataUploaderTemplate", startDateStr, time_period, timeUnit);
	}


	/**
	 * Entry point for each upload run. It marks the tool Running, prepares the workspace on first
	 * integration, applies pending module changes, and then decides between a full sync through
	 * invokeSync and a regular sync. The regular sync is either recording-based or time-based.
	 * Status leaves Running only through later success or failure handling, not in this method.
	 */
	void startUploadData(HashMap options) throws Exception
	{
		this.setZRToolRunningStatus("Running");
		TableModeler tableModeler = TableModeler.getInstance();
		long fromDate = 0;
		// First run against a workspace: copy the template database, record its id, enable the
		// default schedule and reset the modules' modified time. If copyDatabase returns null,
		// none of these steps happen.
		if (!zrConfigurator.getZRIntegrationStatus())
		{
			HashMap zrConfigData = configInterface.getConfiguredValues();
			zrConfigurator.removeConfiguration(zrConfigData, "ME ServiceDesk Plus Analytics");
			String dbID = tableModeler.copyDatabase(zrConfigData);
			if (dbID != null)
			{
				zrConfigurator.updateCopyDBIDInConfiguration(dbID);
				enableDefaultZRScheduleDataUpload();
				configInterface.updateTimeZoneCodeInUploadTool();
				tableModeler.resetZRModulesXMLLastModifiedTime(0l);
			}

		}
		if (!this.isInitialModelingDone())
		{
			// Additional fields for all modules are populated only while initial modeling is not
			// yet done.
			zrHandler.populateModuleAdditionalFields("AllModules");
		}
		if (zrConfigurator.getZRIntegrationStatus())
		{
			// Checks the API call budget, then writes the workspace name into every Query's dbname
			// attribute before any query text is rebuilt.
			TableModeler.getInstance().checkApiCallsCount();
			this.updateDatabaseNameInQueryFile(configInterface.getZRDatabaseName());
		}

		// Processes pending migration and new-module XML files; any module they return means the
		// remote tables changed, and that forces a full sync below.
		List modifiedList = this.handlingUpdate();
		boolean isFullSync = false;
		
		// Full sync when initial modeling is not done, a From_Date option was given, or
		// handlingUpdate returned modules. handlingUpdate never returns null, so only a non-empty
		// list counts.
		if (  !this.isInitialModelingDone() || ((options != null && options.get("From_Date") != null)  || ( modifiedList != null && modifiedList.size() != 0)))
		{
			isFullSync = true;
			this.setUploadType("Initial");
			if (options != null && options.get("From_Date") != null) 
			{
				fromDate = (Long) options.get("From_Date");
			}
			// An explicit From_Date alone leaves the modules' modified time and the
			// initial-modeling flag untouched; only a first run or module changes reset them.
			if (!this.isInitialModelingDone() || (modifiedList != null && modifiedList.size() != 0))
			{
				tableModeler.resetZRModulesXMLLastModifiedTime(0l);
				String retentionPolicyMonth = zrConfigurator.getConfiguredRetentionPolicyMonth();
				// Retention example: with retention "6", fromDate becomes the current sync
				// timestamp minus six months and then seven more days. Without retention, the
				// configured FromDate string is parsed as milliseconds, and a From_Date option
				// skips both branches.
				if (fromDate == 0 && retentionPolicyMonth != null)
				{
					int retentionpolicyMonth = Integer.parseInt(retentionPolicyMonth);
					GregorianCalendar cal = new GregorianCalendar(commonUtil.getZRTimeStamp());
					// Subtracts retention months before the seven-day buffer, so month-length
					// rounding by the calendar happens first.
					cal.add(Calendar.MONTH, -retentionpolicyMonth);           
					cal.add(Calendar.DATE, -7);                                          // buffer time
					fromDate = cal.getTimeInMillis();
				}
				else if (fromDate == 0)
				{
					fromDate = Long.parseLong(ConfigurationInterface.getConfigDetails("FromDate"));
				}
				zrConfigurator.updateInitialModeling("true");
			}
			tableModeler.startModeling(isFullSync);
			this.invokeSync(fromDate, isFullSync);
		}
		else
		{
			this.setUploadType("Regular");
			tableModeler.startModeling(isFullSync);
			// Recording-based mode sends only the keys logged in PendingUploadRecords; otherwise
			// queries are rebuilt from the last execution time of the uploader task.
			if (ZRConfigurator.getInstance().isRecordingBasedRegularSync())
			{
				this.modifiedDataPopulation();
			}
			else
			{
				long lastStartedTime = zrHandler.getLastExecutionTimeOfTask("ZRScheduleDataUploader");
				
				this.invokeSync(lastStartedTime, isFullSync);
			}
			// Only the regular path refreshes the recorder's modified config records; a full sync
			// skips this call.
			DataRecorder.getInstance().updateModifiedConfigRecords();
		}
	}


	/**
	 * Migration modules come first, then new-module tables, so the returned list keeps that order;
	 * the result is never null.
	 */
	List handlingUpdate() throws Exception
	{
		List moduleList = new ArrayList();
		TableModeler.getInstance();
		List migList = handleMigrationXML();
		if (migList != null)
		{
			moduleList.addAll(migList);
		}
		List newModleList = handleNewModules();
		if (newModleList != null)
		{
			moduleList.addAll(newModleList);
		}
		return moduleList;
	}


	/**
	 * Copies tables for each new-module XML file, oldest first, then merges the file into the
	 * working XML and moves it to the processed directory. Returns the accumulated app-table list,
	 * or null when an IntegrationException stops processing.
	 */
	List handleNewModules() throws Exception
	{
		TableModeler tableModeler = TableModeler.getInstance();
		List newModuleList = new ArrayList();
		Boolean isCompatableBuild = Boolean.TRUE;
		File sourceDirectory = new File(serverDir + ZRMEHandlerConstant.ZRME_NEWMODULES_PATH);
		File[] files = sourceDirectory.listFiles();
		if (files != null && files.length != 0)
		{
			// Ascending lastModified order, so older files are applied before newer ones.
			Arrays.sort(files, new Comparator()
			{
				public int compare(Object o1, Object o2)
				{
					return new Long(((File) o1).lastModified()).compareTo(new Long(((File) o2).lastModified()));
				}
			});
			String aplusVersion = null;
			// In ZROP mode the files are applied only when the server reports a version that
			// differs from the stored APLUSVersion. Otherwise they stay in the directory and an
			// empty list is returned.
			if (configInterface.isZROP())
			{
				isCompatableBuild = Boolean.FALSE;
			    String url = ZRConfigurator.getInstance().getServerURL();
			    aplusVersion = ZRConfigurator.getInstance().getAplusVersion(url);
				String oldAPlusVersion = ConfigurationInterface.getConfigDetails("APLUSVersion");
				if ( aplusVersion != null && (oldAPlusVersion == null || !oldAPlusVersion.equalsIgnoreCase(aplusVersion)))
				{
					isCompatableBuild = Boolean.TRUE;
				}
			}
			if (isCompatableBuild)
			{
				for (int f = 0; f < files.length; f++)
				{
					String fileName = files[f].getName();
					if (fileName.contains(".xml"))
					{
						
						// Release tag is the name up to the first dot; for example R9100.xml gives
						// R9100.
						String releaseTag = fileName.substring(0, fileName.indexOf("."));
						String newModuleFilePath = (serverDir + ZRMEHandlerConstant.ZRME_NEWMODULES_PATH) + File.separator + fileName; // NO I18N   
						HashMap<String, List> toBeCopied = aqb.getModuleList(newModuleFilePath);
						// The list accumulates across files, so each copyTableWithViews call
						// receives this file's app tables plus those of every earlier file.
						newModuleList.addAll(toBeCopied.get("AppTables"));
						try
						{
							tableModeler.copyTableWithViews(newModuleList, releaseTag, false);
							if (toBeCopied.get("NonAppTables") != null && toBeCopied.get("NonAppTables").size() != 0)
							{
								tableModeler.copyTableWithViews(toBeCopied.get("NonAppTables"), releaseTag, true);
							}
						}
						catch (IntegrationException integEx)
						{
							// Returning null here skips the remaining files and the version
							// update. The current file is neither merged nor moved, so it is found
							// again on the next run.
							logger.log(Level.INFO, "Inside Data Syncer :::::" + integEx.getErrorMessage());
							return null;
						}
						catch (Exception e)
						{
							// Any other failure aborts the whole upload run; the cause appears
							// only in this log entry, not in the thrown exception.
							String message = "Exception in coping new modules new modules tables in Advanced analytics plus";
							logger.log(Level.INFO, message, e);
							throw new Exception(message);
						}
						// The file is merged and moved only after its tables were copied, which is
						// what keeps a failed file in place.
						tableModeler.writeNewXMLIntoWorkingXML(newModuleFilePath);
						String processedFilePath = serverDir + File.separator + ZRMEHandlerConstant.ZRME_NEWCHANGES_PROCESSED_PATH;
						commonUtil.moveConfigFiles(newModuleFilePath, processedFilePath);
						
					}
				}
				// The stored version is updated only after the loop finished every file without
				// returning early.
				if (configInterface.isZROP() && aplusVersion != null )
				{
					ZRConfigurator.getInstance().updateZReportsConfigurationDetails("ZROPInfo","APLUSVersion",aplusVersion);
				}
			}
		}
		return newModuleList;
	}


	/**
	 * Scans the migration directory oldest first, like handleNewModules, but copies no tables
	 * here. Each XML file's AppTables are collected, the file is merged into the working XML and
	 * then moved to the processed directory.
	 */
	List handleMigrationXML() throws Exception
	{
		TableModeler tableModeler = TableModeler.getInstance();
		List moduleList = new ArrayList();
		File sourceDirectory = new File(serverDir + ZRMEHandlerConstant.ZRME_MIGRATION_PATH);
		File[] files = sourceDirectory.listFiles();
		if (files != null && files.length != 0)
		{
			Arrays.sort(files, new Comparator()
			{
				public int compare(Object o1, Object o2)
				{
					return new Long(((File) o1).lastModified()).compareTo(new Long(((File) o2).lastModified()));
				}
			});
			for (int f = 0; f < files.length; f++)
			{
				String fileName = files[f].getName();
				if (fileName.contains(".xml"))
				{
					ReportClientWrapper.getInstance().getReportClient();
					String migrationFile = (serverDir + ZRMEHandlerConstant.ZRME_MIGRATION_PATH) + File.separator + fileName;
					moduleList.addAll((Collection) aqb.getModuleList(migrationFile).get("AppTables"));
					tableModeler.writeNewXMLIntoWorkingXML(migrationFile);
					String processedFilePath = serverDir + File.separator + ZRMEHandlerConstant.ZRME_MIGRATION_PROCESSED_PATH;
					commonUtil.moveConfigFiles(migrationFile, processedFilePath);
				}
			}
		}
		return moduleList;
	}


	/**
	 * Rewrites every query for the given start time, then either wipes both pending-records tables
	 * (a full sync, or fromDate 0) or pushes recorded deletions. It finally launches the upload
	 * script with no clear list.
	 */
	void invokeSync(long fromDate, boolean isInitialSync) throws Exception
	{			
		this.modifyDataPopulationQuery(fromDate, isInitialSync);
		if(isInitialSync || fromDate == 0)
		{
			removeAllPendingUploadRecords();	
		}
		else	
		{
			syncRegularDataUpdatedTimeBased();
		}
		this.invokeDataUploadTool(null);
	}


	/**
	 * Static helper that needs getInstance to have run first; it checks the API call budget before
	 * the remote update.
	 */
	public static void updateData(String tableURI, HashMap columnValues, String criteria, HashMap config) throws Exception
	{
		ReportClient reportClient = reportClientWrapper.getReportClient();
		TableModeler.getInstance().checkApiCallsCount();
		reportClient.updateData(tableURI, columnValues, criteria, config);
	}


	/**
	 * Builds the table URI from the root user's email, the configured workspace name and the
	 * module name, checking the API budget before the remote lookup.
	 */
	public static String getTableURI(String moduleName) throws Exception
	{
		configInterface.getConfiguredValues();
		String rootEmailID = getRootUserEmailID();
		TableModeler.getInstance().checkApiCallsCount();
		String dataBaseName = configInterface.getZRDatabaseName();
		ReportClient reportClient = reportClientWrapper.getReportClient();
		String tableURI = reportClient.getURI(rootEmailID, dataBaseName, moduleName);
		return tableURI;
	}


	/**
	 * Deletion half of a time-based regular sync. For each integration module it fetches up to
	 * recordsRange recorded deletes, removes those keys remotely, and then clears exactly those
	 * PendingUploadRecords rows.
	 */
	void syncRegularDataUpdatedTimeBased() throws Exception
	{
		HashMap configData = configInterface.getConfiguredValues();
		// Batch size is 10000 per module unless RegularSyncRecords holds a non-empty value; a
		// non-numeric value throws NumberFormatException.
		int recordsRange = 10000;
		if (configData.get("RegularSyncRecords") != null && !"".equalsIgnoreCase((String) configData.get("RegularSyncRecords")))
		{
			recordsRange = Integer.parseInt((String) configData.get("RegularSyncRecords"));
		}

		logger.log(Level.FINE, "Inside modifiedDataPopulation......");

		HashMap deletedRecords = new HashMap();
		HashMap clearDeletedList = new HashMap();
		HashMap modules = DataModeler.getIntegModules();
		Set s = modules.entrySet();
		Iterator i = s.iterator();
		while (i.hasNext())
		{
			Map.Entry map = (Map.Entry) i.next();
			String moduleName = (String) map.getKey();
			long moduleid = (Long) map.getValue();
			HashMap deletedList = getDeletedList(moduleid, recordsRange);
			Vector deleteValues = (Vector) deletedList.get("Values");
			// Modules with no recorded deletes are left out of both maps, so clearProcessedRecords
			// sees only modules that were sent.
			if (deleteValues.size() != 0)
			{
				deletedRecords.put(moduleName, deleteValues);
				clearDeletedList.put(moduleName, deletedList);
			}
		}
		// Local rows are cleared only after invokeDeleteOperation returns; if it throws, they stay
		// pending for the next run.
		if (deletedRecords.size() != 0)
		{
			invokeDeleteOperation(deletedRecords, configData);
			clearProcessedRecords(clearDeletedList);
		}
	}


	/**
	 * Recording-based regular sync. For each module it gathers added and modified keys from
	 * DataRecorder and deleted keys from PendingUploadRecords, each capped at recordsRange per
	 * module.
	 */
	void modifiedDataPopulation() throws Exception
	{
		HashMap configData = configInterface.getConfiguredValues();

		int recordsRange = 10000;
		if (configData.get("RegularSyncRecords") != null && !"".equalsIgnoreCase((String) configData.get("RegularSyncRecords")))
		{
			recordsRange = Integer.parseInt((String) configData.get("RegularSyncRecords"));
		}

		logger.log(Level.FINE, "Inside modifiedDataPopulation......");

		HashMap modifiedRecords = new HashMap();
		HashMap deletedRecords = new HashMap();
		HashMap clearAddedList = new HashMap();
		HashMap clearModifiedList = new HashMap();
		HashMap clearDeletedList = new HashMap();
		HashMap modules = DataModeler.getIntegModules();
		Set s = modules.entrySet();
		Iterator i = s.iterator();
		while (i.hasNext())
		{
			Map.Entry map = (Map.Entry) i.next();
			String moduleName = (String) map.getKey();
			long moduleid = (Long) map.getValue();
			HashMap modifiedList = DataRecorder.getInstance().getAddedAndModifiedRecords(moduleid, recordsRange);
			Vector modifiedValues = (Vector) modifiedList.get("Values");
			if (modifiedValues.size() != 0)
			{
				modifiedRecords.put(moduleName, modifiedValues);
				clearModifiedList.put(moduleName, modifiedList);
			}
			HashMap deletedList = getDeletedList(moduleid, recordsRange);
			Vector deleteValues = (Vector) deletedList.get("Values");
			if (deleteValues.size() != 0)
			{
				deletedRecords.put(moduleName, deleteValues);
				clearDeletedList.put(moduleName, deletedList);
			}
		}
		// Deletes are pushed and cleared first. The added and modified clear list travels with the
		// upload to the log reader instead of being cleared here.
		if (deletedRecords.size() != 0)
		{
			invokeDeleteOperation(deletedRecords, configData);
			clearProcessedRecords(clearDeletedList);
		}
		if (modifiedRecords.size() != 0)
		{
			// With changes, each query is rewritten as an UPDATEADD select of just the recorded
			// keys before the script runs.
			updateModifiedDataPopulationQuery(modifiedRecords);
			invokeDataUploadTool(clearModifiedList);
		}
		else
		{
			// With nothing to upload, the run counts as successful at once: the schedule is
			// resumed if suspended, the last success time is set to now, and both the in-memory
			// and stored status become Success.
			if (!zrHandler.isScheduleEnabled("ZRScheduleDataUploaderTemplate"))
			{
				reIinitiateSyncSchedule();
			}
			updateZReportsDynamicValueDetails("LastSuccessfullySync", "Time", commonUtil.getCurrentTime());
			this.setZRToolRunningStatus("Success");
			updateSyncStatus("Success");
		}
	}


	/**
	 * Launches the upload script and confirms it started by watching its output. It then schedules
	 * the log reader with the status file and clearList, which may be null. Every failure reaches
	 * the caller as an exception.
	 */
	void invokeDataUploadTool(HashMap clearList) throws Exception
	{
		try
		{
			logger.log(Level.INFO, "SDP - Advanced Analytics :::::: Inside invokeDataUploadTool");
			String logFile = null;
			String uploadTool = null;
			HashMap configData = configInterface.getConfiguredValues();
			String rootUserEmailID = this.getRootUserEmailID();
			logger.log(Level.INFO, "SDP - Advanced Analytics :::::: Email ID :" + rootUserEmailID);
			String rootUserATKey = (String) configData.get("ATKey");
			// The status file path matches the logfile attribute written into the query file, so
			// deleting it first keeps the log reader from seeing a previous run's result.
			logFile = serverDir + ZRMEHandlerConstant.UPLOADTOOL_UPLOAD_STATUS_XML_PATH;
			uploadTool = serverDir + ZRMEHandlerConstant.UPLOADTOOL_SCRIPT_FILE_PATH_LINUX;
			if (System.getProperty("os.name").indexOf("Windows") != -1)
			{
				uploadTool = serverDir + ZRMEHandlerConstant.UPLOADTOOL_SCRIPT_FILE_PATH_WINDOWS;
			}
			logger.log(Level.INFO, "SDP - Advanced Analytics :::::: upload tool path :" + uploadTool);
			File lFile = new File(logFile);
			// Continues when no status file exists or it was deleted; a file that cannot be
			// deleted aborts the run.
			if (!lFile.exists() || lFile.delete())
			{
				File f = new File(uploadTool);
				if (f.exists())
				{
					// Reset so the log reader's check count starts from zero for this launch.
					setLogCheckerCount(0);
					Process p = null;
					if (System.getProperty("os.name").indexOf("Windows") != -1)
					{
						logger.log(Level.INFO, "SDP - Advanced Analytics :::::: windows os  UploadFromDB.bat");
						// On Windows the script runs through cmd.exe as one command string;
						// elsewhere an argument array is passed straight to exec.
						String cmd = "cmd.exe /c "+ uploadTool +" "+rootUserEmailID+" -A "+rootUserATKey;
						p = Runtime.getRuntime().exec(cmd);
						logger.log(Level.INFO, "SDP - Advanced Analytics :::::: UploadFromDB.bat executed , process id : " + p);
					}
					else
					{
						logger.log(Level.INFO, "SDP - Advanced Analytics :::::: windows os  UploadFromDB.sh");
						String[] cmd = {uploadTool, rootUserEmailID, "-A", rootUserATKey};
						p = Runtime.getRuntime().exec(cmd);
						logger.log(Level.INFO, "SDP - Advanced Analytics :::::: UploadFromDB.sh executed , process id : " + p);
					}
					String line = null;
					BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
					boolean isToolInvoked = Boolean.FALSE;
					try
					{
						// Reads standard output only until the script logs its first query. If the
						// stream ends before that line appears, the launch counts as failed.
						while ((line = reader.readLine()) != null)
						{
							logger.log(Level.INFO, "SDP - Advanced Analytics ::::::  command prompt line : " + line);
							if (line.contains("Executing query #1"))
							{
								isToolInvoked = Boolean.TRUE;
								break;
							}
						}
					}
					finally
					{
						// The streams are closed in every case, including when reading throws.
						reader.close();
						p.getErrorStream().close();
						p.getOutputStream().close();
					}
					if (isToolInvoked)
					{
						logger.log(Level.INFO, "SDP - Advanced Analytics :::::: Before scheduing the scheduleZRDataUploadLogReader");
						// On success the log reader takes over; this method returns without
						// waiting for the upload to finish.
						scheduleZRDataUploadLogReader(logFile, clearList);
						logger.log(Level.INFO, "SDP - Advanced Analytics :::::: scheduleZRDataUploadLogReader scheduled");
					}
					else
					{
						logger.log(Level.INFO, "SDP - Advanced Analytics :::::: Invoked upload tool is failed due to some script error or database connection or advanced analytics  is not responded");
						throw new Exception("Tool is not invoked");
					}
				}
				else
				{
					throw new Exception("UploadFromDB.sh / UploadFromDB.bat file not found [" + f.getName() + "]");
				}
			}
			else
			{
				throw new Exception("Unable to delete the uploadstatus.xml, the location of the log file is " + lFile.getName() + "]");
			}
		}
		catch (IntegrationException ie)
		{
			logger.log(Level.INFO, ie.getErrorMessage(), ie);
			// Codes 6001 and 6002 are rethrown as new exceptions with the same code. Other
			// IntegrationException codes are rethrown as they are.
			if (ie.getErrorCode() == 6001)
			{
				IntegrationException ie2 = new IntegrationException(6001);
				throw ie2;
			}
			else if (ie.getErrorCode() == 6002)
			{
				IntegrationException ie2 = new IntegrationException(6002);
				throw ie2;
			}
			else
			{
				throw ie;
			}
		}
		catch (Exception e)
		{
			// Any other failure, including the ones thrown above, is logged and rethrown as a
			// plain Exception carrying only the message, so callers cannot tell the cases apart by
			// type.
			logger.log(Level.INFO, "Exception in invoking the zoho reports upload tool", e);
			throw new Exception(e.getMessage());
		}
	}


	/**
	 * Takes a map from module name to a map with Values (the key list) and ClearListTime, as built
	 * by getDeletedList, and deletes the matching PendingUploadRecords rows. A module name missing
	 * from getIntegModules makes the unboxing throw NullPointerException.
	 */
	void clearProcessedRecords(HashMap toBeClearedValues) throws Exception
	{
		if (toBeClearedValues != null && toBeClearedValues.size() != 0)
		{
			Set s = toBeClearedValues.entrySet();
			Iterator i = s.iterator();
			while (i.hasNext())
			{
				Map.Entry map = (Map.Entry) i.next();
				String moduleName = (String) map.getKey();
				long moduleid = (Long) DataModeler.getIntegModules().get(moduleName);
				HashMap deletedValues = (HashMap) map.getValue();
				Vector deletedList = (Vector) deletedValues.get("Values");
				long clearListTime = (Long) deletedValues.get("ClearListTime");
				if (deletedList.size() != 0)
				{
					Criteria criteria = new Criteria(Column.getColumn("PendingUploadRecords", "PKCOLUMNVALUE"), deletedList.toArray(), QueryConstants.IN);
					criteria = criteria.and(new Criteria(Column.getColumn("PendingUploadRecords", "MODULEID"), moduleid, QueryConstants.EQUAL));
					// The OPERATIONTIME <= ClearListTime bound keeps rows recorded after the batch
					// was read; for example, a key deleted again later stays pending for the next
					// run.
					criteria = criteria.and(new Criteria(Column.getColumn("PendingUploadRecords", "OPERATIONTIME"), clearListTime, QueryConstants.LESS_EQUAL));
					zrHandler.deleteData(criteria);
				}
			}
		}
	}


	/**
	 * For each module that has AQB details and is enabled, deletes the given primary keys from the
	 * module's remote table and from each sub-module table returned by getZRMEModuleAndSubModules.
	 * Other modules are skipped without error.
	 */
	void invokeDeleteOperation(HashMap deletedRecords, HashMap zrConfigData) throws Exception
	{
		Set s = deletedRecords.entrySet();
		Iterator i = s.iterator();

		while (i.hasNext())
		{
			Map.Entry map = (Map.Entry) i.next();
			String moduleName = map.getKey().toString();
			Vector deletedList = (Vector) map.getValue();
			ModuleDetails module = aqb.getModuleDetails(moduleName);
			if(module != null && DataModeler.isModuleEnabled(moduleName))
			{				
				Map<String, TableDetails> tableDetails = module.tableDetails;
				TableDefinition basetTableObj = MetaDataUtil.getTableDefinitionByName(module.baseTable);
				// First primary-key column of the base table; its alias among the AQB columns is
				// used as the remote column name. If no column name matches, pkID keeps the alias
				// of the last column visited.
				String pkColumnName = (String) basetTableObj.getPrimaryKey().getColumnList().get(0);
				String pkID = null;
				Iterator itr = tableDetails.get(module.baseTable).columns.values().iterator();
				while (itr.hasNext())
				{
	
					ColumnDetails colObj = (ColumnDetails) itr.next();
					String columnName = colObj.name;
					pkID = colObj.alias;
					if(columnName.equalsIgnoreCase(pkColumnName))
					{
						break;
					}				
				}
	
				String pk = null;
				// An empty list leaves "(0)". For example, keys [101, 102] print as "[101, 102]"
				// and become "(101, 102)", so with alias Request ID the criteria reads "Request
				// ID" in (101, 102).
				pk = "(0)";
				ReportClient reportClient = reportClientWrapper.getReportClient();
				HashMap config = new HashMap();
				config.put("ZOHO_SKIP_SYSTEMTABLE_CHECK", "true");
	
				if (deletedList.size() != 0)
				{
					pk = deletedList.toString();
					pk = pk.replace("[", "");
					pk = pk.replace("]", "");
					pk = "(" + pk + ")";
				}
	
				String criteria = new StringBuilder().append("\"").append(pkID).append("\"").append(" in ").append(pk).toString();
	
				List moduleSubmodules = TableModeler.getInstance().getZRMEModuleAndSubModules(moduleName, pkID);
				String emailID = this.getRootUserEmailID();
				TableModeler.getInstance().checkApiCallsCount();
				String tableuri = reportClient.getURI(emailID, configInterface.getZRDatabaseName(), moduleName);
				reportClient.deleteData(tableuri, criteria, config);
	
				// Sub-module tables get the same criteria, so each needs a column named by the
				// base table's key alias.
				for (int j = 0; j < moduleSubmodules.size(); j++)
				{
					String subModule = (String) moduleSubmodules.get(j);
					TableModeler.getInstance().checkApiCallsCount();
					tableuri = reportClient.getURI(emailID, configInterface.getZRDatabaseName(), subModule);
					reportClient.deleteData(tableuri, criteria, config);
				}
			}
		}
	}


	/**
	 * Reads recorded delete operations for one module, oldest OPERATIONTIME first, limited by
	 * Range(0, range). Returns Values, the PKCOLUMNVALUE list (possibly empty, never null), and
	 * ClearListTime.
	 */
	HashMap getDeletedList(long moduleid, int range) throws Exception
	{
		Vector modules = new Vector();
		HashMap moduleValues = new HashMap();
		SelectQuery sq = new SelectQueryImpl(new Table("PendingUploadRecords"));
		sq.setRange(new Range(0, range));
		SortColumn sortCol = new SortColumn(Column.getColumn("PendingUploadRecords", "OPERATIONTIME"), true);
		sq.addSortColumn(sortCol);
		sq.addSelectColumn(new Column("PendingUploadRecords", "*"));
		Criteria criteria = new Criteria(Column.getColumn("PendingUploadRecords", "OPERATIONID"), ZRMEHandlerConstant.OPERATION_DELETE, QueryConstants.EQUAL);
		criteria = criteria.and(new Criteria(Column.getColumn("PendingUploadRecords", "MODULEID"), moduleid, QueryConstants.EQUAL));
		sq.setCriteria(criteria);
		DataObject daob = zrHandler.getDataObject(sq);
		Iterator md = daob.getRows("PendingUploadRecords");
		long clearListTime = 0;
		while (md.hasNext())
		{
			Row row = (Row) md.next();
			modules.add(row.get("PKCOLUMNVALUE"));
			// Because of the ascending sort, the last row read carries the newest time in the
			// batch; ClearListTime stays 0 when there are no rows.
			clearListTime = (Long) row.get("OPERATIONTIME");
		}

		moduleValues.put("Values", modules);
		moduleValues.put("ClearListTime", clearListTime);

		return moduleValues;
	}


	void setLogFileName(String fileName)
	{
		this.logFile = fileName;
	}


	String getLogFileName()
	{
		return logFile;
	}


	void setClearList(HashMap list)
	{
		this.clearList = list;
	}


	HashMap getClearList()
	{
		return clearList;
	}


	/**
	 * Stores the status file and clear list in fields before resuming the log-reader task, because
	 * that task is resumed without arguments.
	 */
	void scheduleZRDataUploadLogReader(String logFile, HashMap clearList) throws Exception
	{
		DataObject dataObject = null;
		HashMap options = new HashMap();
		if (clearList != null)
		{
			options.put("clear_list", clearList);
		}
		if (logFile != null)
		{
			options.put("log_file", logFile);
		}
		setLogFileName(logFile);
		setClearList(clearList);
		scheduleZRDataUploadLogReader();
	}


	void setReAttemptStatus(boolean status)
	{
		reAttemptStatus = status;
	}


	Boolean getReAttemptStatus()
	{
		return reAttemptStatus;
	}


	void setLogCheckerMinutes(int minutes)
	{
		this.logCheckerMinutes = minutes;
	}


	int getLogCheckerMinutes()
	{
		return logCheckerMinutes;
	}


	/**
	 * Deletes remote rows older than the retention window from each sync-time module, compared on
	 * the module's time field. EveryMonth is the general retention in months, and
	 * HugeDataMonthLimit applies instead to modules whose base table is flagged hugeDataDump.
	 * Nothing is deleted when neither value is set.
	 */
	void cleanUpRecordsInZohoReports() throws Exception
	{
		HashMap moduleList = TableModeler.getInstance().getSyncTimeModuleList();
		HashMap configData = configInterface.getConfiguredValues();
		Integer retentionPolicyMonth = null;
		if (configData.get("EveryMonth") != null && !"".equals(configData.get("EveryMonth")))
		{
			retentionPolicyMonth = Integer.parseInt((String) configData.get("EveryMonth"));
		}
                 Integer CleanLimit= null;
                  if (configData.get("HugeDataMonthLimit") != null){

                         CleanLimit  = Integer.parseInt((String) configData.get("HugeDataMonthLimit"));
                   }

		String rootUserEmailID = this.getRootUserEmailID();
		ReportClient reportClient = reportClientWrapper.getReportClient();
		reportClient = reportClientWrapper.getReportClient();
		GregorianCalendar cal = null;

		String requestTableUri = null;
		HashMap config = new HashMap();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		config.put("ZOHO_SKIP_SYSTEMTABLE_CHECK", "true");
		if (  retentionPolicyMonth != null || CleanLimit != null )
		{
			
			// Example: EveryMonth 12 with limit 3 keeps 3; EveryMonth 2 with limit 3 lowers the
			// limit to 2, so huge-data tables never keep more history than the general retention.
			if (CleanLimit != null && retentionPolicyMonth != null && retentionPolicyMonth < CleanLimit){
			  CleanLimit = retentionPolicyMonth;
			}
			Iterator m = moduleList.entrySet().iterator();
			while (m.hasNext())
			{
                          // The calendar is rebuilt for each module so every subtraction starts
                          // from the current sync timestamp, not from the previous module's
                          // result.
                          cal = new GregorianCalendar(commonUtil.getZRTimeStamp());						
                          String cleanUpHistoryTime = null ;
				Map.Entry mod = (Map.Entry) m.next();
				String xmlModuleName = (String) mod.getKey();
				String timeField = (String) mod.getValue();

                      ModuleDetails moduleDetails = aqb.getModuleDetails(xmlModuleName);
                      TableDetails baseTable =  null;
                      if(moduleDetails != null && moduleDetails.baseTable != null && moduleDetails.tableDetails != null){
                          baseTable =  moduleDetails.tableDetails.get(moduleDetails.baseTable);
                       }
                      // Huge-data modules use the limit when it is set. Otherwise the retention
                      // applies, and a module with neither value gets no cleanup.
                      if( baseTable != null &&  baseTable.hugeDataDump != null && baseTable.hugeDataDump  && CleanLimit != null ){                           
                            cal.add(Calendar.MONTH, -CleanLimit); 
                              cleanUpHistoryTime = dateFormat.format(cal.getTime());                     
                       } else if( retentionPolicyMonth != null){                          
                            cal.add(Calendar.MONTH, -retentionPolicyMonth);  
                             cleanUpHistoryTime = dateFormat.format(cal.getTime());                          
                        }
                      if(cleanUpHistoryTime != null){
                            // Criteria shape: the quoted time field compared with <= against a
                            // yyyy-MM-dd HH:mm:ss string; with a 3-month limit, every row older
                            // than three months before now is deleted.
                            String  criteria = "\""+timeField+"\"<='"+cleanUpHistoryTime+"'";
				TableModeler.getInstance().checkApiCallsCount();
					requestTableUri = reportClient.getURI(rootUserEmailID, configInterface.getZRDatabaseName(), xmlModuleName);

					reportClient.deleteData(requestTableUri, criteria, config);

                      }
			}
		}

	}


	/**
	 * Derives the displayed status. When the current value is neither Running nor Failed, it
	 * becomes Scheduled if an EveryDay schedule is configured and Not Scheduled otherwise. A
	 * stored last sync status of Failed then overrides anything except Success and Running.
	 */
	String getUploadStatus() throws Exception
	{
		String scheduleTime = ConfigurationInterface.getConfigDetails("EveryDay");
		if (zrToolStatus != "Failed" && zrToolStatus != "Running" && scheduleTime != null)
		{
			zrToolStatus = "Scheduled";
		}
		else if (zrToolStatus != "Failed" && zrToolStatus != "Running" && scheduleTime == null)
		{
			zrToolStatus = "Not Scheduled";
		}
		if ("Failed".equalsIgnoreCase(this.getLastSyncStatus()) && zrToolStatus != "Success" && zrToolStatus != "Running")
		{
			zrToolStatus = "Failed";
		}
		return zrToolStatus;
	}


	void setZRToolRunningStatus(String status) throws Exception
	{
		zrToolStatus = status;
	}

	int getZRInstantSyncDate() throws Exception
	{
		return zrUploadingDate;
	}
	
	/**
	 * Reads through getZRInstantSyncCount so that on a new day the count restarts at 0 before one
	 * is added.
	 */
	void incrementSyncCount() throws Exception
	{
		int count = getZRInstantSyncCount();
		count++;
		zrUploadingCount = count;
	}

	
	void setZRInstantSyncDate(int date) throws Exception
	{
		zrUploadingDate = date;
	}
	
	/**
	 * Compares only the day of month. For example, a stored date of 14 on day 15 resets the count
	 * to 0 and stores 15.
	 */
	int getZRInstantSyncCount() throws Exception
	{
		GregorianCalendar cal = new GregorianCalendar(commonUtil.getZRTimeStamp());
		int currentDate = cal.get(Calendar.DATE);
		int instantSync = this.getZRInstantSyncDate();
		if (currentDate != instantSync)
		{
			instantSync = currentDate;
			setZRInstantSyncCount(0);
			setZRInstantSyncDate(currentDate);
		}
		return zrUploadingCount;
	}
	
	void setZRInstantSyncCount(int count) throws Exception
	{
		zrUploadingCount = count;
	}
	
	/**
	 * Returns true while fewer than 7 syncs were counted today, and false once the count reaches
	 * 7.
	 */
	boolean isInstantSyncCountLimitReached() throws Exception
	{
		GregorianCalendar cal = new GregorianCalendar(commonUtil.getZRTimeStamp());
		cal.get(Calendar.DATE);
		int count = this.getZRInstantSyncCount();
		if (count < 7)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Reads from the cached rows returned by getZRDynamicValuesDO, matching both category and
	 * parameter name with LIKE.
	 */
	String getZReportsZRDynamicValueInfo(String category, String paramname) throws Exception
	{
		DataObject daob = this.getZRDynamicValuesDO();
		Criteria criteria = new Criteria(Column.getColumn("ZRDynamicValuesInfo", "CATEGORY"), category, QueryConstants.LIKE);
		criteria = criteria.and(new Criteria(Column.getColumn("ZRDynamicValuesInfo", "PARAM_NAME"), paramname, QueryConstants.LIKE));
		Row record = daob.getRow("ZRDynamicValuesInfo", criteria);
		String value = (String) record.get("PARAM_VALUE");
		
		return value;
	}
	
	/**
	 * Maps each PARAM_NAME to its value. Rows named Time have their millisecond string formatted
	 * in the current user's time format, so the map holds display strings. When two categories
	 * share a name, the row iterated later wins.
	 */
	HashMap getZRDynamicValues() throws Exception
	{
		HashMap dynamicValue = new HashMap();
		DataObject daob = this.getZRDynamicValuesDO();
		Iterator zr = daob.getRows("ZRDynamicValuesInfo");
		while (zr.hasNext())
		{
			Row row = (Row) zr.next();
			if ((row.get("PARAM_VALUE") != null) && ("Time".equalsIgnoreCase((String) row.get("PARAM_NAME"))))
			{
				long syncTime = Long.parseLong((String) row.get("PARAM_VALUE"));
				dynamicValue.put(row.get("PARAM_NAME"), commonUtil.getLongDateToString(syncTime, zrHandler.getUserPersonalizedTimeFormat(zrHandler.getUserId())));
			}
			else
			{
				dynamicValue.put(row.get("PARAM_NAME"), row.get("PARAM_VALUE"));
			}
		}
		return dynamicValue;
	}
	
	/**
	 * Returns the cached DataObject for the table, or loads the whole table and caches it under
	 * ZRDYNAMICVALUESINFO, tied to the table name.
	 */
	DataObject getZRDynamicValuesDO() throws Exception
	{
		List tableNames = new ArrayList();
		tableNames.add("ZRDynamicValuesInfo");
		DataObject daob = (DataObject) CacheManager.getCacheRepository().getFromCache(ZRDYNAMICVALUESINFO, tableNames, true);
		if (daob == null)
		{
			SelectQuery sq = new SelectQueryImpl(new Table("ZRDynamicValuesInfo"));
			sq.addSelectColumn(new Column("ZRDynamicValuesInfo", "*"));
			zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL();
			daob = zrHandler.getDataObject(sq);
			CacheManager.getCacheRepository().addToCache(ZRDYNAMICVALUESINFO, daob, tableNames);
		}
		
		return daob;
	}
	
	/**
	 * Returns false when no DBID is configured. It returns true when no successful sync is
	 * recorded yet or the last one is within 96 hours. Past that it returns false and, once per
	 * outage, stops all upload activity and sends a notice.
	 */
	boolean isRegualarSyncEnabled() throws Exception
	{
		boolean status = false;
		if (ConfigurationInterface.getConfigDetails("DBID") != null)
		{
			String lastSyncTime = this.getZReportsZRDynamicValueInfo("LastSuccessfullySync", "Time");
			if (lastSyncTime != null)
			{
				GregorianCalendar cal = new GregorianCalendar(commonUtil.getZRTimeStamp());
				cal.setTimeInMillis(Long.valueOf(lastSyncTime));
				// The deadline is 96 hours after the last successful sync. A last sync at 10:30 on
				// day D gives 10:30 on day D+4.
				cal.add(Calendar.HOUR_OF_DAY, 24*4);
				if (cal.getTimeInMillis() >= System.currentTimeMillis())
				{
					status = true;
					isNotificationSent = Boolean.FALSE;
				}
				else if(!isNotificationSent)	
				{
					isNotificationSent = Boolean.TRUE;
					ConfigurationInterface.getConfigDetails("EmailID");
					String message = zrHandler.getResourceBuldleString("sdp.admin.zreports.syncfailed.continuously.notification.message", new Object[] {ZRMEHandlerConstant.report_server_product_name});
					String errorMessage = "Zoho Analytics periodic data synchronization is getting failed in past 96 hours continuously, hence the whole Zoho Analytics synchronization process is suspended";
					
					// Passing true also suspends the uploader and cleanup schedules and sets the
					// stored initial sync status to false.
					this.stopUploadActivities(Boolean.TRUE.booleanValue(), message, errorMessage);
				}
			}
			else
			{
				status = true;
			}
		}
		return status;
	}
	
	void stopUploadActivities(boolean isStopAllProcess, String message, String errorMessage)  throws Exception
	{
		this.stopUploadActivities(isStopAllProcess, message, errorMessage, null, null);
	}
	
	/**
	 * Suspends tasks, marks the status Failed, stores the UI message, writes errorMessage to the
	 * audit log and mails the message with the support text. The error code and case are added
	 * only when both are given.
	 */
	void stopUploadActivities(boolean isStopAllProcess, String message, String errorMessage, String errorCode, String errorCase)  throws Exception
	{
		stopSchedule(isStopAllProcess);
		this.setZRToolRunningStatus("Failed");
		String keyErrorCode = zrHandler.getResourceBuldleString("sdp.admin.zreports.errordescription");
		String keyErrorCase = zrHandler.getResourceBuldleString("sdp.admin.zreports.initialdatasync");
		String errorCodewithErrorcase = null; 
		String keyerrorCodewithErrorcase = null;
		
		if (errorCode != null && errorCase != null)
		{
			errorCodewithErrorcase = "Error Code : " + errorCode + ", Error Description :" + errorCase; 
			keyerrorCodewithErrorcase = keyErrorCode + " " + errorCode + ", " + keyErrorCase + " " + errorCase;
		}
		String uiErrorMessage = message;
		String reportFailureMsg = "sdp.admin.zreports.data.sync.failed";
		if (configInterface.isZROP())
		{
			reportFailureMsg = "sdp.admin.mereports.data.sync.failed";
		}
		String msgParameter = zrHandler.getResourceBuldleString("sdp.admin.zreports.initialdatasync");
		String subject = zrHandler.getResourceBuldleString(reportFailureMsg, new Object[] {zrHandler.getResourceBuldleString("sdp.admin.zreports.initialdatasync")});
		String operation = "Initial Data Sync";
		// isStopAllProcess true is reported as an initial-sync failure and false as a regular-sync
		// failure; the flag changes only the operation label and the mail subject.
		if (!isStopAllProcess)
		{
			operation = "Regular Data Sync";
			msgParameter = zrHandler.getResourceBuldleString("sdp.admin.zreports.schedule.sync");
			subject = zrHandler.getResourceBuldleString(reportFailureMsg, new Object[] {msgParameter});
		}
		// Stores the UI message as SyncError next to the Failed status, and getUploadStatus reads
		// that status back.
		updateSyncStatus("Failed", uiErrorMessage);
		if (isStopAllProcess)
		{
			updateInitialSyncStatus("false");
		}
		zrHandler.populateAuditLog("ZAnalytics", "ZAnalytics_Integ", errorMessage, 1, 4);
		message = message + "<br><br>" +zrHandler.getResourceBuldleString("sdp.admin.zreports.support.emailid");
		// The mail body is the message plus the support line, followed by the localized code and
		// case when present. errorMessage gets the plain-text code only after it was audited, so
		// the audit entry never includes the code.
		if (errorCodewithErrorcase != null)
		{
			errorMessage = errorMessage + " " + errorCodewithErrorcase;
			keyerrorCodewithErrorcase = message + " " + keyerrorCodewithErrorcase;
		}else
		{
			keyerrorCodewithErrorcase = message;
		}
		commonUtil.sendZRMailNotification(subject, keyerrorCodewithErrorcase);
	}
	
	
	/**
	 * Deletes every PendingUploadRecords row with a non-null MODULEID and every
	 * PendingStaticDataRecords row with a non-null ID, emptying the recorded backlog.
	 */
	void removeAllPendingUploadRecords() throws Exception 
	{
		Criteria criteria = new Criteria(Column.getColumn("PendingUploadRecords", "MODULEID"), null, QueryConstants.NOT_EQUAL);
		DataAccessUtil.getInstance().delete(criteria);
		
		Criteria criteria1 = new Criteria(Column.getColumn("PendingStaticDataRecords", "ID"), null, QueryConstants.NOT_EQUAL);
		DataAccessUtil.getInstance().delete(criteria1);
	}
	
	/**
	 * true also suspends the uploader and cleanup schedules; the log-reader task is suspended in
	 * every case.
	 */
	void stopSchedule(boolean isStopRegularSync) throws Exception
	{
		if (isStopRegularSync)
		{
			zrHandler.suspendTask("ZRScheduleDataUploaderTemplate");
			zrHandler.suspendTask("ZRCleanUpScheduleTemplate");
		}
		zrHandler.suspendTask("ZRDataUploadLogReaderTemplate");
	}
	
	void setUploadType(String type)
	{
		uploadType = type;
	}
	
	String getUploadType()
	{
		return uploadType;
	}
	
	void scheduleZRDataPopulation(long fromDate) throws Exception
	{
		DataObject dataObject = null;
		HashMap options = null; 
		// From_Date goes into the options only when fromDate is nonzero, so 0 means no explicit
		// start time.
		if (fromDate != 0) 
		{
			options = new HashMap();
			options.put("From_Date", fromDate); 
		}
		ResourcesUtil rUtil = ResourcesUtil.getInstance();
		Scheduler sc = rUtil.getTaskEngine("CommonActivities");
		sc.executeAsynchronously(rUtil.getTaskClassName("ZRScheduleDataUploaderTemplate"), 10L, null, null, new Integer(-1), options, "CommonActivities");
	}
	
	void scheduleZRDataUploadLogReader() throws Exception
	{	
		zrHandler.resumeTask("ZRDataUploadLogReaderTemplate", null, null, null);
	}
	
	/**
	 * Sets PARAM_VALUE to null in every ZRDynamicValuesInfo row, clearing the last sync time and
	 * the sync status together in one update.
	 */
	public void resetStateDetails() throws Exception
	{
		SelectQuery sq = new SelectQueryImpl(new Table("ZRDynamicValuesInfo"));
		sq.addSelectColumn(new Column("ZRDynamicValuesInfo", "*"));
		DataObject daob = zrHandler.getDataObject(sq);
		Iterator zr = daob.getRows("ZRDynamicValuesInfo");
		while (zr.hasNext())
		{
			Row row = (Row) zr.next();
			row.set("PARAM_VALUE", null);
			daob.updateRow(row);
		}
		zrHandler.updateDataObject(daob);
	}
	
	
	/**
	 * Updates the first row matching category (LIKE) and exact parameter name. The value "-1" is
	 * stored as null, which lets callers clear a value.
	 */
	public void updateZReportsDynamicValueDetails (String category, String paramname, String paramvalue) throws Exception
	{
		SelectQuery sq = new SelectQueryImpl(new Table("ZRDynamicValuesInfo"));
		sq.addSelectColumn(new Column("ZRDynamicValuesInfo", "*"));
		Criteria criteria = new Criteria(Column.getColumn("ZRDynamicValuesInfo", "CATEGORY"), category, QueryConstants.LIKE); 
		criteria = criteria.and(new Criteria(Column.getColumn("ZRDynamicValuesInfo", "PARAM_NAME"), paramname, QueryConstants.EQUAL));
		sq.setCriteria(criteria);
		DataObject daob = zrHandler.getDataObject(sq);
		Row record = daob.getFirstRow("ZRDynamicValuesInfo");
		if ("-1".equalsIgnoreCase(paramvalue))
		{
			paramvalue = null;
		}
		record.set("PARAM_VALUE", paramvalue);
		daob.updateRow(record);
		zrHandler.updateDataObject(daob); 
	}
	
	
	/**
	 * Repeat with a time sets an hourly period equal to that number, starting now; At with an hour
	 * starts a 24-hour period at that hour. Any other type, or a null time, suspends the uploader.
	 */
	void enableSchedule( String type, String time) throws Exception
	{
		Date startTime = null;
		Long time_period = 0l;
		String startDateStr = null;
		Boolean resumeTask = false;
		GregorianCalendar cal = new GregorianCalendar(commonUtil.getZRTimeStamp());
		String timeUnit = "Hours";
		if ("Repeat".equalsIgnoreCase(type) && time != null)
		{
			time_period = Long.parseLong(time);
			resumeTask = true;
		}
		else if ("At".equalsIgnoreCase(type) && time != null)
		{
			int scheduleHour = Integer.parseInt(time);
			// Example at 14:20: time 9 starts today at 09:00:00, while time 18 is at or after the
			// current hour, so the calendar steps back a day to yesterday at 18:00:00. In both
			// cases the start lies in the past.
			if (scheduleHour >= cal.get(Calendar.HOUR_OF_DAY))
			{
				cal.add(Calendar.DAY_OF_WEEK, -1);
			}
			cal.set(Calendar.HOUR_OF_DAY, scheduleHour);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			startTime = cal.getTime();
			resumeTask = true;
			time_period = 24l;
		}
		if (resumeTask)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The start string is formatted from cal, which for Repeat is still the current time.
			startDateStr = sdf.format(cal.getTime());
			saveScheduleUpload(startDateStr, time_period, timeUnit);
		}
		else
		{
			stopScheduleUpload();
		}
	}

	/**
	 * Rewrites the query file for a recording-based upload. Every query becomes UPDATEADD, with
	 * TableModeler's regular-sync query for the keys recorded for that table name.
	 */
	public void updateModifiedDataPopulationQuery(HashMap records) throws Exception
	{
		logger.log(Level.FINE, "Inside updateModifiedDataPopulationQuery......");
		String fileName = serverDir + ZRMEHandlerConstant.DATABASE_SQL_QUERIES_XML_PATH;
		Document doc = commonUtil.getAsXMLDoc(fileName);
		String fileDir = serverDir + ZRMEHandlerConstant.UPLOADTOOL_UPLOAD_STATUS_XML_PATH;
		NodeList logFileList = doc.getElementsByTagName("Queries");
		// Only the first Queries element gets the logfile path; it is the status file that
		// invokeDataUploadTool deletes before launching the script.
		logFileList.item(0).getAttributes().getNamedItem("logfile").setNodeValue(fileDir);
		NodeList nodeList = doc.getElementsByTagName("Query");
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			String moduleName = nodeList.item(i).getAttributes().getNamedItem("tablename").getNodeValue();
			nodeList.item(i).getAttributes().getNamedItem("importtype").setNodeValue("UPDATEADD");
			Vector pkList = null;
			if (records.get(moduleName) != null)
			{
				pkList = (Vector) records.get(moduleName);
			}
			// Tables with no recorded keys pass a null key list.
			String query = TableModeler.getInstance().getRegularSyncQuery(moduleName, pkList);
			nodeList.item(i).setTextContent(query);
			logger.log(Level.FINE, "the Initial data population Modified Query is=======>>>>" + query);
		}
		commonUtil.WriteIntoXMLFile(doc, fileName);
	}
	
	/**
	 * Rewrites every query as TRUNCATEADD, using TableModeler's query for fromDate and
	 * isInitialSync, and points the logfile attribute at the status file.
	 */
	public void modifyDataPopulationQuery(long fromDate, boolean isInitialSync) throws Exception
	{
		String fileName = serverDir + ZRMEHandlerConstant.DATABASE_SQL_QUERIES_XML_PATH;
		logger.log(Level.FINE, "Inside modifyInitialDataPopulationQuery......");
		Document doc = commonUtil.getAsXMLDoc(fileName);
		String fileDir = serverDir + ZRMEHandlerConstant.UPLOADTOOL_UPLOAD_STATUS_XML_PATH;
		NodeList logFileList = doc.getElementsByTagName("Queries");
		logFileList.item(0).getAttributes().getNamedItem("logfile").setNodeValue(fileDir);
		NodeList nodeList = doc.getElementsByTagName("Query");
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			nodeList.item(i).getAttributes().getNamedItem("importtype").setNodeValue("TRUNCATEADD");

			String moduleName = nodeList.item(i).getAttributes().getNamedItem("tablename").getNodeValue();
			String query = TableModeler.getInstance().getSyncQuery(moduleName, fromDate, isInitialSync);
			nodeList.item(i).setTextContent(query);
		}
		commonUtil.WriteIntoXMLFile(doc, fileName);
	}
	
	/**
	 * Writes databaseName into each Query's dbname attribute and saves the file; other attributes
	 * and query texts are left as they are.
	 */
	public void updateDatabaseNameInQueryFile(String databaseName) throws Exception
	{
		logger.log(Level.FINE, "Inside updating database Name in Database_sql_Queries.xml");
		String fileName = serverDir + ZRMEHandlerConstant.DATABASE_SQL_QUERIES_XML_PATH;
		Document doc = commonUtil.getAsXMLDoc(fileName);
		NodeList nodeList = doc.getElementsByTagName("Query");
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			nodeList.item(i).getAttributes().getNamedItem("dbname").setNodeValue(databaseName);
		}
		commonUtil.WriteIntoXMLFile(doc, fileName);

	}
	
	String getNextUploadTime() throws Exception
	{
		return zrHandler.getNextScheduleTime("ZRScheduleDataUploader");
	}
	
	void updateLastSuccSynctime(String time) throws Exception
	{
		updateZReportsDynamicValueDetails("LastSuccessfullySync", "Time", time);
	}
	
	/**
	 * Static so getTableURI can use it; it reads EmailID from the current configuration on each
	 * call.
	 */
	static String getRootUserEmailID() throws Exception
	{
		HashMap configData = configInterface.getConfiguredValues();
		String rootUserEmailID = (String) configData.get("EmailID");
		return rootUserEmailID;
	}
	
	 /**
	  * Any InitialSync value other than a case-insensitive "false", including null, counts as
	  * done.
	  */
	 public boolean isInitialModelingDone() throws Exception
	 {
		 if ("false".equalsIgnoreCase(ConfigurationInterface.getConfigDetails("InitialSync")))
		 {
			 return Boolean.FALSE;
		 }
		 return Boolean.TRUE;
	 }
	 public void updateSyncStatus(String status) throws Exception
	 {
		 this.updateSyncStatus(status, null);
	 }
	 
	 /**
	  * Writes two rows under ZRSync; a null message clears SyncError, so a success removes the
	  * previous error text.
	  */
	 public void updateSyncStatus(String status, String message) throws Exception
	 {
		this.updateZReportsDynamicValueDetails("ZRSync", "SyncStatus", status);
		this.updateZReportsDynamicValueDetails("ZRSync", "SyncError", message);
	 }
	 
	 String getLastSyncStatus() throws Exception
	 {
		 return this.getZReportsZRDynamicValueInfo("ZRSync", "SyncStatus");
	 }
	 
	 /**
	  * A null value, or any value other than "false", counts as true.
	  */
	 boolean getInitialSyncstatus() throws Exception
	 {
		 if ("false".equalsIgnoreCase(this.getZReportsZRDynamicValueInfo("ZRInitialSync", "Status")))
		 {
			 return false;
		 }
		return true;
	 }
	 
	 void updateInitialSyncStatus(String status) throws Exception
	 {
		 updateZReportsDynamicValueDetails("ZRInitialSync", "Status", status);
	 }
	
}
