/*
 * Runs I18NProps in a ToolHome directory that holds a base resource file, a French one and a
 * mapping file whose lines read new key = old key. It then checks the rewritten resource files.
 */
package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ToolHome;
import java.nio.file.Files;
import org.junit.Test;

/** Keys named in mapping.properties are added to each language file with the text of their old key. */
public class I18NPropsTest
{
    @Test
    public void addsMappedKeysToLanguageFiles() throws Exception
    {
        ToolHome home = new ToolHome();
        home.file("lib/resources").mkdirs();
        Files.write(home.file("lib/resources/ApplicationResources.properties").toPath(), "sdp.old.save=Save\n".getBytes());
        Files.write(home.file("lib/resources/ApplicationResources_fr.properties").toPath(), "sdp.old.save=Enregistrer\nsdp.common.cancel=Annuler\n".getBytes());
        // The cancel mapping points to sdp.old.cancel, which neither file has. The French file
        // already holds sdp.common.cancel, and the last check expects that key only once, so it is
        // not added again.
        Files.write(home.file("bin/mapping.properties").toPath(), "sdp.common.save=sdp.old.save\nsdp.common.cancel=sdp.old.cancel\n".getBytes());
        home.run("", "com.adventnet.servicedesk.utils.I18NProps");
        // The base file gains the new key carrying the old key's text.
        assertTrue(home.read("lib/resources/ApplicationResources.properties").contains("sdp.common.save=Save"));
        String fr = home.read("lib/resources/ApplicationResources_fr.properties");
        assertTrue(fr, fr.contains("sdp.common.save=Enregistrer"));
        assertFalse(fr, fr.indexOf("sdp.common.cancel") != fr.lastIndexOf("sdp.common.cancel"));
    }
}
