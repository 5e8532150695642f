// Stand-in for the maker's framework type (not available): what a database product's adapter answers.
package com.adventnet.db.adapter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

public interface DBAdapter
{
    void initialize(Properties properties);

    /** Starts a database server bundled with the product; a server run elsewhere needs nothing. */
    void setUpDB(String url, String user, String password) throws Exception;

    void shutDownDB(String url, String user, String password) throws Exception;

    String getDBName(Connection connection) throws SQLException;

    String getDefaultDB(Connection connection) throws SQLException;

    List getTables(Connection connection) throws SQLException;

    List getTables(Connection connection, String dbName) throws SQLException;
}
