/*
 * Supplies the SDUser table name and its 21 column names as string constants, each with an int
 * position counting from 1 in the order declared. The class has no methods or instance state, and
 * its final modifier and private constructor leave the static constants as its only members in
 * use.
 */
package com.adventnet.asset;

public final class SDUSER{private SDUSER(){};
public static final String TABLE = "SDUser";
public static final String USERID = "USERID";
public static final int USERID_IDX = 1;
public static final String EMPLOYEEID = "EMPLOYEEID";
public static final int EMPLOYEEID_IDX = 2;
public static final String JOBTITLE = "JOBTITLE";
public static final int JOBTITLE_IDX = 3;
public static final String STATUS = "STATUS";
public static final int STATUS_IDX = 4;
public static final String SMSMAILID = "SMSMAILID";
public static final int SMSMAILID_IDX = 5;
public static final String DOMAIN_ID = "DOMAIN_ID";
public static final int DOMAIN_ID_IDX = 6;
public static final String SECONDEMAILID = "SECONDEMAILID";
public static final int SECONDEMAILID_IDX = 7;
public static final String LDAP_ID = "LDAP_ID";
public static final int LDAP_ID_IDX = 8;
public static final String USER_DN = "USER_DN";
public static final int USER_DN_IDX = 9;
public static final String CIID = "CIID";
public static final int CIID_IDX = 10;
public static final String COSTPERHOUR = "COSTPERHOUR";
public static final int COSTPERHOUR_IDX = 11;
public static final String ALLOWEDTOVIEWCOST = "ALLOWEDTOVIEWCOST";
public static final int ALLOWEDTOVIEWCOST_IDX = 12;
public static final String REPORTINGTO = "REPORTINGTO";
public static final int REPORTINGTO_IDX = 13;
public static final String ISVIPUSER = "ISVIPUSER";
public static final int ISVIPUSER_IDX = 14;
/**
 * The name parts FIRSTNAME, MIDDLENAME and LASTNAME sit at 15 to 17, after columns such as
 * REPORTINGTO at 13, so positions reflect declaration order and not any grouping of related
 * columns.
 */
public static final String FIRSTNAME = "FIRSTNAME";
public static final int FIRSTNAME_IDX = 15;
public static final String MIDDLENAME = "MIDDLENAME";
public static final int MIDDLENAME_IDX = 16;
public static final String LASTNAME = "LASTNAME";
public static final int LASTNAME_IDX = 17;
public static final String IS_IN_AD = "IS_IN_AD";
public static final int IS_IN_AD_IDX = 18;
public static final String DELETED_BY = "DELETED_BY";
public static final int DELETED_BY_IDX = 19;
public static final String DELETED_TIME = "DELETED_TIME";
public static final int DELETED_TIME_IDX = 20;
/**
 * FILE_PROTECT_PASSWORD holds only a column name; it is the last column, so its position 21 is
 * also the column count.
 */
public static final String FILE_PROTECT_PASSWORD = "FILE_PROTECT_PASSWORD";
public static final int FILE_PROTECT_PASSWORD_IDX = 21;
}
