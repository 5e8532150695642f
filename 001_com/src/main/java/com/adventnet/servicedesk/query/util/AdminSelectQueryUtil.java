package com.adventnet.servicedesk.query.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;

/**
 * Queries and list-view models of the admin screens.
 */
public class AdminSelectQueryUtil
{
	private static AdminSelectQueryUtil adminSelectQueryUtil = null;

	public static synchronized AdminSelectQueryUtil getInstance()
	{
		if(adminSelectQueryUtil == null)
		{
			adminSelectQueryUtil = new AdminSelectQueryUtil();
		}
		return adminSelectQueryUtil;
	}

	/** Users (SDUser with AaaUser and AaaLogin) that the criteria match, by name unless sortColumn says else. */
	public SelectQuery getAllUserSelectQuery(Criteria criteria, SortColumn sortColumn)
	{
		SelectQuery query = new SelectQueryImpl(Table.getTable("SDUser"));//NO I18N
		query.addSelectColumn(Column.getColumn("SDUser", "*"));//NO I18N
		query.addSelectColumn(Column.getColumn("AaaUser", "*"));//NO I18N
		query.addSelectColumn(Column.getColumn("AaaLogin", "*"));//NO I18N
		query.addJoin(new Join("SDUser", "AaaUser", new String[]{"USERID"}, new String[]{"USER_ID"}, Join.INNER_JOIN));//NO I18N
		query.addJoin(new Join("AaaUser", "AaaLogin", new String[]{"USER_ID"}, new String[]{"USER_ID"}, Join.LEFT_JOIN));//NO I18N
		if(criteria != null)
		{
			query.setCriteria(criteria);
		}
		query.addSortColumn(sortColumn != null ? sortColumn : new SortColumn(Column.getColumn("AaaUser", "FIRST_NAME"), true));//NO I18N
		return query;
	}

	/** The list-view model of every row of the table named modelName. */
	public CVTableModel getCVModel(String modelName) throws Exception
	{
		SelectQuery query = new SelectQueryImpl(Table.getTable(modelName));
		query.addSelectColumn(Column.getColumn(modelName, "*"));
		return SelectQueryUtil.getInstance().getTableModel(query);
	}
}
