/*
 * Holds a module's settings in public fields, all null until set; tableDetails is keyed by name,
 * and CommonAPIExecutor looks up sub-entity names in it.
 */
package com.calvodex.framework.sqlbuilder;

import java.util.Map;

public class ModuleDetails {
	
	public Map<String,TableDetails> tableDetails = null;
	
	public Map<String,String> permissions = null;
	
	public Map<String,TableDetails> subsets = null;
	
	public String name = null;
	
	public String fileName = null;

	public String baseTable = null;
	
	public String jsonname = null;
	
	public FrameworkNotification notifyObj = null;
	
	public ColumnDetails pkcolumnObj = null;

}
