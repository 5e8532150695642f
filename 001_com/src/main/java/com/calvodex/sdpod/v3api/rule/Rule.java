/*
 * Holds the conditions RuleParser reads and folds them into one query Criteria, turning each
 * condition into Criteria through the caller's convertor. Each condition's own flag decides how it
 * joins everything built before it.
 */
package com.calvodex.sdpod.v3api.rule;

import com.adventnet.ds.query.Criteria;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.handlerimpl.PreDefaultEntityHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined left to right by their logical operator (AND unless "or").
 */
public class Rule {
    static class Condition {
        final Field field;
        final String condition;
        final Object values;
        final boolean or;

        Condition(Field field, String condition, Object values, boolean or) {
            this.field = field;
            this.condition = condition;
            this.values = values;
            this.or = or;
        }
    }

    final List<Condition> conditions = new ArrayList<>();

    public Criteria getAsCriteria(PreDefaultEntityHandler.EntityCriteriaRuleConvertor convertor) throws Exception {
        Criteria crit = null;
        for (Condition c : conditions) {
            Criteria next = convertor.convert(c.field, c.condition, c.values);
            // Joining is strictly left to right with no precedence, so A and B or C becomes (A and
            // B) or C; the first condition's or flag has no effect, and an empty rule returns
            // null.
            crit = crit == null ? next : (c.or ? crit.or(next) : crit.and(next));
        }
        return crit;
    }
}
