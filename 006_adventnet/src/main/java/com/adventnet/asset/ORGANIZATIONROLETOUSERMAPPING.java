/*
 * Names the OrganizationRoleToUserMapping table and its four columns at positions 1 to 4;
 * ORGROLEID matches the first column name of ORGROLES.
 */
package com.adventnet.asset;



public final class ORGANIZATIONROLETOUSERMAPPING
{
    private ORGANIZATIONROLETOUSERMAPPING()
    {
    }

    public static final String TABLE="OrganizationRoleToUserMapping";
    public static final String MAPPINGID= "MAPPINGID";
    public static final int MAPPINGID_IDX=1;
    public static final String ORGROLEID= "ORGROLEID";
    public static final int ORGROLEID_IDX=2;
    public static final String USERID= "USERID";
    public static final int USERID_IDX=3;
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=4;
  
}
