/*
 * Reads course level certificate rows, either all certificates of one or more students newest
 * first by creation time, or a single one by certificate id or by report id.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.TomatoCourseLevelCert;

import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class TomatoCourseLevelCertRepository extends FranchiseBaseRepository {
  private static final TomatoCourseLevelCert TCLC = Tables.TOMATO_COURSE_LEVEL_CERT;

  public List<com.jz.jooq.franchise.tables.pojos.TomatoCourseLevelCert> getCertsBySuid(String suid) {
    return franchiseCtx.selectFrom(TCLC).where(TCLC.SUID.eq(suid)).orderBy(TCLC.CREATE_TIME.desc())
        .fetchInto(com.jz.jooq.franchise.tables.pojos.TomatoCourseLevelCert.class);
  }

  public List<com.jz.jooq.franchise.tables.pojos.TomatoCourseLevelCert> getCertsBySuids(List<String> suids) {
    // Rows of all given students come back in one list sorted only by creation time, not grouped
    // by student.
    return franchiseCtx.selectFrom(TCLC).where(TCLC.SUID.in(suids)).orderBy(TCLC.CREATE_TIME.desc())
        .fetchInto(com.jz.jooq.franchise.tables.pojos.TomatoCourseLevelCert.class);
  }

  public com.jz.jooq.franchise.tables.pojos.TomatoCourseLevelCert getCertById(String id) {
    // Returns null when no certificate has this id; here and in the report-id lookup below,
    // fetchAny returns any one row if several match.
    return franchiseCtx.selectFrom(TCLC).where(TCLC.ID.eq(id)).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.TomatoCourseLevelCert.class);
  }

  public com.jz.jooq.franchise.tables.pojos.TomatoCourseLevelCert getCertByReportId(String reportId) {
    return franchiseCtx.selectFrom(TCLC).where(TCLC.REPORT_ID.eq(reportId)).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.TomatoCourseLevelCert.class);
  }
}
