package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSLicUsageAlarmConfig. COMPONENT_ID names the
     * component in ADSLicUsageComponents that the alarm is for.
     */
    public final class ADSLICUSAGEALARMCONFIG {
        private ADSLICUSAGEALARMCONFIG() {
        }

        public static final String TABLE = "ADSLicUsageAlarmConfig";

        /**  table column UNIQUE_ID
        */ 
        public static final String UNIQUE_ID = "UNIQUE_ID";

        public static final int UNIQUE_ID_IDX = 1;

        /**  table column COMPONENT_ID
        * Component ID for which a details of alarm will be sent
        */ 
        public static final String COMPONENT_ID = "COMPONENT_ID";

        public static final int COMPONENT_ID_IDX = 2;

        /**  table column LIMIT_PERCENT
        * In percentage
        */ 
        public static final String LIMIT_PERCENT = "LIMIT_PERCENT";

        /**
         * The limit comes in two units, LIMIT_PERCENT as a percentage and LIMIT_COUNT as a plain
         * number. A value of 80 means 80 percent in the first column but 80 items in the second.
         */
        public static final int LIMIT_PERCENT_IDX = 3;

        /**  table column LIMIT_COUNT
        * In numbers
        */ 
        public static final String LIMIT_COUNT = "LIMIT_COUNT";

        public static final int LIMIT_COUNT_IDX = 4;

        /**  table column TEMPLATE_ID
        */ 
        public static final String TEMPLATE_ID = "TEMPLATE_ID";

        public static final int TEMPLATE_ID_IDX = 5;

        /**  table column IS_SET
        */ 
        public static final String IS_SET = "IS_SET";

        public static final int IS_SET_IDX = 6;

        /**  table column IS_PRIMARY
        * column to decide whether the template is put for ADS or AMS.
        */ 
        public static final String IS_PRIMARY = "IS_PRIMARY";

        public static final int IS_PRIMARY_IDX = 7;
     }
