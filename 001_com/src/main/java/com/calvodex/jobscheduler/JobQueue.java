package com.calvodex.jobscheduler;

import com.adventnet.authentication.Credential;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Static in-memory queue mirroring JobDetails rows with status IN_QUEUE; jobs that do not fit wait
 * in the DB as TO_QUEUE and are pulled in by the fill methods.
 */
public class JobQueue {

	private static Logger logger = Logger.getLogger(JobQueue.class.getName());

	/**
	 * Capacity is fixed when the class loads; offer() returns false once it is full instead of
	 * blocking.
	 */
	private static transient ArrayBlockingQueue<JobInfoObject> jobInfoQueue = new ArrayBlockingQueue<JobInfoObject>(JobSchedulerUtil.getJobInfoQueueSize());

	public static void initJobQueue() throws RemoteException, DataAccessException, Exception {
		/**
		 * Initially make all JOBSTATUS.IN_QUEUE as JOBSTATUS.TO_QUEUE so that
		 * jobs left in the queue can be picked up again from the DB, then
		 * load the TO_QUEUE jobs into the queue.
		 */
		JobSchedulerUtil.updateInQueueJobStatusAsToQueue();

		// Loads at most one queue's worth of TO_QUEUE rows; the rest stay in the DB for
		// checkAndFillQueueFromDB.
		loadJobsToJobQueue();
	}

	/**
	 * Set when a one-time job had to stay in the DB; cleared when one is queued or a fill finds no
	 * TO_QUEUE rows. While set, new one-time jobs go to the DB only.
	 */
	private static transient volatile boolean queueOverFlow = false;

	/**
	 * This returns true if the Queue Can receive more
	 * OneTime Jobs immediately and process!
	 * 
	 * If the queue has overflowed or pending jobs are available in the DB,
	 * we won't send one more!
	 * 
	 * @return
	 * @throws RemoteException
	 * @throws DataAccessException
	 * @throws Exception
	 */
	private static boolean canAddOneTimeJobToQueue() throws RemoteException, DataAccessException, Exception{
		boolean canAddOneTimeJobToQueue = true;
		boolean isPendingJobAvailableInDB = JobSchedulerUtil.isPendingJobAvailableInDB();

		// Either condition sends the new job to the DB, so it is not queued ahead of jobs already
		// waiting there.
		if(queueOverFlow || isPendingJobAvailableInDB){
			canAddOneTimeJobToQueue = false;
		}
		logger.log(Level.INFO, "queueOverFlow: "+queueOverFlow+"; isPendingJobAvailableInDB: "+isPendingJobAvailableInDB+"; canAddOneTimeJobToQueue: "+canAddOneTimeJobToQueue);

		return canAddOneTimeJobToQueue;
	}
	
	public static void checkAndFillQueueFromDB() throws RemoteException, DataAccessException, Exception {
		boolean keepLoopingToFillInDB = true;
		// Repeats while the queue has room and the last batch was queued completely; stops when
		// the DB has no TO_QUEUE rows or the queue rejects an entry.
		while (keepLoopingToFillInDB) {
			logger.log(Level.FINE, "Going to checkAndFillQueueFromDB");

			int jobQueueSize = JobQueue.size();
			int jobInfoQueueSize = JobSchedulerUtil.getJobInfoQueueSize();
			logger.log(Level.INFO, "checkAndFillQueueFromDB: jobQueueSize: " + jobQueueSize + "; jobInfoQueueSize: " + jobInfoQueueSize);
			if (jobQueueSize < jobInfoQueueSize) {
				logger.log(Level.INFO, "JobQueue.size is less than JobInfoQueueSize. So going to fill from db if available in DB");
				keepLoopingToFillInDB = fillJobInfoQueueFromDB();
				if(keepLoopingToFillInDB){
					logger.log(Level.INFO,"Looping to fill again as jobs still exists in db or queue not yet full...");
				}else{
					logger.log(Level.INFO, "fillJobInfoQueueFromDB completed. So returning from while..");
				}
			} else {
				logger.log(Level.INFO,"JobQueue.size is 'NOT' less than JobInfoQueueSize. So returning...");
				break;
			}
		}
	}

