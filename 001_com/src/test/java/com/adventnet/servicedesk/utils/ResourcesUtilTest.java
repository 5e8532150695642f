/*
 * Exercises ResourcesUtil's add, get, update and delete on GlobalConfig rows of the test database,
 * and GlobalConfigUtil's add-or-update path built on it. The test home is set up once for the
 * class. Every lookup goes through parameter, which matches rows by their PARAMETER column.
 */
package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.TestHome;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rows written through ResourcesUtil and read back, on the test database. */
public class ResourcesUtilTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		TestHome.setUp();
	}

	/**
	 * Builds an equality criterion on GlobalConfig.PARAMETER, so each test finds its rows by the
	 * name it wrote.
	 */
	private static Criteria parameter(String name)
	{
		return new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), name, QueryConstants.EQUAL);
	}

	/** add fills the generated key; update and delete act on the stored row. */
	@Test
	public void addUpdateDeleteRoundTrip() throws Exception
	{
		ResourcesUtil rs = ResourcesUtil.getInstance();
		DataObject dObj = rs.constructDataObject();
		Row row = new Row("GlobalConfig");
		row.set("CATEGORY", "Test");
		row.set("PARAMETER", "RoundTrip");
		row.set("PARAMVALUE", "1");
		dObj.addRow(row);
		// The DataObject returned by add, not the one passed in, is the one checked for the
		// generated GLOBALCONFIGID.
		dObj = rs.add(dObj, false);
		assertNotNull(dObj.getFirstValue("GlobalConfig", "GLOBALCONFIGID"));

		DataObject stored = rs.get("GlobalConfig", parameter("RoundTrip"));
		Row storedRow = stored.getFirstRow("GlobalConfig");
		storedRow.set("PARAMVALUE", "2");
		// The changed row is registered with updateRow before rs.update writes the DataObject.
		stored.updateRow(storedRow);
		rs.update(stored);
		assertEquals("2", rs.get("GlobalConfig", parameter("RoundTrip")).getFirstValue("GlobalConfig", "PARAMVALUE"));

		rs.delete(parameter("RoundTrip"), false);
		// After the delete, the lookup gives an empty DataObject rather than null.
		assertTrue(rs.get("GlobalConfig", parameter("RoundTrip")).isEmpty());
	}

	/** GlobalConfigUtil adds a missing value and updates a present one through ResourcesUtil. */
	@Test
	public void globalConfigThroughItsUtil() throws Exception
	{
		GlobalConfigUtil config = GlobalConfigUtil.getInstance();
		// The first call adds the value a, and the second replaces it with b on the same parameter
		// and category.
		config.addOrUpdateGlobalConfig("RoundTripValue", "Test", "a");
		config.updateGlobalConfigValue("RoundTripValue", "Test", "b");
		assertEquals("b", ResourcesUtil.getInstance().get("GlobalConfig", parameter("RoundTripValue")).getFirstValue("GlobalConfig", "PARAMVALUE"));
		// Compares through strings, so a failure shows true or false in its message.
		assertEquals("true", ServiceDeskUtil.getInstance().isLocalAuthenticationEnabled() ? "true" : "false");
	}
}
