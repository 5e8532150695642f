/*
 * Names the ModuleConfiguration table and its six columns, each with a 1-based index in
 * declaration order, from ID at 1 to DISPLAY_NAME at 6.
 */
package com.adventnet.asset;

public final class MODULECONFIGURATION 
{
	/**
	 * The constructor is private, so the class is a constant holder only.
	 */
	private MODULECONFIGURATION() 
	{
	}
	public static final String TABLE = "ModuleConfiguration";
	public static final String ID = "ID";
	public static final int ID_IDX = 1;
	
	public static final String MODULE = "MODULE";
	public static final int MODULE_IDX = 2;
	
	public static final String PII_HANDLER = "PII_HANDLER";
	public static final int PII_HANDLER_IDX = 3;
	
	/**
	 * PII_HANDLER_ORDER at 4 directly follows PII_HANDLER at 3, and PII_INFO_TABLE at 5 comes
	 * after both.
	 */
	public static final String PII_HANDLER_ORDER = "PII_HANDLER_ORDER";
	public static final int PII_HANDLER_ORDER_IDX = 4;
	
	public static final String PII_INFO_TABLE = "PII_INFO_TABLE";
	public static final int PII_INFO_TABLE_IDX = 5;
	
	public static final String DISPLAY_NAME = "DISPLAY_NAME";
	public static final int DISPLAY_NAME_IDX = 6;
	
}
