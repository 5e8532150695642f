/*
 * Holds the UserMergeDetails table name and six column names with their 1-based positions, from
 * MERGEID at 1 to MERGEDATA at 6.
 */
package com.adventnet.asset;

public final class USERMERGEDETAILS 
{
	private USERMERGEDETAILS(){}
	public static final java.lang.String TABLE="UserMergeDetails";
	public static final java.lang.String MERGEID="MERGEID";
	public static final int MERGEID_IDX=1;
	public static final java.lang.String STATUS="STATUS";
	public static final int STATUS_IDX=2;
	public static final java.lang.String INITIATOR="INITIATOR";
	public static final int INITIATOR_IDX=3;
	public static final java.lang.String INITIATION_TIME="INITIATION_TIME";
	public static final int INITIATION_TIME_IDX=4;
	/**
	 * ERRORLOGID is at position 5 here but at 2 in USEROPNOTIFICATION, so indexes are not shared
	 * between classes.
	 */
	public static final java.lang.String ERRORLOGID="ERRORLOGID";
	public static final int ERRORLOGID_IDX=5;
	public static final java.lang.String MERGEDATA="MERGEDATA";
	public static final int MERGEDATA_IDX=6;
}
