/*
 * Checks the hand-over of one uid's region roles to another uid, the list of regions where a uid
 * still holds other settings, and the saving of finance fields from changed records.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.pojos.Region;
import com.jz.jooq.franchise.tables.records.RegionRecord;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class RegionRepositoryTest extends FranchiseTestBase {

    @Autowired
    private RegionRepository repository;

    @Test
    void staffHandOverPassesOnlyTheUidsRoles() {
        insert(new RegionRecord("r1", "u1", "u2", "u1", "", "", "", ""), new RegionRecord("r2", "u2", "u1", "u3", "u1,u4", "", "", ""),
                new RegionRecord("r3", "u3", "u3", "u3", "", "", "", "u1"));
        // Every u1 among the first three role columns passes to u9: r1's first and third, r2's
        // second. Other uids stay as they were.
        repository.deleteSettings("u1", "u9");
        assertEquals(List.of("u9/u2/u9", "u2/u9/u3", "u3/u3/u3"),
                each(ctx.selectFrom(Tables.REGION).orderBy(Tables.REGION.ID).fetch(), r -> r.getFoc() + "/" + r.getFoa() + "/" + r.getSale()));

        // After the hand-over, u1 is still in r2's fifth column (u1,u4) and r3's last one, so both
        // regions remain.
        assertEquals(List.of("r2", "r3"), each(repository.getOtherSettings("u1"), Region::getId).stream().sorted().toList());
        RegionRecord r2 = ctx.fetchOne(Tables.REGION, Tables.REGION.ID.eq("r2"));
        r2.setFinDirect("u4");
        // Once r2 is saved with finDirect u4, it no longer lists u1, and only r3 remains.
        repository.updateFinFms(List.of(r2));
        assertEquals(List.of("r3"), each(repository.getOtherSettings("u1"), Region::getId));
    }
}
