package com.calvodex.servicedesk.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestBrowser;

import java.net.http.HttpResponse;

import org.junit.Test;

/** SdpSecurityFilter with WEB-INF/security.xml, and MethodFilter with GlobalConfig DISABLED_HTTP_METHODS. */
public class SecurityFiltersTest
{
    @Test
    public void parameterTheRulesRefuseGetsTheErrorPage() throws Exception
    {
        TestBrowser b = new TestBrowser();
        b.login("administrator", "administrator");
        HttpResponse<String> r = b.get("/servlet/ApprovalAuthServlet?other=1");
        assertEquals(400, r.statusCode());
        assertTrue(r.body(), r.body().contains("The request holds a parameter that is not allowed."));
    }

    @Test
    public void disabledMethodGets405() throws Exception
    {
        TestBrowser b = new TestBrowser();
        b.login("administrator", "administrator");
        assertEquals(405, b.send("TRACK", "/index.jsp", null).statusCode());
    }
}
