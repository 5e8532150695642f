/*
 * Gives the SnmpInventoryTypeData table name and five column names with positions 1 to 5 in
 * declaration order.
 */
package com.adventnet.asset;

public final class SNMPINVENTORYTYPEDATA{private SNMPINVENTORYTYPEDATA(){};
public static final String TABLE = "SnmpInventoryTypeData";
public static final String SNMPINVENTORYDATAID = "SNMPINVENTORYDATAID";
public static final int SNMPINVENTORYDATAID_IDX = 1;
public static final String SNMPINVENTORYTYPEID = "SNMPINVENTORYTYPEID";
public static final int SNMPINVENTORYTYPEID_IDX = 2;
public static final String TYPE = "TYPE";
public static final int TYPE_IDX = 3;
public static final String TABLENAME = "TABLENAME";
public static final int TABLENAME_IDX = 4;
/**
 * LABEL is at 5 here and at 4 in SnmpInventoryOIDData.
 */
public static final String LABEL = "LABEL";
public static final int LABEL_IDX = 5;
}
