/*
 * Checks the language-file tooling on temporary folders and on the test server home. It covers
 * merging a customer's keys into a base properties file, and the editor's cycle of loading each
 * language, saving edits to the custom file and generating script files. It also checks that text
 * replacement and key removal persist. Each test calls TestHome.setUp first, and the editor tests
 * create the custom folder before any save. read loads a file through
 * Properties.load(InputStream), which decodes ISO-8859-1.
 */
package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/** The customer's edited i18n keys merged into the base language file, the original kept as a backup. */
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
        File dir = Files.createTempDirectory("i18n").toFile();
        File local = new File(dir, "resources");
        File cust = new File(dir, "custom");
        local.mkdirs();
        cust.mkdirs();
        String name = "ApplicationResources_fr_FR.properties";
        // The base file defines two keys, and the custom file overrides one and adds another, so
        // the merge must keep sdp.title, replace sdp.logout and add sdp.new.
        Files.write(new File(local, name).toPath(), Arrays.asList("sdp.title=Bureau", "sdp.logout=Quitter"));
        Files.write(new File(cust, name).toPath(), Arrays.asList("sdp.logout=Déconnexion", "sdp.new=Nouveau"), java.nio.charset.StandardCharsets.UTF_8);

        // Both folder paths end in a separator, and the final flag is passed as true here.
        I18NUtil.getInstance().copyKeysToBaseFile(local.getPath() + File.separator, cust.getPath() + File.separator, true);

        Properties merged = read(new File(local, name));
        assertEquals("Bureau", merged.getProperty("sdp.title"));
        assertEquals("Déconnexion", merged.getProperty("sdp.logout"));
        assertEquals("Nouveau", merged.getProperty("sdp.new"));
        // The pre-merge value of sdp.logout, Quitter, must survive in backup/ under the same file
        // name, and no _bck file may remain beside the merged file.
        assertEquals("Quitter", read(new File(local, "backup/" + name)).getProperty("sdp.logout"));
        assertTrue(!new File(local, name + "_bck").exists());
    }

    @Test
    public void editorLoadsSavesAndWritesScriptFiles() throws Exception
    {
        File home = TestHome.setUp();
        new File(home, "custom").mkdir(); // as in the server home (custom/style)
        I18NUtil util = I18NUtil.getInstance();
        WebCall load = new WebCall(new String[0]);
        for (Object language : util.getSupportedLanguages(load.req).keySet()) {
            util.initI18NEditing((String) language, load.req); // each seeded language has its file
        }
        // English_Props holds the Properties loaded for that language, read here from the session
        // of the request used in the loop.
        assertEquals("Select", ((Properties) load.req.getSession().getAttribute("English_Props")).getProperty("sdp.common.select"));
        assertEquals("Choose", util.saveI18NModifications("en", new WebCall(new String[0], "update", "true", "modKey", "sdp.common.select", "modValue", "Choose").req));
        assertEquals("Choose", read(new File(home, "custom/i18n/ApplicationResources.properties")).getProperty("sdp.common.select"));
        // The generated base_prop.js is expected to hold Select, the base value, even after Choose
        // was saved to the custom file.
        util.createI18NJsFiles();
        String js = new String(Files.readAllBytes(new File(home, "webapps/ROOT/scripts/i18n/base_prop.js").toPath()), "UTF-8");
        assertTrue(js, js.startsWith("var base_prop = {") && js.contains("\"sdp.common.select\" : \"Select\""));
    }

    @Test
    public void replacedTextIsLiteralAndRemovedKeysStayRemoved() throws Exception
    {
        File home = TestHome.setUp();
        new File(home, "custom").mkdir();
        I18NUtil util = I18NUtil.getInstance();
        util.initI18NEditing("en", new WebCall(new String[0]).req);
        util.saveI18NModifications("en", new WebCall(new String[0], "update", "true", "modKey", "sdp.i36.done", "modValue", "Done.").req);
        // If searchFor were treated as a regular expression, "." would match every character and
        // turn Done. into !!!!!; expecting Done! proves that only the literal period is replaced.
        util.saveI18NModifications("en", new WebCall(new String[0], "replaceKeys", "true", "searchFor", ".", "replaceWith", "!", "modKey", "sdp.i36.done").req);
        File custom = new File(home, "custom/i18n/ApplicationResources.properties");
        assertEquals("Done!", read(custom).getProperty("sdp.i36.done"));
        util.saveI18NModifications("en", new WebCall(new String[0], "remove", "true", "key", "sdp.i36.done").req);
        // A later, unrelated save rewrites the custom file, and the removed key must not come back
        // with it.
        util.saveI18NModifications("en", new WebCall(new String[0], "update", "true", "modKey", "sdp.i36.other", "modValue", "Other").req);
        assertNull(read(custom).getProperty("sdp.i36.done"));
    }
}
