/*
 * A JDK HttpServer on a free loopback port stands in for an integrated product. Its address is
 * stored through updateProductInfo, and the URL that getServletURL builds is fetched. The second
 * test covers a product with neither a stored row nor a servlet path: first an empty base URL and
 * empty details, then a servlet URL made of protocol, host and port only.
 */
package com.calvodex.servicedesk.utils;

import static org.junit.Assert.assertEquals;

import com.adventnet.servicedesk.TestHome;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * An integrated product stored with its server, port and protocol is reached at the servlet
 * URL built from them (here a local HTTP server).
 */
public class ApplicationsUtilTest
{
    @Test
    public void productIsReachedAtItsServletURL() throws Exception
    {
        TestHome.setUp();
        // Port 0 lets the system pick a free port; it is read back below so the stored port
        // matches the listening one.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/DCRequestServlet", ex -> {
            byte[] out = "desktop".getBytes(StandardCharsets.UTF_8);
            // The content length is sent in the headers before the body, as HttpExchange requires.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        try
        {
            String port = String.valueOf(server.getAddress().getPort());
            ApplicationsUtil.getInstance().updateProductInfo("127.0.0.1", port, "http", "DesktopCentral", "/index.html", null, "k1");
            String url = ApplicationsUtil.getInstance().getServletURL("DesktopCentral");
            assertEquals("http://127.0.0.1:" + port + "/DCRequestServlet", url);
            try (InputStream in = new URL(url).openStream())
            {
                assertEquals("desktop", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        finally
        {
            // Stopped in finally with no delay, so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void productWithoutRowOrServletEntry() throws Exception
    {
        TestHome.setUp();
        assertEquals("", ApplicationsUtil.getInstance().getBaseProductURL("AssetScanner"));
        assertEquals(0, ApplicationsUtil.getInstance().getAssProductDetails("AssetScanner").length());
        ApplicationsUtil.getInstance().updateProductInfo("127.0.0.1", "8443", "https", "AssetScanner", "/", null, null);
        assertEquals("https://127.0.0.1:8443", ApplicationsUtil.getInstance().getServletURL("AssetScanner"));
    }
}
