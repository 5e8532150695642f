package com.calvodex.zrmeinteg.sync;

import static com.adventnet.servicedesk.ScreenClient.update;
import static com.adventnet.servicedesk.ScreenClient.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;
import com.adventnet.servicedesk.tools.ChangeDBServer;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.zoho.client.report.ReportClient;
import com.calvodex.framework.sqlbuilder.AQBManager;
import com.calvodex.zrmeinteg.client.action.ZRConfigurationDefActionTest;
import com.calvodex.zrmeinteg.client.form.ZRConfigurationDefForm;
import com.calvodex.zrmeinteg.client.servlet.ZRAJaxServlet;
import com.calvodex.zrmeinteg.common.IntegCommonUtil;
import com.calvodex.zrmeinteg.config.ConfigurationInterface;
import com.calvodex.zrmeinteg.modeler.DataModeler;
import com.calvodex.zrmeinteg.modeler.TableModeler;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;

/**
 * On the running program: a sync with an empty e-mail address is refused by the
 * report service; after the first sync, the settings show the next upload time, a row changed
 * through the persistence is recorded and sent by the next scheduled upload (the upload tool), and
 * the log reader clears what was sent; the clean-up deletes the rows past the retention months and
 * refreshes the shared users.
 */
public class ZRScheduleDataUploaderTest
{
    static Object status() throws Exception
    {
        return value("SELECT PARAM_VALUE FROM ZRDynamicValuesInfo WHERE PARAM_NAME = 'SyncStatus'");
    }

    /** The service's Impact rows with key 2 and that description. */
    static long sent(ReportClient zr, String table, String description)
    {
        return zr.getRows(table).stream().filter(r -> "2".equals(((Map) r).get("Impact ID")) && description.equals(((Map) r).get("Impact Description"))).count();
    }

    static void waitUntil(Callable<Boolean> check) throws Exception
    {
        long end = System.currentTimeMillis() + 60000;
        while(!check.call() && System.currentTimeMillis() < end)
        {
            Thread.sleep(500);
        }
        assertTrue(check.call());
    }

