// Stand-in for the maker's framework class (not available): a dump of the queries the database is running.
package com.zoho.mickey.db;

import com.adventnet.db.api.RelationalAPI;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

public class RunningQueries
{
    private static final Logger LOGGER = Logger.getLogger(RunningQueries.class.getName());

    /** Logs the active statements of this database (pg_stat_activity). */
    public static void dumpInformation()
    {
        try(Connection c = RelationalAPI.getInstance().getConnection(); Statement st = c.createStatement();
            ResultSet rs = st.executeQuery("SELECT pid, state, now() - query_start, query FROM pg_stat_activity WHERE datname = current_database() AND state <> 'idle'"))
        {
            while(rs.next())
            {
                LOGGER.info(rs.getInt(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
            }
        }
        catch(SQLException e)
        {
            LOGGER.warning("cannot list running queries: " + e);
        }
    }
}
