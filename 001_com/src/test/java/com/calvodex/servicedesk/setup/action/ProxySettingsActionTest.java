/*
 * Saves proxy settings through the screen client and reads them back on the view page. It also
 * checks that they were written into the upload tool's common_params.conf under the test home. A
 * second save with another host and port and an empty user name and password must replace the
 * shown values, so the page reflects the latest save.
 */
package com.calvodex.servicedesk.setup.action;

import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Proxy settings saved, shown and pushed to the upload tool. */
public class ProxySettingsActionTest
{
    @Test
    public void proxySettingsSavedAndShown() throws Exception
    {
        ScreenClient.assumeBuilt("com.calvodex.servicedesk.setup.action.ProxySettingsAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        c.post("/ProxySettings.do", "submitaction", "addUpdateProxySettings", "proxyHost", "proxy.local", "proxyPort", "3128", "proxyUserName", "px", "proxyPassword", "pw");
        String page = c.get("/ProxySettings.do", "submitaction", "viewProxySettings").body();
        assertTrue(page, page.contains("<span id=\"proxyHost\">proxy.local</span>") && page.contains("<span id=\"proxyPort\">3128</span>"));
        // and pushed to the upload tool's settings
        String conf = new String(Files.readAllBytes(new File(TestHome.setUp(), "zreports/uploadtool/conf/common_params.conf").toPath()), "UTF-8");
        // Each key is matched with a newline on both sides, so a whole line is required; a key on
        // the file's first line would not match this way.
        assertTrue(conf, conf.contains("\nUSEPROXY=true\n") && conf.contains("\nPROXYHOST=proxy.local\n") && conf.contains("\nPROXYPORT=3128\n"));
        c.post("/ProxySettings.do", "submitaction", "addUpdateProxySettings", "proxyHost", "other.local", "proxyPort", "8081", "proxyUserName", "", "proxyPassword", "");
        page = c.get("/ProxySettings.do", "submitaction", "viewProxySettings").body();
        assertTrue(page, page.contains("<span id=\"proxyHost\">other.local</span>") && page.contains("<span id=\"proxyPort\">8081</span>"));
    }
}
