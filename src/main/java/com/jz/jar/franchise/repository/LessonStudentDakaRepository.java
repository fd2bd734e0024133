/*
 * Stores and reads per-student check-in rows for lessons in LESSON_STUDENT_DAKA, writing whole
 * records and reading rows back as generated pojos. Reads are scoped either by school and lesson,
 * or by one student across a map of schools to lessons, whose OR condition is built by the
 * inherited getOrWhereCondition.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.LessonStudentDaka;
import com.jz.jooq.franchise.tables.records.LessonStudentDakaRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 课时学生打卡的
 */
@Lazy
@Repository
public class LessonStudentDakaRepository extends FranchiseBaseRepository implements FranchiseConditionRepository<LessonStudentDakaRecord> {

    private static final LessonStudentDaka LSD = Tables.LESSON_STUDENT_DAKA;

    /**
     * Inserts the single record through the batch API, with the column values the caller set on
     * it.
     */
    public void createStudentDaka(LessonStudentDakaRecord record) {
        franchiseCtx.batchInsert(record).execute();
    }

    /**
     * Updates the stored row for this record through the batch API; jOOQ locates the row by the
     * record's primary key.
     */
    public void updateStudentDaka(LessonStudentDakaRecord record) {
        franchiseCtx.batchUpdate(record).execute();
    }

    /**
     * Several rows can share school, lesson and student, so CREATE_TIME descending makes the
     * newest one the row returned; null when none match.
     */
    public com.jz.jooq.franchise.tables.pojos.LessonStudentDaka getStudentDaka(String schoolId, String lessonId, String suid) {
        return franchiseCtx
                .selectFrom(LSD)
                .where(LSD.SCHOOL_ID.eq(schoolId).and(LSD.LESSON_ID.eq(lessonId)).and(LSD.SUID.eq(suid)))
                .orderBy(LSD.CREATE_TIME.desc())
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.LessonStudentDaka.class);
    }

    /**
     * Every check-in of one lesson in one school, newest first; an empty list when there are none.
     */
    public List<com.jz.jooq.franchise.tables.pojos.LessonStudentDaka> getStudentDakaListByLessonId(String schoolId, String lessonId) {
        return franchiseCtx
                .selectFrom(LSD)
                .where(LSD.SCHOOL_ID.eq(schoolId).and(LSD.LESSON_ID.eq(lessonId)))
                .orderBy(LSD.CREATE_TIME.desc())
                .fetchInto(com.jz.jooq.franchise.tables.pojos.LessonStudentDaka.class);
    }

    /**
     * Reads one student's check-ins over many lessons in one query: the map of school id to lesson
     * ids becomes a condition through getOrWhereCondition, ANDed with the suid match; no ordering
     * is applied.
     */
    public List<com.jz.jooq.franchise.tables.pojos.LessonStudentDaka> mutiGetStudentDakaBySchoolIdsLessonIds(String suid, Map<String, Collection<String>> schoolId2LessonIds) {
        return franchiseCtx
                .selectFrom(LSD)
                .where(LSD.SUID.eq(suid).and(getOrWhereCondition(LSD.SCHOOL_ID, LSD.LESSON_ID, schoolId2LessonIds)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.LessonStudentDaka.class);
    }
}
