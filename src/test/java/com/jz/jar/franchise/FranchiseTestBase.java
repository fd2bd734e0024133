package com.jz.jar.franchise;

import com.jz.jar.franchise.example.FranchiseExample;
import com.jz.jooq.franchise.DefaultSchema;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import org.jooq.DSLContext;
import org.jooq.TableRecord;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * Tests run in the example's context against MariaDB, on empty tables and the rows they insert.
 */
@SpringJUnitConfig(FranchiseExample.class)
public abstract class FranchiseTestBase {

    /**
     * Read once when the class loads; tests place times at offsets from it, e.g. NOW - 2 * HOUR.
     */
    protected static final long NOW = System.currentTimeMillis();
    /**
     * One hour in milliseconds: 60 * 60 * 1000.
     */
    protected static final long HOUR = 3_600_000L;

    @Autowired
    protected DSLContext ctx;

    @BeforeEach
    void emptyTables() {
        // Every table of the schema is emptied before each test, so counts and orderings see only
        // that test's rows.
        DefaultSchema.DEFAULT_SCHEMA.getTables().forEach(table -> ctx.deleteFrom(table).execute());
    }

    protected void insert(TableRecord<?>... records) {
        // All records go in one batch, and records of different tables may be mixed in it.
        ctx.batchInsert(records).execute();
    }

    /** What the getter reads from each item, in the items' order. */
    protected static <T, V> List<V> each(Collection<T> items, Function<T, V> getter) {
        return items.stream().map(getter).toList();
    }
}
