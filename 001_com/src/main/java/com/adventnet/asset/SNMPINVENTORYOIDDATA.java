/*
 * Supplies the SnmpInventoryOIDData table name and its 12 column names, each paired with an int
 * position counting from 1 in declaration order. The class is final with a private constructor and
 * holds only these static constants.
 */
package com.adventnet.asset;

public final class SNMPINVENTORYOIDDATA{private SNMPINVENTORYOIDDATA(){};
public static final String TABLE = "SnmpInventoryOIDData";
public static final String SNMPINVENTORYOIDDATAID = "SNMPINVENTORYOIDDATAID";
public static final int SNMPINVENTORYOIDDATAID_IDX = 1;
/**
 * SNMPINVENTORYDATAID is also a column of SnmpInventoryTypeData, where it is at 1 rather than 2.
 */
public static final String SNMPINVENTORYDATAID = "SNMPINVENTORYDATAID";
public static final int SNMPINVENTORYDATAID_IDX = 2;
public static final String OID = "OID";
public static final int OID_IDX = 3;
public static final String LABEL = "LABEL";
public static final int LABEL_IDX = 4;
public static final String MIB_FILE = "MIB_FILE";
public static final int MIB_FILE_IDX = 5;
public static final String UNITS = "UNITS";
public static final int UNITS_IDX = 6;
/**
 * TABLENAME is at 7 here and at 4 in SnmpInventoryTypeData.
 */
public static final String TABLENAME = "TABLENAME";
public static final int TABLENAME_IDX = 7;
public static final String COLUMNNAME = "COLUMNNAME";
public static final int COLUMNNAME_IDX = 8;
public static final String OIDTYPE = "OIDTYPE";
public static final int OIDTYPE_IDX = 9;
public static final String ATTRIBUTEID = "ATTRIBUTEID";
public static final int ATTRIBUTEID_IDX = 10;
public static final String DIVIDEDBY = "DIVIDEDBY";
public static final int DIVIDEDBY_IDX = 11;
public static final String ISVALUEINHEX = "ISVALUEINHEX";
public static final int ISVALUEINHEX_IDX = 12;
}
