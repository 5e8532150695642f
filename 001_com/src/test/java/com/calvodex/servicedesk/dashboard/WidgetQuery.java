package com.calvodex.servicedesk.dashboard;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.utils.DataAccessUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * Gives seeded widget 1 (OpenRequestsByPriority, a pie) a saved query over the widgets
 * themselves, grouped by module: Request 2, Change 1, Problem 1.
 */
public final class WidgetQuery
{
    private static boolean done;

    private WidgetQuery()
    {
    }

    public static synchronized void ofWidgetOne() throws Exception
    {
        if(done)
        {
            return;
        }
        SelectQuery query = new SelectQueryImpl(Table.getTable("WidgetDefinition"));
        query.addSelectColumn(Column.getColumn("WidgetDefinition", "MODULE"));
        query.addSelectColumn(Column.getColumn("WidgetDefinition", "WIDGETID"));
        DataObject dobj = DataAccessUtil.getInstance().constructDataObject();
        Row row = QueryUtil.addSelectQueryIntoDO(query, dobj);
        dobj = DataAccessUtil.getInstance().add(dobj);
        Long queryId = (Long) dobj.getFirstValue("SelectQuery", "QUERYID");
        try(Connection c = TestHome.connection();
            PreparedStatement mapping = c.prepareStatement("INSERT INTO WidgetToCriteriaMapping (WIDGETID, QUERYID) VALUES (1, ?)");
            PreparedStatement groupBy = c.prepareStatement("INSERT INTO WidgetToGroupByColumn (WIDGETID, GROUPBYTABLE, GROUPBYCOLUMN, GROUPBYORDER) VALUES (1, 'WidgetDefinition', 'MODULE', 1)"))
        {
            mapping.setLong(1, queryId);
            mapping.executeUpdate();
            groupBy.executeUpdate();
        }
        done = true;
    }
}
