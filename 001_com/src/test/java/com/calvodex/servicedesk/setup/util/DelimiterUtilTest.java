/*
 * Seeds the ModuleDelimiter and NotificationContent tables directly in the database. Through the
 * DelimiterUtil singleton, it then checks how record ids are wrapped and how a delimiter update
 * rewrites the stored notification subjects. The seeding bypasses the persistence layer, so each
 * test reports ModuleDelimiter as written to CacheManager before reading through DelimiterUtil.
 * Both tests share one singleton and one database within the JVM, so what one leaves behind is
 * seen by the next.
 */
package com.calvodex.servicedesk.setup.util;

import static org.junit.Assert.assertEquals;

import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

/** Record ids wrapped in the module delimiters; a new base delimiter rewrites the notification subjects. */
public class DelimiterUtilTest
{
    @Test
    public void newBaseDelimiterRewritesSubjects() throws Exception
    {
        TestHome.setUp();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            s.execute("CREATE TABLE IF NOT EXISTS ModuleDelimiter (MODULE VARCHAR(100) PRIMARY KEY, DELIMITER VARCHAR(50))");
            // ON CONFLICT DO NOTHING keeps the seed from failing when an earlier test already
            // inserted these keys.
            s.execute("INSERT INTO ModuleDelimiter (MODULE, DELIMITER) VALUES ('BaseDelimiter', '##'), ('Request', 'REQ') ON CONFLICT DO NOTHING");
            s.execute("INSERT INTO NotificationContent (MODULE, SUBJECT) VALUES ('Request', 'Request ##REQ-$RequestId## is closed')");
        }
        // written past the persistence: drop what an earlier test of this JVM left cached on the table
        CacheManager.tablesWritten(Collections.singletonList("ModuleDelimiter"));
        DelimiterUtil du = DelimiterUtil.getInstance();
        // A module with its own delimiter puts it inside the base pair, as in ##REQ-42##; a module
        // with no row, such as Problem, gets only the base pair around the id, ##7##.
        assertEquals("##REQ-42##", du.getModifiedModuleID("Request", 42L));
        assertEquals("##7##", du.getModifiedModuleID("Problem", 7L));

        HashMap map = new HashMap();
        map.put("BaseDelimiter", "@@");
        // Only the base key changes and Request keeps REQ, so the id becomes @@REQ-42@@, and in
        // the stored subject the ## pairs become @@ while $RequestId is left as it is.
        du.callForDelimiterUpdate(map);
        assertEquals("@@REQ-42@@", du.getModifiedModuleID("Request", 42L));
        try(Connection c = TestHome.connection(); Statement s = c.createStatement();
            ResultSet rs = s.executeQuery("SELECT SUBJECT FROM NotificationContent WHERE MODULE = 'Request'"))
        {
            rs.next();
            assertEquals("Request @@REQ-$RequestId@@ is closed", rs.getString(1));
        }
        // the seeded base delimiter again for the later tests of this JVM
        map.put("BaseDelimiter", "##");
        du.callForDelimiterUpdate(map);
    }

    @Test
    public void newModuleDelimiterRewritesSubjects() throws Exception
    {
        TestHome.setUp();
        // Seeds through ScreenClient.update instead of a JDBC statement, with the same tables and
        // the same conflict guard.
        ScreenClient.update("CREATE TABLE IF NOT EXISTS ModuleDelimiter (MODULE VARCHAR(100) PRIMARY KEY, DELIMITER VARCHAR(50))");
        ScreenClient.update("INSERT INTO ModuleDelimiter (MODULE, DELIMITER) VALUES ('BaseDelimiter', '##'), ('Change', 'CH') ON CONFLICT DO NOTHING");
        ScreenClient.update("INSERT INTO NotificationContent (MODULE, SUBJECT) VALUES ('Change', 'Change ##CH-$ChangeID## is approved')");
        CacheManager.tablesWritten(Collections.singletonList("ModuleDelimiter"));
        HashMap map = new HashMap();
        map.put("Change", "CHG");
        // Only the Change delimiter changes, from CH to CHG; the base ## stays, so the subject
        // becomes ##CHG-$ChangeID##.
        DelimiterUtil.getInstance().callForDelimiterUpdate(map);
        assertEquals("Change ##CHG-$ChangeID## is approved", ScreenClient.value("SELECT SUBJECT FROM NotificationContent WHERE MODULE = 'Change'"));
    }
}
