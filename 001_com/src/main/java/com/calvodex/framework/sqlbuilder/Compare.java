/*
 * Builds a criteria chain of column comparisons. Each node holds a column, a value, an operator
 * and a case flag. The and and or calls link a new node after the current one and return it, so
 * calls can follow one another. Each link sets the new node's parentObj to the current node and
 * the current node's childObj to the new one.
 */
package com.calvodex.framework.sqlbuilder;

public class Compare{

	protected String columnName = null;
	protected Object value = null;
	protected int comparisonOperator = 0;
	protected Compare andWith = null;
	protected Compare orWith = null;
	protected Compare andObj = null;
	protected Compare orObj = null;
	protected Compare parentObj = null;
	protected Compare childObj = null;
	/**
	 * Stays true when the three-argument constructor is used.
	 */
	protected Boolean isCaseSensitive = true;
	
	public Compare(String columnName,Object value, int comparisonOperator) {
		this.columnName=columnName;
		this.value=value;
		this.comparisonOperator=comparisonOperator;
	}

	public Compare(String columnName,Object value, int comparisonOperator, Boolean isCaseSensitive) {
		this.columnName=columnName;
		this.value=value;
		this.comparisonOperator=comparisonOperator;
		this.isCaseSensitive = isCaseSensitive;
	}

	/**
	 * Calling both and and or on the same node keeps both andWith and orWith, but childObj points
	 * only to whichever was linked last.
	 */
	public Compare and(String columnName,Object value, int comparisonOperator) throws Exception {
		andWith=new Compare(columnName,value, comparisonOperator);
		andWith.parentObj=this;
		childObj = andWith;
		return andWith;
	}

	public Compare and(String columnName,Object value, int comparisonOperator, Boolean isCaseSensitive) throws Exception {
		andWith=new Compare(columnName,value, comparisonOperator, isCaseSensitive);
		andWith.parentObj=this;
		childObj = andWith;
		return andWith;
	}

	/**
	 * A node without a parent is linked as the next node and returned; a node that already has a
	 * parent, such as the result of b.and(...), is stored in andObj and this node is returned,
	 * leaving the chain unchanged.
	 */
	public Compare and(Compare compareObj) throws Exception {
		if(compareObj.parentObj == null) {
			andWith=compareObj;
			andWith.parentObj=this;
			childObj = andWith;
			return andWith;
		}
		else {
			andObj=compareObj;
			return this;
		}
	}

	public Compare or(String columnName,Object value, int comparisonOperator) throws Exception {
		orWith=new Compare(columnName,value, comparisonOperator);
		orWith.parentObj=this;
		childObj = orWith;
		return orWith;
	}

	public Compare or(String columnName,Object value, int comparisonOperator, Boolean isCaseSensitive) throws Exception {
		orWith=new Compare(columnName,value, comparisonOperator, isCaseSensitive);
		orWith.parentObj=this;
		childObj = orWith;
		return orWith;
	}

	/**
	 * Same rule as and(Compare), except that an already-linked node is stored in orObj.
	 */
	public Compare or(Compare compareObj) throws Exception {
		if(compareObj.parentObj == null) {
			orWith=compareObj;
			orWith.parentObj=this;
			childObj = orWith;
			return orWith;
		}
		else {
			orObj=compareObj;
			return this;
		}
	}

}
