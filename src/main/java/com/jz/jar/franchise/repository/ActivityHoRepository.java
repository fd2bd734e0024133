/*
 * Queries activity rows, art activity templates and school sign-up rows, either for one brand or
 * for a set of activity ids. Time-dependent methods read System.currentTimeMillis() when called
 * and compare it with START_TIME, END_TIME or SIGN_END_TIME, so these columns are treated as epoch
 * milliseconds and the same call can give different results over time. countOnlineActivities and
 * findAllOnlineActivities share getWhereCondition, so the count matches the rows the pages walk
 * through. No state is kept between calls.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ActivityHo;
import com.jz.jooq.franchise.tables.ActivityHoSchool;
import com.jz.jooq.franchise.tables.ActivityTemplateArtCommon;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 
 * 美育空间、活动表
 * 
 */
@Repository
@Lazy
public class ActivityHoRepository extends FranchiseBaseRepository {

    private static final ActivityHo A = Tables.ACTIVITY_HO;
    private static final ActivityTemplateArtCommon ATAC = Tables.ACTIVITY_TEMPLATE_ART_COMMON;
    private static final ActivityHoSchool AHS = Tables.ACTIVITY_HO_SCHOOL;

    /**
     * 品牌下报名通过且有图片的活动条件
     * 
     * @param brandId
     * @return
     */
    private Condition getWhereCondition(String brandId) {
        // Rows with a NULL PIC are excluded as well, because in SQL a NULL compared with ne yields
        // unknown, not true.
        return A.BRAND_ID.eq(brandId)
                .and(A.APPLY_STATUS.eq(1))
                .and(A.PIC.ne(""));
    }

    /**
     * 条件求和
     * 
     * @return
     */
    public int countOnlineActivities(String brandId) {
        // Uses the same condition as findAllOnlineActivities, so it gives the total across all of
        // that method's pages for the brand.
        return franchiseCtx.fetchCount(A, getWhereCondition(brandId));
    }

    /**
     * 取出未下线而且报名通过的活动
     * 
     * @param brandId
     * @param start
     * @param size
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityHo> findAllOnlineActivities(String brandId, int start, int size) {
        // Read once, so every CASE branch compares against the same instant.
        long current = System.currentTimeMillis();
        // Builds a sort rank: 0 for running, 1 for not started, 2 for everything else. With
        // current at 1000, an activity from 500 to 1500 ranks 0, one starting at 2000 ranks 1, and
        // one ending at 800 ranks 2; a NULL START_TIME fails both tests and also gets 2.
        Field<Integer> orderField = DSL.choose()
                // 进行中（报名中） -- 未开始(马上开始) -- 已结束
                .when(A.START_TIME.le(current).and(A.END_TIME.ge(current)), DSL.zero())
                .when(A.START_TIME.gt(current), DSL.one())
                .otherwise(DSL.two())
                .as("COT");

        // Only the listed columns are selected, so fields such as ACTIVITY_ID stay null in the
        // POJOs. Ties within a rank are ordered by earlier START_TIME, and limit(start, size)
        // treats start as the row offset.
        return franchiseCtx
                .select(A.NAME, A.START_TIME, A.END_TIME, A.DESCRIPTION, A.PIC, A.DISPLAY_URL, orderField)
                .from(A)
                .where(getWhereCondition(brandId))
                .orderBy(orderField.asc(), A.START_TIME.asc())
                .limit(start, size)
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityHo.class);
    }

    /**
     * fetchMap throws if an ACTIVITY_ID repeats; ids with no row are absent from the map.
     */
    public Map<String, String> mutiGetActivityId2NameMap(Collection<String> activityIds) {
        return franchiseCtx.select(A.ACTIVITY_ID, A.NAME)
                .from(A)
                .where(A.ACTIVITY_ID.in(activityIds))
                .fetchMap(A.ACTIVITY_ID, A.NAME);
    }

    /**
     * Returns null when no activity has this id.
     */
    public String getActivityName(String activityId) {
        return franchiseCtx.select(A.NAME).from(A)
                .where(A.ACTIVITY_ID.eq(activityId))
                .fetchAnyInto(String.class);
    }

