/*
 * Tests DataAccessUtil against two tables created with raw SQL, TestDept and TestEmp, where
 * TestEmp.DEPTID references TestDept. Each test starts from empty tables and builds rows through
 * addDept. It then reads them back with criteria, sort columns, ranges and joins. Other tests
 * cover updates, deletes, an add that fails part way, and SDTxHandler transactions.
 */
package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.TestHome;
import com.calvodex.servicedesk.utils.SDTxHandler;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** DataAccessUtil passes each call to the persistence: rows written and read back through joins and criteria. */
public class DataAccessUtilTest
{
    /**
     * Fetched again from DataAccessUtil.getInstance before each test.
     */
    private DataAccessUtil dau;

    @BeforeClass
    public static void schema() throws Exception
    {
        TestHome.setUp();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            // The database fills the BIGSERIAL keys. TestDept's NAME NOT NULL is the rule
            // failedAddWritesNothing breaks to make an add fail.
            s.execute("CREATE TABLE IF NOT EXISTS TestDept (DEPTID BIGSERIAL PRIMARY KEY, NAME VARCHAR(100) NOT NULL)");
            s.execute("CREATE TABLE IF NOT EXISTS TestEmp (EMPID BIGSERIAL PRIMARY KEY, DEPTID BIGINT REFERENCES TestDept(DEPTID),"
                + " NAME VARCHAR(100), SALARY BIGINT, ACTIVE BOOLEAN, MANAGERID BIGINT)");
        }
    }

    @Before
    public void clean() throws Exception
    {
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            // Employees are deleted first because TestEmp.DEPTID references TestDept, and removing
            // departments that still have employees would violate that key.
            s.execute("DELETE FROM TestEmp");
            s.execute("DELETE FROM TestDept");
        }
        dau = DataAccessUtil.getInstance();
    }

    /** Adds a department with its employees in one DataObject; the child rows take the parent's new key. */
    private Row addDept(String name, Object[][] emps) throws Exception
    {
        DataObject d = dau.constructDataObject();
        Row dept = new Row("TestDept");
        dept.set("NAME", name);
        d.addRow(dept);
        for(Object[] e : emps)
        {
            Row emp = new Row("TestEmp");
            // Copies the parent's DEPTID before add runs. The later read through the join only
            // succeeds if add carries the generated key into these child rows.
            emp.set("DEPTID", dept.get("DEPTID"));
            emp.set("NAME", e[0]);
            emp.set("SALARY", e[1]);
            emp.set("ACTIVE", e[2]);
            d.addRow(emp);
        }
        // The helper reads the department from the DataObject that add returns, not the one passed
        // in.
        d = dau.add(d);
        return d.getFirstRow("TestDept");
    }

    @Test
    public void addFillsKeysAndRowsReadBackThroughJoin() throws Exception
    {
        Row dept = addDept("Support", new Object[][]{{"Ann", 300L, true}, {"Bob", 200L, false}});
        Long deptId = (Long) dept.get("DEPTID");
        assertNotNull(deptId);

        // Naming both tables, with a criteria on TestDept only, returns the department together
        // with its employees.
        DataObject read = dau.get(Arrays.asList("TestDept", "TestEmp"), new Criteria(Column.getColumn("TestDept", "DEPTID"), deptId, QueryConstants.EQUAL));
        assertEquals(1, read.size("TestDept"));
        assertEquals(2, read.size("TestEmp"));
        Row readDept = read.getFirstRow("TestDept");
        // Lowercase "name" finds the NAME column, so lookup by name ignores case. Index 1 yields
        // DEPTID, so indexes start at 1 in table column order.
        assertEquals("Support", readDept.get("name"));
        assertEquals(deptId, readDept.get(1));

        Join join = new Join("TestDept", "TestEmp", new String[]{"DEPTID"}, new String[]{"DEPTID"}, Join.INNER_JOIN);
        // Given a parent row and a join, getRows returns only the TestEmp rows linked to that
        // department.
        Iterator it = read.getRows("TestEmp", readDept, join);
        int n = 0;
        while(it.hasNext())
        {
            assertEquals(deptId, ((Row) it.next()).get("DEPTID"));
            n++;
        }
        assertEquals(2, n);
        // Only the first employee was added with ACTIVE true, so getValue returns that row's NAME.
        assertEquals("Ann", read.getValue("TestEmp", "NAME", new Criteria(Column.getColumn("TestEmp", "ACTIVE"), true, QueryConstants.EQUAL)));
    }

    @Test
    public void criteriaSortingAndRangeInSql() throws Exception
    {
        addDept("Ops", new Object[][]{{"alice", 100L, true}, {"ALBERT", 400L, true}, {"Carl", 250L, false}, {"dora", 50L, null}});
        SelectQuery sq = new SelectQueryImpl(Table.getTable("TestEmp"));
        sq.addSelectColumn(Column.getColumn("TestEmp", "*"));
        // Case-insensitive LIKE "al*" matches "alice" and "ALBERT". Sorting SALARY descending
        // (false) puts 400 before 100, so ALBERT comes first.
        sq.setCriteria(new Criteria(Column.getColumn("TestEmp", "NAME"), "al*", QueryConstants.LIKE, false));
        sq.addSortColumn(new SortColumn(Column.getColumn("TestEmp", "SALARY"), false));
        assertEquals(Arrays.asList("ALBERT", "alice"), names(dau.get(sq)));

        // SALARY between 100 and 300 inclusive keeps the rows with 100 and 250. The old sort is
        // removed and NAME ascending added. The expected order, Carl before alice, shows the sort
        // is case-sensitive with uppercase first.
        sq.setCriteria(new Criteria(Column.getColumn("TestEmp", "SALARY"), 100L, QueryConstants.GREATER_EQUAL).and(Column.getColumn("TestEmp", "SALARY"), 300L, QueryConstants.LESS_EQUAL));
        sq.removeSortColumn((SortColumn) sq.getSortColumns().get(0));
        sq.addSortColumn(new SortColumn("TestEmp", "NAME", true));
        assertEquals(Arrays.asList("Carl", "alice"), names(dau.get(sq)));

        // Negating NOT_IN works as IN. Of the listed names, Carl and dora exist and return;
        // "nobody" matches no row.
        sq.setCriteria(new Criteria(Column.getColumn("TestEmp", "NAME"), new String[]{"Carl", "dora", "nobody"}, QueryConstants.NOT_IN).negate());
        assertEquals(Arrays.asList("Carl", "dora"), names(dau.get(sq)));

        // Equality with null must return the row stored with ACTIVE null, which a plain SQL "=
        // NULL" would never match.
        sq.setCriteria(new Criteria(Column.getColumn("TestEmp", "ACTIVE"), null, QueryConstants.EQUAL));
        assertEquals(Arrays.asList("dora"), names(dau.get(sq)));

        sq.setCriteria(null);
        // With no criteria and NAME ascending, the order is ALBERT, Carl, alice, dora. Range(2, 2)
        // yields Carl and alice, so the range starts at the 1-based second row and takes two rows.
        sq.setRange(new Range(2, 2));
        assertEquals(Arrays.asList("Carl", "alice"), names(dau.get(sq)));
    }

    @Test
    public void rowsOfAJoinedQueryRelateThroughItsJoins() throws Exception
    {
        addDept("North", new Object[][]{{"Ivy", 70L, true}, {"Jon", 80L, false}});
        addDept("South", new Object[][]{{"Kim", 90L, true}});
        // The aliases d and e become the table names in the returned DataObject, so the sizes and
        // lookups below use them.
        SelectQuery sq = new SelectQueryImpl(Table.getTable("TestDept", "d"));
        sq.addJoin(new Join("TestDept", "TestEmp", new String[]{"DEPTID"}, new String[]{"DEPTID"}, "d", "e", Join.LEFT_JOIN));
        sq.addSelectColumn(Column.getColumn("d", "*"));
        sq.addSelectColumn(Column.getColumn("e", "NAME"));
        sq.addSelectColumn(Column.getColumn("e", "EMPID"));
        sq.addSelectColumn(Column.getColumn("e", "DEPTID"));
        sq.addSortColumn(new SortColumn("e", "EMPID", true));
        DataObject d = dau.get(sq);
        assertEquals(2, d.size("d"));
        // The left join yields three result rows, one per employee. The DataObject keeps them as
        // three e rows but merges the departments into two d rows.
        assertEquals(3, d.size("e"));

        // A criteria on an e column, passed to getRow for "d", finds the department joined to the
        // matching employee.
        Row dept = d.getRow("d", new Criteria(Column.getColumn("e", "NAME"), "kim", QueryConstants.EQUAL, false));
        assertEquals("South", dept.get("NAME"));
        Row north = d.getRow("d", new Criteria(Column.getColumn("d", "NAME"), "North", QueryConstants.EQUAL));
        // With no join argument, getRows follows the query's own join. It lists this department's
        // employees in the EMPID order set by the sort.
        Iterator it = d.getRows("e", north);
        List<String> l = new ArrayList<>();
        while(it.hasNext())
        {
            l.add((String) ((Row) it.next()).get("NAME"));
        }
        assertEquals(Arrays.asList("Ivy", "Jon"), l);
        // getDataObject extracts the North department together with only its two related employee
        // rows.
        DataObject part = d.getDataObject(Arrays.asList("d", "e"), north);
        assertEquals(1, part.size("d"));
        assertEquals(2, part.size("e"));
    }

    /**
     * Collects NAME in the order the DataObject holds the TestEmp rows, which the sort and range
     * checks compare against.
     */
    private static List<String> names(DataObject d)
    {
        List<String> l = new ArrayList<>();
        for(Iterator it = d.getRows("TestEmp"); it.hasNext();)
        {
            l.add((String) ((Row) it.next()).get("NAME"));
        }
        return l;
    }

    @Test
    public void updateAndDeleteWriteTheDatabase() throws Exception
    {
        Row dept = addDept("Desk", new Object[][]{{"Eve", 10L, true}, {"Fay", 20L, true}});
        Criteria inDept = new Criteria(Column.getColumn("TestEmp", "DEPTID"), dept.get("DEPTID"), QueryConstants.EQUAL);

        DataObject d = dau.get("TestEmp", inDept);
        Row eve = d.getRow("TestEmp", new Criteria(Column.getColumn("TestEmp", "NAME"), "eve", QueryConstants.EQUAL, false));
        eve.set("SALARY", 15L);
        // updateRow records the changed salary in the DataObject, and dau.update then writes it to
        // the database.
        d.updateRow(eve);
        dau.update(d);
        assertEquals(15L, dau.get("TestEmp", new Criteria(Column.getColumn("TestEmp", "NAME"), "Eve", QueryConstants.EQUAL)).getFirstValue("TestEmp", "SALARY"));

        // A single update query sets ACTIVE false on every row matching inDept, without reading
        // the rows first.
        UpdateQueryImpl uq = new UpdateQueryImpl("TestEmp");
        uq.setUpdateColumn("ACTIVE", false);
        uq.setCriteria(inDept);
        dau.update(uq);
        assertTrue(dau.get("TestEmp", new Criteria(Column.getColumn("TestEmp", "ACTIVE"), true, QueryConstants.EQUAL)).isEmpty());

        d = dau.get("TestEmp", inDept);
        // Deleting the row from the read DataObject and then calling update removes just that row
        // from the database.
        d.deleteRow(d.getRow("TestEmp", new Criteria(Column.getColumn("TestEmp", "NAME"), "Fay", QueryConstants.EQUAL)));
        dau.update(d);
        assertEquals(1, dau.get("TestEmp", inDept).size("TestEmp"));

        dau.delete(inDept);
        assertTrue(dau.get("TestEmp", inDept).isEmpty());
    }

    @Test
    public void failedAddWritesNothing() throws Exception
    {
        DataObject d = dau.constructDataObject();
        Row ok = new Row("TestDept");
        ok.set("NAME", "Half");
        d.addRow(ok);
        // This second TestDept row has no NAME, so it breaks NOT NULL. The test expects the
        // exception message to name the column and the valid first row not to remain, so add
        // writes all of its rows or none.
        d.addRow(new Row("TestDept"));
        try
        {
            dau.add(d);
            fail();
        }
        catch(com.adventnet.persistence.DataAccessException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("name"));
        }
        assertTrue(dau.get("TestDept", (Criteria) null).isEmpty());
    }

    @Test
    public void transactionRollsBackEverything() throws Exception
    {
        try
        {
            // The lambda adds a department and then throws. runInTransaction is expected to roll
            // back the insert and rethrow the same exception.
            SDTxHandler.runInTransaction(() -> {
                addDept("Temp", new Object[][]{{"Gus", 1L, true}});
                throw new IllegalStateException("stop");
            });
            fail();
        }
        catch(IllegalStateException e)
        {
            assertEquals("stop", e.getMessage());
        }
        assertTrue(dau.get("TestDept", new Criteria(Column.getColumn("TestDept", "NAME"), "Temp", QueryConstants.EQUAL)).isEmpty());

        // A lambda that returns normally commits its rows. MANAGERID was never set, so it reads
        // back as null.
        SDTxHandler.runInTransaction(() -> addDept("Kept", new Object[][]{{"Hal", 1L, true}}));
        DataObject d = dau.get("TestEmp", new Criteria(Column.getColumn("TestEmp", "NAME"), "Hal", QueryConstants.EQUAL));
        assertFalse(d.isEmpty());
        assertNull(d.getFirstValue("TestEmp", "MANAGERID"));
    }
}
