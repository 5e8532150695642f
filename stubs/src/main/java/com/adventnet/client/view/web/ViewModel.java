// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.client.view.web;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;

/**
 * A view's name and its configuration rows: ViewConfiguration with the ServiceDeskTableView
 * row that points at it (VIEWNAME -> VIEWNAME_NO), read on first use.
 */
public class ViewModel
{
    private final String viewName;
    private DataObject viewConfiguration;

    ViewModel(String viewName)
    {
        this.viewName = viewName;
    }

    public String getViewName()
    {
        return viewName;
    }

    public DataObject getViewConfiguration() throws Exception
    {
        if (viewConfiguration == null)
        {
            SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ViewConfiguration"));
            sql.addSelectColumn(Column.getColumn("ViewConfiguration", "*"));
            sql.addSelectColumn(Column.getColumn("ServiceDeskTableView", "*"));
            sql.addJoin(new Join("ViewConfiguration", "ServiceDeskTableView", new String[] {"VIEWNAME_NO"}, new String[] {"VIEWNAME"}, Join.LEFT_JOIN));
            sql.setCriteria(new Criteria(Column.getColumn("ViewConfiguration", "VIEWNAME"), viewName, QueryConstants.EQUAL));
            viewConfiguration = DataAccess.get(sql);
        }
        return viewConfiguration;
    }
}
