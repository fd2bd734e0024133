/*
 * Picks the contract version number for a school from its recorded course change time.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.TomatoChangeNewCourseTime;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class TomatoChangeCourseRepository extends FranchiseBaseRepository {

  private static final TomatoChangeNewCourseTime TC = Tables.TOMATO_CHANGE_NEW_COURSE_TIME;

  // 1 once the school's course change time has passed, otherwise 0
  public int calContractVer(String brandId, String schoolId) {
    // Any brand other than "tomato", null included, returns 0 without touching the database.
    if (!StringUtils.equals(brandId, "tomato")) {
      return 0;
    }
    com.jz.jooq.franchise.tables.pojos.TomatoChangeNewCourseTime tc = franchiseCtx.selectFrom(TC).where(TC.SCHOOL_ID.eq(schoolId))
        .fetchAnyInto(com.jz.jooq.franchise.tables.pojos.TomatoChangeNewCourseTime.class);
    if (tc == null) {
      return 0;
    }
    // The comparison is strict: at exactly the change time the result is still 0, and 1 only from
    // the next millisecond.
    return System.currentTimeMillis() > tc.getChangeTime() ? 1 : 0;
  }

}
