/*
 * Exercises the cache repository that the cache manager hands out, cast to the project's
 * implementation. Keys registered as read-only return the same object on every read, and that
 * object refuses changes. Other keys return a new copy on each read, so a change to one copy never
 * reaches the cache. A write to a table drops the entries registered against that table and keeps
 * the rest. Class setup creates the test table and registers the keys once, so all tests share the
 * repository and its entries.
 */
package com.adventnet.servicedesk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.persistence.cache.CacheRepositoryImpl;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.calvodex.flexilistview.util.FlexiListUtil;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** The project's cache repository, as the cache manager holds it: read-only keys and entries dropped on writes. */
public class SDPCacheRepositoryImplTest
{
    /**
     * Shared by all tests; set once in setUp after the test home is ready.
     */
    private static CacheRepositoryImpl cache;

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestHome.setUp();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            // IF NOT EXISTS lets setup run against a database that already has the table.
            s.execute("CREATE TABLE IF NOT EXISTS CacheTestStatus (STATUSID BIGSERIAL PRIMARY KEY, NAME VARCHAR(50))");
        }
        // The casts below hold only if the manager returns the project's implementation.
        // STATUSLIST is registered as a static key and TECHINFO as a dynamic one, and a test later
        // reads TECHINFO with a -12 suffix.
        cache = CacheManager.getCacheRepository();
        ((SDPCacheRepositoryImpl) cache).addReadOnlyStaticKey("STATUSLIST");
        ((SDPCacheRepositoryImpl) cache).addReadOnlyDynamicKey("TECHINFO");
    }

    /**
     * Each call builds a new one-row data object for the test table, so every addToCache gets its
     * own input.
     */
    private static DataObject statuses()
    {
        DataObject d = new WritableDataObject();
        Row r = new Row("CacheTestStatus");
        r.set("NAME", "Open");
        d.addRow(r);
        return d;
    }

    @Test
    public void readOnlyKeysAreSharedAndImmutable() throws Exception
    {
        cache.addToCache("STATUSLIST", statuses(), Arrays.asList("CacheTestStatus"));
        DataObject first = (DataObject) cache.getFromCache("STATUSLIST");
        // The three-argument read of a read-only key gives the very instance the plain read
        // returned.
        assertSame(first, cache.getFromCache("STATUSLIST", null, true));
        try
        {
            // Adding a row to the shared object must throw, and the count stays at 1, so the
            // cached value itself is immutable.
            first.addRow(new Row("CacheTestStatus"));
            fail();
        }
        catch(DataAccessException e)
        {
            assertEquals(1, first.size("CacheTestStatus"));
        }

        cache.addToCache("TECHINFO-12", statuses(), null);
        // TECHINFO-12 falls under the dynamic key TECHINFO, so both reads give one instance.
        assertSame(cache.getFromCache("TECHINFO-12"), cache.getFromCache("TECHINFO-12"));

        cache.addToCache("OTHER", statuses(), null);
        DataObject copy = (DataObject) cache.getFromCache("OTHER");
        // OTHER has no read-only registration: each read is a new copy, and a row added to one
        // copy leaves the cached entry at one row.
        assertNotSame(copy, cache.getFromCache("OTHER"));
        copy.addRow(new Row("CacheTestStatus"));
        assertEquals(1, ((DataObject) cache.getFromCache("OTHER")).size("CacheTestStatus"));
    }

    @Test
    public void keysOfTheShippedListsAreReadOnly() throws Exception
    {
        // The utility's list of flexi views comes back as the same instance twice and refuses a
        // new row, so its cache key counts as read-only.
        DataObject views = FlexiListUtil.getInstance().getAllFlexiViews();
        assertSame(views, FlexiListUtil.getInstance().getAllFlexiViews());
        try
        {
            views.addRow(new Row("FlexiViews"));
            fail();
        }
        catch(DataAccessException e)
        {
        }
        // PERS_VIEW_3_2 is not registered in setUp, so its read-only status must come from the
        // repository's own key lists.
        cache.addToCache("PERS_VIEW_3_2", statuses(), null);
        assertSame(cache.getFromCache("PERS_VIEW_3_2"), cache.getFromCache("PERS_VIEW_3_2"));
    }

    @Test
    public void writingATableDropsWhatRestsOnIt() throws Exception
    {
        cache.addToCache("STATUSES", statuses(), Arrays.asList("CacheTestStatus"));
        cache.addToCache("UNRELATED", statuses(), Arrays.asList("SomeOtherTable"));
        // STATUSES rests on CacheTestStatus and UNRELATED on another table; adding a row to
        // CacheTestStatus through the data-access utility must drop only STATUSES.
        DataAccessUtil.getInstance().add(statuses());
        assertNull(cache.getFromCache("STATUSES"));
        assertTrue(cache.getFromCache("UNRELATED") instanceof DataObject);
    }
}
