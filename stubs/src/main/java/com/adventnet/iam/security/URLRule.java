// Stand-in for the maker's framework class (not available): the rules for one url path.
package com.adventnet.iam.security;

import java.util.ArrayList;
import java.util.List;

public class URLRule
{
    private final String path;
    private String actionParamName;
    private final List<ActionRule> actionRules = new ArrayList<ActionRule>();

    URLRule(String path)
    {
        this.path = path;
    }

    void addActionRule(ActionRule rule, String actionParamName)
    {
        actionRules.add(rule);
        if (actionParamName != null) {
            this.actionParamName = actionParamName;
        }
    }

    public String getPath() { return path; }

    public String getActionParamName() { return actionParamName; }

    public ActionRule getActionRule(String method, String actionParamValue)
    {
        for (ActionRule rule : actionRules) {
            if (rule.matches(method, actionParamValue)) {
                return rule;
            }
        }
        return null;
    }
}
