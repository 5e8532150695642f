/*
 * Posts the licence reminder form as the administrator, once with a three-day postponement and
 * once with none. It checks the page each post returns and then counts LicenseReminder rows in the
 * database, which must be zero.
 */
package com.adventnet.servicedesk.home.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;

import org.junit.Test;

/** The licence library refuses every licence, so no postponement is stored. */
public class LicenseReminderActionTest
{
    @Test
    public void postponementIsRefusedWithoutALicence() throws Exception
    {
        ScreenClient.assumeBuilt("com.adventnet.servicedesk.home.action.LicenseReminderAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        c.get("/CommonAction.do");
        // With a date chosen, the answer still carries an empty Date span.
        assertTrue(c.post("/LicenseReminder.do", "submit", "OK", "selectDate", "3").body().contains("<span id=\"Date\"></span>"));
        // An empty date returns the reminder page itself.
        assertTrue(c.post("/LicenseReminder.do", "submit", "OK", "selectDate", "").body().contains("Licence reminder"));
        assertEquals(0L, ((Number) ScreenClient.value("SELECT COUNT(*) FROM LicenseReminder")).longValue());
    }
}
