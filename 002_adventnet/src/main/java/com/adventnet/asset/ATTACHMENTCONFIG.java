/*
 * Names the AttachmentConfig table and its four columns, with indexes 1 to 4 following declaration
 * order.
 */
package com.adventnet.asset;

public final class ATTACHMENTCONFIG {

    /**
     * Private, so no instance can be created from outside; only the static constants are used.
     */
    private ATTACHMENTCONFIG () {
    }

    public static final String TABLE  =  "AttachmentConfig";
    
    public static final String ATTACHMENTCONFIGID  =  "ATTACHMENTCONFIGID";
    public static final int ATTACHMENTCONFIGID_IDX  =  1;
    
    public static final String PARAMETER  =  "PARAMETER";
    public static final int PARAMETER_IDX  =  2;
    
    public static final String PARAMVALUE  =  "PARAMVALUE";
    public static final int PARAMVALUE_IDX  =  3;
    
    public static final String DESCRIPTION  =  "DESCRIPTION";
    public static final int DESCRIPTION_IDX  =  4;
    
}
