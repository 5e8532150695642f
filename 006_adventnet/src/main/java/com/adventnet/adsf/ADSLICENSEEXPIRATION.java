package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSLicenseExpiration. Subject, content and template
     * id each come as a plain column and an _AMS twin. IS_PRIMARY tells which set, or both, a row
     * is for.
     */
    public final class ADSLICENSEEXPIRATION {
        private ADSLICENSEEXPIRATION() {
        }

        public static final String TABLE = "ADSLicenseExpiration";

        /**  table column UNIQUE_ID
        */ 
        public static final String UNIQUE_ID = "UNIQUE_ID";

        public static final int UNIQUE_ID_IDX = 1;

        /**  table column DAYS
        */ 
        public static final String DAYS = "DAYS";

        public static final int DAYS_IDX = 2;

        /**  table column SUBJECT
        */ 
        public static final String SUBJECT = "SUBJECT";

        public static final int SUBJECT_IDX = 3;

        /**  table column CONTENT
        */ 
        public static final String CONTENT = "CONTENT";

        public static final int CONTENT_IDX = 4;

        /**  table column SUBJECT_AMS
        */ 
        public static final String SUBJECT_AMS = "SUBJECT_AMS";

        public static final int SUBJECT_AMS_IDX = 5;

        /**  table column CONTENT_AMS
        */ 
        public static final String CONTENT_AMS = "CONTENT_AMS";

        public static final int CONTENT_AMS_IDX = 6;

        /**  table column TEMPLATE_ID
        */ 
        public static final String TEMPLATE_ID = "TEMPLATE_ID";

        public static final int TEMPLATE_ID_IDX = 7;

        /**  table column TEMPLATE_ID_AMS
        */ 
        public static final String TEMPLATE_ID_AMS = "TEMPLATE_ID_AMS";

        public static final int TEMPLATE_ID_AMS_IDX = 8;

        /**  table column IS_PRIMARY
        * column used to identify the templates to be sent for ADS / AMS / Both.
        */ 
        public static final String IS_PRIMARY = "IS_PRIMARY";

        public static final int IS_PRIMARY_IDX = 9;

        /**  table column IS_ENABLED
        */ 
        public static final String IS_ENABLED = "IS_ENABLED";

        public static final int IS_ENABLED_IDX = 10;

        /**  table column IS_MAIL_SENT
        * column used to identify whether a mail has been sent ot not.
        */ 
        public static final String IS_MAIL_SENT = "IS_MAIL_SENT";

        /**
         * IS_MAIL_SENT is kept apart from IS_ENABLED, so a row can stay enabled after its mail has
         * gone out.
         */
        public static final int IS_MAIL_SENT_IDX = 11;
     }
