/*
 * Gives the ResourceGroup table name and five column names, with positions 1 to 5 in declaration
 * order; the private constructor keeps the class from being instantiated.
 */
package com.adventnet.asset;

public final class RESOURCEGROUP{private RESOURCEGROUP(){};
public static final String TABLE = "ResourceGroup";
public static final String GROUPID = "GROUPID";
public static final int GROUPID_IDX = 1;
public static final String GROUPNAME = "GROUPNAME";
public static final int GROUPNAME_IDX = 2;
public static final String GROUPDESCRIPTION = "GROUPDESCRIPTION";
public static final int GROUPDESCRIPTION_IDX = 3;
public static final String ISSTATICGROUP = "ISSTATICGROUP";
public static final int ISSTATICGROUP_IDX = 4;
public static final String CREATEDBY = "CREATEDBY";
public static final int CREATEDBY_IDX = 5;
}
