/*
 * Holds every choice of the report wizard in one bean that Struts fills by parameter name,
 * converting the request text to Long and Long[] where a setter takes those types. Fields come in
 * families named after a report or chart type, such as area, bar, line, step, time, pie, matrix
 * and simpleMatrix. Nothing here validates a choice or ties one field to another. Because reset is
 * not overridden, a value posted in an earlier wizard step stays unless a later request posts the
 * same parameter.
 */
package com.adventnet.servicedesk.reports.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form of the custom report wizard: module, columns, filters, grouping, sorting, summaries,
 * matrix layout and chart options. Column choices are column ids; -1 stands for none.
 */
public class CustomReportHandlerForm extends ActionForm
{
	/**
	 * Each chart family pairs its Long fields with a String XDateFormat field, areaXDateFormat
	 * here; the format is kept as text and never checked.
	 */
	private Long areaXDate;
	private String areaXDateFormat;
	private Long areaXGroup;
	private Long areaYCountColumn;
	/**
	 * The Long[] fields (average, count, displayColumnList, max, min, sum) get one element per
	 * submitted value, in request order, and stay null rather than empty when no value is sent.
	 */
	private Long[] average;
	private String barChartBy;
	private Long barXGroup1;
	private Long barXGroup2;
	private Long barYCountColumn;
	private String chartType;
	/**
	 * A null array or field means no value arrived, while -1 is a posted value, so callers must
	 * tell the two apart.
	 */
	private Long[] count;
	private Long dateFilterColumn;
	private String dateFilterType;
	private Long[] displayColumnList;
	private Long groupTabularColumn;
	private Long lineXDate;
	private String lineXDateFormat;
	private Long lineXGroup;
	private Long lineYCountColumn;
	private String matrixColumnGroupBy;
	private Long matrixCountColumn;
	private Long matrixDateColumn;
	private Long matrixGroup1;
	private Long matrixGroup2;
	private Long matrixGroup3;
	private String matrixReportType;
	private String matrixSummaryType;
	private Long[] max;
	private Long[] min;
	private Long moduleID;
	private Long orderBy1;
	private Long orderBy2;
	private Long orderBy3;
	private Long pieChartDataColumn;
	private String pieChartDataColumnSummary;
	private Long pieChartDisplayFormat;
	private Long pieChartGroupColumn;
	/**
	 * The pre fields and dateFilterType keep dates and filter kinds as raw text; this class parses
	 * nothing, so the caller chooses the pattern and must handle empty strings.
	 */
	private String preDateFilterType;
	private String preFromDate;
	private String preToDate;
	/**
	 * Only these two fields start with a value: a request that never posts them leaves "Untitled",
	 * but an empty posted value replaces it with an empty string.
	 */
	private String reportName = "Untitled";
	private String reportTitle = "Untitled";
	private String reportType;
	private Long simpleLeftColumn;
	private Long simpleMatrixCountColumn;
	private String simpleMatrixSummaryType;
	private Long simpleTopColumn;
	private Long stepXGroup1;
	private Long stepXGroup2;
	private Long stepYCountColumn;
	private Long[] sum;
	private Long timeXDate;
	private String timeXDateFormat;
	private Long timeXGroup;
	private Long timeYCountColumn;

	/**
	 * Setters store what they are given without any check, so null, -1 or any other Long is
	 * accepted.
	 */
	public void setAreaXDate(Long areaXDate)
	{
		this.areaXDate = areaXDate;
	}
	public Long getAreaXDate()
	{
		return areaXDate;
	}

	public void setAreaXDateFormat(String areaXDateFormat)
	{
		this.areaXDateFormat = areaXDateFormat;
	}
	public String getAreaXDateFormat()
	{
		return areaXDateFormat;
	}

	public void setAreaXGroup(Long areaXGroup)
	{
		this.areaXGroup = areaXGroup;
	}
	public Long getAreaXGroup()
	{
		return areaXGroup;
	}

	public void setAreaYCountColumn(Long areaYCountColumn)
	{
		this.areaYCountColumn = areaYCountColumn;
	}
	public Long getAreaYCountColumn()
	{
		return areaYCountColumn;
	}

	/**
	 * The setter keeps the caller's array rather than a copy, so later changes to that array show
	 * through getAverage.
	 */
	public void setAverage(Long[] average)
	{
		this.average = average;
	}
	public Long[] getAverage()
	{
		return average;
	}

	public void setBarChartBy(String barChartBy)
	{
		this.barChartBy = barChartBy;
	}
	public String getBarChartBy()
	{
		return barChartBy;
	}

	public void setBarXGroup1(Long barXGroup1)
	{
		this.barXGroup1 = barXGroup1;
	}
	public Long getBarXGroup1()
	{
		return barXGroup1;
	}

	public void setBarXGroup2(Long barXGroup2)
	{
		this.barXGroup2 = barXGroup2;
	}
	public Long getBarXGroup2()
	{
		return barXGroup2;
	}

