/*
 * Runs the job queue the way server start does: a JobScheduler on a daemon thread, fed through
 * JobQueue. The executor class is a test class registered in JobModuleToExecutor for the
 * MAIL_NOTIFICATION_JOB module. Each job's JSON input carries a name and an action.
 * TestJobExecutor records in SEEN the job's status as read from JobDetails, then returns, throws
 * or sleeps past its timeout. The tests poll SEEN until a key appears, then check that JobDetails
 * holds no rows. SEEN is written by the scheduler's threads and read by the test thread, so it is
 * a concurrent map, and each test uses its own keys.
 */
package com.calvodex.jobscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The job queue as the server start runs it: JobScheduler on its thread, jobs added through
 * JobQueue and run by JobExecutor with the executor class that JobModuleToExecutor names.
 */
public class JobSchedulerTest
{
	/** What each job saw: its status while it ran, or how it ended. */
	static final Map<String, String> SEEN = new ConcurrentHashMap<>();

	/** Runs the job's "action": "ok" returns, "fail" throws, "slow" outlasts its 5 second timeout. */
	public static class TestJobExecutor extends JobExecutorImpl
	{
		public TestJobExecutor(JobInfoObject jobInfoObject)
		{
			super(jobInfoObject);
			// The slow action sleeps 20000, far beyond this limit, so the time-out path runs for
			// it.
			setTimeOutInMilliSeconds(5);
		}

		@Override
		public void execute() throws Exception
		{
			// The status is read from the database while execute is still running, so the tests
			// expect IN_PROGRESS here.
			String name = jobInfoObject.getJobInput().toJSONObject().getString("name");
			SEEN.put(name, status(jobInfoObject.getJobId()));
			String action = jobInfoObject.getJobInput().toJSONObject().getString("action");
			if("fail".equals(action))
			{
				throw new IllegalStateException("job failed");
			}
			if("slow".equals(action))
			{
				Thread.sleep(20000);
			}
		}

		@Override
		public void onJobExecutionTimeOut(java.util.concurrent.TimeoutException te) throws Exception
		{
			// The marker is written after the superclass has handled the timeout, so waiting on it
			// also waits for that handling.
			super.onJobExecutionTimeOut(te);
			SEEN.put(jobInfoObject.getJobInput().toJSONObject().getString("name") + ".timeout", "yes");
		}

		@Override
		public JobInfoObject loadJobInputObjectStore(JobInfoObject info) throws Exception
		{
			// Hands the info back as given, so the job keeps the JSONObject input it was queued
			// with.
			return info;
		}

		@Override
		public void loadJobInputObjectStore() throws Exception
		{
			// Gives the job an empty JobInputObjectStore instead of loading one.
			jobInfoObject.setJobInputObjectStore(new JobInputObjectStore());
		}
	}

	@BeforeClass
	public static void startQueue() throws Exception
	{
		TestHome.setUp();
		// The mapping row must exist before the scheduler thread starts, so the
		// MAIL_NOTIFICATION_JOB module resolves to TestJobExecutor.
		DataObject mapping = ResourcesUtil.getInstance().constructDataObject();
		Row row = new Row("JobModuleToExecutor");
		row.set("MODULENAME", "MAIL_NOTIFICATION_JOB");
		row.set("EXECUTORCLASS", TestJobExecutor.class.getName());
		row.set("TIMEOUTINSECONDS", Integer.valueOf(5));
		mapping.addRow(row);
		ResourcesUtil.getInstance().add(mapping);
		// The scheduler is started only after confirming that the settings allow it to start.
		assertTrue(JobSchedulerUtil.isJobSchedulerEnabledToStart());
		Thread t = new Thread(new JobScheduler());
		// As a daemon, the scheduler thread does not keep the JVM alive after the tests end.
		t.setDaemon(true);
		t.start();
	}

	static String status(Long jobId) throws Exception
	{
		try(Connection c = TestHome.connection(); PreparedStatement ps = c.prepareStatement("SELECT d.STATUSNAME FROM JobDetails j JOIN JobStatusDefinition d ON d.STATUSID = j.STATUSID WHERE j.JOBID = ?"))
		{
			ps.setLong(1, jobId);
			try(ResultSet rs = ps.executeQuery())
			{
				// A job with no JobDetails row is reported as "deleted" rather than as an error.
				return rs.next() ? rs.getString(1) : "deleted";
			}
		}
	}

	static int jobRows() throws Exception
	{
		try(Connection c = TestHome.connection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT count(*) FROM JobDetails"))
		{
			rs.next();
			return rs.getInt(1);
		}
	}

	static void addJob(String name, String action) throws Exception
	{
		JSONObject in = new JSONObject();
		in.put("name", name);
		in.put("action", action);
		JobQueue.addOneTimeJobToQueue(new JobInput(in), null, JobExecutorEnum.MAIL_NOTIFICATION_JOB);
	}

	/**
	 * Polls every 100 ms until the key appears or the deadline passes. It returns quietly on
	 * timeout, so the assertions that follow report the missing entry.
	 */
	static void waitFor(String key, long millis) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		while(!SEEN.containsKey(key) && System.currentTimeMillis() < end)
		{
			Thread.sleep(100);
		}
	}

	@Test
	public void jobRunsInProgressAndIsDeletedWhenDone() throws Exception
	{
		addJob("mail", "ok");
		waitFor("mail", 10000);
		assertEquals("IN_PROGRESS", SEEN.get("mail"));
		// A 500 ms pause lets the scheduler remove the finished job's row before the rows are
		// counted.
		Thread.sleep(500);
		assertEquals(0, jobRows());
	}

	@Test
	public void failingAndTimedOutJobsAreDeleted() throws Exception
	{
		addJob("broken", "fail");
		addJob("slow", "slow");
		// Only the timeout marker is awaited; by then the failing job, queued first, is expected
		// to have run as well.
		waitFor("slow.timeout", 15000);
		assertEquals("IN_PROGRESS", SEEN.get("broken"));
		assertEquals("yes", SEEN.get("slow.timeout"));
		Thread.sleep(500);
		// Zero rows means the failed job and the timed-out job were both removed, like a
		// successful one.
		assertEquals(0, jobRows());
	}
}
