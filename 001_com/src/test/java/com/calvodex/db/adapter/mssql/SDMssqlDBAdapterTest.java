package com.calvodex.db.adapter.mssql;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;

import org.junit.Test;

/**
 * The SQL Server adapter takes SQL Server 2008 and later and refuses 2005 and other products. No SQL Server
 * runs here: the server's answers come from a connection that reports the product and version.
 */
public class SDMssqlDBAdapterTest
{
    private static Connection sqlServer(int major)
    {
        DatabaseMetaData md = (DatabaseMetaData) Proxy.newProxyInstance(loader(), new Class[]{DatabaseMetaData.class},
            (p, m, a) -> m.getName().equals("getDatabaseProductName") ? "Microsoft SQL Server" : m.getName().equals("getDatabaseMajorVersion") ? major : null);
        return (Connection) Proxy.newProxyInstance(loader(), new Class[]{Connection.class},
            (p, m, a) -> m.getName().equals("getMetaData") ? md : null);
    }

    private static ClassLoader loader()
    {
        return SDMssqlDBAdapterTest.class.getClassLoader();
    }

    @Test
    public void sqlServer2005Refused() throws Exception
    {
        SDMssqlDBAdapter adapter = new SDMssqlDBAdapter();
        assertFalse(adapter.validateVersion(sqlServer(9)));
        assertTrue(adapter.validateVersion(sqlServer(10)));
        TestHome.setUp();
        try(Connection pg = TestHome.connection())
        {
            assertFalse(adapter.validateVersion(pg));
        }
    }
}
