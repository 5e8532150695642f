/*
 * Names the MobileRestrictionsInfo table and its twenty columns: RESOURCEID comes first, then
 * nineteen ALLOW_, FORCE_ and SAFARI_ settings. Each column string equals its constant's
 * identifier. The _IDX values count up from 1 in declaration order, ending at
 * ALLOW_EXPLICITCONTENTS with 20.
 */
package com.adventnet.asset;

public final class MOBILERESTRICTIONSINFO 
{
	/**
	 * The constructor is private, so the class cannot be instantiated and its members are reached
	 * only statically.
	 */
	private MOBILERESTRICTIONSINFO() 
	{
	}
	public static final String TABLE = "MobileRestrictionsInfo";
	public static final String RESOURCEID = "RESOURCEID";
	/**
	 * Every _IDX is a hand-written literal, not a computed value. Adding or moving a column means
	 * renumbering every later index by hand to keep the run from 1 to 20 unbroken.
	 */
	public static final int RESOURCEID_IDX = 1;
	
	public static final String ALLOW_APPINSTALLATION = "ALLOW_APPINSTALLATION";
	public static final int ALLOW_APPINSTALLATION_IDX = 2;
	
	public static final String ALLOW_CAMERA = "ALLOW_CAMERA";
	public static final int ALLOW_CAMERA_IDX = 3;
	
	public static final String ALLOW_FACETIME = "ALLOW_FACETIME";
	public static final int ALLOW_FACETIME_IDX = 4;
	
	public static final String ALLOW_SCREENCAPTURE = "ALLOW_SCREENCAPTURE";
	public static final int ALLOW_SCREENCAPTURE_IDX = 5;
	
	public static final String ALLOW_SYNCWHILEROAMING = "ALLOW_SYNCWHILEROAMING";
	public static final int ALLOW_SYNCWHILEROAMING_IDX = 6;
	
	public static final String ALLOW_VOICEDIALING = "ALLOW_VOICEDIALING";
	public static final int ALLOW_VOICEDIALING_IDX = 7;
	
	public static final String ALLOW_INAPPPURCHASE = "ALLOW_INAPPPURCHASE";
	public static final int ALLOW_INAPPPURCHASE_IDX = 8;
	
	public static final String ALLOW_MULTIPLAYERGAMING = "ALLOW_MULTIPLAYERGAMING";
	public static final int ALLOW_MULTIPLAYERGAMING_IDX = 9;
	
	public static final String ALLOW_ADDINGGAMEFRIENDS = "ALLOW_ADDINGGAMEFRIENDS";
	public static final int ALLOW_ADDINGGAMEFRIENDS_IDX = 10;
	
	/**
	 * FORCE_ENCRYPTEDBACKUP is the only FORCE_ column outside the SAFARI_ group, and its index 11
	 * continues the same run.
	 */
	public static final String FORCE_ENCRYPTEDBACKUP = "FORCE_ENCRYPTEDBACKUP";
	public static final int FORCE_ENCRYPTEDBACKUP_IDX = 11;
	
	public static final String ALLOW_YOUTUBE = "ALLOW_YOUTUBE";
	public static final int ALLOW_YOUTUBE_IDX = 12;
	
	public static final String ALLOW_ITUNES = "ALLOW_ITUNES";
	public static final int ALLOW_ITUNES_IDX = 13;
	
	public static final String ALLOW_SAFARI = "ALLOW_SAFARI";
	public static final int ALLOW_SAFARI_IDX = 14;
	
	/**
	 * The SAFARI_ columns take indexes 15 through 19, between ALLOW_SAFARI at 14 and
	 * ALLOW_EXPLICITCONTENTS at 20.
	 */
	public static final String SAFARI_ALLOW_AUTOFILL = "SAFARI_ALLOW_AUTOFILL";
	public static final int SAFARI_ALLOW_AUTOFILL_IDX = 15;
	
	public static final String SAFARI_FORCE_FRAUDWARNING = "SAFARI_FORCE_FRAUDWARNING";
	public static final int SAFARI_FORCE_FRAUDWARNING_IDX = 16;
	
	public static final String SAFARI_ALLOW_JAVASCRIPT = "SAFARI_ALLOW_JAVASCRIPT";
	public static final int SAFARI_ALLOW_JAVASCRIPT_IDX = 17;
	
	public static final String SAFARI_ALLOW_POPUPS = "SAFARI_ALLOW_POPUPS";
	public static final int SAFARI_ALLOW_POPUPS_IDX = 18;
	
	public static final String SAFARI_ACCEPT_COOKIES = "SAFARI_ACCEPT_COOKIES";
	public static final int SAFARI_ACCEPT_COOKIES_IDX = 19;
	
	/**
	 * This is the last column, and its index 20 equals the number of column constants in the
	 * class.
	 */
	public static final String ALLOW_EXPLICITCONTENTS = "ALLOW_EXPLICITCONTENTS";
	public static final int ALLOW_EXPLICITCONTENTS_IDX = 20;
	
}
