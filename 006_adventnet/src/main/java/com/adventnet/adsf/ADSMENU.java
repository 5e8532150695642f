package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSMenu, nine columns from MENU_ID at 1 to IS_DEFAULT
     * at 9.
     */
    public final class ADSMENU {
        private ADSMENU() {
        }

        public static final String TABLE = "ADSMenu";

        /**  table column MENU_ID
        */ 
        public static final String MENU_ID = "MENU_ID";

        public static final int MENU_ID_IDX = 1;

        /**  table column NAME
        */ 
        public static final String NAME = "NAME";

        public static final int NAME_IDX = 2;

        /**  table column DISPLAY_NAME
        */ 
        public static final String DISPLAY_NAME = "DISPLAY_NAME";

        public static final int DISPLAY_NAME_IDX = 3;

        /**  table column DESCRIPTION
        */ 
        public static final String DESCRIPTION = "DESCRIPTION";

        public static final int DESCRIPTION_IDX = 4;

        /**  table column ICON_STYLE
        */ 
        public static final String ICON_STYLE = "ICON_STYLE";

        public static final int ICON_STYLE_IDX = 5;

        /**  table column TOOL_TIP_TEXT
        */ 
        public static final String TOOL_TIP_TEXT = "TOOL_TIP_TEXT";

        public static final int TOOL_TIP_TEXT_IDX = 6;

        /**  table column ONCLICK_FUNC
        */ 
        public static final String ONCLICK_FUNC = "ONCLICK_FUNC";

        public static final int ONCLICK_FUNC_IDX = 7;

        /**  table column PRIORITY_ID
        * for User in which order the categories should be shown in menu
        */ 
        public static final String PRIORITY_ID = "PRIORITY_ID";

        /**
         * PRIORITY_ID orders the entries in the menu, as PROMOTIONAL_PRIORITY_ID does in
         * ADSJumpToPromotion.
         */
        public static final int PRIORITY_ID_IDX = 8;

        /**  table column IS_DEFAULT
        * column used to identify the default menuid while loading.
        */ 
        public static final String IS_DEFAULT = "IS_DEFAULT";

        /**
         * IS_DEFAULT marks the menu id chosen on load.
         */
        public static final int IS_DEFAULT_IDX = 9;
     }
