package com.jz.jar.franchise.repository;

import java.util.Collection;
import java.util.Map;

import org.jooq.Condition;
import org.jooq.Record;
import org.jooq.TableField;
import org.jooq.impl.DSL;

/**
 * Builds conditions over pairs of columns of one table.
 */
public interface FranchiseConditionRepository<R extends Record> {

    /**
     * (keyField = key AND valueField IN values) OR ... for each map entry; an empty map matches no
     * row.
     */
    default Condition getOrWhereCondition(TableField<R, String> keyField, TableField<R, String> valueField,
            Map<String, Collection<String>> key2Values) {
        // Starting from false lets each entry add one OR branch, and an empty map matches no row
        // rather than every row.
        Condition condition = DSL.falseCondition();
        for (Map.Entry<String, Collection<String>> entry : key2Values.entrySet()) {
            // Each branch pairs a key only with its own values, so a value listed under one key
            // never matches a row of another key.
            condition = condition.or(keyField.eq(entry.getKey()).and(valueField.in(entry.getValue())));
        }
        return condition;
    }
}
