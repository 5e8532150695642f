/*
 * Holds the table name and six column names of the ADSPrivacyConfiguration table as string
 * constants. Each column name is paired with a position index, so callers can look up a column by
 * its name or by its position.
 */
package com.adventnet.adsf;

/**
 * TABLE CONTAINS DATA WHICH IS REQUIRED TO ENABLE OR DISABLE PRIVACY FEATURES IN PRODUCT
 */
public final class ADSPRIVACYCONFIGURATION 
{
	/**
	 * The private constructor stops instances from being created, so the class only carries
	 * constants.
	 */
	private ADSPRIVACYCONFIGURATION()
	{
	}
	public static final String TABLE="ADSPrivacyConfiguration";

	public static final String CONFIG_ID="CONFIG_ID" ;
	/**
	 * The indexes run from 1 to 6 in the order the columns are declared.
	 */
	public static final int CONFIG_ID_IDX=1;

	public static final String IS_PRIVACY_ENABLED="IS_PRIVACY_ENABLED" ;
	public static final int IS_PRIVACY_ENABLED_IDX=2;

	public static final String IS_EXPORT_AUDIT_ENABLED="IS_EXPORT_AUDIT_ENABLED" ;
	public static final int IS_EXPORT_AUDIT_ENABLED_IDX=3;

	public static final String IS_ANONYMIZE_PII_ENABLED="IS_ANONYMIZE_PII_ENABLED" ;
	public static final int IS_ANONYMIZE_PII_ENABLED_IDX=4;

	public static final String EXPORT_FILE_PASSWORD="EXPORT_FILE_PASSWORD" ;
	public static final int EXPORT_FILE_PASSWORD_IDX=5;

	public static final String BACKUP_ZIP_PASSWORD="BACKUP_ZIP_PASSWORD" ;
	public static final int BACKUP_ZIP_PASSWORD_IDX=6;

}
