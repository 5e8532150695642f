/*
 * A test client for the running program that keeps cookies in a public CookieManager and does not
 * follow redirects. The constructor skips the test unless the named classes load, then starts the
 * program. Every request goes through send, including those from get and login. dropCookie and
 * copyCookiesBut edit the cookie store, so a test can act as a browser without a cookie or with
 * another browser's cookies.
 */
package com.adventnet.servicedesk;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.Assume;

/** A browser on the running program (TestHome.startProgram): keeps cookies, does not follow redirects. */
public class TestBrowser
{
    public final CookieManager cookies = new CookieManager();
    /**
     * No redirect policy is set, and HttpClient's default never follows redirects, so a 302
     * reaches the test as it is.
     */
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(cookies).build();
    private final String base;

    /** Skips the test until the webapp can start: the filters, servlets and login modules its web.xml and jaas.conf name are built. */
    public TestBrowser() throws Exception
    {
        for (String c : new String[]{"com.calvodex.servicedesk.filter.SdpSecurityFilter", "com.adventnet.servicedesk.filter.EncodingFilter",
            "com.adventnet.servicedesk.filter.MobileEncodingFilter", "com.calvodex.servicedesk.servlet.ErrorServlet",
            "com.adventnet.servicedesk.authentication.internal.SDRelationalLoginModule"}) {
            try {
                Class.forName(c);
            }
            catch (ClassNotFoundException e) {
                // assumeNoException marks the test as skipped, not failed.
                Assume.assumeNoException("not built yet: " + c, e);
            }
        }
        base = "http://localhost:" + TestHome.startProgram();
    }

    public HttpResponse<String> send(String method, String path, String form, String... headers) throws Exception
    {
        // A null form sends no body, which is how get works. Any other form becomes the request
        // body.
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path))
            .method(method, form == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(form));
        // This checks every element of headers, names and values alike, for the exact text
        // "Content-Type". If the caller gave one, the form content type is not added.
        if (form != null && !java.util.Arrays.asList(headers).contains("Content-Type")) {
            b.header("Content-Type", "application/x-www-form-urlencoded");
        }
        // headers holds name and value pairs. An odd last element is ignored.
        for (int i = 0; i + 1 < headers.length; i += 2) {
            b.header(headers[i], headers[i + 1]);
        }
        return client.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    public HttpResponse<String> get(String path) throws Exception
    {
        return send("GET", path, null);
    }

    /** Opens the home page (the login form) and posts the form; name=value pairs are added to the form. */
    public HttpResponse<String> login(String loginName, String password, String... more) throws Exception
    {
        get("/");
        // Each part is URL-encoded, so "a b" is sent as "a+b".
        StringBuilder form = new StringBuilder("j_username=" + enc(loginName) + "&j_password=" + enc(password));
        // The extra pairs are appended after the password. As with headers, an odd last element is
        // dropped.
        for (int i = 0; i + 1 < more.length; i += 2) {
            form.append('&').append(enc(more[i])).append('=').append(enc(more[i + 1]));
        }
        return send("POST", "/j_security_check", form.toString());
    }

    public void dropCookie(String name)
    {
        // The loop runs over a copy because removing entries changes the store's own list. Of the
        // two removes, one clears the cookie stored under the program's URI and the other clears
        // it stored under none.
        for (HttpCookie c : new java.util.ArrayList<>(cookies.getCookieStore().getCookies())) {
            if (c.getName().equals(name)) {
                cookies.getCookieStore().remove(URI.create(base), c);
                cookies.getCookieStore().remove(null, c);
            }
        }
    }

    /** Takes the other browser's cookies but its session cookie. */
    public void copyCookiesBut(TestBrowser other, String skip)
    {
        for (HttpCookie c : other.cookies.getCookieStore().getCookies()) {
            if (!c.getName().equals(skip)) {
                // Copied cookies are filed under this browser's base URI, so they are sent on its
                // requests.
                cookies.getCookieStore().add(URI.create(base), c);
            }
        }
    }

    static String enc(String s)
    {
        // Encodes form values as UTF-8 with spaces as '+', the application/x-www-form-urlencoded
        // format.
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
