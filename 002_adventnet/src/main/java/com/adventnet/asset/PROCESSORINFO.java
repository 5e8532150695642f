/*
 * Holds the ProcessorInfo table name and twelve column names as string constants, each paired with
 * an _IDX number running 1 to 12 in declaration order; the class has no state or methods.
 */
package com.adventnet.asset;

public final class PROCESSORINFO 
{
	/**
	 * Private and empty so no instance can exist.
	 */
	private  PROCESSORINFO()
	{
	}

	/**
	 * Being compile-time constants, these values are copied into callers when they compile, so a
	 * change here needs its users rebuilt.
	 */
	public static final java.lang.String TABLE="ProcessorInfo";
	public static final java.lang.String PROCESSORID="PROCESSORID";
	public static final int PROCESSORID_IDX=1;
	public static final java.lang.String WORKSTATIONID="WORKSTATIONID";
	public static final int WORKSTATIONID_IDX=2;
	public static final java.lang.String PROCESSORCOUNT="PROCESSORCOUNT";
	public static final int PROCESSORCOUNT_IDX=3;
	public static final java.lang.String CPUNAME="CPUNAME";
	public static final int CPUNAME_IDX=4;
	public static final java.lang.String SPEED="SPEED";
	public static final int SPEED_IDX=5;
	public static final java.lang.String VENDOR="VENDOR";
	public static final int VENDOR_IDX=6;
	public static final java.lang.String CPUMODEL="CPUMODEL";
	public static final int CPUMODEL_IDX=7;
	public static final java.lang.String CPUSTEPPING="CPUSTEPPING";
	public static final int CPUSTEPPING_IDX=8;
	public static final java.lang.String CPUFAMILY="CPUFAMILY";
	public static final int CPUFAMILY_IDX=9;
	public static final java.lang.String CPUSERIALNUMBER="CPUSERIALNUMBER";
	public static final int CPUSERIALNUMBER_IDX=10;
	public static final java.lang.String CPUVENDORINFO="CPUVENDORINFO";
	public static final int CPUVENDORINFO_IDX=11;
	public static final java.lang.String NUMBEROFCORES="NUMBEROFCORES";
	public static final int NUMBEROFCORES_IDX=12;
}
