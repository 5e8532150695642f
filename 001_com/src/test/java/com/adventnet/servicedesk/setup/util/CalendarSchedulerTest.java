/*
 * Saves schedules through CalendarScheduler.addSchedule and compares the SCHEDULE_TIME stored in
 * Task_Input for each task instance with a time computed here in the system zone. A log handler on
 * the Scheduler's logger records the instance id of every "Running" message in RUNS, which lets
 * the once-only test wait for its task to run. TestHome.setUp and the scheduler start happen once
 * for the class, so every test shares the same scheduler and the same RUNS list.
 */
package com.adventnet.servicedesk.setup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.taskengine.Scheduler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.BeforeClass;
import org.junit.Test;

/** Schedules the program saves at run time (CalendarScheduler.addSchedule) run when due. */
public class CalendarSchedulerTest
{
	/**
	 * Filled by the logging handler on whichever thread logs and polled by the test thread, hence
	 * the synchronized wrapper.
	 */
	static final List<String> RUNS = Collections.synchronizedList(new ArrayList<String>());

	@BeforeClass
	public static void start() throws Exception
	{
		TestHome.setUp();
		Logger.getLogger(Scheduler.class.getName()).addHandler(new Handler()
		{
			public void publish(LogRecord r)
			{
				// Only messages that start with "Running" count; the second log parameter is
				// stored as a string, the form the once test matches with
				// String.valueOf(instance).
				if(r.getMessage().startsWith("Running"))
				{
					RUNS.add(String.valueOf(r.getParameters()[1]));
				}
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		});
		// The scheduler is started only after the handler is attached, so no "Running" record is
		// missed.
		Scheduler.getInstance().start();
	}

	/**
	 * Returns INSTANCE_ID from the first Task_Input row of the data object that addSchedule
	 * returns.
	 */
	static Long instance(DataObject taskInput) throws Exception
	{
		return (Long) ((Row) taskInput.getRows("Task_Input").next()).get("INSTANCE_ID");
	}

	/** A schedule of the given type at the time of day (in seconds), dated by the given day as the schedule screens date it. */
	static Properties datedSchedule(String name, String type, String timeOfDay, LocalDate day)
	{
		Properties prop = new Properties();
		prop.put("workflowName", "StoreLoginCountTemplate");
		prop.put("scheduleName", name);
		prop.put("scheduleType", type);
		prop.put("timeOfDay", timeOfDay);
		String date = day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
		prop.put("dateOfMonth", CalendarScheduler.getDayOfDate(date));
		prop.put("monthOfYear", CalendarScheduler.getMonthOfDate(date));
		prop.put("yearOfDecade", CalendarScheduler.getYearOfDate(date));
		return prop;
	}

	/**
	 * Reads the stored time straight from the database; a null timestamp comes back as null, which
	 * is what the once test expects after its single run.
	 */
	static Long scheduleTime(Long instance) throws Exception
	{
		try(Connection c = TestHome.connection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT SCHEDULE_TIME FROM Task_Input WHERE INSTANCE_ID = " + instance))
		{
			rs.next();
			return rs.getTimestamp(1) == null ? null : Long.valueOf(rs.getTimestamp(1).getTime());
		}
	}

	@Test
	public void weeklyScheduleIsDueOnItsNextDay() throws Exception
	{
		Properties prop = new Properties();
		prop.put("workflowName", "StoreLoginCountTemplate");
		prop.put("scheduleName", "WeeklyTest");
		prop.put("scheduleType", "Weekly");
		prop.put("timeOfDay", CalendarScheduler.getConvertedTime(9, 30));
		// Days "2" and "6" are expected to fall on Monday and Friday, as the expected-time
		// computation below shows.
		prop.put("daysOfWeek", new ArrayList<String>(Arrays.asList("2", "6")));
		Long instance = instance(new CalendarScheduler().addSchedule(prop));
		LocalDateTime now = LocalDateTime.now();
		LocalDateTime monday = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY)).atTime(9, 30);
		LocalDateTime friday = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY)).atTime(9, 30);
		// nextOrSame can return today, so if 9:30 has already passed the following week is used.
		// Example: on a Monday at 10:00, monday becomes next Monday 9:30 and friday this Friday
		// 9:30, so Friday is the expected time.
		monday = monday.isAfter(now) ? monday : monday.plusWeeks(1);
		friday = friday.isAfter(now) ? friday : friday.plusWeeks(1);
		LocalDateTime next = monday.isBefore(friday) ? monday : friday;
		// The expected local time is turned into epoch milliseconds in the system default zone to
		// match the stored timestamp.
		assertEquals(Long.valueOf(next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()), scheduleTime(instance));
	}

	@Test
	public void dailyScheduleIsFirstDueOnTheDateItStartsFrom() throws Exception
	{
		// Starting ten days ahead keeps today's time of day from moving the first run.
		LocalDate start = LocalDate.now().plusDays(10);
		Long instance = instance(new CalendarScheduler().addSchedule(datedSchedule("DailyTest", "Daily", CalendarScheduler.getConvertedTime(7, 45), start)));
		assertEquals(Long.valueOf(start.atTime(7, 45).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()), scheduleTime(instance));
	}

	@Test
	public void onceScheduleRunsWhenDueAndOnlyOnce() throws Exception
	{
		// Three seconds ahead is late enough for the schedule to be saved before it falls due, yet
		// well inside the 10-second wait.
		LocalDateTime at = LocalDateTime.now().plusSeconds(3);
		// The time of day is given in seconds since midnight. Example: 14:05:30 becomes 50730.
		Long instance = instance(new CalendarScheduler().addSchedule(datedSchedule("OnceTest", "Once", String.valueOf(at.toLocalTime().toSecondOfDay()), at.toLocalDate())));
		assertTrue(CalendarScheduler.isScheduleEnabled("OnceTest"));
		long end = System.currentTimeMillis() + 10000;
		// Polls every 200 ms until the instance shows up in RUNS or 10 seconds have passed; the
		// assertion below fails if it never ran.
		while(!RUNS.contains(String.valueOf(instance)) && System.currentTimeMillis() < end)
		{
			Thread.sleep(200);
		}
		assertTrue(RUNS.contains(String.valueOf(instance)));
		// After its single run the instance has no SCHEDULE_TIME, so it is not due again.
		assertEquals(null, scheduleTime(instance));
	}
}
