/*
 * Read-only jOOQ lookups for art works and the rows tied to them: awards, co-authors, thanks, team
 * memberships, team certificate names and videos. Each method runs one query on franchiseCtx,
 * inherited from FranchiseBaseRepository, and keeps no state, so the calls can be made in any
 * order. Most come in pairs, a single-key form and a collection form. Single forms use
 * fetchAnyInto and give null when nothing matches, while collection forms match with IN and return
 * a list or map.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ActivityArt;
import com.jz.jooq.franchise.tables.ActivityArtAward;
import com.jz.jooq.franchise.tables.ActivityArtOtherAuthor;
import com.jz.jooq.franchise.tables.ActivityArtThanks;
import com.jz.jooq.franchise.tables.ActivityArtVideo;
import com.jz.jooq.franchise.tables.ActivityOciTeam;
import com.jz.jooq.franchise.tables.ActivityOciTeamMember;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 
 * 美育空间、活动作品
 * 
 */
@Repository
@Lazy
public class ActivityArtRepository extends FranchiseBaseRepository {

    /**
     * Static aliases for the generated jOOQ table constants, shared by every query below.
     */
    private static final ActivityArt AA = Tables.ACTIVITY_ART;
    private static final ActivityArtAward AAA = Tables.ACTIVITY_ART_AWARD;
    private static final ActivityArtOtherAuthor AAOA = Tables.ACTIVITY_ART_OTHER_AUTHOR;
    private static final ActivityArtThanks AAT = Tables.ACTIVITY_ART_THANKS;
    private static final ActivityOciTeamMember AOTM = Tables.ACTIVITY_OCI_TEAM_MEMBER;
    private static final ActivityOciTeam AOT = Tables.ACTIVITY_OCI_TEAM;
    private static final ActivityArtVideo AAV = Tables.ACTIVITY_ART_VIDEO;

    /**
     * 返回所有有效作品的简单信息
     * 
     * @param suid
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityArt> getAllSimpleMatchArtBySuid(String suid) {
        // Selects only ID, ACTIVITY_ID and SUID, so every other field of the returned POJOs stays
        // null; both STATUS and IS_MATCH must equal 1.
        return franchiseCtx
                .select(AA.ID, AA.ACTIVITY_ID, AA.SUID)
                .from(AA)
                .where(AA.SUID
                        .eq(suid)
                        .and(AA.STATUS.eq(1))
                        .and(AA.IS_MATCH.eq(1)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityArt.class);
    }

    /**
     * 返回所有有效作品的简单信息
     * 
     * @param suids
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityArt> getAllSimpleMatchArtBySuids(Collection<String> suids) {
        // Batch form of the query above, with the same three columns and filters and SUID matched
        // by IN; an empty collection gives an empty list because jOOQ renders an empty IN as
        // always false.
        return franchiseCtx
                .select(AA.ID, AA.ACTIVITY_ID, AA.SUID)
                .from(AA)
                .where(AA.SUID
                        .in(suids)
                        .and(AA.STATUS.eq(1))
                        .and(AA.IS_MATCH.eq(1)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityArt.class);
    }

    /**
     * 返回所有有效的比赛作品（作品）
     * 
     * @param suids
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityArt> getAllMatchArtBySuids(Collection<String> suids) {
        // Unlike the simple variant, this loads full rows and sorts by newest CREATE_TIME first,
        // so rows of different users are interleaved by time rather than grouped by user.
        return franchiseCtx.selectFrom(AA)
                .where(AA.SUID
                        .in(suids)
                        .and(AA.STATUS.eq(1))
                        .and(AA.IS_MATCH.eq(1)))
                .orderBy(AA.CREATE_TIME.desc())
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityArt.class);

    }

    /**
     * 根据作品id查询
     * 
     * @param id
     * @return
     */
    public com.jz.jooq.franchise.tables.pojos.ActivityArt getOnlineArtByArtId(String id) {
        // Only STATUS 1 rows count, and fetchAnyInto returns the first match or null, so a missing
        // art or one with another status gives null rather than an exception.
        return franchiseCtx.selectFrom(AA)
                .where(AA.ID
                        .eq(id)
                        .and(AA.STATUS.eq(1)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ActivityArt.class);
    }

    /**
     * 批量查询返回有效并且满足条件的作品
     * 
     * @param artIds
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityArt> mutiGetOnlineMatchArtByArtIds(Collection<String> artIds) {
        // Result order is not tied to the order of artIds, and ids that fail the STATUS or
        // IS_MATCH filter are simply dropped.
        return franchiseCtx.selectFrom(AA)
                .where(AA.ID
                        .in(artIds)
                        .and(AA.STATUS.eq(1))
                        .and(AA.IS_MATCH.eq(1)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityArt.class);
    }

    /**
     * Returns every STATUS 1 award row for the given arts, so one art can appear more than once if
     * it has several award rows.
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityArtAward> getArtAwardsByArtIds(Collection<String> artIds) {
        return franchiseCtx.selectFrom(AAA)
                .where(AAA.ART_ID
                        .in(artIds)
                        .and(AAA.STATUS.eq(1)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityArtAward.class);
    }

    /**
     * 根据作品查询奖项
     * 
     * @param artId
     * @return
     */
    public com.jz.jooq.franchise.tables.pojos.ActivityArtAward getArtAwardsByArtId(String artId) {
        // If an art has several STATUS 1 award rows, only one comes back, whichever the database
        // yields first; the result is null when there is none.
        return franchiseCtx.selectFrom(AAA)
                .where(AAA.ART_ID
                        .eq(artId)
                        .and(AAA.STATUS.eq(1)))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ActivityArtAward.class);
    }

