// Stand-in for the maker's framework class (not available): JDBC connections to the database that
// <server.home>/conf/database_params.conf names (url, username, password, drivername), and queries run on them.
// Inside a transaction of DataAccess.getTransactionManager() every call of this thread gets the transaction's connection.
package com.adventnet.db.api;

import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.Query;
import com.adventnet.ds.query.QueryConstructionException;
import com.adventnet.ds.query.SQLBuilder;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.UpdateQuery;
import com.zoho.mickey.cp.SQLExceptionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RelationalAPI
{
    private static final RelationalAPI INSTANCE = new RelationalAPI();
    private static final int MAX_IDLE = 16;

    private final ConcurrentLinkedQueue<Connection> idle = new ConcurrentLinkedQueue<>();
    private final ThreadLocal<Connection> txConnection = new ThreadLocal<>();
    private final ThreadLocal<List<Runnable>> afterCommit = ThreadLocal.withInitial(ArrayList::new);
    private String paramsFile;
    private Properties params;

    public static RelationalAPI getInstance()
    {
        return INSTANCE;
    }

    /** The settings of database_params.conf, read again when server.home changes. */
    public synchronized Properties getDBProperties() throws SQLException
    {
        String file = System.getProperty("server.home", ".") + File.separator + "conf" + File.separator + "database_params.conf";
        if(!file.equals(paramsFile))
        {
            Properties p = new Properties();
            try(InputStream in = new FileInputStream(file))
            {
                p.load(in);
            }
            catch(IOException e)
            {
                throw new SQLException("cannot read " + file, e);
            }
            Connection c;
            while((c = idle.poll()) != null)
            {
                closeQuietly(c);
            }
            paramsFile = file;
            params = p;
        }
        return params;
    }

    /** A connection; its close() gives it back. Inside a transaction, the transaction's connection. */
    public Connection getConnection() throws SQLException
    {
        Connection tx = txConnection.get();
        if(tx != null)
        {
            return wrap(tx, true);
        }
        Connection c;
        while((c = idle.poll()) != null)
        {
            if(c.isValid(2))
            {
                return wrap(c, false);
            }
            closeQuietly(c);
        }
        return wrap(open(), false);
    }

    private Connection open() throws SQLException
    {
        Properties p = getDBProperties();
        String driver = p.getProperty("drivername");
        if(driver != null && !driver.trim().isEmpty())
        {
            try
            {
                Class.forName(driver.trim());
            }
            catch(ClassNotFoundException e)
            {
                throw new SQLException("driver not found: " + driver, e);
            }
        }
        Properties info = new Properties();
        info.setProperty("user", p.getProperty("username", ""));
        info.setProperty("password", decrypt(p.getProperty("password", "")));
        // values go as untyped text, so the server reads them as the column's type (as SQL literals are read)
        info.setProperty("stringtype", "unspecified");
        try
        {
            return DriverManager.getConnection(p.getProperty("url").trim(), info);
        }
        catch(SQLException e)
        {
            SQLExceptionHandler handler = exceptionHandler(p.getProperty("sqlexceptionhandler"));
            if(handler != null)
            {
                handler.onConnectException(e);
            }
            throw e;
        }
    }

    private SQLExceptionHandler handler;

    /** The pool's SQL-exception handler, of the class that the sqlexceptionhandler setting names. */
    private synchronized SQLExceptionHandler exceptionHandler(String className) throws SQLException
    {
        if(className == null || className.trim().isEmpty())
        {
            return null;
        }
        if(handler == null || !handler.getClass().getName().equals(className.trim()))
        {
            try
            {
                handler = (SQLExceptionHandler) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
            }
            catch(ReflectiveOperationException e)
            {
                throw new SQLException("cannot create the SQL-exception handler " + className, e);
            }
        }
        return handler;
    }

    /** The stored password is encrypted (AES-256, as the tools write it). */
    static String decrypt(String password) throws SQLException
    {
        try
        {
            return com.zoho.framework.utils.crypto.CryptoUtil.decrypt(password);
        }
        catch(Exception e)
        {
            throw new SQLException("cannot decrypt the database password", e);
        }
    }

    private Connection wrap(Connection real, boolean inTransaction)
    {
        boolean[] closed = {false};
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[]{Connection.class}, (proxy, m, args) -> {
            String name = m.getName();
            // Closing a wrapper never closes the database connection the way JDBC's close does.
            // Outside a transaction it goes back to the idle pool, or release closes it when 16
            // are already idle. Inside a transaction the connection stays open for endTransaction.
            if(name.equals("close"))
            {
                if(!closed[0] && !inTransaction)
                {
                    release(real);
                }
                closed[0] = true;
                return null;
            }
            if(name.equals("isClosed"))
            {
                return closed[0] || real.isClosed();
            }
            if(name.equals("unwrap") && args[0] == Connection.class)
            {
                return real;
            }
            // Unlike JDBC, commit, rollback and setAutoCommit on the transaction's connection do
            // nothing, so only endTransaction ends what beginTransaction started.
            if(inTransaction && (name.equals("commit") || name.equals("rollback") || name.equals("setAutoCommit")))
            {
                return null;
            }
            try
            {
                return m.invoke(real, args);
            }
            catch(InvocationTargetException e)
            {
                throw e.getCause();
            }
        });
    }

    private void release(Connection c)
    {
        try
        {
            if(!c.getAutoCommit())
            {
                c.rollback();
                c.setAutoCommit(true);
            }
            if(idle.size() < MAX_IDLE)
            {
                idle.add(c);
                return;
            }
        }
        catch(SQLException e)
        {
            // a broken connection is dropped
        }
        closeQuietly(c);
    }

    private static void closeQuietly(Connection c)
    {
        try
        {
            c.close();
        }
        catch(SQLException e)
        {
            // nothing more to do with it
        }
    }

    /** Starts this thread's transaction; false if one is already running. */
    public boolean beginTransaction() throws SQLException
    {
        if(txConnection.get() != null)
        {
            return false;
        }
        Connection c = idle.poll();
        if(c == null || !c.isValid(2))
        {
            c = open();
        }
        c.setAutoCommit(false);
        txConnection.set(c);
        return true;
    }

    public boolean inTransaction()
    {
        return txConnection.get() != null;
    }

    /** Ends this thread's transaction, committing or rolling back. */
    public void endTransaction(boolean commit) throws SQLException
    {
        Connection c = txConnection.get();
        if(c == null)
        {
            throw new IllegalStateException("no transaction");
        }
        txConnection.remove();
        List<Runnable> then = new ArrayList<>(afterCommit.get());
        afterCommit.remove();
        try
        {
            if(commit)
            {
                c.commit();
            }
            else
            {
                c.rollback();
            }
        }
        finally
        {
            release(c);
        }
        if(commit)
        {
            then.forEach(Runnable::run);
        }
    }

    /** Takes this thread's transaction off the thread (null when none runs); resumeTransaction puts it back. */
    public Object suspendTransaction()
    {
        Connection c = txConnection.get();
        if(c == null)
        {
            return null;
        }
        txConnection.remove();
        List<Runnable> then = afterCommit.get();
        afterCommit.remove();
        return new Object[]{c, then};
    }

    @SuppressWarnings("unchecked")
    public void resumeTransaction(Object held)
    {
        if(txConnection.get() != null)
        {
            throw new IllegalStateException("a transaction is already running in this thread");
        }
        txConnection.set((Connection) ((Object[]) held)[0]);
        afterCommit.set((List<Runnable>) ((Object[]) held)[1]);
    }

    /** Runs the task once this thread's transaction commits (at once when none runs); a rollback drops it. */
    public void afterCommit(Runnable task)
    {
        if(inTransaction())
        {
            afterCommit.get().add(task);
        }
        else
        {
            task.run();
        }
    }

    public String getSelectSQL(Query query)
    {
        return SQLBuilder.inline(query);
    }

    public DataSet executeQuery(Query query, Connection conn) throws SQLException, QueryConstructionException
    {
        if(!(query instanceof SelectQuery))
        {
            throw new QueryConstructionException("not a select query: " + query);
        }
        List<Object> values = new ArrayList<>();
        String sql = SQLBuilder.select((SelectQuery) query, values);
        PreparedStatement ps = prepare(conn, sql, values);
        return new DataSet(ps.executeQuery(), ps);
    }

    public DataSet executeQuery(String sql, Connection conn) throws SQLException, QueryConstructionException
    {
        Statement st = conn.createStatement();
        return new DataSet(st.executeQuery(sql), st);
    }

    public DataSet executeReadOnlyQuery(Query query, Connection conn) throws SQLException, QueryConstructionException
    {
        return executeQuery(query, conn);
    }

    public DataSet executeReadOnlyQuery(String sql, Connection conn) throws SQLException, QueryConstructionException
    {
        return executeQuery(sql, conn);
    }

    /** Runs an UPDATE query; returns the number of rows changed. */
    public int executeUpdate(UpdateQuery query) throws SQLException
    {
        List<Object> values = new ArrayList<>();
        String sql = SQLBuilder.update(query, values);
        return execute(sql, values);
    }

    /** Runs one statement with its values on a connection of this thread. */
    public int execute(String sql, List<Object> values) throws SQLException
    {
        try(Connection c = getConnection(); PreparedStatement ps = prepare(c, sql, values))
        {
            return ps.executeUpdate();
        }
    }

    /** Runs given SQL (one or more statements) as it stands. */
    public void execute(String sql) throws SQLException
    {
        try(Connection c = getConnection(); Statement st = c.createStatement())
        {
            st.execute(sql);
        }
    }

    public static PreparedStatement prepare(Connection c, String sql, List<Object> values) throws SQLException
    {
        PreparedStatement ps = c.prepareStatement(sql);
        for(int i = 0; i < values.size(); i++)
        {
            Object v = SQLBuilder.plain(values.get(i));
            if(v == null)
            {
                ps.setNull(i + 1, java.sql.Types.NULL);
            }
            else if(v instanceof byte[])
            {
                ps.setBytes(i + 1, (byte[]) v);
            }
            else
            {
                ps.setString(i + 1, v.toString());
            }
        }
        return ps;
    }

    public void createTable(TableDefinition def, Object options) throws SQLException
    {
        execute(def.toCreateSQL());
        com.adventnet.db.persistence.metadata.util.MetaDataUtil.removeTableDefinition(def.getTableName());
    }

    public void dropTable(String tableName, boolean cascade, Object options) throws SQLException
    {
        execute("DROP TABLE IF EXISTS " + SQLBuilder.id(tableName) + (cascade ? " CASCADE" : ""));
        com.adventnet.db.persistence.metadata.util.MetaDataUtil.removeTableDefinition(tableName);
    }
}
