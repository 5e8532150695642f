// Stand-in for the maker's framework class (not available): the SQL Server adapter. No SQL Server runs here; the
// checks work on any connection given.
package com.adventnet.db.adapter.mssql;

import com.adventnet.db.adapter.AbstractDBAdapter;
import com.zoho.mickey.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;

public class MssqlDBAdapter extends AbstractDBAdapter
{
    public static final int UNSUPPORTED_VERSION = 1001;

    public String getDefaultDB(Connection connection)
    {
        return "master";
    }

    /** Whether the connection is to SQL Server. */
    public boolean validateVersion(Connection connection)
    {
        try
        {
            return connection.getMetaData().getDatabaseProductName().toLowerCase().contains("sql server");
        }
        catch(SQLException e)
        {
            return false;
        }
    }

    /** Checks the server before the product's tables are made in it. */
    public void prepareDatabase(Connection connection) throws DataBaseException
    {
        if(!validateVersion(connection))
        {
            throw new DataBaseException(UNSUPPORTED_VERSION, "the database server is not a supported SQL Server");
        }
    }
}
