/*
 * Reads Ho course definitions and their lessons for a brand, plus the course ids linked to one
 * school. Course rows map into the generated CourseHo POJO, while lesson rows are projected into
 * CourseLessonWrapper with just the selected columns. Every query filters by brand id except the
 * school lookup, which filters by school id alone.
 */
package com.jz.jar.franchise.repository;

import com.jz.jar.franchise.wrapper.CourseLessonWrapper;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.CourseHo;
import com.jz.jooq.franchise.tables.CourseHoLesson;
import com.jz.jooq.franchise.tables.CourseHoSchool;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class CourseRepository extends FranchiseBaseRepository{

	private static final CourseHo CH = Tables.COURSE_HO;
	private static final CourseHoLesson CHL = Tables.COURSE_HO_LESSON;
	private static final CourseHoSchool CHS = Tables.COURSE_HO_SCHOOL;
	
	public List<com.jz.jooq.franchise.tables.pojos.CourseHo> getHoCourses(String brandId){
		return franchiseCtx.selectFrom(CH).where(CH.BRAND_ID.eq(brandId)).fetchInto(com.jz.jooq.franchise.tables.pojos.CourseHo.class);
	}
	
	public com.jz.jooq.franchise.tables.pojos.CourseHo getHoCourse(String brandId,Integer courseId){
		return franchiseCtx.selectFrom(CH).where(CH.BRAND_ID.eq(brandId).and(CH.COURSE_ID.eq(courseId))).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.CourseHo.class);
	}
	
	public List<com.jz.jooq.franchise.tables.pojos.CourseHo> mutiGetHoCourse(String brandId,Collection<Integer> courseIds){
		return franchiseCtx.selectFrom(CH).where(CH.BRAND_ID.eq(brandId).and(CH.COURSE_ID.in(courseIds))).fetchInto(com.jz.jooq.franchise.tables.pojos.CourseHo.class);
	}
	
	/**
	 * Course id is not selected because a single course is named. There is no ORDER BY, so lesson
	 * order is whatever the database returns.
	 */
	public List<CourseLessonWrapper> getHoLessons(String brandId,Integer courseId){
		return franchiseCtx.select(CHL.LESSON_TIME,CHL.LESSON_TITLE).from(CHL).where(CHL.BRAND_ID.eq(brandId).and(CHL.COURSE_ID.eq(courseId))).fetchInto(CourseLessonWrapper.class);
	}
	
	/**
	 * Course id is selected here so callers can split the mixed lessons of several courses back
	 * per course. Ordering is again unspecified.
	 */
	public List<CourseLessonWrapper> mutiGetHoLessons(String brandId,Collection<Integer> courseIds){
		return franchiseCtx.select(CHL.COURSE_ID,CHL.LESSON_TIME,CHL.LESSON_TITLE).from(CHL).where(CHL.BRAND_ID.eq(brandId).and(CHL.COURSE_ID.in(courseIds))).fetchInto(CourseLessonWrapper.class);
	}
	
	/**
	 * Returns the course ids listed for the school in the school link table without any brand
	 * check, or an empty list when none are listed.
	 */
	public List<Integer> getSchoolSpecCourseIds(String schoolId){
		return  franchiseCtx.select(CHS.COURSE_ID).from(CHS).where(CHS.SCHOOL_ID.eq(schoolId)).fetchInto(Integer.class);
	}
}
