/*
 * Names the OAuth token table and its five columns, each with a position counting from 1.
 */
package com.adventnet.asset;

/**
 * Stores all the generated oauth tokens
 */
public final class OAUTHTOKEN{
	private OAUTHTOKEN(){}
        
        public static final String TABLE="OauthToken";

        public static final String ID="ID";

	public static final int ID_IDX=1;

        /**
         * This column name matches the one in the OAuth credential table.
         */
        public static final String CREDENTIALID="CREDENTIALID";

	public static final int CREDENTIALID_IDX=2;

        public static final String ACCESSTOKEN="ACCESSTOKEN";

	public static final int ACCESSTOKEN_IDX=3;

	/**
	 * Positions run from 1 to 5 in declaration order with no gaps.
	 */
	public static final String ACCESSTOKENEXPIRY="ACCESSTOKENEXPIRY";

	public static final int ACCESSTOKENEXPIRY_IDX=4;

	public static final String REFRESHTOKEN="REFRESHTOKEN";

	public static final int REFRESHTOKEN_IDX=5;

}
