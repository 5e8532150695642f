// Stand-in for the maker's framework class (not available): the rule for one request parameter.
package com.adventnet.iam.security;

import java.util.regex.Pattern;

import org.w3c.dom.Element;

public class ParameterRule
{
    private String name;
    private String allowedValueRegex;
    private String dataType = "String";
    private int maxLength = -1;
    private int minOccurrences = 0;
    private int maxOccurrences = 1;
    private boolean allowEmpty = true;

    public ParameterRule()
    {
    }

    ParameterRule(Element e)
    {
        name = e.getAttribute("name");
        allowedValueRegex = attr(e, "regex", null);
        dataType = attr(e, "type", "String");
        maxLength = Integer.parseInt(attr(e, "max-len", "-1"));
        minOccurrences = Integer.parseInt(attr(e, "min-occurrences", "0"));
        maxOccurrences = Integer.parseInt(attr(e, "max-occurrences", "1"));
        allowEmpty = !"false".equals(attr(e, "allow-empty", "true"));
    }

    static String attr(Element e, String name, String def)
    {
        return e.hasAttribute(name) ? e.getAttribute(name) : def;
    }

    public String getName() { return name; }
    public String getAllowedValueRegex() { return allowedValueRegex; }
    public void setAllowedValueRegex(String regex) { this.allowedValueRegex = regex; }
    public String getDataType() { return dataType; }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    int getMinOccurrences() { return minOccurrences; }
    int getMaxOccurrences() { return maxOccurrences; }

    /** Checks one value; the regex is a name from the rules file's regexes or a pattern itself. */
    void validate(String paramName, String value, SecurityFilterProperties props)
    {
        if (value == null || value.isEmpty()) {
            if (!allowEmpty) {
                throw new IAMSecurityException("EMPTY_VALUE_NOT_ALLOWED", paramName, this);
            }
            return;
        }
        if (maxLength >= 0 && value.length() > maxLength) {
            throw new IAMSecurityException("PATTERN_NOT_MATCHED", paramName, this);
        }
        try {
            if ("int".equals(dataType) || "Integer".equals(dataType)) {
                Integer.parseInt(value);
            }
            else if ("long".equals(dataType) || "Long".equals(dataType)) {
                Long.parseLong(value);
            }
            else if ("boolean".equals(dataType) && !"true".equals(value) && !"false".equals(value)) {
                throw new IAMSecurityException("DATATYPE_NOT_MATCHED", paramName, this);
            }
        }
        catch (NumberFormatException nfe) {
            throw new IAMSecurityException("DATATYPE_NOT_MATCHED", paramName, this);
        }
        if (allowedValueRegex != null) {
            String regex = props != null && props.getRegex(allowedValueRegex) != null ? props.getRegex(allowedValueRegex) : allowedValueRegex;
            if (!Pattern.compile(regex, Pattern.DOTALL).matcher(value).matches()) {
                throw new IAMSecurityException("PATTERN_NOT_MATCHED", paramName, this);
            }
        }
    }
}
