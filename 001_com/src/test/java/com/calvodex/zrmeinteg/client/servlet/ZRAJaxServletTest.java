/*
 * Each test drives ZRAJaxServlet.doPost directly with a WebCall made for an SDAdmin user and reads
 * the written body back as a string, so no web container is involved. The report home is prepared
 * once for the class, and the tests then read the stored configuration, the body text and the
 * ErrorLog table to see what each action did.
 */
package com.calvodex.zrmeinteg.client.servlet;

import static org.junit.Assert.assertEquals;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;
import com.calvodex.zrmeinteg.client.action.ZRConfigurationDefActionTest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The settings page's AJAX actions store the retention months and the upload schedule, and
 * answer whether the report database exists for an account.
 */
public class ZRAJaxServletTest
{
    /**
     * Runs once for the whole class, so all three tests share the same prepared home and stored
     * configuration.
     */
    @BeforeClass
    public static void home() throws Exception
    {
        ZRConfigurationDefActionTest.zreports();
    }

    /**
     * Parameters go to WebCall as given, in name, value order as the calls below use them; the
     * servlet's whole written output is returned.
     */
    private static String post(String... params) throws Exception
    {
        WebCall c = new WebCall(new String[] {"SDAdmin"}, params);
        new ZRAJaxServlet().doPost(c.req, c.res);
        return c.body();
    }

    @Test
    public void storesRetentionAndScheduleAndAnswersDatabaseCheck() throws Exception
    {
        post("action", "zrSaveRetentionPolicy", "month", "6");
        assertEquals("6", ZRConfigurationDefActionTest.config("EveryMonth"));
        // Choosing Repeat with hour 4 is expected to be stored in EveryDay as "E:4".
        post("action", "zrSaveScheduleInfo", "everyDayType", "Repeat", "everyDayHour", "4");
        assertEquals("E:4", ZRConfigurationDefActionTest.config("EveryDay"));
        // no database was copied for this account yet
        assertEquals("false", post("action", "isDBExists", "emailID", "new@localhost", "atKey", "k", "isKeyChange", "true",
                "isZROP", "false", "clientGrid", "1").trim());
    }

    @Test
    public void onPremiseDatabaseCheckWithTheStoredKeyAsksOnlyTheStoredServer() throws Exception
    {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below to build zropURL.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            seen.add(ex.getRequestURI().toString());
            // Every request is recorded in seen before answering; -1 means the 404 carries no
            // body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        other.start();
        try
        {
            post("action", "isDBExists", "emailID", "admin@localhost", "isKeyChange", "false", "isZROP", "true",
                    "zropURL", "http://127.0.0.1:" + other.getAddress().getPort());
        }
        finally
        {
            // Stopped in finally so a failing post does not leave the port bound.
            other.stop(0);
        }
        // An empty list shows that no request reached the zropURL server.
        assertEquals(new ArrayList<String>(), seen);
    }

    @Test
    public void uploadNowStartsTheUploadWithoutASystemError() throws Exception
    {
        // The status word and the message come back joined with no separator; trim drops only the
        // surrounding whitespace.
        assertEquals("RunningThe upload has started.", post("action", "zrUploadNow").trim());
        try (Connection c = TestHome.connection();
             ResultSet rs = c.createStatement().executeQuery("SELECT count(*) FROM ErrorLog WHERE PROBABLECAUSE = 'Exception in invoking regular sync'"))
        {
            // count(*) always yields exactly one row, so next() needs no check.
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
    }
}
