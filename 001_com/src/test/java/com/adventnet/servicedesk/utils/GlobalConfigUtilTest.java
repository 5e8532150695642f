/*
 * Compares what a shared GlobalConfigUtil instance writes, read back with raw SQL on GlobalConfig,
 * with what its getters return after each write. Each setting is keyed by category plus parameter,
 * and every setting used here is under TestCategory.
 */
package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.adventnet.servicedesk.TestHome;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/** GlobalConfig settings: read through the cache, written through the persistence, the cache kept current. */
public class GlobalConfigUtilTest
{
    private static GlobalConfigUtil gc;

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestHome.setUp();
        gc = GlobalConfigUtil.getInstance();
    }

    /**
     * Reads PARAMVALUE straight from the table, past any cache, and returns null when no row
     * matches. The arguments are placed into the SQL text as given.
     */
    private static String stored(String category, String parameter) throws Exception
    {
        try(Connection c = TestHome.connection(); Statement s = c.createStatement();
            ResultSet rs = s.executeQuery("SELECT PARAMVALUE FROM GlobalConfig WHERE CATEGORY = '" + category + "' AND PARAMETER = '" + parameter + "'"))
        {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    public void addUpdateAndDeleteASetting() throws Exception
    {
        gc.addOrUpdateGlobalConfig("TestTimeout", "TestCategory", "30");
        assertEquals("30", stored("TestCategory", "TestTimeout"));
        // A lookup whose parameter and category differ in case still finds the value.
        assertEquals("30", gc.getGlobalConfigValue("testtimeout", "TESTCATEGORY"));

        gc.addOrUpdateGlobalConfig("TestTimeout", "TestCategory", "45");
        assertEquals("45", stored("TestCategory", "TestTimeout"));
        assertEquals("45", gc.getGlobalConfigValue("TestTimeout", "TestCategory"));
        // The row fetched for the setting holds GLOBALCONFIGID as a Long.
        assertEquals(Long.class, gc.getGlobalConfigRow("TestCategory", "TestTimeout").get("GLOBALCONFIGID").getClass());

        gc.deleteGlobalconfigRow("TestTimeout", "TestCategory");
        assertNull(stored("TestCategory", "TestTimeout"));
        // After the delete, the three-argument getter returns its default instead of a value.
        assertEquals("none", gc.getGlobalConfigValue("TestTimeout", "TestCategory", "none"));
    }

    @Test
    public void sameValueInOtherCaseIsNotWritten() throws Exception
    {
        gc.addOrUpdateGlobalConfig("TestMode", "TestCategory", "Strict");
        // Writing the same value in another case leaves the stored text unchanged. The later
        // updateGlobalConfigValue call, given a lowercase category, still changes the value.
        gc.addOrUpdateGlobalConfig("TestMode", "TestCategory", "STRICT");
        assertEquals("Strict", stored("TestCategory", "TestMode"));
        gc.updateGlobalConfigValue("TestMode", "testcategory", "Loose");
        assertEquals("Loose", gc.getGlobalConfigValue("TestMode", "TestCategory"));
    }
}
