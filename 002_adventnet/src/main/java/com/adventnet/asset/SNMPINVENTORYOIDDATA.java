package com.adventnet.asset;

/**
 * Fourteen columns, positions 1 to 14. Shared names sit at different positions across classes:
 * LABEL is 4 here but 5 in SNMPINVENTORYTYPEDATA, and TABLENAME is 7 here but 4 there.
 */
public final class SNMPINVENTORYOIDDATA
{
   private SNMPINVENTORYOIDDATA()
   {
   }

   /**
    * The table name keeps OID in upper case inside the mixed-case name.
    */
   public static final String TABLE = "SnmpInventoryOIDData";

   /**
    * This name also appears in SNMPALLOWEDVALUES, at position 2 there.
    */
   public static final String SNMPINVENTORYOIDDATAID = "SNMPINVENTORYOIDDATAID" ;

   /**
    * The index position of the column SNMPINVENTORYOIDDATAID in the table.
   **/
   public static final int SNMPINVENTORYOIDDATAID_IDX = 1 ;

   /**
    * Same name as the first column of SNMPINVENTORYTYPEDATA; here it is at position 2.
    */
   public static final String SNMPINVENTORYDATAID = "SNMPINVENTORYDATAID" ;

   /**
    * The index position of the column SNMPINVENTORYDATAID in the table.
   **/
   public static final int SNMPINVENTORYDATAID_IDX = 2 ;

   /**
    * <p> OID value </p>
    **/
   public static final String OID = "OID" ;

   /**
    * The index position of the column OID in the table.
   **/
   public static final int OID_IDX = 3 ;

   /**
    * <p> Label of OID for display </p>
    **/
   public static final String LABEL = "LABEL" ;

   /**
    * The index position of the column LABEL in the table.
   **/
   public static final int LABEL_IDX = 4 ;

   public static final String MIB_FILE = "MIB_FILE" ;

   /**
    * The index position of the column MIB_FILE in the table.
   **/
   public static final int MIB_FILE_IDX = 5 ;

   /**
    * <p> MIB units </p>
    **/
   public static final String UNITS = "UNITS" ;

   /**
    * The index position of the column UNITS in the table.
   **/
   public static final int UNITS_IDX = 6 ;

   /**
    * <p> Name of the table used for this OID value </p>
    **/
   public static final String TABLENAME = "TABLENAME" ;

   /**
    * The index position of the column TABLENAME in the table.
   **/
   public static final int TABLENAME_IDX = 7 ;

   /**
    * <p> Column name in the table </p>
    **/
   public static final String COLUMNNAME = "COLUMNNAME" ;

   /**
    * The index position of the column COLUMNNAME in the table.
   **/
   public static final int COLUMNNAME_IDX = 8 ;

   /**
    * OIDTYPE follows COLUMNNAME at position 9.
    */
   public static final String OIDTYPE = "OIDTYPE" ;

   /**
    * The index position of the column OIDTYPE in the table.
   **/
   public static final int OIDTYPE_IDX = 9 ;

   public static final String ATTRIBUTEID = "ATTRIBUTEID" ;

   /**
    * The index position of the column ATTRIBUTEID in the table.
   **/
   public static final int ATTRIBUTEID_IDX = 10 ;

   public static final String ADDITIONALFIELDID = "ADDITIONALFIELDID" ;

   /**
    * The index position of the column ADDITIONALFIELDID in the table.
   **/
   public static final int ADDITIONALFIELDID_IDX = 11 ;

   /**
    * <p> Display say OID/DIVIDE By this value </p>
    **/
   public static final String DIVIDEDBY = "DIVIDEDBY" ;

   /**
    * The index position of the column DIVIDEDBY in the table.
   **/
   public static final int DIVIDEDBY_IDX = 12 ;

   public static final String ISVALUEINHEX = "ISVALUEINHEX" ;

   /**
    * The index position of the column ISVALUEINHEX in the table.
   **/
   public static final int ISVALUEINHEX_IDX = 13 ;

   /**
    * HELPDESKID is last, at position 14.
    */
   public static final String HELPDESKID = "HELPDESKID" ;

   /**
    * The index position of the column HELPDESKID in the table.
   **/
   public static final int HELPDESKID_IDX = 14 ;

}
