/*
 * Starts the task scheduler against the test home, cuts five seeded schedules to one-second
 * periods and waits for the tasks' visible effects. A handler on the task package's logger copies
 * each message into LOG, which the tests and the class teardown search for exact messages. Other
 * tests poll the database through value until a count or sum reaches its expected number or
 * fifteen seconds pass. Helpers build a fake request that carries only a user agent, and set a
 * credential for a given user id.
 */
package com.calvodex.servicedesk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.TestBrowser;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.taskengine.Scheduler;
import com.calvodex.servicedesk.utils.MobileCountUtil;
import com.calvodex.servicedesk.utils.RecentItems;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The periodic tasks as the server start schedules them (the seed rows of 12-tasks.sql), with
 * their periods cut to one second.
 */
public class PeriodicTasksTest
{
	/**
	 * Synchronized because the handler adds messages from whatever threads log while the test
	 * threads read the list.
	 */
	static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Held in a static field so the logger and the handler added to it are not garbage collected,
	 * since the logging framework keeps loggers only weakly.
	 */
	static final Logger TASKS = Logger.getLogger("com.calvodex.servicedesk.task");

	@BeforeClass
	public static void runEverySecond() throws Exception
	{
		TestHome.setUp();
		TASKS.addHandler(new Handler()
		{
			public void publish(LogRecord r)
			{
				LOG.add(r.getMessage());
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		});
		// Comes after the handler is attached, so messages from the first runs are captured.
		everySecond("FlushCacheStatisticsSchedule", "FlushRecentItemsSchedule", "StoreActionSchedule", "StoreLoginCountSchedule", "StoreMobileLoginCountSchedule");
	}

	/** Cuts the schedules to one second and starts their tasks again from now, as AdminUtil does. */
	static void everySecond(String... schedules) throws Exception
	{
		Scheduler.getInstance().start();
		List<Long> instances = new ArrayList<>();
		try(Connection c = TestHome.connection(); Statement s = c.createStatement())
		{
			for(String name : schedules)
			{
				// Period 1 with unit seconds; the sub-select maps the name to its schedule id, so
				// a name with no Schedule row updates nothing and adds no instances.
				s.execute("UPDATE Periodic SET TIME_PERIOD = 1, UNIT_OF_TIME = 'seconds' WHERE SCHEDULE_ID = (SELECT SCHEDULE_ID FROM Schedule WHERE SCHEDULE_NAME = '" + name + "')");
				try(ResultSet rs = s.executeQuery("SELECT ti.INSTANCE_ID FROM Task_Input ti JOIN Schedule s ON s.SCHEDULE_ID = ti.SCHEDULE_ID WHERE s.SCHEDULE_NAME = '" + name + "'"))
				{
					while(rs.next())
					{
						instances.add(rs.getLong(1));
					}
				}
			}
		}
		for(Long instance : instances)
		{
			// Setting admin status 3 on each collected instance is the restart step the method
			// comment describes, done after every period update has been written.
			Scheduler.getInstance().setTaskInputAdminStatus(instance, 3);
		}
	}

	@AfterClass
	public static void stop()
	{
		Scheduler.getInstance().shutdown();
		// Checked after shutdown: stopping the scheduler must have logged stopTask for the
		// store-action task with this exact message.
		assertTrue(LOG.contains("StoreActionTask ---> stopTask() called ... "));
	}

	static long value(String sql) throws Exception
	{
		try(Connection c = TestHome.connection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql))
		{
			// -1 marks an empty result, which none of the expected values in these tests equals.
			return rs.next() ? rs.getLong(1) : -1;
		}
	}

	static void waitUntil(Callable<Boolean> check) throws Exception
	{
		// Polls every 200 ms for up to 15 s; the final assertTrue calls the check once more, so a
		// condition met at the deadline passes and one never met fails the test.
		long end = System.currentTimeMillis() + 15000;
		while(!check.call() && System.currentTimeMillis() < end)
		{
			Thread.sleep(200);
		}
		assertTrue(check.call());
	}

	static HttpServletRequest agent(String userAgent)
	{
		// Only getHeader("user-agent"), in any letter case, answers with the agent; every other
		// call returns null.
		return (HttpServletRequest) Proxy.newProxyInstance(PeriodicTasksTest.class.getClassLoader(), new Class[]{HttpServletRequest.class},
			(p, m, a) -> "getHeader".equals(m.getName()) && "user-agent".equalsIgnoreCase((String) a[0]) ? userAgent : null);
	}

