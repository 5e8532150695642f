package com.adventnet.asset;

/**
 * Table contains all the users to be allowed for portal login
 */
public final class PORTALUSERASSOCIATION{
	private PORTALUSERASSOCIATION(){}
        
        /**
         * Only two columns: ID at index 1 and USERID at index 2.
         */
        public static final String TABLE="PortalUserAssociation";

        public static final String ID="ID";

				public static final int ID_IDX=1;

        public static final String USERID="USERID";

				public static final int USERID_IDX=2;
}
