package com.calvodex.servicedesk.utils;

/**
 * Constants of custom modules and their fields.
 */
public class CustomModuleConstants
{
	/**
	 * The kinds of user-defined field, by the name stored in FIELD_TYPE, with the type and name
	 * prefix that the API shows them under.
	 */
	public enum CustomFieldType
	{
		SINGLE_LINE("Single Line", "text", false),//NO I18N
		MULTI_LINE("Multi Line", "multi_line_text", false),//NO I18N
		PICK_LIST("Pick List", "pick_list", true),//NO I18N
		RADIO("Radio", "radio", true),//NO I18N
		DATE_TIME("Date/Time", "datetime", false),//NO I18N
		NUMERIC("Numeric", "numeric", false),//NO I18N
		DECIMAL("Decimal", "decimal", false),//NO I18N
		REF_ENTITY("Reference Entity", "ref_entity", false);//NO I18N

		private final String fieldName;
		private final String apiType;
		private final boolean selectable;

		CustomFieldType(String fieldName, String apiType, boolean selectable)
		{
			this.fieldName = fieldName;
			this.apiType = apiType;
			this.selectable = selectable;
		}

		public String getFieldName()
		{
			return fieldName;
		}

		public String getApiType()
		{
			return apiType;
		}

		/** Name prefix of the field in the API, e.g. "udf_pick_list" (the field id follows). */
		public String getApiName()
		{
			return "udf_" + apiType;//NO I18N
		}

		/** Whether values come from a list of allowed values. */
		public boolean isSelectable()
		{
			return selectable;
		}

		/** The type stored under the name (case ignored), or null. */
		public static CustomFieldType getFieldType(String fieldName)
		{
			for(CustomFieldType type : values())
			{
				if(type.fieldName.equalsIgnoreCase(fieldName))
				{
					return type;
				}
			}
			return null;
		}
	}
}
