/*
 * Names the EntityPermissions table and its seven columns, numbered 1 to 7 in declaration order.
 */
package com.adventnet.asset;

public final class ENTITYPERMISSIONS {

    private ENTITYPERMISSIONS() {
    }

    public static final String TABLE = "EntityPermissions";
    public static final String PERMISSIONID = "PERMISSIONID";
    public static final int PERMISSIONID_IDX = 1;
    /**
     * ENTITYID uses the same string as the first column of EntityDefinition, but here it sits at
     * position 2.
     */
    public static final String ENTITYID = "ENTITYID";
    public static final int ENTITYID_IDX = 2;
    /**
     * READ and WRITE are column-name strings at positions 3 and 4, separate from USERID and
     * GROUPID at 5 and 6.
     */
    public static final String READ = "READ";
    public static final int READ_IDX = 3;
    public static final String WRITE = "WRITE";
    public static final int WRITE_IDX = 4;
    public static final String USERID = "USERID";
    public static final int USERID_IDX = 5;
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX = 6;
    public static final String ORG_ALLOWED = "ORG_ALLOWED";
    public static final int ORG_ALLOWED_IDX = 7;

}
