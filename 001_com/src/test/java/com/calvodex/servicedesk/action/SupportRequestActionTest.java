/*
 * Runs three tests as a logged-in ScreenClient. The first clears the outgoing mail settings and
 * checks that the support form then points to the mail server configuration page. It then starts a
 * GreenMail SMTP server on a free local port, stores that server as the outgoing one and sends a
 * support request. The request must be reported sent and must arrive with its subject. The other
 * two write a server log under server.home/logs, run the serverParse action and check the HTML it
 * renders; the third reads the rendered file from disk.
 */
package com.calvodex.servicedesk.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.ScreenClient;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;

/** A support request mailed through the configured mail server; the server log as HTML. */
public class SupportRequestActionTest
{
    @Test
    public void supportRequestIsMailed() throws Exception
    {
        ScreenClient.assumeBuilt("com.calvodex.servicedesk.action.SupportRequestAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        // Other tests of the same database may have left a mail server.
        ScreenClient.update("DELETE FROM OutgoingMailServer");
        // With no outgoing mail server, the form page offers the configuration page instead of the
        // form.
        assertTrue(c.get("/supportRequest.do", "submitAction", "fillform").body().contains("ConfigureOutgoingMailServer"));
        int port;
        // Port 0 lets the system pick a free port. The socket is closed at once so GreenMail can
        // bind that port.
        try(ServerSocket s = new ServerSocket(0))
        {
            port = s.getLocalPort();
        }
        GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        try
        {
            ScreenClient.update("INSERT INTO MailPortDetails (EMAILTYPE, PORT, TLSENABLED) VALUES ('SMTP', ?, FALSE)", (long) port);
            // MAX(PORTID) picks a single port row even if several rows carry this port.
            ScreenClient.update("INSERT INTO OutgoingMailServer (HOSTNAME, PORTID, ISENABLED) SELECT '127.0.0.1', MAX(PORTID), TRUE FROM MailPortDetails WHERE PORT = ?", (long) port);
            // Written past the persistence layer: drop the mail settings the program cached from an earlier test.
            CacheManager.getCacheRepository().removeCachedDataForTables(Arrays.asList("OutgoingMailServer", "MailPortDetails"));
            assertTrue(c.get("/supportRequest.do", "submitAction", "fillform").body().contains("supportRequestForm"));
            String xml = c.post("/supportRequest.do", "submitAction", "sendmail", "fromAddress", "admin@localhost", "toAddress", "support@localhost",
                "ccAddress", "", "subject", "Slow list view", "description", "The request list takes a minute.", "fileName", "").body();
            assertTrue(xml, xml.contains("Sent Successfully"));
            // Waits up to 10000 ms for one message to reach GreenMail.
            assertTrue(mail.waitForIncomingEmail(10000, 1));
            assertEquals("Slow list view", mail.getReceivedMessages()[0].getSubject());
        }
        finally
        {
            // The mail server is stopped even when an assertion fails, which frees the port.
            mail.stop();
        }
    }

    @Test
    public void serverLogIsParsedToHtml() throws Exception
    {
        ScreenClient.assumeBuilt("com.calvodex.servicedesk.action.ServerParseAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        // The parser finds the logs and the web folder from the server home's bin folder.
        new java.io.File(System.getProperty("server.home"), "bin").mkdirs();
        java.io.File logs = new java.io.File(System.getProperty("server.home"), "logs");
        logs.mkdirs();
        // The trace message contains "<list>" so the test can check that the HTML escapes it.
        java.nio.file.Files.write(new java.io.File(logs, "serverout0.txt").toPath(),
            "started\nrequest failed\njava.lang.IllegalStateException: no <list>\n\tat a.B.c(B.java:1)\ndone\n".getBytes("UTF-8"));
        // The parse action's answer links to the rendered serverOutLog.html.
        assertTrue(c.get("/serverParse.do", "parser", "serverParser").body().contains("serverOutLog.html"));
        String html = c.get("/debug/serverOutLog.html").body();
        // The page must name the parsed file and show the trace with "<" and ">" escaped.
        assertTrue(html, html.contains("LogTrace of file serverout0.txt") && html.contains("IllegalStateException: no &lt;list&gt;"));
    }

    @Test
    public void lastTraceAndLaterLogsKept() throws Exception
    {
        ScreenClient.assumeBuilt("com.calvodex.servicedesk.action.ServerParseAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        new java.io.File(System.getProperty("server.home"), "bin").mkdirs();
        java.io.File logs = new java.io.File(System.getProperty("server.home"), "logs");
        logs.mkdirs();
        // serverout1.txt is missing; serverout2.txt ends with a trace
        java.nio.file.Files.write(new java.io.File(logs, "serverout2.txt").toPath(), "older run\njava.lang.IllegalStateException: at the end\n".getBytes("UTF-8"));
        // The response of this request is not checked; the assertion reads the file the parser
        // wrote.
        c.get("/serverParse.do", "parser", "serverParser");
        // read from disk: the served page may still be the cached copy of another test
        String html = new String(java.nio.file.Files.readAllBytes(new java.io.File(System.getProperty("server.home"), "webapps/ROOT/debug/serverOutLog.html").toPath()), "UTF-8");
        // The trace at the very end of serverout2.txt must still appear, under that file's name.
        assertTrue(html, html.contains("IllegalStateException: at the end") && html.contains("LogTrace of file serverout2.txt"));
    }
}
