/*
 * Gives the AgreementStatus table name and four column names, each with a 1-based position
 * constant; the private constructor leaves the class as static constants only.
 */
package com.adventnet.asset;

public final class AGREEMENTSTATUS
{
     private  AGREEMENTSTATUS()
	{
	}
	public static final String TABLE="AgreementStatus";
	public static final String STATUSID="STATUSID";
	public static final int STATUSID_IDX = 1 ;
	public static final String STATUSNAME="STATUSNAME";
	public static final int STATUSNAME_IDX = 2 ;
	public static final String DISPLAYNAME="DISPLAYNAME";
	public static final int DISPLAYNAME_IDX = 3 ;
	public static final String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX = 4 ;
}
