/*
 * Names the ADSJumpToPromotionCategories table and its two columns, with positions counted from 1.
 */
package com.adventnet.adsf;

    public final class ADSJUMPTOPROMOTIONCATEGORIES {
        private ADSJUMPTOPROMOTIONCATEGORIES() {
        }

        public static final String TABLE = "ADSJumpToPromotionCategories";

        /**  table column PROMOTIONAL_CATEGORY_ID
        */ 
        public static final String PROMOTIONAL_CATEGORY_ID = "PROMOTIONAL_CATEGORY_ID";

        /**
         * The category id is at position 1 here but at 5 in ADSJumpToPromotion, even though both
         * tables use the same column name.
         */
        public static final int PROMOTIONAL_CATEGORY_ID_IDX = 1;

        /**  table column PROMOTIONAL_CATEGORY_NAME
        */ 
        public static final String PROMOTIONAL_CATEGORY_NAME = "PROMOTIONAL_CATEGORY_NAME";

        public static final int PROMOTIONAL_CATEGORY_NAME_IDX = 2;
     }
