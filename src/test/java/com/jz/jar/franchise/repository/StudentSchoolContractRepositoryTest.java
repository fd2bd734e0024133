/*
 * Checks StudentSchoolContractRepository against rows seeded through the base class's insert and
 * built by the ssc and extra helpers. Each test seeds its own mix of active, status-0 and
 * cancelled (status -1) contract rows plus extra-lesson rows. It then asserts the repository's
 * lesson sums, its lookups, the leave counter and the two lesson rollbacks.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jooq.franchise.tables.pojos.StudentSchoolContract;
import com.jz.jooq.franchise.tables.records.*;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class StudentSchoolContractRepositoryTest extends FranchiseTestBase {

    @Autowired
    private StudentSchoolContractRepository repository;

    /**
     * Fills the fields after the consumed count with fixed values, and later assertions rely on
     * two of them: the 5 grows to 7 after a rollback of 2, and the 1 grows to 3 after two leaves.
     */
    private static StudentSchoolContractRecord ssc(String suid, String school, String contract, int status, int total, int consume) {
        return new StudentSchoolContractRecord(suid, school, contract, status, total, consume, 5, 1, 3, (long) total);
    }

    /**
     * The 2 after 10 and 4 is the unscheduled count that the rollback of 3 on extra 7 raises to 5.
     */
    private static StudentSchoolExtraRecord extra(int id, String suid, String school, String contract, int status) {
        return new StudentSchoolExtraRecord(id, suid, school, contract, status, 10, 4, 2, 99L);
    }

    @Test
    void lessonCountsLeaveOutCancelledRows() {
        insert(ssc("u1", "s1", "c1", 1, 20, 5), ssc("u1", "s2", "c2", 0, 10, 10), ssc("u1", "s1", "c3", -1, 50, 50),
                ssc("u2", "s1", "c4", 1, 8, 1), extra(1, "u1", "s1", "c1", 1), extra(2, "u1", "s1", "c1", 0), extra(3, "u2", "s2", "c4", 1));

        // u1's s1 row (20, 5) plus its status-0 s2 row (10, 10) give (30, 15); the cancelled s1
        // row is left out.
        assertEquals(Pair.of(30, 15), repository.getLessionCount("u1", List.of("s1", "s2")));
        // A student with no rows yields (0, 0) rather than null.
        assertEquals(Pair.of(0, 0), repository.getLessionCount("u9", List.of("s1")));
        // Sums are per student over s1 only: u9 gets no entry, and u1 keeps just c1 because c3 is
        // cancelled.
        assertEquals(Map.of("u1", Pair.of(20, 5), "u2", Pair.of(8, 1)), repository.getLessionCount(List.of("u1", "u2", "u9"), List.of("s1")));
        assertEquals(2, repository.getStudentLessonCount(List.of("u1", "u2"), List.of("s1", "s2")).get("u1").size());
        // u2's only extra is in s2, so asking about s1 leaves u1 as the sole key.
        assertEquals(List.of("u1"), List.copyOf(repository.getStudentExtraLessonCount(Map.of("u1", List.of("s1"), "u2", List.of("s1"))).keySet()));
        Map<String, Object> consumes = repository.mutiCalContractConsumes(List.of("c1")).get(0);
        // The consumed sum comes back as some Number, so it is compared through intValue.
        assertEquals(List.of("c1", 5), List.of(consumes.get("contractId"), ((Number) consumes.get("consumeOfficalLesson")).intValue()));
        // Only the status-1 contracts c1 and c4 count; sorting removes any dependence on row
        // order.
        assertEquals(List.of("c1", "c4"), repository.getIsContinueContract(List.of("c1", "c2", "c4")).stream().sorted().toList());
    }

    @Test
    void contractRowsLeaveAndExtras() {
        insert(ssc("u1", "s1", "c1", 1, 20, 5), ssc("u1", "s2", "c2", 0, 30, 0), ssc("u1", "s2", "c1", -1, 40, 0),
                ssc("u2", "s1", "c1", 1, 1, 0), extra(1, "u1", "s1", "c1", 1), extra(2, "u1", "s1", "", 1), extra(3, "u1", "s2", "c2", 0));

        List<StudentSchoolContract> simple = repository.getSimpleStudentSchoolContracts("u1", Map.of("s1", List.of("c1", "c2")));
        // c2 is asked for under s1, but its row lies in s2, so only s1/c1 matches.
        assertEquals(List.of("s1c1"), each(simple, c -> c.getSchoolId() + c.getContractId()));
        repository.addLeaveNum("u1", "s1", "c1", 2);
        // The seeded leave count 1 plus 2 gives 3.
        assertEquals(3, repository.getStudentSchoolContract("u1", "s1", "c1").getLeaveNum());
        assertEquals(2, repository.getSSCByContractId("s1", "c1").size());
        // Counts all three c1 rows, the cancelled one included, plus the c2 row.
        assertEquals(4, repository.mutiGetSSCByContractIds(List.of("c1", "c2")).size());
        // Extra 2 has an empty contract id and is not matched.
        assertEquals(2, repository.mutiGetContractExtras(List.of("c1", "c2")).size());
        assertEquals(1, repository.getContractExtrasInSchool("s1", "c1").size());
        // Extra 3 belongs to u1, so the lookup under u2 finds nothing.
        assertNull(repository.getExtra(3, "u2"));
        // Of u1's extras, only id 1 appears: id 2 has an empty contract and id 3 has status 0.
        assertEquals(Map.of(1, "c1"), repository.getExtraId2ContractMap("u1"));
        assertTrue(repository.isExistValidContract("u2") && repository.isExistContract("u1"));
        assertEquals("s2", repository.getLastContractSchoolId("u1", List.of("s1", "s2")));
        // Ids come one per row, so c1 appears twice, and the cancelled row is counted.
        assertEquals(List.of("c1", "c1", "c2"), repository.getContractIdsBySuid("u1").stream().sorted().toList());
    }

    @Test
    void rollbackReturnsLessonsAndRefusesNoneOrUnknownRows() {
        insert(ssc("u1", "s1", "c1", 1, 20, 5), extra(7, "u1", "s1", "c1", 1));

        // Returns true when the row exists, and its 5 unscheduled lessons become 7.
        assertTrue(repository.dealRollbackOfficalLesson("u1", "s1", "c1", 2));
        assertEquals(7, repository.getStudentSchoolContract("u1", "s1", "c1").getNoScheduleOfficalLesson());
        // u1 has no row in s2, so the call returns false.
        assertFalse(repository.dealRollbackOfficalLesson("u1", "s2", "c1", 2));
        // A count of zero is refused with an exception rather than a false result, as the negative
        // count is below.
        assertThrows(IllegalArgumentException.class, () -> repository.dealRollbackOfficalLesson("u1", "s1", "c1", 0));
        assertTrue(repository.dealRollbackExtraLesson("u1", "s1", 7, 3));
        assertEquals(5, repository.getExtra(7, "u1").getNoSchedule());
        // Extra 7 belongs to u1, so the call for u2 returns false.
        assertFalse(repository.dealRollbackExtraLesson("u2", "s1", 7, 3));
        assertThrows(IllegalArgumentException.class, () -> repository.dealRollbackExtraLesson("u1", "s1", 7, -1));
    }
}
