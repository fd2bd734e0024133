/*
 * Reads and writes share QR rows, looked up either by row id or by the pair of activity id and
 * puid. insUpdShareQr is the only write. It upserts a whole record, so a later call with the same
 * key replaces the stored values instead of failing.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ActivityShareQr;
import com.jz.jooq.franchise.tables.records.ActivityShareQrRecord;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Repository
@Lazy
public class ActivityShareQrRepository extends FranchiseBaseRepository {
    private static final ActivityShareQr ASQ = Tables.ACTIVITY_SHARE_QR;

    public com.jz.jooq.franchise.tables.pojos.ActivityShareQr getShareQrById(String id) {
        return this.franchiseCtx.selectFrom(ASQ)
                .where(ASQ.ID.eq(id))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ActivityShareQr.class);
    }

    /**
     * If several rows share this pair, one of them is returned; the result is null when there is
     * none.
     */
    public com.jz.jooq.franchise.tables.pojos.ActivityShareQr getShareQrByActId(String activityId, String puid) {
        return this.franchiseCtx.selectFrom(ASQ)
                .where(ASQ.ACTIVITY_ID
                        .eq(activityId)
                        .and(ASQ.PUID.eq(puid)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ActivityShareQr.class);
    }

    /**
     * Uses jOOQ insert with on duplicate key update and the same record on both sides; the table's
     * unique keys, not this code, decide which columns count as the key.
     */
    public void insUpdShareQr(ActivityShareQrRecord actQr) {
        this.franchiseCtx.insertInto(ASQ)
                .set(actQr)
                .onDuplicateKeyUpdate()
                .set(actQr)
                .execute();
    }
}
