package com.adventnet.servicedesk;

import static org.junit.Assume.assumeTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * A browser for the screen tests: starts the program (TestHome), logs in through the form login
 * and sends GET and POST requests with the session cookie, as a user would.
 */
public class ScreenClient
{
    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();
    private final String base;

    /** Skips the test while the named action class is not built yet (it waits for another part). */
    public static void assumeBuilt(String className)
    {
        try
        {
            Class.forName(className);
        }
        catch(Throwable t)
        {
            assumeTrue(className + " is not built yet", false);
        }
    }

    public ScreenClient() throws Exception
    {
        // The web application starts only with its filters, and a login needs the login module.
        assumeBuilt("com.adventnet.servicedesk.authentication.internal.SDRelationalLoginModule");
        assumeBuilt("com.calvodex.servicedesk.filter.SdpSecurityFilter");
        assumeBuilt("com.adventnet.servicedesk.filter.EncodingFilter");
        base = "http://localhost:" + TestHome.startProgram();
    }

    /** Logs in with the login name and password; true when the program accepted them. */
    public boolean login(String name, String password) throws Exception
    {
        get("/index.jsp");
        HttpResponse<String> res = send("POST", "/j_security_check", "j_username", name, "j_password", password);
        return !res.body().contains("j_security_check") && res.statusCode() < 400;
    }

    public HttpResponse<String> get(String path, String... params) throws Exception
    {
        return send("GET", path, params);
    }

    public HttpResponse<String> post(String path, String... params) throws Exception
    {
        return send("POST", path, params);
    }

    private HttpResponse<String> send(String method, String path, String... params) throws Exception
    {
        StringBuilder query = new StringBuilder();
        for(int i = 0; i + 1 < params.length; i += 2)
        {
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(params[i], StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest.Builder req;
        if("GET".equals(method))
        {
            req = HttpRequest.newBuilder(URI.create(base + path + (query.length() == 0 ? "" : (path.contains("?") ? "&" : "?") + query))).GET();
        }
        else
        {
            req = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(query.toString()));
        }
        return http.send(req.build(), HttpResponse.BodyHandlers.ofString());
    }

    /** The first column of the first row of a query on the test database, or null. */
    public static Object value(String sql, Object... args) throws Exception
    {
        try(Connection c = TestHome.connection(); PreparedStatement ps = c.prepareStatement(sql))
        {
            for(int i = 0; i < args.length; i++)
            {
                ps.setObject(i + 1, args[i]);
            }
            try(ResultSet rs = ps.executeQuery())
            {
                return rs.next() ? rs.getObject(1) : null;
            }
        }
    }

    /** Runs an insert, update or delete on the test database. */
    public static int update(String sql, Object... args) throws Exception
    {
        try(Connection c = TestHome.connection(); PreparedStatement ps = c.prepareStatement(sql))
        {
            for(int i = 0; i < args.length; i++)
            {
                ps.setObject(i + 1, args[i]);
            }
            return ps.executeUpdate();
        }
    }
}
