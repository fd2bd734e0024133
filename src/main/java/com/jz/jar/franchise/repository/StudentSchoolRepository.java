/*
 * Queries the student-school link table, whose rows pair a suid with a school and carry a contract
 * flag, first contract time, stop window, status and current level. Most lookups keep only rows
 * whose HAVE_CONTRACT is 1, and the single-row lookups return null when no row matches.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.StudentSchool;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class StudentSchoolRepository extends FranchiseBaseRepository {
    private static final StudentSchool SS = Tables.STUDENT_SCHOOL;


    public boolean isContainsSchool(String suid) {
        return franchiseCtx.fetchExists(SS, SS.SUID.eq(suid).and(SS.HAVE_CONTRACT.eq(1)));
    }

    /**
     * A suid comes back once per matching school row, so a student with contracts in two schools
     * appears twice.
     */
    public List<String> getContainsSchool(Collection<String> suids) {
        return franchiseCtx.select(SS.SUID).from(SS).where(SS.SUID.in(suids).and(SS.HAVE_CONTRACT.eq(1)))
                .fetchInto(String.class);
    }


    public Long getFirstContractTime(String suid, String schoolId) {

        return franchiseCtx.select(SS.FIRST_CONTRACT_TIME).from(SS).where(SS.SUID.eq(suid).and(SS.SCHOOL_ID.eq(schoolId))).fetchAnyInto(Long.class);
    }

    /**
     * Finds a stop window covering the current time, with start at or before now and end strictly
     * after it; among several, the earliest start wins, and only the two stop-time fields are
     * filled in the returned pojo.
     */
    public com.jz.jooq.franchise.tables.pojos.StudentSchool getStopTime(String suid, Collection<String> schoolIds) {
        long timeMillis = System.currentTimeMillis();
        return franchiseCtx.select(SS.STOP_START_TIME, SS.STOP_END_TIME).from(SS)
                .where(SS.SUID.eq(suid).and(SS.SCHOOL_ID.in(schoolIds)).and(SS.HAVE_CONTRACT.eq(1)).and(SS.STOP_START_TIME.le(timeMillis))
                        .and(SS.STOP_END_TIME.gt(timeMillis))).orderBy(SS.STOP_START_TIME.asc())
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.StudentSchool.class);
    }


    /**
     * Contract schools except those whose status is 10.
     */
    public List<String> getReadingSchoolIds(String suid) {
        return franchiseCtx.select(SS.SCHOOL_ID).from(SS).where(SS.SUID.eq(suid).and(SS.HAVE_CONTRACT.eq(1)).and(SS.STATUS.notEqual(10))).fetchInto(String.class);
    }

    public List<String> getHaveContractSchoolIds(String suid) {
        // Ordered by ascending status, so a caller taking the first element gets the lowest
        // status.
        return franchiseCtx.select(SS.SCHOOL_ID).from(SS).where(SS.SUID.eq(suid).and(SS.HAVE_CONTRACT.equal(1))).orderBy(SS.STATUS.asc()).fetchInto(String.class);
    }

    public com.jz.jooq.franchise.tables.pojos.StudentSchool getStudentSchool(String suid, String schoolId) {
        return franchiseCtx.selectFrom(SS).where(SS.SUID.eq(suid).and(SS.SCHOOL_ID.eq(schoolId))).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.StudentSchool.class);
    }


    public Integer getStudentCurrentLevel(String suid, String schoolId) {
        return franchiseCtx.select(SS.CURRENT_LEVEL).from(SS).where(SS.SUID.eq(suid).and(SS.SCHOOL_ID.eq(schoolId))).fetchAnyInto(Integer.class);
    }


}
