package com.adventnet.servicedesk.reports.utils;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Loads a saved custom report's settings, such as matrix layout, date filter, chart properties,
 * summaries, sorting, totals and sub-reports, into this designer's form state by REPORTID.
 */
public class CoreReportDesigner 
{
    private void updateAdvancedMatrixReportForm(Long reportId) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("AdvMatrixReportDetails"));
        Column column1 = new Column("AdvMatrixReportDetails", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("AdvMatrixReportDetails", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);        
        if (dObject.containsTable("AdvMatrixReportDetails")){
			Iterator it = dObject.getRows("AdvMatrixReportDetails");
            if (it.hasNext()){
            	Row userRow = (Row)it.next();
        		this.setMatrixGroup1((Long)userRow.get("ROW_GROUP1"));
        		this.setMatrixGroup2((Long)userRow.get("ROW_GROUP2"));
        		this.setMatrixGroup3((Long)userRow.get("ROW_GROUP3"));
        		this.setMatrixDateColumn((Long)userRow.get("COLUMN_GROUP"));
        		this.setMatrixCountColumn((Long)userRow.get("SUMMARY_COLUMN"));
        		this.setMatrixColumnGroupBy((String)userRow.get("COLUMN_GROUP_BY"));
        		this.setMatrixSummaryType((String)userRow.get("SUMMARY_TYPE"));
                // Marks the form as advanced. If updateMatrixReportForm also runs, whichever runs
                // last decides the report type.
                this.setMatrixReportType("advanced");
            }
			
        }
    }
    
    private void updateMatrixReportForm(Long reportId) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("MatrixReportDetails"));
        Column column1 = new Column("MatrixReportDetails", "REPORTID");
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("MatrixReportDetails", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);        
        if (dObject.containsTable("MatrixReportDetails")){
			Iterator it = dObject.getRows("MatrixReportDetails");
            if (it.hasNext()){
            	Row userRow = (Row)it.next();
				this.setSimpleLeftColumn((Long)userRow.get("GROUP_LEFT_COLUMN"));
				this.setSimpleTopColumn((Long)userRow.get("GROUP_TOP_COLUMN"));
				this.setSimpleMatrixCountColumn((Long)userRow.get("SUMMARY_COLUMN"));
				this.setSimpleMatrixSummaryType((String)userRow.get("SUMMARY_TYPE"));	
                // Marks the form as simple. Only the first matching row is read.
                this.setMatrixReportType("simple");
			}            
        }
    }
    
    private void setDateFilterData(Long id) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_DateFilter"));
        Column column1 = new Column("CustomReport_DateFilter", "REPORTID");
        Criteria cri = new Criteria(column1, id, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_DateFilter", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("CustomReport_DateFilter")){
			Iterator it = dObject.getRows("CustomReport_DateFilter");
            if(it.hasNext()){
				Row userRow = (Row)it.next();
				this.setDateFilterColumn((Long)userRow.get("COLUMN_ID"));
				// DATEFILTERTYPE must be non-null. Any value other than "predefined" is treated as
				// a customized range, which needs FROM_DATE and TO_DATE to be non-null.
				if("predefined".equals(userRow.get("DATEFILTERTYPE").toString())){
					// For predefined filters the TIME_CHOICE value becomes the filter type, while
					// the pre type keeps the raw DATEFILTERTYPE.
					this.setDateFilterType((String)(userRow.get("TIME_CHOICE").toString()));
					this.setPreDateFilterType((String)(userRow.get("DATEFILTERTYPE").toString()));
				}
				else{
					this.setPreDateFilterType("customized");
					this.setPreFromDate((String)(userRow.get("FROM_DATE").toString()));
					this.setPreToDate((String)(userRow.get("TO_DATE").toString()));
				}
			}
		}
    }
    
    private void setBarChartProperties(Long id, long chartID) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("BarChartProperties"));
        Column column1 = new Column( "BarChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, id, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("BarChartProperties", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("BarChartProperties")){
			Iterator it = dObject.getRows("BarChartProperties");
            if(it.hasNext()){
				// LinkedHashMap keeps insertion order, so chartType is always the first key. Only
				// the first matching row is used.
				HashMap hash = new LinkedHashMap(5);
				Row userRow = (Row)it.next();
				hash.put("chartType",new Long(chartID));
				hash.put("barXGroup1",userRow.get("BARXGROUP1"));
				hash.put("barXGroup2",userRow.get("BARXGROUP2"));
				hash.put("barYCountColumn",userRow.get("BARYCOUNTCOULMN"));
				// BARCHARTBY must be non-null because of toString; the other values are stored as
				// read, nulls included.
				hash.put("barChartBy",(String)(userRow.get("BARCHARTBY").toString()));
				this.setChartProperties(hash);
			}
		}
    }
    private void setLineChartProperties(Long id, long chartID) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("LineChartProperties"));
        Column column1 = new Column( "LineChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, id, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("LineChartProperties", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("LineChartProperties")){
			Iterator it = dObject.getRows("LineChartProperties");
            if(it.hasNext()){
				HashMap hash = new LinkedHashMap(5);
				Row userRow = (Row)it.next();
				hash.put("chartType",new Long(chartID));
				hash.put("lineXDate",userRow.get("LINEXDATE"));
				hash.put("lineXGroup",userRow.get("LINEXGROUP"));
				hash.put("lineYCountColumn",userRow.get("LINEYCOUNTCOULMN"));
				// DATEFORMAT must be non-null because of toString.
				hash.put("lineDateFormat",(String)(userRow.get("DATEFORMAT").toString()));
				this.setChartProperties(hash);
			}
		}
    }
    
    private void setTimeChartProperties(Long id, long chartID) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("TimeChartProperties"));
        Column column1 = new Column( "TimeChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, id, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("TimeChartProperties", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("TimeChartProperties")){
			Iterator it = dObject.getRows("TimeChartProperties");
            if(it.hasNext()){
				HashMap hash = new LinkedHashMap(5);
				Row userRow = (Row)it.next();
				hash.put("chartType",new Long(chartID));
				hash.put("timeXDate",userRow.get("TIMEXDATE"));
				hash.put("timeXGroup",userRow.get("TIMEXGROUP"));
				hash.put("timeYCountColumn",userRow.get("TIMEYCOUNTCOULMN"));
				// DATEFORMAT must be non-null because of toString.
				hash.put("timeDateFormat",(String)(userRow.get("DATEFORMAT").toString()));
				this.setChartProperties(hash);
			}
		}
    }
    private void setAreaChartProperties(Long id, long chartID) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("AreaChartProperties"));
        Column column1 = new Column( "AreaChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, id, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("AreaChartProperties", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("AreaChartProperties")){
			Iterator it = dObject.getRows("AreaChartProperties");
            if(it.hasNext()){
				HashMap hash = new LinkedHashMap(5);
				Row userRow = (Row)it.next();
				hash.put("chartType",new Long(chartID));
				hash.put("areaXDate",userRow.get("AREAXDATE"));
				hash.put("areaXGroup",userRow.get("AREAXGROUP"));
				hash.put("areaYCountColumn",userRow.get("AREAYCOUNTCOULMN"));
				// DATEFORMAT must be non-null because of toString.
				hash.put("areaDateFormat",(String)(userRow.get("DATEFORMAT").toString()));
				this.setChartProperties(hash);
			}
		}
    }
    
    private void setStepChartProperties(Long id, long chartID) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("StepChartProperties"));
        Column column1 = new Column( "StepChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, id, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("StepChartProperties", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("StepChartProperties")){
			Iterator it = dObject.getRows("StepChartProperties");
            if(it.hasNext()){
				// Four entries, since step charts store no date format.
				HashMap hash = new LinkedHashMap(4);
				Row userRow = (Row)it.next();
				hash.put("chartType",new Long(chartID));
				hash.put("stepXGroup1",userRow.get("STEPXGROUP1"));
				hash.put("stepXGroup2",userRow.get("STEPXGROUP2"));
				hash.put("stepYCountColumn",userRow.get("STEPYCOUNTCOULMN"));
				this.setChartProperties(hash);
			}
		}
    }

    private void setPieChartProperties(Long id, long chartID) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("PieChartProperties"));
        Column column1 = new Column( "PieChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, id, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("PieChartProperties", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("PieChartProperties")){
			Iterator it = dObject.getRows("PieChartProperties");
            if(it.hasNext()){
				HashMap hash = new LinkedHashMap(5);
				Row userRow = (Row)it.next();
				hash.put("chartType",new Long(chartID));
				// Pie values are stored as read, with no toString, so nulls are kept rather than
				// throwing.
				hash.put("group_column",userRow.get("FIRST_GROUP_COLUMNID"));
				hash.put("data_column",userRow.get("SECOND_GROUP_COLUMNID"));
				hash.put("display_format",userRow.get("FORMAT_ID"));
				hash.put("summary_by",userRow.get("SUMMARY_TYPE"));
				this.setChartProperties(hash);
			}
		}
    }
    private void setReportSummaryDetails(Long id) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl( new Table("CustomReport_Summary"));
        Column column1 = new Column( "CustomReport_Summary", "REPORTID");
        Criteria cri = new Criteria(column1, id, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_Summary", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("CustomReport_Summary")){
			Iterator it = dObject.getRows("CustomReport_Summary");
            if(it.hasNext()){
                Row userRow = (Row)it.next();
				// Each flag is only ever switched on here; a "false" or other value leaves the
				// current setting untouched. The flag columns must be non-null because of
				// toString.
				if("true".equals(userRow.get("GROUP_SUMMARY").toString()))
					this.setGroupSummary(true);
				if("true".equals(userRow.get("PAGE_SUMMARY").toString()))
					this.setPageSummary(true);
				if("true".equals(userRow.get("REPORT_SUMMARY").toString()))
					this.setReportSummary(true);
				if("true".equals(userRow.get("SUMMARY_ONLY").toString()))
					this.showSummaryDetails(true);
			}
		}
    }
    
    private void setReportSortingInformation(Long id) throws Exception
    {
		//Here we are getting the sorting information of the report id and we are setting that sort information (in Sort order) to the Sort Columns.
        SelectQueryImpl sql = new SelectQueryImpl( new Table("CustomReport_Sorting"));

        Column column1 = new Column( "CustomReport_Sorting", "REPORTID");
        Criteria cri = new Criteria(column1, id, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_Sorting", "*"));
		// Rows come back in ascending SORT_ORDER, so for equal orders the last row read decides
		// the slot.
		sql.addSortColumn(new SortColumn("CustomReport_Sorting","SORT_ORDER",true)); //Ascending SortOrder

        DataObject dObject = ResourcesUtil.getInstance().get(sql);
		
        if(dObject.containsTable("CustomReport_Sorting")){
			
			int size = dObject.size("CustomReport_Sorting");
			
			// Three sort slots, -1 meaning no column
			ArrayList sortCols = new ArrayList(3);
			sortCols.add(0, new Long(-1));
			sortCols.add(1, new Long(-1));
			sortCols.add(2, new Long(-1));		
			
			//Only fill the slots when the report has sorting rows.
			if(size > 0 )
			{
				Iterator it = dObject.getRows("CustomReport_Sorting");
				Long col_id = null;
				int sort_order = 0;
				while(it.hasNext()){
					//Here we are calculating the index by reducing the sortOrder by 1 as we are setting the values
					//based on the index.
					Row userRow1 = (Row)it.next();
					if(userRow1.get("SORT_ORDER") != null)
					{
						// SORT_ORDER is 1-based, so it must be 1 to 3 to land in a slot; any other
						// value makes the set below throw IndexOutOfBoundsException.
						sort_order = new Integer(userRow1.get("SORT_ORDER").toString()).intValue();
						sort_order--;
					}
					else
						sort_order = 0;

					// A later row with the same index overwrites an earlier one, and a row with a
					// null SORT_ORDER goes to slot 0. For example, orders 2 and 1 fill slots 1 and
					// 0, and slot 2 keeps -1.
					sortCols.set(sort_order,(Long)userRow1.get("COLUMN_ID"));
				}
			}	
					

			// Only reached when the table is in the result, so with no sorting data the tabular
			// order is left as it was.
			this.setTabularOrder(sortCols);
		}        
    }

    private void setReportColsToTotal(Long id) throws Exception
    {
        Vector cnt = new Vector();
        Vector sum = new Vector();
        Vector avg = new Vector();
        Vector min = new Vector();
        Vector max = new Vector();

        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_ColsToTotal"));
        Column column1 = new Column( "CustomReport_ColsToTotal", "REPORTID");
        Criteria cri = new Criteria(column1, id, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_ColsToTotal", "*"));
        DataObject dObject = ResourcesUtil.getInstance().get(sql);

        if(dObject.containsTable("CustomReport_ColsToTotal"))
		{
			Iterator it = dObject.getRows("CustomReport_ColsToTotal");
			String col_id = null;
			while(it.hasNext())
			{
				Row userRow1 = (Row)it.next();
				// One column may carry several flags and so appear in several of the lists below.
				col_id = userRow1.get("COLUMN_ID").toString();
				if("true".equals(userRow1.get("IS_COUNT").toString()))
					cnt.add(col_id);
				if("true".equals(userRow1.get("IS_SUM").toString()))
					sum.add(col_id);
				if("true".equals(userRow1.get("IS_AVG").toString()))
					avg.add(col_id);
				// IS_LARGE feeds the max list and IS_SMALL feeds the min list.
				if("true".equals(userRow1.get("IS_LARGE").toString()))
					max.add(col_id);
				if("true".equals(userRow1.get("IS_SMALL").toString()))
					min.add(col_id);
			}
		}

        // These setters run even when no rows were found, so a report without totals gets empty
        // vectors converted rather than keeping old values.
        this.setCountColumns(ReportUtil.getInstance().toLongArray(cnt));
        this.setSumColumns(ReportUtil.getInstance().toLongArray(sum));
        this.setAvgColumns(ReportUtil.getInstance().toLongArray(avg));
        this.setMaxColumns(ReportUtil.getInstance().toLongArray(max));
        this.setMinColumns(ReportUtil.getInstance().toLongArray(min));
    }

    private ArrayList getSubReportIDs(Long id) throws Exception
    {
        ArrayList v = new ArrayList();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubReportDisplayItems"));
        Column column1 = new Column("SubReportDisplayItems", "REPORTID");
        Criteria cri = new Criteria(column1, id, 0);
        sql.setCriteria(cri);
		sql.addSelectColumn(new Column("SubReportDisplayItems", "*"));
        sql.addSortColumn(new SortColumn("SubReportDisplayItems", "DISPLAY_ORDER", true)); //Ascending SortOrder
        DataObject dObject = ResourcesUtil.getInstance().get(sql);        
        if (dObject.containsTable("SubReportDisplayItems")){
			Iterator it = dObject.getRows("SubReportDisplayItems");
			while(it.hasNext()){
                Row userRow = (Row)it.next();
                // IDs come out in ascending DISPLAY_ORDER. The list is empty when the report has
                // no sub-reports.
                v.add((Long)userRow.get("SUBREPORT_ID"));
            }
        }
        return v;        
    }

    public String getCriteriaType(Long crid) throws Exception
    {
        DataObject dObj = ReportUtil.getInstance().getReportCriterias();
        // First the criteria row is looked up by its id, then its CRITERIA_TYPEID is used to find
        // the type row whose CRITERIA_TYPE is returned.
        Row rcri = dObj.getRow ("ReportCriteria",  new Criteria ( Column.getColumn ("ReportCriteria", "CRITERIA_ID"),  crid,  0 ));
        dObj = ReportUtil.getInstance().getReportCriteriaTypes();
        rcri = dObj.getRow ("ReportCriteriaType",  new Criteria ( Column.getColumn("ReportCriteriaType", "CRITERIA_TYPEID"), rcri.get("CRITERIA_TYPEID"), 0 ));
        return (String) rcri.get("CRITERIA_TYPE");
    }
	
	private HashMap getParamHeaderColumnID() throws Exception
	{
		HashMap hash = new LinkedHashMap(2);
		SelectQueryImpl sql;
		Column column;
		Criteria cri;
		DataObject dObject;
		
		sql = new SelectQueryImpl(new Table("Report_Modules"));
		sql.addSelectColumn(new Column("Report_Modules","*"));
		column = new Column("Report_Modules","MODULE_ID");
		cri = new Criteria(column,getModuleID(),0);
		sql.setCriteria(cri);
		dObject = ResourcesUtil.getInstance().get(sql);
		String parent_id = null;
		if(dObject.containsTable("Report_Modules")){
			Iterator it = dObject.getRows("Report_Modules");
			if(it.hasNext()){
				Row userRow = (Row)it.next();
				// A module without a parent leaves parent_id null, so only its own summary row is
				// searched.
				Long tmp_id = (Long)userRow.get("PARENT_ID");
				if(tmp_id != null)
					parent_id = tmp_id.toString();
			}
		}
		
		// Matches rows for the module itself or for its parent. No sort column is set, so when
		// both exist, which row is read first is not fixed by this query.
		sql = new SelectQueryImpl(new Table("SummaryMainReportDetails"));
		sql.addSelectColumn(new Column("SummaryMainReportDetails","*"));
		Column column1 = new Column("SummaryMainReportDetails","MODULE_ID");
		cri = new Criteria(column1,getModuleID(),0);
		if(parent_id != null) 
			cri = cri.or(new Criteria(column1,parent_id,0));
		sql.setCriteria(cri);

		dObject = ResourcesUtil.getInstance().get(sql);
		
		if(dObject.containsTable("SummaryMainReportDetails")){
			Iterator it = dObject.getRows("SummaryMainReportDetails");
			if(it.hasNext()){
				Row userRow = (Row)it.next();
				// PARAM_COLUMN, HEADER_COLUMN and ICON_FILE must be non-null, since toString is
				// called on each.
				hash.put("PARAM_COLUMN",userRow.get("PARAM_COLUMN").toString());
				hash.put("HEADER_COLUMN",userRow.get("HEADER_COLUMN").toString());
				hash.put("ICON_FILE",userRow.get("ICON_FILE").toString());
			}
		}
		// Empty map when no summary row matches the module or its parent.
		return hash;
	}

	/**
	 * columnName is the flag column to set, such as IS_SUM. Only that flag is set on the new row.
	 * The row is added to the caller's DataObject and is not written to the database here.
	 */
	private void addSummaryColumnDetails(String columnName, Long columnsId, DataObject dObj, Object reportId) throws Exception{
		Row row = new Row("CustomReport_ColsToTotal");
		row.set("REPORTID",reportId);
		row.set("COLUMN_ID",columnsId);
		row.set(columnName,new Boolean(true));
		dObj.addRow(row);
	}
	
	public DataObject saveReport(HttpServletRequest req) throws Exception{

		// Saving is delegated entirely to addNew with the request.
		DataObject dObj = this.addNew(req);
		return dObj;
    }
}
