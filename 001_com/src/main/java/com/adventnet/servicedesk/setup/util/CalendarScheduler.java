/*
 * Builds and manages task-engine schedules from form-style inputs: small static helpers turn dates
 * and clock times into the numeric strings the schedule rows need, and addSchedule drives the main
 * path. That path clears any earlier schedules of the same name, has createSchedule turn a
 * Properties bag into Schedule rows paired with Calendar, Periodic or Composite rows, and then
 * binds a task template to the new schedule on a thread pool chosen by template name. Multi-day
 * and multi-month schedules become several calendar schedules joined pairwise by union composites,
 * with the outermost composite carrying the requested name. The Handle* methods create hourly
 * periodic schedules directly from a hash of values, and deleteAllRelSchedules removes a composite
 * schedule together with every schedule nested under it. Status checks and disabling go through
 * the Schedule table joined to Task_Input on SCHEDULE_ID.
 */
package com.adventnet.servicedesk.setup.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.taskengine.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;

/**
 * Utility methods for creating, enabling and deleting schedules.
 */
public class CalendarScheduler
{
	private static Logger logger = Logger.getLogger(CalendarScheduler.class.getName());

	/**
	 * Maps three-letter month abbreviations to zero-based month numbers, the same numbering
	 * getMonthOfDate produces and the month values createSchedule compares against.
	 */
	private static HashMap monthMap = new HashMap(12);

	static
	{
		monthMap.put("Jan", 0);
		monthMap.put("Feb", 1);
		monthMap.put("Mar", 2);
		monthMap.put("Apr", 3);
		monthMap.put("May", 4);
		monthMap.put("Jun", 5);
		monthMap.put("Jul", 6);
		monthMap.put("Aug", 7);
		monthMap.put("Sep", 8);
		monthMap.put("Oct", 9);
		monthMap.put("Nov", 10);
		monthMap.put("Dec", 11);

	}

	/**
	 * Returns the time of day as a count of seconds after midnight, in the string form
	 * createSchedule later parses as timeOfDay; for example hour 9 and minutes 30 give 9*3600 +
	 * 30*60 = "34200".
	 */
	public static String getConvertedTime(Integer hour, Integer minutes)
	{

		int hr = hour.intValue();
		int mnt = minutes.intValue();

		long lmnt = mnt * 60;
		long lhr = hr * 60 * 60;
		long ltime = lmnt + lhr;

		return String.valueOf(ltime);
	}

	/**
	 * Reads the day from characters 0–1 of the date string, so the date must put a two-digit day
	 * first; parsing through Integer drops a leading zero, so "07" becomes "7".
	 */
	public static String getDayOfDate(String date)
	{
		int day = new Integer(date.substring(0, 2)).intValue();
		return String.valueOf(day);
	}

	/**
	 * Takes the month from characters 3–4 and subtracts one to make it zero-based, so "12" becomes
	 * "11" and "01" becomes "0".
	 */
	public static String getMonthOfDate(String date)
	{
		String month = date.substring(3, 5);
		return new Integer(new Integer(month).intValue() - 1).toString();
	}

	/**
	 * Reads the four-digit year from characters 6–9, so the string must be at least ten characters
	 * long or substring throws.
	 */
	public static String getYearOfDate(String date)
	{
		int year = new Integer(date.substring(6, 10)).intValue();
		return String.valueOf(year);
	}

	/**
	 * Returns true only when the first Task_Input row joined to a matching schedule has
	 * ADMIN_STATUS 3; no match, or a schedule with no task input, gives false.
	 */
	public static boolean isScheduleEnabled(Object scheduleName) throws Exception
	{
		logger.log(Level.INFO,"The Compare Object in isScheduleEnabled  is {0}",scheduleName);
		String table0 = "Schedule";
        String table1 = "Task_Input";
        
        SelectQuery sq = new SelectQueryImpl(Table.getTable(table0));
        sq.addSelectColumn(Column.getColumn(table0, "*"));
        sq.addSelectColumn(Column.getColumn(table1, "*"));
        // LIKE is used, so scheduleName may be a pattern, and when several schedules match only
        // the first Task_Input row decides the result.
        Criteria c = new Criteria(Column.getColumn(table0, "SCHEDULE_NAME"),scheduleName,QueryConstants.LIKE);
        sq.setCriteria(c);
        String[] base = {"SCHEDULE_ID"};
        // An inner join drops schedules that have no Task_Input row, so an unbound schedule reads
        // as not enabled.
        Join j0 = new Join(table0,table1,base,base,Join.INNER_JOIN);
        sq.addJoin(j0);
		logger.log(Level.INFO,"The SelectQuery in isScheduleEnabled  is {0}",sq);
        DataObject dObject = DataAccessUtil.getInstance().get(sq);
		logger.log(Level.INFO,"The DataObject in isScheduleEnabled  is {0}",dObject);
		if (!dObject.isEmpty())
		{
			Row row = dObject.getFirstRow(table1);
			if(row != null)
			{
				Integer opStatus = (Integer) row.get("ADMIN_STATUS");
				logger.log(Level.INFO,"OPSTATUS in isScheduleEnabled for schedule name {0}",opStatus);
				// 3 is the status this class treats as enabled; disableTaskInputForSchedule tests
				// the same value.
				Integer enabled = new Integer(3);
				logger.log(Level.INFO,"ENABLED in isScheduleEnabled for schedule name {0}",enabled);
				if (opStatus.equals(enabled))
				{
					logger.log(Level.INFO,"Returning boolean true in isScheduleEnabled for schedule name {0}",scheduleName);
					return true;
				}
				else
				{
					logger.log(Level.INFO,"Returning boolean false in isScheduleEnabled for schedule name {0}",scheduleName);
					return false;
				}
				
			}
		
		}
		logger.log(Level.INFO,"Returning boolean false in isScheduleEnabled for schedule name {0}",scheduleName);
		return false;
	}

