/*
 * Names the SshTelnetCredentials table and its six columns, each column string paired with a
 * 1-based position. CREDENTIALID sits first at 1 and ISSUDODISABLED last at 6; the class holds
 * only these constants and cannot be instantiated.
 */
package com.adventnet.asset;

public final class SSHTELNETCREDENTIALS {

    private SSHTELNETCREDENTIALS() {
    }

    public static final String TABLE = "SshTelnetCredentials" ;
    public static final String CREDENTIALID = "CREDENTIALID" ;
    public static final int CREDENTIALID_IDX = 1;
    public static final String ISTELNET = "ISTELNET" ;
    public static final int ISTELNET_IDX = 2;
    public static final String PORTNUMBER = "PORTNUMBER" ;
    public static final int PORTNUMBER_IDX = 3;
    public static final String CONNECTIONTIMEOUT = "CONNECTIONTIMEOUT" ;
    public static final int CONNECTIONTIMEOUT_IDX = 4;
    public static final String PRIVATEKEY = "PRIVATEKEY" ;
    public static final int PRIVATEKEY_IDX = 5;
    public static final String ISSUDODISABLED = "ISSUDODISABLED" ;
    public static final int ISSUDODISABLED_IDX = 6;
}
