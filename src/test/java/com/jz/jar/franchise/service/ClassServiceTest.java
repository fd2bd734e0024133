/*
 * Checks that class info and class detail lookups match a class id only together with its school,
 * and that an empty school map gives an empty list.
 */
package com.jz.jar.franchise.service;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jooq.franchise.tables.pojos.ClassInfo;
import com.jz.jooq.franchise.tables.records.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ClassServiceTest extends FranchiseTestBase {

    @Autowired
    private ClassService classService;

    @Autowired
    private ClassDetailService classDetailService;

    @Test
    void classIdMatchesOnlyWithinItsOwnSchool() {
        // c1 exists in both s1 and s3, and there are detail rows for c1 in s1 and s2, so a lookup
        // that ignored the school would return extra rows.
        insert(new ClassInfoRecord("s1", "c1"), new ClassInfoRecord("s2", "c2"), new ClassInfoRecord("s3", "c1"),
                new ClassDetailRecord("s1", "c1"), new ClassDetailRecord("s2", "c1"));

        List<ClassInfo> classes = classService.mutiGetClassInfo(Map.of("s1", List.of("c1", "c2"), "s2", List.of("c2")));
        // s1/c2 has no row because c2 lies in s2; order is not promised, hence the sort.
        assertEquals(List.of("s1c1", "s2c2"), each(classes, c -> c.getSchoolId() + c.getCid()).stream().sorted().toList());
        assertEquals("c1", classService.getClassInfo("s1", "c1").getCid());
        // c2 belongs to s2, not s1.
        assertNull(classService.getClassInfo("s1", "c2"));
        assertEquals("s2", classDetailService.mutiGetClassDetails(Map.of("s2", List.of("c1"))).get(0).getSchoolId());
        assertEquals(1, classDetailService.getClassDetail("s1", "c1").size());
        assertTrue(classService.mutiGetClassInfo(Map.of()).isEmpty() && classDetailService.mutiGetClassDetails(Map.of()).isEmpty());
    }
}
