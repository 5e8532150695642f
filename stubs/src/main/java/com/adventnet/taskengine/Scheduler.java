// Stand-in for the maker's task engine, which is not available. It keeps schedules in the tables the
// project's code writes (Schedule with Periodic, Calendar or Composite, TaskEngine_Task naming the
// task class of a template, Task_Input for each scheduled task), runs each enabled Task_Input
// (ADMIN_STATUS 3; 4 is disabled) when due on the thread pool named for it, and calls stopTask() on
// its tasks at shutdown. BeanUtil.lookup("Scheduler") returns the one instance.
package com.adventnet.taskengine;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.TransactionManager;

public class Scheduler
{
	private static final Logger LOGGER = Logger.getLogger(Scheduler.class.getName());
	private static final Scheduler INSTANCE = new Scheduler();
	private static final int ENABLED = 3;
	private static final int POOL_SIZE = 4;

	private final Map<String, ExecutorService> pools = new ConcurrentHashMap<>();
	private final Map<Long, Task> tasks = new ConcurrentHashMap<>();
	private final Set<Long> running = ConcurrentHashMap.newKeySet();
	private ScheduledExecutorService dispatcher;

	private Scheduler()
	{
	}

	public static Scheduler getInstance()
	{
		return INSTANCE;
	}

	/** Works out the next run of every enabled task from now, then checks every second for due ones. */
	public synchronized void start() throws Exception
	{
		if (dispatcher != null)
		{
			return;
		}
		List<Object[]> inputs = query("SELECT instance_id, schedule_id FROM Task_Input WHERE admin_status = ? AND schedule_id IS NOT NULL", ENABLED); //NO I18N
		for (Object[] in : inputs)
		{
			update("UPDATE Task_Input SET schedule_time = ? WHERE instance_id = ?", time(nextTime(((Number) in[1]).longValue(), System.currentTimeMillis())), in[0]); //NO I18N
		}
		dispatcher = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "TaskEngine-Dispatcher")); //NO I18N
		dispatcher.scheduleWithFixedDelay(this::runDueTasks, 1, 1, TimeUnit.SECONDS);
		LOGGER.log(Level.INFO, "Task engine started with {0} enabled task(s)", inputs.size()); //NO I18N
	}

	/** Stops dispatching, calls stopTask() on every task the engine made, and ends the pools. */
	public synchronized void shutdown()
	{
		if (dispatcher != null)
		{
			dispatcher.shutdownNow();
			dispatcher = null;
		}
		for (Task task : tasks.values())
		{
			try
			{
				task.stopTask();
			}
			catch (Exception e)
			{
				LOGGER.log(Level.WARNING, "stopTask failed for " + task, e); //NO I18N
			}
		}
		tasks.clear();
		for (ExecutorService pool : pools.values())
		{
			pool.shutdownNow();
		}
		pools.clear();
	}

	/** Adds the Schedule rows and their Periodic, Calendar or Composite rows. */
	public void createSchedule(DataObject scheduleDO) throws Exception
	{
		((Persistence) BeanUtil.lookup("Persistence")).add(scheduleDO); //NO I18N
	}

	public void scheduleTask(String scheduleName, String taskName, DataObject taskInputDO) throws Exception
	{
		scheduleTask(scheduleName, taskName, taskInputDO, 0, 0, 0, null);
	}

	public DataObject scheduleTask(String scheduleName, String taskName, DataObject taskInputDO, int arg4, int arg5, int transactionTimeout) throws Exception
	{
		return scheduleTask(scheduleName, taskName, taskInputDO, arg4, arg5, transactionTimeout, null);
	}

	/**
	 * Ties each Task_Input row of taskInputDO to the schedule and to the template's task, enabled, and
	 * writes them; the rows get their INSTANCE_ID, SCHEDULE_ID and TASK_ID. The transaction timeout
	 * is in seconds (0 the default, -1 no transaction). The fourth and fifth arguments are taken
	 * as the callers pass them and not used by this stand-in.
	 */
	public DataObject scheduleTask(String scheduleName, String taskName, DataObject taskInputDO, int arg4, int arg5, int transactionTimeout, String poolName) throws Exception
	{
		Long scheduleId = singleId("SELECT schedule_id FROM Schedule WHERE schedule_name = ?", scheduleName, "schedule"); //NO I18N
		Long taskId = singleId("SELECT task_id FROM TaskEngine_Task WHERE task_name = ?", taskName, "task template"); //NO I18N
		Iterator it = taskInputDO.getRows("Task_Input"); //NO I18N
		while (it.hasNext())
		{
			Row row = (Row) it.next();
			Long next = nextTime(scheduleId, System.currentTimeMillis());
			List<Object[]> ids = query("INSERT INTO Task_Input (task_id, schedule_id, admin_status, schedule_time, transaction_time, pool_name) VALUES (?, ?, ?, ?, ?, ?) RETURNING instance_id", //NO I18N
					taskId, scheduleId, ENABLED, time(next), transactionTimeout, poolName);
			row.set("INSTANCE_ID", ids.get(0)[0]); //NO I18N
			row.set("TASK_ID", taskId); //NO I18N
			row.set("SCHEDULE_ID", scheduleId); //NO I18N
			row.set("ADMIN_STATUS", Integer.valueOf(ENABLED)); //NO I18N
			LOGGER.log(Level.INFO, "Scheduled {0} on {1}, instance {2}, next run {3}", new Object[]{taskName, scheduleName, ids.get(0)[0], next}); //NO I18N
		}
		return taskInputDO;
	}

	/**
	 * Runs the task class once, delaySeconds from now, on the named pool, with the given task input
	 * and user object. The fourth argument is taken as the callers pass it (null) and not used.
	 */
	public void executeAsynchronously(Object taskClass, long delaySeconds, DataObject taskInputDO, Object unused, Integer transactionTimeout, HashMap userObject, String poolName) throws Exception
	{
		String className = taskClass instanceof Class ? ((Class) taskClass).getName() : String.valueOf(taskClass);
		Task task = (Task) Class.forName(className).getDeclaredConstructor().newInstance();
		int timeout = transactionTimeout == null ? 0 : transactionTimeout.intValue();
		ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
		timer.schedule(() -> {
			pool(poolName).submit(() -> execute(task, new TaskContext(taskInputDO, userObject), timeout));
			timer.shutdown();
		}, delaySeconds, TimeUnit.SECONDS);
	}

	/** 3 enables the task from its next due time; any other status (4) keeps it from running and leaves its time. */
	public void setTaskInputAdminStatus(Long instanceId, int adminStatus) throws Exception
	{
		if (adminStatus == ENABLED)
		{
			Long next = null;
			List<Object[]> rows = query("SELECT schedule_id FROM Task_Input WHERE instance_id = ?", instanceId); //NO I18N
			if (!rows.isEmpty() && rows.get(0)[0] != null)
			{
				next = nextTime(((Number) rows.get(0)[0]).longValue(), System.currentTimeMillis());
			}
			update("UPDATE Task_Input SET admin_status = ?, schedule_time = ? WHERE instance_id = ?", adminStatus, time(next), instanceId); //NO I18N
		}
		else
		{
			update("UPDATE Task_Input SET admin_status = ? WHERE instance_id = ?", adminStatus, instanceId); //NO I18N
		}
		LOGGER.log(Level.INFO, "Task instance {0} admin status {1}", new Object[]{instanceId, adminStatus}); //NO I18N
	}

	private void runDueTasks()
	{
		try
		{
			long now = System.currentTimeMillis();
			List<Object[]> due = query("SELECT ti.instance_id, ti.schedule_id, ti.transaction_time, ti.pool_name, t.class_name FROM Task_Input ti JOIN TaskEngine_Task t ON t.task_id = ti.task_id" //NO I18N
					+ " WHERE ti.admin_status = ? AND ti.schedule_time <= ? ORDER BY ti.schedule_time", ENABLED, new Timestamp(now)); //NO I18N
			for (Object[] d : due)
			{
				Long instanceId = ((Number) d[0]).longValue();
				if (!running.add(instanceId))
				{
					continue;
				}
				update("UPDATE Task_Input SET schedule_time = ? WHERE instance_id = ?", time(nextTime(((Number) d[1]).longValue(), now)), instanceId); //NO I18N
				int timeout = d[2] == null ? 0 : ((Number) d[2]).intValue();
				String className = (String) d[4];
				pool((String) d[3]).submit(() -> {
					try
					{
						Task task = tasks.get(instanceId);
						if (task == null)
						{
							task = (Task) Class.forName(className).getDeclaredConstructor().newInstance();
							tasks.put(instanceId, task);
						}
						LOGGER.log(Level.INFO, "Running {0} (instance {1})", new Object[]{className, instanceId}); //NO I18N
						execute(task, new TaskContext(taskInputDO(instanceId), null), timeout);
						// written when the run ends, so a running task reads the start of the run before it
						update("UPDATE Task_Input SET execution_start_time = ?, execution_finish_time = ? WHERE instance_id = ?", new Timestamp(now), new Timestamp(System.currentTimeMillis()), instanceId); //NO I18N
					}
					catch (Throwable e)
					{
						LOGGER.log(Level.SEVERE, "Task " + className + " (instance " + instanceId + ") failed", e); //NO I18N
					}
					finally
					{
						running.remove(instanceId);
					}
				});
			}
		}
		catch (Throwable e)
		{
			LOGGER.log(Level.SEVERE, "Task engine could not read the due tasks", e); //NO I18N
		}
	}

	/** Runs the task in a transaction with the given timeout in seconds; -1 runs it without one. */
	private void execute(Task task, TaskContext context, int timeout)
	{
		TransactionManager tm = null;
		try
		{
			if (timeout != -1)
			{
				tm = DataAccess.getTransactionManager();
				tm.setTransactionTimeout(Math.max(timeout, 0));
				tm.begin();
			}
			task.executeTask(context);
			if (tm != null)
			{
				tm.commit();
			}
		}
		catch (Throwable e)
		{
			LOGGER.log(Level.SEVERE, "Task " + task.getClass().getName() + " failed", e); //NO I18N
			try
			{
				if (tm != null)
				{
					tm.rollback();
				}
			}
			catch (Exception re)
			{
				LOGGER.log(Level.FINE, "Rollback failed", re); //NO I18N
			}
		}
	}

	private ExecutorService pool(String poolName)
	{
		String name = poolName == null ? "Default" : poolName; //NO I18N
		return pools.computeIfAbsent(name, n -> Executors.newFixedThreadPool(POOL_SIZE, r -> new Thread(r, "TaskEngine-" + n))); //NO I18N
	}

	private DataObject taskInputDO(Long instanceId) throws Exception
	{
		DataObject dobj = new WritableDataObject();
		List<Object[]> rows = query("SELECT instance_id, task_id, schedule_id, admin_status FROM Task_Input WHERE instance_id = ?", instanceId); //NO I18N
		if (!rows.isEmpty())
		{
			Row row = new Row("Task_Input"); //NO I18N
			row.set("INSTANCE_ID", instanceId); //NO I18N
			row.set("TASK_ID", rows.get(0)[1]); //NO I18N
			row.set("SCHEDULE_ID", rows.get(0)[2]); //NO I18N
			row.set("ADMIN_STATUS", rows.get(0)[3]); //NO I18N
			dobj.addRow(row);
		}
		return dobj;
	}

	/** SCHEDULE_TIME and EXECUTION_START_TIME are timestamps, as the program reads them. */
	private static Timestamp time(Long millis)
	{
		return millis == null ? null : new Timestamp(millis);
	}

	/** The first run of the schedule after the given time, or null when it has none left. */
	Long nextTime(long scheduleId, long after) throws Exception
	{
		List<Object[]> p = query("SELECT start_date, time_period, unit_of_time FROM Periodic WHERE schedule_id = ?", scheduleId); //NO I18N
		if (!p.isEmpty())
		{
			long period = ((Number) p.get(0)[1]).longValue() * unitMillis((String) p.get(0)[2]);
			if (period <= 0)
			{
				return null;
			}
			if (p.get(0)[0] == null)
			{
				return after + period;
			}
			long start = ((Timestamp) p.get(0)[0]).getTime();
			return start > after ? start : start + ((after - start) / period + 1) * period;
		}
		List<Object[]> c = query("SELECT sub_schedule_id1, sub_schedule_id2 FROM Composite WHERE schedule_id = ?", scheduleId); //NO I18N
		if (!c.isEmpty())
		{
			Long t1 = nextTime(((Number) c.get(0)[0]).longValue(), after);
			Long t2 = nextTime(((Number) c.get(0)[1]).longValue(), after);
			return t1 == null ? t2 : (t2 == null ? t1 : Long.valueOf(Math.min(t1, t2)));
		}
		List<Object[]> cal = query("SELECT repeat_frequency, time_of_day, unit_of_time, day_of_week, date_of_month, month_of_year, year_of_decade, use_date_in_reverse FROM Calendar WHERE schedule_id = ?", scheduleId); //NO I18N
		return cal.isEmpty() ? null : nextCalendarTime(cal.get(0), after);
	}

	/**
	 * Calendar rows: TIME_OF_DAY after midnight (in UNIT_OF_TIME), on the days REPEAT_FREQUENCY picks:
	 * Daily every day (from DATE_OF_MONTH of MONTH_OF_YEAR of YEAR_OF_DECADE when set), Weekly on
	 * DAY_OF_WEEK (1 Sunday .. 7 Saturday), Monthly on DATE_OF_MONTH, Yearly on DATE_OF_MONTH of
	 * MONTH_OF_YEAR, NONE once on that date of YEAR_OF_DECADE. Months are 0-based; -1 or null means
	 * any; USE_DATE_IN_REVERSE counts DATE_OF_MONTH from the month's end.
	 */
	private Long nextCalendarTime(Object[] cal, long after)
	{
		String freq = String.valueOf(cal[0]);
		long seconds = ((Number) cal[1]).longValue() * unitMillis(cal[2] == null ? "seconds" : (String) cal[2]) / 1000; //NO I18N
		int dayOfWeek = intOf(cal[3]);
		int date = intOf(cal[4]);
		int month = intOf(cal[5]);
		int year = intOf(cal[6]);
		boolean reverse = Boolean.TRUE.equals(cal[7]);
		ZoneId zone = ZoneId.systemDefault();
		LocalDate day = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(after), zone).toLocalDate();
		for (int i = 0; i <= 366 * 5; i++, day = day.plusDays(1))
		{
			int dom = reverse ? day.lengthOfMonth() - day.getDayOfMonth() + 1 : day.getDayOfMonth();
			boolean match;
			if ("Daily".equalsIgnoreCase(freq)) //NO I18N
			{
				match = date < 0 || month < 0 || year < 0 || !day.isBefore(LocalDate.of(year, month + 1, date));
			}
			else if ("Weekly".equalsIgnoreCase(freq)) //NO I18N
			{
				match = day.getDayOfWeek().getValue() % 7 + 1 == dayOfWeek && (month < 0 || day.getMonthValue() - 1 == month);
			}
			else if ("Monthly".equalsIgnoreCase(freq)) //NO I18N
			{
				match = dom == date && (month < 0 || day.getMonthValue() - 1 == month);
			}
			else if ("Yearly".equalsIgnoreCase(freq)) //NO I18N
			{
				match = dom == date && day.getMonthValue() - 1 == month;
			}
			else
			{
				match = dom == date && day.getMonthValue() - 1 == month && day.getYear() == year;
			}
			if (match)
			{
				long t = day.atStartOfDay(zone).toInstant().toEpochMilli() + seconds * 1000;
				if (t > after)
				{
					return t;
				}
			}
		}
		return null;
	}

	private static int intOf(Object value)
	{
		return value == null ? -1 : ((Number) value).intValue();
	}

	private static long unitMillis(String unit)
	{
		String u = unit == null ? "seconds" : unit.toLowerCase(); //NO I18N
		if (u.startsWith("min")) //NO I18N
		{
			return 60000L;
		}
		if (u.startsWith("hour")) //NO I18N
		{
			return 3600000L;
		}
		if (u.startsWith("day")) //NO I18N
		{
			return 86400000L;
		}
		if (u.startsWith("milli")) //NO I18N
		{
			return 1L;
		}
		return 1000L;
	}

	private Long singleId(String sql, String name, String what) throws Exception
	{
		List<Object[]> rows = query(sql, name);
		if (rows.isEmpty())
		{
			throw new IllegalArgumentException("No " + what + " named " + name); //NO I18N
		}
		return ((Number) rows.get(0)[0]).longValue();
	}

	private List<Object[]> query(String sql, Object... params) throws SQLException
	{
		try (Connection con = RelationalAPI.getInstance().getConnection(); PreparedStatement ps = prepare(con, sql, params); ResultSet rs = ps.executeQuery())
		{
			List<Object[]> rows = new ArrayList<>();
			int n = rs.getMetaData().getColumnCount();
			while (rs.next())
			{
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++)
				{
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
			return rows;
		}
	}

	private void update(String sql, Object... params) throws SQLException
	{
		try (Connection con = RelationalAPI.getInstance().getConnection(); PreparedStatement ps = prepare(con, sql, params))
		{
			ps.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection con, String sql, Object... params) throws SQLException
	{
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
		{
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}
}
