/*
 * Holds the ADSAppsPanePriority table name and its two columns: PRODUCT_ID at position 1 and
 * PRIORITY_ID at 2.
 */
package com.adventnet.adsf;

public final class ADSAPPSPANEPRIORITY
{
    private ADSAPPSPANEPRIORITY(){
    }

    public static final String TABLE="ADSAppsPanePriority";

    public static final String PRODUCT_ID="PRODUCT_ID";
    public static final int PRODUCT_ID_IDX=1;

    public static final String PRIORITY_ID="PRIORITY_ID";
    public static final int PRIORITY_ID_IDX=2;

}
