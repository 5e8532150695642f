/*
 * Logs in as the administrator through ScreenClient and saves language, time zone, date and time
 * formats and signature through /Personalize.do. It checks both the profile rows in the database
 * and the values the page shows when read back. It then checks that kbShortcuts lands on
 * /HomePage.do, resets everything to defaults, and checks that a save sent by GET is refused and
 * leaves the stored signature alone.
 */
package com.adventnet.servicedesk.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;

import org.junit.Test;

/** Language, time zone, date and time formats and signature saved and shown again; the shortcut switch goes home. */
public class LanguageActionTest
{
    @Test
    public void settingsAreSavedAndShown() throws Exception
    {
        ScreenClient.assumeBuilt("com.adventnet.servicedesk.action.LanguageAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        // The time zone id is looked up in the seeded TimeZoneDefinition rows rather than written
        // as a number.
        String paris = String.valueOf(ScreenClient.value("SELECT TIMEZONEID FROM TimeZoneDefinition WHERE TIMEZONECODE = ?", "Europe/Paris"));
        String page = c.post("/Personalize.do", "save", "Save", "chooseLanguage", "en_US", "timeZone", paris, "dateFormat", "yyyy-MM-dd", "timeFormat", "MMM dd, yyyy HH:mm", "signature", "Regards").body();
        assertTrue(page, page.contains("Your settings have been saved."));
        assertEquals("en", ScreenClient.value("SELECT LANGUAGE_CODE FROM AaaUserProfile WHERE USER_ID = 2 AND COUNTRY_CODE = 'US'"));
        page = c.get("/Personalize.do").body();
        assertTrue(page, page.contains("<span id=\"chooseLanguage\">en_US</span>") && page.contains("<option value=\"en_US\" selected>"));
        assertTrue(page, page.contains("<span id=\"timeZone\">" + paris + "</span>"));
        assertTrue(page, page.contains("<span id=\"signature\">Regards</span>"));
        assertTrue(page, page.contains("<span id=\"dateFormat\">yyyy-MM-dd</span>") && page.contains("<span id=\"timeFormat\">MMM dd, yyyy HH:mm</span>"));
        // the shortcut switch sends the user to the home page
        java.net.http.HttpResponse<String> home = c.get("/Personalize.do", "kbShortcuts", "true");
        assertTrue(home.body(), home.statusCode() == 200 && home.uri().getPath().equals("/HomePage.do") && home.body().contains("Logged in"));
        // The default language, time zone -1 and empty strings clear the settings: the date format
        // becomes null and user 2's AaaUserProfile row is removed.
        c.post("/Personalize.do", "save", "Save", "chooseLanguage", "default", "timeZone", "-1", "dateFormat", "", "timeFormat", "", "signature", "");
        assertEquals(null, ScreenClient.value("SELECT DATE_FORMAT FROM SDUserProfile WHERE USERID = 2"));
        assertEquals(0L, ScreenClient.value("SELECT COUNT(*) FROM AaaUserProfile WHERE USER_ID = 2"));
        assertTrue(c.get("/Personalize.do", "save", "Save", "signature", "by GET").body().contains("Not allowed"));
        // Still the empty signature from the reset above, not "by GET".
        assertEquals("", ScreenClient.value("SELECT SIGNATURE FROM SDUserProfile WHERE USERID = 2"));
    }
}