	/**
	 * Adds the jobInput to Database and adds the job in JobInfoObject to
	 * jobInfoQueue if queue is not full
	 * 
	 * Before adding teh jobInput to DB, For the jobInput, sets the loggedInUserCredential
	 * @param jobInput
	 * @return
	 * @throws Exception 
	 * @throws DataAccessException 
	 * @throws RemoteException 
	 */
	public static boolean addOneTimeJobToQueue(JobInput jobInput, JobInputObjectStore jobInputObjectStore, JobExecutorEnum jobExecutorEnum) throws RemoteException, DataAccessException, Exception {
		logger.log(Level.FINE, "addOneTimeJobToDB:::" + jobInput);
		// Must run before the insert, since INPUTJSON is serialized from jobInput and the
		// credential is put into it in place.
		setCredentialObjectInJobInput(jobInput);
		
		// The row is inserted as IN_QUEUE before queuing; if the job cannot be queued, onQueueFull
		// resets it to TO_QUEUE so a later fill picks it up.
		DataObject jobDO = addOneTimeJobToDB(jobInput, jobExecutorEnum, JobSchedulerStatusEnum.IN_QUEUE);
		JobInfoObject jobInfoObject = null;
		try {
			jobInfoObject = JobSchedulerUtil.getJobInfoObjectFromDO(jobDO);
			jobInfoObject.setJobInputObjectStore(jobInputObjectStore);
		 
			String addedTo = null;
			// canAddOneTimeJobToQueue is checked first, so offer() is only tried when it passes; a
			// rejected offer also counts as overflow.
			if (canAddOneTimeJobToQueue() && jobInfoQueue.offer(jobInfoObject)) {
				addedTo = "DB and QUEUE";
				// update queue overflow to false so that fill will start for the next one-time-job addition. 
				queueOverFlow = false;
			} else {
				addedTo = "DB ALONE";
				queueOverFlow = true;
				onQueueFull(jobInfoObject);
			}
						
			logger.log(Level.INFO, "OTJ added to: " + addedTo + "; jobId: " + jobInfoObject.getJobId() + "; current jobQueueSize:" + JobQueue.size());
			
		} catch (Exception e) {
			e.printStackTrace();
			queueOverFlow = true;
			if (jobInfoObject == null) {
				throw e;
			}
			// Setting TO_QUEUE lets a later fill pick the job up again.
			JobSchedulerUtil.updateJobStatus(jobInfoObject.getJobId(), JobSchedulerStatusEnum.TO_QUEUE);
		}
		// True only when the job went into the queue.
		return !queueOverFlow;
	}
	/**
	 * Fetches credential from Logged In account and puts it in JobInput
	 * @param jobInput
	 * @throws Exception
	 */
	private static void setCredentialObjectInJobInput(JobInput jobInput) throws Exception {

		ServiceDeskUtil sdu = ServiceDeskUtil.getInstance();
		Credential loggedInUserCredential = sdu.getLoggedInUserCredentials();
		logger.log(Level.FINE, "setCredentialObjectInJobInput-loggedInUserCredential:"+loggedInUserCredential);
		if(loggedInUserCredential != null){
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("LOGIN_NAME", loggedInUserCredential.getLoginName());
			jsonObject.put("LOGIN_DOMAIN", loggedInUserCredential.getDomainName());
			// Only login name and domain are stored; nothing is added when no user is logged in.
			jobInput.toJSONObject().put("LOGGED_IN_USER_CREDENTIAL_JSON", jsonObject);
		}
	}

	/**
	 * Loads the jobInfo Objects from DB with "JOBSTATUS.TO_QUEUE" jobs and adds
	 * jobs to the queue
	 * 
	 * @throws Exception
	 * @throws DataAccessException
	 * @throws RemoteException
	 */
	private static void loadJobsToJobQueue() throws RemoteException, DataAccessException, Exception {

		DataObject jobsDO = JobSchedulerUtil.getJobDOFromDBForJobStatusWithLimit(JobSchedulerStatusEnum.TO_QUEUE, JobSchedulerUtil.getJobInfoQueueSize());

		fillJobInfoQueue(jobsDO);
	}

	/**
	 * Used for polling a job from the queue to the thread pool. Blocks until
	 * a job is available.
	 * 
	 * @return
	 * @throws Exception
	 * @throws DataAccessException
	 * @throws RemoteException
	 */
	public synchronized static JobInfoObject getJobFromQueue() throws RemoteException, DataAccessException, Exception {
		// Synchronized on the class, so only one caller waits in take() at a time; other callers
		// wait for the lock.
		logger.log(Level.FINE, "JobQueue - getJobFromQueue called.");
		return jobInfoQueue.take();
	}

