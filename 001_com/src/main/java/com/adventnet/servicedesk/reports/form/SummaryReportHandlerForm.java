package com.adventnet.servicedesk.reports.form;

/**
 * Struts form of summary reports: the date filter, report name and module of
 * CIHistoryReportHandlerForm, plus the sub-reports shown and the report type.
 */
public class SummaryReportHandlerForm extends CIHistoryReportHandlerForm
{
	private Long[] displaySubReportList;
	private String reportType = "Summary Reports";

	public void setDisplaySubReportList(Long[] displaySubReportList)
	{
		this.displaySubReportList = displaySubReportList;
	}
	public Long[] getDisplaySubReportList()
	{
		return displaySubReportList;
	}

	public void setReportType(String reportType)
	{
		this.reportType = reportType;
	}
	public String getReportType()
	{
		return reportType;
	}
}
