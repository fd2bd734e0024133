/*
 * Maintains staff assignments on REGION rows. It hands the single-person columns FOC, FOA and SALE
 * from one user to another, finds regions whose FIN_DIRECT, FIN_FRANCHISE, FM or DATA_VIEW text
 * contains a user id, and writes edited records back in a batch.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.Region;
import com.jz.jooq.franchise.tables.records.RegionRecord;

import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 大区数据库操作
 */
@Lazy
@Repository
public class RegionRepository extends FranchiseBaseRepository {

    private static final Region R = Tables.REGION;

    /**
     * 将 FOC、FOA、SALE 中为 uid 的负责人改为 taker
     */
    public void deleteSettings(String uid, String taker) {
        // One update per column, so a region where the user holds several of these roles has each
        // of them replaced by taker.
        franchiseCtx.update(R).set(R.FOC, taker).where(R.FOC.eq(uid)).execute();
        franchiseCtx.update(R).set(R.FOA, taker).where(R.FOA.eq(uid)).execute();
        franchiseCtx.update(R).set(R.SALE, taker).where(R.SALE.eq(uid)).execute();
    }

    public List<com.jz.jooq.franchise.tables.pojos.Region> getOtherSettings(String uid) {
        // Unlike the equality matches above, these four columns are searched with LIKE, so a row
        // matches when uid appears anywhere inside any of them.
        return franchiseCtx.selectFrom(R)
                .where(R.FIN_DIRECT.like("%" + uid + "%")
                        .or(R.FIN_FRANCHISE.like("%" + uid + "%"))
                        .or(R.FM.like("%" + uid + "%"))
                        .or(R.DATA_VIEW.like("%" + uid + "%")))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.Region.class);
    }

    /**
     * Sends all given records as one batch of updates, each keyed by its primary key.
     */
    public void updateFinFms(List<RegionRecord> records) {
        franchiseCtx.batchUpdate(records).execute();
    }
}
