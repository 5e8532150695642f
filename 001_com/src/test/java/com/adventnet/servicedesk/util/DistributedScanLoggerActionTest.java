package com.adventnet.servicedesk.util;

import static org.junit.Assert.assertEquals;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;

import org.junit.Test;

/** A failed import with a reason goes to the system log; a plain message only to the log file. */
public class DistributedScanLoggerActionTest
{
    @Test
    public void failedImportIsWrittenToTheSystemLog() throws Exception
    {
        TestHome.setUp();
        String sql = "SELECT COUNT(*) FROM ErrorLog WHERE ERRORMODULE = 'Admin' AND MESSAGE = 'Error while importing the data of the site Chennai.'";
        assertEquals("site Chennai", DistributedScanLoggerAction.importLog("site Chennai", new Exception("disk full")));
        assertEquals(1L, ((Number) ScreenClient.value(sql)).longValue());
        DistributedScanLoggerAction.importLog("site Chennai");
        assertEquals(1L, ((Number) ScreenClient.value(sql)).longValue());
    }
}
