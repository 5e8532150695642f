/*
 * Names the ContractCategory table and its four columns, CATEGORYID, CATEGORYNAME, DESCRIPTION and
 * CREATEDBY, each with a position constant from 1 to 4.
 */
package com.adventnet.asset;

public final class CONTRACTCATEGORY
{
     private  CONTRACTCATEGORY()
	{
	}
	public static final String TABLE="ContractCategory";
	public static final String CATEGORYID="CATEGORYID";
	public static final int CATEGORYID_IDX = 1 ;
	public static final String CATEGORYNAME="CATEGORYNAME";
	public static final int CATEGORYNAME_IDX = 2 ;
	public static final String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX = 3 ;
	public static final String CREATEDBY="CREATEDBY";
	public static final int CREATEDBY_IDX = 4 ;
}
