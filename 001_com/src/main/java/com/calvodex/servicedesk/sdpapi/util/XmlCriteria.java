package com.calvodex.servicedesk.sdpapi.util;

/**
 * One &lt;criteria&gt; of a v1 read: the field's display name, its comparison, the values and how
 * it joins the criteria before it.
 */
public class XmlCriteria {
    public String fieldName;
    public String comparisionOperator;
    public String relOperator;
    public Object[] values;
}
