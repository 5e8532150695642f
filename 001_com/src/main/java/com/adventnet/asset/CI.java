/*
 * Names the CI table and its ten columns, each with a name constant equal to its identifier and a
 * 1-based position constant.
 */
package com.adventnet.asset;

public final class CI
{
     private  CI()
	{
	}
	public static final String TABLE="CI";
	public static final String CIID="CIID";
	public static final int CIID_IDX = 1 ;
	public static final String CITYPEID="CITYPEID";
	public static final int CITYPEID_IDX = 2 ;
	public static final String CINAME="CINAME";
	public static final int CINAME_IDX = 3 ;
	public static final String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX = 4 ;
	public static final String LABEL="LABEL";
	public static final int LABEL_IDX = 5 ;
	public static final String CREATEDDATE="CREATEDDATE";
	public static final int CREATEDDATE_IDX = 6 ;
	public static final String LASTMODIFIED="LASTMODIFIED";
	public static final int LASTMODIFIED_IDX = 7 ;
	public static final String VERSION="VERSION";
	public static final int VERSION_IDX = 8 ;
	public static final String LIFECYCLEGROUPIDENTIFIER="LIFECYCLEGROUPIDENTIFIER";
	public static final int LIFECYCLEGROUPIDENTIFIER_IDX = 9 ;
	/**
	 * SITEID is the last column at position 10; CentralDataInfo also defines SITEID, at position
	 * 3, so the two index constants are not interchangeable.
	 */
	public static final String SITEID="SITEID";
	public static final int SITEID_IDX = 10 ;
}
