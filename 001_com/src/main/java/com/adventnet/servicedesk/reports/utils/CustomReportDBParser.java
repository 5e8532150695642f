package com.adventnet.servicedesk.reports.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * Works out which tables a custom report reads: the ReportSubModules rows of the module (and of
 * its parent modules) that the chosen columns live in, with every table their joins pass through.
 */
public class CustomReportDBParser
{
	public CustomReportDBParser()
	{
	}

	/**
	 * The ReportSubModules rows to join, base table first. The base table is the module's row
	 * whose CRITERIA holds no join ("alias.col=alias.col"); each other row follows the row its
	 * CRITERIA joins to.
	 */
	public Vector getJoinTables(Long moduleId, ArrayList columnIds) throws Exception
	{
		ArrayList moduleIds = new ArrayList();
		DataObject modules = ReportUtil.getInstance().getModuleNames();
		Long mid = moduleId;
		while (mid != null)
		{
			moduleIds.add(mid);
			Row module = modules.getRow("Report_Modules", new Criteria(Column.getColumn("Report_Modules", "MODULE_ID"), mid, QueryConstants.EQUAL));
			mid = module == null ? null : (Long) module.get("PARENT_ID");
		}
		moduleIds.remove(0);
		DataObject subs = ReportUtil.getInstance().getSubModules(moduleId, moduleIds);
		Row base = null;
		Iterator it = subs.getRows("ReportSubModules");
		while (it.hasNext())
		{
			Row row = (Row) it.next();
			if (!isJoin(row) && (base == null || moduleId.equals(row.get("MODULE_ID"))))
			{
				if (base == null || !moduleId.equals(base.get("MODULE_ID")))
				{
					base = row;
				}
			}
		}
		if (base == null)
		{
			throw new Exception("No base table for report module " + moduleId);
		}
		LinkedHashSet ordered = new LinkedHashSet();
		ordered.add(base);
		if (columnIds != null && !columnIds.isEmpty())
		{
			Long[] ids = new Long[columnIds.size()];
			for (int i = 0; i < ids.length; i++)
			{
				ids[i] = new Long(columnIds.get(i).toString());
			}
			Iterator cols = DataAccessUtil.getInstance().get("ReportColumnDetails", new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), ids, QueryConstants.IN)).getRows("ReportColumnDetails");
			while (cols.hasNext())
			{
				Row sub = subs.getRow("ReportSubModules", new Criteria(Column.getColumn("ReportSubModules", "SUBMODULE_ID"), ((Row) cols.next()).get("SUBMODULE_ID"), QueryConstants.EQUAL));
				if (sub != null)
				{
					addWithPath(sub, subs, ordered, new ArrayList());
				}
			}
		}
		return new Vector(ordered);
	}

	private boolean isJoin(Row row)
	{
		Object cri = row.get("CRITERIA");
		return cri != null && cri.toString().indexOf('=') > 0;
	}

	/** Adds the row after the rows its join needs (the table named on the left of its CRITERIA). */
	private void addWithPath(Row row, DataObject subs, LinkedHashSet ordered, ArrayList visiting) throws Exception
	{
		if (containsSub(ordered, row) || visiting.contains(row.get("SUBMODULE_ID")))
		{
			return;
		}
		visiting.add(row.get("SUBMODULE_ID"));
		if (isJoin(row))
		{
			String left = row.get("CRITERIA").toString().split("=")[0].trim();
			String alias = left.substring(0, left.indexOf('.')).trim();
			Iterator it = subs.getRows("ReportSubModules");
			while (it.hasNext())
			{
				Row other = (Row) it.next();
				if (alias.equals(String.valueOf(other.get("TABLE_ALIAS")).trim()))
				{
					addWithPath(other, subs, ordered, visiting);
					break;
				}
			}
		}
		ordered.add(row);
	}

	private boolean containsSub(LinkedHashSet ordered, Row row)
	{
		for (Object o : ordered)
		{
			if (((Row) o).get("SUBMODULE_ID").equals(row.get("SUBMODULE_ID")))
			{
				return true;
			}
		}
		return false;
	}
}
