/*
 * Turns a JSON criteria array into a Rule in array order, resolving each field name through the
 * given EntityRuleValidator, which throws 4001 on an unknown name.
 */
package com.calvodex.sdpod.v3api.rule;

import com.calvodex.sdpod.v3api.rulevalidator.EntityRuleValidator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads [{"field":..,"condition":..,"values":[..] | "value":..,"logical_operator":"and|or"}, ...].
 */
public class RuleParser {

    public static Rule getRule(JSONArray criteria, EntityRuleValidator validator) throws Exception {
        Rule rule = new Rule();
        for (int i = 0; i < criteria.length(); i++) {
            JSONObject c = criteria.getJSONObject(i);
            // values wins over value; with neither the value is null. A missing condition defaults
            // to "is", and a missing or unknown operator to AND.
            Object values = c.has("values") ? c.get("values") : c.opt("value");
            rule.conditions.add(new Rule.Condition(validator.validateField(c.getString("field")), c.optString("condition", "is"), values, "or".equalsIgnoreCase(c.optString("logical_operator"))));
        }
        return rule;
    }
}
