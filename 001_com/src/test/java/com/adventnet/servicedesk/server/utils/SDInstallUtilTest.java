/*
 * Runs the SDInstallUtil tool through a fresh ToolHome against a server XML file and checks three
 * outcomes. A numeric WEBSERVER argument is written into the given file and read back through
 * SDInstallUtil.getWebServerPort. A non-numeric port ends the run with status 1. Leaving out the
 * port argument makes the tool print its usage line.
 */
package com.adventnet.servicedesk.server.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ToolHome;
import org.junit.Test;

/** The installer sets the port in a given server.xml. */
public class SDInstallUtilTest
{
    private static final String TOOL = "com.adventnet.servicedesk.server.utils.SDInstallUtil";

    @Test
    public void setsPortInGivenServerXml() throws Exception
    {
        ToolHome home = new ToolHome();
        String xml = home.file("conf/server_http.xml").getPath();
        // The port comes from ChangeWebPortTest.freePort, and the final assertion compares the
        // file against exactly this number.
        int port = ChangeWebPortTest.freePort();
        ToolHome.Result r = home.run("", TOOL, xml, "WEBSERVER=" + port);
        // The result's string form is the failure message, so a non-zero exit shows what the tool
        // printed.
        assertEquals(r.toString(), 0, r.code);
        assertEquals(port, SDInstallUtil.getWebServerPort(xml));
    }

    @Test
    public void nonIntegerPortEndsWithStatusOne() throws Exception
    {
        ToolHome home = new ToolHome();
        assertEquals(1, home.run("", TOOL, home.file("conf/server.xml").getPath(), "WEBSERVER=abc").code);
    }

    @Test
    public void withoutPortPrintsUsage() throws Exception
    {
        ToolHome home = new ToolHome();
        ToolHome.Result r = home.run("", TOOL, home.file("conf/server.xml").getPath());
        assertTrue(r.output, r.output.contains("USAGE: com.adventnet.servicedesk.server.utils.SDInstallUtil <server_XML_Location> WEBSERVER=<portno>"));
    }
}
