/*
 * Runs the main methods of several classes through ToolHome.run and checks each one's exit code,
 * its printed output or the file it writes. ToolHome.Result carries the exit code and the captured
 * output.
 */
package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ToolHome;
import org.junit.Test;

/** The developer test mains run (ReplicationUtil's path check, XLSParser, AQBManager's new module, NotificationStringParser). */
public class DeveloperMainsTest
{
    @Test
    public void testMainsRun() throws Exception
    {
        ToolHome home = new ToolHome();
        ToolHome.Result r = home.run("", "com.adventnet.servicedesk.utils.ReplicationUtil", "/opt/sd/server/default/inlineimages/WorkOrder/12/a.png");
        assertTrue(r.output, r.output.contains("--WorkOrder/12/a.png--"));
        r = home.run("", "com.adventnet.servicedesk.utils.ReplicationUtil", "/opt/sd/other/a.png");
        // A path outside the inlineimages folder must end with a non-zero code and
        // IllegalArgumentException in the output. The first path instead prints the part after
        // inlineimages between double dashes.
        assertTrue(r.output, r.code != 0 && r.output.contains("IllegalArgumentException"));
        assertEquals(0, home.run("", "com.calvodex.servicedesk.util.XLSParser").code);
        // The app_relationships folder is created before AQBManager runs because the test then
        // reads the XML that AQBManager writes there.
        home.file("app_relationships").mkdirs();
        home.run("", "com.calvodex.framework.sqlbuilder.AQBManager");
        String written = home.read("app_relationships/app_relationship.xml");
        assertTrue(written, written.contains("name=\"workstation1\"") && written.contains("parenttable=\"SystemInfo\"") && written.contains("name=\"COLUMN_3\""));
        r = home.run("", "com.adventnet.servicedesk.notification.util.NotificationStringParser", "Request $RequestID");
        assertTrue(r.toString(), r.code == 0 && r.output.contains("String to be parsed : Request $RequestID"));
    }
}
