package com.adventnet.servicedesk.reports.utils;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/*
 * Keeps the values entered through the report wizard per user, using the set and get methods of this class.
 * This class is also used to insert all the values into the Database for the selected report type.
 */
public class CoreReportDesigner {

	/**
	 * Every wizard value is stored under a key prefixed with this id. For example, userId 5 and
	 * report type give "5_reportType".
	 */
	private Long	userId				= null;
	private boolean	pageSummary			= false;
	private boolean	summaryOnly			= false;

	/**
	 * Builds and adds all rows for the report described by the stored wizard values, replacing the
	 * user's backed-up report if one exists. Returns the DataObject as added.
	 */
	private DataObject addNew(HttpServletRequest req) throws Exception {
		String rptype = getReportType();
		int rptypeID__ = -1;
		if ("Tabular Reports".equals(rptype)) {
			rptypeID__ = 1;
		}
		else if ("Summary Reports".equals(rptype)) {
			rptypeID__ = 5;
		}
		else if ("QTabular Reports".equals(rptype)) {
			rptypeID__ = 2;
		}
		else {
			if ("simple".equals(getMatrixReportType())) {
				rptypeID__ = 3;
			}
			else {
				rptypeID__ = 4;
			}
		}
		// This check runs after the chain above. "CIHistory Reports" first falls into the else
		// branch and gets 3 or 4, then is overridden to 6. Type 6 matches none of the early
		// returns below, so it is saved through the same path as tabular reports.
		if ("CIHistory Reports".equals(rptype)) {
			rptypeID__ = 6;
		}

		// When editing, the existing report's schedule task and widget details are read before
		// deleteReport runs, so they can be attached to the rebuilt report.
		Long backupReportId	= (Long) ReportUtil.getInstance().getUserReportProperties(userId + "_reportId");
		Long ownerID__		= userId;
		DataObject backupWidgetDetails = null;
		// Only the exact string "public" makes a report public. Null or any other value is
		// private, matching IS_PUBLIC below.
		boolean isPrivateReport = !"public".equals(this.getReportVisibility());
		DataObject reportScheduleTask = ResourcesUtil.getInstance().constructDataObject();

		if (backupReportId != null) {
			reportScheduleTask = ReportUtil.getInstance().getReportScheduleTaskDO(backupReportId);
			backupWidgetDetails = ReportUtil.getInstance().getWidgetDetailsDO(backupReportId);
			// Owner becomes -1 when canDeleteReport answers "-1" for this user. Otherwise the
			// current user owns the saved report.
			if("-1".equals(ReportUtil.getInstance().canDeleteReport(backupReportId, userId))) {
				ownerID__ = new Long(-1);
			}
			// The old report is deleted before the new rows are added, with its REPORTID reused
			// below. If a later add fails, the old report is already gone.
			ReportUtil.getInstance().deleteReport(userId, backupReportId, false);
		}

		DataObject DO = ResourcesUtil.getInstance().constructDataObject();
		// The title is overwritten with the report name before it is read into REPORT_TITLE, so
		// both always hold the same value when saved.
		this.setReportTitle(this.getReportName());
		Row row = new Row("CustomReport_Details");
		// Reusing backupReportId keeps the report's key across an edit. Every child row copies
		// row.get("REPORTID") rather than backupReportId, so they always follow whatever key this
		// row carries.
		if (backupReportId != null) {
			row.set("REPORTID", backupReportId);
		}
		row.set("REPORT_NAME", this.getReportName());
		row.set("REPORT_DESC", this.getReportDesc());
		row.set("MODULE_ID", this.getModuleID());
		row.set("FOLDER_ID", this.getFolderId());
		row.set("REPORT_TITLE", this.getReportTitle());
		row.set("REPORTTYPE_ID", Integer.valueOf(rptypeID__));

		if ("public".equals(this.getReportVisibility())) {
			row.set("IS_PUBLIC", new Boolean(true));
		}
		else {
			row.set("IS_PUBLIC", new Boolean(false));
		}
		row.set("OWNERID", ownerID__);

		// reportScheduleTask stays the empty DataObject built above unless an existing report was
		// found, so a schedule is only carried over on edit.
		if (!reportScheduleTask.isEmpty()) {
			reportScheduleTask.set("ReportScheduleTask", "REPORTID", row.get("REPORTID"));
			DO.append(reportScheduleTask);
		}

		int i = 0;
		int len = 0;
		// Query reports stop here: no criteria, date filter, columns or chart rows are written.
		// The same stored query text fills all three query columns.
		if (rptypeID__ == 2) {
			DO.addRow(row);

			ReportUtil.getInstance().getActiveDBServer();
			Row row1 = null;

			row1 = new Row("CustomReportQuery");
			row1.set("REPORTID", row.get("REPORTID"));
			row1.set("REPORT_QUERY_MSSQL", ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_qreport_query").toString()));
			row1.set("REPORT_QUERY_POSTGRESQL", ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_qreport_query").toString()));
			row1.set("REPORT_QUERY", ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_qreport_query").toString()));
			DO.addRow(row1);
			DataObject DOo = ResourcesUtil.getInstance().add(DO);
			ReportUtil.getInstance().renameJasper(DOo, userId);
			return DOo;
		}

		ArrayList criteriaDetails = null;
		criteriaDetails = getCriteriaDetails();
		Long dateCol = this.getDateFilterColumn();
		if (criteriaDetails != null && criteriaDetails.size() > 0) {
			CriteriaDetails cd = null;
			Row crow5 = null;
			for (i = 0; i < criteriaDetails.size(); i++) {
				cd = (CriteriaDetails) criteriaDetails.get(i);
				// Skips null entries, the -1 placeholder column, and the date filter column. The
				// date column is stored separately in CustomReport_DateFilter below.
				if (cd == null || cd.columnID.longValue() == -1 || cd.columnID.equals(dateCol)) continue;
				crow5 = new Row("CustomReportFilterColumns");
				crow5.set("REPORTID", row.get("REPORTID"));
				crow5.set("COLUMN_ID", cd.columnID);
				crow5.set("CRITERIA_ID", cd.criteriaID);
				crow5.set("MATCH_TYPE", cd.matchType);
				Locale locale = ResourcesUtil.getInstance().getLocale(req);
				String datatype = ReportUtil.getInstance().getColumnType(cd.columnID, this.getModuleID(), locale);
				// Date and time criteria are stored in numeric form. If conversion throws, the
				// value is kept as entered. cd.value is changed on the list entry itself, not a
				// copy.
				if ("java.util.Date".equals(datatype)) {
					try {
						cd.value = ReportUtil.getInstance().getDateLongValue(cd.value);
					} catch (Exception e) {
						cd.value = cd.value;
					}
				}
				else if ("java.sql.Time".equals(datatype)) {
					try {
						cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
					} catch (Exception e) {
						cd.value = cd.value;
					}
				}
				crow5.set("VALUE", cd.value);
				DO.addRow(crow5);
			}
		}

		if (dateCol != null) {
			String dtype = this.getPreDateFilterType();
			Row brow5 = new Row("CustomReport_DateFilter");
			brow5.set("REPORTID", row.get("REPORTID"));
			brow5.set("COLUMN_ID", dateCol);
			brow5.set("DATEFILTERTYPE", dtype);
			// A predefined filter stores only TIME_CHOICE. Any other filter type stores an
			// explicit FROM_DATE and TO_DATE.
			if ("predefined".equals(dtype)) {
				brow5.set("TIME_CHOICE", new Long(this.getDateFilterType()));
			}
			else {
				brow5.set("FROM_DATE", ReportUtil.getInstance().getDateLongValue(this.getPreFromDate()));
				// "DayEnd" makes the range include the whole of the end day.
				brow5.set("TO_DATE", ReportUtil.getInstance().getDateLongValue(this.getPreToDate(), "DayEnd"));
			}
			DO.addRow(brow5);
		}

		// Matrix and summary reports return from their own branch after the criteria and date
		// filter rows added above. Widget details are re-added for types 3 and 4 and the final
		// tabular path, but not for types 2 or 5.
		if (rptypeID__ == 3) {
			DO.addRow(row);

			Row row_ = new Row("MatrixReportDetails");
			row_.set("REPORTID", row.get("REPORTID"));
			row_.set("GROUP_LEFT_COLUMN", this.getSimpleLeftColumn());
			row_.set("GROUP_TOP_COLUMN", this.getSimpleTopColumn());
			row_.set("SUMMARY_COLUMN", this.getSimpleMatrixCountColumn());
			row_.set("SUMMARY_TYPE", this.getSimpleMatrixSummaryType());
			DO.addRow(row_);
			DataObject DOo = ResourcesUtil.getInstance().add(DO);
			if(backupWidgetDetails != null) {
				ReportUtil.getInstance().addWidgetDetailsToSavedReport(backupWidgetDetails, isPrivateReport, userId);
			}
			ReportUtil.getInstance().renameJasper(DOo, userId);
			return DOo;
		}
		else if (rptypeID__ == 4) {
			DO.addRow(row);

			Row row_ = new Row("AdvMatrixReportDetails");
			row_.set("REPORTID", row.get("REPORTID"));
			row_.set("ROW_GROUP1", this.getMatrixGroup1());
			// A null or negative group means that level is unused, so the column is left unset.
			if (this.getMatrixGroup2() != null && this.getMatrixGroup2() >= 0) {
				row_.set("ROW_GROUP2", this.getMatrixGroup2());
			}
			if (this.getMatrixGroup3() != null && this.getMatrixGroup3() >= 0) {
				row_.set("ROW_GROUP3", this.getMatrixGroup3());
			}
			row_.set("COLUMN_GROUP", this.getMatrixDateColumn());
			row_.set("COLUMN_GROUP_BY", this.getMatrixColumnGroupBy());
			row_.set("SUMMARY_COLUMN", this.getMatrixCountColumn());
			row_.set("SUMMARY_TYPE", this.getMatrixSummaryType());
			DO.addRow(row_);
			DataObject DOo = ResourcesUtil.getInstance().add(DO);
			if(backupWidgetDetails != null) {
				ReportUtil.getInstance().addWidgetDetailsToSavedReport(backupWidgetDetails, isPrivateReport, userId);
			}
			ReportUtil.getInstance().renameJasper(DOo, userId);
			return DOo;
		}
		else if (rptypeID__ == 5) {
			DO.addRow(row);
			Long[] display_cols = this.getSubReportIds();

			Row row2 = null;
			// -1 entries are skipped, but DISPLAY_ORDER keeps the original slot number. For
			// example, [7, -1, 9] gives orders 1 and 3.
			len = display_cols == null ? 0 : display_cols.length;
			for (i = 0; i < len; i++) {
				if (display_cols[i].longValue() != -1) {
					row2 = new Row("SubReportDisplayItems");
					row2.set("REPORTID", row.get("REPORTID"));
					row2.set("SUBREPORT_ID", display_cols[i]);
					row2.set("DISPLAY_ORDER", new Long(i + 1));
					DO.addRow(row2);
				}
			}
			DataObject DOo = ResourcesUtil.getInstance().add(DO);
			ReportUtil.getInstance().renameJasper(DOo, userId);
			return DOo;
		}

		// The chart type must be parsed before DO.addRow(row) below, because CHART_ID is set on
		// the main row. A non-numeric chartType throws NumberFormatException out of this method.
		long chartID = 0;
		HashMap chartProps = this.getChartProperties();
		if (chartProps != null && chartProps.get("chartType") != null) {
			chartID = Long.parseLong(chartProps.get("chartType").toString());
			row.set("CHART_ID", new Long(chartID));
		}

		DO.addRow(row);
		HashMap summary = null;
		Long[] display_cols = getDisplayColumnList();
		if (display_cols != null) {
			len = display_cols.length;
			Row row2 = null;
			for (i = 0; i < len; i++) {
				// -1 slots are skipped, and COLUMN_ORDER keeps the slot position, the same as for
				// sub-reports.
				if (display_cols[i].longValue() != -1) {
					row2 = new Row("CustomReport_DisplayCols");
					row2.set("REPORTID", row.get("REPORTID"));
					row2.set("COLUMN_ID", display_cols[i]);
					row2.set("COLUMN_ORDER", new Long(i + 1));
					DO.addRow(row2);
				}
			}
		}
		// Aggregate settings are written only when at least one display column exists.
		if (display_cols != null && display_cols.length > 0) {
			Long[] count = getCountColumns();
			Long[] sum = getSumColumns();
			Long[] avg = getAvgColumns();
			Long[] min = getMinColumns();
			Long[] max = getMaxColumns();
			Long index = null;
			len = count == null ? 0 : count.length;
			for (i = 0; i < len; i++) {
				index = count[i];
				this.addSummaryColumnDetails("IS_COUNT", index, DO, row.get("REPORTID"));
			}
			len = sum == null ? 0 : sum.length;
			for (i = 0; i < len; i++) {
				index = sum[i];
				this.addSummaryColumnDetails("IS_SUM", index, DO, row.get("REPORTID"));
			}
			len = avg == null ? 0 : avg.length;
			for (i = 0; i < len; i++) {
				index = avg[i];
				this.addSummaryColumnDetails("IS_AVG", index, DO, row.get("REPORTID"));
			}
			len = min == null ? 0 : min.length;
			for (i = 0; i < len; i++) {
				index = min[i];
				this.addSummaryColumnDetails("IS_SMALL", index, DO, row.get("REPORTID"));
			}
			len = max == null ? 0 : max.length;
			for (i = 0; i < len; i++) {
				index = max[i];
				this.addSummaryColumnDetails("IS_LARGE", index, DO, row.get("REPORTID"));
			}
		}
		Long tabular_group_column = this.getTabularGroupColumn();
		// -1 means no grouping column was chosen.
		if (tabular_group_column != null && tabular_group_column.longValue() != -1) {
			Row row4 = new Row("CustomReport_Grouping");
			row4.set("REPORTID", row.get("REPORTID"));
			row4.set("COLUMN_ID", tabular_group_column);
			DO.addRow(row4);
		}

		Row row9 = null;
		ArrayList sortCols = this.getTabularOrder();
		int size = sortCols != null ? sortCols.size() : 0;
		if (size > 0) {
			for (int j = 0; j < size; j++) {
				// getTabularOrder pads to three entries with -1. Those are skipped, and SORT_ORDER
				// keeps each entry's position.
				if (!sortCols.get(j).equals(new Long(-1L))) {
					row9 = new Row("CustomReport_Sorting");
					row9.set("REPORTID", row.get("REPORTID"));
					row9.set("COLUMN_ID", sortCols.get(j));
					row9.set("SORT_ORDER", new Long(j + 1));
					DO.addRow(row9);
				}
			}
		}
		boolean group_summary = this.getGroupSummary();
		boolean report_summary = this.getReportSummary();
		// The summary row is written only if at least one flag is true. pageSummary and
		// summaryOnly come from this instance, not from the per-user properties.
		if (group_summary || pageSummary || report_summary || summaryOnly) {
			Row row6 = new Row("CustomReport_Summary");
			row6.set("REPORTID", row.get("REPORTID"));
			if (group_summary) {
				row6.set("GROUP_SUMMARY", new Boolean(true));
			}
			else {
				row6.set("GROUP_SUMMARY", new Boolean(false));
			}
			if (pageSummary) {
				row6.set("PAGE_SUMMARY", new Boolean(true));
			}
			else {
				row6.set("PAGE_SUMMARY", new Boolean(false));
			}
			if (report_summary) {
				row6.set("REPORT_SUMMARY", new Boolean(true));
			}
			else {
				row6.set("REPORT_SUMMARY", new Boolean(false));
			}
			if (summaryOnly) {
				row6.set("SUMMARY_ONLY", new Boolean(true));
			}
			else {
				row6.set("SUMMARY_ONLY", new Boolean(false));
			}
			DO.addRow(row6);
		}
		// Chart ids map to property tables: 1–3 and 14 pie, 4–9 bar, 10 line, 11 time, 12 area, 13
		// step. Any other positive id writes no properties row.
		if (chartID > 0) {
			Row row7 = null;
			if (chartID <= 3 && chartID >= 1 || chartID == 14) {
				row7 = new Row("PieChartProperties");
				row7.set("REPORTID", row.get("REPORTID"));
				row7.set("FIRST_GROUP_COLUMNID", chartProps.get("group_column"));
				row7.set("SECOND_GROUP_COLUMNID", chartProps.get("data_column"));
				row7.set("FORMAT_ID", chartProps.get("display_format"));
				row7.set("SUMMARY_TYPE", chartProps.get("summary_by"));
			}
			else if (chartID >= 4 && chartID <= 9) {
				row7 = new Row("BarChartProperties");
				row7.set("REPORTID", row.get("REPORTID"));
				row7.set("BARXGROUP1", chartProps.get("barXGroup1"));
				row7.set("BARXGROUP2", chartProps.get("barXGroup2"));
				row7.set("BARYCOUNTCOULMN", chartProps.get("barYCountColumn"));
				row7.set("BARYTARGETFROM", chartProps.get("barYtargetFrom"));
				row7.set("BARYTARGETTO", chartProps.get("barYtargetTo"));
				row7.set("BARCHARTBY", chartProps.get("barChartBy"));
			}
			else if (chartID == 10) {
				row7 = new Row("LineChartProperties");
				row7.set("REPORTID", row.get("REPORTID"));
				row7.set("LINEXDATE", chartProps.get("lineXDate"));
				row7.set("LINEXGROUP", chartProps.get("lineXGroup"));
				row7.set("LINEYCOUNTCOULMN", chartProps.get("lineXGroup"));
				row7.set("DATEFORMAT", chartProps.get("lineDateFormat"));
			}
			else if (chartID == 11) {
				row7 = new Row("TimeChartProperties");
				row7.set("REPORTID", row.get("REPORTID"));
				row7.set("TIMEXDATE", chartProps.get("timeXDate"));
				row7.set("TIMEXGROUP", chartProps.get("timeXGroup"));
				row7.set("TIMEYCOUNTCOULMN", chartProps.get("timeYCountColumn"));
				row7.set("DATEFORMAT", chartProps.get("timeDateFormat"));
			}
			else if (chartID == 12) {
				row7 = new Row("AreaChartProperties");
				row7.set("REPORTID", row.get("REPORTID"));
				row7.set("AREAXDATE", chartProps.get("areaXDate"));
				row7.set("AREAXGROUP", chartProps.get("areaXGroup"));
				row7.set("AREAYCOUNTCOULMN", chartProps.get("areaXGroup"));
				row7.set("DATEFORMAT", chartProps.get("areaDateFormat"));
			}
			else if (chartID == 13) {
				row7 = new Row("StepChartProperties");
				row7.set("REPORTID", row.get("REPORTID"));
				row7.set("STEPXGROUP1", chartProps.get("stepXGroup1"));
				row7.set("STEPXGROUP2", chartProps.get("stepXGroup2"));
				row7.set("STEPYCOUNTCOULMN", chartProps.get("stepYCountColumn"));
			}
			if (row7 != null) {
				DO.addRow(row7);
			}
		}
		DataObject DO_ = ResourcesUtil.getInstance().add(DO);
		if(backupWidgetDetails != null) {
			ReportUtil.getInstance().addWidgetDetailsToSavedReport(backupWidgetDetails, isPrivateReport, userId);
		}
		ReportUtil.getInstance().renameJasper(DO_, userId);
		return DO_;
	}	

	public void setReportType(String rtype) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_reportType").toString(), rtype);
	}

	/**
	 * Defaults to "Tabular Reports" when nothing has been stored for this user.
	 */
	public String getReportType() {
		String reportType = (String) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_reportType").toString());
		if (reportType == null) {
			reportType = "Tabular Reports";
		}
		return reportType;
	}

	public void setModuleID(Long mid) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_moduleID").toString(), mid);
	}

	public Long getModuleID() {
		return (Long) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_moduleID").toString());
	}

	public void setDisplayColumnList(Long[] displayCols) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_displayColumn").toString(), displayCols);
	}

