/*
 * Static lookups over an entity's cached field map, each walking fields in definition order and
 * returning the first match or a filtered list.
 */
package com.calvodex.sdpod.v3api.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntityFields {

    public static Map<String, Field> getFieldMap(Entity entity) {
        return entity.getFieldMap();
    }

    public static List<Field> getFields(Entity entity) {
        return new ArrayList<>(entity.getFieldMap().values());
    }

    public static Field getFieldByName(Entity entity, String name) {
        return entity == null ? null : entity.getFieldByName(name);
    }

    public static Field getFieldByColumnName(Entity entity, String columnName) {
        // Matches the column without case and skips collection fields, so a collection and a plain
        // field on the same column resolve to the plain one; null when none matches.
        for (Field field : entity.getFieldMap().values()) {
            if (columnName.equalsIgnoreCase(field.getColumnName()) && !field.isCollection()) {
                return field;
            }
        }
        return null;
    }

    public static Field getIdentifierField(Entity entity) {
        for (Field field : entity.getFieldMap().values()) {
            // The first field flagged identifier wins; an entity with none gives null.
            if (field.isIdentifier()) {
                return field;
            }
        }
        return null;
    }

    public static List<Field> getPartialFields(Entity entity) {
        List<Field> list = new ArrayList<>();
        for (Field field : entity.getFieldMap().values()) {
            // Identifier fields are always included, since Field.isPartial counts them as partial.
            if (field.isPartial()) {
                list.add(field);
            }
        }
        return list;
    }

    public static List<Field> getRefEntityFields(Entity entity) {
        List<Field> list = new ArrayList<>();
        for (Field field : entity.getFieldMap().values()) {
            if (field.getRefEntityName() != null) {
                list.add(field);
            }
        }
        return list;
    }

    public static List<Field> getFieldsToFillAllowedValues(Entity entity) {
        List<Field> list = new ArrayList<>();
        // Only reference fields qualify; such a field is kept unless its definition sets
        // allowed_values to false.
        for (Field field : getRefEntityFields(entity)) {
            if (field.canFillAllowedValues()) {
                list.add(field);
            }
        }
        return list;
    }

    /**
     * The field of this entity that refers to the other entity.
     */
    public static Field getRelationshipField(Entity entity, Entity other) {
        for (Field field : entity.getFieldMap().values()) {
            // Compares the referred entity's name exactly, so case must match; with several such
            // fields the first wins.
            if (other.getName().equals(field.getRefEntityName())) {
                return field;
            }
        }
        return null;
    }
}
