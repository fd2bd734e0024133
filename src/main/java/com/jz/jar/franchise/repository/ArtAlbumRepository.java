/*
 * Reads album info and album order rows: info by album id, singly or in batch, and orders by art
 * id or by user suid. Order queries keep only STATUS 1 rows, while info queries apply no status
 * filter. Single lookups return null on no match through fetchAnyInto, and batch lookups take a
 * collection and return a list or a map.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ArtAlbumInfo;
import com.jz.jooq.franchise.tables.ArtAlbumOrder;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 
 * 美育空间、作品册
 * 
 */
@Repository
@Lazy
public class ArtAlbumRepository extends FranchiseBaseRepository {

    private static final ArtAlbumInfo AAI = Tables.ART_ALBUM_INFO;

    private static final ArtAlbumOrder AAO = Tables.ART_ALBUM_ORDER;

    /**
     * 根据作品册id查询
     * 
     * @param albumId
     * @return
     */
    public com.jz.jooq.franchise.tables.pojos.ArtAlbumInfo getInfo(String albumId) {
        // Returns null when the album id is unknown.
        return franchiseCtx.selectFrom(AAI)
                .where(AAI.ALBUM_ID.eq(albumId))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ArtAlbumInfo.class);
    }

    /**
     * 获得作品册的名称
     * 
     * @param albumId
     * @return
     */
    public String getAlbumName(String albumId) {
        // Loads only NAME, and null covers both a missing album and a NULL name.
        return franchiseCtx.select(AAI.NAME).from(AAI)
                .where(AAI.ALBUM_ID.eq(albumId))
                .fetchAnyInto(String.class);
    }

    /**
     * 批量查询作品册
     * 
     * @param albumIds
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ArtAlbumInfo> mutiGetInfos(Collection<String> albumIds) {
        // No status filter, and result order is not tied to albumIds.
        return franchiseCtx.selectFrom(AAI)
                .where(AAI.ALBUM_ID.in(albumIds))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ArtAlbumInfo.class);
    }

    /**
     * 批量查询返回作品册名称的map
     * 
     * @param albumIds
     * @return
     */
    public Map<String, String> mutiGetAlbumId2NameMap(Collection<String> albumIds) {
        // fetchMap throws if an ALBUM_ID repeats; missing ids are simply absent from the map.
        return franchiseCtx.select(AAI.ALBUM_ID, AAI.NAME)
                .from(AAI)
                .where(AAI.ALBUM_ID.in(albumIds))
                .fetchMap(AAI.ALBUM_ID, AAI.NAME);
    }

    /**
     * 根据作品批量查询订单
     * 
     * @param artIds
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ArtAlbumOrder> mutiGetOrdersByArtIds(Collection<String> artIds) {
        // All STATUS 1 orders for an art come back, so one art can appear several times.
        return franchiseCtx.selectFrom(AAO)
                .where(AAO.ART_ID
                        .in(artIds)
                        .and(AAO.STATUS.eq(1)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ArtAlbumOrder.class);
    }

    /**
     * 获取作品册订单
     * 
     * @param suid
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ArtAlbumOrder> getArtAlbumOrderBySuid(String suid) {
        // Same STATUS 1 filter as the art-based query, but keyed by the user.
        return franchiseCtx.selectFrom(AAO)
                .where(AAO.SUID
                        .eq(suid).and(
                                AAO.STATUS.eq(1)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ArtAlbumOrder.class);
    }

    /**
     * 获取作品册订单
     * 
     * @param suids
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ArtAlbumOrder> getArtAlbumOrderBySuids(Collection<String> suids) {
        // Batch form of the suid query; orders of all users come back in one flat list.
        return franchiseCtx.selectFrom(AAO)
                .where(AAO.SUID
                        .in(suids).and(
                                AAO.STATUS.eq(1)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ArtAlbumOrder.class);
    }
}
