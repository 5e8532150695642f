/*
 * Drives ReportRequestScheduler.handleSchedule in-process with a filled ReportSchedulerForm and a
 * ReportCall carrying the request and response, then checks the result in the response body, in
 * the database or in a local SMTP server. Each test first saves a report through
 * ReportHandlerTest.saveChennaiReport and passes that report's id, as text, in the form's report
 * name field. A save writes a ReportScheduleTask row, and the later steps find its instance_id by
 * the report's id. Each test saves a report under its own name, so each schedule row can be told
 * apart by its report id.
 */
package com.adventnet.servicedesk.reports.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.reports.ReportCall;
import com.adventnet.servicedesk.reports.form.ReportSchedulerForm;
import com.adventnet.taskengine.Scheduler;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/** A report schedule saved as the schedule screen saves it, then run by the task engine, which mails the report. */
public class ReportRequestSchedulerTest
{
    /**
     * Reuses the report handler test's class setup, so these tests start from the home that setup
     * prepares.
     */
    @BeforeClass
    public static void home() throws Exception
    {
        ReportHandlerTest.home();
    }

    @Test
    public void savedScheduleRunsAndMailsTheReport() throws Exception
    {
        // Port 0 lets the SMTP server take any free local port; the mail settings are then pointed
        // at the port it actually got.
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        try
        {
            // Outgoing mail is aimed at this server before the schedule is saved, so the report
            // mailed later arrives here.
            MailSettings.pointAt(mail.getSmtp().getPort());
            Long reportId = ReportHandlerTest.saveChennaiReport("Chennai weekly", 1L);

            // The one-off run is set two minutes ahead, a time not yet passed; at 14:59 the form
            // gets hour 15 and minute 1, and because the date comes from the same Calendar, a run
            // that crosses midnight also moves to the next day.
            Calendar at = Calendar.getInstance();
            at.add(Calendar.MINUTE, 2);
            ReportSchedulerForm form = new ReportSchedulerForm();
            form.setScheduleType("Once");
            form.setOnceDate(new SimpleDateFormat("yyyy-MM-dd").format(at.getTime()));
            form.setOnceHours(at.get(Calendar.HOUR_OF_DAY));
            form.setOnceMinutes(at.get(Calendar.MINUTE));
            form.setReportName(String.valueOf(reportId));
            form.setTo("auditor@example.com");
            form.setSubject("Chennai weekly");
            form.setMessage("The weekly list.");
            form.setFormat("PDF");
            ReportCall c = new ReportCall();
            // On save the handler returns null as its forward and writes its message into the
            // response body instead.
            assertEquals(null, new ReportRequestScheduler().handleSchedule("save", "schedule_page", ReportCall.ADMIN, null, c.req, c.res, form));
            assertTrue(c.body(), c.body().contains("saved successfully"));

            // The schedule is found through the report's id; its instance_id is the key of the
            // engine's Task_Input row that is changed below.
            Object instance = ReportHandlerTest.value("SELECT instance_id FROM ReportScheduleTask WHERE reportid = " + reportId);
            assertNotNull(instance);
            // The engine works out every next run when it starts; then the task is made due now rather than in two minutes.
            Scheduler.getInstance().start();
            // A separate connection moves the run time, and try-with-resources closes it before
            // the wait for mail starts.
            try(Connection con = TestHome.connection(); Statement s = con.createStatement())
            {
                s.executeUpdate("UPDATE Task_Input SET schedule_time = now() WHERE instance_id = " + instance);
            }
            // Waits up to 20 seconds for one message; waitForIncomingEmail returns false on
            // timeout, which fails the assert.
            assertTrue(mail.waitForIncomingEmail(20000, 1));
            assertEquals("Chennai weekly", mail.getReceivedMessages()[0].getSubject());
        }
        finally
        {
            // Stopped in finally, so a failed assert does not leave the SMTP server holding its
            // port.
            mail.stop();
        }
    }

