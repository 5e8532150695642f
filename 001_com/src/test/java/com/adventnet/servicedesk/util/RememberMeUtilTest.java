/*
 * Checks two RememberMeDetails behaviours against the database that TestHome.setUp prepares.
 * removeExpiredRememberMeDetails must mark an old row invalid and keep a recent one valid. A
 * request that carries the cookie of an invalid row must delete that row. Each test inserts its
 * own rows, with fixed ids above 9000, through raw JDBC, runs the code under test, and then reads
 * the table back directly.
 */
package com.adventnet.servicedesk.util;

import static org.junit.Assert.assertEquals;

import com.adventnet.servicedesk.TestBrowser;
import com.adventnet.servicedesk.TestHome;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/** Remembered logins older than the longest allowed age stop being valid; newer ones stay. */
public class RememberMeUtilTest
{
    @Test
    public void expiredRememberedLoginsInvalidated() throws Exception
    {
        TestHome.setUp();
        // Milliseconds in one day. Both rows were last authenticated within the past day, but
        // their CREATEDTIME is 50 and 10 days old, so the test separates them by creation age.
        long day = 86400000L;
        long now = System.currentTimeMillis();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            s.execute("INSERT INTO RememberMeDetails (REMEMBERMEID, USERID, CREATEDTIME, LASTAUTHENTICATEDTIME, ISVALID) VALUES "
                + "(9001, 2, " + (now - 50 * day) + ", " + (now - day) + ", true), (9002, 2, " + (now - 10 * day) + ", " + now + ", true)");
        }
        new RememberMeUtil().removeExpiredRememberMeDetails();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement();
            ResultSet rs = s.executeQuery("SELECT REMEMBERMEID, ISVALID FROM RememberMeDetails WHERE REMEMBERMEID IN (9001, 9002) ORDER BY 1"))
        {
            // ORDER BY 1 sorts on REMEMBERMEID, so the first row read is the old 9001 and the
            // second is the recent 9002.
            rs.next();
            assertEquals(false, rs.getBoolean(2));
            rs.next();
            assertEquals(true, rs.getBoolean(2));
        }
    }

    @Test
    public void invalidRememberedLoginIsRemovedWhenItsCookieComesBack() throws Exception
    {
        TestHome.setUp();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            s.execute("INSERT INTO RememberMeDetails (REMEMBERMEID, USERID, USERUNIQUEID, USERAGENT, ISVALID) VALUES (9003, 1, 'stale-9003', 'Unknown Browser-Unknown OS', false)");
        }
        // Sends a GET to / with no session or login, only a cookie whose value equals the
        // USERUNIQUEID of row 9003.
        new TestBrowser().send("GET", "/", null, "Cookie", "febbc30d=stale-9003");
        try(Connection c = TestHome.connection(); Statement s = c.createStatement();
            ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM RememberMeDetails WHERE REMEMBERMEID = 9003"))
        {
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }
}
