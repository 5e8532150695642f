/*
 * One parsed sortColumn of a v1 read: its field name and its order.
 */
package com.calvodex.servicedesk.sdpapi.util;

public class XmlSortColumn {
    public String fieldName;
    public String sortOrder;
}
