/*
 * Checks StudentSchoolRepository lookups on student-school rows that differ in status, contract
 * flag and pause window; the pause test places its windows relative to the base class's NOW and
 * HOUR.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jooq.franchise.tables.records.StudentSchoolRecord;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class StudentSchoolRepositoryTest extends FranchiseTestBase {

    @Autowired
    private StudentSchoolRepository repository;

    /**
     * Every row gets level 3 and first contract time 1000, which the first test reads back.
     */
    private static StudentSchoolRecord row(String suid, String school, int status, int haveContract, long stopStart, long stopEnd) {
        return new StudentSchoolRecord(suid, school, status, haveContract, 3, 1000L, stopStart, stopEnd);
    }

    @Test
    void studentSchoolStatus() {
        insert(row("u1", "s1", 10, 1, 0, 0), row("u1", "s2", 1, 1, 0, 0), row("u1", "s3", 0, 0, 0, 0), row("u2", "s1", 1, 0, 0, 0));

        assertTrue(repository.isContainsSchool("u1"));
        assertFalse(repository.isContainsSchool("u2"));
        // There is one entry per matching row, so u1 appears once for each of its two rows with
        // the contract flag set, and u2 does not appear.
        assertEquals(List.of("u1", "u1"), repository.getContainsSchool(List.of("u1", "u2")));
        assertEquals(1000L, repository.getFirstContractTime("u1", "s1"));
        // Only s2 has both status 1 and the flag set; s1 has status 10.
        assertEquals(List.of("s2"), repository.getReadingSchoolIds("u1"));
        assertEquals(List.of("s2", "s1"), repository.getHaveContractSchoolIds("u1"));
        assertEquals(10, repository.getStudentSchool("u1", "s1").getStatus());
        assertEquals(3, repository.getStudentCurrentLevel("u1", "s3"));
    }

    @Test
    void pauseCountsOnlyWhileNowLiesInsideIt() {
        insert(row("u1", "past", 1, 1, NOW - 3 * HOUR, NOW - HOUR), row("u1", "future", 1, 1, NOW + HOUR, NOW + 2 * HOUR),
                row("u2", "now", 1, 1, NOW - HOUR, NOW + HOUR));

        // A window that has already ended or has not yet begun gives null.
        assertNull(repository.getStopTime("u1", List.of("past", "future")));
        assertEquals(NOW + HOUR, repository.getStopTime("u2", List.of("now")).getStopEndTime());
    }
}
