package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSNotificationTypes, with NOTIFICATION_ID at 1 and
     * PARENT_ID at 2.
     */
    public final class ADSNOTIFICATIONTYPES {
        private ADSNOTIFICATIONTYPES() {
        }

        public static final String TABLE = "ADSNotificationTypes";

        /**  table column NOTIFICATION_ID
        */ 
        public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

        public static final int NOTIFICATION_ID_IDX = 1;

        /**  table column PARENT_ID
        */ 
        public static final String PARENT_ID = "PARENT_ID";

        public static final int PARENT_ID_IDX = 2;

        /**  table column NOTIFICATION_NAME
        * static name between client and server.
        */ 
        public static final String NOTIFICATION_NAME = "NOTIFICATION_NAME";

        /**
         * NOTIFICATION_NAME is the fixed name that client and server share, while DISPLAY_NAME is
         * the one that gets translated. Only DISPLAY_NAME should vary by language.
         */
        public static final int NOTIFICATION_NAME_IDX = 3;

        /**  table column DISPLAY_NAME
        * Name used for internationalization purpose.
        */ 
        public static final String DISPLAY_NAME = "DISPLAY_NAME";

        public static final int DISPLAY_NAME_IDX = 4;

        /**  table column IS_ENABLED
        */ 
        public static final String IS_ENABLED = "IS_ENABLED";

        public static final int IS_ENABLED_IDX = 5;
     }
