/*
 * Maps a field's type name, ignoring case, to a value type, falling back to STRING for null or
 * unknown names.
 */
package com.calvodex.sdpod.v3api.entity;

public enum FieldType {
    STRING, LONG, INTEGER, DOUBLE, BOOLEAN, DATE, DATETIME, TIMEDIFF, HTML, ENTITY;

    public static FieldType of(String type) {
        try {
            return type == null ? STRING : valueOf(type.toUpperCase());
        } catch (IllegalArgumentException e) {
            return STRING;
        }
    }
}
