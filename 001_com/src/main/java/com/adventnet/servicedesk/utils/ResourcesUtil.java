package com.adventnet.servicedesk.utils;

import com.adventnet.customview.CustomViewManager;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.adventnet.taskengine.Scheduler;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.transaction.TransactionManager;

/**
 * Singleton over the persistence: DataObject reads and writes, the task engine, the transaction
 * manager, and the user's locale and resource bundle. Every read and write goes through
 * DataAccessUtil, so both hold one persistence.
 */
public class ResourcesUtil
{
	private static Logger logger = Logger.getLogger(ResourcesUtil.class.getName());
	private static ResourcesUtil resourcesUtil = null;
	public static final String BUNDLE = "resources/ApplicationResources";//NO I18N

	private ResourcesUtil()
	{
	}

	public static synchronized ResourcesUtil getInstance()
	{
		if(resourcesUtil == null)
		{
			resourcesUtil = new ResourcesUtil();
		}
		return resourcesUtil;
	}

	/** MessageFormat of a log text, e.g. ("No account for {0}", {"guest"}). */
	public static String formatLogMsg(String message, Object[] params)
	{
		return MessageFormat.format(message, params);
	}

	/** The server's bin folder: one below the server home, as the start scripts run from it. */
	public static String getUserDir()
	{
		String home = System.getProperty("server.home");//NO I18N
		if(home == null)
		{
			return new File(System.getProperty("user.dir")).getAbsolutePath();//NO I18N
		}
		return new File(home, "bin").getAbsolutePath();//NO I18N
	}

	private DataAccessUtil dau() throws Exception
	{
		return DataAccessUtil.getInstance();
	}

	public DataObject constructDataObject() throws Exception
	{
		return dau().constructDataObject();
	}

	public DataObject add(DataObject dataObject) throws Exception
	{
		return dau().add(dataObject);
	}

	/** The flag is taken as callers pass it; both forms write through the same persistence. */
	public DataObject add(DataObject dataObject, boolean flag) throws Exception
	{
		return add(dataObject);
	}

	public DataObject update(DataObject dataObject) throws Exception
	{
		return dau().update(dataObject);
	}

	public DataObject update(DataObject dataObject, boolean flag) throws Exception
	{
		return update(dataObject);
	}

	public void update(UpdateQuery updateQuery) throws Exception
	{
		dau().update(updateQuery);
	}

	public void update(UpdateQuery updateQuery, boolean flag) throws Exception
	{
		update(updateQuery);
	}

	public void delete(Criteria criteria) throws Exception
	{
		dau().delete(criteria);
	}

	public void delete(Criteria criteria, boolean flag) throws Exception
	{
		delete(criteria);
	}

	public void delete(Row row) throws Exception
	{
		dau().delete(row);
	}

	public DataObject get(SelectQuery query) throws Exception
	{
		return dau().get(query);
	}

	public DataObject get(String tableName, Criteria criteria) throws Exception
	{
		return dau().get(tableName, criteria);
	}

	public DataObject getForPersonality(String personality, Row row) throws Exception
	{
		return dau().getForPersonality(personality, row);
	}

	public DataObject getForPersonality(String personality, Criteria criteria) throws Exception
	{
		return dau().getForPersonality(personality, criteria);
	}

	public Persistence getPersistenceLite() throws Exception
	{
		return (Persistence) BeanUtil.lookup("PurePersistenceLite");//NO I18N
	}

	public TransactionManager getUserTransaction() throws Exception
	{
		return DataAccess.getTransactionManager();
	}

	public Scheduler getTaskEngine() throws Exception
	{
		return (Scheduler) BeanUtil.lookup("Scheduler");//NO I18N
	}

	/** The scheduler serves every module; the name only labels the caller's pool. */
	public Scheduler getTaskEngine(String moduleName) throws Exception
	{
		return getTaskEngine();
	}

	/** CLASS_NAME of the TaskEngine_Task row named taskName, or null. */
	public String getTaskClassName(String taskName) throws Exception
	{
		DataObject taskDO = get("TaskEngine_Task", new Criteria(Column.getColumn("TaskEngine_Task", "TASK_NAME"), taskName, QueryConstants.EQUAL));//NO I18N
		return taskDO.isEmpty() ? null : (String) taskDO.getFirstValue("TaskEngine_Task", "CLASS_NAME");//NO I18N
	}

