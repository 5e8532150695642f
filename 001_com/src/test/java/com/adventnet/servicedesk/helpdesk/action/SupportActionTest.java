package com.adventnet.servicedesk.helpdesk.action;

import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;

import java.io.File;

import org.junit.Test;

/** The support page and its debug links; the support file zip. */
public class SupportActionTest
{
    @Test
    public void supportPageAndDebugLinks() throws Exception
    {
        ScreenClient.assumeBuilt("com.adventnet.servicedesk.helpdesk.action.SupportAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        c.get("/CommonAction.do");
        assertTrue(c.get("/Support.do").body().contains("<span id=\"forwardTo\">support</span>"));
        String json = c.get("/Support.do", "method", "getDebugSupport").body();
        assertTrue(json, json.contains("\"url\":\"ErrorLogListView.do\""));
        // the community page holds the support, forum and telephone links of the resource bundle
        json = c.get("/Support.do", "method", "getCommunityPage").body();
        assertTrue(json, !json.contains("\"Error\"") && json.contains("\"known_issues\"") && json.contains("\"forum\":{") && json.contains("\"telephone_number\""));
    }

    @Test
    public void supportFileIsZipped() throws Exception
    {
        ScreenClient.assumeBuilt("com.adventnet.servicedesk.helpdesk.action.SupportFileAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        c.get("/CommonAction.do");
        String page = c.get("/SupportFile.do").body();
        String name = page.replaceAll("(?s).*<span id=\"fileName\">([^<]*)</span>.*", "$1");
        // The zip is gzipped to ../support/<login name>/<name>.zip.gz of the working directory (home/bin when started by run.sh).
        File zip = new File(System.getProperty("user.dir"), "../support/administrator/" + name + ".zip.gz");
        assertTrue(page, zip.isFile() && zip.length() > 0);
        // the schedule list it collects, written to the server's logs
        File list = new File(TestHome.setUp(), "logs/ScheduleList.html");
        assertTrue(new String(java.nio.file.Files.readAllBytes(list.toPath()), "UTF-8").contains("LicenseExpireSchedule"));
    }
}
