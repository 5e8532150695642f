package com.adventnet.asset;

/**
 * This class holds the field details of the table ScheduleDetails
 */
 public final class SCHEDULEDETAILS{

	private SCHEDULEDETAILS()
	{
	}
	//Table name
	public static final String TABLE = "ScheduleDetails"; //NO I18N

	//The fields of the table
	public static final String SCHEDULE_ID = "SCHEDULE_ID";//NO I18N
	/**
	 * SCHEDULE_ID keeps its underscore in both the constant and the column string, unlike the
	 * other columns here.
	 */
	public static final int SCHEDULE_ID_IDX = 1;

	public static final String STARTTIME = "STARTTIME";//NO I18N
	public static final int STARTTIME_IDX = 2;

	public static final String DURATION = "DURATION";//NO I18N
	public static final int DURATION_IDX = 3;

	public static final String FREQUENCY = "FREQUENCY";//NO I18N
	public static final int FREQUENCY_IDX = 4;

	public static final String ISADVANCED = "ISADVANCED";//NO I18N
	public static final int ISADVANCED_IDX = 5;

	/**
	 * AFTEROCCURRENCES and ENDSON sit at 6 and 7, before REPETITIONSCOMPLETED at 8, the last
	 * position.
	 */
	public static final String AFTEROCCURRENCES = "AFTEROCCURRENCES";//NO I18N
	public static final int AFTEROCCURRENCES_IDX = 6;

	public static final String ENDSON = "ENDSON";//NO I18N
	public static final int ENDSON_IDX = 7;

	public static final String REPETITIONSCOMPLETED = "REPETITIONSCOMPLETED";//NO I18N
	public static final int REPETITIONSCOMPLETED_IDX = 8;

}
