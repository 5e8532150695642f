/*
 * Runs the ChangeWebPort tool through ToolHome against a home of its own, passing it stdin text
 * and arguments, then reads its exit code, its output and the conf files it rewrites. The first
 * test moves the web server to a free port over https, then back to http with y and a newline on
 * stdin, and checks that the keystore file is removed. The other two expect exit status 1, one for
 * a port that is not a number and one for no port at all.
 */
package com.adventnet.servicedesk.server.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ToolHome;
import java.io.File;
import java.net.ServerSocket;
import org.junit.Test;

/** The web server moves to another port, to https and back to http. */
public class ChangeWebPortTest
{
    private static final String TOOL = "com.adventnet.servicedesk.server.utils.ChangeWebPort";

    @Test
    public void movesToHttpsAndBackToHttp() throws Exception
    {
        ToolHome home = new ToolHome();
        // A port free at this moment, so the tool's port change has a real free port to use.
        int port = freePort();
        ToolHome.Result r = home.run("", TOOL, String.valueOf(port), "https");
        assertEquals(r.toString(), 0, r.code);
        // The port is read back from server.xml through SDInstallUtil, not from the tool's output.
        assertEquals(port, SDInstallUtil.getWebServerPort(home.file("conf/server.xml").getPath()));
        assertTrue(home.read("conf/server.xml").contains("scheme=\"https\""));
        assertTrue(home.read("conf/TrayIconInfo.xml").contains("RequestScheme=\"https\""));

        File keystore = home.file("conf/server.keystore");
        // An empty keystore file is made so that the switch back to http has one to remove.
        keystore.createNewFile();
        // The y line is the tool's stdin.
        r = home.run("y\n", TOOL, String.valueOf(port), "http");
        assertEquals(r.toString(), 0, r.code);
        assertFalse(keystore.exists());
        assertFalse(home.read("conf/server.xml").contains("https"));
        assertTrue(home.read("conf/TrayIconInfo.xml").contains("WebPort=\"" + port + "\""));
    }

    @Test
    public void nonIntegerPortEndsWithStatusOne() throws Exception
    {
        assertEquals(1, new ToolHome().run("", TOOL, "abc").code);
    }

    @Test
    public void withoutPortPrintsUsage() throws Exception
    {
        ToolHome.Result r = new ToolHome().run("", TOOL);
        assertEquals(1, r.code);
        assertTrue(r.output, r.output.contains("USAGE: changeWebPort.sh/bat <WEBSERVER-PORT-NUMBER>"));
    }

    static int freePort() throws Exception
    {
        // Port 0 lets the system pick a free port; try-with-resources closes the socket before the
        // number is returned, so the port is left unbound for the tool.
        try(ServerSocket s = new ServerSocket(0))
        {
            return s.getLocalPort();
        }
    }
}
