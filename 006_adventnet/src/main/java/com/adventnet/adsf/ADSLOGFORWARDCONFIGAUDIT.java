/*
 * Names the ADSLogForwardConfigAudit table and its two columns, PRODUCT_ID at position 1 and
 * AUDIT_VALUE at position 2.
 */
package com.adventnet.adsf;

    public final class ADSLOGFORWARDCONFIGAUDIT {
        /**
         * The private constructor means nothing creates instances of this class.
         */
        private ADSLOGFORWARDCONFIGAUDIT() {
        }

        public static final String TABLE = "ADSLogForwardConfigAudit";

        /**  table column PRODUCT_ID
        */ 
        public static final String PRODUCT_ID = "PRODUCT_ID";

        public static final int PRODUCT_ID_IDX = 1;

        /**  table column AUDIT_VALUE
        */ 
        public static final String AUDIT_VALUE = "AUDIT_VALUE";

        public static final int AUDIT_VALUE_IDX = 2;
     }
