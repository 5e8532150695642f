package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSLicUsageParams.
     */
    public final class ADSLICUSAGEPARAMS {
        private ADSLICUSAGEPARAMS() {
        }

        public static final String TABLE = "ADSLicUsageParams";

        /**  table column UNIQUE_ID
        */ 
        public static final String UNIQUE_ID = "UNIQUE_ID";

        public static final int UNIQUE_ID_IDX = 1;

        /**  table column INTERVAL
        * Interval time between attempts in (milliseconds)
        */ 
        public static final String INTERVAL = "INTERVAL";

        /**
         * INTERVAL is in milliseconds, and SCHEDULE_DATE is worked out from it. An hour is
         * 3600000, so the next run falls that long after the last.
         */
        public static final int INTERVAL_IDX = 2;

        /**  table column SCHEDULE_DATE
        * Date for the next schedule which is to be calculated from the interval
        */ 
        public static final String SCHEDULE_DATE = "SCHEDULE_DATE";

        public static final int SCHEDULE_DATE_IDX = 3;

        /**  table column ATTEMPTS
        * Maximum attempts to re-try a POST
        */ 
        public static final String ATTEMPTS = "ATTEMPTS";

        public static final int ATTEMPTS_IDX = 4;

        /**  table column IS_ENABLED
        */ 
        public static final String IS_ENABLED = "IS_ENABLED";

        public static final int IS_ENABLED_IDX = 5;
     }
