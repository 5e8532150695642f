/*
 * Runs SQL strings or Query objects on a connection taken from the shared RelationalAPI and passes
 * the resulting DataSet to a caller-supplied transformer. Each public method opens its own
 * connection, and a finally block closes the DataSet or Statement and then the connection, even
 * when the query or the transformer throws. The caller therefore gets back only what the
 * transformer built, never a live DataSet.
 */
package com.calvodex.servicedesk.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.Query;
import com.adventnet.ds.query.QueryConstructionException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class SDQueryExecutor {

    /**
     * Obtained once when the class loads and shared by every call.
     */
    private static final RelationalAPI REL_API = RelationalAPI.getInstance();

    /**
     * Private so the class is used only through its static methods.
     */
    private SDQueryExecutor() {
    }

    public static <T> T execQuery(Query query, SDDataSetTransformer<T> transformer) throws SQLException, QueryConstructionException {
        Connection conn = null;
        DataSet ds = null;
        try {
            conn = REL_API.getConnection();
            ds = REL_API.executeQuery(query, conn);
            // The transformer runs before the finally block closes ds, so it must read every value
            // it needs here; returning ds itself would hand back a closed object.
            return transformer.transform(ds);
        } finally {
            // If getConnection throws, conn and ds are still null and close skips both.
            close(conn, ds, null);
        }
    }

    public static <T> T execQuery(String queryString, SDDataSetTransformer<T> transformer) throws SQLException, QueryConstructionException {
        Connection conn = null;
        DataSet ds = null;
        try {
            conn = REL_API.getConnection();
            ds = REL_API.executeQuery(queryString, conn);
            return transformer.transform(ds);
        } finally {
            close(conn, ds, null);
        }
    }

    public static int execUpdate(String query) throws SQLException {
        Connection conn = null;
        Statement stmt = null;
        try {
            conn = REL_API.getConnection();
            stmt = conn.createStatement();
            // Returns the JDBC count of affected rows; there is no DataSet here, so null is passed
            // for it when closing.
            return stmt.executeUpdate(query);
        } finally {
            close(conn, null, stmt);
        }
    }

    public static <T> T execReadOnlyQuery(String sql, SDDataSetTransformer<T> transformer) throws SQLException, QueryConstructionException {
        Connection conn = null;
        DataSet ds = null;
        try {
            conn = REL_API.getConnection();
            // Same flow as execQuery, but through the read-only execution path of RelationalAPI.
            ds = REL_API.executeReadOnlyQuery(sql, conn);
            return transformer.transform(ds);
        } finally {
            close(conn, ds, null);
        }
    }

    public static <T> T execReadOnlyQuery(Query sql, SDDataSetTransformer<T> transformer) throws SQLException, QueryConstructionException {
        Connection conn = null;
        DataSet ds = null;
        try {
            conn = REL_API.getConnection();
            ds = REL_API.executeReadOnlyQuery(sql, conn);
            return transformer.transform(ds);
        } finally {
            close(conn, ds, null);
        }
    }

    /**
     * Closes in dependency order: DataSet, then Statement, then Connection. Each close has its own
     * catch, so a failure on one still lets the rest close. Errors are only printed and never
     * rethrown, so they cannot replace the caller's result or the exception already in flight.
     */
    private static void close(Connection conn, DataSet ds, Statement stmt) {
        if (ds != null) {
            try {
                ds.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (stmt != null) {
            try {
                stmt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (conn != null) {
            try {
                conn.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An SQLException thrown from transform propagates out of the calling method after cleanup has
     * run.
     */
    public interface SDDataSetTransformer<T> {
        public T transform(DataSet dataSet) throws SQLException;
    }
}