	/**
	 * See java docs for {@link ArrayBlockingQueue}
	 * 
	 * @return
	 */
	public static int size() {
		return jobInfoQueue.size();
	}

	private static DataObject addOneTimeJobToDB(JobInput jobInput, JobExecutorEnum jobExecutorEnum, JobSchedulerStatusEnum jobSchedulerStatusEnum) throws RemoteException, DataAccessException, Exception {
		DataObject dataObject = ResourcesUtil.getInstance().constructDataObject();
		Row jobDetailsRow = new Row("JobDetails");
		dataObject.addRow(jobDetailsRow);
	
		jobDetailsRow.set("MODULEID", JobSchedulerUtil.getJobModuleId(jobExecutorEnum.name()));
		jobDetailsRow.set("STATUSID", jobSchedulerStatusEnum.statusId);
		// JobInput.toString gives the JSON text of its payload.
		jobDetailsRow.set("INPUTJSON", jobInput.toString());
		// Epoch milliseconds.
		jobDetailsRow.set("UPDATEDTIME", Long.valueOf(System.currentTimeMillis()));
		dataObject = ResourcesUtil.getInstance().add(dataObject);

		return dataObject;
	}
	
	public static void onQueueFull(JobInfoObject jobInfoObject) throws RemoteException, DataAccessException, Exception {
		JobSchedulerUtil.updateJobStatus(jobInfoObject.getJobId(), JobSchedulerStatusEnum.TO_QUEUE);
		logger.log(Level.INFO, "Queue is full. So added the queue entry only in db for further processing. JOBID: " + jobInfoObject.getJobId());
	}
	
	public static void onRefillingQueueFull(JobInfoObject jobInfoObject){
		logger.log(Level.INFO, "onRefillingQueueFull is full. So skipping for now. JOBID: " + jobInfoObject.getJobId());
	}

	/**
	 * Fetches an optimal batch of TO_QUEUE jobs from the DB and adds them to
	 * the queue, marking them as in queue in the DB.
	 * @return
	 * @throws Exception 
	 * @throws DataAccessException 
	 * @throws RemoteException 
	 */
	public static boolean fillJobInfoQueueFromDB() throws RemoteException, DataAccessException, Exception {
		DataObject jobsDO = JobSchedulerUtil.getJobDOFromDBByOptimalBatchByJobStatus(JobSchedulerStatusEnum.TO_QUEUE);
		return fillJobInfoQueue(jobsDO);
	}

	/**
	 * Use this to update queue from db so that other scheduler Threads won't
	 * take that jobs up
	 * @param jobsDO 
	 * @throws Exception 
	 */
	private static boolean fillJobInfoQueue(DataObject jobsDO) throws Exception {
		
		if (!jobsDO.isEmpty()) {
			Iterator<?> rowsItr = jobsDO.getRows("JobDetails");
			ArrayList<String> tableNamesAL = new ArrayList<String>();
			tableNamesAL.add("JobDetails");
			while (rowsItr.hasNext()) {
				Row row = (Row) rowsItr.next();
				DataObject jobDetailsDO = jobsDO.getDataObject(tableNamesAL, row);
				JobInfoObject jobInfoObject = JobSchedulerUtil.getJobInfoObjectFromDO(jobDetailsDO);
				// Each row is marked IN_QUEUE right after it is queued, so the next batch query
				// does not return it again.
				if (jobInfoQueue.offer(jobInfoObject)) {
					JobSchedulerUtil.updateJobStatus(jobInfoObject.getJobId(), JobSchedulerStatusEnum.IN_QUEUE);
				}else{
					logger.log(Level.INFO, "Skipping fillJobInfoQueue as Queue rejected an add entry..");
					// Rows after the rejected one keep TO_QUEUE and are picked up by a later fill.
					return false;
				}
			}
		}else{
			// No pending jobs left in the DB, so one time jobs may be queued directly again
			queueOverFlow = false;
			logger.log(Level.INFO, "fillJobInfoQueue. There is no job entry in db");
			return false;
		}
		// True only when the batch was non-empty and every row was queued.
		return true;
		
	}
}
