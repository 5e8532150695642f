/*
 * Holds one table's settings in public fields. Strings and objects start null, booleans start
 * false except timeBound, which starts true, and hugeDataDump is a Boolean that stays null until
 * set. toString joins name, alias, parenttable and join with "-" and ends with a newline, so
 * several tables print one per line. Unset fields print as "null", so a table with only a name
 * gives "a-null-null-null".
 */
package com.calvodex.framework.sqlbuilder;

import com.adventnet.ds.query.Join;

import java.util.Map;

public class TableDetails {
	
	public String name = null;
	
	public String alias = null;
	
	public String parenttable = null;
	
	public String join = null;
	
	public String joinwith=null;
	
	public String customCriteria = null;
	
	public String jsonname = null;
	
	public String inverse_jsonname = null;
	
	public Map columns = null;
	
	public Map otherDetails=null;
	
	public Map updaterules = null;
	
	public boolean one2many = false;
	
	public boolean createsubset = false;
	
	public String subsetname = null; 
	
	public boolean isDynamicTable = false;

	public boolean isLeastTable = false;

	public boolean isMandatoryJoin = false;
	
	public boolean hasAllowedValues = false;
	
	public Join joinObj = null;
	
	public String parentIDExists = null;
	
	public String pkColumn = null;

	public String regularSyncCriteria = null;

	public String fullSyncCriteria = null;

	public String isRecording = null;
	
	public String description = null;
	
	public String parentModule = null;
	
	public String createdTime = null;
	
	public String dependency = null;
	
	public String isTemplateTable = null;
	
	public String query = null;
	
	public String uniqueColumns = null;
	
	public Boolean hugeDataDump = null;
	
	public String nonAppTables = null;
	
	public boolean timeBound=true;

	@Override
	public String toString() {
		return this.name+"-"+this.alias+"-"+this.parenttable+"-"+this.join+"\n";
	}
}
