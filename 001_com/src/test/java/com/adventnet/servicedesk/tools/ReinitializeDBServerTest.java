/*
 * Runs ReinitializeDBServer in a ToolHome with answers on standard input. After "y" the database
 * must be rebuilt: GlobalConfig is filled again and a table the test created is gone. The
 * isbundled attributes must also be stripped from the XML under app_relationships, and
 * ZRMEModulesCopy.xml must be written with an empty modules element. After "n" the extra table
 * must survive.
 */
package com.adventnet.servicedesk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ToolHome;
import org.junit.Test;

/** After its Y/N prompt the tool lays the database anew. */
public class ReinitializeDBServerTest
{
    private static final String TOOL = "com.adventnet.servicedesk.tools.ReinitializeDBServer";

    @Test
    public void yesLaysTheDatabaseAnew() throws Exception
    {
        ToolHome home = new ToolHome();
        home.file("app_relationships").mkdirs();
        // One relationship is marked isbundled="no" and one has no such attribute; afterwards no
        // isbundled text may remain in the file.
        java.nio.file.Files.write(home.file("app_relationships/a.xml").toPath(),
            "<relationships><relationship name=\"a\" isbundled=\"no\"/><relationship name=\"b\"/></relationships>".getBytes());
        home.file("zreports/reference").mkdirs();
        java.nio.file.Files.write(home.file("zreports/reference/database_sql_queries.xml").toPath(), "<queries/>".getBytes());
        // Emptying GlobalConfig and adding an unknown table let the checks below show that rows
        // come back and extra tables are dropped.
        home.exec("DELETE FROM GlobalConfig");
        home.exec("CREATE TABLE leftover (x INT)");
        // "maybe" is neither yes nor no and is sent first, so the prompt must keep reading until
        // the "y".
        ToolHome.Result r = home.run("maybe\ny\n", TOOL);
        assertTrue(r.toString(), r.output.contains("Database reinitialized."));
        assertTrue(home.count("SELECT count(*) FROM GlobalConfig") > 0);
        assertEquals(0, home.count("SELECT count(*) FROM information_schema.tables WHERE table_name = 'leftover'"));
        assertFalse(home.read("app_relationships/a.xml").contains("isbundled"));
        // The modules file is made from the empty queries file written above.
        assertTrue(home.read("zreports/reference/ZRMEModulesCopy.xml").contains("<modules/>"));
    }

    @Test
    public void adjacentUnbundledEntriesAreAllRemoved() throws Exception
    {
        ToolHome home = new ToolHome();
        home.file("app_relationships").mkdirs();
        home.file("zreports/reference").mkdirs();
        // The two marked entries sit side by side, and both must lose the attribute, not only the
        // first.
        java.nio.file.Files.write(home.file("app_relationships/a.xml").toPath(),
            "<relationships><relationship name=\"a\" isbundled=\"no\"/><relationship name=\"b\" isbundled=\"no\"/></relationships>".getBytes());
        home.run("y\n", TOOL);
        assertFalse(home.read("app_relationships/a.xml").contains("isbundled"));
    }

    @Test
    public void noLeavesTheDatabaseAlone() throws Exception
    {
        ToolHome home = new ToolHome();
        home.exec("CREATE TABLE leftover (x INT)");
        home.run("n\n", TOOL);
        // The table made before the run is still there, so the count stays 1.
        assertEquals(1, home.count("SELECT count(*) FROM information_schema.tables WHERE table_name = 'leftover'"));
    }
}
