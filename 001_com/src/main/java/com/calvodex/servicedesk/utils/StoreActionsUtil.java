package com.calvodex.servicedesk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The month and year that usage counts (actions, browser and mobile logins) are kept under.
 */
public class StoreActionsUtil
{
	private static StoreActionsUtil storeActionsUtil = null;

	public static synchronized StoreActionsUtil getInstance()
	{
		if(storeActionsUtil == null)
		{
			storeActionsUtil = new StoreActionsUtil();
		}
		return storeActionsUtil;
	}

	/** The current month's English name, e.g. "March". */
	public String getMonth()
	{
		return new SimpleDateFormat("MMMM", Locale.ENGLISH).format(new Date());//NO I18N
	}

	public long getYear()
	{
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** Nothing in this build counts actions in memory, so there is nothing to write. */
	public void storeDataInDB() throws Exception
	{
	}
}
