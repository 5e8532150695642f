package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSIPRestriction.
     */
    public final class ADSIPRESTRICTION {
        private ADSIPRESTRICTION() {
        }

        public static final String TABLE = "ADSIPRestriction";

        /**  table column ID
        */ 
        public static final String ID = "ID";

        public static final int ID_IDX = 1;

        /**  table column IP_ADDRESS
        */ 
        public static final String IP_ADDRESS = "IP_ADDRESS";

        public static final int IP_ADDRESS_IDX = 2;

        /**  table column IS_ALLOWED_IPS
        * Allowed IP's or Restricted IP's
        */ 
        public static final String IS_ALLOWED_IPS = "IS_ALLOWED_IPS";

        /**
         * Allowed and restricted addresses share one table and are told apart only by this flag,
         * so every query on IP_ADDRESS needs it too.
         */
        public static final int IS_ALLOWED_IPS_IDX = 3;

        /**  table column IS_ENABLED
        * This column is used for remove restiction entry from webclient.
        */ 
        public static final String IS_ENABLED = "IS_ENABLED";

        public static final int IS_ENABLED_IDX = 4;

        /**  table column IS_URL_BASED_ENABLED
        */ 
        public static final String IS_URL_BASED_ENABLED = "IS_URL_BASED_ENABLED";

        public static final int IS_URL_BASED_ENABLED_IDX = 5;

        /**  table column URL_ALLOWED_IP_ADDRESS
        */ 
        public static final String URL_ALLOWED_IP_ADDRESS = "URL_ALLOWED_IP_ADDRESS";

        public static final int URL_ALLOWED_IP_ADDRESS_IDX = 6;
     }
