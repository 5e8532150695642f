/*
 * Logs into the screens as administrator through ScreenClient and drives two actions. The first
 * test posts to /APIKeyGenerate.do twice for login id 1 and reads TechnicianKeyDefinition
 * directly. An empty expirytime stores a validity of -1, and a second post with an expiry stores
 * that value and replaces the key. The second test checks that the loginInfo element disappears
 * from the login page after /HideLogin.do, and that GlobalConfig then holds "false" for it.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;

import org.junit.Test;

/** A technician makes an API key; the administrator hides the login banner of the login page. */
public class APIKeyGenerateActionTest
{
    @Test
    public void keyIsMadeAndStoredWithItsValidity() throws Exception
    {
        ScreenClient.assumeBuilt("com.adventnet.servicedesk.setup.action.APIKeyGenerateAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        // The reply is XML, and its STATUS element must read 200 for the generation to count.
        String xml = c.post("/APIKeyGenerate.do", "module", "generateAPIKey", "loginName", "administrator", "domainName", "-", "callfromurl", "personalize", "loginid", "1", "expirytime", "").body();
        assertTrue(xml, xml.contains("<STATUS>200</STATUS>"));
        assertEquals("active", ScreenClient.value("SELECT STATUS FROM TechnicianKeyDefinition WHERE LOGIN_ID = 1"));
        // With an empty expirytime the validity is stored as -1. The column is read as a Number
        // and narrowed with longValue, so the check does not depend on the numeric type the JDBC
        // driver returns.
        assertEquals(-1L, ((Number) ScreenClient.value("SELECT VALIDITY FROM TechnicianKeyDefinition WHERE LOGIN_ID = 1")).longValue());
        // The first key is kept so it can be compared with the one the second post stores.
        Object first = ScreenClient.value("SELECT TECHNICIANKEY FROM TechnicianKeyDefinition WHERE LOGIN_ID = 1");
        assertNotNull(first);
        xml = c.post("/APIKeyGenerate.do", "module", "generateAPIKey", "loginName", "administrator", "domainName", "-", "callfromurl", "personalize", "loginid", "1", "expirytime", "4102444800000").body();
        assertTrue(xml, xml.contains("<STATUS>200</STATUS>"));
        assertEquals(4102444800000L, ((Number) ScreenClient.value("SELECT VALIDITY FROM TechnicianKeyDefinition WHERE LOGIN_ID = 1")).longValue());
        // The second post must replace the key itself, not only its validity, so the stored key
        // differs from the first one.
        assertTrue(!first.equals(ScreenClient.value("SELECT TECHNICIANKEY FROM TechnicianKeyDefinition WHERE LOGIN_ID = 1")));
    }

    @Test
    public void hideLoginTurnsTheBannerOff() throws Exception
    {
        ScreenClient.assumeBuilt("com.adventnet.servicedesk.setup.action.HideLoginAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        // The banner must be present before the action runs; otherwise the final check could pass
        // without the action doing anything.
        assertTrue(c.get("/Login.jsp").body().contains("id=\"loginInfo\""));
        c.get("/HideLogin.do");
        assertEquals("false", ScreenClient.value("SELECT PARAMVALUE FROM GlobalConfig WHERE CATEGORY = ? AND PARAMETER = ?", "LoginInfo", "Show_LoginInfo_In_LoginScreen"));
        assertTrue(!c.get("/Login.jsp").body().contains("id=\"loginInfo\""));
    }
}
