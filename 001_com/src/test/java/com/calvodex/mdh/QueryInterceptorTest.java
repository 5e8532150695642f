/*
 * Writes two rows to a new QryTest table over plain JDBC and reads them back with a SelectQuery
 * through DataAccessUtil, which runs the query through the persistence layer. It then reads
 * PersistenceImpl's private static interceptor chain by reflection and checks that its head is a
 * QueryInterceptor named "QRY".
 */
package com.calvodex.mdh;

import static org.junit.Assert.assertEquals;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.PersistenceImpl;
import com.adventnet.persistence.interceptor.PersistenceInterceptor;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.utils.DataAccessUtil;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

/** The persistence sets up the interceptor chain of its settings; a query passes QueryInterceptor unchanged. */
public class QueryInterceptorTest
{
    @Test
    public void queryPassesTheInterceptor() throws Exception
    {
        TestHome.setUp();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            s.execute("CREATE TABLE IF NOT EXISTS QryTest (ID BIGSERIAL PRIMARY KEY, NAME VARCHAR(50))");
            s.execute("INSERT INTO QryTest (NAME) VALUES ('first'), ('second')");
        }
        SelectQuery sq = new SelectQueryImpl(new Table("QryTest"));
        sq.addSelectColumn(new Column("QryTest", "*"));
        // This read goes through the persistence layer and so through the interceptor chain;
        // getting both rows back shows the query passed unchanged.
        DataObject dobj = DataAccessUtil.getInstance().get(sq);
        assertEquals(2, dobj.size("QryTest"));
        Field chain = PersistenceImpl.class.getDeclaredField("chain");
        chain.setAccessible(true);
        // The field is static, so it is read with a null target.
        PersistenceInterceptor head = (PersistenceInterceptor) chain.get(null);
        assertEquals("QRY", head.getInterceptorName());
        assertEquals(QueryInterceptor.class, head.getClass());
    }
}
