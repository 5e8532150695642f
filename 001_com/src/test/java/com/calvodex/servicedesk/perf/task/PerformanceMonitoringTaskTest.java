/*
 * Runs the performance monitoring task through the real scheduler and reads what it logs. It
 * lowers the CPULimit GlobalConfig value to -1 through the persistence layer, and shortens the
 * task's schedule to one second over JDBC. It also clears the last collection time in
 * PerformanceDebug by reflection, then switches the task input on. The test polls the captured log
 * records for up to 90 seconds. Its finally block switches the task input off and detaches the
 * handler from both loggers, so later tests are not fed these records.
 */
package com.calvodex.servicedesk.perf.task;

import static org.junit.Assert.assertTrue;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.taskengine.Scheduler;
import com.calvodex.servicedesk.servlet.PerformanceDebug;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * The watchdog as the task engine runs it, with a CPU limit below any reading: three high
 * readings, 30 seconds apart, and the performance logs are collected.
 */
public class PerformanceMonitoringTaskTest
{
	@Test
	public void threeHighCpuReadingsCollectThePerformanceLogs() throws Exception
	{
		TestHome.setUp();
		// Records arrive from scheduler threads while the test thread reads the list, so the list
		// is synchronized.
		List<LogRecord> log = Collections.synchronizedList(new ArrayList<LogRecord>());
		Handler handler = new Handler()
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
		};
		Logger.getLogger(PerformanceMonitoringTask.class.getName()).addHandler(handler);
		// Both loggers feed the same list, since the test waits for messages from either of them.
		Logger.getLogger("ConnectionDump").addHandler(handler);
		DataObject config = ResourcesUtil.getInstance().get("GlobalConfig", new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "PerformanceMonitor", QueryConstants.EQUAL)
			.and(Column.getColumn("GlobalConfig", "PARAMETER"), "CPULimit", QueryConstants.EQUAL));
		Row limit = config.getFirstRow("GlobalConfig");
		// A limit of -1 is below any CPU reading, so every reading counts as high.
		limit.set("PARAMVALUE", "-1");
		config.updateRow(limit);
		ResourcesUtil.getInstance().update(config);

		Long instance;
		try(Connection c = TestHome.connection(); Statement s = c.createStatement())
		{
			// The period becomes one second, so the task runs often within the 90-second wait
			// instead of at its configured interval.
			s.execute("UPDATE Periodic SET TIME_PERIOD = 1, UNIT_OF_TIME = 'seconds' WHERE SCHEDULE_ID = (SELECT SCHEDULE_ID FROM Schedule WHERE SCHEDULE_NAME = 'PerformanceMonitoringSchedule')");
			try(ResultSet rs = s.executeQuery("SELECT ti.INSTANCE_ID FROM Task_Input ti JOIN Schedule s ON s.SCHEDULE_ID = ti.SCHEDULE_ID WHERE s.SCHEDULE_NAME = 'PerformanceMonitoringSchedule'"))
			{
				rs.next();
				instance = rs.getLong(1);
			}
		}
		// a collection by an earlier test of this JVM (or a thread it left) starts the pause between collections
		Field last = PerformanceDebug.class.getDeclaredField("lastDumpTime");
		last.setAccessible(true);
		// Zero puts the last collection far in the past, so the pause between collections cannot
		// hold this one back.
		last.setLong(null, 0L);
		Scheduler.getInstance().start();
		// The status set here is switched to 4 in the finally block whatever the outcome, so the
		// task does not keep running after the test.
		Scheduler.getInstance().setTaskInputAdminStatus(instance, 3);
		try
		{
			long end = System.currentTimeMillis() + 90000;
			// The loop ends once both the collection message and the memory line have been seen,
			// or after 90 seconds. The assertions after it then fail if either message is missing.
			while(System.currentTimeMillis() < end && (log.stream().noneMatch(r -> r.getMessage().startsWith("Going to dump performance logs"))
				|| log.stream().noneMatch(r -> r.getMessage().startsWith("Remaining memory"))))
			{
				Thread.sleep(500);
			}
		}
		finally
		{
			Scheduler.getInstance().setTaskInputAdminStatus(instance, 4);
			Logger.getLogger(PerformanceMonitoringTask.class.getName()).removeHandler(handler);
			Logger.getLogger("ConnectionDump").removeHandler(handler);
		}
		assertTrue(log.stream().anyMatch(r -> "Going to dump performance logs. Cause : High CPU".equals(r.getMessage())));
		// The CPU value is the first parameter of the first matching record, so that message must
		// be logged with parameters rather than as preformatted text.
		double cpu = (Double) log.stream().filter(r -> r.getMessage().startsWith("Current CPU usage value")).findFirst().get().getParameters()[0];
		assertTrue(cpu >= 0 && cpu <= 100);
		double memory = (Double) log.stream().filter(r -> r.getMessage().startsWith("Remaining memory")).findFirst().get().getParameters()[0];
		// The remaining memory is in megabytes: maxMemory in bytes divided by 1024 * 1024 gives
		// the upper bound, for example 512 for a heap of 536870912 bytes.
		assertTrue(memory > 0 && memory <= Runtime.getRuntime().maxMemory() / (1024 * 1024));
	}
}
