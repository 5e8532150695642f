/*
 * Names the ModuleDelimiter table and its four columns, each with a 1-based index: DELIMITERID at
 * 1, MODULE at 2, DELIMITER at 3 and HELPDESKID at 4.
 */
package com.adventnet.asset;

public final class MODULEDELIMITER 
{
	private MODULEDELIMITER() 
	{
	}
	public static final String TABLE = "ModuleDelimiter";
	public static final String DELIMITERID = "DELIMITERID";
	public static final int DELIMITERID_IDX = 1;
	
	public static final String MODULE = "MODULE";
	public static final int MODULE_IDX = 2;
	
	public static final String DELIMITER = "DELIMITER";
	public static final int DELIMITER_IDX = 3;
	
	public static final String HELPDESKID = "HELPDESKID";
	public static final int HELPDESKID_IDX = 4;
	
}
