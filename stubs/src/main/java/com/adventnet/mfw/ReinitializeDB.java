// Stand-in for the maker's framework class (not available): empties the configured database and applies the
// program's schema and seed again.
package com.adventnet.mfw;

import com.zoho.framework.utils.crypto.CryptoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

public class ReinitializeDB
{
    /** Drops every table of the database in conf/database_params.conf, then the start lays schema/*.sql anew. */
    public static void main(String[] args) throws Exception
    {
        File home = new File(System.getProperty("server.home", "..")).getCanonicalFile();
        Properties params = new Properties();
        try(InputStream in = new FileInputStream(new File(home, "conf/database_params.conf")))
        {
            params.load(in);
        }
        try(Connection c = DriverManager.getConnection(params.getProperty("url"), params.getProperty("username"),
                CryptoUtil.decrypt(params.getProperty("password", "")));
            Statement s = c.createStatement())
        {
            s.execute("DROP SCHEMA IF EXISTS public CASCADE");
            s.execute("CREATE SCHEMA public");
        }
        catch(java.sql.SQLException e)
        {
            if(!"3D000".equals(e.getSQLState()))
            {
                throw e;
            }
        }
        Starter.prepareDatabase(home);
        ConsoleOut.println("Database reinitialized.");
    }
}