	/**
	 * Looks the scheduler bean up by name on every call; other methods here reach the task engine
	 * through ResourcesUtil instead.
	 */
	public static Scheduler getScheduler() throws Exception
	{
			return (Scheduler) BeanUtil.lookup("Scheduler");
	}

	/**
	 * Turns off the task bound to an exactly named schedule, acting only when that task currently
	 * has ADMIN_STATUS 3; a missing schedule or one already in another state is left untouched.
	 */
	public static void disableTaskInputForSchedule(String scheduleName) throws Exception
	{
		logger.log(Level.INFO,"disable::The schedule name is {0}",scheduleName);
		String table0 = "Schedule";
        String table1 = "Task_Input";
        SelectQuery sq = new SelectQueryImpl(Table.getTable(table0));
        sq.addSelectColumn(Column.getColumn(table0, "*"));
        sq.addSelectColumn(Column.getColumn(table1, "*"));
        Criteria c = new Criteria(Column.getColumn(table0, "SCHEDULE_NAME"),scheduleName,QueryConstants.EQUAL);
        sq.setCriteria(c);
        String[] base = {"SCHEDULE_ID"};
        Join j0 = new Join(table0,table1,base,base,Join.INNER_JOIN);
        sq.addJoin(j0);
        DataObject dObject = DataAccessUtil.getInstance().get(sq);
		
		if (!dObject.isEmpty())
		{
			Row row = dObject.getFirstRow(table1);
			if(row!=null)
			{
				Integer opStatus = (Integer) row.get("ADMIN_STATUS");
				Integer enabled = new Integer(3);
				if (opStatus.equals(enabled))
				{
					Long instanceId = (Long) row.get("INSTANCE_ID");
					logger.log(Level.INFO,"disable::Going to disable task instanceId is {0}",instanceId);
					// The task instance id from Task_Input, not the schedule id, identifies what
					// the scheduler updates; 4 is the status passed for the disabled state.
					getScheduler().setTaskInputAdminStatus(instanceId,4);
				}
			}
		}
	}

	/**
	 * These five methods delegate unchanged to ServiceDeskUtil and return its result.
	 */
	public static DataObject enableTaskInputForSchedule(String scheduleName, String templateName) throws Exception
	{
		return ServiceDeskUtil.enableTaskInputForSchedule(scheduleName, templateName);
	}

	public static DataObject enableTaskInputForSchedule(String scheduleName, String templateName, String threadPool) throws Exception
	{
		return ServiceDeskUtil.enableTaskInputForSchedule(scheduleName, templateName, threadPool);
	}

	public static void scheduleTask(String scheduleName, String templateName) throws Exception
	{
		ServiceDeskUtil.scheduleTask(scheduleName, templateName);
	}

	public static DataObject enableCriticalTaskInputForSchedule(String scheduleName, String templateName) throws Exception
	{
		return ServiceDeskUtil.enableCriticalTaskInputForSchedule(scheduleName, templateName);
	}

	public static void scheduleCriticalTask(String scheduleName, String templateName) throws Exception
	{
		ServiceDeskUtil.scheduleCriticalTask(scheduleName, templateName);
	}

