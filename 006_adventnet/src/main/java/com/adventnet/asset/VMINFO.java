package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##WORKSTATIONID} - <i>Refers to {@link RESOURCE}.{@link RESOURCE#RESOURCE_ID}</i> - Column Index: {@value#WORKSTATIONID_IDX}
 * </br>
 * {@link table##HOSTID} - <i>Refers to {@link RESOURCE}.{@link RESOURCE#RESOURCE_ID}</i> - Column Index: {@value#HOSTID_IDX}
 * </br>
 * {@link table##VMNAME} - <i>null</i> - Column Index: {@value#VMNAME_IDX}
 * </br>
 * {@link table##VMIPADDRESS} - <i>null</i> - Column Index: {@value#VMIPADDRESS_IDX}
 * </br>
 * {@link table##INSTANCEUUID} - <i>null</i> - Column Index: {@value#INSTANCEUUID_IDX}
 * </br>
 * {@link table##MEMORYRESERVATION} - <i>null</i> - Column Index: {@value#MEMORYRESERVATION_IDX}
 * </br>
 * {@link table##MEMORYLIMIT} - <i>null</i> - Column Index: {@value#MEMORYLIMIT_IDX}
 * </br>
 * {@link table##MEMORYSHARES} - <i>null</i> - Column Index: {@value#MEMORYSHARES_IDX}
 * </br>
 * {@link table##MEMORYSHARESLEVEL} - <i>null</i> - Column Index: {@value#MEMORYSHARESLEVEL_IDX}
 * </br>
 * {@link table##MEMORYCONFIGURED} - <i>null</i> - Column Index: {@value#MEMORYCONFIGURED_IDX}
 * </br>
 * {@link table##CPURESERVATION} - <i>null</i> - Column Index: {@value#CPURESERVATION_IDX}
 * </br>
 * {@link table##CPULIMIT} - <i>null</i> - Column Index: {@value#CPULIMIT_IDX}
 * </br>
 * {@link table##CPURESERVATIONINPERCENTAGE} - <i>null</i> - Column Index: {@value#CPURESERVATIONINPERCENTAGE_IDX}
 * </br>
 * {@link table##CPULIMITINPERCENTAGE} - <i>null</i> - Column Index: {@value#CPULIMITINPERCENTAGE_IDX}
 * </br>
 * {@link table##CPUSHARES} - <i>null</i> - Column Index: {@value#CPUSHARES_IDX}
 * </br>
 * {@link table##CPUSHARESLEVEL} - <i>null</i> - Column Index: {@value#CPUSHARESLEVEL_IDX}
 * </br>
 * {@link table##CPUCONFIGURED} - <i>null</i> - Column Index: {@value#CPUCONFIGURED_IDX}
 * </br>
 * 
 * </p>
 */
public final class VMINFO {

	/**
	 * Only constants live here, so the private constructor keeps the class from being
	 * instantiated. The _IDX values are 1-based column positions in declaration order, from
	 * WORKSTATIONID at 1 to CPUCONFIGURED at 17. Code that reads a row by position depends on
	 * them, so inserting a column in the middle shifts every later index. The memory columns sit
	 * at 6 to 10 and the CPU columns at 11 to 17. WORKSTATIONID and HOSTID are both BIGINT and
	 * both refer to RESOURCE.RESOURCE_ID, so one row links two resource records, and swapping the
	 * two columns would still type-check. Every column from VMIPADDRESS onward is declared VARCHAR
	 * rather than a number. That includes the reservation, limit, shares, shares level, configured
	 * and percentage columns. Their values come back as text, so arithmetic or comparison on them
	 * needs a parse first, and null or non-numeric text has to be handled at that point. VMNAME is
	 * the only text column with a stated length, 255.
	 */
	private VMINFO(){}
	
	/** Table Name */
	public static final String TABLE = "VMInfo";
	
	/**
	 * Index: {@value#WORKSTATIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String WORKSTATIONID = "WORKSTATIONID";
	/** Index Value - {@value#WORKSTATIONID_IDX}*/
	public static final int WORKSTATIONID_IDX = 1;
	
	/**
	 * Index: {@value#HOSTID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String HOSTID = "HOSTID";
	/** Index Value - {@value#HOSTID_IDX}*/
	public static final int HOSTID_IDX = 2;
	
	/**
	 * Index: {@value#VMNAME_IDX}
	 * DataType: VARCHAR
	 * Length: 255
	 */
	public static final String VMNAME = "VMNAME";
	/** Index Value - {@value#VMNAME_IDX}*/
	public static final int VMNAME_IDX = 3;
	
	/**
	 * Index: {@value#VMIPADDRESS_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String VMIPADDRESS = "VMIPADDRESS";
	/** Index Value - {@value#VMIPADDRESS_IDX}*/
	public static final int VMIPADDRESS_IDX = 4;
	
	/**
	 * Index: {@value#INSTANCEUUID_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String INSTANCEUUID = "INSTANCEUUID";
	/** Index Value - {@value#INSTANCEUUID_IDX}*/
	public static final int INSTANCEUUID_IDX = 5;
	
	/**
	 * Index: {@value#MEMORYRESERVATION_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String MEMORYRESERVATION = "MEMORYRESERVATION";
	/** Index Value - {@value#MEMORYRESERVATION_IDX}*/
	public static final int MEMORYRESERVATION_IDX = 6;
	
	/**
	 * Index: {@value#MEMORYLIMIT_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String MEMORYLIMIT = "MEMORYLIMIT";
	/** Index Value - {@value#MEMORYLIMIT_IDX}*/
	public static final int MEMORYLIMIT_IDX = 7;
	
	/**
	 * Index: {@value#MEMORYSHARES_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String MEMORYSHARES = "MEMORYSHARES";
	/** Index Value - {@value#MEMORYSHARES_IDX}*/
	public static final int MEMORYSHARES_IDX = 8;
	
	/**
	 * Index: {@value#MEMORYSHARESLEVEL_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String MEMORYSHARESLEVEL = "MEMORYSHARESLEVEL";
	/** Index Value - {@value#MEMORYSHARESLEVEL_IDX}*/
	public static final int MEMORYSHARESLEVEL_IDX = 9;
	
	/**
	 * Index: {@value#MEMORYCONFIGURED_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String MEMORYCONFIGURED = "MEMORYCONFIGURED";
	/** Index Value - {@value#MEMORYCONFIGURED_IDX}*/
	public static final int MEMORYCONFIGURED_IDX = 10;
	
	/**
	 * Index: {@value#CPURESERVATION_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String CPURESERVATION = "CPURESERVATION";
	/** Index Value - {@value#CPURESERVATION_IDX}*/
	public static final int CPURESERVATION_IDX = 11;
	
	/**
	 * Index: {@value#CPULIMIT_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String CPULIMIT = "CPULIMIT";
	/** Index Value - {@value#CPULIMIT_IDX}*/
	public static final int CPULIMIT_IDX = 12;
	
	/**
	 * Index: {@value#CPURESERVATIONINPERCENTAGE_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String CPURESERVATIONINPERCENTAGE = "CPURESERVATIONINPERCENTAGE";
	/** Index Value - {@value#CPURESERVATIONINPERCENTAGE_IDX}*/
	public static final int CPURESERVATIONINPERCENTAGE_IDX = 13;
	
	/**
	 * Index: {@value#CPULIMITINPERCENTAGE_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String CPULIMITINPERCENTAGE = "CPULIMITINPERCENTAGE";
	/** Index Value - {@value#CPULIMITINPERCENTAGE_IDX}*/
	public static final int CPULIMITINPERCENTAGE_IDX = 14;
	
	/**
	 * Index: {@value#CPUSHARES_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String CPUSHARES = "CPUSHARES";
	/** Index Value - {@value#CPUSHARES_IDX}*/
	public static final int CPUSHARES_IDX = 15;
	
	/**
	 * Index: {@value#CPUSHARESLEVEL_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String CPUSHARESLEVEL = "CPUSHARESLEVEL";
	/** Index Value - {@value#CPUSHARESLEVEL_IDX}*/
	public static final int CPUSHARESLEVEL_IDX = 16;
	
	/**
	 * Index: {@value#CPUCONFIGURED_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String CPUCONFIGURED = "CPUCONFIGURED";
	/** Index Value - {@value#CPUCONFIGURED_IDX}*/
	public static final int CPUCONFIGURED_IDX = 17;
	
		
}
