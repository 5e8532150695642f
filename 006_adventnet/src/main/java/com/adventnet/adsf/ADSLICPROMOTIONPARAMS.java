package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSLicPromotionParams.
     */
    public final class ADSLICPROMOTIONPARAMS {
        private ADSLICPROMOTIONPARAMS() {
        }

        public static final String TABLE = "ADSLicPromotionParams";

        /**  table column UNIQUE_ID
        */ 
        public static final String UNIQUE_ID = "UNIQUE_ID";

        public static final int UNIQUE_ID_IDX = 1;

        /**  table column REMINDER_DAYS
        * Numbers of days to be reminded
        */ 
        public static final String REMINDER_DAYS = "REMINDER_DAYS";

        public static final int REMINDER_DAYS_IDX = 2;

        /**  table column REMINDER_DATE
        * Required only for the recurring reminders.
        */ 
        public static final String REMINDER_DATE = "REMINDER_DATE";

        /**
         * REMINDER_DATE is filled only for recurring reminders, so other rows can leave it empty.
         */
        public static final int REMINDER_DATE_IDX = 3;

        /**  table column REMINDER_STATUS
        */ 
        public static final String REMINDER_STATUS = "REMINDER_STATUS";

        public static final int REMINDER_STATUS_IDX = 4;

        /**  table column EXPIRY_DATE
        * Stores the expiry date of current license in milliseconds.
        */ 
        public static final String EXPIRY_DATE = "EXPIRY_DATE";

        /**
         * EXPIRY_DATE holds milliseconds, not a formatted date.
         */
        public static final int EXPIRY_DATE_IDX = 5;

        /**  table column IS_ENABLED
        * Enable / disable whether to be notified or not
        */ 
        public static final String IS_ENABLED = "IS_ENABLED";

        public static final int IS_ENABLED_IDX = 6;
     }
