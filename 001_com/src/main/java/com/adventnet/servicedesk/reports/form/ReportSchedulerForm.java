/*
 * Holds the values Struts binds from the report schedule page: a schedule type, a date and time
 * for each kind of schedule, the chosen days and months, and the mail settings for the report.
 * Every setter stores its argument as given and every getter returns the stored value, with no
 * checks or conversion. No method depends on another, so they can be called in any order. The hour
 * and minute fields start at 0, so one the request never sets reads as 0 rather than null, but a
 * setter can still store null.
 */
package com.adventnet.servicedesk.reports.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form of a report schedule: once, daily, weekly or monthly, its time, and the mail
 * (recipients, subject, message, format) that carries the report.
 */
public class ReportSchedulerForm extends ActionForm
{
	/**
	 * Decides which of the groups of date and time fields below apply; the form only stores it and
	 * does not pick among those fields itself.
	 */
	private String scheduleType;
	private String onceDate;
	/**
	 * Hours and minutes start at 0 instead of null, so a schedule whose time is never posted reads
	 * as 00:00.
	 */
	private Integer onceHours = 0;
	private Integer onceMinutes = 0;
	private String dailyDate;
	private Integer dailyHours = 0;
	private Integer dailyMinutes = 0;
	private String weekOrDay;
	/**
	 * Kept as the array reference the setter received, with no copy, so a later change by whoever
	 * holds that array shows through here.
	 */
	private String[] selectedDays;
	private Integer weeklyHours = 0;
	private Integer weeklyMinutes = 0;
	/**
	 * Also stored by reference, like the chosen days; an unchecked month box leaves it null rather
	 * than empty.
	 */
	private String[] selectedMonths;
	private String dayOfMonth;
	private String dayOfWeek;
	private Integer monthlyHours = 0;
	private Integer monthlyMinutes = 0;
	private String scheduleInterval;
	private String reportName;
	/**
	 * Recipients kept as one string; the form neither splits nor checks the addresses.
	 */
	private String to;
	private String subject;
	private String message;
	private String format;
	private String account;
	private String site;

	public void setScheduleType(String scheduleType)
	{
		this.scheduleType = scheduleType;
	}
	public String getScheduleType()
	{
		return scheduleType;
	}

	public void setOnceDate(String onceDate)
	{
		this.onceDate = onceDate;
	}
	public String getOnceDate()
	{
		return onceDate;
	}

	public void setOnceHours(Integer onceHours)
	{
		this.onceHours = onceHours;
	}
	public Integer getOnceHours()
	{
		return onceHours;
	}

	public void setOnceMinutes(Integer onceMinutes)
	{
		this.onceMinutes = onceMinutes;
	}
	public Integer getOnceMinutes()
	{
		return onceMinutes;
	}

	public void setDailyDate(String dailyDate)
	{
		this.dailyDate = dailyDate;
	}
	public String getDailyDate()
	{
		return dailyDate;
	}

	public void setDailyHours(Integer dailyHours)
	{
		this.dailyHours = dailyHours;
	}
	public Integer getDailyHours()
	{
		return dailyHours;
	}

	public void setDailyMinutes(Integer dailyMinutes)
	{
		this.dailyMinutes = dailyMinutes;
	}
	public Integer getDailyMinutes()
	{
		return dailyMinutes;
	}

	public void setWeekOrDay(String weekOrDay)
	{
		this.weekOrDay = weekOrDay;
	}
	public String getWeekOrDay()
	{
		return weekOrDay;
	}

	/**
	 * Stores the caller's array itself, so the form and the caller share it.
	 */
	public void setSelectedDays(String[] selectedDays)
	{
		this.selectedDays = selectedDays;
	}
	public String[] getSelectedDays()
	{
		return selectedDays;
	}

	public void setWeeklyHours(Integer weeklyHours)
	{
		this.weeklyHours = weeklyHours;
	}
	public Integer getWeeklyHours()
	{
		return weeklyHours;
	}

	public void setWeeklyMinutes(Integer weeklyMinutes)
	{
		this.weeklyMinutes = weeklyMinutes;
	}
	public Integer getWeeklyMinutes()
	{
		return weeklyMinutes;
	}

	/**
	 * Stores the caller's array itself, the same as setSelectedDays.
	 */
	public void setSelectedMonths(String[] selectedMonths)
	{
		this.selectedMonths = selectedMonths;
	}
	public String[] getSelectedMonths()
	{
		return selectedMonths;
	}

	public void setDayOfMonth(String dayOfMonth)
	{
		this.dayOfMonth = dayOfMonth;
	}
	public String getDayOfMonth()
	{
		return dayOfMonth;
	}

	public void setDayOfWeek(String dayOfWeek)
	{
		this.dayOfWeek = dayOfWeek;
	}
	public String getDayOfWeek()
	{
		return dayOfWeek;
	}

	public void setMonthlyHours(Integer monthlyHours)
	{
		this.monthlyHours = monthlyHours;
	}
	public Integer getMonthlyHours()
	{
		return monthlyHours;
	}

	public void setMonthlyMinutes(Integer monthlyMinutes)
	{
		this.monthlyMinutes = monthlyMinutes;
	}
	public Integer getMonthlyMinutes()
	{
		return monthlyMinutes;
	}

	public void setScheduleInterval(String scheduleInterval)
	{
		this.scheduleInterval = scheduleInterval;
	}
	public String getScheduleInterval()
	{
		return scheduleInterval;
	}

	public void setReportName(String reportName)
	{
		this.reportName = reportName;
	}
	public String getReportName()
	{
		return reportName;
	}

	public void setTo(String to)
	{
		this.to = to;
	}
	public String getTo()
	{
		return to;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}
	public String getSubject()
	{
		return subject;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}
	public String getMessage()
	{
		return message;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}
	public String getFormat()
	{
		return format;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}
	public String getAccount()
	{
		return account;
	}

	public void setSite(String site)
	{
		this.site = site;
	}
	public String getSite()
	{
		return site;
	}
}
