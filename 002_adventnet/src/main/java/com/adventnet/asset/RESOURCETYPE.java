/*
 * Defines the ResourceType table name and its two columns, RESOURCETYPEID at position 1 and TYPE
 * at position 2, as name and _IDX constants.
 */
package com.adventnet.asset;

public final class RESOURCETYPE
{
    private RESOURCETYPE(){}
    public static final String TABLE = "ResourceType";
    /**
    <p>Resource Type ID-Primary Key</p>
    **/
    public static final String RESOURCETYPEID = "RESOURCETYPEID";
    public static final int RESOURCETYPEID_IDX = 1;
    /**
    <p><strong>Type of the Resource</strong></p>
    **/
    public static final String TYPE = "TYPE";
    public static final int TYPE_IDX = 2;
 
}
