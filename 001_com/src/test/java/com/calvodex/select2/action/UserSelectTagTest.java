/*
 * Logs in through ScreenClient and queries the user and manufacturer pick lists with typed text.
 * The user list's answer is JSONP, wrapped in the callback name given.
 */
package com.calvodex.select2.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;

import org.junit.Test;

/** The pick lists answer the typed text with matching users and manufacturers. */
public class UserSelectTagTest
{
    @Test
    public void pickListsAnswerTheTypedText() throws Exception
    {
        ScreenClient.assumeBuilt("com.calvodex.select2.action.UserSelectTag");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        // "adm" matches only the seeded administrator, user 2, and the answer is wrapped in the
        // callback "cb".
        assertEquals("cb([{\"id\":2,\"text\":\"administrator\"}])", c.get("/UserSelectTag.do", "searchText", "adm", "callback", "cb").body().trim());
        // Text that matches nobody still gives the callback, with an empty array.
        assertEquals("cb([])", c.get("/UserSelectTag.do", "searchText", "zzz", "callback", "cb").body().trim());
        // Two manufacturers are inserted first, and only one of them contains the searched text.
        ScreenClient.update("INSERT INTO SoftwareManufacturer (NAME) VALUES (?), (?)", "Acme Soft", "Globex");
        String json = c.get("/ManufacturerSelectTag.do", "searchText", "acme").body();
        // The lower-case "acme" matches "Acme Soft", so the search ignores case; the other
        // manufacturer must not appear.
        assertTrue(json, json.contains("\"text\":\"Acme Soft\"") && !json.contains("Globex"));
    }
}