	static void loggedIn(Long userId)
	{
		WritableCredential credential = new WritableCredential();
		credential.setLoginName("administrator");
		credential.setUserId(userId);
		AuthUtil.setUserCredential(credential);
	}

	@Test
	public void eachTaskRunsOnItsSchedule() throws Exception
	{
		// At least two of each message shows the tasks run again, not only once at start.
		waitUntil(() -> Collections.frequency(LOG, "FlushRecentItems task called. Going to push RecentItems data in cache to database.") >= 2
			&& Collections.frequency(LOG, "StoreActionTask ---> executeTask() called ... ") >= 2);
	}

	@Test
	public void recentItemsHeldInTheCacheReachTheDatabase() throws Exception
	{
		RecentItems recentItems = new RecentItems();
		Row item = new Row("RecentItems");
		item.set("USERID", 2L);
		item.set("URL", "/WorkOrder.do?woID=1");
		// The item goes into the map and the map is marked dirty for the flush task to write; user
		// id 2 is both the row's USERID and the cache key.
		recentItems.getRIMap().put("/WorkOrder.do?woID=1", item);
		recentItems.setMapasDirty(true);
		CacheUtil.addToLRUCache(CacheUtil.RECENT_ITEMS, 2L, recentItems, null);
		waitUntil(() -> value("SELECT count(*) FROM RecentItems WHERE USERID = 2 AND URL = '/WorkOrder.do?woID=1'") == 1);
		// left unchanged, it is dropped from the cache
		waitUntil(() -> !CacheUtil.checkLRUCacheContainsKey(CacheUtil.RECENT_ITEMS, 2L));
		// The repeated flushes must leave exactly one row in the whole table.
		assertEquals(1, value("SELECT count(*) FROM RecentItems"));
	}

	@Test
	public void cacheStatisticsReachTheDatabase() throws Exception
	{
		CacheUtil.getFromCache("PeriodicTasksTestKey", null);
		CacheUtil.addToCache("PeriodicTasksTestKey", "value", null);
		CacheUtil.getFromCache("PeriodicTasksTestKey", null);
		// Both counts are folded into one number: 31 means ACCESSEDCOUNT 3 and MISSEDCOUNT 1 after
		// the three calls above, where the first get is the only miss; this works while each count
		// stays below 10.
		waitUntil(() -> value("SELECT ACCESSEDCOUNT * 10 + MISSEDCOUNT FROM CacheStatistics WHERE CACHEKEY = 'PeriodicTasksTestKey'") == 31);
	}

	@Test
	public void twoBrowserLoginsAreCounted() throws Exception
	{
		for(int i = 0; i < 2; i++)
		{
			TestBrowser b = new TestBrowser();
			b.login("administrator", "administrator");
			// The agent string selects the browser row checked below; the two logins must bring
			// its tech plus requester count to 2.
			b.send("GET", "/index.jsp", null, "User-Agent", "Mozilla/5.0 (X11; Linux x86_64; rv:128.0) Gecko/20100101 Firefox/128.0");
		}
		waitUntil(() -> value("SELECT TECHCOUNT + REQUESTERCOUNT FROM BrowserLoginCount c JOIN BrowserType t ON t.BROWSERID = c.BROWSERID WHERE t.BROWSERNAME = 'Firefox'") == 2);
	}

	@Test
	public void twoMobileLoginsAreCounted() throws Exception
	{
		// Both calls run with a credential for user 2 set, and it is flushed once both have been
		// made.
		loggedIn(2L);
		MobileCountUtil.getInstance().storeMobileLogin(agent("Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) Mobile/15E148"));
		MobileCountUtil.getInstance().storeMobileLogin(agent("Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) Mobile/15E148"));
		AuthUtil.flushCredentials();
		waitUntil(() -> value("SELECT TECHCOUNT + REQUESTERCOUNT FROM MobileLoginCount c JOIN MobileDeviceType t ON t.MOBILEDEVICEID = c.MOBILEDEVICEID WHERE t.MOBILEDEVICE = 'iPhone'") == 2);
		// Beyond the device's count of 2, the whole table must hold exactly 5 rows.
		assertEquals(5, value("SELECT count(*) FROM MobileLoginCount"));
	}
}