    /** A monthly schedule (the 15th of January and June at 10:30) reads back for the edit page as it was saved. */
    @Test
    public void monthlyScheduleReadsBackForEdit() throws Exception
    {
        Long reportId = ReportHandlerTest.saveChennaiReport("Chennai monthly", 1L);
        ReportSchedulerForm form = new ReportSchedulerForm();
        form.setScheduleType("Monthly");
        // Months are sent as zero-based indexes, so 0 and 5 are January and June.
        form.setSelectedMonths(new String[] {"0", "5"});
        form.setWeekOrDay("Day");
        form.setDayOfMonth("15");
        form.setMonthlyHours(10);
        form.setMonthlyMinutes(30);
        form.setReportName(String.valueOf(reportId));
        form.setTo("auditor@example.com");
        form.setFormat("PDF");
        ReportCall c = new ReportCall();
        new ReportRequestScheduler().handleSchedule("save", "schedule_page", ReportCall.ADMIN, null, c.req, c.res, form);
        assertTrue(c.body(), c.body().contains("saved successfully"));

        // The query returns instance_id as some Number type, so it is widened to the Long the edit
        // call takes.
        Long instance = ((Number) ReportHandlerTest.value("SELECT instance_id FROM ReportScheduleTask WHERE reportid = " + reportId)).longValue();
        ReportSchedulerForm edit = new ReportSchedulerForm();
        ReportCall e = new ReportCall();
        // Edit takes the instance id where save took null, fills the empty form from the stored
        // schedule and forwards to the page named in its second argument.
        assertEquals("schedule_page", new ReportRequestScheduler().handleSchedule("edit", "schedule_page", ReportCall.ADMIN, instance, e.req, e.res, edit));
        assertEquals("Monthly", edit.getScheduleType());
        assertEquals("Day", edit.getWeekOrDay());
        assertEquals("15", edit.getDayOfMonth());
        assertEquals(Integer.valueOf(10), edit.getMonthlyHours());
        assertEquals(Integer.valueOf(30), edit.getMonthlyMinutes());
        // containsAll ignores order and any extra entries, so the check only requires both saved
        // months to be present.
        assertTrue(Arrays.asList(edit.getSelectedMonths()).containsAll(Arrays.asList("0", "5")));
    }

    /** A user who may only view reports cannot delete a schedule. */
    @Test
    public void viewerCannotDeleteASchedule() throws Exception
    {
        Long reportId = ReportHandlerTest.saveChennaiReport("Chennai kept", 1L);
        ReportSchedulerForm form = new ReportSchedulerForm();
        form.setScheduleType("Monthly");
        form.setSelectedMonths(new String[] {"0"});
        form.setWeekOrDay("Day");
        form.setDayOfMonth("1");
        form.setMonthlyHours(8);
        form.setMonthlyMinutes(0);
        form.setReportName(String.valueOf(reportId));
        form.setTo("auditor@example.com");
        form.setFormat("PDF");
        ReportCall c = new ReportCall();
        // Saved with the admin role, as in the other tests; only the delete below runs as another
        // user.
        new ReportRequestScheduler().handleSchedule("save", "schedule_page", ReportCall.ADMIN, null, c.req, c.res, form);
        Long instance = ((Number) ReportHandlerTest.value("SELECT instance_id FROM ReportScheduleTask WHERE reportid = " + reportId)).longValue();
        try(Connection con = TestHome.connection(); Statement s = con.createStatement())
        {
            // A single statement chains the inserts through data-modifying WITH clauses: each
            // RETURNING passes the new key to the next insert, so user, login, account and role
            // link up without reading any id back.
            s.executeUpdate("WITH u AS (INSERT INTO AaaUser (FIRST_NAME) VALUES ('viewer') RETURNING USER_ID), l AS (INSERT INTO AaaLogin (USER_ID, NAME) SELECT USER_ID, 'viewer' FROM u RETURNING LOGIN_ID),"
                + " a AS (INSERT INTO AaaAccount (LOGIN_ID, SERVICE_ID) SELECT LOGIN_ID, 1 FROM l RETURNING ACCOUNT_ID) INSERT INTO AaaAuthorizedRole (ACCOUNT_ID, ROLE_ID) SELECT ACCOUNT_ID, 12 FROM a");
        }
        ReportCall d = new ReportCall();
        // The session's userID is what ties the delete request to the new viewer; the id is read
        // back by the login name inserted above.
        d.req.getSession().setAttribute("userID", ReportHandlerTest.value("SELECT user_id FROM AaaLogin WHERE name = 'viewer'"));
        // The role argument is the same constant the save used; only the session user differs.
        new ReportRequestScheduler().handleSchedule("delete", "schedule_page", ReportCall.ADMIN, instance, d.req, d.res, new ReportSchedulerForm());
        // The whole check is that the row survives; the delete's response is not read.
        assertNotNull(ReportHandlerTest.value("SELECT instance_id FROM ReportScheduleTask WHERE instance_id = " + instance));
    }
}
