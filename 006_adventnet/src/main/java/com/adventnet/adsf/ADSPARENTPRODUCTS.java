/*
 * Names the ADSParentProducts table and its two columns, PARENT_PRODUCT_ID at position 1 and
 * IS_PARENT_PRODUCT at position 2.
 */
package com.adventnet.adsf;

    public final class ADSPARENTPRODUCTS {
        /**
         * The private constructor leaves the class carrying only static constants.
         */
        private ADSPARENTPRODUCTS() {
        }

        public static final String TABLE = "ADSParentProducts";

        /**  table column PARENT_PRODUCT_ID
        */ 
        public static final String PARENT_PRODUCT_ID = "PARENT_PRODUCT_ID";

        public static final int PARENT_PRODUCT_ID_IDX = 1;

        /**  table column IS_PARENT_PRODUCT
        */ 
        public static final String IS_PARENT_PRODUCT = "IS_PARENT_PRODUCT";

        public static final int IS_PARENT_PRODUCT_IDX = 2;
     }
