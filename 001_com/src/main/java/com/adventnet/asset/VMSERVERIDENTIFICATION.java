package com.adventnet.asset;

/**
 * Mapping table used to identify the server type by a criteria table, column and value.
 */
public final class VMSERVERIDENTIFICATION
{
    /**
     * Not instantiable; the class only holds the VMServerIdentification table name, its column
     * names and their positions. The _IDX values are 1-based, from IDENTIFICATIONID at 1 to
     * SERVERTYPEID at 5, and must stay in step with the table's column order.
     */
    private VMSERVERIDENTIFICATION()
    {
    }
    /**
    *  Name of the table
    */
    public static final String TABLE = "VMServerIdentification" ;
    /**
    *  This is the column which indicates <code>IDENTIFICATION ID</code>.
    */
    public static final String IDENTIFICATIONID = "IDENTIFICATIONID" ;
    /*
    * The index position of the column IDENTIFICATIONID in the table.
    */
    public static final int IDENTIFICATIONID_IDX = 1 ;

    /**
    *  This is the column which indicates the <code>CRITERIA TABLE</code>.  
    */
    public static final String CRITERIATABLE = "CRITERIATABLE" ;
    /*
    * The index position of the column CRITERIATABLE in the table.
    */
    public static final int CRITERIATABLE_IDX = 2 ;

    /**
    *  This is the column which indicates <code>CRITERIA COLUMN</code>.  
    */
    public static final String CRITERIACOLUMN = "CRITERIACOLUMN" ;
    /*
    * The index position of the column CRITERIACOLUMN in the table.
    */
    public static final int CRITERIACOLUMN_IDX = 3 ;

    /**
    *  This is the column which indicates the <code>CRITERIA VALUE</code>.  
    */
    public static final String CRITERIAVALUE = "CRITERIAVALUE" ;
    /*
    * The index position of the column CRITERIAVALUE in the table.
    */
    public static final int CRITERIAVALUE_IDX = 4 ;

    /**
    *  This is the column which indicates <code>SERVER TYPE</code>.
    */
    public static final String SERVERTYPEID = "SERVERTYPEID" ;
    /*
    * The index position of the column SERVERTYPEID in the table.
    */
    public static final int SERVERTYPEID_IDX = 5 ;

}
