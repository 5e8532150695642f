/*
 * Names the WorkstationModelType table and its two columns, MODEL at position 1 and
 * COMPONENTTYPEID at position 2.
 */
package com.adventnet.asset;

public final class WORKSTATIONMODELTYPE
{
    private WORKSTATIONMODELTYPE() {}

    public static final String TABLE = "WorkstationModelType";

    public static final String MODEL = "MODEL";
    public static final int MODEL_IDX = 1;
    public static final String COMPONENTTYPEID = "COMPONENTTYPEID";
    public static final int COMPONENTTYPEID_IDX = 2;

}
