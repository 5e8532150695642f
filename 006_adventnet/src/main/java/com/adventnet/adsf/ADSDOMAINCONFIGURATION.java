/*
 * Holds the table name "ADSDomainConfiguration" and fourteen column names as string constants,
 * each with an index from 1 to 14 in declaration order. The final class has a private constructor,
 * so it is reached only through its static members.
 */
package com.adventnet.adsf;

public final class ADSDOMAINCONFIGURATION 
{
    private ADSDOMAINCONFIGURATION()
    {
    }

    public static final String TABLE = "ADSDomainConfiguration";

    public static final String DOMAIN_ID = "DOMAIN_ID";


    public static final int DOMAIN_ID_IDX = 1;

    public static final String DOMAIN_NAME = "DOMAIN_NAME";


    public static final int DOMAIN_NAME_IDX = 2;

    /**
     * <p>The Domain DNS Name</p>
     */
    public static final String DOMAIN_DNS_NAME = "DOMAIN_DNS_NAME";


    public static final int DOMAIN_DNS_NAME_IDX = 3;

    /**
     * <p>Flat name of the Domain</p>
     */
    public static final String DOMAIN_FLAT_NAME = "DOMAIN_FLAT_NAME";


    public static final int DOMAIN_FLAT_NAME_IDX = 4;

    /**
     * Stores the Default Naming Context
     **/
    public static final String DEFAULT_NAMING_CONTEXT = "DEFAULT_NAMING_CONTEXT";


    public static final int DEFAULT_NAMING_CONTEXT_IDX = 5;

    /**
     * Stores the configured Domain DNS Zones
     **/
    public static final String DOMAIN_DNS_ZONES = "DOMAIN_DNS_ZONES";


    public static final int DOMAIN_DNS_ZONES_IDX = 6;

    /**
     * From here on, each index constant follows its name directly. The indexes continue at 7 after
     * DOMAIN_DNS_ZONES_IDX = 6.
     */
    public static final String IS_AUTHENTICATION_REQUIRED = "IS_AUTHENTICATION_REQUIRED";


    public static final int IS_AUTHENTICATION_REQUIRED_IDX = 7;
    public static final String IS_DEFAULT_DOMAIN = "IS_DEFAULT_DOMAIN";


    public static final int IS_DEFAULT_DOMAIN_IDX = 8;
    public static final String DOMAIN_FUNCTIONAL_LEVEL = "DOMAIN_FUNCTIONAL_LEVEL";


    public static final int DOMAIN_FUNCTIONAL_LEVEL_IDX = 9; 
    public static final String ADMIN_STATUS = "ADMIN_STATUS";


    public static final int ADMIN_STATUS_IDX = 10; 
    public static final String STATUS_MESSAGE = "STATUS_MESSAGE";


    public static final int STATUS_MESSAGE_IDX = 11; 
    /**
     * CREDENTIAL_ID and FOREST_ID, at indexes 12 and 13, hold only column names; this class
     * defines no link to any other table.
     */
    public static final String CREDENTIAL_ID = "CREDENTIAL_ID";


    public static final int CREDENTIAL_ID_IDX = 12;
    public static final String FOREST_ID = "FOREST_ID";


    public static final int FOREST_ID_IDX = 13;
    /**
     * IS_LDAP_SSL_ENABLED takes index 14, the highest here. Keeping the run gap-free would give a
     * column appended after it index 15.
     */
    public static final String IS_LDAP_SSL_ENABLED = "IS_LDAP_SSL_ENABLED";


    public static final int IS_LDAP_SSL_ENABLED_IDX = 14;

}
