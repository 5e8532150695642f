package com.calvodex.servicedesk.did;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;

import org.junit.Test;

/** J69: the installation's DID, as DIDUtil loads it from GlobalConfig DID/SDP_DID. */
public class DidActionTest
{
    @Test
    public void didIsShown() throws Exception
    {
        ScreenClient.assumeBuilt("com.calvodex.servicedesk.did.DidAction");
        ScreenClient c = new ScreenClient();
        // The start has loaded the DID already (none in a new database); a stored DID is loaded the
        // same way, and the write drops the cached "no DID".
        GlobalConfigUtil.getInstance().addOrUpdateGlobalConfig("DID", "SDP_DID", "D-TEST-0001");
        DIDUtil.loadDID();
        assertTrue(c.login("administrator", "administrator"));
        assertEquals("D-TEST-0001", c.get("/Did.do").body().trim());
        // another GlobalConfig write drops the cached DID; the answer stays
        GlobalConfigUtil.getInstance().addOrUpdateGlobalConfig("DidTest", "DidTest", "1");
        assertEquals("D-TEST-0001", c.get("/Did.do").body().trim());
    }
}
