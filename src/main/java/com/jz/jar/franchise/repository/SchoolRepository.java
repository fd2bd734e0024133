/*
 * Queries the SCHOOL table for single schools, id filters and brand-scoped listings. getCondition
 * sets the base listing filter: the brand, status 1 or 4, and CODE of at least 100.
 * getSchoolCondition narrows that by province, city and reservation availability, and
 * getSchoolAreas and getSchools build grouped or sorted results on it. Several queries select only
 * some columns, so the other fields of the returned School pojos are not filled.
 */
package com.jz.jar.franchise.repository;

import com.jz.common.utils.text.StringTools;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.School;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 驿站数据库操作
 */
@Lazy
@Repository
public class SchoolRepository extends FranchiseBaseRepository {

    private static final School SC = Tables.SCHOOL;

    public com.jz.jooq.franchise.tables.pojos.School getSchool(String id) {
        return franchiseCtx.selectFrom(SC).where(SC.ID.eq(id)).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.School.class);
    }

    /**
     * 只查询部分不大的字段
     */
    public com.jz.jooq.franchise.tables.pojos.School getSimpleSchool(String id) {
        // Only the four listed columns are filled; returns null when no school has the id.
        return franchiseCtx.select(SC.ID, SC.CENTER_NAME, SC.CENTER_ADDRESS, SC.PHONE).from(SC).where(SC.ID.eq(id)).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.School.class);
    }

    /**
     * 只查询部分不大的字段
     */
    public List<com.jz.jooq.franchise.tables.pojos.School> getSimpleSchool(Collection<String> ids) {
        // Ids with no school are simply absent, and rows come in database order, not in the order
        // of ids.
        return franchiseCtx.select(SC.ID, SC.CENTER_NAME, SC.CENTER_ADDRESS, SC.PHONE).from(SC).where(SC.ID.in(ids)).fetchInto(com.jz.jooq.franchise.tables.pojos.School.class);
    }

    /**
     * getSchoolForName uses this base filter directly, without the province, city or reservation
     * narrowing.
     */
    private Condition getCondition(String brand){
        return SC.BRAND_ID.eq(brand)
                .and(SC.STATUS.in(
                        1, 4
                ))
                .and(SC.CODE.ge(100));
    }

    /**
     * A null or empty prov or city leaves that filter off.
     */
    private Condition getSchoolCondition(String brand, String prov, String city, boolean isReservation){
        Condition condition = getCondition(brand);
        if(StringTools.isNotEmpty(prov)){
            condition = condition.and(SC.PROV.eq(prov));
        }
        if(StringTools.isNotEmpty(city)){
            condition = condition.and(SC.CITY.eq(city));
        }
        // Reservation mode drops status 4 schools. It keeps a school that has opened, is past its
        // preparation end, or has a nonzero SITE_FINISH.
        if(isReservation){
            long current = System.currentTimeMillis();
            condition = condition.and(SC.STATUS.eq(1))
                    .and(SC.OPEN_TIME.le(current).or(SC.PREPARE_END_TIME.le(current)).or(SC.SITE_FINISH.ne(0)));
        }

        return condition;
    }

    // 查询有哪些省市
    public List<com.jz.jooq.franchise.tables.pojos.School> getSchoolAreas(String brand, boolean isReservation){
        // Groups matching schools by province and city and stores each group's row count under the
        // CITY_LEVEL alias, so it lands in that pojo field. The sort key is 9999 for 北京, 8888 for
        // 上海, 7777 for 广东, and the group's count otherwise, descending; for example, a 广东 group
        // sorts at 7777, ahead of a 12-school group elsewhere.
        return franchiseCtx.select(
                SC.PROV,
                SC.CITY,
                DSL.count(DSL.one()).as(SC.CITY_LEVEL)
        ).from(SC)
                .where(getSchoolCondition(brand, null, null, isReservation))
                .groupBy(SC.PROV, SC.CITY)
                .orderBy(DSL.choose(SC.PROV)
                        .when("北京", 9999)
                        .when("上海", 8888)
                        .when("广东", 7777)
                        .otherwise(DSL.count(DSL.one())).desc()
                )
                .fetchInto(com.jz.jooq.franchise.tables.pojos.School.class);
    }

    // 获取符合条件的驿站
    public List<com.jz.jooq.franchise.tables.pojos.School> getSchools(String brand, String prov, String city, boolean isReservation){
        // CENTER_NAME gets the suffix "(店铺升级中)" unless status is 1, which under the base filter
        // means status 4. Rows with OPEN_TIME set and before now and status 1 sort as 1, the rest
        // as 2, then higher CODE first.
        return franchiseCtx.select(
                SC.ID,
                DSL.choose()
                        .when(SC.STATUS.eq(1), SC.CENTER_NAME)
                        .otherwise(DSL.concat(SC.CENTER_NAME, "(店铺升级中)")).as(SC.CENTER_NAME),
                SC.CENTER_ADDRESS,
                SC.PHONE,
                SC.LAT,
                SC.LNG,
                SC.JOIN_TIME,
                SC.CONTRACT_END_TIME
        ).from(SC)
                .where(getSchoolCondition(brand, prov,city, isReservation))
                .orderBy(DSL.choose()
                        // 驿站已开业的排在前面
                        .when(SC.OPEN_TIME.isNotNull()
                                .and(SC.OPEN_TIME.lt(System.currentTimeMillis()))
                                .and(SC.STATUS.eq(1)), 1)
                                .otherwise(2).asc(),
                        SC.CODE.desc()

                )
                .fetchInto(com.jz.jooq.franchise.tables.pojos.School.class);
    }

    public List<com.jz.jooq.franchise.tables.pojos.School> getSchoolForName(String brand,String schoolName) {
        // Labels with NAME rather than CENTER_NAME, aliased as CENTER_NAME so it fills that field.
        // It matches schoolName anywhere in NAME under the base filter and orders by CODE
        // descending.
        return  franchiseCtx.select(
                SC.ID,
                DSL.choose()
                        .when(SC.STATUS.eq(1), SC.NAME)
                        .otherwise(DSL.concat(SC.NAME, "(店铺升级中)")).as(SC.CENTER_NAME),
                SC.CENTER_ADDRESS,
                SC.PHONE,
                SC.LAT,
                SC.LNG,
                SC.JOIN_TIME,
                SC.CONTRACT_END_TIME
        ).from(SC)
                .where(getCondition(brand).and(SC.NAME.like("%" + schoolName + "%")) )
                .orderBy(SC.CODE.desc()).fetchInto(com.jz.jooq.franchise.tables.pojos.School.class);
    }

    public String getSchoolName(String id) {
        // Only status 1 schools count; any other status or an unknown id returns null.
        return franchiseCtx.select(SC.NAME).from(SC).where(SC.ID.eq(id).and(SC.STATUS.eq(1))).fetchAnyInto(String.class);
    }


    public List<String> getSchoolIdForBrand(String brand) {
        // Returns status 1 schools of the brand with no CODE minimum, unlike getCondition.
        return franchiseCtx.select(SC.ID).from(SC)
                .where(SC.BRAND_ID.eq(brand).and(SC.STATUS.eq(1))).fetchInto(String.class);
    }

    public Map<String, String> mutiGetId2NameMap(Collection<String> schoolIds) {
        // Maps id to name; ids with no school are absent from the keys.
        return franchiseCtx.select(SC.ID, SC.NAME).from(SC)
                .where(SC.ID.in(schoolIds)).fetchMap(SC.ID, SC.NAME);
    }

    /**
     * 过滤出属于品牌的schoolIds
     */
    public List<String> filterSchoolIdByBrand(Collection<String> schoolIds, String brandId) {
        // Ids not in the table or belonging to another brand are dropped.
        return franchiseCtx.select(SC.ID).from(SC)
                .where(SC.ID.in(schoolIds).and(SC.BRAND_ID.eq(brandId)))
                .fetchInto(String.class);
    }

    /**
     * 过滤出直营的id
     */
    public List<String> filterDirectSchoolIds(Collection<String> schoolIds) {
        // Keeps only ids whose TYPE is 1; unknown ids are dropped.
        return franchiseCtx.select(SC.ID).from(SC)
                .where(SC.ID.in(schoolIds).and(SC.TYPE.eq(1)))
                .fetchInto(String.class);
    }

    public com.jz.jooq.franchise.tables.pojos.School getSchoolByCode(String brandId, int code) {
        // Returns null when no school has this brand and code; if several do, returns whichever
        // row the database returns first.
        return franchiseCtx.selectFrom(SC).where(SC.BRAND_ID.eq(brandId).and(SC.CODE.eq(code))).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.School.class);
    }
}
