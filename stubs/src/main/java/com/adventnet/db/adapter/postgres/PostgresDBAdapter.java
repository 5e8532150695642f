// Stand-in for the maker's framework class (not available): the PostgreSQL adapter, loaded by name from settings.
package com.adventnet.db.adapter.postgres;

import com.adventnet.db.adapter.AbstractDBAdapter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class PostgresDBAdapter extends AbstractDBAdapter
{
    public String getDefaultDB(Connection connection)
    {
        return "postgres";
    }

    public List getTables(Connection connection, String dbName) throws SQLException
    {
        List l = new ArrayList();
        try(Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(
            "SELECT table_name FROM information_schema.tables WHERE table_schema = current_schema() AND table_type = 'BASE TABLE' ORDER BY table_name"))
        {
            while(rs.next())
            {
                l.add(rs.getString(1));
            }
        }
        return l;
    }
}
