package com.adventnet.asset;

/**
 * Six columns, positions 1 to 6.
 */
public final class SNMPINVENTORYTYPEDATA
{
   private SNMPINVENTORYTYPEDATA()
   {
   }

   public static final String TABLE = "SnmpInventoryTypeData";

   /**
    * This is the first column here, but the same name is at position 2 in SNMPINVENTORYOIDDATA.
    */
   public static final String SNMPINVENTORYDATAID = "SNMPINVENTORYDATAID" ;

   /**
    * The index position of the column SNMPINVENTORYDATAID in the table.
   **/
   public static final int SNMPINVENTORYDATAID_IDX = 1 ;

   /**
    * <p> Inventory Type ID </p>
    **/
   public static final String SNMPINVENTORYTYPEID = "SNMPINVENTORYTYPEID" ;

   /**
    * The index position of the column SNMPINVENTORYTYPEID in the table.
   **/
   public static final int SNMPINVENTORYTYPEID_IDX = 2 ;

   /**
    * TYPE is a different column name from INVENTORYTYPE in SNMPINVENTORYTYPE.
    */
   public static final String TYPE = "TYPE" ;

   /**
    * The index position of the column TYPE in the table.
   **/
   public static final int TYPE_IDX = 3 ;

   public static final String TABLENAME = "TABLENAME" ;

   /**
    * The index position of the column TABLENAME in the table.
   **/
   public static final int TABLENAME_IDX = 4 ;

   /**
    * LABEL is at 5 here and at 4 in SNMPINVENTORYOIDDATA.
    */
   public static final String LABEL = "LABEL" ;

   /**
    * The index position of the column LABEL in the table.
   **/
   public static final int LABEL_IDX = 5 ;

   public static final String HELPDESKID = "HELPDESKID" ;

   /**
    * The index position of the column HELPDESKID in the table.
   **/
   public static final int HELPDESKID_IDX = 6 ;

}
