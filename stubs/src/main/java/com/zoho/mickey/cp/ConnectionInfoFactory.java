// Stand-in for the maker's framework class (not available): a dump of the connections in use.
package com.zoho.mickey.cp;

import java.util.logging.Logger;

public class ConnectionInfoFactory
{
    private static final Logger LOGGER = Logger.getLogger("ConnectionDump");

    /** Logs the thread's transaction state; the stand-in pool keeps no record of borrowed connections. */
    public static void dumpInUseConnections()
    {
        LOGGER.info("connection in transaction for " + Thread.currentThread().getName() + ": " + com.adventnet.db.api.RelationalAPI.getInstance().inTransaction());
    }
}
