// Stand-in for the maker's framework class (not available): the rows of a query run through RelationalAPI.
package com.adventnet.ds.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DataSet implements AutoCloseable
{
    final ResultSet rs;
    final Statement stmt;

    public DataSet(ResultSet rs, Statement stmt)
    {
        this.rs = rs;
        this.stmt = stmt;
    }

    public boolean next() throws SQLException
    {
        return rs.next();
    }

    public int getColumnCount() throws SQLException
    {
        return rs.getMetaData().getColumnCount();
    }

    public String getColumnName(int index) throws SQLException
    {
        return rs.getMetaData().getColumnLabel(index);
    }

    public int getColumnType(int index) throws SQLException
    {
        return rs.getMetaData().getColumnType(index);
    }

    public Object getValue(int index) throws SQLException
    {
        return rs.getObject(index);
    }

    public Object getValue(String name) throws SQLException
    {
        return rs.getObject(name.toLowerCase());
    }

    public String getString(int index) throws SQLException
    {
        return rs.getString(index);
    }

    public int getInt(int index) throws SQLException
    {
        return rs.getInt(index);
    }

    public Long getLong(int index) throws SQLException
    {
        long v = rs.getLong(index);
        return rs.wasNull() ? null : v;
    }

    public Long getAsLong(int index) throws SQLException
    {
        return getLong(index);
    }

    public void close() throws SQLException
    {
        try
        {
            rs.close();
        }
        finally
        {
            if(stmt != null)
            {
                stmt.close();
            }
        }
    }
}
