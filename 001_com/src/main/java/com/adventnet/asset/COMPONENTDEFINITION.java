/*
 * Names the ComponentDefinition table and its seven columns as string constants with 1-based
 * positions; COMPONENTTYPEID also appears in ComponentType, where it sits at position 1 rather
 * than 4.
 */
package com.adventnet.asset;

public final class COMPONENTDEFINITION
{
     private  COMPONENTDEFINITION()
	{
	}
	public static final String TABLE="ComponentDefinition";
	public static final String COMPONENTID="COMPONENTID";
	public static final int COMPONENTID_IDX = 1 ;
	public static final String COMPONENTNAME="COMPONENTNAME";
	public static final int COMPONENTNAME_IDX = 2 ;
	public static final String MANUFACTURERNAME="MANUFACTURERNAME";
	public static final int MANUFACTURERNAME_IDX = 3 ;
	public static final String COMPONENTTYPEID="COMPONENTTYPEID";
	public static final int COMPONENTTYPEID_IDX = 4 ;
	public static final String PARTNO="PARTNO";
	public static final int PARTNO_IDX = 5 ;
	public static final String COMMENTS="COMMENTS";
	public static final int COMMENTS_IDX = 6 ;
	public static final String COST="COST";
	public static final int COST_IDX = 7 ;
}
