package com.adventnet.asset;

/**
 * Three columns, positions 1 to 3. Each row links a type to its parent through two id columns,
 * SNMPINVENTORYTYPEID at 2 and PARENTSNMPINVENTORYTYPEID at 3.
 */
public final class SNMPINVENTORYTYPEHIERARCHY
{
   private SNMPINVENTORYTYPEHIERARCHY()
   {
   }

   public static final String TABLE = "SnmpInventoryTypeHierarchy";

   public static final String SNMPINVTYPEHIERARCHYID = "SNMPINVTYPEHIERARCHYID" ;

   /**
    * The index position of the column SNMPINVTYPEHIERARCHYID in the table.
   **/
   public static final int SNMPINVTYPEHIERARCHYID_IDX = 1 ;

   /**
    * <p> ID of the snmp inventory type </p>
    **/
   public static final String SNMPINVENTORYTYPEID = "SNMPINVENTORYTYPEID" ;

   /**
    * The index position of the column SNMPINVENTORYTYPEID in the table.
   **/
   public static final int SNMPINVENTORYTYPEID_IDX = 2 ;

   /**
    * <p> Parent snmp inventory type iD </p>
    **/
   public static final String PARENTSNMPINVENTORYTYPEID = "PARENTSNMPINVENTORYTYPEID" ;

   /**
    * The index position of the column PARENTSNMPINVENTORYTYPEID in the table.
   **/
   public static final int PARENTSNMPINVENTORYTYPEID_IDX = 3 ;

}
