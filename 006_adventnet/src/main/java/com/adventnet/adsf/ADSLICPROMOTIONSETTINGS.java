package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSLicPromotionSettings. Three content columns carry
     * the notice to three places: the RHS pane, the login page and mail attachments.
     */
    public final class ADSLICPROMOTIONSETTINGS {
        private ADSLICPROMOTIONSETTINGS() {
        }

        public static final String TABLE = "ADSLicPromotionSettings";

        /**  table column UNIQUE_ID
        */ 
        public static final String UNIQUE_ID = "UNIQUE_ID";

        public static final int UNIQUE_ID_IDX = 1;

        /**  table column PRODUCT_ID
        * Parent ID of the site.
        */ 
        public static final String PRODUCT_ID = "PRODUCT_ID";

        public static final int PRODUCT_ID_IDX = 2;

        /**  table column DASHBOARD_CONTENT
        * To show RHS pane as notification.
        */ 
        public static final String DASHBOARD_CONTENT = "DASHBOARD_CONTENT";

        public static final int DASHBOARD_CONTENT_IDX = 3;

        /**  table column LOGIN_CONTENT
        * To show notification in the login page.
        */ 
        public static final String LOGIN_CONTENT = "LOGIN_CONTENT";

        public static final int LOGIN_CONTENT_IDX = 4;

        /**  table column MAILER_CONTENT
        * To send as attachment.
        */ 
        public static final String MAILER_CONTENT = "MAILER_CONTENT";

        public static final int MAILER_CONTENT_IDX = 5;

        /**  table column RHS_DISPLAY_DATE
        * Milliseconds value of days after install for which the notification should be displayed in RHS pane.
        */ 
        public static final String RHS_DISPLAY_DATE = "RHS_DISPLAY_DATE";

        /**
         * RHS_DISPLAY_DATE is a span in milliseconds counted from install, not a calendar date.
         * For example, 7 days is 604800000.
         */
        public static final int RHS_DISPLAY_DATE_IDX = 6;

        /**  table column PRIORITY
        * Priority for notification.
        */ 
        public static final String PRIORITY = "PRIORITY";

        public static final int PRIORITY_IDX = 7;

        /**  table column IS_PROMOTION_ENABLED
        * Indicates if promotion is enabled.
        */ 
        public static final String IS_PROMOTION_ENABLED = "IS_PROMOTION_ENABLED";

        public static final int IS_PROMOTION_ENABLED_IDX = 8;

        /**  table column EXPIRY_DATE
        * License expiry date.
        */ 
        public static final String EXPIRY_DATE = "EXPIRY_DATE";

        /**
         * This EXPIRY_DATE is a column of this table alone, separate from the column of the same
         * name in ADSLicPromotionParams.
         */
        public static final int EXPIRY_DATE_IDX = 9;

        /**  table column IS_LICENSE_APPLIED
        * License applied status.
        */ 
        public static final String IS_LICENSE_APPLIED = "IS_LICENSE_APPLIED";

        public static final int IS_LICENSE_APPLIED_IDX = 10;

        /**  table column DOWNLOAD_LINK
        */ 
        public static final String DOWNLOAD_LINK = "DOWNLOAD_LINK";

        public static final int DOWNLOAD_LINK_IDX = 11;
     }
