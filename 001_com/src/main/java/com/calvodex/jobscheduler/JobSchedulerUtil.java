/*
 * Holds the scheduler's tuning numbers and its database access for jobs. When the class loads, the
 * config table is read into a shared hash, with hard-coded defaults if that read fails, and the
 * getters unbox from that hash. Job rows are fetched by status in JOBID order, with a batch size
 * derived from how empty JobQueue is. Each row becomes a JobInfoObject carrying its id, module,
 * executor class and parsed JSON input, and is then handed to the executor chosen for it. The
 * module-to-executor and status-definition tables are read through the cache, so repeated lookups
 * reuse one loaded copy.
 */
package com.calvodex.jobscheduler;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class JobSchedulerUtil {
	
	private static Logger logger = Logger.getLogger(JobSchedulerUtil.class.getName());
	/**
	 * Keys are config names; a key absent here makes its getter throw NullPointerException when
	 * the Integer unboxes to int.
	 */
	private static Hashtable<String, Integer> jobSchedulerConfigHash = new Hashtable<String, Integer>(8);
	/**
	 * Created once in the static block, so getInstance normally returns that same object.
	 */
	private static JobSchedulerUtil jobSchedulerUtil;
	
	static {
		// Runs on first use of the class, which may come from JobSchedulerStatusEnum resolving its
		// ids.
		loadJobSchedulerConfigHashFromDB();
		jobSchedulerUtil = new JobSchedulerUtil();
	}
	
	/**
	 * Each put overwrites any value already read from the table, so after a failed load these nine
	 * defaults replace a partial read.
	 */
	private static void loadDefaultJobSchedulerConfig() {
		jobSchedulerConfigHash.put("JOB_INFO_QUEUE_SIZE", 300);
		jobSchedulerConfigHash.put("RUNNABLE_JOB_QUEUE_SIZE", 100);
		jobSchedulerConfigHash.put("THREAD_KEEP_ALIVE_TIME_IN_MS", 30000);
		jobSchedulerConfigHash.put("CORE_THREAD_POOL_SIZE", 5);
		jobSchedulerConfigHash.put("MAX_THREAD_POOL_SIZE", 8);
		jobSchedulerConfigHash.put("JOB_INFO_QUEUE_THRESHOLD_PERCENTAGE_TO_REFILL", 70);
		jobSchedulerConfigHash.put("JOB_REFILL_INTERVAL_IN_MS", 20000);
		jobSchedulerConfigHash.put("EXECUTOR_THREAD_TIMEOUT_IN_SECONDS", 600); //10 mins
		jobSchedulerConfigHash.put("SDP_EXECUTOR_THREAD_TIMEOUT_IN_SECONDS", 300); //5 mins

	}
	
	public static JobSchedulerUtil getInstance() throws Exception {
		if(jobSchedulerUtil == null) {
			jobSchedulerUtil = new JobSchedulerUtil();
		}
		return jobSchedulerUtil;
	}
	
	/**
	 * Returns the live hash rather than a copy, so a caller's changes show up in every getter.
	 */
	public static Hashtable<String, Integer> getJobSchedulerProperties() {
		return jobSchedulerConfigHash;
	}
	private static void loadJobSchedulerConfigHashFromDB() {
		try {
			// A null criteria fetches every row of the config table.
			DataObject JobSchedulerConfigDO = DataAccessUtil.getInstance().get("JobSchedulerConfig", (Criteria) null);
			logger.log(Level.FINE, "JobSchedulerConfigDO: "+JobSchedulerConfigDO);
			Iterator<?> itr = JobSchedulerConfigDO.getRows("JobSchedulerConfig");
			
			while(itr.hasNext()) {
				Row row = (Row) itr.next();
				// VALUE is stored as text and parsed here; a non-numeric value throws, which drops
				// to the defaults below.
				jobSchedulerConfigHash.put((String) row.get("NAME"), Integer.parseInt((String) row.get("VALUE")));
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Loading default JobScheduler config hash as there is an exception in getting values from DB: "+e);
			e.printStackTrace();
			loadDefaultJobSchedulerConfig();
		}
	}
	

	public static int getJobRefillInterval() {
		return jobSchedulerConfigHash.get("JOB_REFILL_INTERVAL_IN_MS");
	}
	
	public static int getJobInfoQueueSize() {
		return jobSchedulerConfigHash.get("JOB_INFO_QUEUE_SIZE");
	}
	
	public static int getRunnableJobQueueSize() {
		return jobSchedulerConfigHash.get("RUNNABLE_JOB_QUEUE_SIZE");
	}
	
	public static int getCoreThreadPoolSize() {
		return jobSchedulerConfigHash.get("CORE_THREAD_POOL_SIZE");
	}
	
	public static int getMaxThreadPoolSize() {
		return jobSchedulerConfigHash.get("MAX_THREAD_POOL_SIZE");
	}
	
	public static int getThreadKeepAliveTimeInMilliSeconds() {
		return jobSchedulerConfigHash.get("THREAD_KEEP_ALIVE_TIME_IN_MS");
	}
	
	public static int getJobInfoQueueThreasholdPercentageToRefill() {
		return jobSchedulerConfigHash.get("JOB_INFO_QUEUE_THRESHOLD_PERCENTAGE_TO_REFILL");
	}
	
	
	
	/**
	 * Widens the stored int to long.
	 */
	public static long getSDPExecutorThreadTimeoutInSeconds() {
		return jobSchedulerConfigHash.get("SDP_EXECUTOR_THREAD_TIMEOUT_IN_SECONDS");
	}
	
	/**
	 * Reads the TIMEOUTINSECONDS column from the cached mapping row whose MODULENAME equals the
	 * enum's moduleName.
	 */
	public static long getJobModuleExecutorTimeOutInMilliSeconds(JobExecutorEnum jobExecutorEnum) throws Exception {
		DataObject dataObject = getJobModuleToExecutorDOFromCache();
		
		Row row = dataObject.getRow("JobModuleToExecutor", new Criteria(Column.getColumn("JobModuleToExecutor", "MODULENAME"), jobExecutorEnum.moduleName, QueryConstants.EQUAL));
		return (int) row.get("TIMEOUTINSECONDS");
			
	}
	
	/**
	 * Returns false for an asset build, when no module is mapped to an executor, or on any
	 * exception, so a failure keeps the scheduler from starting.
	 */
	public static boolean isJobSchedulerEnabledToStart(){
		try {
			if(ServiceDeskUtil.getInstance().isAssetBuild() || isJobModuleToExecutorEmpty()){
				return false;
			}
			else{
				return true;
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Going to return isJobSchedulerEnabledToStart as false due to an exeception"+e);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Computes the free room in the job queue, scaled by the refill percentage, in integer
	 * arithmetic. With 300 slots, 100 queued and 70%, the result is 70 * 200 / 100 = 140. A full
	 * queue gives 0, and a queue holding more than the configured size gives a negative count.
	 */
	private static int getJobInfoQueueThreasholdSizeToRefill() {
		int jobInfoQueueThreasholdPercentageToRefill = getJobInfoQueueThreasholdPercentageToRefill();
		int numberOfJobsInJobQueue = JobQueue.size();
		logger.log(Level.FINE, "getJobInfoQueueThreasholdPercentageToRefill: "+jobInfoQueueThreasholdPercentageToRefill+"; getJobInfoQueueSize(): "+getJobInfoQueueSize()+"; numberOfJobsInJobQueue: "+numberOfJobsInJobQueue);
		int thresholdCount = jobInfoQueueThreasholdPercentageToRefill * (getJobInfoQueueSize()-numberOfJobsInJobQueue)/100;
		logger.log(Level.INFO, "thresholdCount: "+thresholdCount+"; getJobInfoQueueThreasholdPercentageToRefill: "+jobInfoQueueThreasholdPercentageToRefill+"; getJobInfoQueueSize(): "+getJobInfoQueueSize()+"; numberOfJobsInJobQueue: "+numberOfJobsInJobQueue);
		return thresholdCount;
	}

	/**
	 * Applies the percentage a second time, so the 140 above becomes 140 * 70 / 100 = 98 rows to
	 * fetch.
	 */
	private static int getOptimalJobCountLimitToFetch() {
		return getJobInfoQueueThreasholdSizeToRefill() * getJobInfoQueueThreasholdPercentageToRefill()/100;
	}

	public static DataObject getJobDOFromDBForJobStatusWithLimit(JobSchedulerStatusEnum jobStatus, int limit) throws RemoteException, DataAccessException, Exception {

		logger.log(Level.FINE, "limit jobStatus:"+jobStatus.statusId+"; limit: "+limit);
		SelectQuery sql = getJobDetailsSelectSQL();
		// statusId comes from JobSchedulerStatusEnum and is null if its lookup failed when the
		// enum loaded.
		Criteria c = new Criteria(Column.getColumn("JobDetails", "STATUSID"), jobStatus.statusId, QueryConstants.EQUAL);
		sql.setCriteria(c);

		// Ascending JOBID, so the oldest jobs of this status come first.
		sql.addSortColumn(new SortColumn(Column.getColumn("JobDetails","JOBID"),true));
		// The batch is bounded by limit, which on the optimal-batch path is the value computed by
		// getOptimalJobCountLimitToFetch.
		sql.setRange(new Range(1, limit));
		
		logger.log(Level.FINE, "Batch Query:::: " + sql);
		return DataAccessUtil.getInstance().get(sql);
	}


	/**
	 * The batch size depends on JobQueue.size() at call time, so it shrinks as the queue fills.
	 */
	public static DataObject getJobDOFromDBByOptimalBatchByJobStatus(JobSchedulerStatusEnum jobStatus) throws RemoteException, DataAccessException, Exception {
		int limit = getOptimalJobCountLimitToFetch();
		return getJobDOFromDBForJobStatusWithLimit(jobStatus, limit);
	}
	
	private static DataObject getJobDetailsDOFromDB(Long jobId) throws Exception {
		DataObject dataObject = null;
		SelectQuery sql = getJobDetailsSelectSQL();
		Criteria crit = new Criteria(Column.getColumn("JobDetails", "JOBID"), jobId, QueryConstants.EQUAL);
		sql.setCriteria(crit);
		dataObject = DataAccessUtil.getInstance().get(sql);
		logger.log(Level.FINE, "dataObject for jobId "+jobId+" is "+dataObject);
		return dataObject;
	}
	
	/**
	 * Delegates to whichever executor JobExecutorDecider picks for the job, so each executor loads
	 * its own input store.
	 */
	public static JobInfoObject loadJobInputObjectStore(JobInfoObject jobInfoObject) throws Exception {
		return JobExecutorDecider.decideJobExecutor(jobInfoObject).loadJobInputObjectStore(jobInfoObject);
	}
	
	private static SelectQuery getJobDetailsSelectSQL() {
		SelectQuery sql = new SelectQueryImpl(Table.getTable("JobDetails"));
		// The "*" column selects every JobDetails column.
		sql.addSelectColumn(Column.getColumn("JobDetails","*"));
		return sql;
	}

	/**
	 * Reloads the job's row by its id and re-parses its input JSON into the given object.
	 */
	public static JobInfoObject loadJobInputFromDB(JobInfoObject jobInfoObject) throws Exception {
		DataObject jobDetailsDO = getJobDetailsDOFromDB(jobInfoObject.getJobId());
		return fillJobInputFromDO(jobInfoObject, jobDetailsDO);
	}
	
	/**
	 * Parses the INPUTJSON text of the JobDetails row into a JobInput, and malformed JSON throws.
	 * On failure the error text is recorded on jobInfoObject before the exception is rethrown, so
	 * a caller holding the object can see why.
	 */
	public static  JobInfoObject fillJobInputFromDO(JobInfoObject jobInfoObject, DataObject jobDO) throws Exception{
		try {
			
			Row jobDetailsRow =jobDO.getRow("JobDetails");
			logger.log(Level.FINE, "jobDetailsRow: "+jobDetailsRow);
			String jobInputJSONString = (String) jobDetailsRow.get("INPUTJSON");
			JSONObject jobInputJSONObject = new JSONObject(jobInputJSONString);
			JobInput jobInput = new JobInput(jobInputJSONObject);
			jobInfoObject.setJobInput(jobInput);
		} catch (Exception e) {
			e.printStackTrace();
			jobInfoObject.setErrorInfo("Exception in fillJobInputFromDB(): "+e);
			throw e;
		}
		return jobInfoObject;
	}
	/**
	 * Starts from a fresh JobInfoObject.
	 */
	public static JobInfoObject getJobInfoObjectFromDO(DataObject jobDetailsDO) throws Exception {
		return fillAndGetJobInfoObjectFromDO(new JobInfoObject(), jobDetailsDO);
	}
	/**
	 * Fills the object from the row first, then hands the filled object to the executor-specific
	 * store loader.
	 */
	public static JobInfoObject fillAndGetJobInfoObjectFromDO(JobInfoObject jobInfoObject, DataObject jobDetailsDO) throws Exception {
		jobInfoObject = fillJobInfoObjectFromJobDetailsDO(jobInfoObject, jobDetailsDO);
		return loadJobInputObjectStore(jobInfoObject);
	}
	
	/**
	 * The module name and the executor class both come from the cached mapping by MODULEID; the
	 * input JSON is then parsed from the same row.
	 */
	private static JobInfoObject fillJobInfoObjectFromJobDetailsDO(JobInfoObject jobInfoObject, DataObject jobDetailsDO) throws Exception {
		Row jobDetailsRow = jobDetailsDO.getRow("JobDetails");
		jobInfoObject.setJobId((Long) jobDetailsRow.get("JOBID"));
		
		Long jobModuleId = (Long) jobDetailsRow.get("MODULEID");
		String jobModuleName = getJobModuleName(jobModuleId);
		jobInfoObject.setModuleName(jobModuleName);
		
		String jobExecutorName = getJobExecutorClassName(jobModuleId);
		jobInfoObject.setJobExecutorClass(jobExecutorName);
		jobInfoObject = fillJobInputFromDO(jobInfoObject, jobDetailsDO);
		return jobInfoObject;
	}
	
	/**
	 * Removes the JobDetails row with this JOBID.
	 */
	public static void deleteCompletedJobsFromDB(long jobId) throws RemoteException, DataAccessException, Exception {
		ResourcesUtil.getInstance().delete(new Criteria(Column.getColumn("JobDetails", "JOBID"), jobId, QueryConstants.EQUAL), false);
	}
	
	
	private static DataObject getJobModuleToExecutorDOFromDB() throws Exception {
		SelectQuery sql = new SelectQueryImpl(Table.getTable("JobModuleToExecutor"));
		sql.addSelectColumn(Column.getColumn("JobModuleToExecutor","*"));
		return DataAccessUtil.getInstance().get(sql);
	}
	
	/**
	 * Works as a read-through cache. The first call loads the whole mapping table and stores it
	 * under JOBMODULETOEXECUTOR together with the table name, and later calls reuse that copy.
	 */
	private static DataObject getJobModuleToExecutorDOFromCache() throws Exception {
		DataObject dataObject = (DataObject) CacheUtil.getFromCache("JOBMODULETOEXECUTOR");		
		if(dataObject == null )
		{
			dataObject =  getJobModuleToExecutorDOFromDB();
			List<String> tablesList = new ArrayList<String>();
			tablesList.add("JobModuleToExecutor");
			CacheUtil.addToCache("JOBMODULETOEXECUTOR", dataObject, tablesList);
		}
		return dataObject;
	}
	
	
	/**
	 * Any lookup failure counts as empty, which keeps the scheduler from starting.
	 */
	private static boolean isJobModuleToExecutorEmpty(){
		try {
			return getJobModuleToExecutorDOFromCache().isEmpty();
		} catch (Exception e) {
			e.printStackTrace();
			return true; // used to make scheduler inactive
		}
	}
	
	/**
	 * Shared by the name and executor-class lookups; it finds the cached mapping row whose
	 * MODULEID matches and reads one string column from it.
	 */
	private static String getJobModuleExecutorStringColumn(long moduleId, String columnName) throws Exception {
		DataObject dataObject = getJobModuleToExecutorDOFromCache();
		Row row = dataObject.getRow("JobModuleToExecutor", new Criteria(Column.getColumn("JobModuleToExecutor", "MODULEID"), moduleId, QueryConstants.EQUAL));
		
		return (String) row.get(columnName);
	}
	
	public static String getJobModuleName(long moduleId) throws Exception {
		return getJobModuleExecutorStringColumn(moduleId, "MODULENAME");
	}
	
	public static String getJobExecutorClassName(long moduleId) throws Exception {
		return getJobModuleExecutorStringColumn(moduleId, "EXECUTORCLASS");
		
	}
	/**
	 * Same lookup as the overload above, keyed by MODULENAME instead of MODULEID.
	 */
	public static String getJobExecutorClassName(String moduleName) throws Exception {
		DataObject dataObject = getJobModuleToExecutorDOFromCache();
		Row row = dataObject.getRow("JobModuleToExecutor", new Criteria(Column.getColumn("JobModuleToExecutor", "MODULENAME"), moduleName, QueryConstants.EQUAL));
		return (String) row.get("EXECUTORCLASS");
		
	}

	public static Long getJobModuleId(String moduleName) throws Exception {
		DataObject dataObject = getJobModuleToExecutorDOFromCache();
		Row row = dataObject.getRow("JobModuleToExecutor", new Criteria(Column.getColumn("JobModuleToExecutor", "MODULENAME"), moduleName, QueryConstants.EQUAL));
		logger.log(Level.FINE,"moduleName ::: "+moduleName+" getJobModuleId row ::: "+row);
		return (Long) row.get("MODULEID");
		
	}
	/**
	 * Sets one job's status and stamps UPDATEDTIME with the current epoch milliseconds.
	 */
	public static void updateJobStatus(Long jobId, JobSchedulerStatusEnum jobStatus) throws RemoteException, DataAccessException, Exception {
		UpdateQuery uq = new UpdateQueryImpl("JobDetails");
		Criteria c = new Criteria(Column.getColumn("JobDetails", "JOBID"), jobId, QueryConstants.EQUAL);
		uq.setCriteria(c);
		uq.setUpdateColumn("STATUSID", jobStatus.statusId);
		uq.setUpdateColumn("UPDATEDTIME", System.currentTimeMillis());
		ResourcesUtil.getInstance().update(uq, false);
	}
	
	/**
	 * Changes every row whose status is IN_QUEUE or IN_PROGRESS, giving each toJobStatus and a
	 * fresh UPDATEDTIME.
	 */
	private static void bulkUpdateJobStatus(JobSchedulerStatusEnum fromJobStatus, JobSchedulerStatusEnum toJobStatus) throws RemoteException, DataAccessException, Exception {
		UpdateQuery uq = new UpdateQueryImpl("JobDetails");
		Long fromJobstatus[] = {JobSchedulerStatusEnum.IN_QUEUE.statusId, JobSchedulerStatusEnum.IN_PROGRESS.statusId};
		Criteria c = new Criteria(Column.getColumn("JobDetails", "STATUSID"), fromJobstatus, QueryConstants.IN);
		uq.setCriteria(c);
		uq.setUpdateColumn("STATUSID", toJobStatus.statusId);
		uq.setUpdateColumn("UPDATEDTIME", System.currentTimeMillis());
		ResourcesUtil.getInstance().update(uq, false);
	}


	/**
	 * Returns every IN_QUEUE and IN_PROGRESS job to TO_QUEUE, making them candidates again for a
	 * fetch by status.
	 */
	public static void updateInQueueJobStatusAsToQueue() throws RemoteException, DataAccessException, Exception {
		bulkUpdateJobStatus(JobSchedulerStatusEnum.IN_PROGRESS, JobSchedulerStatusEnum.TO_QUEUE);
	}
	
	/**
	 * Uses the same read-through caching as the mapping table, under the key JOBSTATUSDEFINITION.
	 */
	private static DataObject getJobStatusDOFromCache() throws Exception {
		
		DataObject dataObject = (DataObject)CacheUtil.getFromCache("JOBSTATUSDEFINITION");
		if(dataObject == null)
		{
			dataObject = getJobStatusDOFromDB();
			List<String> tablesList = new ArrayList<String>();
			tablesList.add("JobStatusDefinition");
			CacheUtil.addToCache("JOBSTATUSDEFINITION", dataObject, tablesList);
		}
		
		return dataObject;
		
	}

	private static DataObject getJobStatusDOFromDB() throws Exception {
		SelectQuery sql = new SelectQueryImpl(Table.getTable("JobStatusDefinition"));
		sql.addSelectColumn(Column.getColumn("JobStatusDefinition","*"));
		return DataAccessUtil.getInstance().get(sql);
	}
	
	/**
	 * Resolves a status name such as IN_QUEUE to its STATUSID through the cached definitions;
	 * JobSchedulerStatusEnum calls this while its constants are built.
	 */
	public static Long getJobStatusId(String statusName) throws Exception {
		DataObject dataObject = getJobStatusDOFromCache();
		Row row = dataObject.getRow("JobStatusDefinition", new Criteria(Column.getColumn("JobStatusDefinition", "STATUSNAME"), statusName, QueryConstants.EQUAL));
		return (Long) row.get("STATUSID");
	}

	/**
	 * Asks for a TO_QUEUE batch with limit 1; a non-empty result means a pending job exists.
	 */
	public static boolean isPendingJobAvailableInDB() throws RemoteException, DataAccessException, Exception {
		DataObject dataObject = getJobDOFromDBForJobStatusWithLimit(JobSchedulerStatusEnum.TO_QUEUE, 1);
		return !dataObject.isEmpty();
	}

}
