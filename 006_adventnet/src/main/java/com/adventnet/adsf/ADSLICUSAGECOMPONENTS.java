package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSLicUsageComponents. COMPONENT_ID is the key that
     * ADSLicUsageAlarmConfig refers to.
     */
    public final class ADSLICUSAGECOMPONENTS {
        private ADSLICUSAGECOMPONENTS() {
        }

        public static final String TABLE = "ADSLicUsageComponents";

        /**  table column COMPONENT_ID
        * Primarykey for distincting the data
        */ 
        public static final String COMPONENT_ID = "COMPONENT_ID";

        public static final int COMPONENT_ID_IDX = 1;

        /**  table column COMPONENT_NAME
        * Component name for which the usage details will be sent
        */ 
        public static final String COMPONENT_NAME = "COMPONENT_NAME";

        public static final int COMPONENT_NAME_IDX = 2;

        /**  table column COMPONENT_VALUE
        * Value of the given component name
        */ 
        public static final String COMPONENT_VALUE = "COMPONENT_VALUE";

        public static final int COMPONENT_VALUE_IDX = 3;

        /**  table column PROPERTY_NAME
        * Name of the Property in which this component belongs
        */ 
        public static final String PROPERTY_NAME = "PROPERTY_NAME";

        public static final int PROPERTY_NAME_IDX = 4;

        /**  table column DEFAULT_LIMIT
        * Will be used only for non-monitor components
        */ 
        public static final String DEFAULT_LIMIT = "DEFAULT_LIMIT";

        /**
         * DEFAULT_LIMIT applies only to non-monitor components, so monitor rows may leave it
         * unset.
         */
        public static final int DEFAULT_LIMIT_IDX = 5;

        /**  table column ATTEMPTS_LEFT
        * apart from alarm / percent value to calculate warning alarm
        */ 
        public static final String ATTEMPTS_LEFT = "ATTEMPTS_LEFT";

        /**
         * ATTEMPTS_LEFT is a further input to the warning alarm, besides the alarm and percent
         * values.
         */
        public static final int ATTEMPTS_LEFT_IDX = 6;
     }
