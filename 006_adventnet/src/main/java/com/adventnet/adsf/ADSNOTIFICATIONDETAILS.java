package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSNotificationDetails.
     */
    public final class ADSNOTIFICATIONDETAILS {
        private ADSNOTIFICATIONDETAILS() {
        }

        public static final String TABLE = "ADSNotificationDetails";

        /**  table column PRODUCT_ID
        */ 
        public static final String PRODUCT_ID = "PRODUCT_ID";

        public static final int PRODUCT_ID_IDX = 1;

        /**  table column NOTIFICATION_INDEX
        * equivalent to NOTIFICATION_ID in ADSNotificationTypes table.
        */ 
        public static final String NOTIFICATION_INDEX = "NOTIFICATION_INDEX";

        /**
         * NOTIFICATION_INDEX holds the same values as NOTIFICATION_ID in ADSNotificationTypes,
         * although the names differ.
         */
        public static final int NOTIFICATION_INDEX_IDX = 2;

        /**  table column NOTIFICATION_TYPE
        * 1 - Information
          2 - Warning
          3 - Trust
          4 - Promotional.
        */ 
        public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";

        public static final int NOTIFICATION_TYPE_IDX = 3;

        /**  table column EVENT_DATE
        */ 
        public static final String EVENT_DATE = "EVENT_DATE";

        public static final int EVENT_DATE_IDX = 4;
     }
