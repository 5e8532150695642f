/*
 * Both tests build a temporary server folder with bin and conf, point user.dir at it for the edits
 * and restore it in finally. The first copies the repository's database_params.conf and run.sh and
 * adds an mssql copy and a wrapper.conf. It then changes a pool parameter, a pgsql URL parameter,
 * a JAVA_OPTS entry and a wrapper entry, and checks each file written. The second checks that
 * initialize can run twice, that a flag without a value reads as empty, and that removing entries
 * leaves the rest of JAVA_OPTS as it was.
 */
package com.calvodex.servicedesk.updatemgr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/** database_params.conf (and its per-server copies), the home's run.sh and wrapper.conf edited in a server folder. */
public class UpdateDatabaseParamsTest
{
    /**
     * Loads a file into Properties and closes the stream through try-with-resources. It is
     * package-private and static so that UpdateDatabaseParamsSaveTest can read files the same way.
     */
    static Properties read(File f) throws Exception
    {
        Properties p = new Properties();
        try(InputStream in = new FileInputStream(f))
        {
            p.load(in);
        }
        return p;
    }

    @Test
    public void databaseParamsAndWrapperEdited() throws Exception
    {
        File server = Files.createTempDirectory("server").toFile();
        File conf = new File(server, "conf");
        new File(server, "bin").mkdirs();
        conf.mkdirs();
        File params = new File(conf, "database_params.conf");
        Files.copy(new File(TestHome.repoHome(), "conf/database_params.conf").toPath(), params.toPath());
        Files.copy(params.toPath(), new File(conf, "database_params.conf_pgsql").toPath());
        // The mssql copy starts without minsize, so finding minsize=2 in it afterwards shows that
        // setDatabaseParam also reaches the other server type's copy.
        Files.write(new File(conf, "database_params.conf_mssql").toPath(), Arrays.asList(
            "url=jdbc:sqlserver://localhost:1433;databaseName=servicedesk", "username=sa", "password=x"), StandardCharsets.UTF_8);
        Files.copy(new File(TestHome.repoHome(), "bin/run.sh").toPath(), new File(server, "bin/run.sh").toPath());
        // Indexes 1 and 3 leave a gap at 2. The expected new entry is wrapper.java.additional.4,
        // one past the highest index rather than the first free one.
        Files.write(new File(conf, "wrapper.conf").toPath(), Arrays.asList(
            "wrapper.java.additional.1=-Da=1", "wrapper.java.additional.3=-Db=2"), StandardCharsets.UTF_8);
        String dir = System.getProperty("user.dir");
        System.setProperty("user.dir", server.getPath());
        try
        {
            UpdateDatabaseParams udp = UpdateDatabaseParams.getInstance();
            udp.initialize();
            assertEquals("pgsql", udp.getCurrentDBServerType());
            udp.setDatabaseParam("minsize", "2");
            // The URL has no query string yet, so the parameter is joined with "?", giving
            // ...servicedesk?ssl=false in both the active file and the pgsql copy.
            udp.setDatabaseUrlParam("ssl", "false", "pgsql");
            udp.writeToFile();

            UpdateEnvironmentVariables uev = UpdateEnvironmentVariables.getInstance();
            uev.initialize();
            // The expected run.sh line appends -Dfile.encoding=UTF-8 after
            // -Dcatalina.home=$SERVER_HOME on the existing JAVA_OPTS line.
            uev.setJava_optsParameter("-Dfile.encoding", "UTF-8");
            uev.addWrapperParameter("wrapper.java.additional", "-Dc", "3");
            uev.writeToFile();
        }
        finally
        {
            System.setProperty("user.dir", dir);
        }
        Properties active = read(params);
        assertEquals("2", active.getProperty("minsize"));
        assertEquals("jdbc:postgresql://localhost:5432/servicedesk?ssl=false", active.getProperty("url"));
        // The pool parameter reaches the mssql copy, while the URL parameter goes only to the
        // pgsql copy and the active file.
        assertEquals("2", read(new File(conf, "database_params.conf_mssql")).getProperty("minsize"));
        assertEquals("jdbc:postgresql://localhost:5432/servicedesk?ssl=false", read(new File(conf, "database_params.conf_pgsql")).getProperty("url"));
        List<String> run = Files.readAllLines(new File(server, "bin/run.sh").toPath());
        assertTrue(run.toString(), run.contains("JAVA_OPTS=\"$JAVA_OPTS -Dcatalina.home=$SERVER_HOME -Dfile.encoding=UTF-8\""));
        assertTrue(Files.readAllLines(new File(conf, "wrapper.conf").toPath()).toString(), Files.readAllLines(new File(conf, "wrapper.conf").toPath()).contains("wrapper.java.additional.4=-Dc=3"));
    }

    @Test
    public void javaOptsFirstAndValuelessParametersRemovedAfterReload() throws Exception
    {
        File server = Files.createTempDirectory("server").toFile();
        new File(server, "bin").mkdirs();
        new File(server, "conf").mkdirs();
        File run = new File(server, "bin/run.sh");
        // Three options, the middle one -d32 without "=value", test removal of both the valued and
        // the valueless kind.
        Files.write(run.toPath(), Arrays.asList("JAVA_OPTS=\"-Da=1 -d32 -Db=2\""), StandardCharsets.UTF_8);
        Files.write(new File(server, "conf/wrapper.conf").toPath(), Arrays.asList("wrapper.java.additional.1=-Da=1"), StandardCharsets.UTF_8);
        String dir = System.getProperty("user.dir");
        System.setProperty("user.dir", server.getPath());
        try
        {
            UpdateEnvironmentVariables uev = UpdateEnvironmentVariables.getInstance();
            uev.initialize();
            // Loading twice must not duplicate entries; otherwise the file written would still
            // hold a second -Da=1 or -d32.
            uev.initialize();
            // A flag without a value reads as "" rather than null.
            assertEquals("", uev.getJava_optsParameterValue("-d32"));
            uev.removeJava_otpsParameter("-Da");
            uev.removeJava_otpsParameter("-d32");
            uev.writeToFile();
        }
        finally
        {
            System.setProperty("user.dir", dir);
        }
        // Only -Db=2 is left after -Da and -d32 are removed, still inside the quotes of the single
        // JAVA_OPTS line.
        assertEquals(Arrays.asList("JAVA_OPTS=\"-Db=2\""), Files.readAllLines(run.toPath()));
    }
}
