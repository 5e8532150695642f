// Stand-in for the maker's framework type (not available): rows of several tables, read and filtered in memory,
// and the row operations (add, update, delete) that Persistence writes.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SortColumn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface DataObject extends Cloneable, java.io.Serializable
{
    void addRow(Row row);

    void updateRow(Row row);

    void deleteRow(Row row);

    void deleteRows(String tableName, Criteria criteria);

    void set(String tableName, String columnName, Object value);

    boolean containsTable(String tableName);

    boolean isEmpty();

    int size(String tableName);

    List getTableNames();

    Iterator getRows(String tableName);

    Iterator getRows(String tableName, Criteria criteria);

    Iterator getRows(String tableName, Row condition);

    Iterator getRows(String tableName, Criteria criteria, Join join);

    Iterator getRows(String tableName, Row condition, Join join);

    Row getRow(String tableName);

    Row getRow(String tableName, Criteria criteria);

    Row getRow(String tableName, Row condition);

    Row getRow(String tableName, Row condition, Join join);

    Row getFirstRow(String tableName);

    Row findRow(Row row);

    Object getFirstValue(String tableName, String columnName);

    Object getFirstValue(String tableName, int columnIndex);

    Object getValue(String tableName, String columnName, Criteria criteria);

    Object getValue(String tableName, int columnIndex, Criteria criteria);

    Object getValue(String tableName, String columnName, Row condition);

    /** The values of one column over all rows of the table. */
    Iterator get(String tableName, String columnName);

    DataObject getDataObject(List tableNames, Row row);

    void append(DataObject other);

    void merge(DataObject other);

    void sortRows(String tableName, SortColumn[] sortColumns);

    /** The recorded operations, each an OperationInfo.Operation (kind and row), in order. */
    List getOperations();

    Object clone();
}
