/*
 * Builds backup archives straight from a ToolHome's database and files, in the layout
 * RestoreSDBackup reads, and runs the tool on them with "N" on standard input and the argument
 * "C". A good backup must bring back the table rows and attachments as they were when it was made.
 * If a table file no longer matches its recorded checksum, or the web port named in server.xml has
 * the program running on it, the restore is refused and the database stays as it is. The home
 * helper sets the web port in server.xml, and the backup helper writes the archive.
 */
package com.adventnet.servicedesk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.ToolHome;
import com.adventnet.servicedesk.server.utils.ChangeWebPort;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

/** A backup made from the program's own tables and files is restored; a damaged one is refused. */
public class RestoreSDBackupTest
{
    private static final String TOOL = "com.adventnet.servicedesk.tools.RestoreSDBackup";

    @Test
    public void restoresTablesAndAttachments() throws Exception
    {
        ToolHome home = home(0);
        // The row is added before the backup and deleted after it, so finding it later can only
        // come from the restore.
        home.exec("INSERT INTO GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) VALUES ('TRY', 'BACKEDUP', 'yes')");
        File backup = backup(home, "try", false);
        home.exec("DELETE FROM GlobalConfig WHERE CATEGORY = 'TRY'");
        // The login names are changed after the backup, and the restore must undo this.
        home.exec("UPDATE AaaLogin SET NAME = 'changed'");
        // Every restore here passes "N" on standard input and "C" as the second argument.
        ToolHome.Result r = home.run("N\n", TOOL, backup.getPath(), "C");
        assertEquals(r.toString(), 0, r.code);
        assertEquals(1, home.count("SELECT count(*) FROM GlobalConfig WHERE CATEGORY = 'TRY' AND PARAMVALUE = 'yes'"));
        assertEquals(0, home.count("SELECT count(*) FROM AaaLogin WHERE NAME = 'changed'"));
        // After the restore, GlobalConfig must hold ISPRODUCTION as false, a row the test never
        // writes.
        assertEquals(1, home.count("SELECT count(*) FROM GlobalConfig WHERE PARAMETER = 'ISPRODUCTION' AND PARAMVALUE = 'false'"));
        // The attachment is unpacked from the zip inside the backup into fileAttachments.
        assertEquals("attached", home.read("fileAttachments/Request/1/note.txt"));
    }

    @Test
    public void damagedBackupIsRefused() throws Exception
    {
        ToolHome home = home(0);
        // With damage true, a row is appended to globalconfig.sql after its checksum has been
        // recorded.
        File backup = backup(home, "bad", true);
        home.exec("UPDATE AaaLogin SET NAME = 'changed'");
        ToolHome.Result r = home.run("N\n", TOOL, backup.getPath(), "C");
        assertEquals(r.toString(), 1, r.code);
        assertTrue(r.output, r.output.contains("Data may be Corrupted"));
        // The change made after the backup is still there, so nothing was restored.
        assertEquals(1, home.count("SELECT count(*) FROM AaaLogin WHERE NAME = 'changed'"));
    }

    @Test
    public void restoresSelfReferencingDynamicTable() throws Exception
    {
        ToolHome home = home(0);
        // PARENT references the table's own ID, and row 2 points at row 1, so the restore has to
        // load rows that refer to each other.
        home.exec("CREATE TABLE selfref (ID INT PRIMARY KEY, PARENT INT REFERENCES selfref (ID))");
        home.exec("INSERT INTO selfref VALUES (1, NULL), (2, 1)");
        // Listing the table in TableDetails makes the backup helper export it; it is also entered
        // in DynamicTables under the module Helpdesk.
        home.exec("INSERT INTO TableDetails (TABLE_NAME, TABLE_ORDER) VALUES ('selfref', 9999)");
        home.exec("INSERT INTO DynamicTables (TABLENAME, MODULE) VALUES ('selfref', 'Helpdesk')");
        File backup = backup(home, "self", false);
        home.exec("DELETE FROM selfref");
        ToolHome.Result r = home.run("N\n", TOOL, backup.getPath(), "C");
        assertEquals(r.toString(), 0, r.code);
        assertEquals(2, home.count("SELECT count(*) FROM selfref"));
    }

    @Test
    public void missingFileIsNamed() throws Exception
    {
        ToolHome home = home(0);
        // The path of a backup file that does not exist must appear in the tool's output.
        assertTrue(home.run("", TOOL, "/nonexistent_part_1.data").output.contains("File not found : /nonexistent_part_1.data"));
    }

    @Test
    public void refusedWhileTheServerRuns() throws Exception
    {
        // The port startProgram returns is written into server.xml, so the tool finds its web port
        // in use.
        ToolHome home = home(TestHome.startProgram());
        File backup = backup(home, "running", false);
        home.exec("UPDATE AaaLogin SET NAME = 'changed'");
        ToolHome.Result r = home.run("N\n", TOOL, backup.getPath(), "C");
        assertTrue(r.output, r.output.contains("Server is running...please stop the server"));
        // The change made after the backup survives, so the refusal came before any data was
        // restored.
        assertEquals(1, home.count("SELECT count(*) FROM AaaLogin WHERE NAME = 'changed'"));
    }

