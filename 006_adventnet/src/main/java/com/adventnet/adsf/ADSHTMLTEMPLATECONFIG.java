/*
 * Names the ADSHtmlTemplateConfig table and its five columns. Each column name is paired with an
 * _IDX position number, counted from 1 in declaration order.
 */
package com.adventnet.adsf;

    public final class ADSHTMLTEMPLATECONFIG {
        /**
         * The private constructor keeps the class from being instantiated, so its members are
         * reached only as static constants.
         */
        private ADSHTMLTEMPLATECONFIG() {
        }

        public static final String TABLE = "ADSHtmlTemplateConfig";

        /**  table column UNIQUE_ID
        */ 
        public static final String UNIQUE_ID = "UNIQUE_ID";

        public static final int UNIQUE_ID_IDX = 1;

        /**  table column TEMPLATE_ID
        */ 
        public static final String TEMPLATE_ID = "TEMPLATE_ID";

        public static final int TEMPLATE_ID_IDX = 2;

        /**  table column INDEX
        */ 
        public static final String INDEX = "INDEX";

        /**
         * The column itself is named INDEX, and its position in this table is 3.
         */
        public static final int INDEX_IDX = 3;

        /**  table column KEY_NAME
        */ 
        public static final String KEY_NAME = "KEY_NAME";

        public static final int KEY_NAME_IDX = 4;

        /**  table column PARAM_NAME
        */ 
        public static final String PARAM_NAME = "PARAM_NAME";

        public static final int PARAM_NAME_IDX = 5;
     }
