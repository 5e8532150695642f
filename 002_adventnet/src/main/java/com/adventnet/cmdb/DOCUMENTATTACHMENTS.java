/*
 * Constants for the DocumentAttachments table, whose first column is ATTACHMENTID at 1, with CIID
 * second at 2.
 */
package com.adventnet.cmdb;

public final class DOCUMENTATTACHMENTS
{
    private DOCUMENTATTACHMENTS(){}
    public static final String TABLE = "DocumentAttachments";
    
    //Columns

    public static final String ATTACHMENTID = "ATTACHMENTID";
    public static final String CIID = "CIID";
    
    // indexes

    public static final int ATTACHMENTID_IDX = 1;
    public static final int CIID_IDX = 2;
}
