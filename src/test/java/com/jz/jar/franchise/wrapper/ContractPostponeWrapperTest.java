/*
 * Checks that ContractPostponeWrapper.of carries every field of a contract-postpone row that is
 * read back through jOOQ.
 */
package com.jz.jar.franchise.wrapper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.pojos.ContractPostpone;
import com.jz.jooq.franchise.tables.records.ContractPostponeRecord;

import java.util.List;

import org.junit.jupiter.api.Test;

class ContractPostponeWrapperTest extends FranchiseTestBase {

    @Test
    void postponeViewCarriesTheSixFields() {
        insert(new ContractPostponeRecord(5, 123L, 300, "travel", 2, "too late"));
        // Reads the single seeded row into the pojo that of takes.
        ContractPostponeWrapper view = ContractPostponeWrapper.of(ctx.selectFrom(Tables.CONTRACT_POSTPONE).fetchOneInto(ContractPostpone.class));
        assertEquals(List.of(5, 123L, 300, "travel", 2, "too late"), List.of(view.getId(), view.getEndTime(), view.getMoney(),
                view.getReason(), view.getStatus(), view.getDenyReason()));
    }
}
