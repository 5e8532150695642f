/*
 * Points user.dir at a temporary server folder that holds three database_params copies, each with
 * a query string in its URL. It then adds an ssl parameter for pgsql and saves twice. Finally it
 * checks that the active file's URL has both parameters joined by "&".
 */
package com.calvodex.servicedesk.updatemgr.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** In a JVM of its own: the conf folder is fixed when UpdateDatabaseParams is first loaded. */
public class UpdateDatabaseParamsSaveTest
{
    @Test
    public void urlParamAddedBesideLongerNameAndSecondSaveKeepsFile() throws Exception
    {
        File conf = new File(Files.createTempDirectory("server").toFile(), "conf");
        conf.mkdirs();
        for(String name : new String[]{"database_params.conf", "database_params.conf_pgsql", "database_params.conf_mssql"})
        {
            // "ssl" is a prefix of the existing "sslmode", so a match by prefix would overwrite
            // sslmode=disable. The expected URL keeps it and appends &ssl=true.
            Files.write(new File(conf, name).toPath(), Arrays.asList(
                "url=jdbc:postgresql://localhost/servicedesk?sslmode=disable", "username=postgres", "password="), StandardCharsets.UTF_8);
        }
        String dir = System.getProperty("user.dir");
        System.setProperty("user.dir", conf.getParent());
        try
        {
            UpdateDatabaseParams udp = UpdateDatabaseParams.getInstance();
            udp.initialize();
            assertEquals("localhost", udp.getHost());
            udp.setDatabaseUrlParam("ssl", "true", "pgsql");
            udp.writeToFile();
            // A second save right after the first must leave the file holding the same single url.
            udp.writeToFile();
        }
        finally
        {
            // Restored in finally, so later tests in this JVM see the original user.dir even when
            // an assertion above fails.
            System.setProperty("user.dir", dir);
        }
        assertEquals("jdbc:postgresql://localhost/servicedesk?sslmode=disable&ssl=true",
            UpdateDatabaseParamsTest.read(new File(conf, "database_params.conf")).getProperty("url"));
    }
}
