package com.calvodex.servicedesk.event.util;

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

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The announcements (EventNotification rows marked viewable and current) that administrators see,
 * with each user's read and new marks in EventNotification_PersView.
 */
public class EventNotificationUtil
{
	private static EventNotificationUtil eventNotificationUtil = null;

	public static synchronized EventNotificationUtil getInstance()
	{
		if(eventNotificationUtil == null)
		{
			eventNotificationUtil = new EventNotificationUtil();
		}
		return eventNotificationUtil;
	}

	private DataObject events() throws Exception
	{
		long now = System.currentTimeMillis();
		SelectQuery query = new SelectQueryImpl(Table.getTable("EventNotification"));//NO I18N
		query.addSelectColumn(Column.getColumn("EventNotification", "*"));//NO I18N
		Criteria criteria = new Criteria(Column.getColumn("EventNotification", "IS_VIEWABLE"), Boolean.TRUE, QueryConstants.EQUAL)//NO I18N
			.and(Column.getColumn("EventNotification", "START_DATETIME"), Long.valueOf(now), QueryConstants.LESS_EQUAL);//NO I18N
		criteria = criteria.and(new Criteria(Column.getColumn("EventNotification", "END_DATETIME"), null, QueryConstants.EQUAL).or(Column.getColumn("EventNotification", "END_DATETIME"), Long.valueOf(now), QueryConstants.GREATER_EQUAL));//NO I18N
		query.setCriteria(criteria);
		query.addSortColumn(new SortColumn(Column.getColumn("EventNotification", "START_DATETIME"), false));//NO I18N
		return ResourcesUtil.getInstance().get(query);
	}

	private DataObject marks(Long userId) throws Exception
	{
		return ResourcesUtil.getInstance().get("EventNotification_PersView", new Criteria(Column.getColumn("EventNotification_PersView", "USER_ID"), userId, QueryConstants.EQUAL));//NO I18N
	}

	private static Row mark(DataObject marks, Object creatorId) throws Exception
	{
		return marks.getRow("EventNotification_PersView", new Criteria(Column.getColumn("EventNotification_PersView", "CREATOR_ID"), creatorId, QueryConstants.EQUAL));//NO I18N
	}

	/** {"events": [...], "count": new events} for the user. */
	public JSONObject eventOverall(Long userId, HttpServletRequest request) throws Exception
	{
		DataObject events = events();
		DataObject marks = marks(userId);
		JSONArray list = new JSONArray();
		for(Iterator it = events.getRows("EventNotification"); it.hasNext();)//NO I18N
		{
			Row event = (Row) it.next();
			Row mark = mark(marks, event.get("CREATOR_ID"));//NO I18N
			JSONObject json = new JSONObject();
			json.put("ID", event.get("RECORD_ID"));//NO I18N
			json.put("headerID", event.get("CREATOR_ID"));//NO I18N
			json.put("category", event.get("CATEGORY"));//NO I18N
			json.put("title", event.get("TITLE"));//NO I18N
			json.put("description", event.get("DESCRIPTION"));//NO I18N
			json.put("start", event.get("START_DATETIME"));//NO I18N
			json.put("hasLink", event.get("PRIMARY_URL") != null);//NO I18N
			json.put("isRead", mark != null && Boolean.TRUE.equals(mark.get("IS_READ")));//NO I18N
			json.put("isNew", mark == null || Boolean.TRUE.equals(mark.get("IS_NEW")));//NO I18N
			list.put(json);
		}
		JSONObject result = new JSONObject();
		result.put("events", list);//NO I18N
		result.put("count", getCount(userId));//NO I18N
		return result;
	}

	/** The same events; they are read from this server's database (no outside feed is fetched). */
	public JSONObject eventProxy(Long userId, HttpServletRequest request) throws Exception
	{
		return eventOverall(userId, request);
	}

	/** How many current events the user has not seen yet. */
	public int getCount(Long userId) throws Exception
	{
		DataObject marks = marks(userId);
		int count = 0;
		for(Iterator it = events().getRows("EventNotification"); it.hasNext();)//NO I18N
		{
			Row mark = mark(marks, ((Row) it.next()).get("CREATOR_ID"));//NO I18N
			if(mark == null || Boolean.TRUE.equals(mark.get("IS_NEW")))//NO I18N
			{
				count++;
			}
		}
		return count;
	}

	private void setMark(Long userId, Object creatorId, String column) throws Exception
	{
		DataObject marks = marks(userId);
		Row mark = mark(marks, creatorId);
		if(mark == null)
		{
			mark = new Row("EventNotification_PersView");//NO I18N
			mark.set("CREATOR_ID", creatorId);//NO I18N
			mark.set("USER_ID", userId);//NO I18N
			mark.set("IS_READ", Boolean.FALSE);//NO I18N
			mark.set("IS_NEW", Boolean.FALSE);//NO I18N
			mark.set(column, "IS_NEW".equals(column) ? Boolean.FALSE : Boolean.TRUE);//NO I18N
			DataObject dObj = ResourcesUtil.getInstance().constructDataObject();
			dObj.addRow(mark);
			ResourcesUtil.getInstance().add(dObj);
		}
		else
		{
			mark.set(column, "IS_NEW".equals(column) ? Boolean.FALSE : Boolean.TRUE);//NO I18N
			marks.updateRow(mark);
			ResourcesUtil.getInstance().update(marks);
		}
	}

	/** Marks every current event as seen by the user. */
	public void resetIsNewStatus(Long userId) throws Exception
	{
		for(Iterator it = events().getRows("EventNotification"); it.hasNext();)//NO I18N
		{
			setMark(userId, ((Row) it.next()).get("CREATOR_ID"), "IS_NEW");//NO I18N
		}
	}

	/** Marks the event as read by the user. */
	public void resetReadStatus(Long recordId, Long userId) throws Exception
	{
		Object creatorId = creatorOf(recordId);
		if(creatorId != null)
		{
			setMark(userId, creatorId, "IS_READ");//NO I18N
		}
	}

	private Object creatorOf(Long recordId) throws Exception
	{
		DataObject dObj = ResourcesUtil.getInstance().get("EventNotification", new Criteria(Column.getColumn("EventNotification", "RECORD_ID"), recordId, QueryConstants.EQUAL));//NO I18N
		return dObj.isEmpty() ? null : dObj.getFirstValue("EventNotification", "CREATOR_ID");//NO I18N
	}

	/** The event's link (PRIMARY_URL); an empty string when it has none. */
	public String fetchLink(Long recordId, Long headerId, Long userId) throws Exception
	{
		DataObject dObj = ResourcesUtil.getInstance().get("EventNotification", new Criteria(Column.getColumn("EventNotification", "RECORD_ID"), recordId, QueryConstants.EQUAL));//NO I18N
		Object link = dObj.isEmpty() ? null : dObj.getFirstValue("EventNotification", "PRIMARY_URL");//NO I18N
		return link == null ? "" : link.toString();
	}
}
