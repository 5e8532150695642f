package com.adventnet.adsf;

    /**
     * Column names and 1-based positions for ADSHtmlTemplates. TEMPLATE_ID is also a column name
     * in ADSHtmlTemplateConfig and ADSLicenseExpiration.
     */
    public final class ADSHTMLTEMPLATES {
        private ADSHTMLTEMPLATES() {
        }

        public static final String TABLE = "ADSHtmlTemplates";

        /**  table column TEMPLATE_ID
        * template unique id
        */ 
        public static final String TEMPLATE_ID = "TEMPLATE_ID";

        public static final int TEMPLATE_ID_IDX = 1;

        /**  table column NAME
        * template name
        */ 
        public static final String NAME = "NAME";

        public static final int NAME_IDX = 2;

        /**  table column DESCRIPTION
        */ 
        public static final String DESCRIPTION = "DESCRIPTION";

        public static final int DESCRIPTION_IDX = 3;

        /**  table column PATH
        * html file path
        */ 
        public static final String PATH = "PATH";

        public static final int PATH_IDX = 4;
     }