    /**
     * 返回其他作者信息
     * 
     * @param suid
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityArtOtherAuthor> getOtherAuthorBySuid(String suid) {
        // Unlike the art and award queries, co-author rows have no STATUS filter, so every row for
        // the user is returned.
        return franchiseCtx.selectFrom(AAOA)
                .where(AAOA.SUID.eq(suid))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityArtOtherAuthor.class);
    }

    /**
     * 返回其他作者信息
     * 
     * @param suids
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityArtOtherAuthor> getOtherAuthorBySuids(Collection<String> suids) {
        return franchiseCtx.selectFrom(AAOA)
                .where(AAOA.SUID.in(suids))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityArtOtherAuthor.class);
    }

    /**
     * 获取作者作品
     * 
     * @param suids
     * @return
     */
    public List<String> getOtherAuthorArtIdsBySuids(Collection<String> suids) {
        // Returns only ART_ID, one value per co-author row, and duplicates are not removed.
        return franchiseCtx.select(AAOA.ART_ID)
                .from(AAOA)
                .where(AAOA.SUID.in(suids))
                .fetchInto(String.class);
    }

    /**
     * 获取作品感谢数据
     * 
     * @param suid
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityArtThanks> getArtThanksBySuid(String suid) {
        // Thanks rows are also read without any STATUS filter.
        return franchiseCtx.selectFrom(AAT)
                .where(AAT.SUID.eq(suid))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityArtThanks.class);
    }

    /**
     * 获取作品感谢数据
     * 
     * @param suids
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityArtThanks> getArtThanksBySuids(Collection<String> suids) {
        return franchiseCtx.selectFrom(AAT)
                .where(AAT.SUID.in(suids))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityArtThanks.class);
    }

    /**
     * 获取艺联天下团队成员
     * 
     * @param suid
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityOciTeamMember> getOciTeamMembersBySuid(String suid) {
        // Only membership rows with STATUS 1 are returned.
        return franchiseCtx.selectFrom(AOTM)
                .where(AOTM.SUID
                        .eq(suid)
                        .and(AOTM.STATUS.eq(1)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityOciTeamMember.class);
    }

    /**
     * 获取用户任艺联天下团队成员
     * 
     * @param suids
     * @return
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityOciTeamMember> getOciTeamMembersBySuids(Collection<String> suids) {
        return franchiseCtx.selectFrom(AOTM)
                .where(AOTM.SUID
                        .in(suids)
                        .and(AOTM.STATUS.eq(1)))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityOciTeamMember.class);
    }

    /**
     * fetchMap keys the map by team ID, and jOOQ throws if the same key appears twice; team ids
     * with no row are simply absent from the map.
     */
    public Map<String, String> mutiGetOciTeamId2CertNameMap(Collection<String> teamIds) {
        return franchiseCtx.select(AOT.ID, AOT.CERT_NAME)
                .from(AOT)
                .where(AOT.ID.in(teamIds))
                .fetchMap(AOT.ID, AOT.CERT_NAME);
    }

    /**
     * Null when no team has this id or its CERT_NAME is NULL.
     */
    public String getOciCertNameByTeamId(String teamId) {
        return franchiseCtx.select(AOT.CERT_NAME)
                .from(AOT)
                .where(AOT.ID.eq(teamId))
                .fetchAnyInto(String.class);
    }

    /**
     * Videos are keyed by WID, not by art ID; the result is null when no row matches.
     */
    public com.jz.jooq.franchise.tables.pojos.ActivityArtVideo getVideo(String wid) {
        return franchiseCtx.selectFrom(AAV)
                .where(AAV.WID.eq(wid))
                .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ActivityArtVideo.class);
    }

    /**
     * No status filter; WIDs with no row simply produce nothing in the list.
     */
    public List<com.jz.jooq.franchise.tables.pojos.ActivityArtVideo> mutiGetVideos(Collection<String> wids) {
        return franchiseCtx.selectFrom(AAV)
                .where(AAV.WID.in(wids))
                .fetchInto(com.jz.jooq.franchise.tables.pojos.ActivityArtVideo.class);
    }
}
