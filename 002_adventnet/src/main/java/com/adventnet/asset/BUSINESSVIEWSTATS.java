/*
 * Constant names for the BusinessViewStats table and its six columns, ID through EMERGENCYCHANGE,
 * with a 1-based index for each.
 */
package com.adventnet.asset;

public final  class BUSINESSVIEWSTATS
{
	
	/**
	 * No instances are made; every member is static.
	 */
	private BUSINESSVIEWSTATS()
	{
	}

	/**
	Name of the table : BusinessViewStats
	Fields :
		ID
		VIEWID
		INCIDENT
		PROBLEM
		CHANGE
		EMERGENCYCHANGE
	**/ 
	
	public static final String TABLE="BusinessViewStats";
	public static final String ID="ID";
	public static final int ID_IDX=1;
	public static final String VIEWID="VIEWID";
	public static final int VIEWID_IDX=2;
	public static final String INCIDENT="INCIDENT";
	public static final int INCIDENT_IDX=3;
	public static final String PROBLEM="PROBLEM";
	public static final int PROBLEM_IDX=4;
	/**
	 * CHANGE and EMERGENCYCHANGE are separate columns at positions 5 and 6.
	 */
	public static final String CHANGE="CHANGE";
	public static final int CHANGE_IDX=5;
	public static final String EMERGENCYCHANGE="EMERGENCYCHANGE";
	public static final int EMERGENCYCHANGE_IDX=6;
}
