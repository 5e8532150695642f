/*
 * Keeps cache hit and miss counts per key in memory and adds them to stored monthly totals. setHit
 * and setMiss bump a two-slot counter that count creates on first use, all under the instance
 * lock. pushCacheStatisticsDataToDB swaps the map for an empty one under that lock, then writes
 * outside it. For each key it reads this month's CacheStatistics row and either adds the new
 * counts to it or inserts a new row.
 */
package com.calvodex.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Counts cache hits and misses by key in memory; pushCacheStatisticsDataToDB adds them to the
 * CacheStatistics row of the key for this month and starts counting again.
 */
public class CacheStatistics
{
	private static CacheStatistics cacheStatistics = null;
	/**
	 * Per key, slot 0 holds hits and slot 1 holds misses since the last push.
	 */
	private Map<String, long[]> counts = new HashMap<String, long[]>();

	public static synchronized CacheStatistics getInstance()
	{
		if(cacheStatistics == null)
		{
			cacheStatistics = new CacheStatistics();
		}
		return cacheStatistics;
	}

	private synchronized long[] count(String key)
	{
		long[] count = counts.get(key);
		if(count == null)
		{
			count = new long[2];
			counts.put(key, count);
		}
		return count;
	}

	public synchronized void setHit(String key)
	{
		count(key)[0]++;
	}

	public synchronized void setMiss(String key)
	{
		count(key)[1]++;
	}

	public void pushCacheStatisticsDataToDB() throws Exception
	{
		Map<String, long[]> pending;
		synchronized(this)
		{
			// Taking the full map and putting an empty one in its place lets hits and misses keep
			// counting during the database writes; those land in the next push and are not lost.
			pending = counts;
			counts = new HashMap<String, long[]>();
		}
		// Month and year are read once, before the loop, so every key in one push is stored under
		// the same period.
		String month = StoreActionsUtil.getInstance().getMonth();
		Integer year = Integer.valueOf((int) StoreActionsUtil.getInstance().getYear());
		ResourcesUtil rs = ResourcesUtil.getInstance();
		for(Iterator<Map.Entry<String, long[]>> it = pending.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry<String, long[]> entry = it.next();
			Criteria criteria = new Criteria(Column.getColumn("CacheStatistics", "CACHEKEY"), entry.getKey(), QueryConstants.EQUAL)//NO I18N
				.and(Column.getColumn("CacheStatistics", "YEAR"), year, QueryConstants.EQUAL).and(Column.getColumn("CacheStatistics", "MONTH"), month, QueryConstants.EQUAL);//NO I18N
			DataObject dObj = rs.get("CacheStatistics", criteria);//NO I18N
			Row row = dObj.isEmpty() ? new Row("CacheStatistics") : dObj.getFirstRow("CacheStatistics");//NO I18N
			// A new row has no stored counts, so they start from 0.
			long accessed = row.get("ACCESSEDCOUNT") == null ? 0 : ((Number) row.get("ACCESSEDCOUNT")).longValue();//NO I18N
			long missed = row.get("MISSEDCOUNT") == null ? 0 : ((Number) row.get("MISSEDCOUNT")).longValue();//NO I18N
			// ACCESSEDCOUNT counts every access, hits plus misses. With 10 stored, 4 hits and 1
			// miss it becomes 15, and MISSEDCOUNT goes from 2 to 3.
			row.set("ACCESSEDCOUNT", Long.valueOf(accessed + entry.getValue()[0] + entry.getValue()[1]));//NO I18N
			row.set("MISSEDCOUNT", Long.valueOf(missed + entry.getValue()[1]));//NO I18N
			// The DataObject is still empty until addRow, so this repeats the choice made when the
			// row was picked.
			if(dObj.isEmpty())
			{
				row.set("CACHEKEY", entry.getKey());//NO I18N
				row.set("YEAR", year);//NO I18N
				row.set("MONTH", month);//NO I18N
				dObj.addRow(row);
				rs.add(dObj);
			}
			else
			{
				dObj.updateRow(row);
				rs.update(dObj);
			}
		}
	}
}
