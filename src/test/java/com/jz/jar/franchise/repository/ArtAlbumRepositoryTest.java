/*
 * Checks album info lookups by id, including the id-to-name map, and the order queries by art id
 * and suid. Only orders whose third value is 1 are expected back.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jooq.franchise.tables.pojos.ArtAlbumOrder;
import com.jz.jooq.franchise.tables.records.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ArtAlbumRepositoryTest extends FranchiseTestBase {

    @Autowired
    private ArtAlbumRepository repository;

    @Test
    void albumsAndTheirPaidOrders() {
        // Orders are art id, suid and a flag. a2 carries flag 0, so it is missing from every order
        // result below.
        insert(new ArtAlbumInfoRecord("al1", "Spring"), new ArtAlbumInfoRecord("al2", "Summer"),
                new ArtAlbumOrderRecord("a1", "u1", 1), new ArtAlbumOrderRecord("a2", "u1", 0),
                new ArtAlbumOrderRecord("a3", "u2", 1));

        assertEquals("Spring", repository.getInfo("al1").getName());
        assertEquals("Summer", repository.getAlbumName("al2"));
        assertEquals(2, repository.mutiGetInfos(List.of("al1", "al2")).size());
        // The unknown album al9 is left out of the map, not mapped to null.
        assertEquals(Map.of("al1", "Spring"), repository.mutiGetAlbumId2NameMap(List.of("al1", "al9")));
        assertEquals(List.of("a1"), each(repository.mutiGetOrdersByArtIds(List.of("a1", "a2")), ArtAlbumOrder::getArtId));
        assertEquals(List.of("a1"), each(repository.getArtAlbumOrderBySuid("u1"), ArtAlbumOrder::getArtId));
        // The order across suids is not asserted, so the art ids are sorted before comparing.
        assertEquals(List.of("a1", "a3"), each(repository.getArtAlbumOrderBySuids(List.of("u1", "u2")), ArtAlbumOrder::getArtId)
                .stream().sorted().toList());
    }
}