    @Test
    public void aChangedRowIsSentAndOldRowsAreCleanedUp() throws Exception
    {
        TestHome.startProgram();
        File home = ZRConfigurationDefActionTest.zreports();
        HashMap db = new HashMap();
        try(Connection c = TestHome.connection())
        {
            db.put("DATABASE", c.getCatalog());
        }
        db.put("HOST", "127.0.0.1");
        db.put("PORT", "5432");
        db.put("USER", "postgres");
        db.put("PASSWORD", "");
        ChangeDBServer.saveZReportsConfigDBParams(db, "postgres", home.getPath());
        // UploadFromDB.sh takes the program's classes from the repository above its home
        Files.writeString(new File(home, "zreports/uploadtool/bin/UploadFromDB.sh").toPath(), "#!/bin/sh\nexec java -Dserver.home=" + home + " -Duploadtool.home="
            + home + "/zreports/uploadtool -cp " + System.getProperty("java.class.path") + " com.adventnet.zoho.client.report.tool.ZohoReportUploadDataFromDB \"$@\"\n");
        // the modules are read from ../zreports/sync/conf of the working directory, home/bin in a running server
        Field modules = AQBManager.class.getDeclaredField("zreportsintg_path");
        modules.setAccessible(true);
        modules.set(AQBManager.getInstance(), new File(home, "zreports/sync/conf").getPath());
        AQBManager.getInstance().processRelationshipConfig();
        update("UPDATE Periodic SET TIME_PERIOD = 1, UNIT_OF_TIME = 'seconds' WHERE SCHEDULE_ID = (SELECT SCHEDULE_ID FROM Schedule WHERE SCHEDULE_NAME = 'ZRDataUploadLogReader')");

        ZRConfigurationDefActionTest.call("mode", "saveandsync", "clientGrid", "0", "fromDate", "0", "rootUserEmailID", "", "rootUserATKey", "key-sync");
        waitUntil(() -> "Failed".equals(status()));

        ZRConfigurationDefActionTest.call("mode", "saveandsync", "clientGrid", "0", "fromDate", "0", "rootUserEmailID", "sync@localhost", "rootUserATKey", "key-sync");
        ReportClient zr = new ReportClient("key-sync");
        waitUntil(() -> "Success".equals(status()));
        String impacts = zr.getURI("sync@localhost", ConfigurationInterface.getInstance().getZRDatabaseName(), "Impact");
        assertEquals(1, sent(zr, impacts, "Affects a department"));
        // The settings show the next upload time; the module types map to remote types
        assertNotNull(((ZRConfigurationDefForm) ZRConfigurationDefActionTest.call("showConfigPage", "true").attrs.get("ZRConfigForm")).getNextUploadTime());
        // turned off, the scheduled upload keeps its time and the settings still show it; turned on again, it runs below
        WebCall off = new WebCall(new String[] {"SDAdmin"}, "action", "zrSaveScheduleInfo", "everyDayType", "At", "everyDayTime", "None");
        new ZRAJaxServlet().doPost(off.req, off.res);
        assertNotNull(((ZRConfigurationDefForm) ZRConfigurationDefActionTest.call("showConfigPage", "true").attrs.get("ZRConfigForm")).getNextUploadTime());
        WebCall on = new WebCall(new String[] {"SDAdmin"}, "action", "zrSaveScheduleInfo", "everyDayType", "Repeat", "everyDayHour", "6");
        new ZRAJaxServlet().doPost(on.req, on.res);
        assertEquals("NUMBER", TableModeler.getInstance().getZRDataType(AQBManager.getInstance().getSDPDataType("Impact", "ImpactDefinition", "IMPACTID")));
        assertEquals("MULTI_LINE", TableModeler.getInstance().getZRDataType(AQBManager.getInstance().getSDPDataType("Impact", "ImpactDefinition", "DESCRIPTION")));

        // a module added without a description and marked as no template table gets its own table at the next upload
        DataModeler.getInstance().addNewModule(new JSONObject("{name: Component, tables: [{name: ComponentDefinition, pkColumn: 'Component ID', isTemplateTable: 'false', regularSyncCriteria: 'ComponentDefinition.COMPONENTID in',"
            + " columns: [{name: COMPONENTID, alias: 'Component ID', type: BIGINT}, {name: COMPONENTNAME, alias: 'Component Name', type: CHAR}]}]}"));
        DataObject impact = ResourcesUtil.getInstance().get("ImpactDefinition", new Criteria(Column.getColumn("ImpactDefinition", "IMPACTID"), 2L, QueryConstants.EQUAL));
        Row row = impact.getFirstRow("ImpactDefinition");
        row.set("DESCRIPTION", "Affects two departments");
        impact.updateRow(row);
        ResourcesUtil.getInstance().update(impact);
        waitUntil(() -> ((Number) value("SELECT count(*) FROM PendingUploadRecords WHERE PKCOLUMNVALUE = 2")).intValue() == 1);
        update("UPDATE Task_Input SET SCHEDULE_TIME = now() WHERE ADMIN_STATUS = 3 AND SCHEDULE_ID = (SELECT SCHEDULE_ID FROM Schedule WHERE SCHEDULE_NAME = 'ZRScheduleDataUploader')");
        waitUntil(() -> ((Number) value("SELECT count(*) FROM PendingUploadRecords")).intValue() == 0);
        assertEquals(0, sent(zr, impacts, "Affects a department"));
        assertEquals(1, sent(zr, impacts, "Affects two departments"));
        assertNotNull(zr.getRows(zr.getURI("sync@localhost", ConfigurationInterface.getInstance().getZRDatabaseName(), "Component")));

        // With a retention of 6 months the clean-up deletes the rows created before then
        File conf = new File(home, "zreports/sync/conf/ZRMEModules.xml");
        Files.writeString(conf.toPath(), Files.readString(conf.toPath()).replace("pkColumn=\"Impact ID\"", "createdTime=\"Created Time\" pkColumn=\"Impact ID\""));
        AQBManager.getInstance().processRelationshipConfig();
        zr.addColumn(impacts, "Created Time", "DATE", null);
        zr.updateData(impacts, new HashMap(Map.of("Created Time", "2020-01-01 00:00:00")), "\"Impact ID\"!=2", null);
        zr.updateData(impacts, new HashMap(Map.of("Created Time", "2999-01-01 00:00:00")), "\"Impact ID\"=2", null);
        WebCall retention = new WebCall(new String[] {"SDAdmin"}, "action", "zrSaveRetentionPolicy", "month", "6");
        new ZRAJaxServlet().doPost(retention.req, retention.res);
        update("DELETE FROM ZRSharedUsers");
        update("UPDATE Task_Input SET SCHEDULE_TIME = now() WHERE ADMIN_STATUS = 3 AND SCHEDULE_ID = (SELECT SCHEDULE_ID FROM Schedule WHERE SCHEDULE_NAME = 'ZRCleanUpSchedule')");
        waitUntil(() -> zr.getRows(impacts).size() == 1);
        assertEquals(1, sent(zr, impacts, "Affects two departments"));
        // and refreshes the shared users
        waitUntil(() -> "sync@localhost".equals(value("SELECT EMAILID FROM ZRSharedUsers")));

        // the last success 72 to 96 hours ago, four days back: the regular sync stays on until 96 hours after it
        GregorianCalendar now = new GregorianCalendar(IntegCommonUtil.getInstance().getZRTimeStamp());
        long dayTime = now.get(Calendar.HOUR_OF_DAY) * 3600000L + now.get(Calendar.MINUTE) * 60000L;
        DataSyncer.getInstance().updateLastSuccSynctime(String.valueOf(now.getTimeInMillis() - 96 * 3600000L + (86400000L - dayTime) / 2));
        assertTrue(SyncOperations.getInstance().isRegualarSyncEnabled());
    }
}
