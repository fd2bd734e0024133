/*
 * Checks school listing for a brand with province, city and open-school filters, the order and
 * name suffix of the results, area counts per city, name search, and single and batch lookups. The
 * helper builds name and center name from the id and derives a flag as code % 2.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jooq.franchise.tables.pojos.School;
import com.jz.jooq.franchise.tables.records.SchoolRecord;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SchoolRepositoryTest extends FranchiseTestBase {

    @Autowired
    private SchoolRepository repository;

    private static SchoolRecord school(String id, String brand, int status, int code, String prov, String city, Long open,
            Long prepareEnd, int siteFinish) {
        // code % 2 gives 1 for odd codes such as 99 or 101 and 0 for even ones such as 100.
        return new SchoolRecord(id, brand, "name " + id, "center " + id, "addr", "tel", prov, city, null, code, code % 2, status,
                siteFinish, 1.5, 2.5, open, prepareEnd, 10L, 20L);
    }

    @Test
    void listingFiltersOrdersAndCountsAreas() {
        // In b1, s4 is the only school with an odd code (99) and s5 the only one with status 2. s3
        // and s7 open in the future, s8 has no times and s2 has status 4.
        insert(school("s1", "b1", 1, 100, "北京", "北京", NOW - HOUR, null, 0), school("s2", "b1", 4, 200, "广东", "广州", NOW - HOUR, null, 0),
                school("s3", "b1", 1, 300, "浙江", "杭州", NOW + HOUR, NOW + HOUR, 0), school("s4", "b1", 1, 99, "浙江", "杭州", NOW - HOUR, null, 1),
                school("s5", "b1", 2, 150, "浙江", "杭州", NOW - HOUR, null, 1), school("s6", "b2", 1, 150, "浙江", "杭州", NOW - HOUR, null, 1),
                school("s7", "b1", 1, 150, "浙江", "杭州", NOW + HOUR, NOW - HOUR, 0), school("s8", "b1", 1, 160, "浙江", "宁波", null, null, 1));

        List<School> all = repository.getSchools("b1", null, null, false);
        // s4, s5 and b2's s6 are left out, and the other five come in the order shown.
        assertEquals(List.of("s1", "s3", "s2", "s8", "s7"), each(all, School::getId));
        // Status-4 schools stay listed with (店铺升级中) appended to the center name. s2 is third.
        assertEquals("center s2(店铺升级中)", all.get(2).getCenterName());
        // An empty city acts as no city filter, so every listed 浙江 school comes back: s3, s8 and
        // s7.
        assertEquals(List.of("s3", "s8", "s7"), each(repository.getSchools("b1", "浙江", "", false), School::getId));
        assertEquals(List.of("s3", "s7"), each(repository.getSchools("b1", "浙江", "杭州", false), School::getId));
        // With the last flag true, s2 (status 4) and s3 drop out. s3 and s7 differ only in code
        // and in prepare end, which is NOW + HOUR for s3 and NOW - HOUR for s7.
        assertEquals(List.of("s1", "s8", "s7"), each(repository.getSchools("b1", null, null, true), School::getId));
        List<School> areas = repository.getSchoolAreas("b1", false);
        // The per-city count is read from cityLevel, over the same five schools. 浙江杭州 has s3 and
        // s7, so 2.
        assertEquals(List.of("北京北京1", "广东广州1", "浙江杭州2", "浙江宁波1"), each(areas, a -> a.getProv() + a.getCity() + a.getCityLevel()));
        // Searching for s2 matches only s2, and the centerName field carries the school name plus
        // the status-4 suffix.
        assertEquals(List.of("name s2(店铺升级中)"), each(repository.getSchoolForName("b1", "s2"), School::getCenterName));
        // name matches the five listed schools, not s4, s5 or s6.
        assertEquals(5, repository.getSchoolForName("b1", "name").size());
    }

    @Test
    void schoolLookups() {
        insert(school("s1", "b1", 1, 101, "p", "c", null, null, 0), school("s2", "b1", 4, 102, "p", "c", null, null, 0),
                school("s3", "b2", 1, 101, "p", "c", null, null, 0));

        assertEquals(1.5, repository.getSchool("s1").getLat());
        assertEquals("tel", repository.getSimpleSchool("s1").getPhone());
        assertEquals(2, repository.getSimpleSchool(List.of("s1", "s2")).size());
        assertEquals("name s1", repository.getSchoolName("s1"));
        // s2 has status 4 and its name lookup gives null, yet the batch map below still includes
        // it.
        assertNull(repository.getSchoolName("s2"));
        assertEquals(List.of("s1"), repository.getSchoolIdForBrand("b1"));
        assertEquals(Map.of("s2", "name s2"), repository.mutiGetId2NameMap(List.of("s2", "s9")));
        assertEquals(List.of("s3"), repository.filterSchoolIdByBrand(List.of("s1", "s3"), "b2"));
        // s2 (status 4) is filtered out, while s3 of the other brand stays.
        assertEquals(List.of("s1", "s3"), repository.filterDirectSchoolIds(List.of("s1", "s2", "s3")).stream().sorted().toList());
        // Code 101 exists in both brands, and the brand decides it is s3.
        assertEquals("s3", repository.getSchoolByCode("b2", 101).getId());
    }
}
