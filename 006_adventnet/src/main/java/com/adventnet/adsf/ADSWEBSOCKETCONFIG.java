package com.adventnet.adsf;

/**
 * Constants for ADSWebSocketConfig: three columns at 1 to 3.
 */
public final class ADSWEBSOCKETCONFIG
{
    /**
     * Creates an instance of <code>ADSWEBSOCKETCONFIG</code> 
     */
    private ADSWEBSOCKETCONFIG()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSWebSocketConfig";

    public static final java.lang.String WEBSOCKET_ID = "WEBSOCKET_ID";

    /**
     * This field is used to get index of <code>WEBSOCKET_ID</code> element in TableRow
     */
    public static final int WEBSOCKET_ID_IDX = 1;

    public static final java.lang.String WEBSOCKET_NAME = "WEBSOCKET_NAME";

    /**
     * This field is used to get index of <code>WEBSOCKET_NAME</code> element in TableRow
     */
    public static final int WEBSOCKET_NAME_IDX = 2;

    /**
     * WEBSOCKET_CLASS is position 3. The constant is a column name string, not a class reference.
     */
    public static final java.lang.String WEBSOCKET_CLASS = "WEBSOCKET_CLASS";

    /**
     * This field is used to get index of <code>WEBSOCKET_CLASS</code> element in TableRow
     */
    public static final int WEBSOCKET_CLASS_IDX = 3;

}
