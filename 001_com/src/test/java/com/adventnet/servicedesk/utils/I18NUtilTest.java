package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/** J105: the customer's edited i18n keys merged into the base language file, the original kept as a backup. */
public class I18NUtilTest
{
    private static Properties read(File f) throws Exception
    {
        Properties p = new Properties();
        try(InputStream in = new FileInputStream(f))
        {
            p.load(in);
        }
        return p;
    }

    @Test
    public void customerKeysMergedIntoTheBaseFile() throws Exception
    {
        TestHome.setUp();
        File dir = Files.createTempDirectory("i15-i18n").toFile();
        File local = new File(dir, "resources");
        File cust = new File(dir, "custom");
        local.mkdirs();
        cust.mkdirs();
        String name = "ApplicationResources_fr_FR.properties";
        Files.write(new File(local, name).toPath(), Arrays.asList("sdp.title=Bureau", "sdp.logout=Quitter"));
        Files.write(new File(cust, name).toPath(), Arrays.asList("sdp.logout=Déconnexion", "sdp.new=Nouveau"), java.nio.charset.StandardCharsets.UTF_8);

        I18NUtil.getInstance().copyKeysToBaseFile(local.getPath() + File.separator, cust.getPath() + File.separator, true);

        Properties merged = read(new File(local, name));
        assertEquals("Bureau", merged.getProperty("sdp.title"));
        assertEquals("Déconnexion", merged.getProperty("sdp.logout"));
        assertEquals("Nouveau", merged.getProperty("sdp.new"));
        assertEquals("Quitter", read(new File(local, "backup/" + name)).getProperty("sdp.logout"));
        assertTrue(!new File(local, name + "_bck").exists());
    }
}