	/**
	 * Replaces any schedule of the same name and binds the workflow template to the new one; every
	 * failure is logged and yields null, as does a failed createSchedule.
	 */
	public DataObject addSchedule(Properties prop)
	{
		logger.log(Level.INFO, "CalendarScheduler addSchedule called");
		logger.log(Level.INFO, "The props in addSchedule are " + prop);
		DataObject schDo = null;
		try
		{
			String scheduleName = prop.getProperty("scheduleName");
			String taskName = prop.getProperty("workflowName");
			// Runs first so an edited schedule does not leave its old per-day, per-month or union
			// sub-schedules behind under the reused name.
			deleteExistingCalendarSchedules(scheduleName);
			// createSchedule logs and swallows its own errors, returning null; a null result
			// ends addSchedule before any task is scheduled.
			if (createSchedule(scheduleName, prop) == null)
			{
				return null;
			}
			logger.log(Level.INFO, "Schedule added ");
			prop.put("scheduleName", scheduleName);
			Scheduler sch = ResourcesUtil.getInstance().getTaskEngine();
			String threadPoolName = null;
			// Each recognised template gets its own thread pool, and three of them also override
			// the default 18000 timeout with -1; any other template keeps 18000 and the overload
			// without a pool.
			int tranactionTimeOut = 18000;
			if ("ScheduledReportTemplate".equals(taskName))
			{
				threadPoolName = "AssetNotification";
			}
			else if ("ScheduledBackupTemplate".equals(taskName))
			{
				threadPoolName = "Reports";
			}
			else if ("ScheduledTaskReminderTemplate".equals(taskName) || "ScheduledReminderTemplate".equals(taskName))
			{
				threadPoolName = "CommonActivities";
			}
			else if ("ScheduleWorkstation".equals(taskName))
			{
				threadPoolName = "Asset";
				tranactionTimeOut = -1;
			}
			else if ("CleanSoftwareCIsTemplate".equals(taskName))
			{
				threadPoolName = "AssetNotification";
				tranactionTimeOut = -1;
			}
			else if ("ScheduledRequestTemplate".equals(taskName))
			{
				threadPoolName = "CommonActivities";
				tranactionTimeOut = -1;
			}
			ResourcesUtil persistenceAPI = ResourcesUtil.getInstance();
            // An empty Task_Input row is handed to scheduleTask, which fills in the task input for
            // the new binding.
            DataObject taskInputDO = persistenceAPI.constructDataObject();
            Row newTaskRow = new Row("Task_Input");
            taskInputDO.addRow(newTaskRow);
			if (threadPoolName != null)
			{
				schDo = sch.scheduleTask(scheduleName, taskName, taskInputDO, 2, 100, tranactionTimeOut, threadPoolName);
			}
			else
			{
				schDo = sch.scheduleTask(scheduleName, taskName, taskInputDO, 2, 100, tranactionTimeOut);
			}
			logger.log(Level.INFO, "CalendarScheduler Schedule added");
		}
		catch (DataAccessException daex)
		{
			logger.log(Level.INFO, "Unable to add schedule ", daex);
		}
		catch (NamingException naex)
		{
			logger.log(Level.INFO, "Unable to add schedule ", naex);
		}
		catch (Exception ex)
		{
			logger.log(Level.INFO, "Unable to add schedule ", ex);
		}

		return schDo;
	}

