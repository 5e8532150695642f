package com.calvodex.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Counts logins per browser (BrowserType, tried in BROWSERORDER, matched on BROWSERMATCH within the
 * User-Agent) for technicians and requesters, per month in BrowserLoginCount. Logins are counted
 * in memory; storeBrowserLoginInDB writes them. Counting runs only while GlobalConfig
 * StoreAction/StoreBrowserLoginCount is "true".
 */
public class BrowserCountUtil
{
	private static Logger logger = Logger.getLogger(BrowserCountUtil.class.getName());
	private static BrowserCountUtil browserCountUtil = null;
	private DataObject browserTypes = null;
	private DataObject currentCountDO = null;

	public static synchronized BrowserCountUtil getInstance() throws Exception
	{
		if(browserCountUtil == null)
		{
			browserCountUtil = new BrowserCountUtil();
		}
		return browserCountUtil;
	}

	private boolean isEnabled() throws Exception
	{
		Criteria criteria = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "StoreAction", QueryConstants.EQUAL).and(Column.getColumn("GlobalConfig", "PARAMETER"), "StoreBrowserLoginCount", QueryConstants.EQUAL);//NO I18N
		Row row = ServiceDeskUtil.getInstance().getGlobalConfigCache().getRow("GlobalConfig", criteria);//NO I18N
		return row != null && "true".equalsIgnoreCase((String) row.get("PARAMVALUE"));//NO I18N
	}

	private DataObject countDO(String month, long year) throws Exception
	{
		Criteria criteria = new Criteria(Column.getColumn("BrowserLoginCount", "YEAR"), Integer.valueOf((int) year), QueryConstants.EQUAL).and(Column.getColumn("BrowserLoginCount", "MONTH"), month, QueryConstants.EQUAL);//NO I18N
		return ResourcesUtil.getInstance().get("BrowserLoginCount", criteria);//NO I18N
	}

	public synchronized void storeBrowserLogin(HttpServletRequest request) throws Exception
	{
		String userAgent = request == null ? null : request.getHeader("user-agent");//NO I18N
		String userType = ServiceDeskUtil.getInstance().getUserType();
		if(userAgent == null || userType == null || !isEnabled())
		{
			return;
		}
		if(browserTypes == null)
		{
			SelectQuery query = new SelectQueryImpl(Table.getTable("BrowserType"));//NO I18N
			query.addSelectColumn(Column.getColumn("BrowserType", "*"));//NO I18N
			query.addSortColumn(new SortColumn(Column.getColumn("BrowserType", "BROWSERORDER"), true));//NO I18N
			browserTypes = ResourcesUtil.getInstance().get(query);
		}
		if(currentCountDO == null)
		{
			currentCountDO = countDO(StoreActionsUtil.getInstance().getMonth(), StoreActionsUtil.getInstance().getYear());
		}
		String agent = userAgent.toLowerCase();
		for(Iterator it = browserTypes.getRows("BrowserType"); it.hasNext();)//NO I18N
		{
			Row type = (Row) it.next();
			String match = (String) type.get("BROWSERMATCH");//NO I18N
			if(match != null && agent.contains(match.toLowerCase()))
			{
				String column = "Technician".equalsIgnoreCase(userType) ? "TECHCOUNT" : "REQUESTERCOUNT";//NO I18N
				Row count = currentCountDO.getRow("BrowserLoginCount", new Criteria(Column.getColumn("BrowserLoginCount", "BROWSERID"), type.get("BROWSERID"), QueryConstants.EQUAL));//NO I18N
				if(count == null)
				{
					count = new Row("BrowserLoginCount");//NO I18N
					count.set("YEAR", Integer.valueOf((int) StoreActionsUtil.getInstance().getYear()));//NO I18N
					count.set("MONTH", StoreActionsUtil.getInstance().getMonth());//NO I18N
					count.set("BROWSERID", type.get("BROWSERID"));//NO I18N
					count.set("TECHCOUNT", Long.valueOf(0));//NO I18N
					count.set("REQUESTERCOUNT", Long.valueOf(0));//NO I18N
					count.set(column, Long.valueOf(1));
					currentCountDO.addRow(count);
				}
				else
				{
					count.set(column, Long.valueOf(((Number) count.get(column)).longValue() + 1));
					currentCountDO.updateRow(count);
				}
				return;
			}
		}
		logger.log(Level.INFO, "No browser type matches the user agent {0}", userAgent);
	}

	/** Writes the month's counts; at a month change the next login starts the new month's rows. */
	public synchronized void storeBrowserLoginInDB() throws Exception
	{
		if(currentCountDO == null)
		{
			return;
		}
		Row first = currentCountDO.getRow("BrowserLoginCount");//NO I18N
		ResourcesUtil rs = ResourcesUtil.getInstance();
		for(Iterator it = currentCountDO.getRows("BrowserLoginCount"); it.hasNext();)//NO I18N
		{
			Row row = (Row) it.next();
			DataObject one = rs.constructDataObject();
			if(row.getOperationIndex() == Row.INSERT)
			{
				one.addRow(row);
				rs.add(one);
			}
			else
			{
				DataObject stored = rs.get("BrowserLoginCount", new Criteria(Column.getColumn("BrowserLoginCount", "COUNTID"), row.get("COUNTID"), QueryConstants.EQUAL));//NO I18N
				Row storedRow = stored.getFirstRow("BrowserLoginCount");//NO I18N
				storedRow.set("TECHCOUNT", row.get("TECHCOUNT"));//NO I18N
				storedRow.set("REQUESTERCOUNT", row.get("REQUESTERCOUNT"));//NO I18N
				stored.updateRow(storedRow);
				rs.update(stored);
			}
		}
		currentCountDO = first == null || !StoreActionsUtil.getInstance().getMonth().equals(first.get("MONTH")) ? null//NO I18N
			: countDO(StoreActionsUtil.getInstance().getMonth(), StoreActionsUtil.getInstance().getYear());
	}
}
