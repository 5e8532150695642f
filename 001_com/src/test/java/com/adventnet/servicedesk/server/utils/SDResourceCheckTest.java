/*
 * Runs SDResourceCheck after pointing conf/server.xml at a port held open by a ServerSocket, so
 * the tool finds the web port busy. Its prompts are answered through standard input. Answering "y"
 * and then giving a free port makes it write that port to server.xml and exit 0, while "n" ends
 * the run with status 1.
 */
package com.adventnet.servicedesk.server.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ToolHome;
import java.net.ServerSocket;
import org.junit.Test;

/** A busy web port is found and the port typed in is taken. */
public class SDResourceCheckTest
{
    private static final String TOOL = "com.adventnet.servicedesk.server.utils.SDResourceCheck";

    @Test
    public void busyPortIsReplacedByTheTypedOne() throws Exception
    {
        ToolHome home = new ToolHome();
        String xml = home.file("conf/server.xml").getPath();
        // A socket bound to port 0 gets a free port from the system and holds it for the whole
        // block, so the port stays occupied while the tool runs; try-with-resources releases it
        // afterwards.
        try(ServerSocket busy = new ServerSocket(0))
        {
            ChangeWebPort.updatePortInServerXml(xml, busy.getLocalPort());
            int free = ChangeWebPortTest.freePort();
            // The input answers two prompts in order, "y" to change the port and then the new port
            // number, each ended by a newline.
            ToolHome.Result r = home.run("y\n" + free + "\n", TOOL);
            assertEquals(r.toString(), 0, r.code);
            assertTrue(r.output, r.output.contains("Web server port was occupied initially"));
            assertEquals(free, SDInstallUtil.getWebServerPort(xml));
        }
    }

    @Test
    public void answeringNoEndsWithStatusOne() throws Exception
    {
        ToolHome home = new ToolHome();
        try(ServerSocket busy = new ServerSocket(0))
        {
            ChangeWebPort.updatePortInServerXml(home.file("conf/server.xml").getPath(), busy.getLocalPort());
            assertEquals(1, home.run("n\n", TOOL).code);
        }
    }
}
