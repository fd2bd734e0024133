/*
 * Checks the contract and contract-terms repositories. It covers per-brand and per-parent contract
 * lists and their order, the status ranges that count as contracted, the count of contracts
 * waiting for a parent signature, lookups that require a matching school or brand, and terms
 * details read in sequence order. A helper builds contracts with parent sign status waitSignAffect
 * and a start time one after the create time.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jar.franchise.enums.ContractParentSignStatus;
import com.jz.jooq.franchise.tables.pojos.Contract;
import com.jz.jooq.franchise.tables.pojos.ContractTermsDetail;
import com.jz.jooq.franchise.tables.records.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ContractRepositoryTest extends FranchiseTestBase {

    @Autowired
    private ContractRepository repository;

    @Autowired
    private ContractTermsRepository termsRepository;

    /**
     * The start time is created + 1, so c1, created at 100, starts at 101, which the lookup test
     * reads back.
     */
    private static ContractRecord contract(String id, String school, String brand, String puid, int status, Long payTime, long created) {
        return new ContractRecord(id, school, brand, puid, status, ContractParentSignStatus.waitSignAffect.code, created + 1, payTime, created);
    }

    @Test
    void contractLookupsAndLists() {
        // c0 has status 0, c4 belongs to brand b2, and only c1 and c3 have a pay time.
        insert(contract("c1", "s1", "b1", "p1", 1, 500L, 100), contract("c2", "s1", "b1", "p1", 30, null, 300),
                contract("c3", "s2", "b1", "p1", 1, 200L, 200), contract("c0", "s1", "b1", "p1", 0, null, 400),
                contract("c4", "s3", "b2", "p1", 1, 900L, 900),
                new ContractDetailRecord("c1", "s1", "gift", "co1", "t1"), new ContractParentSignRecord("c1", "signed"));

        // c0 and c4 drop out, and the rest come newest first by create time: c2 (300), c3 (200),
        // c1 (100).
        assertEquals(List.of("c2", "c3", "c1"), each(repository.getUserContractList("b1", "p1"), Contract::getContractId));
        // Unpaid c2 is excluded, and c1 comes ahead of c3.
        assertEquals(List.of("c1", "c3"), each(repository.getPayedContractList("b1", "p1"), Contract::getContractId));
        // These lookups need the id to match together with the school or brand. c1 is in school s1
        // and brand b1, so asking with s2 or b2 gives null.
        assertNull(repository.getContract("c1", "s2"));
        assertNull(repository.getContractForBranch("b2", "c1"));
        assertEquals(500L, repository.getContractById("c1").getPayTime());
        Contract simple = repository.getSimpleContract("c1");
        assertEquals(List.of(101L, "s1"), List.of(simple.getStartTime(), repository.getContract("c1", "s1").getSchoolId()));
        assertEquals("gift", repository.getContractDetail("c1", "s1").getGiftName());
        assertEquals("co1", repository.mutiGetContractGiftCompany(List.of("c1", "c2")).get(0).getCompanyId());
        assertEquals("signed", repository.getParentSignContent("c1"));
        // School ids repeat once per contract, c0 with status 0 included and brand b2 excluded. s1
        // appears three times (c1, c2, c0) and s2 once (c3).
        assertEquals(List.of("s1", "s1", "s1", "s2"), repository.getSchoolIds("b1", "p1").stream().sorted().toList());
    }

    @Test
    void contractedMeansStatusOneFiftyOrTwentyToThirtyNine() {
        // Each status sits on its own parent at the edges of the ranges: 19 and 40 just outside 20
        // to 39, and 50 on its own. old, new and newest give parent p1 statuses 1, 1 and 10 in s1,
        // s2 and s3.
        insert(contract("c19", "s1", "b1", "p19", 19, null, 1), contract("c40", "s1", "b1", "p40", 40, null, 1),
                contract("c20", "s1", "b1", "p20", 20, null, 1), contract("c39", "s1", "b1", "p39", 39, null, 1),
                contract("c50", "s1", "b1", "p50", 50, null, 1), contract("old", "s1", "b1", "p1", 1, 5L, 100),
                contract("new", "s2", "b1", "p1", 1, 6L, 200), contract("newest", "s3", "b1", "p1", 10, null, 300));

        assertFalse(repository.isHaveContract("b1", "p19") || repository.isHaveContract("b1", "p40"));
        assertTrue(repository.isHaveContract("b1", "p20") && repository.isHaveContract("b1", "p39") && repository.isHaveContract("b1", "p50"));
        assertTrue(repository.isHaveContractInSchool("s1", "p20"));
        assertFalse(repository.isHaveContractInSchool("s1", "p19") || repository.isHaveContractInSchool("s2", "p20"));
        // newest has status 10, which is not contracted, so s3 is missing.
        assertEquals(List.of("s1", "s2"), repository.getContractedSchoolIds("b1", "p1").stream().sorted().toList());
        // Of the two contracted schools, s2 is expected because its contract was created later
        // (200 against 100).
        assertEquals("s2", repository.getContractedSchoolId("b1", "p1"));
        // These two checks accept statuses 19 and 40, which isHaveContract rejects, as long as a
        // contract exists under the brand or under any brand.
        assertTrue(repository.isOwnedContract("b1", "p19") && repository.checkIsHaveContractAllBrand("p40"));
        assertFalse(repository.isOwnedContract("b2", "p19"));
        // s2 is expected. The status-10 row in s3 does not count, and of the other two the one
        // created at 200 is preferred over the one created at 100.
        assertEquals("s2", repository.getSuidRecentSchoolId(List.of("old", "new", "newest"), "b1"));
    }

    @Test
    void waitingForParentSignNeedsWaitingStatusAndWaitSignAffect() {
        // It has the same status as c5 but a parent sign status other than waitSignAffect, so it
        // is not counted.
        ContractRecord notAffect = contract("c4", "s1", "b1", "p1", 12, null, 0);
        notAffect.setParentSignStatus(ContractParentSignStatus.waitSignAffect.code + 1);
        // Of c1, c2 and c3 (statuses 10, 18 and 11), exactly two are expected to count. c4 fails
        // on sign status and c5 is in brand b2.
        insert(contract("c1", "s1", "b1", "p1", 10, null, 0), contract("c2", "s1", "b1", "p1", 18, null, 0),
                contract("c3", "s1", "b1", "p1", 11, null, 0), notAffect, contract("c5", "s1", "b2", "p1", 12, null, 0));
        assertEquals(2, repository.cntWaitParentSignForAppOpen("b1", "p1"));
    }

    @Test
    void termsAndClausesInSeqOrder() {
        // Clauses go in out of sequence (2, 1, 3), so the ordered read really has to sort them.
        insert(new ContractTermsRecord("s1", "t1", 48), new ContractTermsRecord("s2", "t2", 24),
                new ContractTermsDetailRecord("s1", "t1", 2, "second", "B"), new ContractTermsDetailRecord("s1", "t1", 1, "first", "A"),
                new ContractTermsDetailRecord("s1", "t1", 3, "third", "C"));

        assertEquals(48, termsRepository.getTerm("s1", "t1").getShowLessonNum());
        assertEquals(2, termsRepository.mutiGetShowLessonNum(List.of("s1", "s2"), List.of("t1", "t2")).size());
        assertEquals(List.of("first", "second", "third"), each(termsRepository.getDetails("s1", "t1"), ContractTermsDetail::getTitle));
    }
}
