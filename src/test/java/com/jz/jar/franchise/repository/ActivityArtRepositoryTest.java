/*
 * Checks the art-activity repository against rows inserted into empty tables. It covers which
 * works count as online and matched, the order of the lists, and how award, team-membership,
 * co-author, thanks, team cert-name and video lookups treat ids with no active row or no row at
 * all. Each test inserts its own records, calls the repository and compares ids, sizes or maps
 * with fixed expectations.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jooq.franchise.tables.pojos.ActivityArt;
import com.jz.jooq.franchise.tables.records.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ActivityArtRepositoryTest extends FranchiseTestBase {

    @Autowired
    private ActivityArtRepository repository;

    @Test
    void onlyOnlineMatchWorksCountNewestFirst() {
        // Row off differs from a1 only in the fourth value, 0, and nomatch only in the fifth, 0,
        // so each shows one flag that excludes a work. The create times 100 to 500 fix the
        // expected order.
        insert(new ActivityArtRecord("a1", "act1", "u1", 1, 1, 100L), new ActivityArtRecord("a2", "act2", "u1", 1, 1, 300L),
                new ActivityArtRecord("a3", "act1", "u2", 1, 1, 200L), new ActivityArtRecord("off", "act1", "u1", 0, 1, 400L),
                new ActivityArtRecord("nomatch", "act1", "u1", 1, 0, 500L));

        // The order of the simple list is not asserted, so the id-plus-activity strings are sorted
        // first. Of u1's four rows, off and nomatch drop out, which leaves a1act1 and a2act2.
        assertEquals(List.of("a1act1", "a2act2"), each(repository.getAllSimpleMatchArtBySuid("u1"), a -> a.getId() + a.getActivityId())
                .stream().sorted().toList());
        assertEquals(3, repository.getAllSimpleMatchArtBySuids(List.of("u1", "u2")).size());
        // The full list is expected newest first by create time: a2 (300), a3 (200), then a1
        // (100).
        assertEquals(List.of("a2", "a3", "a1"), each(repository.getAllMatchArtBySuids(List.of("u1", "u2")), ActivityArt::getId));
        assertEquals(300L, repository.getOnlineArtByArtId("a2").getCreateTime());
        // An inactive work gives null, not an exception.
        assertNull(repository.getOnlineArtByArtId("off"));
        // The batch lookup keeps only works that pass both flags. off fails the first and nomatch
        // the second, so only a1 remains.
        assertEquals(List.of("a1"), each(repository.mutiGetOnlineMatchArtByArtIds(List.of("a1", "off", "nomatch")), ActivityArt::getId));
    }

    @Test
    void onlyActiveAwardsAndTeamMembershipsCount() {
        // The second value is the active flag. a2 and u2 carry 0 and are expected to be left out
        // of every result below.
        insert(new ActivityArtAwardRecord("a1", 1), new ActivityArtAwardRecord("a2", 0), new ActivityArtAwardRecord("a3", 1),
                new ActivityOciTeamMemberRecord("u1", 1), new ActivityOciTeamMemberRecord("u2", 0), new ActivityOciTeamMemberRecord("u3", 1));

        assertEquals("a1", repository.getArtAwardsByArtId("a1").getArtId());
        assertNull(repository.getArtAwardsByArtId("a2"));
        assertEquals(2, repository.getArtAwardsByArtIds(List.of("a1", "a2", "a3")).size());
        // A suid whose only membership is inactive gives an empty list, not null.
        assertEquals(List.of(1, 0), List.of(repository.getOciTeamMembersBySuid("u1").size(), repository.getOciTeamMembersBySuid("u2").size()));
        assertEquals(2, repository.getOciTeamMembersBySuids(List.of("u1", "u2", "u3")).size());
    }

    @Test
    void authorsThanksCertNamesAndVideosOfWorks() {
        insert(new ActivityArtOtherAuthorRecord("a1", "u1"), new ActivityArtOtherAuthorRecord("a2", "u2"), new ActivityArtThanksRecord("u1"),
                new ActivityArtThanksRecord("u2"), new ActivityOciTeamRecord("t1", "One"), new ActivityOciTeamRecord("t2", "Two"),
                new ActivityArtVideoRecord("w1"), new ActivityArtVideoRecord("w2"));

        assertEquals("a1", repository.getOtherAuthorBySuid("u1").get(0).getArtId());
        assertEquals(2, repository.getOtherAuthorBySuids(List.of("u1", "u2")).size());
        // u3 has no co-author row, so only u2's art id comes back.
        assertEquals(List.of("a2"), repository.getOtherAuthorArtIdsBySuids(List.of("u2", "u3")));
        assertEquals("u1", repository.getArtThanksBySuid("u1").get(0).getSuid());
        assertEquals(2, repository.getArtThanksBySuids(List.of("u1", "u2")).size());
        // The unknown team id t9 is absent from the map rather than mapped to null.
        assertEquals(Map.of("t1", "One"), repository.mutiGetOciTeamId2CertNameMap(List.of("t1", "t9")));
        assertEquals("Two", repository.getOciCertNameByTeamId("t2"));
        assertEquals("w1", repository.getVideo("w1").getWid());
        assertEquals(2, repository.mutiGetVideos(List.of("w1", "w2")).size());
    }
}