	public void setBarYCountColumn(Long barYCountColumn)
	{
		this.barYCountColumn = barYCountColumn;
	}
	public Long getBarYCountColumn()
	{
		return barYCountColumn;
	}

	public void setChartType(String chartType)
	{
		this.chartType = chartType;
	}
	public String getChartType()
	{
		return chartType;
	}

	public void setCount(Long[] count)
	{
		this.count = count;
	}
	public Long[] getCount()
	{
		return count;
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

	public void setDisplayColumnList(Long[] displayColumnList)
	{
		this.displayColumnList = displayColumnList;
	}
	public Long[] getDisplayColumnList()
	{
		return displayColumnList;
	}

	public void setGroupTabularColumn(Long groupTabularColumn)
	{
		this.groupTabularColumn = groupTabularColumn;
	}
	public Long getGroupTabularColumn()
	{
		return groupTabularColumn;
	}

	public void setLineXDate(Long lineXDate)
	{
		this.lineXDate = lineXDate;
	}
	public Long getLineXDate()
	{
		return lineXDate;
	}

	public void setLineXDateFormat(String lineXDateFormat)
	{
		this.lineXDateFormat = lineXDateFormat;
	}
	public String getLineXDateFormat()
	{
		return lineXDateFormat;
	}

	public void setLineXGroup(Long lineXGroup)
	{
		this.lineXGroup = lineXGroup;
	}
	public Long getLineXGroup()
	{
		return lineXGroup;
	}

	public void setLineYCountColumn(Long lineYCountColumn)
	{
		this.lineYCountColumn = lineYCountColumn;
	}
	public Long getLineYCountColumn()
	{
		return lineYCountColumn;
	}

	/**
	 * matrixColumnGroupBy is a String while matrixGroup1 to matrixGroup3 are Long, so unlike them
	 * it is never converted to a number.
	 */
	public void setMatrixColumnGroupBy(String matrixColumnGroupBy)
	{
		this.matrixColumnGroupBy = matrixColumnGroupBy;
	}
	public String getMatrixColumnGroupBy()
	{
		return matrixColumnGroupBy;
	}

	public void setMatrixCountColumn(Long matrixCountColumn)
	{
		this.matrixCountColumn = matrixCountColumn;
	}
	public Long getMatrixCountColumn()
	{
		return matrixCountColumn;
	}

	public void setMatrixDateColumn(Long matrixDateColumn)
	{
		this.matrixDateColumn = matrixDateColumn;
	}
	public Long getMatrixDateColumn()
	{
		return matrixDateColumn;
	}

	/**
	 * matrixGroup1 to matrixGroup3, like orderBy1 to orderBy3 and the two bar and the two step
	 * groups, are separate slots, and nothing here stops the same column from being picked in two
	 * of them.
	 */
	public void setMatrixGroup1(Long matrixGroup1)
	{
		this.matrixGroup1 = matrixGroup1;
	}
	public Long getMatrixGroup1()
	{
		return matrixGroup1;
	}

	public void setMatrixGroup2(Long matrixGroup2)
	{
		this.matrixGroup2 = matrixGroup2;
	}
	public Long getMatrixGroup2()
	{
		return matrixGroup2;
	}

	public void setMatrixGroup3(Long matrixGroup3)
	{
		this.matrixGroup3 = matrixGroup3;
	}
	public Long getMatrixGroup3()
	{
		return matrixGroup3;
	}

	public void setMatrixReportType(String matrixReportType)
	{
		this.matrixReportType = matrixReportType;
	}
	public String getMatrixReportType()
	{
		return matrixReportType;
	}

	public void setMatrixSummaryType(String matrixSummaryType)
	{
		this.matrixSummaryType = matrixSummaryType;
	}
	public String getMatrixSummaryType()
	{
		return matrixSummaryType;
	}

	public void setMax(Long[] max)
	{
		this.max = max;
	}
	public Long[] getMax()
	{
		return max;
	}

	public void setMin(Long[] min)
	{
		this.min = min;
	}
	public Long[] getMin()
	{
		return min;
	}

	/**
	 * moduleID is a Long like the column fields and stays null until it is posted.
	 */
	public void setModuleID(Long moduleID)
	{
		this.moduleID = moduleID;
	}
	public Long getModuleID()
	{
		return moduleID;
	}

	/**
	 * The three sort slots are independent fields: an unset one stays null, and they may be filled
	 * in any order.
	 */
	public void setOrderBy1(Long orderBy1)
	{
		this.orderBy1 = orderBy1;
	}
	public Long getOrderBy1()
	{
		return orderBy1;
	}

	public void setOrderBy2(Long orderBy2)
	{
		this.orderBy2 = orderBy2;
	}
	public Long getOrderBy2()
	{
		return orderBy2;
	}

	public void setOrderBy3(Long orderBy3)
	{
		this.orderBy3 = orderBy3;
	}
	public Long getOrderBy3()
	{
		return orderBy3;
	}

	public void setPieChartDataColumn(Long pieChartDataColumn)
	{
		this.pieChartDataColumn = pieChartDataColumn;
	}
	public Long getPieChartDataColumn()
	{
		return pieChartDataColumn;
	}

	public void setPieChartDataColumnSummary(String pieChartDataColumnSummary)
	{
		this.pieChartDataColumnSummary = pieChartDataColumnSummary;
	}
	public String getPieChartDataColumnSummary()
	{
		return pieChartDataColumnSummary;
	}

	/**
	 * pieChartDisplayFormat is a Long, unlike the String date formats of the other chart families,
	 * so its posted text must be numeric to convert.
	 */
	public void setPieChartDisplayFormat(Long pieChartDisplayFormat)
	{
		this.pieChartDisplayFormat = pieChartDisplayFormat;
	}
	public Long getPieChartDisplayFormat()
	{
		return pieChartDisplayFormat;
	}

	public void setPieChartGroupColumn(Long pieChartGroupColumn)
	{
		this.pieChartGroupColumn = pieChartGroupColumn;
	}
	public Long getPieChartGroupColumn()
	{
		return pieChartGroupColumn;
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

	/**
	 * Setting null here stores null; the "Untitled" start value is not restored.
	 */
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

	/**
	 * reportType is kept as posted text, and this class holds no list of allowed names for it;
	 * matrixReportType is a separate field.
	 */
	public void setReportType(String reportType)
	{
		this.reportType = reportType;
	}
	public String getReportType()
	{
		return reportType;
	}

	/**
	 * simpleLeftColumn and simpleTopColumn are single Longs, while simpleMatrixSummaryType beside
	 * them is text, like matrixSummaryType.
	 */
	public void setSimpleLeftColumn(Long simpleLeftColumn)
	{
		this.simpleLeftColumn = simpleLeftColumn;
	}
	public Long getSimpleLeftColumn()
	{
		return simpleLeftColumn;
	}

	public void setSimpleMatrixCountColumn(Long simpleMatrixCountColumn)
	{
		this.simpleMatrixCountColumn = simpleMatrixCountColumn;
	}
	public Long getSimpleMatrixCountColumn()
	{
		return simpleMatrixCountColumn;
	}

	public void setSimpleMatrixSummaryType(String simpleMatrixSummaryType)
	{
		this.simpleMatrixSummaryType = simpleMatrixSummaryType;
	}
	public String getSimpleMatrixSummaryType()
	{
		return simpleMatrixSummaryType;
	}

	public void setSimpleTopColumn(Long simpleTopColumn)
	{
		this.simpleTopColumn = simpleTopColumn;
	}
	public Long getSimpleTopColumn()
	{
		return simpleTopColumn;
	}

	/**
	 * stepXGroup1 and stepXGroup2 have the same types as barXGroup1 and barXGroup2, and each is
	 * set on its own.
	 */
	public void setStepXGroup1(Long stepXGroup1)
	{
		this.stepXGroup1 = stepXGroup1;
	}
	public Long getStepXGroup1()
	{
		return stepXGroup1;
	}

	public void setStepXGroup2(Long stepXGroup2)
	{
		this.stepXGroup2 = stepXGroup2;
	}
	public Long getStepXGroup2()
	{
		return stepXGroup2;
	}

	public void setStepYCountColumn(Long stepYCountColumn)
	{
		this.stepYCountColumn = stepYCountColumn;
	}
	public Long getStepYCountColumn()
	{
		return stepYCountColumn;
	}

	/**
	 * sum, like the other summary arrays, may share column ids with average, count, max or min,
	 * since nothing here keeps the arrays apart.
	 */
	public void setSum(Long[] sum)
	{
		this.sum = sum;
	}
	public Long[] getSum()
	{
		return sum;
	}

	public void setTimeXDate(Long timeXDate)
	{
		this.timeXDate = timeXDate;
	}
	public Long getTimeXDate()
	{
		return timeXDate;
	}

	public void setTimeXDateFormat(String timeXDateFormat)
	{
		this.timeXDateFormat = timeXDateFormat;
	}
	public String getTimeXDateFormat()
	{
		return timeXDateFormat;
	}

	public void setTimeXGroup(Long timeXGroup)
	{
		this.timeXGroup = timeXGroup;
	}
	public Long getTimeXGroup()
	{
		return timeXGroup;
	}

	/**
	 * The YCountColumn field of each family, timeYCountColumn included, holds a single Long, not
	 * an array.
	 */
	public void setTimeYCountColumn(Long timeYCountColumn)
	{
		this.timeYCountColumn = timeYCountColumn;
	}
	public Long getTimeYCountColumn()
	{
		return timeYCountColumn;
	}
}
