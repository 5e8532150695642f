/*
 * Holds the Document_Technician table name and its sole PRIMARYKEYID column; its position is 1.
 */
package com.adventnet.cmdb;

public final class DOCUMENT_TECHNICIAN
{
    private DOCUMENT_TECHNICIAN(){}
    public static final String TABLE = "Document_Technician";
    
    //Columns

    public static final String PRIMARYKEYID = "PRIMARYKEYID";
    
    // indexes

    public static final int PRIMARYKEYID_IDX = 1;
}
