/*
 * Each test starts a JDK HttpServer on a free loopback port and stops it afterwards; a single
 * handler plays both the target and the proxy. A request line with an absolute URI marks a proxied
 * request, which gets 407 with a Basic challenge until it carries Proxy-Authorization. Each
 * request that gets through is recorded in seen as method, path and body, plus the credential
 * header when proxied. Every such request is answered with a two-line body, and the helpers'
 * outputs are compared against it.
 */
package com.calvodex.servicedesk.setup.util;

import static com.adventnet.servicedesk.ScreenClient.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The outbound HTTP helpers post to and pull from a local HTTP server, directly and through
 * a proxy that asks for its credentials; the outcome of the connectivity check is stored.
 */
public class HttpClientUtilTest
{
    private HttpServer server;
    /**
     * Filled by the server's handler in arrival order; tests read it by index once the helper
     * calls have returned.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void start() throws Exception
    {
        // Port 0 asks the system for any free port; url() reads the actual port back from the
        // bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String proxyAuth = ex.getRequestHeaders().getFirst("Proxy-Authorization");
            boolean viaProxy = ex.getRequestURI().isAbsolute();
            if (viaProxy && proxyAuth == null)
            {
                ex.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
                // -1 sends no response body; closing the exchange ends the reply, so the client
                // can retry with credentials, and this attempt is never added to seen.
                ex.sendResponseHeaders(407, -1);
                ex.close();
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + body + (viaProxy ? " via " + proxyAuth : ""));
            // The newline in the reply lets each test see how a helper treats line breaks.
            byte[] out = ("got " + ex.getRequestMethod() + "\nline two").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody())
            {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stop()
    {
        server.stop(0);
    }

    private String url(String path)
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void postsAndPulls() throws Exception
    {
        assertTrue(HttpClientUtil.checkConnectivity(url("/ping"), null));
        PostMethod post = new PostMethod(url("/notify"));
        post.addParameter("name", "value");
        HashMap<String, PostMethod> posts = new HashMap<>();
        posts.put("notify", post);
        // The POST helper returns replies under the same keys as its map and ends each line with
        // \r, so "got POST\nline two" comes back as "got POST\rline two\r"; the pull helper below
        // joins lines with nothing, giving "got GETline two".
        assertEquals("got POST\rline two\r", HttpClientUtil.connectToTargetURLAndPost(posts, null).get("notify"));
        assertEquals("got GETline two", HttpClientUtil.connectToTargetURLAndPull(new GetMethod(url("/feed")), null));
        // Index 1 because the connectivity check to /ping was recorded first; the form parameter
        // arrives as the url-encoded body name=value.
        assertEquals("POST /notify name=value", seen.get(1));
    }

    @Test
    public void pullsThroughProxyWithItsCredentials() throws Exception
    {
        HashMap<String, String> proxy = new HashMap<>();
        proxy.put("proxyHost", "127.0.0.1");
        proxy.put("proxyPort", String.valueOf(server.getAddress().getPort()));
        proxy.put("proxyUsername", "proxyuser");
        proxy.put("proxyPassword", "proxypass");
        // the target host is only named; the proxy answers for it
        assertEquals("got GETline two", HttpClientUtil.connectToTargetURLAndPull(new GetMethod("http://target.invalid/feed"), proxy));
        // Index 0 is the retry that carried credentials, since the first attempt got 407 and was
        // not recorded; the path comes from the absolute URI and the body is empty, hence the two
        // spaces.
        assertEquals("GET /feed  via Basic cHJveHl1c2VyOnByb3h5cGFzcw==", seen.get(0));
    }

    @Test
    public void storesTheConnectivityStatus() throws Exception
    {
        TestHome.setUp();
        // After one call with 1 and one with 3, a row must have both time columns set and status
        // PROXY_NOT_CONFIGURED.
        HttpClientUtil.persistOperationStatus(1);
        HttpClientUtil.persistOperationStatus(3);
        assertEquals("PROXY_NOT_CONFIGURED", value("SELECT STATUS FROM Connectivity_Status WHERE SUCCESS_TIME IS NOT NULL AND ERROR_TIME IS NOT NULL"));
    }
}
