/*
 * Names the SshTelnetCredentials table and its five columns as String constants with 1-based _IDX
 * positions. The constants hold only column names, not credential values.
 */
package com.adventnet.asset;

public final class SSHTELNETCREDENTIALS
{
    private SSHTELNETCREDENTIALS ()
    {
    }

    public  static final String TABLE = "SshTelnetCredentials";

    /**
     *credentialid
     */

    public static final String CREDENTIALID = "CREDENTIALID";

    public static final int CREDENTIALID_IDX = 1;

    /**
     *is telnet or not
     */

    public static final String ISTELNET = "ISTELNET";

    public static final int ISTELNET_IDX = 2;

    /**
     *Port number
     */

    public static final String PORTNUMBER = "PORTNUMBER";

    public static final int PORTNUMBER_IDX = 3;

    /**
     *Timeout period
     */

    public static final String TIMEOUT = "TIMEOUT";

    public static final int TIMEOUT_IDX = 4;

    /**
     *Path to RSA private key 
     */

    public static final String PRIVATEKEY = "PRIVATEKEY";

    /**
     * Per its comment, this column stores a path to the key rather than the key material itself.
     */
    public static final int PRIVATEKEY_IDX = 5;

}
