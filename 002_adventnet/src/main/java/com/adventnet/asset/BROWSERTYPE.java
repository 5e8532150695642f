/*
 * Column-name and position constants for the BrowserType table, gathered in a class that cannot be
 * instantiated.
 */
package com.adventnet.asset;

public final  class BROWSERTYPE
{
	
	/**
	 * Private so the class only serves its static constants.
	 */
	private BROWSERTYPE()
	{
	}

	/**
	Name of the table : BrowserType
	Fields :
		BROWSERID
		BROWSERNAME
		BROWSERMATCH
		BROWSERORDER
	**/ 
	
	public static final String TABLE="BrowserType";
	/**
	 * Each column name is paired with a 1-based position; BROWSERORDER is the fourth field listed,
	 * so its index is 4.
	 */
	public static final String BROWSERID="BROWSERID";
	public static final int BROWSERID_IDX=1;
	public static final String BROWSERNAME="BROWSERNAME";
	public static final int BROWSERNAME_IDX=2;
	public static final String BROWSERMATCH="BROWSERMATCH";
	public static final int BROWSERMATCH_IDX=3;
	public static final String BROWSERORDER="BROWSERORDER";
	public static final int BROWSERORDER_IDX=4;
}
