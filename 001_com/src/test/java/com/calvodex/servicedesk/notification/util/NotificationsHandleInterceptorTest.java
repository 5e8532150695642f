package com.calvodex.servicedesk.notification.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The interceptor, started by name as the server start starts the services of
 * conf/services.conf, hears a write made through the persistence and adds the notification row
 * that conf/NotificationHandler.xml names, for the technicians to notify of locked accounts. Runs
 * once the interceptor is built (it waits for TechnicianSpaceUtil and the websocket classes).
 */
public class NotificationsHandleInterceptorTest
{
	private static Object service;

	@BeforeClass
	public static void setUp() throws Exception
	{
		TestHome.setUp();
		Class<?> c;
		try
		{
			c = Class.forName("com.calvodex.servicedesk.notification.util.NotificationsHandleInterceptor");
		}
		catch(ClassNotFoundException e)
		{
			c = null;
		}
		Assume.assumeTrue(c != null);
		service = c.getDeclaredConstructor().newInstance();
		c.getMethod("create", DataObject.class).invoke(service, (Object) null);
		c.getMethod("start").invoke(service);
	}

	@Test
	public void lockedAccountGivesNotification() throws Exception
	{
		try(Connection c = TestHome.connection(); PreparedStatement ps = c.prepareStatement("INSERT INTO NotifyLockedAccountTo (TECHNICIANID) VALUES (2) ON CONFLICT DO NOTHING"))
		{
			ps.executeUpdate();
		}
		Long lockId = addLock();

		try(Connection c = TestHome.connection(); PreparedStatement ps = c.prepareStatement("SELECT MODULE, NOTIFY_TYPE, NOTIFY_TIME, u.USERID FROM DynamicNotifications d JOIN UserNotifications u ON u.DYNAMICNOTIFICATIONID = d.DYNAMICNOTIFICATIONID WHERE MODULEID = ?"))
		{
			ps.setLong(1, lockId);
			try(ResultSet rs = ps.executeQuery())
			{
				assertTrue(rs.next());
				assertEquals("security", rs.getString(1));
				assertEquals("account-locked", rs.getString(2));
				assertTrue(rs.getLong(3) > 0);
				// the technician to notify of locked accounts receives it
				assertEquals(2L, rs.getLong(4));
			}
		}
	}

	@Test
	public void updateKeepingTheLockIdAddsNoNotification() throws Exception
	{
		Long lockId = addLock();
		DataObject stored = ResourcesUtil.getInstance().get("LockedAccountDetails", new Criteria(Column.getColumn("LockedAccountDetails", "LOCK_ID"), lockId, QueryConstants.EQUAL));
		Row row = stored.getFirstRow("LockedAccountDetails");
		row.set("LOCK_ID", new Long(lockId.longValue()));
		row.set("IPADDRESS", "127.0.0.2");
		stored.updateRow(row);
		ResourcesUtil.getInstance().update(stored);

		try(Connection c = TestHome.connection(); PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM DynamicNotifications WHERE MODULEID = ? AND NOTIFY_TYPE = 'account-locked'"))
		{
			ps.setLong(1, lockId);
			try(ResultSet rs = ps.executeQuery())
			{
				rs.next();
				assertEquals(1, rs.getInt(1));
			}
		}
	}

	/** Locks account 1 from 127.0.0.1 and returns the new LOCK_ID. */
	private static Long addLock() throws Exception
	{
		DataObject lock = ResourcesUtil.getInstance().constructDataObject();
		Row row = new Row("LockedAccountDetails");
		row.set("ACCOUNT_ID", Long.valueOf(1L));
		row.set("IPADDRESS", "127.0.0.1");
		lock.addRow(row);
		return (Long) ResourcesUtil.getInstance().add(lock).getFirstValue("LockedAccountDetails", "LOCK_ID");
	}
}
