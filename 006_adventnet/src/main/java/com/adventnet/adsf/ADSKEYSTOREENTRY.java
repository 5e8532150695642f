/*
 * Names the ADSKeystoreEntry table and its three columns, ENTRY_ID, ALIAS and KEY_PASS, at
 * positions 1 to 3.
 */
package com.adventnet.adsf;

    public final class ADSKEYSTOREENTRY {
        /**
         * The private constructor leaves the class as a holder of static constants only.
         */
        private ADSKEYSTOREENTRY() {
        }

        public static final String TABLE = "ADSKeystoreEntry";

        /**  table column ENTRY_ID
        */ 
        public static final String ENTRY_ID = "ENTRY_ID";

        public static final int ENTRY_ID_IDX = 1;

        /**  table column ALIAS
        */ 
        public static final String ALIAS = "ALIAS";

        public static final int ALIAS_IDX = 2;

        /**  table column KEY_PASS
        */ 
        public static final String KEY_PASS = "KEY_PASS";

        public static final int KEY_PASS_IDX = 3;
     }