	/**
	 * Builds all rows for one schedule in a single data object, chosen by scheduleType, and hands
	 * it to the scheduler in one createSchedule call; any exception, including a missing or
	 * non-numeric property, is logged and returns null.
	 */
	private DataObject createSchedule(String scheduleName, Properties prop) throws DataAccessException
	{
		try
		{
			logger.log(Level.INFO, "CalendarScheduler creating schedule for " + prop);
			ResourcesUtil persistenceAPI = ResourcesUtil.getInstance();
			DataObject scheduleDO = persistenceAPI.constructDataObject();

			String rectype = prop.getProperty("scheduleType");
			logger.log(Level.INFO, "RECTPE:::: {0} ",rectype);
			if ("Daily".equals(rectype))
			{
				logger.log(Level.INFO, "CREATING  ::: DAILY SCHEDULE ");
				Row scheduleRow = new Row("Schedule");
				Row calScheduleRow = new Row("Calendar");
				scheduleRow.set("SCHEDULE_NAME", scheduleName);
				// The Calendar row copies the id read from the new Schedule row, which is how the
				// two rows are linked before either is stored.
				calScheduleRow.set("SCHEDULE_ID", scheduleRow.get("SCHEDULE_ID"));
				calScheduleRow.set("REPEAT_FREQUENCY", rectype);
				String timeOfDay = prop.getProperty("timeOfDay");
				// timeOfDay is seconds after midnight, as produced by getConvertedTime; a null or
				// non-numeric value throws and ends in the catch below.
				long timeInSeconds = Long.parseLong(timeOfDay);
				calScheduleRow.set("TIME_OF_DAY", new Long(timeInSeconds));
				calScheduleRow.set("UNIT_OF_TIME", "seconds");
				calScheduleRow.set("DATE_OF_MONTH", new Integer(prop.getProperty("dateOfMonth")));
				calScheduleRow.set("MONTH_OF_YEAR", new Integer(prop.getProperty("monthOfYear")));
				calScheduleRow.set("YEAR_OF_DECADE", new Integer(prop.getProperty("yearOfDecade")));
				scheduleDO.addRow(scheduleRow);
				scheduleDO.addRow(calScheduleRow);
			}
			else if ("Weekly".equals(rectype))
			{
				logger.log(Level.INFO, "CREATING  ::: WEEKLY SCHEDULE ");
				// daysOfWeek holds day numbers as strings, one calendar schedule per entry; an
				// empty list adds no rows.
				ArrayList listOfDays = (ArrayList) prop.get("daysOfWeek");
				int size = listOfDays.size();
				for (int i = 0; i < size; i++)
				{
					Row scheduleRow = new Row("Schedule");
					Row calScheduleRow = new Row("Calendar");
					// With more than one day each per-day schedule is suffixed _0, _1 and so on,
					// so the plain name stays free for the union that combines them.
					if (size > 1)
					{
						scheduleRow.set("SCHEDULE_NAME", scheduleName + "_" + i);
					}
					else
					{
						scheduleRow.set("SCHEDULE_NAME", scheduleName);
					}
					calScheduleRow.set("SCHEDULE_ID", scheduleRow.get("SCHEDULE_ID"));
					calScheduleRow.set("REPEAT_FREQUENCY", rectype);
					String timeOfDay = prop.getProperty("timeOfDay");
					long timeInSeconds = Long.parseLong(timeOfDay);
					calScheduleRow.set("TIME_OF_DAY", new Long(timeInSeconds));
					calScheduleRow.set("UNIT_OF_TIME", "seconds");
					calScheduleRow.set("DAY_OF_WEEK", new Integer((String) listOfDays.get(i)));
					calScheduleRow.set("DATE_OF_MONTH", new Integer(-1));
					calScheduleRow.set("MONTH_OF_YEAR", new Integer(-1));
					calScheduleRow.set("YEAR_OF_DECADE", new Integer(-1));
					scheduleDO.addRow(scheduleRow);
					scheduleDO.addRow(calScheduleRow);
				}
				// Folds the day schedules into a left-nested chain of unions; for days 1, 3 and 5
				// under name S the first union joins S_0 and S_1, the second joins that union with
				// S_2, and only the last union survives under S.
				if (size > 1)
				{
					// Chain the per-day schedules together with union composites
					Iterator iter = scheduleDO.getRows("Calendar");
					Iterator iterSchedule = scheduleDO.getRows("Schedule");
					Row previousRow = (Row) iter.next();
					Row scheduleRow = null;
					int j = 0;
					while (iter.hasNext())
					{
						Row currentRow = (Row) iter.next();
						Row schRow = (Row) iterSchedule.next();
						scheduleRow = new Row("Schedule");
						scheduleRow.set("SCHEDULE_NAME", schRow.get("SCHEDULE_NAME") + "_" + j++);
						Row compositeRow = new Row("Composite");
						compositeRow.set("SCHEDULE_ID", scheduleRow.get("SCHEDULE_ID"));
						compositeRow.set("SUB_SCHEDULE_ID1", previousRow.get("SCHEDULE_ID"));
						compositeRow.set("OPERATOR", "union");
						compositeRow.set("SUB_SCHEDULE_ID2", currentRow.get("SCHEDULE_ID"));
						scheduleDO.addRow(scheduleRow);
						scheduleDO.addRow(compositeRow);
						previousRow = compositeRow;
					}
					// scheduleRow is the last union created, so the final composite, which covers
					// every day, takes the requested name.
					scheduleRow.set("SCHEDULE_NAME", scheduleName);
				}
			}
			else if ("Monthly".equals(rectype) || "Yearly".equals(rectype))
			{
				logger.log(Level.INFO, "CREATING  ::: MONTHLY SCHEDULE " + rectype);
				// A non-null dayOfWeek selects the weekday form, which runs on that weekday in
				// each listed month; otherwise a fixed date is used in each month.
				String dayOfWeek = prop.getProperty("dayOfWeek");
				String dateOfMonth = prop.getProperty("dateOfMonth");
				ArrayList monthsList = (ArrayList) prop.get("monthsList");
				int monthsSize = monthsList.size();
				for (int i = 0; i < monthsSize; i++)
				{
					if (dayOfWeek != null)
					{
						// Five weekly rows are made per month, named with j as a numeric suffix
						// and, for several months, an extra _i month suffix.
						for (int j = 1; j <= 5; j++)
						{
							Row scheduleRow = new Row("Schedule");
							if (monthsSize > 1)
							{
								scheduleRow.set("SCHEDULE_NAME", scheduleName + j + "_" + i);
							}
							else
							{
								scheduleRow.set("SCHEDULE_NAME", scheduleName + j);
							}
							String timeOfDay = prop.getProperty("timeOfDay");
							long timeInSeconds = Long.parseLong(timeOfDay);
							Row calScheduleRow = new Row("Calendar");
							calScheduleRow.set("SCHEDULE_ID", scheduleRow.get("SCHEDULE_ID"));
							calScheduleRow.set("TIME_OF_DAY", new Long(timeInSeconds));
							calScheduleRow.set("UNIT_OF_TIME", "seconds");
							// The frequency is Weekly, with MONTH_OF_YEAR restricting the runs to
							// the listed month.
							calScheduleRow.set("REPEAT_FREQUENCY", "Weekly");
							calScheduleRow.set("DAY_OF_WEEK", new Integer(dayOfWeek));
							calScheduleRow.set("MONTH_OF_YEAR", new Integer(monthsList.get(i).toString()));
							calScheduleRow.set("YEAR_OF_DECADE", Integer.valueOf(-1));
							calScheduleRow.set("DATE_OF_MONTH", new Integer(-1));
							scheduleDO.addRow(calScheduleRow);
							scheduleDO.addRow(scheduleRow);
						}
					}
					else
					{
						Row scheduleRow = new Row("Schedule");
						if (monthsSize > 1)
						{
							scheduleRow.set("SCHEDULE_NAME", scheduleName + "_" + i);
						}
						else
						{
							scheduleRow.set("SCHEDULE_NAME", scheduleName);
						}
						String timeOfDay = prop.getProperty("timeOfDay");
						long timeInSeconds = Long.parseLong(timeOfDay);
						Row calScheduleRow = new Row("Calendar");
						calScheduleRow.set("SCHEDULE_ID", scheduleRow.get("SCHEDULE_ID"));
						calScheduleRow.set("TIME_OF_DAY", new Long(timeInSeconds));
						calScheduleRow.set("UNIT_OF_TIME", "seconds");
						calScheduleRow.set("REPEAT_FREQUENCY", "Yearly");
						String month = monthsList.get(i).toString();
						// Dates past the month's end run on the last day of the month instead
						if (Integer.parseInt(dateOfMonth) == 31 || (month.equals("1") && Integer.parseInt(dateOfMonth) > 28))
						{
							calScheduleRow.set("USE_DATE_IN_REVERSE", Boolean.valueOf(true));
							calScheduleRow.set("DATE_OF_MONTH", Integer.valueOf(1));
						}
						else
						{
							calScheduleRow.set("DATE_OF_MONTH", new Integer(dateOfMonth));
						}
						calScheduleRow.set("MONTH_OF_YEAR", new Integer(monthsList.get(i).toString()));
						scheduleDO.addRow(calScheduleRow);
						scheduleDO.addRow(scheduleRow);
					}
				}
				// The weekday form always makes five calendar rows per month, so it is chained
				// even for a single month; a single fixed-date month needs no union.
				if ((monthsSize > 1) || (scheduleDO.size("Calendar") > 1))
				{
					// Chain the calendar schedules together with union composites
					Iterator iter = scheduleDO.getRows("Calendar");
					Iterator iterSchedule = scheduleDO.getRows("Schedule");
					Row previousRow = (Row) iter.next();
					Row scheduleRow = null;
					int j = 0;
					while (iter.hasNext())
					{
						Row currentRow = (Row) iter.next();
						Row schRow = (Row) iterSchedule.next();
						scheduleRow = new Row("Schedule");
						scheduleRow.set("SCHEDULE_NAME", schRow.get("SCHEDULE_NAME") + "_" + j++);
						Row compositeRow = new Row("Composite");
						compositeRow.set("SCHEDULE_ID", scheduleRow.get("SCHEDULE_ID"));
						compositeRow.set("SUB_SCHEDULE_ID1", previousRow.get("SCHEDULE_ID"));
						compositeRow.set("OPERATOR", "union");
						compositeRow.set("SUB_SCHEDULE_ID2", currentRow.get("SCHEDULE_ID"));
						scheduleDO.addRow(scheduleRow);
						scheduleDO.addRow(compositeRow);
						previousRow = compositeRow;
					}
					// As in the weekly case, the outermost union covering all months is renamed to
					// the requested schedule name.
					scheduleRow.set("SCHEDULE_NAME", scheduleName);
				}
			}
			else if ("Once".equals(rectype))
			{
				logger.log(Level.INFO, "CREATING  ::: ONCE SCHEDULE ");
				Row scheduleRow = new Row("Schedule");
				Row calScheduleRow = new Row("Calendar");
				scheduleRow.set("SCHEDULE_NAME", scheduleName);
				calScheduleRow.set("SCHEDULE_ID", scheduleRow.get("SCHEDULE_ID"));
				// A one-off run uses frequency NONE with an explicit date, month and year taken
				// from the properties.
				calScheduleRow.set("REPEAT_FREQUENCY", "NONE");
				String timeOfDay = prop.getProperty("timeOfDay");
				long timeInSeconds = Long.parseLong(timeOfDay);
				calScheduleRow.set("TIME_OF_DAY", new Long(timeInSeconds));
				calScheduleRow.set("UNIT_OF_TIME", "seconds");
				calScheduleRow.set("DATE_OF_MONTH", new Integer(prop.getProperty("dateOfMonth")));
				calScheduleRow.set("MONTH_OF_YEAR", new Integer(prop.getProperty("monthOfYear")));
				calScheduleRow.set("YEAR_OF_DECADE", new Integer(prop.getProperty("yearOfDecade")));
				scheduleDO.addRow(scheduleRow);
				scheduleDO.addRow(calScheduleRow);
			}
			else if ("Hourly".equals(rectype))
			{
				// The hourly form uses a Periodic row, giving a start time and a period counted in
				// hours instead of a calendar time of day.
				Row scheduleRow = new Row("Schedule");
				Row perScheduleRow = new Row("Periodic");
				scheduleRow.set("SCHEDULE_NAME", scheduleName);
				perScheduleRow.set("SCHEDULE_ID", scheduleRow.get("SCHEDULE_ID"));
				perScheduleRow.set("START_DATE", new Long(prop.getProperty("startDate")));
				perScheduleRow.set("TIME_PERIOD", new Long(prop.getProperty("timePeriod")));
				perScheduleRow.set("UNIT_OF_TIME", "hours");
				scheduleDO.addRow(scheduleRow);
				scheduleDO.addRow(perScheduleRow);
			}

			// All rows built above are stored by one scheduler call, so the composite ids refer to
			// rows created together with them.
			Scheduler sc = (Scheduler) BeanUtil.lookup("Scheduler");
			sc.createSchedule(scheduleDO);
			return scheduleDO;
		}
		catch (Exception ex)
		{
			logger.log(Level.INFO, "Unable to add schedule ", ex);
			return null;
		}
	}

