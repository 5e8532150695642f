/*
 * Public mutable holder for one column's settings, such as name, alias, JSON name, type and
 * validation flags; every field starts null or false.
 */
package com.calvodex.framework.sqlbuilder;

public class ColumnDetails {
	public String name = null;
    public String jsonname = null;
    public String alias = null;
    public String inputField = null;
    public String dvhpattern = null;
    public String type = null;
    public String displayname = null;
    public String regex = null;
    public Boolean hasSubset = false;
    public Boolean dbvalidation = false;
    public Boolean isenddate = false;
    public String hide = null;
    public String replace = null;
    public String replaceWith = null;
    public boolean isStatic = false;

    /**
     * Prints name and alias, e.g. "status : null" when no alias is set.
     */
    @Override
    public String toString() {
        return this.name + " : " +this.alias;
    }

    public ColumnDetails() {
    }

    public ColumnDetails(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }
}
