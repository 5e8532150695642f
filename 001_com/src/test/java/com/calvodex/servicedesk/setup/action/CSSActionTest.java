/*
 * Copies the theme defaults and CSS template from the repository into the test home. Through a
 * logged-in screen client, it then checks that the theme page shows the default link colour and
 * that posting a custom colour writes it into user_styles.css. Finally it checks that the page
 * shows the new colour and reports the theme type as Custom.
 */
package com.calvodex.servicedesk.setup.action;

import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/** The theme screen shows the styles; a custom theme writes user_styles.css. */
public class CSSActionTest
{
    @Test
    public void customThemeIsWrittenAndShown() throws Exception
    {
        ScreenClient.assumeBuilt("com.calvodex.servicedesk.setup.action.CSSAction");
        File style = new File(TestHome.setUp(), "custom/style");
        style.mkdirs();
        // REPLACE_EXISTING lets the copy run again over files an earlier run left in the same
        // home.
        for(String name : new String[]{"default_theme.properties", "style_template.css"})
        {
            Files.copy(new File(TestHome.repoHome(), "custom/style/" + name).toPath(), new File(style, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        assertTrue(c.get("/CSSAction.do").body().contains("value=\"#1a4f7a\""));
        c.post("/CSSAction.do", "method", "applyCustomizedCssSettings", "link_color", "#aa0000");
        assertTrue(new String(Files.readAllBytes(new File(style, "user_styles.css").toPath()), "UTF-8").contains("color: #aa0000"));
        String page = c.get("/CSSAction.do").body();
        assertTrue(page, page.contains("value=\"#aa0000\"") && page.contains("<span id=\"CSS_TYPE\">Custom</span>"));
    }
}
