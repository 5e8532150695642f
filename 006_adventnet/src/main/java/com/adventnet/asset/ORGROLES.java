/*
 * Holds the OrgRoles table name and five column names with positions 1 to 5, as static constants
 * in a class with a private constructor.
 */
package com.adventnet.asset;



public final class ORGROLES
{
    private ORGROLES()
    {
    }

    public static final String TABLE="OrgRoles";
    public static final String ORGROLEID= "ORGROLEID";
    public static final int ORGROLEID_IDX=1;
    public static final String ORGROLENAME= "ORGROLENAME";
    public static final int ORGROLENAME_IDX=2;
    /**
     * ASSOCIATEDENTITY sits at 3, between the role name and DESCRIPTION.
     */
    public static final String ASSOCIATEDENTITY= "ASSOCIATEDENTITY";
    public static final int ASSOCIATEDENTITY_IDX=3;
    public static final String DESCRIPTION= "DESCRIPTION";
    public static final int DESCRIPTION_IDX=4;
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=5;
  
}
