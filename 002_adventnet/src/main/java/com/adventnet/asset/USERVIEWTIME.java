/*
 * Holds the UserViewTime table name and two columns, USERID at position 1 and NOTIFICATIONTIME at
 * 2.
 */
package com.adventnet.asset;

public final class USERVIEWTIME 
{
	private USERVIEWTIME(){}
	public static final java.lang.String TABLE="UserViewTime";
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=1;
	public static final java.lang.String NOTIFICATIONTIME="NOTIFICATIONTIME";
	public static final int NOTIFICATIONTIME_IDX=2;
}
