/*
 * Resolves an address string to a lowercase host name through InetAddress, and falls back to the
 * input when the host is unknown. When the static DNS switch is off, it returns the input
 * unchanged and not lowercased.
 */
package com.adventnet.calvodex.servicedesk.network.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NetworkUtil {
    /**
     * Set to true and not reassigned here, so the lookup branch is the one taken.
     */
    private static boolean enableDNS = true;
    private static Integer syncDNSName = new Integer(0);
    private static Logger logger = Logger.getLogger(NetworkUtil.class.getName());

    public static String getDNSName(String address) throws Exception {
        logger.entering("IpUtil","getDNSName",address);
        if (! enableDNS) {
            logger.log(Level.FINEST,"DNS is not enabled, returning the same address");
            return address;
        } else {
            String name;
            try {
                if (System.getProperty("os.name").startsWith("Linux")) {
                    // On Linux, lookups from every thread are serialized on the one shared
                    // syncDNSName object; on other systems they run at the same time.
                    synchronized(syncDNSName) {
                        InetAddress addr = InetAddress.getByName(address);
                        name = addr.getHostName().trim();
                    }
                } else {
                    InetAddress addr = InetAddress.getByName(address);
                    name = addr.getHostName().trim();
                }
            }
            catch (UnknownHostException uhe) {
                // An unresolvable address falls back to itself and is still lowercased on return,
                // so "HOST-A" with no record yields "host-a".
                name = address;
            }
            logger.log(Level.FINEST," The DNS Name for the address {0} is {1}",new Object[]{address,name});
            return name.toLowerCase();  //return the name in lower case
        }
      }
    }
