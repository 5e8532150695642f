package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSKeyMapper. Each row names a table, a column and a
     * value to filter on. It also names the column whose data is read from the matching rows.
     */
    public final class ADSKEYMAPPER {
        private ADSKEYMAPPER() {
        }

        public static final String TABLE = "ADSKeyMapper";

        /**  table column UNIQUE_ID
        */ 
        public static final String UNIQUE_ID = "UNIQUE_ID";

        public static final int UNIQUE_ID_IDX = 1;

        /**  table column UNIQUE_NAME
        * unique name for identification
        */ 
        public static final String UNIQUE_NAME = "UNIQUE_NAME";

        public static final int UNIQUE_NAME_IDX = 2;

        /**  table column CRITERIA_TABLE
        * table which contains criteria.
        */ 
        public static final String CRITERIA_TABLE = "CRITERIA_TABLE";

        public static final int CRITERIA_TABLE_IDX = 3;

        /**  table column CRITERIA_COLUMN
        * criteria column to filter data.
        */ 
        public static final String CRITERIA_COLUMN = "CRITERIA_COLUMN";

        public static final int CRITERIA_COLUMN_IDX = 4;

        /**  table column CRITERIA_VALUE
        * crieria value to filter data
        */ 
        public static final String CRITERIA_VALUE = "CRITERIA_VALUE";

        public static final int CRITERIA_VALUE_IDX = 5;

        /**  table column REQUIRED_COLUMN
        * the column data to be used for resolving dependency
        */ 
        public static final String REQUIRED_COLUMN = "REQUIRED_COLUMN";

        /**
         * REQUIRED_COLUMN is last, at position 6, after the three criteria columns it depends on.
         */
        public static final int REQUIRED_COLUMN_IDX = 6;
     }
