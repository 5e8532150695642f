/*
 * Starts the task scheduler, shortens the LicenseExpireSchedule period to one second in the
 * database, and sets the admin status of its task instance. Every record from the LicenseExpire
 * logger is collected until one carries an exception or 10 seconds pass. The admin status is then
 * changed again and the records are checked: the first failure must be the catch message with a
 * NullPointerException, the licence type must have been logged as null, and no record may mention
 * InvokeShutDown.
 */
package com.adventnet.servicedesk.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.taskengine.Scheduler;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * LicenseExpireTask as the task engine runs it, against the licence library that refuses: with no
 * licence there is no type and no expiry date, the check fails on the missing date, and nothing
 * is shut down or changed.
 */
public class LicenseExpireTaskTest
{
	@Test
	public void unlicensedCheckEndsInTheCodesCatch() throws Exception
	{
		TestHome.setUp();
		List<LogRecord> log = Collections.synchronizedList(new ArrayList<LogRecord>());
		// The handler is added before the scheduler starts, so records from the very first run are
		// kept.
		Logger.getLogger(LicenseExpire.class.getName()).addHandler(new Handler()
		{
			public void publish(LogRecord r)
			{
				log.add(r);
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		});
		Scheduler.getInstance().start();
		try(Connection c = TestHome.connection(); Statement s = c.createStatement())
		{
			// A one-second period makes the task run well within the wait below.
			s.execute("UPDATE Periodic SET TIME_PERIOD = 1, UNIT_OF_TIME = 'seconds' WHERE SCHEDULE_ID = (SELECT SCHEDULE_ID FROM Schedule WHERE SCHEDULE_NAME = 'LicenseExpireSchedule')");
		}
		// The admin status is set to 3 before the wait and to 4 after it, so the runs checked are
		// the ones that happen in between.
		Scheduler.getInstance().setTaskInputAdminStatus(instance(), 3);
		long end = System.currentTimeMillis() + 10000;
		while(System.currentTimeMillis() < end && log.stream().noneMatch(r -> r.getThrown() != null))
		{
			Thread.sleep(200);
		}
		Scheduler.getInstance().setTaskInputAdminStatus(instance(), 4);
		// If no record carried an exception within the 10 seconds, get throws
		// NoSuchElementException and the test fails here.
		LogRecord failure = log.stream().filter(r -> r.getThrown() != null).findFirst().get();
		assertTrue(failure.getMessage().startsWith("Exception in license Expire task checking"));
		assertTrue(failure.getThrown() instanceof NullPointerException);
		// The licence type record is matched by its unformatted pattern text, with its first
		// parameter null.
		assertTrue(log.stream().anyMatch(r -> "License Type is: {0}".equals(r.getMessage()) && r.getParameters()[0] == null));
		assertFalse(log.stream().anyMatch(r -> r.getMessage().contains("InvokeShutDown")));
	}

	/**
	 * Finds the instance by joining Task_Input with Schedule on the schedule name and returns the
	 * first matching row.
	 */
	static Long instance() throws Exception
	{
		try(Connection c = TestHome.connection(); Statement s = c.createStatement();
			java.sql.ResultSet rs = s.executeQuery("SELECT ti.INSTANCE_ID FROM Task_Input ti JOIN Schedule s ON s.SCHEDULE_ID = ti.SCHEDULE_ID WHERE s.SCHEDULE_NAME = 'LicenseExpireSchedule'"))
		{
			rs.next();
			return rs.getLong(1);
		}
	}
}
