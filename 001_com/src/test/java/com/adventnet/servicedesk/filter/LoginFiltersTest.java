/*
 * Drives the web application through a test browser after a form login and checks what the request
 * filters do. The encoding filter makes index.jsp show the login name, user id and user type, and
 * it redirects a request that carries a script tag to the error page. With the remember-me module
 * and its checkbox, a token row is stored as valid. A new browser holding those cookies but no
 * session then gets a 303 answer despite a wrong password.
 */
package com.adventnet.servicedesk.filter;

import static com.adventnet.servicedesk.authentication.internal.LoginModulesTest.addUser;
import static com.adventnet.servicedesk.authentication.internal.LoginModulesTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestBrowser;

import java.net.http.HttpResponse;

import org.junit.Test;

/** EncodingFilter and RememberMe on the requests after the login. */
public class LoginFiltersTest
{
    @Test
    public void encodingFilterPutsTheUserInTheSession() throws Exception
    {
        TestBrowser b = new TestBrowser();
        b.login("administrator", "administrator");
        String page = b.get("/index.jsp").body();
        assertTrue(page, page.contains("id=\"loginName\">administrator<"));
        assertTrue(page, page.contains("id=\"userID\">2<"));
        assertTrue(page, page.contains("id=\"userType\">Technician<"));
    }

    @Test
    public void encodingFilterSendsAScriptTagToTheErrorPage() throws Exception
    {
        TestBrowser b = new TestBrowser();
        b.login("administrator", "administrator");
        // %3Cscript%3E is the URL-encoded tag; the filter answers with a 302 to the error page
        // instead of serving the page.
        HttpResponse<String> r = b.get("/index.jsp?q=%3Cscript%3E");
        assertEquals(302, r.statusCode());
        assertTrue(r.headers().firstValue("Location").orElse(""), r.headers().firstValue("Location").orElse("").endsWith("/jsp/Error.jsp"));
    }

    @Test
    public void rememberMeFilterTurnsTheLoginIntoAToken() throws Exception
    {
        addUser(63, "tokenuser", "token-pass", null);
        TestBrowser b = new TestBrowser();
        // The extra pairs choose the remember-me login module and tick its checkbox.
        b.login("tokenuser", "token-pass", "AUTHRULE_NAME", "RememberMeLoginModule", "checkbox", "checkbox");
        b.get("/index.jsp");
        // The boolean column reads back as "t" for true.
        assertEquals("t", value("SELECT ISVALID FROM RememberMeDetails WHERE USERID = 63"));
        TestBrowser later = new TestBrowser();
        // Every cookie except JSESSIONID is copied, so only the remember-me cookie can carry the
        // login.
        later.copyCookiesBut(b, "JSESSIONID");
        assertEquals(303, later.login("tokenuser", "not-the-password", "AUTHRULE_NAME", "RememberMeLoginModule").statusCode());
    }
}
