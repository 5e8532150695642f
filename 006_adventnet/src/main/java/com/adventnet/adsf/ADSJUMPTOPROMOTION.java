/*
 * Names the ADSJumpToPromotion table and its eleven columns. Each name constant is paired with an
 * _IDX constant giving its position, counted from 1 in declaration order, so
 * PROMOTIONAL_PRODUCT_ID is 1 and CHILD_PRODUCT_ID is 11.
 */
package com.adventnet.adsf;

    public final class ADSJUMPTOPROMOTION {
        /**
         * The private constructor means the class is never instantiated and holds only constants.
         */
        private ADSJUMPTOPROMOTION() {
        }

        public static final String TABLE = "ADSJumpToPromotion";

        /**  table column PROMOTIONAL_PRODUCT_ID
        */ 
        public static final String PROMOTIONAL_PRODUCT_ID = "PROMOTIONAL_PRODUCT_ID";

        /**
         * Positions start at 1, so no column has position 0.
         */
        public static final int PROMOTIONAL_PRODUCT_ID_IDX = 1;

        /**  table column PROMOTIONAL_PRODUCT_NAME
        */ 
        public static final String PROMOTIONAL_PRODUCT_NAME = "PROMOTIONAL_PRODUCT_NAME";

        public static final int PROMOTIONAL_PRODUCT_NAME_IDX = 2;

        /**  table column PROMOTIONAL_DISPLAY_NAME
        */ 
        public static final String PROMOTIONAL_DISPLAY_NAME = "PROMOTIONAL_DISPLAY_NAME";

        public static final int PROMOTIONAL_DISPLAY_NAME_IDX = 3;

        /**  table column PROMOTIONAL_ICON_STYLE
        */ 
        public static final String PROMOTIONAL_ICON_STYLE = "PROMOTIONAL_ICON_STYLE";

        public static final int PROMOTIONAL_ICON_STYLE_IDX = 4;

        /**  table column PROMOTIONAL_CATEGORY_ID
        */ 
        public static final String PROMOTIONAL_CATEGORY_ID = "PROMOTIONAL_CATEGORY_ID";

        /**
         * The same column name is column 1 of ADSJumpToPromotionCategories, where it is declared
         * as PROMOTIONAL_CATEGORY_ID.
         */
        public static final int PROMOTIONAL_CATEGORY_ID_IDX = 5;

        /**  table column PROMOTIONAL_PRIORITY_ID
        * for User in which order the categories should be shown in menu
        */ 
        public static final String PROMOTIONAL_PRIORITY_ID = "PROMOTIONAL_PRIORITY_ID";

        public static final int PROMOTIONAL_PRIORITY_ID_IDX = 6;

        /**  table column PROMOTIONAL_DESCRIPTION
        */ 
        public static final String PROMOTIONAL_DESCRIPTION = "PROMOTIONAL_DESCRIPTION";

        public static final int PROMOTIONAL_DESCRIPTION_IDX = 7;

        /**  table column PROMOTIONAL_LEARN_MORE_LINK
        */ 
        public static final String PROMOTIONAL_LEARN_MORE_LINK = "PROMOTIONAL_LEARN_MORE_LINK";

        public static final int PROMOTIONAL_LEARN_MORE_LINK_IDX = 8;

        /**  table column PROMOTIONAL_ADDITIONAL_ICON
        */ 
        public static final String PROMOTIONAL_ADDITIONAL_ICON = "PROMOTIONAL_ADDITIONAL_ICON";

        public static final int PROMOTIONAL_ADDITIONAL_ICON_IDX = 9;

        /**  table column IS_CHILD_PRODUCT
        */ 
        public static final String IS_CHILD_PRODUCT = "IS_CHILD_PRODUCT";

        /**
         * IS_CHILD_PRODUCT at 10 and CHILD_PRODUCT_ID at 11 are the last two positions, so a
         * column added after them would take 12 to keep the numbering unbroken.
         */
        public static final int IS_CHILD_PRODUCT_IDX = 10;

        /**  table column CHILD_PRODUCT_ID
        */ 
        public static final String CHILD_PRODUCT_ID = "CHILD_PRODUCT_ID";

        /**
         * CHILD_PRODUCT_ID is also a column of ADSParentProductsVsChildProducts, at position 1
         * rather than 11, so an _IDX value holds only for its own table.
         */
        public static final int CHILD_PRODUCT_ID_IDX = 11;
     }
