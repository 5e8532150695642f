// Stand-in for the maker's framework class (not available): file replication to a standby server. No standby is
// known here, so each event is kept in <server.home>/logs/filerepl.log for a standby to replay.
package com.zoho.clustering.agent.filerepl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class ReplMasterModule
{
    public static void logCreateEvent(int dirId, String path)
    {
        log("CREATE\t" + dirId + "\t" + path);
    }

    public static void logDeleteEvent(int dirId, String path)
    {
        log("DELETE\t" + dirId + "\t" + path);
    }

    public static void logRenameEvent(int dirId, String oldPath, String newPath)
    {
        log("RENAME\t" + dirId + "\t" + oldPath + "\t" + newPath);
    }

    private static synchronized void log(String line)
    {
        File f = new File(System.getProperty("server.home", ".."), "logs/filerepl.log");
        f.getParentFile().mkdirs();
        try(Writer w = new FileWriter(f, true))
        {
            w.write(System.currentTimeMillis() + "\t" + line + "\n");
        }
        catch(IOException e)
        {
            throw new RuntimeException(e);
        }
    }
}
