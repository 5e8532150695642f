package com.adventnet.adsf;

    /**
     * Holds the table name and column names of ADSHAConfiguration, each paired with its column
     * position. The private constructor means the class is never instantiated.
     */
    public final class ADSHACONFIGURATION {
        private ADSHACONFIGURATION() {
        }

        /**
         * TABLE must match the stored table name exactly, since every column constant below names
         * a column inside that table.
         */
        public static final String TABLE = "ADSHAConfiguration";

        /**  table column CONFIG_ID
        * Table configuration id
        */ 
        public static final String CONFIG_ID = "CONFIG_ID";

        /**
         * Positions count from 1 and follow the order the columns are declared, so inserting a
         * column shifts every later index.
         */
        public static final int CONFIG_ID_IDX = 1;

        /**  table column PRODUCT_ID
        * Productid
        */ 
        public static final String PRODUCT_ID = "PRODUCT_ID";

        public static final int PRODUCT_ID_IDX = 2;

        /**  table column MASTER_SERVER_NAME
        * Master server name 
        */ 
        public static final String MASTER_SERVER_NAME = "MASTER_SERVER_NAME";

        public static final int MASTER_SERVER_NAME_IDX = 3;

        /**  table column SLAVE_SERVER_NAME
        * Slave server name
        */ 
        public static final String SLAVE_SERVER_NAME = "SLAVE_SERVER_NAME";

        public static final int SLAVE_SERVER_NAME_IDX = 4;

        /**  table column COMMON_DB_NAME
        * Common db name
        */ 
        public static final String COMMON_DB_NAME = "COMMON_DB_NAME";

        public static final int COMMON_DB_NAME_IDX = 5;

        /**  table column PUBLIC_IP
        * Public ip
        */ 
        public static final String PUBLIC_IP = "PUBLIC_IP";

        public static final int PUBLIC_IP_IDX = 6;

        /**  table column VIRTUAL_HOST_NAME
        * Load balancer ip address for ADS console
        */ 
        public static final String VIRTUAL_HOST_NAME = "VIRTUAL_HOST_NAME";

        public static final int VIRTUAL_HOST_NAME_IDX = 7;

        /**  table column USERNAME
        * Database user name
        */ 
        public static final String USERNAME = "USERNAME";

        public static final int USERNAME_IDX = 8;

        /**  table column PASSWORD
        * Database user password
        */ 
        public static final String PASSWORD = "PASSWORD";

        public static final int PASSWORD_IDX = 9;
     }
