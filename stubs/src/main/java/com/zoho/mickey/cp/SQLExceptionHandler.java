// Stand-in for the maker's framework type (not available): told of SQL failures of the connection pool.
package com.zoho.mickey.cp;

import java.sql.SQLException;

public interface SQLExceptionHandler
{
    void handleSQLException(SQLException e);

    void onConnectException(SQLException e);
}
