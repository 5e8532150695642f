/*
 * Drives the running program through a logged-in TestBrowser and checks what the request filters
 * answer. It covers a refused query parameter, v3 API input holding a script, a malformed id, a
 * bad technician key, attachment uploads judged by the extension rule in AttachmentConfig, and an
 * HTTP method that is turned off. The upload test rewrites AttachmentConfig directly over JDBC.
 * Its finally block sets both rows back to empty strings, so later tests see no extension rule
 * even when an assertion fails.
 */
package com.calvodex.servicedesk.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestBrowser;
import com.adventnet.servicedesk.TestHome;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.Test;

/** SdpSecurityFilter with WEB-INF/security.xml, and MethodFilter with GlobalConfig DISABLED_HTTP_METHODS. */
public class SecurityFiltersTest
{
    @Test
    public void parameterTheRulesRefuseGetsTheErrorPage() throws Exception
    {
        TestBrowser b = new TestBrowser();
        b.login("administrator", "administrator");
        // ApprovalAuthServlet is called with a parameter named other, and the test expects status
        // 400 with the error page text instead of the servlet's own answer.
        HttpResponse<String> r = b.get("/servlet/ApprovalAuthServlet?other=1");
        assertEquals(400, r.statusCode());
        assertTrue(r.body(), r.body().contains("The request holds a parameter that is not allowed."));
    }

    @Test
    public void v3ApiRefusesAScriptAndNamesItsErrorsInSentences() throws Exception
    {
        TestBrowser b = new TestBrowser();
        b.login("administrator", "administrator");
        String script = b.get("/api/v3/impacts?input_data=" + java.net.URLEncoder.encode("{\"name\":\"<script>alert(1)</script>\"}", "UTF-8")).body();
        assertTrue(script, script.contains("Script tags found in the input data"));
        String pattern = b.get("/api/v3/impacts?ids=abc").body();
        assertTrue(pattern, pattern.contains("\"message\":\"The value is not valid.\""));
        // A fresh TestBrowser has not logged in, so the TECHNICIAN_KEY header is the only
        // credential the filter can see on this call.
        String key = new TestBrowser().send("GET", "/api/v3/impacts", null, "TECHNICIAN_KEY", "1234-BAD").body();
        assertTrue(key, key.contains("\"message\":\"The technician key is not valid.\""));
    }

    @Test
    public void uploadWithABlacklistedExtensionIsRefusedAndOthersPass() throws Exception
    {
        TestBrowser b = new TestBrowser();
        b.login("administrator", "administrator");
        // The rule is stored as two AttachmentConfig rows. With BLACKLIST and exe, only evil.exe
        // is expected to be refused while ok.txt goes through to the attach action.
        setAttachmentRule("BLACKLIST", "exe");
        try {
            assertTrue(upload(b, "ok.txt").contains("Result: attach"));
            assertTrue(upload(b, "evil.exe").contains("Files with this extension are not allowed."));
        }
        finally {
            setAttachmentRule("", "");
        }
    }

    private static String upload(TestBrowser b, String fileName) throws Exception
    {
        // The multipart body is built by hand with the boundary XyZ, which must match the boundary
        // named in the Content-Type header sent below. Only the file name changes between calls.
        String body = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\nsome text\r\n--XyZ--\r\n";
        return b.send("POST", "/AttachmentAction.do?submitaction=addAttachment&TYPE=PurchaseRequest&ENTITYID=11&UserID=2", body,
            "Content-Type", "multipart/form-data; boundary=XyZ").body();
    }

    private static void setAttachmentRule(String blackOrWhite, String extensions) throws Exception
    {
        // One UPDATE sets both rows: the CASE gives FileExtensions the first parameter and
        // BlackList_Or_WhiteList the second, and the IN clause leaves every other AttachmentConfig
        // row untouched.
        try (Connection c = TestHome.connection(); PreparedStatement ps = c.prepareStatement("UPDATE AttachmentConfig SET PARAMVALUE = CASE PARAMETER WHEN 'FileExtensions' THEN ? ELSE ? END WHERE PARAMETER IN ('FileExtensions', 'BlackList_Or_WhiteList')")) {
            ps.setString(1, extensions);
            ps.setString(2, blackOrWhite);
            ps.executeUpdate();
        }
    }

    @Test
    public void disabledMethodGets405() throws Exception
    {
        TestBrowser b = new TestBrowser();
        b.login("administrator", "administrator");
        // TRACK is expected to be among the disabled methods, so the answer is 405 rather than the
        // page.
        assertEquals(405, b.send("TRACK", "/index.jsp", null).statusCode());
    }
}
