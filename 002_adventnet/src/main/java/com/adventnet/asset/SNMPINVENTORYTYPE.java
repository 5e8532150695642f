package com.adventnet.asset;

/**
 * Five columns, positions 1 to 5. VENDORID has the same name as SERVICEVENDOR.VENDORID, which sits
 * at position 3 instead of 4.
 */
public final class SNMPINVENTORYTYPE
{
   private SNMPINVENTORYTYPE()
   {
   }

   public static final String TABLE = "SnmpInventoryType";

   /**
    * Its name matches the second column of SNMPINVENTORYTYPEDATA and of
    * SNMPINVENTORYTYPEHIERARCHY.
    */
   public static final String SNMPINVENTORYTYPEID = "SNMPINVENTORYTYPEID" ;

   /**
    * The index position of the column SNMPINVENTORYTYPEID in the table.
   **/
   public static final int SNMPINVENTORYTYPEID_IDX = 1 ;

   /**
    * <p> Type </p>
    **/
   public static final String INVENTORYTYPE = "INVENTORYTYPE" ;

   /**
    * The index position of the column INVENTORYTYPE in the table.
   **/
   public static final int INVENTORYTYPE_IDX = 2 ;

   public static final String COMPONENTTYPEID = "COMPONENTTYPEID" ;

   /**
    * The index position of the column COMPONENTTYPEID in the table.
   **/
   public static final int COMPONENTTYPEID_IDX = 3 ;

   public static final String VENDORID = "VENDORID" ;

   /**
    * The index position of the column VENDORID in the table.
   **/
   public static final int VENDORID_IDX = 4 ;

   public static final String HELPDESKID = "HELPDESKID" ;

   /**
    * The index position of the column HELPDESKID in the table.
   **/
   public static final int HELPDESKID_IDX = 5 ;

}
