/*
 * Names the OAuth credential table and its six columns as string constants, each followed by an
 * int giving that column's position counting from 1.
 */
package com.adventnet.asset;

/**
 * Stores all the credential details for generating the oauth token
 */
public final class OAUTHCREDENTIAL{
	/**
	 * The private constructor means the class is never instantiated; only its static constants are
	 * used.
	 */
	private OAUTHCREDENTIAL(){}
        
        public static final String TABLE="OauthCredential";
        
        /**
         * The same column name also appears in the OAuth token table.
         */
        public static final String CREDENTIALID="CREDENTIALID";

	public static final int CREDENTIALID_IDX=1;
        
        public static final String CLIENTID="CLIENTID";

	public static final int CLIENTID_IDX=2;
        
        public static final String CLIENTSECRET="CLIENTSECRET";

	public static final int CLIENTSECRET_IDX=3;
        
        public static final String AUTHURL="AUTHURL";

	public static final int AUTHURL_IDX=4;
        
        public static final String TOKENURL="TOKENURL";

	public static final int TOKENURL_IDX=5;
        
        public static final String SCOPE="SCOPE";

	public static final int SCOPE_IDX=6;
}