	/**
	 * Deletes every Schedule row whose name matches the LIKE pattern, so a caller can pass a
	 * pattern; failures are only logged.
	 */
	public static void deleteSchedule(String scheduleName)
	{
		try
		{
			logger.log(Level.INFO, "Into  delete calendar schedules part");
			ResourcesUtil persistenceAPI = ResourcesUtil.getInstance();
			Criteria c = new Criteria(Column.getColumn("Schedule", "SCHEDULE_NAME"), scheduleName, QueryConstants.LIKE);
			logger.log(Level.INFO, "Into  delete calendar schedules part criteria  is {0}", c);
			persistenceAPI.delete(c);
		}
		catch (Exception ex)
		{
			logger.log(Level.INFO, "Unable to add schedule ", ex);
		}
	}

	/**
	 * Clears the exact name and its suffixed sub-schedules before addSchedule recreates them;
	 * errors are logged and addSchedule carries on.
	 */
	private void deleteExistingCalendarSchedules(String scheduleName)
	{
		try
		{
			logger.log(Level.INFO, "Into  delete calendar schedules part");
			ResourcesUtil persistenceAPI = ResourcesUtil.getInstance();
			Criteria c = new Criteria(Column.getColumn("Schedule", "SCHEDULE_NAME"), scheduleName, QueryConstants.EQUAL);
			// The pattern is the name followed by "_*", the form of the suffixed names
			// createSchedule gives to per-day, per-month and union schedules.
			Criteria c1 = new Criteria(Column.getColumn("Schedule", "SCHEDULE_NAME"), scheduleName + "_*", QueryConstants.LIKE);
			c = c.or(c1);
			logger.log(Level.INFO, "Into  delete calendar schedules part criteria  is {0}", c);
			persistenceAPI.delete(c);
		}
		catch (Exception ex)
		{
			logger.log(Level.INFO, "Unable to add schedule ", ex);
		}
	}

