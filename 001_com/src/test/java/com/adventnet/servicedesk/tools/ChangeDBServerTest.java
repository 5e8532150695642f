/*
 * Runs ChangeDBServer in a ToolHome in three ways: the console wizard fed answers on standard
 * input, the installer form given every setting as arguments, and the console quitting at once.
 * Written settings are checked in conf/database_params.conf and in the reporting tool's connection
 * file, and the new database is checked by connecting to it. Each database made here is dropped by
 * a shutdown hook when the JVM exits.
 */
package com.adventnet.servicedesk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.ToolHome;
import com.adventnet.servicedesk.server.utils.ChangeWebPort;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;
import org.junit.Test;

/** The console wizard points the program at a new PostgreSQL database, which it creates. */
public class ChangeDBServerTest
{
    private static final String TOOL = "com.adventnet.servicedesk.tools.ChangeDBServer";

    @Test
    public void consoleWizardCreatesAndConfiguresDatabase() throws Exception
    {
        ToolHome home = new ToolHome();
        try(ServerSocket s = new ServerSocket(0))
        {
            // The web port in server.xml is set to one above a port the system just handed out,
            // which the socket releases when the block ends.
            ChangeWebPort.updatePortInServerXml(home.file("conf/server.xml").getPath(), s.getLocalPort() + 1);
        }
        String db = home.dbName + "_new";
        // The hook drops the new database at JVM exit even if an assertion fails first.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> ToolHome.drop(db)));
        // The answers follow the prompt order, one per line: menu choice 1, host, port, user,
        // password and database name.
        ToolHome.Result r = home.run("1\n127.0.0.1\n5432\npostgres\nsecret\n" + db + "\n", TOOL, "--console");
        assertTrue(r.toString(), r.output.contains("PostgreSQL Sever configuration added successfully."));
        Properties p = new Properties();
        try(FileInputStream in = new FileInputStream(home.file("conf/database_params.conf")))
        {
            p.load(in);
        }
        assertEquals("jdbc:postgresql://127.0.0.1:5432/" + db, p.getProperty("url"));
        // The stored password must be neither empty nor the typed "secret" in plain text.
        assertFalse(p.getProperty("password").isEmpty() || "secret".equals(p.getProperty("password")));
        assertTrue(home.read("zreports/uploadtool/conf/database_connection_params.conf").contains("DBNAME=" + db));
        // The connection uses an empty password, as the installer test passes with "pwd=".
        try(Connection c = DriverManager.getConnection(TestHome.PG + db, "postgres", ""))
        {
            assertTrue(c.isValid(5));
        }
    }

    @Test
    public void installerFormExitsZeroThenKnowsTheDatabase() throws Exception
    {
        ToolHome home = new ToolHome();
        String db = home.dbName + "_inst";
        Runtime.getRuntime().addShutdownHook(new Thread(() -> ToolHome.drop(db)));
        String[] args = {"type=postgres", "host=127.0.0.1", "port=5432", "user=postgres", "pwd=", "db=" + db, "installer"};
        ToolHome.Result r = home.run("", TOOL, args);
        assertEquals(r.toString(), 0, r.code);
        assertTrue(home.read("conf/database_params.conf").contains("/" + db));
        // Running the same installer arguments a second time, once the database exists, ends with
        // status 1.
        r = home.run("", TOOL, args);
        assertEquals(r.toString(), 1, r.code);
    }

    @Test
    public void quitLeavesSettingsAlone() throws Exception
    {
        ToolHome home = new ToolHome();
        String before = home.read("conf/database_params.conf");
        // Menu choice 3 quits, and the file text must be exactly what it was before.
        home.run("3\n", TOOL, "--console");
        assertEquals(before, home.read("conf/database_params.conf"));
    }
}
