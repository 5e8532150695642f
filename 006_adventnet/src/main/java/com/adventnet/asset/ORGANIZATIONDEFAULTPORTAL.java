/*
 * Names the OrganizationDefaultPortal table, whose sole listed column, HELPDESKID, has position 1.
 */
package com.adventnet.asset;



public final class ORGANIZATIONDEFAULTPORTAL
{
    private ORGANIZATIONDEFAULTPORTAL()
    {
    }

    public static final String TABLE="OrganizationDefaultPortal";
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=1;
  
}
