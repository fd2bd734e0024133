/*
 * Reads and adjusts per-student, per-school contract lesson counters in the student school
 * contract table and extra-lesson rows in the student school extra table, all through the shared
 * franchiseCtx jOOQ context. Reads return whole pojos, pojos with only some columns filled, or SQL
 * sums grouped by student or contract. Rows with status -1 are left out of the lesson sums, and
 * several lookups keep only status 0 or above. The three writes are single UPDATE statements that
 * add to a counter in the database, so the old value is never read into Java first.
 */
package com.jz.jar.franchise.repository;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.StudentSchoolContract;
import com.jz.jooq.franchise.tables.StudentSchoolExtra;
import com.jz.jooq.franchise.tables.records.StudentSchoolContractRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class StudentSchoolContractRepository extends FranchiseBaseRepository
        implements FranchiseConditionRepository<StudentSchoolContractRecord> {
    private static final StudentSchoolContract SSC = Tables.STUDENT_SCHOOL_CONTRACT;

    private static final StudentSchoolExtra SSE = Tables.STUDENT_SCHOOL_EXTRA;


    /**
     * Sums total and consumed official lessons over all of one student's contracts in the given
     * schools and returns them as (total, consume), leaving out contracts at status -1.
     */
    public Pair<Integer, Integer> getLessionCount(String suid, Collection<String> schoolIds) {
        List<Map<String, Object>> maps = franchiseCtx.select(DSL.sum(SSC.TOTAL_OFFICAL_LESSON).as("total")
                , DSL.sum(SSC.CONSUME_OFFICAL_LESSON).as("consume")
        ).from(SSC)
                .where(SSC.SUID.eq(suid).and(SSC.SCHOOL_ID.in(schoolIds)).and(SSC.STATUS.ne(-1)))
                .fetchMaps();
        // An ungrouped SUM yields one row even when nothing matches, with null sums in SQL, so the
        // checks here and the fallback argument 0 below cover the no-data case and give (0, 0).
        if (ArrayMapTools.isEmpty(maps)) return Pair.of(0, 0);
        Map<String, Object> row = maps.get(0);
        if (!ArrayMapTools.isEmpty(row) && ArrayMapTools.containsKeys(row, "total", "consume")) return Pair.of(ArrayMapTools.getInteger(row, "total", 0), ArrayMapTools.getInteger(row, "consume", 0));
        return Pair.of(0, 0);
    }

    /**
     * Batch form of the method above: one query grouped by suid gives a (total, consume) pair per
     * student, and a student with no counted contract in those schools gets no key at all, so
     * callers must handle a missing entry rather than expect (0, 0).
     */
    public Map<String, Pair<Integer, Integer>> getLessionCount(Collection<String> suids, Collection<String> schoolIds) {
        List<Map<String, Object>> fetchMaps = franchiseCtx.select(SSC.SUID,
                DSL.sum(SSC.TOTAL_OFFICAL_LESSON).as("total")
                , DSL.sum(SSC.CONSUME_OFFICAL_LESSON).as("consume")
        ).from(SSC).where(SSC.SUID.in(suids).and(SSC.SCHOOL_ID.in(schoolIds)).and(SSC.STATUS.ne(-1))).groupBy(SSC.SUID).fetchMaps();
        if(ArrayMapTools.isEmpty(fetchMaps)) return Maps.newHashMap();
        Map<String, Pair<Integer, Integer>> result=Maps.newHashMap();
        for(Map<String,Object> row:fetchMaps){
            // Rows lacking any of the suid, total or consume keys are skipped; MapUtils.getInteger
            // turns the summed Number into an Integer.
            if(ArrayMapTools.isEmpty(row)||!ArrayMapTools.containsKeys(row,"suid","total","consume")) continue;
            result.put(MapUtils.getString(row,"suid"), Pair.of(MapUtils.getInteger(row,"total"),MapUtils.getInteger(row,"consume")));
        }
        return result;
    }

    /**
     * Fetches only school, contract, leave count and max leave count for one student, limited by
     * the condition getOrWhereCondition builds from the school-to-contract-ids map; the other pojo
     * fields stay unset.
     */
    public List<com.jz.jooq.franchise.tables.pojos.StudentSchoolContract> getSimpleStudentSchoolContracts(String suid, Map<String, Collection<String>> school2ContractId) {
        Condition condition = getOrWhereCondition(SSC.SCHOOL_ID, SSC.CONTRACT_ID, school2ContractId);
        condition = SSC.SUID.eq(suid).and(condition);
        return franchiseCtx.select(SSC.SCHOOL_ID,SSC.CONTRACT_ID,SSC.LEAVE_NUM,SSC.MAX_LEAVE_NUM).from(SSC).where(condition).
                fetchInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolContract.class);
    }

    /**
     * Returns null when no row matches; if several do, fetchAny takes any one of them.
     */
    public com.jz.jooq.franchise.tables.pojos.StudentSchoolContract getStudentSchoolContract(String suid, String school, String contractId) {
        return franchiseCtx.selectFrom(SSC).where(SSC.SUID.eq(suid).and(SSC.SCHOOL_ID.eq(school)).and(SSC.CONTRACT_ID.eq(contractId))).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolContract.class);
    }

    /**
     * The UPDATE computes LEAVE_NUM + addCnt itself; the changed-row count is ignored, so no
     * matching row means nothing happens and nothing is reported.
     */
    public void addLeaveNum(String suid, String school, String contractId, int addCnt) {

        franchiseCtx.update(SSC).set(SSC.LEAVE_NUM, SSC.LEAVE_NUM.add(addCnt)).where(SSC.SUID.eq(suid).and(SSC.SCHOOL_ID.eq(school)).and(SSC.CONTRACT_ID.eq(contractId))).execute();
    }

    public List<com.jz.jooq.franchise.tables.pojos.StudentSchoolContract> getSSCByContractId(String schoolId, String contractId) {
        return franchiseCtx.selectFrom(SSC).where(SSC.SCHOOL_ID.eq(schoolId).and(SSC.CONTRACT_ID.eq(contractId))).fetchInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolContract.class);
    }

    /**
     * Same rows as the method above but for many contracts and with no school filter.
     */
    public List<com.jz.jooq.franchise.tables.pojos.StudentSchoolContract> mutiGetSSCByContractIds(Collection<String> contractIds) {
        return franchiseCtx.selectFrom(SSC).where(SSC.CONTRACT_ID.in(contractIds)).fetchInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolContract.class);
    }

    /**
     * One map per contract ID holding the summed consumed and not-yet-scheduled official lessons
     * under the aliases contractId, consumeOfficalLesson and noScheduleOfficalLesson; contract IDs
     * with no rows are absent.
     */
    public List<Map<String, Object>> mutiCalContractConsumes(List<String> contractIds) {

        return franchiseCtx.select(SSC.CONTRACT_ID.as("contractId"), DSL.sum(SSC.CONSUME_OFFICAL_LESSON).as("consumeOfficalLesson"), DSL.sum(SSC.NO_SCHEDULE_OFFICAL_LESSON).as("noScheduleOfficalLesson")).from(SSC)
                .where(SSC.CONTRACT_ID.in(contractIds)).groupBy(SSC.CONTRACT_ID).fetchMaps();
    }

    /**
     * Returns each contract ID once, because of the GROUP BY, when at least one of its rows has
     * consumed fewer official lessons than its total; a contract with rows 10/10 and 3/8 is
     * returned, one with 10/10 and 8/8 is not.
     */
    public List<String> getIsContinueContract(List<String> contractIds) {
        //未消费完
        return franchiseCtx.select(SSC.CONTRACT_ID).from(SSC).where(SSC.CONTRACT_ID.in(contractIds).and(SSC.CONSUME_OFFICAL_LESSON.lt(SSC.TOTAL_OFFICAL_LESSON))).groupBy(SSC.CONTRACT_ID).fetchInto(String.class);
    }

    /**
     * Gives rollbackNum lessons back to the not-yet-scheduled official count of one student's
     * contract row; a rollbackNum of zero or less throws IllegalArgumentException, and the result
     * is true only when a row was updated.
     */
    public boolean dealRollbackOfficalLesson(String suid, String schoolId, String contractId, int rollbackNum) {
        Preconditions.checkArgument(rollbackNum > 0, "scheduleNum>0");
        return franchiseCtx.update(SSC).set(SSC.NO_SCHEDULE_OFFICAL_LESSON, SSC.NO_SCHEDULE_OFFICAL_LESSON.add(rollbackNum)).where(SSC.SUID.eq(suid).and(SSC.SCHOOL_ID.eq(schoolId)).and(SSC.CONTRACT_ID.eq(contractId)))
                .execute() > 0;
    }


    /**
     * Same rollback for an extra-lesson row, matched by id and also by student and school, so an
     * id belonging to another student updates nothing and returns false.
     */
    public boolean dealRollbackExtraLesson(String suid, String schoolId, int extraId, int rollbackNum) {
        Preconditions.checkArgument(rollbackNum > 0, "rollbackNum>0");
        return franchiseCtx.update(SSE).set(SSE.NO_SCHEDULE, SSE.NO_SCHEDULE.add(rollbackNum)).where(SSE.ID.eq(extraId).and(SSE.SUID.eq(suid)).and(SSE.SCHOOL_ID.eq(schoolId))).execute() > 0;
    }

    public List<com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra> mutiGetContractExtras(Collection<String> contractIds) {
        return franchiseCtx.selectFrom(SSE).where(SSE.CONTRACT_ID.in(contractIds)).fetchInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra.class);
    }


    /**
     * Extra-lesson rows of one contract, limited to one school, unlike mutiGetContractExtras
     * above.
     */
    public List<com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra> getContractExtrasInSchool(String schoolId, String contractId) {

        return franchiseCtx.selectFrom(SSE).where(SSE.SCHOOL_ID.eq(schoolId).and(SSE.CONTRACT_ID.eq(contractId))).fetchInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra.class);
    }

    /**
     * Groups, by suid, the contracts with status 0 or above; each pojo carries only suid, school,
     * total and consumed lessons, and students with no rows have no key.
     */
    public Map<String, List<com.jz.jooq.franchise.tables.pojos.StudentSchoolContract>> getStudentLessonCount(Collection<String> suids, Collection<String> schoolIds) {
        return franchiseCtx.select(SSC.SUID, SSC.SCHOOL_ID, SSC.TOTAL_OFFICAL_LESSON, SSC.CONSUME_OFFICAL_LESSON).from(SSC)
                .where(SSC.SUID.in(suids).and(SSC.SCHOOL_ID.in(schoolIds)).and(SSC.STATUS.ge(0)))
                .fetchGroups(SSC.SUID, com.jz.jooq.franchise.tables.pojos.StudentSchoolContract.class);

    }

    /**
     * Builds one "this student in these schools" condition per map entry and ORs them, so each
     * student can have a different set of schools; only status 1 extra rows are read, grouped by
     * suid.
     */
    public Map<String, List<com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra>> getStudentExtraLessonCount(Map<String, List<String>> suid2SchoolIds) {
        List<Condition> conditions = Lists.newArrayList();
        for (Map.Entry<String, List<String>> entry : suid2SchoolIds.entrySet()) {
            conditions.add(SSE.SUID.eq(entry.getKey()).and(SSE.SCHOOL_ID.in(entry.getValue())));
        }
        return franchiseCtx.select(SSE.SUID, SSE.TOTAL, SSE.CONSUME, SSE.CONTRACT_ID
                , SSE.END_TIME).from(SSE)
                .where(DSL.or(conditions).and(SSE.STATUS.eq(1)))
                .fetchGroups(SSE.SUID, com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra.class);

    }

    /**
     * The student is checked along with the id, so an extra row owned by another student yields
     * null.
     */
    public com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra getExtra(int extraId, String suid) {
        return franchiseCtx.selectFrom(SSE).where(SSE.ID.equal(extraId).and(SSE.SUID.eq(suid))).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.StudentSchoolExtra.class);
    }

    /**
     * Maps each status 1 extra id of the student to its contract ID, leaving out rows whose
     * contract ID is the empty string.
     */
    public Map<Integer, String> getExtraId2ContractMap(String suid) {
        return franchiseCtx.select(SSE.ID, SSE.CONTRACT_ID).from(SSE).where(SSE.SUID.eq(suid).and(SSE.STATUS.eq(1)).and(SSE.CONTRACT_ID.notEqual("")))
                .fetchMap(SSE.ID, SSE.CONTRACT_ID);
    }



    /**
     * True when the student has any contract row with status 0 or above; isExistContract below
     * ignores status.
     */
    public boolean isExistValidContract(String suid){
        return franchiseCtx.fetchExists(SSC, SSC.SUID.eq(suid).and(SSC.STATUS.ge(0)));
    }

    public boolean isExistContract(String suid){
        return franchiseCtx.fetchExists(SSC, SSC.SUID.eq(suid));
    }

    /**
     * School of the most recently created contract, with status 0 or above, among the given
     * schools; null when there is none.
     */
    public String getLastContractSchoolId(String suid, Collection<String> schoolIds) {
        return franchiseCtx.select(SSC.SCHOOL_ID).from(SSC).where(SSC.SUID.eq(suid).and(SSC.SCHOOL_ID.in(schoolIds)).and(SSC.STATUS.ge(0)))
                .orderBy(SSC.CREATED.desc()).limit(1).fetchAnyInto(String.class);
    }

    /**
     * No status filter; an ID comes back once per row, so duplicates are possible.
     */
    public List<String> getContractIdsBySuid(String suid) {
        return franchiseCtx.select(SSC.CONTRACT_ID).from(SSC).where(SSC.SUID.eq(suid)).fetchInto(String.class);
    }
}
