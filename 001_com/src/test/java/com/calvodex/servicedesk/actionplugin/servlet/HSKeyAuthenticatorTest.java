/*
 * Starts the whole program and posts two handshake keys to /servlet/HSKeyAuthenticator: the one
 * HSKeyGenerator currently holds and a made-up one. The test compares the first line of each
 * answer with SUCCESS or FAILED, and it is skipped when the filter classes the webapp needs are
 * not on the classpath.
 */
package com.calvodex.servicedesk.actionplugin.servlet;

import static org.junit.Assert.assertEquals;

import com.adventnet.servicedesk.TestHome;
import com.calvodex.servicedesk.actionplugin.util.HSKeyGenerator;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Assume;
import org.junit.Test;

/**
 * A script verifies the handshake key it was given against the running program.
 */
public class HSKeyAuthenticatorTest
{
    /**
     * Sends HANDSHAKE_KEY as a URL-encoded form body; setDoOutput has to come before
     * getOutputStream. Only the first response line is returned, trimmed, so surrounding
     * whitespace and any further lines are ignored.
     */
    private static String post(int port, String key) throws Exception
    {
        HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + port + "/servlet/HSKeyAuthenticator").openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream())
        {
            out.write(("HANDSHAKE_KEY=" + URLEncoder.encode(key, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(con.getInputStream(), "UTF-8"))
        {
            return in.nextLine().trim();
        }
    }

    @Test
    public void currentKeySucceedsOtherKeyFails() throws Exception
    {
        // the webapp starts only when the filters its web.xml names are built
        boolean filtersBuilt = true;
        try
        {
            Class.forName("com.calvodex.servicedesk.filter.SdpSecurityFilter");
            Class.forName("com.adventnet.servicedesk.filter.EncodingFilter");
        }
        catch (ClassNotFoundException e)
        {
            filtersBuilt = false;
        }
        // A missing filter class makes the test skip rather than fail.
        Assume.assumeTrue(filtersBuilt);
        int port = TestHome.startProgram();
        assertEquals("SUCCESS", post(port, HSKeyGenerator.getInstance().getKey()));
        // Any string other than the current key must be answered with FAILED.
        assertEquals("FAILED", post(port, "not-the-key"));
    }
}
