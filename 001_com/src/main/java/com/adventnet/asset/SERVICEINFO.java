/*
 * Gives the ServiceInfo table name and seven column names with positions 1 to 7 in declaration
 * order.
 */
package com.adventnet.asset;

public final class SERVICEINFO{private SERVICEINFO(){};
public static final String TABLE = "ServiceInfo";
public static final String SERVICEINFOID = "SERVICEINFOID";
public static final int SERVICEINFOID_IDX = 1;
public static final String SERVICENAME = "SERVICENAME";
public static final int SERVICENAME_IDX = 2;
public static final String VENDORSERVICESTYPEID = "VENDORSERVICESTYPEID";
public static final int VENDORSERVICESTYPEID_IDX = 3;
public static final String GLCODEID = "GLCODEID";
public static final int GLCODEID_IDX = 4;
public static final String PARTNO = "PARTNO";
public static final int PARTNO_IDX = 5;
public static final String DESCRIPTION = "DESCRIPTION";
public static final int DESCRIPTION_IDX = 6;
/**
 * ISDELETED is at 7 here, the same position it has in SDeskAttachment, but it is at 6 in
 * ServiceDefinition.
 */
public static final String ISDELETED = "ISDELETED";
public static final int ISDELETED_IDX = 7;
}
