/*
 * Derives joins between tables from the API entity metadata. getReferringColumnName finds, for a
 * parent and a child table, the child column that holds the parent's id, looking first at
 * many-to-many mapping tables and then at reference fields of ordinary entities;
 * getSelectQueryWithoutSelectColumns uses it to left-join the other tables of a list onto the
 * first. The helpers for a data object's other tables and for stripping select columns stand apart
 * and share no state.
 */
package com.calvodex.sdpod.v3api;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.entity.ManyToManyRelationship;

import java.util.ArrayList;
import java.util.List;

/**
 * Table relations as the API metadata gives them: a mapping table refers to the tables of the
 * entities its fields name.
 */
public class SDPMetaDataUtil {

    /**
     * Keeps every table of the data object except parentTable, compared without case, in the order
     * the data object lists them; a data object holding only the parent gives an empty list.
     */
    public static List<String> getChildTableNamesInDO(DataObject dobj, String parentTable) throws Exception {
        List<String> tables = new ArrayList<>();
        for (Object table : dobj.getTableNames()) {
            if (!String.valueOf(table).equalsIgnoreCase(parentTable)) {
                tables.add(String.valueOf(table));
            }
        }
        return tables;
    }

    /**
     * The column of childTable that holds parentTable's id.
     */
    public static String getReferringColumnName(String parentTable, String childTable) {
        for (Entity entity : Entity.getAll()) {
            if (entity instanceof ManyToManyRelationship && childTable.equalsIgnoreCase(entity.getTableName())) {
                String col = ((ManyToManyRelationship) entity).getReferringColumnName(parentTable);
                // A mapping table with no field referring to parentTable yields null here, so the
                // search falls through to the reference-field check below for the same entity and
                // then to later entities.
                if (col != null) {
                    return col;
                }
            }
            if (childTable.equalsIgnoreCase(entity.getTableName())) {
                for (Field field : EntityFields.getRefEntityFields(entity)) {
                    if (parentTable.equalsIgnoreCase(field.getRefEntity().getTableName()) && childTable.equalsIgnoreCase(field.getTableName())) {
                        return field.getColumnName();
                    }
                }
            }
        }
        return null;
    }

    /**
     * A query on the first table, left-joined to each other table through the column of the first
     * that refers to it.
     */
    public static SelectQuery getSelectQueryWithoutSelectColumns(List<String> tables) {
        // The list must hold at least one table; with tables [A, B] the query selects from A,
        // left-joined to B on A's column referring to B and B's identifier column.
        String base = tables.get(0);
        SelectQuery sq = new SelectQueryImpl(Table.getTable(base));
        for (String table : tables.subList(1, tables.size())) {
            if (table.equalsIgnoreCase(base)) {
                continue;
            }
            String col = getReferringColumnName(table, base);
            Entity ref = null;
            for (Entity entity : Entity.getAll()) {
                // There is no break, so when several ordinary entities share this table the last
                // in metadata order supplies the identifier column; relationships are skipped.
                if (!(entity instanceof ManyToManyRelationship) && table.equalsIgnoreCase(entity.getTableName())) {
                    ref = entity;
                }
            }
            // A table with no referring column or no owning entity is left out of the query
            // without notice.
            if (col != null && ref != null) {
                sq.addJoin(new Join(base, table, new String[] {col}, new String[] {EntityFields.getIdentifierField(ref).getColumnName()}, Join.LEFT_JOIN));
            }
        }
        return sq;
    }

    public static SelectQuery removeSelectColumns(SelectQuery sq) {
        // Works on a snapshot of the columns so removing them from the query cannot disturb the
        // loop.
        List<?> cols = new ArrayList<>(sq.getSelectColumns());
        for (Object col : cols) {
            sq.removeSelectColumn((Column) col);
        }
        return sq;
    }
}