	public Long[] getDisplayColumnList() {
		return (Long[]) (Long[]) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_displayColumn").toString());
	}

	public void setCriteriaDetails(ArrayList criteriaDetails) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_criteriaDetails").toString(), criteriaDetails);
	}

	public ArrayList getCriteriaDetails() {
		return (ArrayList) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_criteriaDetails").toString());
	}

	public void setTabularGroupColumn(Long tabularGroupColumn) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_tabular_group_column").toString(), tabularGroupColumn);
	}

	public Long getTabularGroupColumn() {
		return (Long) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_tabular_group_column").toString());
	}

	public void setSubReportIds(Long[] subreportIds) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_subreportIds").toString(), subreportIds);
	}

	public Long[] getSubReportIds() {
		return (Long[]) (Long[]) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_subreportIds").toString());
	}

	public void setTabularOrder(ArrayList orderBy) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_orderBy").toString(), orderBy);
	}

	public ArrayList getTabularOrder() {
		ArrayList order = (ArrayList) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_orderBy").toString());
		int size = order == null ? 0 : order.size();
		// pad the sort order to three entries with -1 placeholders
		if (order == null || size < 3) {
			// A null list becomes [-1, -1, -1], and [12] becomes [12, -1, -1]. Lists of three or
			// more are returned unchanged.
			if (order == null) {
				order = new ArrayList(size);
			}
			for (int i = size + 1; i <= 3; i++)
				order.add(new Long(-1));
		}
		return order;
	}

	public void setReportTitle(String reportName) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_reportTitle").toString(), reportName);
	}

	/**
	 * Defaults to "Untitled" when no title is stored.
	 */
	public String getReportTitle() {
		String title = (String) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_reportTitle").toString());
		if (title == null) {
			title = "Untitled";
		}
		return title;
	}

	public void setGroupSummary(boolean isSummary) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_group_summary").toString(), new Boolean(isSummary));
	}

	/**
	 * Reads as false when the flag was never stored.
	 */
	public boolean getGroupSummary() {
		Boolean groupSummary = (Boolean) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_group_summary").toString());
		if (groupSummary != null) {
			return groupSummary.booleanValue();
		}
		return false;
	}

	public void setPageSummary(boolean isSummary) {
		pageSummary = isSummary;
	}

	public void setReportSummary(boolean isReportSummary) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_report_summary").toString(), new Boolean(isReportSummary));
	}

	/**
	 * Reads as false when the flag was never stored.
	 */
	public boolean getReportSummary() {
		Boolean reportSummary = (Boolean) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_report_summary").toString());
		if (reportSummary != null) {
			return reportSummary.booleanValue();
		}
		return false;
	}

	public void setCountColumns(Long[] cntCols) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_countCols").toString(), cntCols);
	}

	public Long[] getCountColumns() {
		return (Long[]) (Long[]) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_countCols").toString());
	}

	public void setSumColumns(Long[] sumCols) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_sumCols").toString(), sumCols);
	}

	public Long[] getSumColumns() {
		return (Long[]) (Long[]) ReportUtil.getInstance().getUserReportProperties((new StringBuilder()).append(userId).append("_sumCols").toString());
	}

	public void setAvgColumns(Long[] avgCols) throws Exception {
		ReportUtil.getInstance().setUserReportProperties((new StringBuilder()).append(userId).append("_avgCols").toString(), avgCols);
	}

}
