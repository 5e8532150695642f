// Stand-in helper of the framework stand-ins: what every adapter does the same way, through JDBC metadata.
package com.adventnet.db.adapter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class AbstractDBAdapter implements DBAdapter
{
    protected Properties properties = new Properties();

    public void initialize(Properties properties)
    {
        this.properties = properties;
    }

    /** No bundled server: the database runs on its own. */
    public void setUpDB(String url, String user, String password) throws Exception
    {
    }

    public void shutDownDB(String url, String user, String password) throws Exception
    {
    }

    public String getDBName(Connection connection) throws SQLException
    {
        return connection.getCatalog();
    }

    public List getTables(Connection connection) throws SQLException
    {
        return getTables(connection, getDBName(connection));
    }

    public List getTables(Connection connection, String dbName) throws SQLException
    {
        List l = new ArrayList();
        try(ResultSet rs = connection.getMetaData().getTables(dbName, null, "%", new String[]{"TABLE"}))
        {
            while(rs.next())
            {
                l.add(rs.getString("TABLE_NAME"));
            }
        }
        return l;
    }
}
