/*
 * Holds the VMHosts table name and four column names with their 1-based positions: WORKSTATIONID
 * 1, SERVERTYPEID 2, ALLOWEDVMS 3, INSTALLEDVMS 4.
 */
package com.adventnet.asset;

public final class VMHOSTS 
{
	private VMHOSTS(){}
	public static final java.lang.String TABLE="VMHosts";
	public static final java.lang.String WORKSTATIONID="WORKSTATIONID";
	public static final int WORKSTATIONID_IDX=1;
	/**
	 * SERVERTYPEID is at 2 here but at 5 in VMSERVERIDENTIFICATION.
	 */
	public static final java.lang.String SERVERTYPEID="SERVERTYPEID";
	public static final int SERVERTYPEID_IDX=2;
	public static final java.lang.String ALLOWEDVMS="ALLOWEDVMS";
	public static final int ALLOWEDVMS_IDX=3;
	public static final java.lang.String INSTALLEDVMS="INSTALLEDVMS";
	public static final int INSTALLEDVMS_IDX=4;
}