	/**
	 * Creates an hourly periodic schedule from the hash, binds the report template to it, and
	 * records which report, mail, owner and format that task serves; any missing key throws
	 * NullPointerException on toString.
	 */
	public static void HandleReportPeriodicScheduling(Hashtable hash) throws Exception
	{
		System.out.println(" schedule_name = " + hash.get("schedule_name").toString());
		DataObject dObject = ResourcesUtil.getInstance().constructDataObject();
		Row sRow = new Row("Schedule");
		sRow.set("SCHEDULE_NAME", hash.get("schedule_name").toString());
		dObject.addRow(sRow);
		Row periodicRow = new Row("Periodic");
		periodicRow.set("SCHEDULE_ID", sRow.get("SCHEDULE_ID"));
		periodicRow.set("TIME_PERIOD", hash.get("schedule_interval").toString());
		periodicRow.set("UNIT_OF_TIME", "Hours");
		dObject.addRow(periodicRow);
		// The schedule must be stored before scheduleTask, which finds it by name.
		ResourcesUtil.getInstance().add(dObject);
		DataObject spTaskInput = ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		Scheduler sc = (Scheduler) BeanUtil.lookup("Scheduler");
		sc.scheduleTask(hash.get("schedule_name").toString(), "ScheduledReportTemplate", spTaskInput);
		System.out.println("OBJ = " + spTaskInput);
		Long instance_id = null, schedule_id = null;
		// INSTANCE_ID and SCHEDULE_ID are read from the Task_Input row of spTaskInput after
		// scheduleTask has run, so this link row depends on the scheduler filling that row in.
		if (spTaskInput.containsTable("Task_Input"))
		{
			Iterator it = spTaskInput.getRows("Task_Input");
			if (it.hasNext())
			{
				Row userRow = (Row) it.next();
				instance_id = (Long) userRow.get("INSTANCE_ID");
				schedule_id = (Long) userRow.get("SCHEDULE_ID");
				// Ties the new task instance and schedule to the report details so the report task
				// can look up what to send and to whom.
				Row rst = new Row("ReportScheduleTask");
				rst.set("INSTANCE_ID", instance_id);
				rst.set("SCHEDULEID", schedule_id);
				rst.set("REPORTID", hash.get("report_id").toString());
				rst.set("MAILID", hash.get("mail_id").toString());
				rst.set("OWNERID", hash.get("owner_id").toString());
				rst.set("REPORT_TYPE", hash.get("format").toString());
				DataObject DO = ResourcesUtil.getInstance().constructDataObject();
				DO.addRow(rst);
				ResourcesUtil.getInstance().add(DO);
			}
		}
	}

