/*
 * Names the ADSMacros table and its columns MACRO_ID, MACRO_VALUE and MACRO_DISPLAY_VALUE, at
 * positions 1 to 3.
 */
package com.adventnet.adsf;

    public final class ADSMACROS {
        private ADSMACROS() {
        }

        public static final String TABLE = "ADSMacros";

        /**  table column MACRO_ID
        */ 
        public static final String MACRO_ID = "MACRO_ID";

        public static final int MACRO_ID_IDX = 1;

        /**  table column MACRO_VALUE
        */ 
        public static final String MACRO_VALUE = "MACRO_VALUE";

        public static final int MACRO_VALUE_IDX = 2;

        /**  table column MACRO_DISPLAY_VALUE
        */ 
        public static final String MACRO_DISPLAY_VALUE = "MACRO_DISPLAY_VALUE";

        /**
         * The display value is the last column, so a new column would take position 4.
         */
        public static final int MACRO_DISPLAY_VALUE_IDX = 3;
     }
