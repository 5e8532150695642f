package com.calvodex.servicedesk.did;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;

import org.junit.Test;

/** J69: the installation's DID, read at start from GlobalConfig DID/SDP_DID. */
public class DidActionTest
{
    @Test
    public void didIsShown() throws Exception
    {
        ScreenClient.assumeBuilt("com.calvodex.servicedesk.did.DidAction");
        TestHome.setUp();
        ScreenClient.update("INSERT INTO GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) VALUES ('SDP_DID', 'DID', 'D-TEST-0001') ON CONFLICT DO NOTHING");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        assertEquals("D-TEST-0001", c.get("/Did.do").body().trim());
    }
}
