/*
 * Counts how many distinct accounts hold an active session by querying the AaaAccSession table
 * through the shared data-access layer. The count is exposed through a lazily created single
 * instance.
 */
package com.calvodex.servicedesk.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Logger;

public class AESessionUtil
{
	private static Logger logger = Logger.getLogger(AESessionUtil.class.getName());
	private static AESessionUtil aeUtil = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards. The class
	 * keeps no per-call state, so each count is queried fresh.
	 */
	public static AESessionUtil getInstance()
	{
		if(aeUtil == null)
		{
			aeUtil = new AESessionUtil();
		}
		return aeUtil;
	}
	
	public int getNoOfLoggedInUsers() throws Exception
	{
		HashMap map = new HashMap();
		
		SelectQueryImpl sqImpl = new SelectQueryImpl(Table.getTable("AaaAccSession"));
		sqImpl.addSelectColumn(Column.getColumn("AaaAccSession", "SESSION_ID"));
		sqImpl.addSelectColumn(Column.getColumn("AaaAccSession", "ACCOUNT_ID"));
		sqImpl.addSelectColumn(Column.getColumn("AaaAccSession", "STATUS"));
		Criteria statusCri = new Criteria(Column.getColumn("AaaAccSession", "STATUS"), "ACTIVE", QueryConstants.EQUAL);
		sqImpl.setCriteria(statusCri);
		DataObject dObject = DataAccessUtil.getInstance().get(sqImpl);
		
		Iterator iter = dObject.getRows("AaaAccSession");
		while(iter.hasNext())
		{
			Row row = (Row)iter.next();
			// Keying by ACCOUNT_ID merges several sessions of one account into one entry. Sessions
			// 1 and 2 for account 7 plus session 3 for account 9 give a count of 2.
			map.put(row.get("ACCOUNT_ID"), row.get("STATUS"));
		}
		int noOfUsers = map.size();
		return noOfUsers;
	}
}
