/*
 * Checks the head-office activity repository, with every time measured against NOW. It covers
 * which activities of a brand count as online, how they are ordered and paged, and lookups of
 * names, pictures, paper-certificate fees and school sign-ups. It also checks which art templates
 * count as started, current or still accepting works. Two helpers build rows with fixed filler
 * columns and the shared fee, so each test varies only the fields it checks.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jooq.franchise.tables.pojos.ActivityHo;
import com.jz.jooq.franchise.tables.pojos.ActivityTemplateArtCommon;
import com.jz.jooq.franchise.tables.records.*;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ActivityHoRepositoryTest extends FranchiseTestBase {

    private static final BigDecimal FEE = new BigDecimal("12.50");

    @Autowired
    private ActivityHoRepository repository;

    /**
     * The name column is n plus the id, which is what the name assertions compare. The sixth
     * constructor value is the apply flag.
     */
    private static ActivityHoRecord activity(String id, String brand, String pic, int apply, long start, long end) {
        return new ActivityHoRecord(id, brand, "n" + id, "desc", pic, "url", apply, start, end);
    }

    /**
     * Every template gets the same fee, so fee assertions compare with FEE.
     */
    private static ActivityTemplateArtCommonRecord template(String id, String brand, int status, int works, long start, long end, long signEnd) {
        return new ActivityTemplateArtCommonRecord(id, brand, status, works, start, end, signEnd, FEE);
    }

    @Test
    void onlineActivitiesRunningThenUpcomingThenEndedAndPaged() {
        // Seven b1/b2 rows: ended lies fully in the past, up fully in the future, run and run2
        // span NOW, and nopic, unapplied and other each break one rule.
        insert(activity("ended", "b1", "p", 1, NOW - 5 * HOUR, NOW - 4 * HOUR), activity("up", "b1", "p", 1, NOW + HOUR, NOW + 3 * HOUR),
                activity("run2", "b1", "p", 1, NOW - HOUR, NOW + HOUR), activity("run", "b1", "p", 1, NOW - 2 * HOUR, NOW + 2 * HOUR),
                activity("nopic", "b1", "", 1, NOW - HOUR, NOW + HOUR), activity("unapplied", "b1", "p", 0, NOW - HOUR, NOW + HOUR),
                activity("other", "b2", "p", 1, NOW - HOUR, NOW + HOUR));

        // Four rows count. nopic has an empty picture, unapplied has apply 0 and other belongs to
        // brand b2.
        assertEquals(4, repository.countOnlineActivities("b1"));
        // Expected order: running activities first (run before run2), then upcoming, then ended.
        assertEquals(List.of("nrun", "nrun2", "nup", "nended"), each(repository.findAllOnlineActivities("b1", 0, 10), ActivityHo::getName));
        // The second and third arguments act as an offset and a count. Offset 1 with count 2 skips
        // nrun and takes nrun2 and nup; a page index of 1 with size 2 would have given nup and
        // nended instead.
        assertEquals(List.of("nrun2", "nup"), each(repository.findAllOnlineActivities("b1", 1, 2), ActivityHo::getName));
    }

    @Test
    void activityNamesFeesAndSchoolSignups() {
        // Only a1 has a template row. School s1 signed a1 with flag 1 but a2 with 0.
        insert(activity("a1", "b1", "p1", 1, NOW, NOW), activity("a2", "b1", "p2", 1, NOW, NOW), template("a1", "b1", 1, 1, NOW, NOW, NOW),
                new ActivityHoSchoolRecord("a1", "s1", 1), new ActivityHoSchoolRecord("a2", "s1", 0), new ActivityHoSchoolRecord("a2", "s2", 1));

        assertEquals(Map.of("a1", "na1"), repository.mutiGetActivityId2NameMap(List.of("a1", "a9")));
        assertEquals("na2", repository.getActivityName("a2"));
        assertEquals("p2", repository.mutiGetSimpleActivityHo(List.of("a2")).get(0).getPic());
        // a2 has no template, so only a1 appears in the fee map.
        assertEquals(Map.of("a1", FEE), repository.mutiGetActivityIdPaperCertFee(List.of("a1", "a2")));
        assertEquals(FEE, repository.getPaperCertFee("a1"));
        assertEquals(1, repository.mutiGetActivityTemplate(List.of("a1", "a2")).size());
        // s1's row for a2 has flag 0, so only a1 comes back.
        assertEquals(List.of("a1"), repository.getSchoolSignedActivityIds("s1", List.of("a1", "a2")));
    }

    @Test
    void templatesStartedCurrentAndAcceptingWorks() {
        // For b1: old has ended, cur is running with its sign end NOW - 1 already past, future has
        // not started and off has status 0. Brands b2 and b3 differ only in the works flag.
        insert(template("old", "b1", 1, 1, NOW - 3 * HOUR, NOW - 2 * HOUR, NOW - 2 * HOUR), template("cur", "b1", 1, 1, NOW - HOUR, NOW + HOUR, NOW - 1),
                template("future", "b1", 1, 1, NOW + HOUR, NOW + 2 * HOUR, NOW + 2 * HOUR), template("off", "b1", 0, 1, NOW - HOUR, NOW + HOUR, NOW + HOUR),
                template("works", "b2", 1, 1, NOW - HOUR, NOW + HOUR, NOW + HOUR), template("noworks", "b3", 1, 0, NOW - HOUR, NOW + HOUR, NOW + HOUR));

        // Started, published templates come back with cur ahead of old. future is not started yet
        // and off is unpublished. A limit of 1 keeps only cur.
        assertEquals(List.of("cur", "old"), each(repository.getPublishExcludeNoStartTemplate("b1", 10), ActivityTemplateArtCommon::getActivityId));
        assertEquals(List.of("cur"), each(repository.getPublishExcludeNoStartTemplate("b1", 1), ActivityTemplateArtCommon::getActivityId));
        assertEquals(List.of("cur"), each(repository.getCurrentPublishTemplate("b1", 10), ActivityTemplateArtCommon::getActivityId));
        // b1 has no qualifying template: cur's sign end has passed, and off, whose sign end is
        // still ahead, has status 0. b3's template has works flag 0, so only b2 qualifies.
        assertFalse(repository.existCurrentPublishAllowWorksTemplate("b1") || repository.existCurrentPublishAllowWorksTemplate("b3"));
        assertTrue(repository.existCurrentPublishAllowWorksTemplate("b2"));
    }
}
