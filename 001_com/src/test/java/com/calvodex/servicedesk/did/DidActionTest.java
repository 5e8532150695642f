package com.calvodex.servicedesk.did;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The installation's DID, as DIDUtil loads it from GlobalConfig DID/SDP_DID. */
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

    /** The DID goes back to <user.dir>/../blog/customerInfo.txt; a line holding "did" in another word stays. */
    @Test
    public void otherLinesOfTheDidFileAreKept() throws Exception
    {
        TestHome.setUp();
        File bin = new File(Files.createTempDirectory("did").toFile(), "bin");
        File info = new File(bin.getParentFile(), "blog/customerInfo.txt");
        bin.mkdirs();
        info.getParentFile().mkdirs();
        Files.write(info.toPath(), "name=Candidate Ltd\ndid=D-OLD".getBytes());
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", bin.getPath());
        try
        {
            GlobalConfigUtil.getInstance().addOrUpdateGlobalConfig("DID", "SDP_DID", "D-NEW");
            DIDUtil.loadDID();
        }
        finally
        {
            System.setProperty("user.dir", userDir);
        }
        assertEquals("name=Candidate Ltd\ndid=D-NEW", new String(Files.readAllBytes(info.toPath())));
    }
}
