package com.adventnet.asset;

/**
 * Table and column names of the Commands table. The private constructor keeps the class from being
 * instantiated.
 */
public final class COMMANDS 
{

    private COMMANDS(){}

    public static final String TABLE = "Commands";

    /*
    *This is the column index of the COMMANDID field.
    */
    public static final String COMMANDID = "COMMANDID";
    /**
     * Column indexes start at 1 and follow the table's column order.
     */
    public static final int COMMANDID_IDX = 1;

    /*
    *This is the column index of the COMMAND field.
    */
    public static final String COMMAND = "COMMAND";
    public static final int COMMAND_IDX = 2;

    /*
    *This is the column index of the HELPDESKID field.
    */
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 3;

}
