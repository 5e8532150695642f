/*
 * Holds the values Struts binds from the summary report pages: the module, the report's name,
 * title and type, the sub-report ids to show and the date filter fields. The accessors only store
 * and return values. The name and title start as "Untitled" and the type as "Summary Reports", so
 * a new report has them before the user types anything, while the module id stays null until one
 * is posted.
 */
package com.adventnet.servicedesk.reports.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form of summary reports: the module (none until one is chosen), name, title and type,
 * the sub-reports shown and the date filter.
 */
public class SummaryReportHandlerForm extends ActionForm
{
	private Long moduleID;
	/**
	 * Starts as "Untitled", so the name is never null on a fresh form; a setter can still store
	 * null.
	 */
	private String reportName = "Untitled";
	private String reportTitle = "Untitled";
	/**
	 * Defaults to "Summary Reports", the same text ReportUtil.getReportTypeId maps to type id 5.
	 */
	private String reportType = "Summary Reports";
	/**
	 * Sub-report ids as posted; null when none were chosen, not an empty array.
	 */
	private Long[] displaySubReportList;
	private Long dateFilterColumn;
	private String dateFilterType;
	private String preDateFilterType;
	private String preFromDate;
	private String preToDate;

	public void setModuleID(Long moduleID)
	{
		this.moduleID = moduleID;
	}
	public Long getModuleID()
	{
		return moduleID;
	}

	public void setReportName(String reportName)
	{
		this.reportName = reportName;
	}
	public String getReportName()
	{
		return reportName;
	}

	public void setReportTitle(String reportTitle)
	{
		this.reportTitle = reportTitle;
	}
	public String getReportTitle()
	{
		return reportTitle;
	}

	public void setReportType(String reportType)
	{
		this.reportType = reportType;
	}
	public String getReportType()
	{
		return reportType;
	}

	/**
	 * Keeps the caller's array itself, with no copy.
	 */
	public void setDisplaySubReportList(Long[] displaySubReportList)
	{
		this.displaySubReportList = displaySubReportList;
	}
	public Long[] getDisplaySubReportList()
	{
		return displaySubReportList;
	}

	public void setDateFilterColumn(Long dateFilterColumn)
	{
		this.dateFilterColumn = dateFilterColumn;
	}
	public Long getDateFilterColumn()
	{
		return dateFilterColumn;
	}

	public void setDateFilterType(String dateFilterType)
	{
		this.dateFilterType = dateFilterType;
	}
	public String getDateFilterType()
	{
		return dateFilterType;
	}

	public void setPreDateFilterType(String preDateFilterType)
	{
		this.preDateFilterType = preDateFilterType;
	}
	public String getPreDateFilterType()
	{
		return preDateFilterType;
	}

	public void setPreFromDate(String preFromDate)
	{
		this.preFromDate = preFromDate;
	}
	public String getPreFromDate()
	{
		return preFromDate;
	}

	public void setPreToDate(String preToDate)
	{
		this.preToDate = preToDate;
	}
	public String getPreToDate()
	{
		return preToDate;
	}
}
