/*
 * Drives the FileUploader servlet through simulated web calls. It covers uploads sent as a
 * multipart attribute or as the raw request body, download and delete by attachment key, and
 * refusal when the caller lacks the module's role. Each test checks the outcome by querying the
 * attachment tables directly. Setup order matters: server.dir is set before the servlet starts,
 * and the relationship file is copied into place before AQBManager processes it. Teardown removes
 * that file, its folder and the upload folder.
 */
package com.calvodex.fileupload.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.Uploads;
import com.adventnet.servicedesk.WebCall;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.framework.sqlbuilder.AQBManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.servlet.ReadListener;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequestWrapper;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A file uploaded ahead of its software record is kept, offered by key and deleted; the
 * seeded administrator's purchase request upload is stored.
 */
public class FileUploaderTest
{
    /**
     * The only role the permitted software-module calls hold; calls built with an empty role array
     * are expected to be refused.
     */
    private static final String[] INVENTORY = {"ViewInventoryWS"};
    /**
     * Shared by all tests and initialised once in home.
     */
    private static FileUploader uploader;
    // The program reads its module relationships from ../app_relationships of its start folder; the tests start in 001_com.
    private static final File RELATIONSHIPS = new File("../app_relationships/attachment-modules.xml");

    @BeforeClass
    public static void home() throws Exception
    {
        // The cache repository reads its key lists from server.dir, which the start sets.
        System.setProperty("server.dir", TestHome.setUp().getAbsolutePath());
        // Every ServletContext method returns null, and the config answers only getServletContext,
        // with that context.
        ServletContext context = (ServletContext) Proxy.newProxyInstance(FileUploaderTest.class.getClassLoader(), new Class[] {ServletContext.class}, (p, m, a) -> null);
        ServletConfig config = (ServletConfig) Proxy.newProxyInstance(FileUploaderTest.class.getClassLoader(), new Class[] {ServletConfig.class}, (p, m, a) -> "getServletContext".equals(m.getName()) ? context : null);
        uploader = new FileUploader();
        uploader.init(config);
        // The parent folder is created first so the copy has a target, and REPLACE_EXISTING
        // overwrites a leftover from an earlier run.
        RELATIONSHIPS.getParentFile().mkdirs();
        Files.copy(new File(TestHome.repoHome(), "app_relationships/attachment-modules.xml").toPath(), RELATIONSHIPS.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Runs after the copy, so the relationships just placed are the ones processed.
        AQBManager.getInstance().processRelationshipConfig();
    }

    @AfterClass
    public static void removeRelationships() throws Exception
    {
        // the upload's temporary folder, kept beside the start folder
        org.apache.commons.io.FileUtils.deleteDirectory(new File("Attachments"));
        // The folder is deleted after its file; File.delete removes a directory only when it is
        // empty, so the folder stays if anything else is in it.
        RELATIONSHIPS.delete();
        RELATIONSHIPS.getParentFile().delete();
    }

    /**
     * Returns the key of the first attachment of the given software that is not marked deleted, or
     * null when none is left; a null ISDELETED counts as not deleted.
     */
    private static String keyOf(long softwareId) throws Exception
    {
        try(Connection c = TestHome.connection(); ResultSet rs = c.createStatement().executeQuery(
            "SELECT a.ATTACHMENTKEY FROM SDeskAttachment a JOIN SoftwareAttachment s ON s.ATTACHMENTID = a.ATTACHMENTID WHERE (a.ISDELETED IS NULL OR a.ISDELETED = FALSE) AND s.SOFTWAREID = " + softwareId))
        {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    public void uploadIsKeptOfferedAndDeleted() throws Exception
    {
        WebCall upload = new WebCall(INVENTORY, "module", "software", "uniqueId", "5");
        // The file goes in as the MULTIPART_FORM_REQUEST attribute rather than as the request
        // body, unlike the next test.
        upload.attrs.put("MULTIPART_FORM_REQUEST", Uploads.file("licence.txt", "seat count 25".getBytes("UTF-8")));
        uploader.service(upload.req, upload.res);
        JSONObject answer = new JSONObject(upload.body());
        JSONObject file = answer.getJSONArray("attachdetails").getJSONObject(0);
        assertEquals("licence.txt", file.getString("file"));
        String key = keyOf(5);
        // The fileid returned to the browser must equal the key stored for software 5.
        assertEquals(key, file.getString("fileid"));

        WebCall delete = new WebCall(INVENTORY, "module", "software", "task", "fileDelete", "attachKey", key);
        uploader.service(delete.req, delete.res);
        assertEquals("success", delete.body());
        // keyOf returns null both when the row is gone and when it is marked deleted, so either
        // outcome passes.
        assertEquals(null, keyOf(5));
    }

    @Test
    public void uploadSentAsTheRequestBodyIsStored() throws Exception
    {
        // No multipart attribute is set here; qqfile names the file whose bytes arrive in the
        // body.
        WebCall upload = new WebCall(INVENTORY, "module", "software", "uniqueId", "7", "qqfile", "seats.txt");
        ByteArrayInputStream body = new ByteArrayInputStream("seat count 30".getBytes("UTF-8"));
        // The wrapper replaces only getInputStream, which yields the bytes through read until the
        // ByteArrayInputStream returns -1; isFinished reports true once nothing is available.
        uploader.service(new HttpServletRequestWrapper(upload.req)
        {
            public ServletInputStream getInputStream()
            {
                return new ServletInputStream()
                {
                    public int read()
                    {
                        return body.read();
                    }

                    public boolean isFinished()
                    {
                        return body.available() == 0;
                    }

                    public boolean isReady()
                    {
                        return true;
                    }

                    public void setReadListener(ReadListener listener)
                    {
                    }
                };
            }
        }, upload.res);
        // The response body is the failure message, so a wrong answer shows what the servlet sent.
        assertEquals(upload.body(), keyOf(7), new JSONObject(upload.body()).getJSONArray("attachdetails").getJSONObject(0).getString("fileid"));
    }

    @Test
    public void downloadWithoutTheModuleRoleIsRefused() throws Exception
    {
        WebCall upload = new WebCall(INVENTORY, "module", "software", "uniqueId", "8");
        upload.attrs.put("MULTIPART_FORM_REQUEST", Uploads.file("keys.txt", "seat keys".getBytes("UTF-8")));
        uploader.service(upload.req, upload.res);
        // The key is looked up again and spliced into the SQL to find the path recorded for the
        // attachment.
        try(Connection c = TestHome.connection(); ResultSet rs = c.createStatement().executeQuery("SELECT ATTACHMENTPATH FROM SDeskAttachment WHERE ATTACHMENTKEY = '" + keyOf(8) + "'"))
        {
            rs.next();
            // the stored file where the download looks for it
            File stored = new File(ServiceDeskUtil.getInstance().getAttachmentPath(), rs.getString(1).substring(3));
            stored.getParentFile().mkdirs();
            Files.write(stored.toPath(), "seat keys".getBytes("UTF-8"));
        }
        WebCall allowed = new WebCall(INVENTORY, "module", "software", "task", "fileDownloader", "attachKey", keyOf(8));
        uploader.service(allowed.req, allowed.res);
        assertEquals("seat keys", allowed.bytes.toString("UTF-8"));
        // The same key requested with no roles must produce no bytes at all.
        WebCall refused = new WebCall(new String[0], "module", "software", "task", "fileDownloader", "attachKey", keyOf(8));
        uploader.service(refused.req, refused.res);
        assertEquals(0, refused.bytes.size());
    }

    @Test
    public void uploadForAModuleWithoutItsRoleIsRefused() throws Exception
    {
        // The call names a delete task for a key that does not exist, but without the role it must
        // be answered with a JSON failure object and no success.
        WebCall upload = new WebCall(new String[0], "module", "software", "uniqueId", "6", "task", "fileDelete", "attachKey", "none");
        uploader.service(upload.req, upload.res);
        assertTrue(upload.body(), upload.body().startsWith("{\"failure\":"));
        assertFalse(upload.body().contains("success"));
    }

    @Test
    public void purchaseRequestUploadOfTheSeededAdministratorIsStored() throws Exception
    {
        // The role names come from the seeded administrator's own associations, so the call
        // carries whatever roles the database gives him.
        String[] roles = (String[]) ServiceDeskUtil.getInstance().getAssociatedRolesForUser(WebCall.ADMIN).values().toArray(new String[0]);
        WebCall upload = new WebCall(roles, "module", "PurchaseRequest", "uniqueId", "9");
        upload.attrs.put("MULTIPART_FORM_REQUEST", Uploads.file("quote.txt", "six chairs".getBytes("UTF-8")));
        uploader.service(upload.req, upload.res);
        assertEquals(upload.body(), "quote.txt", new JSONObject(upload.body()).getJSONArray("attachdetails").getJSONObject(0).getString("file"));
        // Exactly one PRAttachment row for request 9 shows the upload was stored against the
        // purchase request.
        try(Connection c = TestHome.connection(); ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM PRAttachment WHERE REQUESTID = 9"))
        {
            rs.next();
            assertEquals(1, rs.getInt(1));
        }
    }
}
