/*
 * Names the ProductTypeToSnmpMapping table and its three columns as string constants with _IDX
 * numbers 1 to 3; COMPONENTTYPEID is also a column name in PRREQUESTEDITEMS.
 */
package com.adventnet.asset;

public final class PRODUCTTYPETOSNMPMAPPING 
{
	private  PRODUCTTYPETOSNMPMAPPING()
	{
	}

	public static final java.lang.String TABLE="ProductTypeToSnmpMapping";
	public static final java.lang.String PRODUCTTYPETOSNMPID="PRODUCTTYPETOSNMPID";
	public static final int PRODUCTTYPETOSNMPID_IDX=1;
	public static final java.lang.String COMPONENTTYPEID="COMPONENTTYPEID";
	public static final int COMPONENTTYPEID_IDX=2;
	public static final java.lang.String TABLENAME="TABLENAME";
	public static final int TABLENAME_IDX=3;
}
