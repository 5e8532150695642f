package com.adventnet.asset;

/**
 * Four columns, positions 1 to 4.
 */
public final class SNMPALLOWEDVALUES
{
   private SNMPALLOWEDVALUES()
   {
   }

   public static final String TABLE = "SnmpAllowedValues";

   public static final String SNMPALLOWEDVALUEID = "SNMPALLOWEDVALUEID" ;

   /**
    * The index position of the column SNMPALLOWEDVALUEID in the table.
   **/
   public static final int SNMPALLOWEDVALUEID_IDX = 1 ;

   /**
    * Same column name as the first column of SNMPINVENTORYOIDDATA, but here it sits at position 2.
    */
   public static final String SNMPINVENTORYOIDDATAID = "SNMPINVENTORYOIDDATAID" ;

   /**
    * The index position of the column SNMPINVENTORYOIDDATAID in the table.
   **/
   public static final int SNMPINVENTORYOIDDATAID_IDX = 2 ;

   /**
    * DEVICEVALUE and DISPLAYVALUE are separate columns at positions 3 and 4.
    */
   public static final String DEVICEVALUE = "DEVICEVALUE" ;

   /**
    * The index position of the column DEVICEVALUE in the table.
   **/
   public static final int DEVICEVALUE_IDX = 3 ;

   public static final String DISPLAYVALUE = "DISPLAYVALUE" ;

   /**
    * The index position of the column DISPLAYVALUE in the table.
   **/
   public static final int DISPLAYVALUE_IDX = 4 ;

}
