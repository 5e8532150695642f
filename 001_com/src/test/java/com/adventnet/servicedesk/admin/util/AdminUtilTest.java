/*
 * Runs AdminUtil's suspend and resume on the task rows of the test database with the task engine
 * scheduler started. It reads ADMIN_STATUS and SCHEDULE_TIME back through a join of Task_Input and
 * TaskEngine_Task on task name. In these rows 4 goes with a suspended task and 3 with a resumed
 * one. A resume with a period puts the schedule time that far ahead, and CalendarScheduler shows
 * the matching calendar schedule switched with the task.
 */
package com.adventnet.servicedesk.admin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.taskengine.Scheduler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/** AdminUtil suspends and resumes a scheduled task through the task engine. */
public class AdminUtilTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// The home and database are set up first, so the scheduler starts against them.
		TestHome.setUp();
		Scheduler.getInstance().start();
	}

	static String task(String template) throws Exception
	{
		try(Connection c = TestHome.connection(); Statement s = c.createStatement();
			ResultSet rs = s.executeQuery("SELECT ti.ADMIN_STATUS, ti.SCHEDULE_TIME FROM Task_Input ti JOIN TaskEngine_Task t ON t.TASK_ID = ti.TASK_ID WHERE t.TASK_NAME = '" + template + "'"))
		{
			rs.next();
			// e.g. ADMIN_STATUS 4 with a non-null SCHEDULE_TIME gives "4 timed".
			return rs.getInt(1) + (rs.getObject(2) == null ? " untimed" : " timed");
		}
	}

	@Test
	public void suspendAndResumeATask() throws Exception
	{
		AdminUtil.getInstance().suspendTask("StoreActionTemplate");
		assertEquals("4 timed", task("StoreActionTemplate")); // suspended, it keeps its time and does not run
		assertFalse(CalendarScheduler.isScheduleEnabled("StoreActionSchedule"));
		// Suspending a task that is already suspended leaves its row as it was.
		AdminUtil.getInstance().suspendTask("StoreActionTemplate");
		assertEquals("4 timed", task("StoreActionTemplate"));
		AdminUtil.getInstance().resumeTask("StoreActionTemplate", null, null);
		assertEquals("3 timed", task("StoreActionTemplate"));
		assertTrue(CalendarScheduler.isScheduleEnabled("StoreActionSchedule"));
	}

	@Test
	public void resumeWithAPeriodSchedulesTheTaskOnIt() throws Exception
	{
		long before = System.currentTimeMillis();
		AdminUtil.getInstance().resumeTask("ZRCleanUpScheduleTemplate", 2L, "hours");
		assertEquals("3 timed", task("ZRCleanUpScheduleTemplate"));
		long due = next("ZRCleanUpScheduleTemplate");
		// The due time must fall between two hours after the call started and two hours after it
		// returned.
		assertTrue(due >= before + 2 * 3600000L && due <= System.currentTimeMillis() + 2 * 3600000L);
		AdminUtil.getInstance().suspendTask("ZRCleanUpScheduleTemplate");
		assertEquals("4 timed", task("ZRCleanUpScheduleTemplate"));
		AdminUtil.getInstance().resumeTask("ZRCleanUpScheduleTemplate", 30L, "minutes");
		assertEquals("3 timed", task("ZRCleanUpScheduleTemplate"));
		// Only an upper bound: the 30-minute period replaces the earlier two-hour one.
		assertTrue(next("ZRCleanUpScheduleTemplate") <= System.currentTimeMillis() + 30 * 60000L);
	}

	static long next(String template) throws Exception
	{
		try(Connection c = TestHome.connection(); Statement s = c.createStatement();
			ResultSet rs = s.executeQuery("SELECT ti.SCHEDULE_TIME FROM Task_Input ti JOIN TaskEngine_Task t ON t.TASK_ID = ti.TASK_ID WHERE t.TASK_NAME = '" + template + "'"))
		{
			rs.next();
			// Needs a non-null SCHEDULE_TIME; the callers ask only after task() has reported the
			// row timed.
			return rs.getTimestamp(1).getTime();
		}
	}

	@Test
	public void unknownTemplateIsRefused() throws Exception
	{
		try
		{
			AdminUtil.getInstance().suspendTask("NoSuchTemplate");
			fail();
		}
		catch(ServiceDeskException e)
		{
			assertEquals("Workstation schedule task entry is not available.", e.getMessage());
		}
	}
}
