/*
 * Names the SubContract table, whose two columns pair a parent contract id at position 1 with a
 * child contract id at position 2.
 */
package com.adventnet.asset;

public final class SUBCONTRACT
{
    private SUBCONTRACT ()
    {
    }

    public  static final String TABLE = "SubContract";

    public static final String PARENTCONTRACTID = "PARENTCONTRACTID";

    public static final int PARENTCONTRACTID_IDX = 1;

    public static final String CHILDCONTRACTID = "CHILDCONTRACTID";

    public static final int CHILDCONTRACTID_IDX = 2;

}