	public CustomViewManager getCustomViewManager() throws Exception
	{
		return (CustomViewManager) BeanUtil.lookup("CustomViewManager");//NO I18N
	}

	public SelectQuery getLanguageDetailsQuery()
	{
		SelectQuery query = new SelectQueryImpl(Table.getTable("LanguageDetails"));//NO I18N
		query.addSelectColumn(Column.getColumn("LanguageDetails", "*"));//NO I18N
		return query;
	}

	/** The LOCALE values of LanguageDetails, e.g. "fr_FR". */
	public ArrayList<String> getLocaleListFromCache() throws Exception
	{
		ArrayList<String> list = new ArrayList<String>();
		Iterator it = get(getLanguageDetailsQuery()).getRows("LanguageDetails");//NO I18N
		while(it.hasNext())
		{
			Object locale = ((Row) it.next()).get("LOCALE");//NO I18N
			if(locale != null)
			{
				list.add(locale.toString());
			}
		}
		return list;
	}

	/** The supported languages (LOCALE, e.g. "en_US", to name), English first, that the language screens list and save. */
	public LinkedHashMap setLanguages(HttpServletRequest request) throws Exception
	{
		return I18NUtil.getInstance().getSupportedLanguages(request, "LOCALE");//NO I18N
	}

	private Row getUserProfile(Long userId) throws Exception
	{
		if(userId == null)
		{
			return null;
		}
		DataObject dObj = get("AaaUserProfile", new Criteria(Column.getColumn("AaaUserProfile", "USER_ID"), userId, QueryConstants.EQUAL));//NO I18N
		return dObj.isEmpty() ? null : dObj.getFirstRow("AaaUserProfile");//NO I18N
	}

	/** "lang_COUNTRY" from the user's profile, or null when none is stored. */
	public String getUserLocale(Long userId) throws Exception
	{
		Row profile = getUserProfile(userId);
		if(profile == null || profile.get("LANGUAGE_CODE") == null)
		{
			return null;
		}
		String country = (String) profile.get("COUNTRY_CODE");//NO I18N
		return profile.get("LANGUAGE_CODE") + (country == null ? "" : "_" + country);//NO I18N
	}

	/** TIMEZONECODE of the user's zone (SDUserProfile TIMEZONEID), or null. */
	public String getUserTimeZone(Long userId) throws Exception
	{
		SelectQuery query = new SelectQueryImpl(Table.getTable("SDUserProfile"));//NO I18N
		query.addSelectColumn(Column.getColumn("TimeZoneDefinition", "*"));//NO I18N
		query.addJoin(new Join("SDUserProfile", "TimeZoneDefinition", new String[]{"TIMEZONEID"}, new String[]{"TIMEZONEID"}, Join.INNER_JOIN));//NO I18N
		query.setCriteria(new Criteria(Column.getColumn("SDUserProfile", "USERID"), userId, QueryConstants.EQUAL));//NO I18N
		DataObject dObj = get(query);
		return dObj.containsTable("TimeZoneDefinition") ? (String) dObj.getFirstValue("TimeZoneDefinition", "TIMEZONECODE") : null;//NO I18N
	}

	/** The user's stored locale, else the server default. */
	public Locale getLocale(Long userId) throws Exception
	{
		String locale = getUserLocale(userId);
		if(locale == null)
		{
			return Locale.getDefault();
		}
		String[] codes = locale.split("_");
		return codes.length > 1 ? new Locale(codes[0], codes[1]) : new Locale(codes[0]);
	}

	/** The logged-in user's stored locale, else the browser's. */
	public Locale getLocale(HttpServletRequest request) throws Exception
	{
		Long userId = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
		return userId != null && getUserLocale(userId) != null ? getLocale(userId) : request.getLocale();
	}

	public ResourceBundle getResourceBundle(Locale locale)
	{
		return ResourceBundle.getBundle(BUNDLE, locale);
	}

	/** The bundle for the logged-in user's locale, else the browser's. */
	public ResourceBundle getResourceBundle(HttpServletRequest request) throws Exception
	{
		Locale locale = getLocale(request);
		logger.log(Level.FINEST, "Resource bundle locale {0}", locale);
		return getResourceBundle(locale);
	}
}
