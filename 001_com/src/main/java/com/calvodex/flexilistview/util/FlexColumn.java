/*
 * Holds one list view column's settings as public fields that are read and written directly. The
 * defaults are width 80, ascending sort, left alignment, and sortable, searchable and visible.
 * FlexiPreprocess reads type, link, linkid, ispkcolumn and the date and time flags when it renders
 * cells, and toString gives the column name.
 */
package com.calvodex.flexilistview.util;

public class FlexColumn {
	public Integer width 		= 80;
	public Long id 				= null;
	public Long linkid 			= null;
	public Long tableid 			= null;
	public Long orderid			= null;
	
	public String display 		= null;
	public String name 			= null;
	public String alias 		= null;
	public String tablename		= null;
	public String sortorder 	= "asc";
	public String align 		= "left";
	public String type 			= null;
	public String link 			= null;
	public String classname 	= "";

	public Boolean sortable 				= true;
	public Boolean editable 				= false;
	public Boolean ispkcolumn 				= false;
	public Boolean search 					= true;
	public Boolean isdatecolumn 			= false;
	public Boolean istimecolumn 			= false;
	public Boolean hide 					= false;
	public Boolean isdefaultinselect 		= false;
	
	public FlexColumn() {
		
	}

	@Override
	public String toString() {
		return this.name;
	}

}
