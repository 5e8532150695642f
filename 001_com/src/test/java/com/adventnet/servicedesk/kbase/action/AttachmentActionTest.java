/*
 * Calls the attachment action directly with a fake request, a technician's roles and an optional
 * uploaded file. It then reads back the forward name, the form the action sets and the rows it
 * writes. A file added to purchase request 7 becomes a live row, is listed, is offered for
 * download at its stored path, and is gone after delete. A 1.5 MB file is refused against the 1 MB
 * limit set once for the class. A last test goes through the running web application to check the
 * message for an unknown attachment id.
 */
package com.adventnet.servicedesk.kbase.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.Uploads;
import com.adventnet.servicedesk.WebCall;
import com.adventnet.servicedesk.kbase.form.AttachmentForm;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A file is attached to purchase request 7, listed, offered for download and deleted; a file over
 * the attachment size limit (1 MB here) is refused.
 */
public class AttachmentActionTest
{
    /**
     * Roles given to every fake caller built by call().
     */
    private static final String[] TECHNICIAN = {"SDAdmin", "ViewRequests", "ModifyRequests"};

    @BeforeClass
    public static void home() throws Exception
    {
        // The cache repository reads its key lists from server.dir, which the start sets.
        System.setProperty("server.dir", TestHome.setUp().getAbsolutePath());
        // Sets the size limit to 1, the 1 MB of the class comment; the 1536 KB upload below
        // exceeds it.
        ServiceDeskUtil.addOrUpdateGlobalConfig("Attachment", "AttachmentSize", "1");
    }

    /**
     * Every forward name resolves to a page under /attach, so the action is never refused a
     * forward and the test can record whichever name it chose.
     */
    private static ActionMapping mapping()
    {
        return new ActionMapping()
        {
            public ActionForward findForward(String name)
            {
                return new ActionForward(name, "/attach/" + name + ".jsp", false);
            }
        };
    }

    /**
     * Params are name/value pairs. A non-null upload is set as the multipart request attribute,
     * and the forward's name, or null, is stored under "forward" among the call's attributes.
     */
    private static WebCall call(byte[] upload, String... params) throws Exception
    {
        WebCall call = new WebCall(TECHNICIAN, params);
        if(upload != null)
        {
            call.attrs.put("MULTIPART_FORM_REQUEST", Uploads.file("notes.txt", upload));
        }
        ActionForward forward = new AttachmentAction().execute(mapping(), null, call.req, call.res);
        call.attrs.put("forward", forward == null ? null : forward.getName());
        return call;
    }

    /**
     * Returns the id of an attachment of the request that is not flagged deleted, or null. Flagged
     * rows are skipped, so after a delete this gives null whether the row was removed or only
     * marked.
     */
    private static Long attachmentOfRequest(long requestId) throws Exception
    {
        try(Connection c = TestHome.connection(); ResultSet rs = c.createStatement().executeQuery(
            "SELECT a.ATTACHMENTID FROM SDeskAttachment a JOIN PRAttachment p ON p.ATTACHMENTID = a.ATTACHMENTID WHERE (a.ISDELETED IS NULL OR a.ISDELETED = FALSE) AND p.REQUESTID = " + requestId))
        {
            return rs.next() ? rs.getLong(1) : null;
        }
    }

    @Test
    public void fileIsAttachedListedDownloadedAndDeleted() throws Exception
    {
        WebCall add = call("call the plumber".getBytes("UTF-8"), "submitaction", "addAttachment", "TYPE", "PurchaseRequest", "ENTITYID", "7", "UserID", "2", "TITLE", "notes");
        assertEquals("ListAttachments", add.attrs.get("forward"));
        Long attachmentId = attachmentOfRequest(7);
        assertNotNull(attachmentId);

        WebCall list = call(null, "submitaction", "LoadAttachments", "TYPE", "PurchaseRequest", "ENTITYID", "7");
        AttachmentForm listed = (AttachmentForm) list.attrs.get("AttachmentForm");
        assertTrue(String.valueOf(listed.getAttachmentsDetails()), String.valueOf(listed.getAttachmentsDetails()).contains("notes.txt"));

        WebCall download = call(null, "submitaction", "downloadAttachment", "ATTACH_ID", attachmentId.toString());
        AttachmentForm offered = (AttachmentForm) download.attrs.get("AttachmentForm");
        assertEquals("notes.txt", offered.getFileName());
        String path = offered.getFilePath();
        // The stored path starts under ../fileAttachments/PurchaseRequest/ and ends with
        // /7/notes.txt, the entity id and file name.
        assertTrue(path, path.startsWith("../fileAttachments/PurchaseRequest/") && path.endsWith("/7/notes.txt"));

        // Delete needs TYPE and ENTITYID as well as the attachment id.
        call(null, "submitaction", "deleteAttachment", "ATTACH_ID", attachmentId.toString(), "TYPE", "PurchaseRequest", "ENTITYID", "7");
        assertEquals(null, attachmentOfRequest(7));
    }

    @Test
    public void fileOverTheSizeLimitIsRefused() throws Exception
    {
        // 1536 KB is 1.5 MB, over the 1 MB limit; no row is written and the form reports exceed.
        WebCall add = call(new byte[1536 * 1024], "submitaction", "addAttachment", "TYPE", "PurchaseRequest", "ENTITYID", "8", "UserID", "2");
        assertEquals(null, attachmentOfRequest(8));
        AttachmentForm form = (AttachmentForm) add.attrs.get("AttachmentForm");
        assertEquals("exceed", form.getAttachmentActionResponse());
    }

    /** The attachment page shows the status message, not the form that holds it. */
    @Test
    public void attachmentPageShowsItsStatusMessage() throws Exception
    {
        ScreenClient browser = new ScreenClient();
        assertTrue(browser.login("administrator", "administrator"));
        // Id 999 matches no attachment, so the page must show the status message for it.
        String page = browser.get("/AttachmentAction.do", "submitaction", "downloadAttachment", "ATTACH_ID", "999").body();
        assertTrue(page, page.contains("StatusMessage: There is no attachment 999."));
    }
}
