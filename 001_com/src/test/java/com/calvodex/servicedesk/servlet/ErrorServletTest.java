/*
 * Tests ApprovalAuthServlet in two ways: through a logged-in test browser against the running
 * server, and by calling doGet directly with request, response and session built as JDK dynamic
 * proxies. Each proxy passes the method name and arguments to an Answer lambda, so any call the
 * lambda does not match returns null. The direct path records the sendRedirect argument. The
 * browser path reads the Location header of the reply. It also checks the not-found error page.
 */
package com.calvodex.servicedesk.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestBrowser;

import java.lang.reflect.Proxy;
import java.net.http.HttpResponse;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/** ErrorServlet as the error page, and ApprovalAuthServlet's redirect. */
public class ErrorServletTest
{
    @Test
    public void missingPageGetsThePageNotFoundPage() throws Exception
    {
        TestBrowser b = new TestBrowser();
        b.login("administrator", "administrator");
        HttpResponse<String> r = b.get("/no-such-page.jsp");
        assertEquals(404, r.statusCode());
        // The body doubles as the assertion message, so a failing run shows the page actually
        // served.
        assertTrue(r.body(), r.body().contains("Page not found"));
    }

    @Test
    public void approvalServletRedirectsToTheLinkKeptInTheSession() throws Exception
    {
        String link = "/WorkOrder.do?woMode=viewWO&woID=7";
        // Only getAttribute("redirectUrl") answers with the link; every other call on the session
        // gets null.
        HttpSession session = proxy(HttpSession.class, (m, a) -> "getAttribute".equals(m) && "redirectUrl".equals(a[0]) ? link : null);
        assertEquals(link, approvalRedirect(session));
    }

    @Test
    public void approvalServletWithoutAKeptLinkRedirectsToTheStartPage() throws Exception
    {
        // A session that answers null to everything has no redirectUrl kept, and the expected
        // redirect is then the root path "/".
        assertEquals("/", approvalRedirect(proxy(HttpSession.class, (m, a) -> null)));
    }

    @Test
    public void approvalServletSendsTheUserToTheLinkKeptAtLogin() throws Exception
    {
        TestBrowser b = new TestBrowser();
        String link = "/WorkOrder.do?woMode=viewWO&woID=7";
        // Requesting the link before logging in serves the login form, which posts to
        // j_security_check; after login, that same link is expected back as the redirect target.
        assertTrue(b.get(link).body().contains("j_security_check"));
        b.send("POST", "/j_security_check", "j_username=administrator&j_password=administrator");
        HttpResponse<String> r = b.get("/servlet/ApprovalAuthServlet");
        assertEquals(302, r.statusCode());
        assertEquals(link, r.headers().firstValue("Location").orElse(null));
    }

    /** Where ApprovalAuthServlet redirects a request of this session, in the root context. */
    private static String approvalRedirect(HttpSession session) throws Exception
    {
        // getContextPath answers "" so the servlet runs as if deployed at the root; getSession
        // returns the given session whatever its arguments.
        HttpServletRequest request = proxy(HttpServletRequest.class, (m, a) -> "getSession".equals(m) ? session : "getContextPath".equals(m) ? "" : null);
        // A one-element array lets the lambda below record the redirect, since a lambda cannot
        // assign a local variable; it stays null if sendRedirect is never called.
        String[] sent = new String[1];
        HttpServletResponse response = proxy(HttpServletResponse.class, (m, a) -> {
            if ("sendRedirect".equals(m)) {
                sent[0] = (String) a[0];
            }
            return null;
        });
        new ApprovalAuthServlet().doGet(request, response);
        return sent[0];
    }

    interface Answer
    {
        Object answer(String method, Object[] args);
    }

    /**
     * Builds a dynamic proxy of the interface with that type's own class loader, handing each
     * call's method name and arguments to answer; the cast checks the result is a T.
     */
    static <T> T proxy(Class<T> type, Answer answer)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> answer.answer(m.getName(), a)));
    }
}
