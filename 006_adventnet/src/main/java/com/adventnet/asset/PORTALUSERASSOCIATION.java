/*
 * Names the PortalUserAssociation table and its three columns, ID, CRITERIAID and USERID, at
 * one-based positions 1, 2 and 3.
 */
package com.adventnet.asset;



public final class PORTALUSERASSOCIATION
{
    private PORTALUSERASSOCIATION()
    {
    }

    public static final String TABLE="PortalUserAssociation";
    public static final String ID= "ID";
    public static final int ID_IDX=1;
    public static final String CRITERIAID= "CRITERIAID";
    public static final int CRITERIAID_IDX=2;
    public static final String USERID= "USERID";
    public static final int USERID_IDX=3;
  
}
