/*
 * Struts ActionForm that carries the settings of a history report between a form and its action:
 * module id, report name and title, which history report to run, the date-filter column and type,
 * and the "pre" date-filter type and from/to dates. Struts fills it through the setters and reads
 * it back through the getters, so each bean property name must match the request parameter or form
 * field name.
 */
package com.adventnet.servicedesk.reports.form;

import org.apache.struts.action.ActionForm;

public class
		CIHistoryReportHandlerForm extends ActionForm
{
	private Long moduleID = 0L;
	private String reportTitle = "Untitled";
	/**
	 * The accessors below are setHistoryReport and getHistoryReport, so as a bean property this
	 * value is exposed as "historyReport", not under the field's own name.
	 */
	private Long historyReportId = new Long(1);
	private Long dateFilterColumn = new Long(0);
	private String preDateFilterType = "";
	/**
	 * The date-filter type is kept as a String and starts at "2", while its "pre" counterpart
	 * starts empty.
	 */
	private String dateFilterType = "2";
	private String preFromDate = "";
	private String preToDate = "";
	private String reportName = "Untitled";
	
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
	
	public void setHistoryReport(Long historyReportId)
	{
		this.historyReportId = historyReportId;
	}
	public Long getHistoryReport()
	{
		return historyReportId;
	}
	
	public void setDateFilterColumn(Long dateFilterColumn)
	{
		this.dateFilterColumn = dateFilterColumn;
	}
	public Long getDateFilterColumn()
	{
		return dateFilterColumn;
	}
	
	public void setPreDateFilterType(String preDateFilterType)
	{
	this.preDateFilterType = preDateFilterType;
	}
	public String getPreDateFilterType()
	{
	return preDateFilterType;
	}
	
	
	public void setDateFilterType(String dateFilterType)
	{
		this.dateFilterType = dateFilterType;
	}
	public String getDateFilterType()
	{
		return dateFilterType;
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
