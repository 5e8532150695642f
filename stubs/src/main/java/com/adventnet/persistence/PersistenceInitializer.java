// Stand-in for the maker's framework class (not available): points the persistence at a server's conf folder.
package com.adventnet.persistence;

import com.adventnet.db.api.RelationalAPI;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

public class PersistenceInitializer
{
    /** Uses the database of <confDir>/database_params.conf from now on. */
    public static void initializeDB(String confDir)
    {
        File conf = new File(confDir).getAbsoluteFile();
        if(!new File(conf, "database_params.conf").exists())
        {
            throw new DataAccessException("no database_params.conf in " + conf);
        }
        System.setProperty("server.home", conf.getParent());
    }

    /** Checks that the database answers. */
    public static void initializeMickey(boolean startServer)
    {
        try(Connection c = RelationalAPI.getInstance().getConnection())
        {
            c.isValid(5);
        }
        catch(SQLException e)
        {
            throw new DataAccessException(e);
        }
    }
}
