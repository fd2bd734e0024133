/*
 * Checks the tomato repositories and the level-certificate service. It covers the contract version
 * derived from a school's change time, the school-course list with its create and clean calls, and
 * the certificate lookups. Times are set relative to NOW and HOUR from the base class.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jar.franchise.service.TomatoCourseLevelCertService;
import com.jz.jooq.franchise.tables.pojos.TomatoCourseLevelCert;
import com.jz.jooq.franchise.tables.records.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class TomatoRepositoryTest extends FranchiseTestBase {

    @Autowired
    private TomatoChangeCourseRepository changeCourseRepository;

    @Autowired
    private TomatoSchoolCourseRepository schoolCourseRepository;

    @Autowired
    private TomatoCourseLevelCertService certService;

    @Test
    void contractVersionIsOneOnlyForTomatoAfterTheChangeTime() {
        insert(new TomatoChangeNewCourseTimeRecord("s1", NOW - HOUR), new TomatoChangeNewCourseTimeRecord("s2", NOW + HOUR));
        // Only course "tomato" at s1, whose change time is already past, gives 1; another course,
        // a future change time or a school with no row each give 0.
        assertEquals(List.of(1, 0, 0, 0), List.of(changeCourseRepository.calContractVer("tomato", "s1"), changeCourseRepository.calContractVer("other", "s1"),
                changeCourseRepository.calContractVer("tomato", "s2"), changeCourseRepository.calContractVer("tomato", "s9")));
    }

    @Test
    void schoolCourseLevelsOnceEachInOrder() {
        // The duplicate s1/L2 row is stored as well, as the next assertions show.
        schoolCourseRepository.createTomatoSchoolCourse(List.of(new TomatoSchoolCourseRecord("s1", "L2"), new TomatoSchoolCourseRecord("s1", "L1"),
                new TomatoSchoolCourseRecord("s1", "L2"), new TomatoSchoolCourseRecord("s2", "L3")));
        // Levels for one school come back once each and in ascending order, even though L2 was
        // saved twice and saved first.
        assertEquals(List.of("L1", "L2"), schoolCourseRepository.getSchoolCourses("s1"));
        // The multi-school read keeps every row, duplicates included.
        assertEquals(List.of("s1L1", "s1L2", "s1L2", "s2L3"), each(schoolCourseRepository.mutiGetSchoolCourses(List.of("s1", "s2")), c -> c.getSchoolId() + c.getLevel()));
        schoolCourseRepository.cleanTomatoSchoolCourse("s1");
        // Cleaning s1 removes only the rows of s1.
        assertEquals(List.of("s2L3"), each(schoolCourseRepository.mutiGetSchoolCourses(List.of("s1", "s2")), c -> c.getSchoolId() + c.getLevel()));
    }

    @Test
    void levelCertificatesNewestFirst() {
        // Creation times are 100, 300 and 200.
        insert(new TomatoCourseLevelCertRecord("c1", "u1", "r1", 100L), new TomatoCourseLevelCertRecord("c2", "u1", "r2", 300L),
                new TomatoCourseLevelCertRecord("c3", "u2", "r3", 200L));
        assertEquals(List.of("c2", "c1"), each(certService.getCertsBySuid("u1"), TomatoCourseLevelCert::getId));
        // Certificates are ordered newest first across both students: 300, 200, 100.
        assertEquals(List.of("c2", "c3", "c1"), each(certService.getCertsBySuids(List.of("u1", "u2")), TomatoCourseLevelCert::getId));
        assertEquals("r1", certService.getCertById("c1").getReportId());
        assertEquals("c3", certService.getCertByReportId("r3").getId());
    }
}
