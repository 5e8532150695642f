/*
 * Names the ADSLoginAttributes table and its three columns, with positions counted from 1 in
 * declaration order.
 */
package com.adventnet.adsf;

    public final class ADSLOGINATTRIBUTES {
        private ADSLOGINATTRIBUTES() {
        }

        public static final String TABLE = "ADSLoginAttributes";

        /**  table column ATTRIBUTE_ID
        */ 
        public static final String ATTRIBUTE_ID = "ATTRIBUTE_ID";

        public static final int ATTRIBUTE_ID_IDX = 1;

        /**  table column ATTRIBUTE_NAME
        */ 
        public static final String ATTRIBUTE_NAME = "ATTRIBUTE_NAME";

        public static final int ATTRIBUTE_NAME_IDX = 2;

        /**  table column IS_ENABLED
        */ 
        public static final String IS_ENABLED = "IS_ENABLED";

        /**
         * IS_ENABLED is position 3 here, but other tables in this package place an IS_ENABLED
         * column elsewhere, so take the index from this class.
         */
        public static final int IS_ENABLED_IDX = 3;
     }
