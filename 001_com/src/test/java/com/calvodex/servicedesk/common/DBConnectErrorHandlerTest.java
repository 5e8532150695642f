package com.calvodex.servicedesk.common;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.TestHome;
import com.calvodex.servicedesk.servlet.PerformanceDebug;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * The connection pool tells the handler of database_params.conf when a connection fails; a failure whose
 * message holds "No ManagedConnections" starts the performance-log collection.
 */
public class DBConnectErrorHandlerTest
{
    @Test
    public void failedConnectStartsThePerformanceLogs() throws Exception
    {
        File home = TestHome.setUp();
        File other = Files.createTempDirectory("home").toFile();
        new File(other, "conf").mkdirs();
        List<String> lines = new ArrayList<>(Files.readAllLines(new File(home, "conf/database_params.conf").toPath()));
        lines.removeIf(l -> l.startsWith("url"));
        // a database name that makes the server's refusal carry the words the handler looks for
        lines.add("url=" + TestHome.PG + "No ManagedConnections");
        Files.write(new File(other, "conf/database_params.conf").toPath(), lines);
        List<String> logged = new ArrayList<>();
        Handler h = new Handler()
        {
            public void publish(LogRecord r)
            {
                logged.add(r.getMessage());
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        Logger.getLogger("ConnectionDump").addHandler(h);
        System.setProperty("server.home", other.getPath());
        try
        {
            RelationalAPI.getInstance().getDBProperties();
            RelationalAPI.getInstance().getConnection();
            fail("connected to a database that does not exist");
        }
        catch(SQLException expected)
        {
            assertTrue(logged.toString(), logged.contains("Going to dump performance logs. Cause : No ManagedConnections"));
        }
        finally
        {
            Logger.getLogger("ConnectionDump").removeHandler(h);
            System.setProperty("server.home", home.getPath());
            RelationalAPI.getInstance().getDBProperties();
            // the collection waits a while before the next one: let the other tests of this JVM start afresh
            Field last = PerformanceDebug.class.getDeclaredField("lastDumpTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        }
    }
}
