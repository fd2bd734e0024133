/*
 * Stores and reads the course levels offered by each school. Rows are written in one batch and
 * removed per school; reads return either one school's distinct levels or the full rows of many
 * schools.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.TomatoSchoolCourse;
import com.jz.jooq.franchise.tables.records.TomatoSchoolCourseRecord;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class TomatoSchoolCourseRepository extends FranchiseBaseRepository {

  private static final TomatoSchoolCourse T = Tables.TOMATO_SCHOOL_COURSE;

  /**
   * All records go in one batch insert and no existing rows are removed, so adding a school's
   * levels again without cleanTomatoSchoolCourse first keeps the old rows.
   */
  public void createTomatoSchoolCourse(List<TomatoSchoolCourseRecord> records) {
    franchiseCtx.batchInsert(records).execute();
  }

  public void cleanTomatoSchoolCourse(String schoolId) {
    franchiseCtx.deleteFrom(T).where(T.SCHOOL_ID.eq(schoolId)).execute();
  }

  public List<String> getSchoolCourses(String schoolId) {
    // The GROUP BY lists each level once, sorted ascending by the LEVEL column.
    return franchiseCtx.select(T.LEVEL).from(T).where(T.SCHOOL_ID.eq(schoolId))
        .groupBy(T.LEVEL).orderBy(T.LEVEL.asc()).fetchInto(String.class);
  }

  public List<com.jz.jooq.franchise.tables.pojos.TomatoSchoolCourse> mutiGetSchoolCourses(Collection<String> schoolIds) {
    // Sorted by school and then level, so each school's rows come out together.
    return franchiseCtx.selectFrom(T).where(T.SCHOOL_ID.in(schoolIds))
        .orderBy(T.SCHOOL_ID.asc(), T.LEVEL.asc()).fetchInto(com.jz.jooq.franchise.tables.pojos.TomatoSchoolCourse.class);
  }

}
