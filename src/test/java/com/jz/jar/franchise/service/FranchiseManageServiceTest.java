/*
 * Checks school setting lookups on four ManageSetting rows: whether leave consumes lessons, which
 * schools consume or study online for free, and whether the extra menu is shown.
 */
package com.jz.jar.franchise.service;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jar.franchise.repository.FranchiseManageRepository;
import com.jz.jooq.franchise.tables.records.ManageSettingRecord;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class FranchiseManageServiceTest extends FranchiseTestBase {

    @Autowired
    private FranchiseManageService service;

    @Autowired
    private FranchiseManageRepository repository;

    @Test
    void leaveConsumeAndOnlineStudySettings() {
        // s4 holds a null in its second field, and isLeaveNoConsume treats it as false.
        insert(new ManageSettingRecord("s1", 2, 2, 0), new ManageSettingRecord("s2", 1, 3, 1), new ManageSettingRecord("s3", 0, 3, 0), new ManageSettingRecord("s4", null, 0, 1));

        assertTrue(service.isLeaveNoConsume("s1"));
        assertFalse(service.isLeaveNoConsume("s2") || service.isLeaveNoConsume("s3") || service.isLeaveNoConsume("s4"));
        // A school with no settings row counts as leave-no-consume.
        assertTrue(service.isLeaveNoConsume("s9"));
        assertEquals(List.of("s2", "s3"), service.filterOnlineConsumeStudySchools(List.of("s1", "s2", "s3")).stream().sorted().toList());
        assertEquals(List.of("s1"), repository.filterOnlineFreeStudySchools(List.of("s1", "s2")));
        assertTrue(service.checkDisplayMenuExtra(List.of("s1", "s2")));
        // Replacing s2 with s3 flips the result.
        assertFalse(service.checkDisplayMenuExtra(List.of("s1", "s3")));
    }
}
