/*
 * Holds the PrivacyGlobalConfig table name and seven column names as string constants, each with
 * an _IDX number from 1 to 7 in declaration order.
 */
package com.adventnet.asset;

public final class PRIVACYGLOBALCONFIG 
{
	/**
	 * Private, blocking instantiation.
	 */
	private  PRIVACYGLOBALCONFIG()
	{
	}

	public static final java.lang.String TABLE="PrivacyGlobalConfig";
	public static final java.lang.String PRIVACYGLOBALCONFIGID="PRIVACYGLOBALCONFIGID";
	public static final int PRIVACYGLOBALCONFIGID_IDX=1;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=2;
	public static final java.lang.String CATEGORY="CATEGORY";
	public static final int CATEGORY_IDX=3;
	public static final java.lang.String PARAMETER="PARAMETER";
	public static final int PARAMETER_IDX=4;
	public static final java.lang.String PARAMVALUE="PARAMVALUE";
	public static final int PARAMVALUE_IDX=5;
	public static final java.lang.String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX=6;
	/**
	 * Only the column name is held here; the constant carries no stored value.
	 */
	public static final java.lang.String PASSWORD_VALUE="PASSWORD_VALUE";
	public static final int PASSWORD_VALUE_IDX=7;
}
