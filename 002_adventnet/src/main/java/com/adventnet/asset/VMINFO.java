/*
 * Holds the VMInfo table name and seventeen column names, each paired with an _IDX constant giving
 * its 1-based position, from WORKSTATIONID at 1 to CPUCONFIGURED at 17. Memory columns fill
 * positions 6 to 10 and CPU columns fill 11 to 17.
 */
package com.adventnet.asset;

public final class VMINFO 
{
	private VMINFO(){}
	public static final java.lang.String TABLE="VMInfo";
	/**
	 * WORKSTATIONID is the first column, at 1, the same position it has in VMHOSTS.
	 */
	public static final java.lang.String WORKSTATIONID="WORKSTATIONID";
	public static final int WORKSTATIONID_IDX=1;
	public static final java.lang.String HOSTID="HOSTID";
	public static final int HOSTID_IDX=2;
	public static final java.lang.String VMNAME="VMNAME";
	public static final int VMNAME_IDX=3;
	public static final java.lang.String VMIPADDRESS="VMIPADDRESS";
	public static final int VMIPADDRESS_IDX=4;
	public static final java.lang.String GUESTOS="GUESTOS";
	public static final int GUESTOS_IDX=5;
	/**
	 * The five memory columns run in the order reservation, limit, shares, shares level,
	 * configured, at positions 6 to 10.
	 */
	public static final java.lang.String MEMORYRESERVATION="MEMORYRESERVATION";
	public static final int MEMORYRESERVATION_IDX=6;
	public static final java.lang.String MEMORYLIMIT="MEMORYLIMIT";
	public static final int MEMORYLIMIT_IDX=7;
	public static final java.lang.String MEMORYSHARES="MEMORYSHARES";
	public static final int MEMORYSHARES_IDX=8;
	public static final java.lang.String MEMORYSHARESLEVEL="MEMORYSHARESLEVEL";
	public static final int MEMORYSHARESLEVEL_IDX=9;
	public static final java.lang.String MEMORYCONFIGURED="MEMORYCONFIGURED";
	public static final int MEMORYCONFIGURED_IDX=10;
	public static final java.lang.String CPURESERVATION="CPURESERVATION";
	public static final int CPURESERVATION_IDX=11;
	public static final java.lang.String CPULIMIT="CPULIMIT";
	public static final int CPULIMIT_IDX=12;
	/**
	 * The two percentage columns, at 13 and 14, have no memory counterpart. That is why CPUSHARES
	 * lands at 15 while MEMORYSHARES is at 8.
	 */
	public static final java.lang.String CPURESERVATIONINPERCENTAGE="CPURESERVATIONINPERCENTAGE";
	public static final int CPURESERVATIONINPERCENTAGE_IDX=13;
	public static final java.lang.String CPULIMITINPERCENTAGE="CPULIMITINPERCENTAGE";
	public static final int CPULIMITINPERCENTAGE_IDX=14;
	public static final java.lang.String CPUSHARES="CPUSHARES";
	public static final int CPUSHARES_IDX=15;
	public static final java.lang.String CPUSHARESLEVEL="CPUSHARESLEVEL";
	public static final int CPUSHARESLEVEL_IDX=16;
	public static final java.lang.String CPUCONFIGURED="CPUCONFIGURED";
	public static final int CPUCONFIGURED_IDX=17;
}
