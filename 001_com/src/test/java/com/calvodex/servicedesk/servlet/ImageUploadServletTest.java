/*
 * Drives ImageUploadServlet.doPost with WebCall request and response pairs that carry a module
 * name and a base64 data URI, then checks the path the servlet writes to the response body. The
 * class setup points server.dir at the test home before any test runs. To find the stored file,
 * the test appends the returned path to server.home's webapps/ROOT folder. The file is then read
 * back and deleted so runs leave no images behind.
 */
package com.calvodex.servicedesk.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/** A pasted image is stored under its module and the user, and its path comes back. */
public class ImageUploadServletTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        // The cache repository reads its key lists from server.dir, which the start sets.
        System.setProperty("server.dir", TestHome.setUp().getAbsolutePath());
    }

    private static String dataURI() throws Exception
    {
        // A 3x2 RGB image with one red pixel at (1,1), so reading the stored file back proves the
        // pixel data survived, not just that some file exists.
        BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        img.setRGB(1, 1, 0xff0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }

    @Test
    public void pastedImageIsStoredUnderItsModule() throws Exception
    {
        WebCall call = new WebCall(new String[0], "Module", "Request", "dataURI", dataURI());
        new ImageUploadServlet().doPost(call.req, call.res);
        String path = call.body();
        // Only the file name varies, as digits; the module segment and the 2 after it are fixed
        // for this caller.
        assertTrue(path, path.matches("/inline/Request/2/\\d+\\.png"));
        File stored = new File(System.getProperty("server.home"), "webapps/ROOT" + path);
        BufferedImage back = ImageIO.read(stored);
        // Masking with 0xffffff drops the alpha byte getRGB returns in its top bits, leaving
        // 0xff0000 for the red pixel.
        assertEquals(0xff0000, back.getRGB(1, 1) & 0xffffff);
        stored.delete();
    }

    @Test
    public void dataThatIsNoImageIsAnsweredWithAnError() throws Exception
    {
        // Valid base64 whose bytes are plain text rather than PNG, under an image/png header: the
        // servlet must answer 500 with an empty body.
        WebCall call = new WebCall(new String[0], "Module", "Request", "dataURI", "data:image/png;base64," + Base64.getEncoder().encodeToString("plain text".getBytes("UTF-8")));
        new ImageUploadServlet().doPost(call.req, call.res);
        assertEquals(500, call.status);
        assertEquals("", call.body());
    }

    @Test
    public void moduleCannotLeaveTheInlineFolder() throws Exception
    {
        // A module value with .. segments; whatever the servlet makes of it, the returned path
        // must stay under /inline/ with no .., and the file it names is then deleted.
        WebCall call = new WebCall(new String[0], "Module", "../../conf", "dataURI", dataURI());
        new ImageUploadServlet().doPost(call.req, call.res);
        String path = call.body();
        assertTrue(path, path.startsWith("/inline/") && !path.contains(".."));
        new File(System.getProperty("server.home"), "webapps/ROOT" + path).delete();
    }
}
