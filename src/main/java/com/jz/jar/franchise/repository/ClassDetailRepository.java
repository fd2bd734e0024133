/*
 * Loads class detail rows for one school and class, or for many pairs at once. The batch form
 * turns a map from school id to class ids into a single condition with getOrWhereCondition from
 * FranchiseConditionRepository and runs one query.
 */
package com.jz.jar.franchise.repository;

import com.google.common.collect.Lists;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ClassDetail;
import com.jz.jooq.franchise.tables.records.ClassDetailRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jooq.Condition;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 
 * 班级详情
 * 
 */
@Repository
@Lazy
public class ClassDetailRepository extends FranchiseBaseRepository implements FranchiseConditionRepository<ClassDetailRecord> {

    private static final ClassDetail CD = Tables.CLASS_DETAIL;

    /**
     * 批量查询班级详情
     * 
     * @param school2Cid
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ClassDetail> mutiGetClassDetails(
            Map<String, Collection<String>> school2Cid) {
        // An empty map returns a fresh mutable list without a query, so no condition is built from
        // an empty map.
        if (ArrayMapTools.isEmpty(school2Cid)) {
            return Lists.newArrayList();
        }
        Condition condition = getOrWhereCondition(CD.SCHOOL_ID, CD.CID, school2Cid);
        return franchiseCtx.selectFrom(CD)
                .where(condition)
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ClassDetail.class);
    }

    /**
     * 根据校区id和班级cid查询班级详情
     * 
     * @param schoolId
     * @param cid
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ClassDetail> getClassDetail(String schoolId, String cid) {
        // Returns a list even for one school and cid pair, since nothing here makes the pair
        // unique; the list is empty when nothing matches.
        return this.franchiseCtx.selectFrom(CD)
                .where(CD.SCHOOL_ID.eq(schoolId).and(CD.CID.eq(cid)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ClassDetail.class);
    }

}