	/**
	 * Adds an hourly periodic schedule named from the hash and binds the backup template to it on
	 * the CommonActivities pool with a timeout of 18000.
	 */
	public static void HandleBackupScheduling(Hashtable hash) throws Exception
	{
		System.out.println(" schedule_name = " + hash.get("schedule_name").toString());
		DataObject dObject = ResourcesUtil.getInstance().constructDataObject();
		Row sRow = new Row("Schedule");
		sRow.set("SCHEDULE_NAME", hash.get("schedule_name").toString());
		dObject.addRow(sRow);
		Row periodicRow = new Row("Periodic");
		periodicRow.set("SCHEDULE_ID", sRow.get("SCHEDULE_ID"));
		// START_DATE and schedule_interval are stored as the hash holds them, without conversion,
		// so the caller must supply values of the column types.
		periodicRow.set("START_DATE", hash.get("START_DATE"));
		periodicRow.set("TIME_PERIOD", hash.get("schedule_interval"));
		periodicRow.set("UNIT_OF_TIME", "Hours");
		dObject.addRow(periodicRow);
		ResourcesUtil.getInstance().add(dObject);
		Criteria cr = new Criteria(Column.getColumn("Schedule", "SCHEDULE_NAME"), "BackupSchedule", QueryConstants.LIKE);
		DataObject dObj = DataAccessUtil.getInstance().get("Schedule", cr);
		Long sid = (Long) dObj.getRow("Schedule").get("SCHEDULE_ID");
		DataObject spTaskInput = ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		Scheduler sc = ResourcesUtil.getInstance().getTaskEngine();
		sc.scheduleTask(hash.get("schedule_name").toString(), "ScheduledBackupTemplate", spTaskInput, 3, 500, 18000, "CommonActivities");
		System.out.println("OBJ = " + spTaskInput);
	}

	/**
	 * Same sequence as HandleBackupScheduling for the synchronisation template, on the
	 * AssetNotification pool with a timeout of -1; takes a HashMap rather than a Hashtable.
	 */
	public static void handleADScheduling(HashMap hash) throws Exception
	{
		DataObject dObject = ResourcesUtil.getInstance().constructDataObject();
		Row sRow = new Row("Schedule");
		sRow.set("SCHEDULE_NAME", hash.get("schedule_name").toString());
		dObject.addRow(sRow);
		Row periodicRow = new Row("Periodic");
		periodicRow.set("SCHEDULE_ID", sRow.get("SCHEDULE_ID"));
		periodicRow.set("START_DATE", hash.get("START_DATE"));
		periodicRow.set("TIME_PERIOD", hash.get("schedule_interval"));
		periodicRow.set("UNIT_OF_TIME", "Hours");
		dObject.addRow(periodicRow);
		ResourcesUtil.getInstance().add(dObject);
		Criteria cr = new Criteria(Column.getColumn("Schedule", "SCHEDULE_NAME"), "ADSyncronizationSchedule", QueryConstants.LIKE);
		DataObject dObj = DataAccessUtil.getInstance().get("Schedule", cr);
		Long sid = (Long) dObj.getRow("Schedule").get("SCHEDULE_ID");
		DataObject spTaskInput = ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		Scheduler sc = ResourcesUtil.getInstance().getTaskEngine();
		sc.scheduleTask(hash.get("schedule_name").toString(), "ADSyncronizationTemplate", spTaskInput, 1, 500, -1, "AssetNotification");
	}

	/**
	 * Same sequence again for the remote data processor template, on the Asset pool with a timeout
	 * of 18000.
	 */
	public static void handleDistributedScanScheduling(Hashtable hash) throws Exception
	{
		System.out.println(" schedule_name = " + hash.get("schedule_name").toString());
		DataObject dObject = ResourcesUtil.getInstance().constructDataObject();
		Row sRow = new Row("Schedule");
		sRow.set("SCHEDULE_NAME", hash.get("schedule_name").toString());
		dObject.addRow(sRow);
		Row periodicRow = new Row("Periodic");
		periodicRow.set("SCHEDULE_ID", sRow.get("SCHEDULE_ID"));
		periodicRow.set("START_DATE", hash.get("START_DATE"));
		periodicRow.set("TIME_PERIOD", hash.get("schedule_interval"));
		periodicRow.set("UNIT_OF_TIME", "Hours");
		dObject.addRow(periodicRow);
		ResourcesUtil.getInstance().add(dObject);
		Criteria cr = new Criteria(Column.getColumn("Schedule", "SCHEDULE_NAME"), "RemoteDataProcessorSchedule", QueryConstants.LIKE);
		DataObject dObj = DataAccessUtil.getInstance().get("Schedule", cr);
		Long sid = (Long) dObj.getRow("Schedule").get("SCHEDULE_ID");
		DataObject spTaskInput = ResourcesUtil.getInstance().constructDataObject();
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		Scheduler sc = ResourcesUtil.getInstance().getTaskEngine();
		sc.scheduleTask(hash.get("schedule_name").toString(), "RemoteDataProcessorTemplate", spTaskInput, 1, 500, 18000, "Asset");
		System.out.println("OBJ = " + spTaskInput);
	}
	
