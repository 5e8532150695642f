/*
 * Names the Node table and its five columns with one-based positions; NODEID at 1 shares its name
 * with LIFECYCLE_NODE_MAP.NODEID at 3.
 */
package com.adventnet.asset;



public final class NODE
{
    private NODE()
    {
    }

    public static final String TABLE="Node";
    public static final String NODEID= "NODEID";
    public static final int NODEID_IDX=1;
    /**
     * ENTITY and ENTITYID sit side by side at positions 2 and 3.
     */
    public static final String ENTITY= "ENTITY";
    public static final int ENTITY_IDX=2;
    public static final String ENTITYID= "ENTITYID";
    public static final int ENTITYID_IDX=3;
    public static final String UIATTRIBUTES= "UIATTRIBUTES";
    public static final int UIATTRIBUTES_IDX=4;
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=5;
  
}
