/*
 * Names the InvalidServiceTagList table and its two columns as string constants, with _IDX ints 1
 * for the key and 2 for the service tag value.
 */
package com.adventnet.asset;

public final class INVALIDSERVICETAGLIST
{

    private INVALIDSERVICETAGLIST()
    {
    }

    public static final String TABLE = "InvalidServiceTagList";

    /**
     * <p>primary key</p>
     */
    public static final String INVALIDSERVICETAGID = "INVALIDSERVICETAGID";

    public static final int INVALIDSERVICETAGID_IDX = 1;

    public static final String SERVICETAG = "SERVICETAG";

    public static final int SERVICETAG_IDX = 2;

}

/**
 * <p><pre>
 * invalid service tag details
 *
 * </pre></p>
 *
 */
