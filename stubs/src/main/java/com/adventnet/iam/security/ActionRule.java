// Stand-in for the maker's framework class (not available): the rule for one url, method and operation.
package com.adventnet.iam.security;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionRule
{
    private final Element element;
    private final String[] methods;
    private final String operationValue;
    private final Map<String, ParameterRule> params = new LinkedHashMap<String, ParameterRule>();

    ActionRule(Element e)
    {
        element = e;
        methods = ParameterRule.attr(e, "method", "get,post").toUpperCase().split(",");
        operationValue = ParameterRule.attr(e, "operation-value", null);
        NodeList list = e.getElementsByTagName("param");
        for (int i = 0; i < list.getLength(); i++) {
            ParameterRule rule = new ParameterRule((Element) list.item(i));
            params.put(rule.getName(), rule);
        }
    }

    boolean matches(String method, String actionParamValue)
    {
        if (operationValue != null && !operationValue.equals(actionParamValue)) {
            return false;
        }
        for (String m : methods) {
            if (m.trim().equalsIgnoreCase(method)) {
                return true;
            }
        }
        return false;
    }

    /** Any other attribute of the url element, e.g. user_type or dynamic-roles. */
    public String getCustomAttribute(String name)
    {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    public String[] getRoles()
    {
        String roles = getCustomAttribute("roles");
        return roles == null ? null : roles.split(",");
    }

    Map<String, ParameterRule> getParameterRules() { return params; }

    /** With allow-extra-params="true" parameters without a rule pass. */
    boolean allowsExtraParams() { return "true".equals(getCustomAttribute("allow-extra-params")); }
}