    /**
     * 获取指定id的活动
     * 
     * @param allowActivityIds
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityHo> mutiGetSimpleActivityHo(Collection<String> allowActivityIds) {
        // Loads only ACTIVITY_ID, NAME and PIC, with no status or brand filter.
        return franchiseCtx.select(A.ACTIVITY_ID, A.NAME, A.PIC)
                .from(A)
                .where(A.ACTIVITY_ID.in(allowActivityIds))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityHo.class);
    }

    /**
     * 取出模板
     * 
     * @param brandId
     * @param size
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityTemplateArtCommon> getPublishExcludeNoStartTemplate(String brandId, int size) {
        // START_TIME must be strictly before now, but END_TIME is not checked, so finished
        // templates are included; rows come newest start first, at most size of them.
        return franchiseCtx.selectFrom(ATAC)
                .where(ATAC.BRAND_ID.eq(brandId)
                        .and(ATAC.STATUS.eq(1))
                        .and(ATAC.START_TIME.lt(System.currentTimeMillis())))
                .orderBy(ATAC.START_TIME.desc())
                .limit(size)
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityTemplateArtCommon.class);
    }

    /**
     * 获取已经投放并未结束的活动
     * 
     * @param brandId
     * @param size
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityTemplateArtCommon> getCurrentPublishTemplate(String brandId, int size) {
        // One timestamp serves as both bounds, so a template is returned only if START_TIME < now
        // < END_TIME at that single instant.
        long now = System.currentTimeMillis();
        return franchiseCtx.selectFrom(ATAC)
                .where(ATAC.BRAND_ID.eq(brandId)
                        .and(ATAC.END_TIME.gt(now))
                        // 活动已经进行状态
                        .and(ATAC.START_TIME.lt(now))
                        .and(ATAC.STATUS.eq(1)))
                .orderBy(ATAC.START_TIME.desc())
                .limit(size)
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityTemplateArtCommon.class);
    }

    /**
     * 是否存在可收作品活动
     * 
     * @param brandId
     * @return
     */
    public boolean existCurrentPublishAllowWorksTemplate(String brandId) {
        // Same shape as getCurrentPublishTemplate, but the upper bound is SIGN_END_TIME instead of
        // END_TIME and ALLOW_WORKS must also be 1; it runs as an EXISTS query and returns a
        // boolean without loading rows.
        long now = System.currentTimeMillis();
        return franchiseCtx.fetchExists(ATAC, ATAC.BRAND_ID.eq(brandId)
                .and(ATAC.SIGN_END_TIME.gt(now))
                // 活动已经进行状态
                .and(ATAC.START_TIME.lt(now))
                .and(ATAC.STATUS.eq(1))
                .and(ATAC.ALLOW_WORKS.eq(1)));
    }

    /**
     * 获取纸质证书费用
     * 
     * @param activityIds
     * @return
     */
    public Map<String, BigDecimal> mutiGetActivityIdPaperCertFee(Collection<String> activityIds) {
        // A NULL AWARD_PIC_FEE becomes a null map value, and fetchMap throws on a repeated
        // ACTIVITY_ID.
        return franchiseCtx.select(ATAC.ACTIVITY_ID, ATAC.AWARD_PIC_FEE)
                .from(ATAC)
                .where(ATAC.ACTIVITY_ID.in(activityIds))
                .fetchMap(ATAC.ACTIVITY_ID, ATAC.AWARD_PIC_FEE);
    }

    /**
     * Null both when the template is missing and when its fee column is NULL, so a caller cannot
     * tell these two cases apart.
     */
    public BigDecimal getPaperCertFee(String activityId) {
        return franchiseCtx.select(ATAC.AWARD_PIC_FEE)
                .from(ATAC)
                .where(ATAC.ACTIVITY_ID.eq(activityId))
                .fetchAnyInto(BigDecimal.class);
    }

    /**
     * 获取校区报名的指定活动
     * 
     * @param schoolId
     * @param activityIds
     * @return
     */
    public List<String> getSchoolSignedActivityIds(String schoolId, Collection<String> activityIds) {
        // Returns the ids from activityIds that this school has a STATUS 1 sign-up row for;
        // duplicates are not removed.
        return franchiseCtx.select(AHS.ACTIVITY_ID)
                .from(AHS)
                .where(AHS.ACTIVITY_ID
                        .in(activityIds)
                        .and(AHS.SCHOOL_ID.eq(schoolId))
                        .and(AHS.STATUS.eq(1)))
                .fetchInto(String.class);
    }

    /**
     * Full template rows with no status filter.
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityTemplateArtCommon> mutiGetActivityTemplate(Collection<String> activityIds) {
        return franchiseCtx.selectFrom(ATAC)
                .where(ATAC.ACTIVITY_ID.in(activityIds))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityTemplateArtCommon.class);
    }
}
