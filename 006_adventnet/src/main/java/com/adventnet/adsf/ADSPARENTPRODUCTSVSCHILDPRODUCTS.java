/*
 * Names the ADSParentProductsVsChildProducts table and its three columns, CHILD_PRODUCT_ID,
 * PARENT_PRODUCT_ID and PRIORITY_ID, at positions 1 to 3.
 */
package com.adventnet.adsf;

    public final class ADSPARENTPRODUCTSVSCHILDPRODUCTS {
        private ADSPARENTPRODUCTSVSCHILDPRODUCTS() {
        }

        public static final String TABLE = "ADSParentProductsVsChildProducts";

        /**  table column CHILD_PRODUCT_ID
        */ 
        public static final String CHILD_PRODUCT_ID = "CHILD_PRODUCT_ID";

        public static final int CHILD_PRODUCT_ID_IDX = 1;

        /**  table column PARENT_PRODUCT_ID
        */ 
        public static final String PARENT_PRODUCT_ID = "PARENT_PRODUCT_ID";

        /**
         * PARENT_PRODUCT_ID is position 2 here but position 1 in ADSParentProducts, so each _IDX
         * value belongs to its own class.
         */
        public static final int PARENT_PRODUCT_ID_IDX = 2;

        /**  table column PRIORITY_ID
        */ 
        public static final String PRIORITY_ID = "PRIORITY_ID";

        public static final int PRIORITY_ID_IDX = 3;
     }