    /** A tool home whose server.xml names the given web port (0: a free one, where no server runs). */
    private static ToolHome home(int port) throws Exception
    {
        ToolHome home = new ToolHome();
        // Port 0 asks for a free port: a socket bound to 0 gets one from the system and closes
        // before the port is written, so nothing listens there.
        if(port == 0)
        {
            try(ServerSocket s = new ServerSocket(0))
            {
                port = s.getLocalPort();
            }
        }
        ChangeWebPort.updatePortInServerXml(home.file("conf/server.xml").getPath(), port);
        return home;
    }

    /** One backup part: each catalogued table as <table>.sql, the attachments zip, checksums and backup info. */
    private static File backup(ToolHome home, String name, boolean damage) throws Exception
    {
        // LinkedHashMap keeps insertion order, so the checksum list and the zip entries follow the
        // order in which entries are added.
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try(Connection c = home.connection(); Statement s = c.createStatement())
        {
            List<String> tables = new ArrayList<>();
            // Tables are read from TableDetails in TABLE_ORDER; this gives the order of the .sql
            // entries and the table count in backup_info.xml.
            try(ResultSet rs = s.executeQuery("SELECT TABLE_NAME FROM TableDetails ORDER BY TABLE_ORDER"))
            {
                while(rs.next())
                {
                    tables.add(rs.getString(1));
                }
            }
            for(String t : tables)
            {
                List<String> cols = new ArrayList<>();
                // Columns come from information_schema for the current schema, with the name
                // lowercased to match the way PostgreSQL stores unquoted identifiers.
                try(ResultSet rs = s.executeQuery("SELECT column_name FROM information_schema.columns WHERE table_schema = current_schema() AND table_name = lower('" + t + "') ORDER BY ordinal_position"))
                {
                    while(rs.next())
                    {
                        cols.add(rs.getString(1));
                    }
                }
                // Each table file is one INSERT naming every column, followed by one parenthesised
                // row per line.
                StringBuilder sql = new StringBuilder("INSERT INTO " + t + " (" + String.join(",", cols) + ") VALUES \n");
                // The server builds each row's text: quote_nullable writes each value as a quoted
                // literal or NULL, and concat_ws joins them with commas. Example: the selfref row
                // (1, NULL) becomes ('1',NULL).
                try(ResultSet rs = s.executeQuery("SELECT '(' || concat_ws(',', quote_nullable(" + String.join("), quote_nullable(", cols) + ")) || ')' FROM " + t))
                {
                    while(rs.next())
                    {
                        sql.append(rs.getString(1)).append('\n');
                    }
                }
                // Entries are keyed by the name TableDetails lists, and the damage step looks up
                // "globalconfig.sql" under that name.
                entries.put(t + ".sql", sql.toString().getBytes("UTF-8"));
            }
            // backup_info.xml records the database name and the number of tables exported.
            entries.put("backup_info.xml", ("<backup-info><backup-date>today</backup-date><database>" + home.dbName + "</database><number-of-table>"
                + tables.size() + "</number-of-table><db-server>postgres</db-server><build-number>1000</build-number><backupid>1</backupid></backup-info>").getBytes());
        }
        // The attachments zip is built in memory and holds one file.
        ByteArrayOutputStream att = new ByteArrayOutputStream();
        try(ZipOutputStream z = new ZipOutputStream(att))
        {
            z.putNextEntry(new ZipEntry("fileAttachments/Request/1/note.txt"));
            z.write("attached".getBytes());
        }
        entries.put("bk_fileAttachments1.zip", att.toByteArray());
        // These properties describe the attachment zips, with prefix bk and one zip, matching the
        // entry bk_fileAttachments1.zip.
        entries.put("fileAttachments.properties", "Path=Root\nprefixName=bk\nZipCount=1\nTotalFileCount=1\nFileCountPerParts=1\n".getBytes());
        String part = name + "_part_1.data";
        StringBuilder sums = new StringBuilder();
        // Each entry name is followed on the next line by its MD5 as 32 lowercase hex digits,
        // where %032x restores leading zeros that BigInteger drops. The two entries added after
        // this loop are not listed.
        for(Map.Entry<String, byte[]> e : entries.entrySet())
        {
            sums.append(e.getKey()).append('\n').append(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(e.getValue())))).append('\n');
        }
        // filelist.txt names the single part, and the part's .txt entry carries the checksum list.
        entries.put("filelist.txt", (part + "\n").getBytes());
        entries.put(part + ".txt", sums.toString().getBytes());
        // Damage is applied after the sums, so the altered file no longer matches its MD5; put
        // replaces the value but keeps the key's place in the order.
        if(damage)
        {
            entries.put("globalconfig.sql", (new String(entries.get("globalconfig.sql"), "UTF-8") + "('99','X','Y','Z',NULL,NULL)\n").getBytes("UTF-8"));
        }
        File dir = Files.createTempDirectory("hd-backup").toFile();
        File file = new File(dir, part);
        // The archive is written under the part name into a new temporary directory.
        try(ZipOutputStream z = new ZipOutputStream(new FileOutputStream(file)))
        {
            for(Map.Entry<String, byte[]> e : entries.entrySet())
            {
                z.putNextEntry(new ZipEntry(e.getKey()));
                z.write(e.getValue());
            }
        }
        return file;
    }
}
