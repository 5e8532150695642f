/*
 * Gives the SnmpInventoryType table name and four column names at positions 1 to 4.
 * SNMPINVENTORYTYPEID, at 1 here, is also a column of SnmpInventoryTypeData, where it is at 2.
 */
package com.adventnet.asset;

public final class SNMPINVENTORYTYPE{private SNMPINVENTORYTYPE(){};
public static final String TABLE = "SnmpInventoryType";
public static final String SNMPINVENTORYTYPEID = "SNMPINVENTORYTYPEID";
public static final int SNMPINVENTORYTYPEID_IDX = 1;
public static final String INVENTORYTYPE = "INVENTORYTYPE";
public static final int INVENTORYTYPE_IDX = 2;
public static final String COMPONENTTYPEID = "COMPONENTTYPEID";
public static final int COMPONENTTYPEID_IDX = 3;
public static final String VENDORID = "VENDORID";
public static final int VENDORID_IDX = 4;
}
