/*
 * Holds the ADSBackupConfigAudit table name, with PRODUCT_ID at position 1 and AUDIT_VALUE at
 * position 2.
 */
package com.adventnet.adsf;

public final class ADSBACKUPCONFIGAUDIT
{
    private ADSBACKUPCONFIGAUDIT(){
    }

    public static final String TABLE="ADSBackupConfigAudit";

    public static final String PRODUCT_ID="PRODUCT_ID";
    public static final int PRODUCT_ID_IDX=1;

    public static final String AUDIT_VALUE="AUDIT_VALUE";
    public static final int AUDIT_VALUE_IDX=2;

}
