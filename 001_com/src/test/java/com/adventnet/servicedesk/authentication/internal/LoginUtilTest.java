/*
 * Checks the login helpers against the test database and in memory. Bad-login and lock rows are
 * inserted through the LoginModulesTest helpers, and the account counts as locked until its last
 * bad login is older than the unlock interval. The salted MD5 check passes only with the salt that
 * produced the stored hash. The captcha generator returns a JPEG data URI of fixed size, and the
 * file encoder refuses a file that is not an image.
 */
package com.adventnet.servicedesk.authentication.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.servicedesk.notification.util.Base64FileEncoder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;

/** The login helpers: a lock holds for the unlock interval after the last bad login, the salted MD5 check, the captcha image. */
public class LoginUtilTest
{
    @Test
    public void lockHoldsForTheUnlockInterval() throws Exception
    {
        LoginModulesTest.addUser(70, "lockme", "pw", null);
        // The bad-login row is stamped with the current time, so the first lock check falls inside
        // the interval.
        LoginModulesTest.update("INSERT INTO AaaAccBadLoginStatus (ACCOUNT_ID, HOST, NUMOF_BADLOGIN, UPDATEDTIME) VALUES (70, '10.0.0.7', 5, ?)", System.currentTimeMillis());
        LoginModulesTest.update("INSERT INTO LockedAccountDetails (ACCOUNT_ID, IPADDRESS, IS_ACCOUNT_LOCKED) VALUES (70, '10.0.0.7', TRUE)");
        LoginUtil util = new LoginUtil();
        assertEquals(30, util.getUnlockIntervalTime());
        assertTrue(util.isUserAccountLocked(70L));
        // Backdating the last bad login by 31 minutes, one past the 30 reported above, puts it
        // outside the interval; the lock row is left in place, so the unlocked result rests on the
        // time alone.
        LoginModulesTest.update("UPDATE AaaAccBadLoginStatus SET UPDATEDTIME = ? WHERE ACCOUNT_ID = 70", System.currentTimeMillis() - 31 * 60 * 1000L);
        assertFalse(util.isUserAccountLocked(70L));
        assertTrue(util.checkMD5Password("s4lt", "pw".getBytes(), "508c47314d1026be42c36dbf15b85584"));
        // The same password and stored hash with another salt must fail, which shows the salt
        // enters the digest.
        assertFalse(util.checkMD5Password("other", "pw".getBytes(), "508c47314d1026be42c36dbf15b85584"));
    }

    @Test
    public void captchaIsAJpegDataUri() throws Exception
    {
        String uri = new CaptchaGenerator().getCaptchaImage("AB12CD34");
        assertTrue(uri, uri.startsWith("data:image/jpeg;base64,"));
        // Only the text after the first comma is the Base64 payload; decoding it and reading it
        // with ImageIO proves it is a real image of 125 by 35 pixels.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(uri.substring(uri.indexOf(',') + 1))));
        assertEquals(125, image.getWidth());
        assertEquals(35, image.getHeight());
        File text = File.createTempFile("captcha", ".txt");
        Files.write(text.toPath(), "not an image".getBytes());
        // A plain text file must raise an exception with exactly this message; reaching fail()
        // means the encoder accepted it.
        try
        {
            Base64FileEncoder.encodeFile(text.getPath());
            fail();
        }
        catch(Exception e)
        {
            assertEquals("Unknown file format", e.getMessage());
        }
    }
}
