/*
 * Checks that saving a share QR record acts as an insert-or-update keyed on activity and puid. A
 * record for a new pair adds a row, while a record for an existing pair replaces that row, id
 * included.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.records.ActivityShareQrRecord;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ActivityShareQrRepositoryTest extends FranchiseTestBase {

    @Autowired
    private ActivityShareQrRepository repository;

    @Test
    void secondSaveForSameActivityAndPuidOverwritesTheRow() {
        repository.insUpdShareQr(new ActivityShareQrRecord("q1", "act1", "p1"));
        repository.insUpdShareQr(new ActivityShareQrRecord("q2", "act2", "p1"));
        assertEquals("act1", repository.getShareQrById("q1").getActivityId());

        // This record has the same act1 and p1 as q1 but a new id. The table stays at two rows and
        // q1 is gone, replaced by q3.
        repository.insUpdShareQr(new ActivityShareQrRecord("q3", "act1", "p1"));
        assertEquals(2, ctx.fetchCount(Tables.ACTIVITY_SHARE_QR));
        assertNull(repository.getShareQrById("q1"));
        assertEquals("q3", repository.getShareQrByActId("act1", "p1").getId());
        assertEquals("q2", repository.getShareQrByActId("act2", "p1").getId());
    }
}