	/**
	 * Deletes a schedule together with every schedule nested under it through union composites,
	 * with one delete on an OR of all collected SCHEDULE_IDs.
	 */
	public void deleteAllRelSchedules( Long sc_id) throws Exception {
	    Vector scheduleVec = new Vector();
	    scheduleVec.add(sc_id);
	    Criteria c ;
	    DataObject comDO ;
	    Vector vec = new Vector();
	    vec.add(sc_id);
	    logger.log(Level.INFO," sc_id "+sc_id);
	    // Seeds the set with the direct children when sc_id is itself a composite; a plain
	    // schedule leaves only sc_id.
	    c = new Criteria(Column.getColumn("Composite", "SCHEDULE_ID"), (Long) vec.get(0), QueryConstants.EQUAL);
	    comDO = DataAccessUtil.getInstance().get("Composite", c);
	    logger.log(Level.FINE, " comDO "+comDO);
	    logger.log(Level.FINE, " c "+c);
	    if (comDO.containsTable("Composite")) {
	        Row row = comDO.getFirstRow("Composite");
	        scheduleVec.add((Long)row.get("SUB_SCHEDULE_ID1")); 
	        scheduleVec.add((Long)row.get("SUB_SCHEDULE_ID2")); 
	        logger.log(Level.FINE, " scheduleVec "+scheduleVec);
	    }
	    logger.log(Level.FINE, " vec "+vec);
	    logger.log(Level.FINE, " scheduleVec "+scheduleVec);
	    // The same Vector is passed as both arguments, so ids appended during the walk are also
	    // visited and nested composites are reached.
	    scheduleVec = getRelatedSchedules(scheduleVec, scheduleVec);
	    
	    Criteria criteria = null; 
	      // Builds SCHEDULE_ID = a OR SCHEDULE_ID = b and so on; the list always holds sc_id, so
	      // criteria is never null here.
	      for (int i = 0; i < scheduleVec.size(); i++)
	      {
	        Long sID = (Long)scheduleVec.get(i);
	      
	        if (criteria != null) {
	            criteria = criteria.or(new Criteria(Column.getColumn("Schedule", "SCHEDULE_ID"), sID, QueryConstants.EQUAL));
	          }
	          else
	          {
	            criteria = new Criteria(Column.getColumn("Schedule", "SCHEDULE_ID"), sID, QueryConstants.EQUAL);
	          }
	        
	      }
	    logger.log(Level.FINE, " criteria "+criteria);
	    ResourcesUtil.getInstance().delete(criteria);
	  }

	  /**
	   * Adds to scheduleVec the children of every composite reachable from vec, skipping ids
	   * already present, and returns the same Vector.
	   */
	  private Vector getRelatedSchedules(Vector vec, Vector scheduleVec)
	    throws Exception
	  {
	    logger.log(Level.INFO, " Inside getRelatedSchedules ");
	    logger.log(Level.FINE, " vec "+vec);
	    logger.log(Level.FINE, " scheduleVec "+scheduleVec);
	    // A single id is the base case: one lookup of its Composite row, if any, adding both
	    // sub-schedule ids.
	    if (vec.size() == 1)
	    {
	      Criteria criteria = new Criteria(Column.getColumn("Composite", "SCHEDULE_ID"), (Long)vec.get(0), QueryConstants.EQUAL);

	      DataObject dObject = DataAccessUtil.getInstance().get("Composite", criteria);
	      if (dObject.containsTable("Composite"))
	      {
	        Row row = dObject.getFirstRow("Composite");
	        Long l1 = (Long)row.get("SUB_SCHEDULE_ID1");
	        // The contains checks keep each id once, so the walk ends after each schedule has been
	        // visited once.
	        if (!scheduleVec.contains(l1)) {
	          scheduleVec.add(l1);
	        }
	        Long l2 = (Long)row.get("SUB_SCHEDULE_ID2");
	        if (!scheduleVec.contains(l2)) {
	          scheduleVec.add(l2);
	        }
	      }
	      logger.log(Level.FINE, " 11111111111111111111 ");
	      logger.log(Level.FINE, " vec "+vec);
	      logger.log(Level.FINE, " scheduleVec "+scheduleVec);
	      
	      return scheduleVec;
	    }
	    // The size is re-read on each pass, so growth of a shared Vector extends the loop; with 50
	    // = union(40, 30) and 40 = union(10, 20), the list [50, 40, 30] becomes [50, 40, 30, 10,
	    // 20].
	    for (int i = 0; i < vec.size(); i++)
	    {
	      Vector tempVec = new Vector();
	      tempVec.add((Long)vec.get(i));
	      logger.log(Level.FINE, " 22222222222222222222 ");
	      logger.log(Level.FINE, " vec "+vec);
	      logger.log(Level.FINE, " tempVec "+tempVec);
	      logger.log(Level.FINE, " scheduleVec "+scheduleVec);
	      scheduleVec = getRelatedSchedules(tempVec, scheduleVec);
	    }

	    logger.log(Level.INFO, " scheduleVec final "+scheduleVec);
	    
	    return scheduleVec;
	  }
}
