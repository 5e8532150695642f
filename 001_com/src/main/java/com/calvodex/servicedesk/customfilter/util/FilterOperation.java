/*
 * Names the five filter actions passed to a module's permission check, each carrying a camel-case
 * operation string.
 */
package com.calvodex.servicedesk.customfilter.util;

public enum FilterOperation {

    CREATE_PUBLIC_FILTER("createPublicFilter"),
    ADD_FILTER("addFilter"),
    UPDATE_FILTER("updateFilter"),
    VIEW_FILTER("viewFilter"),
    DELETE_FILTER("deleteFilter");

    String operation;

    FilterOperation(String operation) {
        this.operation = operation;
    }

}
