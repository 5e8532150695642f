package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSNotificationIconInfo.
     */
    public final class ADSNOTIFICATIONICONINFO {
        private ADSNOTIFICATIONICONINFO() {
        }

        public static final String TABLE = "ADSNotificationIconInfo";

        /**  table column ICON_ID
        * Type of notification.1-Information, 2-Warning 3 - Trust 4-Promotional
        */ 
        public static final String ICON_ID = "ICON_ID";

        /**
         * ICON_ID uses the same 1 to 4 numbering as NOTIFICATION_TYPE in ADSNotificationDetails.
         */
        public static final int ICON_ID_IDX = 1;

        /**  table column ICON_TYPE
        */ 
        public static final String ICON_TYPE = "ICON_TYPE";

        public static final int ICON_TYPE_IDX = 2;

        /**  table column ICON_URL
        */ 
        public static final String ICON_URL = "ICON_URL";

        public static final int ICON_URL_IDX = 3;
     }
