/*
 * Exercises the DBUtilities read and write helpers on DepartmentDefinition and UserDepartment rows
 * added through insertRecord, using one instance fetched once for the class. Each test gives its
 * rows a name prefix of its own and reads them back with a LIKE criteria on that prefix. The tests
 * cover how rows flagged ISDELETED are treated by different readers, sorted and limited reads into
 * Hashtables, filtering by a list of key values, column updates, joined key-value maps and
 * deletes.
 */
package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.TestHome;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** DBUtilities reads and writes department rows through the persistence. */
public class DBUtilitiesTest
{
    private static DBUtilities db;

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestHome.setUp();
        db = DBUtilities.getInstance();
    }

    /**
     * Builds the insert from a raw Hashtable of column values. SITEID is left out when null, so
     * that column stays unset. The new key is read from the DataObject that insertRecord stores
     * under "DOBJECT" in the same Hashtable, so this helper depends on insertRecord writing into
     * its argument.
     */
    private static Long addDept(String name, Long siteId, boolean deleted) throws Exception
    {
        Hashtable h = new Hashtable();
        h.put("DEPTNAME", name);
        if(siteId != null)
        {
            h.put("SITEID", siteId);
        }
        h.put("ISDELETED", deleted);
        assertTrue(db.insertRecord("DepartmentDefinition", h));
        return (Long) ((DataObject) h.get("DOBJECT")).getFirstValue("DepartmentDefinition", "DEPTID");
    }

    private static Criteria named(String prefix)
    {
        // The trailing * is the LIKE wildcard here. For example, named("DbuSort") matches
        // DbuSortA, DbuSortB and DbuSortC.
        return new Criteria(Column.getColumn("DepartmentDefinition", "DEPTNAME"), prefix + "*", QueryConstants.LIKE);
    }

    @Test
    public void deletedDepartmentsAreLeftOutOfPlainReads() throws Exception
    {
        Long live = addDept("DbuStateLive", 7L, false);
        Long gone = addDept("DbuStateGone", 8L, true);
        assertEquals(Long.valueOf(7), db.getSiteOfDepartment(live));
        // getSiteOfDepartment gives null for the department inserted with ISDELETED true.
        // getResultObjectPP, on the next line, still returns that row's site, 8.
        assertNull(db.getSiteOfDepartment(gone));
        assertEquals(Long.valueOf(8), db.getResultObjectPP("DepartmentDefinition", new Criteria(Column.getColumn("DepartmentDefinition", "DEPTID"), gone, QueryConstants.EQUAL), "SITEID"));
        // Both DbuState rows match the prefix, yet getResultVector returns only the live one.
        assertEquals(new Vector(Arrays.asList("DbuStateLive")), db.getResultVector("DepartmentDefinition", named("DbuState"), "DEPTNAME"));
    }

    @Test
    public void sortedPagesOfRowsAsHashtables() throws Exception
    {
        addDept("DbuSortA", null, false);
        addDept("DbuSortB", 2L, false);
        addDept("DbuSortC", 3L, false);
        // The two Vectors pair the sort column DEPTNAME with the flag FALSE, which the assertions
        // show to mean descending. The last argument caps the result at 2 rows: of A, B and C in
        // descending order, C and B come back.
        Vector rows = db.getResultAsVectorOfHashtable("DepartmentDefinition", named("DbuSort"), new Vector(Arrays.asList("DEPTNAME")), new Vector(Arrays.asList(Boolean.FALSE)), 2);
        assertEquals(2, rows.size());
        assertEquals("DbuSortC", ((Hashtable) rows.get(0)).get("DEPTNAME"));
        assertEquals("DbuSortB", ((Hashtable) rows.get(1)).get("DEPTNAME"));

        // With TRUE and a limit of 0, all three rows return, so 0 means no cap. The first row,
        // DbuSortA, was inserted without SITEID and has no SITEID key at all, so null columns are
        // left out of each Hashtable.
        rows = db.getResultAsVectorOfHashtable("DepartmentDefinition", named("DbuSort"), new Vector(Arrays.asList("DEPTNAME")), new Vector(Arrays.asList(Boolean.TRUE)), 0);
        assertEquals(3, rows.size());
        assertFalse(((Hashtable) rows.get(0)).containsKey("SITEID"));
    }

    @Test
    public void valueListsUpdatesJoinsAndDeletes() throws Exception
    {
        Long a = addDept("DbuListA", 1L, false);
        Long b = addDept("DbuListB", 1L, false);
        Long c = addDept("DbuListC", 2L, false);
        Vector values = new Vector();
        values.add(a);
        // The value list mixes one id with an Object[] of two ids. Combined with the SITEID=1
        // criteria, c (site 2) drops out, leaving a and b.
        values.add(new Object[]{b, c});
        Criteria site1 = new Criteria(Column.getColumn("DepartmentDefinition", "SITEID"), 1L, QueryConstants.EQUAL);
        Vector names = db.getResultVector("DepartmentDefinition", site1, "DEPTID", values);
        assertEquals(2, names.size());
        assertTrue(names.containsAll(Arrays.asList(a, b)));

        Criteria inC = new Criteria(Column.getColumn("DepartmentDefinition", "DEPTID"), c, QueryConstants.EQUAL);
        db.updateColumnStatus("DepartmentDefinition", "DEPTNAME", "DbuListRenamed", inC);
        assertEquals("DbuListRenamed", db.getResultObject("DepartmentDefinition", inC, "DEPTNAME"));

        Hashtable user = new Hashtable();
        user.put("USERID", 9001L);
        user.put("DEPTID", c);
        db.insertRecord("UserDepartment", user);
        assertEquals(c, db.getDepartmentOfRequester(9001L));
        Join join = new Join("UserDepartment", "DepartmentDefinition", new String[]{"DEPTID"}, new String[]{"DEPTID"}, Join.INNER_JOIN);
        // The false fourth argument makes the comparison case-insensitive, so the lowercase name
        // matches DbuListRenamed. The result maps each USERID to its DEPTID.
        Hashtable byUser = db.getKeyValueListAsHashtable("UserDepartment", join, new Criteria(Column.getColumn("DepartmentDefinition", "DEPTNAME"), "dbulistrenamed", QueryConstants.EQUAL, false), "USERID", "DEPTID");
        assertEquals(c, byUser.get(9001L));

        db.deleteRecord(new Criteria(Column.getColumn("UserDepartment", "USERID"), 9001L, QueryConstants.EQUAL));
        assertNull(db.getDepartmentOfRequester(9001L));
    }

    @Test
    public void emptyValueListFindsNothing() throws Exception
    {
        addDept("DbuEmpty", 4L, false);
        // An empty value Vector gives an empty result in both overloads, not every row the
        // criteria would match.
        assertTrue(db.getResultVector("DepartmentDefinition", named("DbuEmpty"), "DEPTID", new Vector()).isEmpty());
        assertTrue(db.getResultAsVectorOfHashtable("DepartmentDefinition", "DEPTNAME", new Vector()).isEmpty());
    }
}
