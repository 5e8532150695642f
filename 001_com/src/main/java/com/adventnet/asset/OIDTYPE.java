package com.adventnet.asset;

/**
* This class represents oidtype table
* It holds different oidtype  for devices like Routers
*/

public final class OIDTYPE
{
    /**
     * Constructor for Utility Class 
     */
    private OIDTYPE()
    {
        
   	}

	/**
	 * Table name for the column constants below. The ten positions run from 1 to 10 in declaration
	 * order.
	 */
	public static final String TABLE = "OIDType";
	
	/**
     * Unique identifier for oidtype
     */
    public static final String OIDTYPEID = "OIDTYPEID";      // NOI18N
	public static final int OIDTYPEID_IDX = 1;

	/**
     * OID of  oidtype
     * eg : 1.3.6.1.4.1.9.9.25.1.1.1.2
     */
	public static final String OID = "OID";      // NOI18N
	public static final int OID_IDX = 2; 

	/**
     * Type for oid format
     * i.e AF refers (OCTETSTRING, FLOAT  )
     * XF refers (OCTETSTRING, Float in string format)
     * I refers INTEGER
     * S refers OCTETSTRING
     * I1-(INTEGER,[80-100]) refers Values in range
     * I2-(INTEGER,!80) refers Values not equal to 80
     */
	public static final String TYPE = "TYPE";      // NOI18N
	/**
	 * Any new TYPE format has to be written in the notation listed above.
	 */
	public static final int TYPE_IDX = 3; 
	
	
	public static final String COMPONENTTYPEID = "COMPONENTTYPEID";      // NOI18N
	public static final int COMPONENTTYPEID_IDX = 4; 

	/**
	 * OS is a column of this table, separate from the OSTYPEID key of OSType.
	 */
	public static final String OS = "OS";      // NOI18N
	public static final int OS_IDX = 5; 

	/**
	 * Same column name as the key of NetworkDevicesVendor.
	 */
	public static final String VENDORID = "VENDORID";      // NOI18N
	public static final int VENDORID_IDX = 6; 

	public static final String SNMPINVENTORYTYPEID = "SNMPINVENTORYTYPEID";      // NOI18N
	public static final int SNMPINVENTORYTYPEID_IDX = 7; 
	
	/**
	 * Unlike SNMPINVENTORYTYPEID, this column name has no ID suffix.
	 */
	public static final String SSHINVENTORYTYPE = "SSHINVENTORYTYPE"; 
	public static final int SSHINVENTORYTYPE_IDX = 8; 
	
	public static final String SYSDESCR = "SYSDESCR"; 
	public static final int SYSDESCR_IDX = 9; 
	
	/**
	 * MODELOID is a separate column from OID at position 2.
	 */
	public static final String MODELOID = "MODELOID"; 
	public static final int MODELOID_IDX = 10; 

}
