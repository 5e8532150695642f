/*
 * Creates two PostgreSQL tables once per class, sites and tickets that reference them: North has
 * three tickets, South one and Empty none. It builds SelectQuery objects and runs them through
 * SDQueryExecutor.execQuery, whose lambda turns the DataSet into the value compared. One test
 * counts tickets per site across a left join. The other combines a case-insensitive LIKE with an
 * IN over an inner join, checks the generated SQL, and reruns that SQL rewritten into a count.
 */
package com.calvodex.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.GroupByClause;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.servicedesk.TestHome;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** SDQueryExecutor runs queries through RelationalAPI and hands the DataSet to a transformer. */
public class SDQueryExecutorTest
{
    @BeforeClass
    public static void schema() throws Exception
    {
        TestHome.setUp();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            // IF NOT EXISTS lets the table creation run against a database where the tables are
            // already present.
            s.execute("CREATE TABLE IF NOT EXISTS QxSite (SITEID BIGSERIAL PRIMARY KEY, SITENAME VARCHAR(50))");
            s.execute("CREATE TABLE IF NOT EXISTS QxTicket (TICKETID BIGSERIAL PRIMARY KEY, SITEID BIGINT REFERENCES QxSite(SITEID), TITLE VARCHAR(100))");
            s.execute("INSERT INTO QxSite (SITENAME) VALUES ('North'), ('South'), ('Empty')");
            // The cross join with unnest gives North the titles a, b and c; the next insert gives
            // South the single title x.
            s.execute("INSERT INTO QxTicket (SITEID, TITLE) SELECT SITEID, t FROM QxSite, unnest(ARRAY['a','b','c']) t WHERE SITENAME = 'North'");
            s.execute("INSERT INTO QxTicket (SITEID, TITLE) SELECT SITEID, 'x' FROM QxSite WHERE SITENAME = 'South'");
        }
    }

    @Test
    public void groupedCountThroughLeftJoin() throws Exception
    {
        SelectQuery sq = new SelectQueryImpl(Table.getTable("QxSite", "s"));
        // The left join keeps Empty, which has no tickets, in the result.
        sq.addJoin(new Join("QxSite", "QxTicket", new String[]{"SITEID"}, new String[]{"SITEID"}, "s", "t", Join.LEFT_JOIN));
        Column name = Column.getColumn("s", "SITENAME");
        // Counting t.TICKETID skips the nulls from the left join, so Empty counts 0; COUNT(*)
        // would give it 1.
        Column count = Column.getColumn("t", "TICKETID").count();
        count.setColumnAlias("TICKETS");
        sq.addSelectColumn(name);
        sq.addSelectColumn(count);
        List group = new ArrayList();
        group.add(name);
        sq.setGroupByClause(new GroupByClause(group));
        // Count descending, then name ascending, gives the order North=3, South=1, Empty=0.
        sq.addSortColumn(new SortColumn(count, false));
        sq.addSortColumn(new SortColumn(name, true));

        List<String> got = SDQueryExecutor.execQuery(sq, ds -> {
            List<String> l = new ArrayList<>();
            while(ds.next())
            {
                // The site name is read by its lowercase column name and the count by its alias
                // TICKETS.
                l.add(ds.getValue("sitename") + "=" + ds.getValue("TICKETS"));
            }
            return l;
        });
        assertEquals(Arrays.asList("North=3", "South=1", "Empty=0"), got);
    }

    @Test
    public void innerJoinWithCriteriaOnBothTables() throws Exception
    {
        SelectQuery sq = new SelectQueryImpl(Table.getTable("QxTicket"));
        sq.addJoin(new Join("QxTicket", "QxSite", new String[]{"SITEID"}, new String[]{"SITEID"}, Join.INNER_JOIN));
        sq.addSelectColumn(Column.getColumn("QxTicket", "TITLE"));
        // The false argument makes the LIKE case-insensitive and "*" becomes "%", so "*ORTH"
        // matches North only. IN then keeps only titles a and c.
        sq.setCriteria(new Criteria(Column.getColumn("QxSite", "SITENAME"), "*ORTH", QueryConstants.LIKE, false)
            .and(new Criteria(Column.getColumn("QxTicket", "TITLE"), new String[]{"a", "c"}, QueryConstants.IN)));
        sq.addSortColumn(new SortColumn("QxTicket", "TITLE", false));
        String sql = RelationalAPI.getInstance().getSelectSQL(sq);
        // Either case is accepted, because the generated SQL may fold the pattern to lower or
        // upper case.
        assertTrue(sql, sql.contains("'%orth'") || sql.contains("'%ORTH'"));
        // With TITLE descending, North's matching tickets come out as c, a.
        assertEquals(Arrays.asList("c", "a"), SDQueryExecutor.execQuery(sq, ds -> {
            List<String> l = new ArrayList<>();
            while(ds.next())
            {
                l.add(ds.getString(1));
            }
            return l;
        }));
        // The rewrite relies on the quoted lowercase identifiers in the generated SQL: the
        // selected title becomes COUNT(*) and the ORDER BY is dropped, leaving a count of the two
        // matching tickets. It also shows execQuery accepts a plain SQL string.
        assertEquals(Integer.valueOf(2), SDQueryExecutor.execQuery(sql.replace("\"qxticket\".\"title\" FROM", "COUNT(*) FROM").replace(" ORDER BY \"qxticket\".\"title\" DESC", ""), ds -> {
            ds.next();
            return ds.getInt(1);
        }));
    }
}
