package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSLogonCaptchaSettings.
     */
    public final class ADSLOGONCAPTCHASETTINGS {
        private ADSLOGONCAPTCHASETTINGS() {
        }

        public static final String TABLE = "ADSLogonCaptchaSettings";

        /**  table column UNIQUE_ID
        */ 
        public static final String UNIQUE_ID = "UNIQUE_ID";

        public static final int UNIQUE_ID_IDX = 1;

        /**  table column IS_ENABLED
        */ 
        public static final String IS_ENABLED = "IS_ENABLED";

        public static final int IS_ENABLED_IDX = 2;

        /**  table column MAX_INVALID_LOGIN
        */ 
        public static final String MAX_INVALID_LOGIN = "MAX_INVALID_LOGIN";

        public static final int MAX_INVALID_LOGIN_IDX = 3;

        /**  table column TIME_TO_RESET
        * NO of days to reset the captcha to show false
        */ 
        public static final String TIME_TO_RESET = "TIME_TO_RESET";

        /**
         * TIME_TO_RESET counts days, not milliseconds, unlike the date columns in the license
         * tables.
         */
        public static final int TIME_TO_RESET_IDX = 4;
     }
