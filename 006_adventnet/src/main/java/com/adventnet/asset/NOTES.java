/*
 * Holds the Notes table name and eight column names, each followed by its one-based _IDX position
 * from 1 to 8; nothing else is declared and the class cannot be instantiated.
 */
package com.adventnet.asset;



public final class NOTES
{
    private NOTES()
    {
    }

    public static final String TABLE="Notes";
    public static final String NOTESID= "NOTESID";
    public static final int NOTESID_IDX=1;
    public static final String CREATEDBY= "CREATEDBY";
    public static final int CREATEDBY_IDX=2;
    public static final String CREATEDTIME= "CREATEDTIME";
    public static final int CREATEDTIME_IDX=3;
    public static final String NOTESTEXT= "NOTESTEXT";
    public static final int NOTESTEXT_IDX=4;
    /**
     * HASATTACHMENT at 5 sits between the created and updated pairs, so UPDATEDBY is 6, not 5.
     */
    public static final String HASATTACHMENT= "HASATTACHMENT";
    public static final int HASATTACHMENT_IDX=5;
    public static final String UPDATEDBY= "UPDATEDBY";
    public static final int UPDATEDBY_IDX=6;
    public static final String UPDATEDTIME= "UPDATEDTIME";
    public static final int UPDATEDTIME_IDX=7;
    public static final String NOTESTYPE= "NOTESTYPE";
    public static final int NOTESTYPE_IDX=8;
  
}
