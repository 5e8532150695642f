package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Function;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Turns a report's selected module, columns, filters, sort order and chart settings into SQL text
 * for the report and its chart.
 */
public class CoreReportDesigner {

    private static Logger logger = Logger.getLogger(CoreReportDesigner.class.getName());

    private Long userId = null;
    private ArrayList<Long> hrefids = new ArrayList<Long>();
    /**
     * When true, date columns in the report text are wrapped in longtodate().
     */
    private boolean retainDateFormat = false;
    /**
     * Report SQL text from the most recent getQuery call.
     */
    private String rquery = null;

    /**
     * Builds the report query text ("report_query"), the query object ("select_query_object"), an
     * optional "chart_query", and for API calls the multi-value details. Throws when no module is
     * selected.
     */
    public Hashtable getQuery(Locale locale, boolean isCustomView, boolean isFromAPI, boolean isOldCustomView) throws Exception {

        System.currentTimeMillis();
        Hashtable qry = new Hashtable(2);

        Long module_id = getModuleID();
        if (module_id == null) {
            throw new Exception("No module selected !!!");
        }
        Long[] display_cols = getDisplayColumnList();
        Long matrixGroup1 = this.getMatrixGroup1();
        Long matrixGroup2 = this.getMatrixGroup2();
        Long matrixGroup3 = this.getMatrixGroup3();
        Long matrixCountColumn = this.getMatrixCountColumn();
        Long matrixDateColumn = this.getMatrixDateColumn();
        // With no display columns the report is a matrix or summary layout. The column list is
        // built from the matrix or simple-layout getters, so later steps always see a non-null
        // array.
        if (display_cols == null) {
            if (matrixGroup1 != null && "advanced".equals(this.getMatrixReportType())) {
                if (matrixCountColumn == null && matrixDateColumn == null) {
                    // Advanced matrix with neither count nor date column set: the picks shift
                    // right into the count and date slots. Example: groups (A, B, C) give
                    // display_cols {A, -1, -1, B, C}, with -1 marking an unused group slot.
                    matrixCountColumn = matrixGroup2;
                    matrixDateColumn = matrixGroup3;
                    matrixGroup2 = new Long(-1L);
                    matrixGroup3 = new Long(-1L);
                } else if (matrixDateColumn == null) {
                    // Only the date column is missing: each pick moves one slot right. Example:
                    // groups (A, B, C) with count D give {A, -1, B, C, D}.
                    matrixDateColumn = matrixCountColumn;
                    matrixCountColumn = matrixGroup3;
                    matrixGroup3 = matrixGroup2;
                    matrixGroup2 = new Long(-1L);
                }

                display_cols = new Long[5];
                display_cols[0] = matrixGroup1;
                display_cols[1] = matrixGroup2;
                display_cols[2] = matrixGroup3;
                display_cols[3] = matrixCountColumn;
                display_cols[4] = matrixDateColumn;
            } else {
                display_cols = new Long[3];
                display_cols[0] = this.getSimpleTopColumn();
                display_cols[1] = this.getSimpleLeftColumn();
                display_cols[2] = this.getSimpleMatrixCountColumn();

                // A summary left column needs a count column; when the count column is missing or
                // is the same object as the left column, a String-typed left column is rejected
                // with a localized ReportException (code 70005).
                if (display_cols[1] != null && (display_cols[2] == null || display_cols[1] == display_cols[2])) {
                    HashMap colDetails = ReportUtil.getInstance().getColumnDetails(new Long(module_id.longValue()), locale);
                    ColumnData summary_col = (ColumnData) colDetails.get(display_cols[1]);
                    if (summary_col.DATA_TYPE.equalsIgnoreCase("java.lang.String")) {
                        ResourceBundle bnd = ResourcesUtil.getInstance().getResourceBundle(locale);
                        String msg = bnd.getString("sdp.report.summary.column.string");
                        throw new ReportException(msg, 70005L);
                    }
                }
            }
        }

        Join join1 = null;
        ArrayList disp_cols = convert2Array(display_cols);

        Long tabular_group_column = this.getTabularGroupColumn();
        // -1 means no tabular group column; the group column is added once.
        if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column)) {
            if (!disp_cols.contains(tabular_group_column)) {
                disp_cols.add(tabular_group_column);
            }
        }

        Long dateFilterColumn = this.getDateFilterColumn();
        String preDateFilterType = this.getPreDateFilterType();
        ArrayList dateCriteriaList = null;
        // Custom views take no date filter here. Each bound becomes an AND criterion: "25" for the
        // lower bound, "24" for the upper.
        if (dateFilterColumn != null && !isCustomView) {
            dateCriteriaList = new ArrayList();
            if ("predefined".equals(preDateFilterType)) {
                // The filter type name is lowercased with spaces turned into underscores. Example:
                // "Last 7 Days" becomes "last_7_days". Elements 0 and 1 of the result are
                // millisecond times, formatted as yyyy-MM-dd.
                String filter_type = ReportUtil.getInstance().getDateFilterTypeName(new Long(this.getDateFilterType()));
                filter_type = filter_type.toLowerCase().replaceAll(" ", "_");
                ArrayList ht = ReportUtil.getInstance().getFromToDate(filter_type);
                CriteriaDetails cds1 = new CriteriaDetails();
                cds1.columnID = dateFilterColumn;
                cds1.criteriaID = "25";
                cds1.criteriaName = "greater or equal";
                cds1.value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(new Long(ht.get(0).toString()).longValue()));
                cds1.matchType = "and";
                dateCriteriaList.add(cds1);

                CriteriaDetails cds2 = new CriteriaDetails();
                cds2.columnID = dateFilterColumn;
                cds2.criteriaID = "24";
                cds2.criteriaName = "less or equal";
                cds2.value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(new Long(ht.get(1).toString()).longValue()));
                cds2.matchType = "and";
                dateCriteriaList.add(cds2);
            } else {
                CriteriaDetails cds1 = new CriteriaDetails();
                cds1.columnID = dateFilterColumn;
                cds1.criteriaID = "25";
                cds1.criteriaName = "greater or equal";
                cds1.value = ReportUtil.getInstance().getDateLongValue(this.getPreFromDate());
                cds1.matchType = "and";
                if (!cds1.value.equals("")) {
                    dateCriteriaList.add(cds1);
                }

                CriteriaDetails cds2 = new CriteriaDetails();
                cds2.columnID = dateFilterColumn;
                cds2.criteriaID = "24";
                cds2.criteriaName = "less or equal";
                cds2.value = ReportUtil.getInstance().getDateLongValue(this.getPreToDate(), "DayEnd");
                cds2.matchType = "and";
                if (!cds2.value.equals("")) {
                    dateCriteriaList.add(cds2);
                }
            }
        }

        ArrayList criteriaDetails = this.getCriteriaDetails();
        ArrayList joinRequireSMList = new ArrayList();
        // Criteria columns join the column list so their tables are joined. For API calls the
        // submodules of these columns are also collected.
        if (criteriaDetails != null && criteriaDetails.size() > 0) {
            ArrayList criteriaColumnIds = this.getCriteriaColumnIds();
            if (isFromAPI) {
                DataObject dObject = ReportUtil.getInstance().getAllReportColumnDetails(module_id);
                Criteria requireJoincr = new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), criteriaColumnIds.toArray(), 8);
                Iterator smListItr = dObject.getRows("ReportColumnDetails", requireJoincr);
                while (smListItr.hasNext()) {
                    Row rcd = (Row) smListItr.next();
                    joinRequireSMList.add((Long) rcd.get("SUBMODULE_ID"));
                }
            }
            disp_cols = append(disp_cols, criteriaColumnIds);
        }

        // The date-filter column must be joined even when it is not displayed.
        if (dateFilterColumn != null && !disp_cols.contains(dateFilterColumn)) {
            disp_cols.add(dateFilterColumn);
        }

        HashMap chartProperties = this.getChartProperties();
        // Chart columns are added only so their tables get joined. Chart types group by key
        // prefix: 1–3 and 14 group/data, 4–9 bar, 10 line, 11 time, 12 area, 13 step.
        if (chartProperties != null && chartProperties.size() > 0 && !isCustomView) {
            long chartType = Long.parseLong(chartProperties.get("chartType").toString());
            Long column = null;
            if ((chartType >= 1L && chartType <= 3L)
                    || chartType == 14L) {
                column = (Long) chartProperties.get("group_column");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("data_column");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType >= 4L && chartType <= 9L) {
                column = (Long) chartProperties.get("barXGroup1");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("barXGroup2");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("barYCountColumn");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 10L) {
                column = (Long) chartProperties.get("lineXDate");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("lineXGroup");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 11L) {
                column = (Long) chartProperties.get("timeXDate");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("timeXGroup");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("timeYCountColumn");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 12L) {
                column = (Long) chartProperties.get("areaXDate");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("areaXGroup");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 13L) {
                column = (Long) chartProperties.get("stepXGroup1");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("stepXGroup2");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("stepYCountColumn");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            }
        }

        // hrefids is replaced on each call; these linked columns are both joined and selected.
        this.hrefids = ReportUtil.getInstance().getHrefColumnIDs(disp_cols, module_id);
        if (this.hrefids.size() > 0) {
            disp_cols = append(disp_cols, hrefids);
        }

        ArrayList sortCols = this.getTabularOrder();
        int size = sortCols != null ? sortCols.size() : 0;
        if (size > 0) {
            if (isFromAPI) {
                DataObject dObject = ReportUtil.getInstance().getAllReportColumnDetails(module_id);
                Criteria requireJoincr = new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), sortCols.toArray(), 8);
                Iterator smListItr = dObject.getRows("ReportColumnDetails", requireJoincr);
                while (smListItr.hasNext()) {
                    Row rcd = (Row) smListItr.next();
                    joinRequireSMList.add((Long) rcd.get("SUBMODULE_ID"));
                }
            }
            for (int i = 0; i < size; i++) {
                if (!disp_cols.contains(sortCols.get(i))) {
                    disp_cols.add(sortCols.get(i));
                }
            }
        }

        // Row 0 of joinTables is the base table, so the vector must be non-empty. Later rows
        // become joins, and null joins are skipped.
        Vector joinTables = new CustomReportDBParser().getJoinTables(module_id, disp_cols);

        String dbserver = ReportUtil.getInstance().getActiveDBServer();

        Row td = (Row) joinTables.get(0);
        Table base_table = new Table(td.get("TABLE_NAME").toString(), td.get("TABLE_ALIAS").toString());
        SelectQueryImpl sql = new SelectQueryImpl(base_table);

        int len = joinTables.size();
        for (int i = 1; i < len; i++) {
            join1 = this.getJoin(joinTables, i);
            if (join1 != null) {
                sql.addJoin(join1);
            }
        }

        Criteria cri = setCriteria(module_id, locale, dateCriteriaList, isCustomView, isOldCustomView);
        sql.setCriteria(cri);

        if (!isCustomView) {
            sql = this.alterCustomReportSQL(sql, userId);
        }

        // The chart query is cloned after joins, criteria and the custom-report alteration, so it
        // shares those. It takes none of the select or sort columns added below, and none of the
        // final alteration at the end.
        SelectQueryImpl sql_chart = (SelectQueryImpl) sql.clone();
        HashMap gc = null;
        if ((tabular_group_column != null && !new Long(-1L).equals(tabular_group_column))
                || (sortCols != null && sortCols.size() > 0)) {

            size = sortCols != null ? sortCols.size() : 0;
            if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column)) {
                size++;
            }

            // Lookup array: the group column first, then the sort columns in order.
            Long[] cols = new Long[size];
            int startIndex = 0;
            if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column)) {
                cols[startIndex++] = tabular_group_column;
            }
            if (sortCols != null && sortCols.size() > 0) {
                for (int i = 0; i < sortCols.size(); i++) {
                    cols[startIndex++] = (Long) sortCols.get(i);
                }
            }

            if (size > 0) {
                gc = ReportUtil.getInstance().getColumnTableDetails(module_id, cols, locale);
            }
        }
        // The tabular group column is both selected and made the first sort key, so rows of a
        // group stay together. Reports alias it by display name, custom views by column alias.
        if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column) && gc != null && gc.size() > 0) {
            TableColumn gcol = (TableColumn) gc.get(tabular_group_column);
            Column col = new Column(gcol.tableAlias, gcol.columnName);
            col.setColumnName(gcol.columnName);
            if (isCustomView) {
                col.setColumnAlias(gcol.columnAlias);
            } else {
                col.setColumnAlias(gcol.displayName);
            }
            sql.addSelectColumn(col);

            col.setColumnName(gcol.columnName);
            if (isCustomView) {
                col.setColumnAlias(gcol.columnAlias);
            } else {
                col.setColumnAlias(gcol.displayName);
            }
            sql.addSortColumn(new SortColumn(col, true));
        }
        // When sortCols is non-empty, gc was built at the lookup above, so gc is non-null here.
        size = sortCols != null ? sortCols.size() : 0;
        if (size > 0) {
            TableColumn scol = null;
            for (int i = 0; i < size; i++) {
                scol = (TableColumn) gc.get((Long) sortCols.get(i));
                if (scol != null) {
                    Column sortCol = new Column(scol.tableAlias, scol.columnName);
                    sortCol.setColumnName(scol.columnName);
                    sortCol.setTableAlias(scol.tableAlias);
                    // Skips sort columns already in ORDER BY, such as the group column added
                    // first.
                    if (!this.isSortColumnAlreadyAdded(sql, sortCol)) {
                        sql.addSortColumn(new SortColumn(sortCol, true));
                    }
                }
            }
        }
        // For matrix reports the matrix date column is always the last sort key.
        if (matrixGroup1 != null) {
            HashMap mdate = ReportUtil.getInstance().getColumnTableDetails(module_id, new Long[]{this.getMatrixDateColumn()}, locale);
            if (mdate.size() > 0) {
                TableColumn scol = (TableColumn) mdate.get(this.getMatrixDateColumn());
                if (scol != null) {
                    sql.addSortColumn(new SortColumn(new Column(scol.tableAlias, scol.columnName), true));
                }
            }
        }
        // Only display and href columns are selected. Criteria, date-filter, sort and chart
        // columns added to disp_cols earlier served only to pull in their join tables.
        Long[] tmp_cols = this.concat(display_cols, hrefids);

        HashMap ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp_cols, locale);

        disp_cols = convert2Array(tmp_cols);
        TableColumn tc = null;
        len = disp_cols.size();
        ArrayList dateCols = null;

        Vector multiValueColumnIds = new Vector();
        Hashtable multiValueColumnHash = new Hashtable();
        Vector multiValueColumnDetails = new Vector();
        if (retainDateFormat) {
            dateCols = new ArrayList();
        }
        for (int i = 0; i < len; i++) {
            tc = (TableColumn) ct.get((Long) disp_cols.get(i));
            if (tc != null) {
                // API columns with an API display name are not selected. Their IDs and
                // "alias.column" text are collected for getAPIReportSQLDetails instead.
                if (isFromAPI && tc.apiDisplayName != null) {
                    multiValueColumnIds.add(((Long) disp_cols.get(i)));
                    multiValueColumnHash.put(disp_cols.get(i).toString(), new Column(tc.tableAlias, tc.columnName).toString());
                } else {
                    if (isCustomView) {
                        sql.addSelectColumn(new Column(tc.tableAlias, tc.columnName, tc.columnAlias));
                    } else if ("java.lang.Boolean".equals(tc.dataType)) {
                        sql.addSelectColumn(new Column(tc.tableAlias, tc.columnName, tc.displayName));
                    } else {
                        sql.addSelectColumn(new Column(tc.tableAlias, tc.columnName, tc.displayName));
                    }
                    // Date columns are recorded as "alias.column" so the final text can wrap them
                    // in longtodate().
                    if (retainDateFormat && "java.util.Date".equals(tc.dataType)) {
                        dateCols.add(tc.tableAlias + "." + tc.columnName);
                    }
                }
            }
        }

        multiValueColumnDetails.add(multiValueColumnIds);
        multiValueColumnDetails.add(multiValueColumnHash);

        if (chartProperties != null && chartProperties.size() > 0 && !isCustomView) {
            long chartType = Long.parseLong(chartProperties.get("chartType").toString());
            Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
            // Null placeholder for chart labels: the setting, else "NA", resolved through the
            // resource bundle. A failed lookup keeps the raw value. Single quotes are removed
            // because the value is embedded in SQL text.
            String def_value = (String) fld.get("replace_null_as");
            if (def_value == null) {
                def_value = "NA";
            }
            try {
                SDResourceBundle bnd = new SDResourceBundle(locale);
                def_value = bnd.getString(def_value);
                def_value = def_value.replaceAll("'", "");
            } catch (Exception e) {
            }
            if ((chartType >= 1L && chartType <= 3L)
                    || chartType == 14L) {
                Long group_column = (Long) chartProperties.get("group_column");
                Long data_column = (Long) chartProperties.get("data_column");
                String summary_by = (String) chartProperties.get("summary_by");
                if (data_column == null || data_column.longValue() == -1) {
                    data_column = group_column;
                }
                Long[] tmp = {group_column, data_column};

                ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp, locale);
                tc = (TableColumn) ct.get(data_column);
                boolean isNumericColumn = false;
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType)
                        || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType) || "java.lang.Double".equals(tc.dataType)) {
                    // Date, Boolean and numeric columns take "0" as the null replacement instead
                    // of the text default. Once set to "0", def_value stays so for every later
                    // column of this chart.
                    def_value = "0";
                    isNumericColumn = true;
                }
                // "count" groups by the data column and counts it; any other summary sums it with
                // no group on the data column.
                if ("count".equals(summary_by)) {
                    sql_chart.addSelectColumn(this.getCoalesceFunction(tc, isNumericColumn, "COUNT", def_value));
                    sql_chart.addGroupByColumn(this.getCoalesceFunction(tc, isNumericColumn, null, def_value));
                } else {
                    sql_chart.addSelectColumn(this.getCoalesceFunction(tc, isNumericColumn, "SUM", def_value));
                }

                // ORDER BY is appended as raw text after SQL generation, so it refers to select
                // positions. Position 1 is the aggregate, giving largest counts first; a date
                // group column switches to position 2 ascending, i.e. chronological order.
                String order_by = " order by 1 desc";
                isNumericColumn = false;
                tc = (TableColumn) ct.get(group_column);
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType)
                        || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType) || "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn = true;
                    if ("java.util.Date".equals(tc.dataType)) {
                        order_by = " order by 2 asc";
                    }
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc, isNumericColumn, null, def_value));
                sql_chart.addGroupByColumn(this.getCoalesceFunction(tc, isNumericColumn, null, def_value));
                addMSPAggrigateColumn(sql, sql_chart);
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");
                tmpQry = tmpQry + order_by;
                qry.put("chart_query", tmpQry);
            } else if (chartType >= 4L && chartType <= 9L) {
                Long barXGroup1 = (Long) chartProperties.get("barXGroup1");
                Long barXGroup2 = (Long) chartProperties.get("barXGroup2");
                Long barYCountColumn = (Long) chartProperties.get("barYCountColumn");
                String order_by = " order by 1 desc";
                // A single-group bar chart reuses group 1 as group 2, so the second-group lookup
                // below finds a column.
                if (barXGroup2 == null) {
                    barXGroup2 = barXGroup1;
                }
                Long[] tmp = {barXGroup1, barXGroup2, barYCountColumn};
                ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp, locale);
                tc = (TableColumn) ct.get(barYCountColumn);
                boolean isNumericColumn = false;
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType)
                        || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType) || "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn = true;
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc, isNumericColumn, "COUNT", def_value));
                sql_chart.addGroupByColumn(this.getCoalesceFunction(tc, isNumericColumn, null, def_value));

                boolean isNumericColumn1 = false;
                TableColumn tc1 = (TableColumn) ct.get(barXGroup1);
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType)
                        || "java.lang.Long".equals(tc1.dataType)) {
                    isNumericColumn1 = true;
                    def_value = "0";
                    // A Date, Boolean or Long first group orders ascending by position 1, or by
                    // position 2 for a Date; otherwise largest counts come first.
                    order_by = " order by 1 asc";
                    if ("java.util.Date".equals(tc1.dataType)) {
                        order_by = " order by 2 asc";
                    }
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc1, isNumericColumn1, null, def_value));
                sql_chart.addGroupByColumn(this.getCoalesceFunction(tc1, isNumericColumn1, null, def_value));
                boolean isNumericColumn2 = false;
                TableColumn tc2 = (TableColumn) ct.get(barXGroup2);
                if (tc2 != null) {
                    if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType)
                            || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType) || "java.lang.Double".equals(tc2.dataType)) {
                        isNumericColumn2 = true;
                        def_value = "0";
                    }
                    sql_chart.addSelectColumn(this.getCoalesceFunction(tc2, isNumericColumn2, null, def_value));
                    sql_chart.addGroupByColumn(this.getCoalesceFunction(tc2, isNumericColumn2, null, "1"));
                }
                addMSPAggrigateColumn(sql, sql_chart);
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                // Stacked bar types 6 and 7 with a numeric first group: the generated GROUP BY
                // text is cut off and rebuilt from the bare columns inside the COALESCE wrappers.
                // Example: GROUP BY COALESCE(t.c, 0) becomes GROUP BY t.c. Anything after "GROUP
                // BY" in the generated text is dropped too, before ORDER BY is appended.
                if ((chartType == 6L || chartType == 7L) && isNumericColumn1) {
                    // the first group column is numeric: rebuild GROUP BY from the plain columns
                    logger.log(Level.INFO, "isNumeric of GroupBy term is " + isNumericColumn1);
                    logger.log(Level.INFO, "Restructuring Query for Stacked Bar Chart (2D/3D)");
                    String groupByClause = "GROUP BY ";
                    List<Function> functionList = sql_chart.getGroupByColumns();
                    tmpQry = tmpQry.split("GROUP BY")[0];
                    for (Function f : functionList) {
                        Object[] functionArgs = f.getFunctionArguments();
                        // Unwraps nested functions through argument 0 until a plain Column is
                        // reached; every group-by entry must bottom out in a Column there.
                        while (!functionArgs[0].getClass().getName().equals("com.adventnet.ds.query.Column")) {
                            functionArgs = ((Function) functionArgs[0]).getFunctionArguments();
                        }                        
                        groupByClause += ((Column) functionArgs[0]).getTableAlias() + ".";
                        groupByClause += ((Column) functionArgs[0]).getColumnName() + ", ";
                    }
                    // Strips the trailing ", " left by the loop.
                    groupByClause = groupByClause.substring(0, groupByClause.length() - 2);
                    logger.log(Level.INFO, "GroupBy Clause is : " + groupByClause);
                    tmpQry = tmpQry + groupByClause;
                    logger.log(Level.INFO, "tmpQry is : " + tmpQry);
                }
                tmpQry = tmpQry.replaceAll("BINARY ", "");
                tmpQry = tmpQry + order_by;
                qry.put("chart_query", tmpQry);
            } else if (chartType == 10L) {
                Long lineXDate = (Long) chartProperties.get("lineXDate");
                Long lineXGroup = (Long) chartProperties.get("lineXGroup");
                // Line and area charts plot the group column itself as Y. It is selected raw with
                // no aggregation or GROUP BY, and rows are ordered by the date column.
                Long lineYCountColumn = lineXGroup;
                Long[] tmp = {lineXDate, lineXGroup, lineYCountColumn};

                ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp, locale);
                tc = (TableColumn) ct.get(lineYCountColumn);
                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName));

                TableColumn tc1 = (TableColumn) ct.get(lineXDate);
                sql_chart.addSortColumn(new SortColumn(tc1.tableAlias, tc1.columnName, true));

                boolean isNumericColumn1 = false;
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType)
                        || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType) || "java.lang.Double".equals(tc1.dataType)) {
                    def_value = "0";
                    isNumericColumn1 = true;
                }
                TableColumn tc2 = (TableColumn) ct.get(lineXGroup);
                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType)
                        || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType) || "java.lang.Double".equals(tc2.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc1, isNumericColumn1, null, def_value));
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc2, isNumericColumn2, null, def_value));
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");
                qry.put("chart_query", tmpQry);
            } else if (chartType == 11L) {
                Long timeXDate = (Long) chartProperties.get("timeXDate");
                Long timeXGroup = (Long) chartProperties.get("timeXGroup");
                Long timeYCountColumn = (Long) chartProperties.get("timeYCountColumn");
                Long[] tmp = {timeXDate, timeXGroup, timeYCountColumn};

                ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp, locale);
                tc = (TableColumn) ct.get(timeYCountColumn);
                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName));

                TableColumn tc1 = (TableColumn) ct.get(timeXDate);
                boolean isNumericColumn1 = false;
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType)
                        || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType) || "java.lang.Double".equals(tc1.dataType)) {
                    isNumericColumn1 = true;
                }
                sql_chart.addSortColumn(new SortColumn(tc1.tableAlias, tc1.columnName, true));

                TableColumn tc2 = (TableColumn) ct.get(timeXGroup);
                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType)
                        || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType) || "java.lang.Double".equals(tc2.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc1, isNumericColumn1, null, def_value));
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc2, isNumericColumn2, null, def_value));
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");
                qry.put("chart_query", tmpQry);
            } else if (chartType == 12L) {
                Long lineXDate = (Long) chartProperties.get("areaXDate");
                Long lineXGroup = (Long) chartProperties.get("areaXGroup");
                Long lineYCountColumn = lineXGroup;
                Long[] tmp = {lineXDate, lineXGroup, lineYCountColumn};

                ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp, locale);
                tc = (TableColumn) ct.get(lineYCountColumn);
                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName));

                TableColumn tc1 = (TableColumn) ct.get(lineXDate);
                boolean isNumericColumn1 = false;
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType)
                        || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType) || "java.lang.Double".equals(tc1.dataType)) {
                    isNumericColumn1 = true;
                    def_value = "0";
                }
                sql_chart.addSortColumn(new SortColumn(tc1.tableAlias, tc1.columnName, true));

                TableColumn tc2 = (TableColumn) ct.get(lineXGroup);
                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType)
                        || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType) || "java.lang.Double".equals(tc2.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc1, isNumericColumn1, null, def_value));
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc2, isNumericColumn2, null, def_value));

                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");
                qry.put("chart_query", tmpQry);
            } else if (chartType == 13L) {
                Long stepXGroup1 = (Long) chartProperties.get("stepXGroup1");
                Long stepXGroup2 = (Long) chartProperties.get("stepXGroup2");
                Long stepYCountColumn = (Long) chartProperties.get("stepYCountColumn");
                if (stepXGroup2 == null) {
                    stepXGroup2 = stepXGroup1;
                }

                Long[] tmp = {stepXGroup1, stepXGroup2, stepYCountColumn};

                ct = ReportUtil.getInstance().getColumnTableDetails(module_id, tmp, locale);
                tc = (TableColumn) ct.get(stepYCountColumn);
                boolean isNumericColumn1 = false;
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType)
                        || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType) || "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn1 = true;
                }
                sql_chart.addSelectColumn(this.getCoalesceFunction(tc, isNumericColumn1, "COUNT", def_value));

                TableColumn tc1 = (TableColumn) ct.get(stepXGroup1);
                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType)
                        || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType) || "java.lang.Double".equals(tc1.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                // The step chart groups first by the bare first group column, inserted at position
                // 0. The select list still uses the COALESCE form.
                sql_chart.addGroupByColumn(new Column(tc1.tableAlias, tc1.columnName, tc1.displayName), 0);
                TableColumn tc2 = (TableColumn) ct.get(stepXGroup2);
                boolean isNumericColumn3 = false;
                if (tc2 != null) {
                    if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType)
                            || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType) || "java.lang.Double".equals(tc2.dataType)) {
                        def_value = "0";
                        isNumericColumn3 = true;
                    }
                    sql_chart.addGroupByColumn(this.getCoalesceFunction(tc2, isNumericColumn3, null, "1"));
                }

                sql_chart.addSelectColumn(this.getCoalesceFunction(tc1, isNumericColumn2, null, def_value));
                if (tc2 != null) {
                    sql_chart.addSelectColumn(this.getCoalesceFunction(tc2, isNumericColumn3, null, def_value));
                }
                addMSPAggrigateColumn(sql, sql_chart);
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");
                qry.put("chart_query", tmpQry);
            }

        }

        // The final alteration runs after the chart query is built and before the report text is
        // generated, so it affects only the report.
        this.alterFinalReportSQL(sql, userId);
        qry.put("select_query_object", sql);
        rquery = RelationalAPI.getInstance().getSelectSQL(sql).replaceAll("BINARY", "");

        if (isFromAPI && !multiValueColumnDetails.isEmpty()) {
            List gcColList = sql.getGroupByColumns();
            boolean isgroupByAdded = false;
            if (gcColList != null && !gcColList.isEmpty()) {
                isgroupByAdded = true;
            }
            HashMap apiMap = getAPIReportSQLDetails(multiValueColumnDetails, locale, isgroupByAdded);
            String functionStr = (String) apiMap.get("multivalue_functions");
            qry.put("multivalue_functions", functionStr);
            qry.put("multivalue_columnHeader", (Hashtable) apiMap.get("multivalue_columnHeader"));
            qry.put("multivalue_columnRDT", (Hashtable) apiMap.get("multivalue_columnRDT"));
            qry.put("multicolumn_details", (Hashtable) apiMap.get("multicolumn_details"));

            if ("postgres".equals(dbserver)) {
                ReportUtil.getInstance().isPOSTGRESQLFunctionsAlreadyCreated();
            }
            if ("mssql".equals(dbserver)) {
                ReportUtil.getInstance().isSQLFunctionsAlreadyCreated();
            }
        }

        // CUSTOM_CRITERIA of all join rows is concatenated in join order with no separator. It is
        // then appended to both the chart text and the report text, but not to the stored query
        // object.
        String customCriteria = null;
        len = joinTables.size();
        for (int i = 0; i < len; i++) {
            td = (Row) joinTables.get(i);
            if (td.get("CUSTOM_CRITERIA") != null) {
                if (customCriteria == null) {
                    customCriteria = (String) td.get("CUSTOM_CRITERIA");
                } else {
                    customCriteria = customCriteria + (String) td.get("CUSTOM_CRITERIA");
                }
            }
        }

        if (customCriteria != null) {
            String chart_query = (String) qry.get("chart_query");
            if (chart_query != null) {
                qry.put("chart_query", this.appendQuery(chart_query, customCriteria));
            }

            rquery = this.appendQuery(rquery, customCriteria);
        }

        // Every textual occurrence of each date column, including in criteria, is wrapped in
        // longtodate(). The name is used as a regular expression.
        if (retainDateFormat && dateCols.size() > 0) {
            String columnName;
            int date_cols_size = dateCols.size();
            for (int j = 0; j < date_cols_size; j++) {
                columnName = (String) dateCols.get(j);
                rquery = rquery.replaceAll(columnName, "longtodate(" + columnName + ")");
            }
        }

        // Report queries only: any "alias.column_" occurrence becomes a one-character cast of the
        // column. Example: "t.FLAG_" becomes "CAST(t.FLAG AS CHAR(1))". The pattern is a regular
        // expression, so the dot matches any character.
        len = disp_cols.size();
        for (int i = 0; i < len; i++) {
            tc = (TableColumn) ct.get(disp_cols.get(i));
            if (tc != null && !isCustomView) {
                rquery = rquery.replaceAll(tc.tableAlias + "." + tc.columnName + "_", "CAST(" + tc.tableAlias + "." + tc.columnName + " AS CHAR(1))");
            }
        }

        String moduleName = ReportUtil.getInstance().getModuleName(this.getModuleID());
        String defaultValue = ReportUtil.getInstance().getReportSettingVariables().get("replace_null_as").toString();
        SDResourceBundle bnd = new SDResourceBundle(locale);
        try {
            defaultValue = bnd.getString(defaultValue);
        } catch (Exception e) {
        }
        // the value goes into an SQL string literal
        defaultValue = defaultValue.replace("'", "''");
        // Tasks module only: the exact select item for ESTIMATEDEFFORT is replaced by a readable
        // "days hrs mins" string column followed by the original column. Example: days 1, hours 2,
        // minutes 0 give "1 <day> 2 <hrs> ". Zero effort gives the null placeholder. If the
        // generated text does not match the pattern exactly, the query is left unchanged.
        if (moduleName.equals("sdp.reports.tasks") && rquery.indexOf("ESTIMATEDEFFORT") != -1) {
            // PostgreSQL text is unquoted and joins strings with ||. The other branch uses quoted
            // identifiers, + and a varchar(10) cast.
            if ("postgres".equals(dbserver)) {                
                String columnName = "taskdet.ESTIMATEDEFFORT AS \"Estimated Effort\"";
                String caseQuery = "(case when taskdet.estimatedeffort = 0 then '" + defaultValue + "' else "
                        + "(case when taskdet.estimatedeffortdays != 0 then (taskdet.estimatedeffortdays || ' "+bnd.getString("sdp.contract.printView.day")+" ') else '' end || "
                        + "case when taskdet.estimatedefforthours != 0 then (taskdet.estimatedefforthours || ' "+bnd.getString("sdp.common.hrs")+" ') else '' end || "
                        + "case when taskdet.estimatedeffortminutes != 0 then (taskdet.estimatedeffortminutes || ' "+bnd.getString("sdp.common.mins")+" ') else '' end) end) AS \"Estimated Effort Str\" , taskdet.ESTIMATEDEFFORT AS \"Estimated Effort\"";
                rquery = rquery.replace(columnName, caseQuery);
            } else {
                String columnName = "\"taskdet\".\"ESTIMATEDEFFORT\" AS \"Estimated Effort\"";
                String caseQuery = "CASE WHEN \"taskdet\".\"ESTIMATEDEFFORT\" = 0 THEN '" + defaultValue + "' ELSE "
									+ "(CASE WHEN \"taskdet\".\"ESTIMATEDEFFORTDAYS\" != 0 THEN CAST(\"taskdet\".\"ESTIMATEDEFFORTDAYS\" AS varchar(10)) + ' "+bnd.getString("sdp.contract.printView.day")+" ' ELSE ''"
									+ "END) + (CASE WHEN \"taskdet\".\"ESTIMATEDEFFORTHOURS\" != 0 THEN CAST(\"taskdet\".\"ESTIMATEDEFFORTHOURS\" AS varchar(10)) + ' "+bnd.getString("sdp.common.hrs")+" ' ELSE ''"
									+  "END) + (CASE WHEN \"taskdet\".\"ESTIMATEDEFFORTMINUTES\" != 0 THEN CAST(\"taskdet\".\"ESTIMATEDEFFORTMINUTES\" AS varchar(10)) + ' "+bnd.getString("sdp.common.mins")+" ' ELSE ''END) END AS \"Estimated Effort Str\" , \"taskdet\".\"ESTIMATEDEFFORT\" AS \"Estimated Effort\" ";
                rquery = rquery.replace(columnName, caseQuery);
            }
        }
        System.out.println("RQ = " + rquery);
        System.out.println("CQ = " + qry.get("chart_query"));
        qry.put("report_query", rquery);

        return qry;

    }

}
