package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.tools.FOSUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/**
 * File events logged for the standby relative to their base folders, network paths left out; the fail-over
 * markers read from the server home. The other edition's MSP classes are absent, so the factory gives null.
 */
public class ReplicationUtilTest
{
    @Test
    public void fileEventsLoggedForTheStandby() throws Exception
    {
        File home = TestHome.setUp();
        ReplicationUtil.logFileCreation("attachment", "/srv/sd/fileAttachments/Request/12/a.pdf");
        ReplicationUtil.logFileRename("inline", "/srv/sd/inlineimages/x.png", "/srv/sd/inlineimages/y.png");
        ReplicationUtil.logFileDeletion("archive", "/srv/sd/archive/2019/r.zip");
        ReplicationUtil.logFileCreation("attachment", "\\\\fileserver\\share\\fileAttachments\\b.pdf");
        List<String> lines = Files.readAllLines(new File(home, "logs/filerepl.log").toPath());
        assertEquals(3, lines.size());
        assertTrue(lines.get(0), lines.get(0).endsWith("CREATE\t1\tRequest/12/a.pdf"));
        assertTrue(lines.get(1), lines.get(1).endsWith("RENAME\t2\tx.png\ty.png"));
        assertTrue(lines.get(2), lines.get(2).endsWith("DELETE\t3\t2019/r.zip"));

        assertFalse(FOSUtils.getInstance().isFOSConfigured());
        assertNull(MSPFactory.getMSPDeskUtil());
        assertNull(MSPFactory.getAccountUtil());
    }
}
