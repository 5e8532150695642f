package com.adventnet.servicedesk.reports.action;

import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.TestHome;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

/** Points the outgoing mail server settings of the test database at a local SMTP server. */
public final class MailSettings
{
    private MailSettings()
    {
    }

    public static void pointAt(int port) throws Exception
    {
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            // The mail settings tables are the notification area's; made here when that area's schema is absent.
            s.execute("CREATE TABLE IF NOT EXISTS MailPortDetails (PORTID BIGSERIAL PRIMARY KEY, EMAILTYPE VARCHAR(50), PORT BIGINT, TLSENABLED BOOLEAN, HELPDESKID BIGINT)");
            s.execute("CREATE TABLE IF NOT EXISTS OutgoingMailServer (SERVERID BIGSERIAL PRIMARY KEY, HOSTNAME VARCHAR(250), ALTERNATEHOSTNAME VARCHAR(250), PORTID BIGINT, ISENABLED BOOLEAN, HELPDESKID BIGINT)");
            s.execute("CREATE TABLE IF NOT EXISTS OutgoingMailAliases (SERVERID BIGINT, ID BIGSERIAL PRIMARY KEY, FROMEMAILID VARCHAR(250), SENDERNAME VARCHAR(250), MODULENAME VARCHAR(250))");
            s.execute("DELETE FROM OutgoingMailAliases");
            s.execute("DELETE FROM OutgoingMailServer");
            s.execute("DELETE FROM MailPortDetails WHERE PORTID = 9901");
            s.execute("INSERT INTO MailPortDetails (PORTID, PORT, EMAILTYPE, TLSENABLED) VALUES (9901, " + port + ", 'SMTP', false)");
            s.execute("INSERT INTO OutgoingMailServer (SERVERID, HOSTNAME, PORTID, ISENABLED) VALUES (9901, '127.0.0.1', 9901, true)");
            s.execute("INSERT INTO OutgoingMailAliases (SERVERID, ID, FROMEMAILID, SENDERNAME) VALUES (9901, 9901, 'helpdesk@example.com', 'Help desk')");
        }
        // Written past the persistence, so the mail settings that earlier tests left in the cache are dropped here.
        CacheManager.getCacheRepository().removeCachedDataForTables(Arrays.asList("MailPortDetails", "OutgoingMailServer", "OutgoingMailAliases"));
    }
}
