/*
 * Fetches lesson daka rows, either one row by school id plus lesson id or many rows for a map from
 * school id to lesson ids, each mapped into the generated LessonDaka POJO.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.LessonDaka;
import com.jz.jooq.franchise.tables.records.LessonDakaRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class LessonDakaRepository extends FranchiseBaseRepository implements FranchiseConditionRepository<LessonDakaRecord>{

	
	private static final LessonDaka LD = Tables.LESSON_DAKA;
	
	public com.jz.jooq.franchise.tables.pojos.LessonDaka getDakaByLessonId(String schoolId,String lessonId) {
		// Both ids must match; fetchAnyInto yields null when no row does.
		return franchiseCtx.selectFrom(LD).where(LD.SCHOOL_ID.eq(schoolId).and(LD.LESSON_ID.eq(lessonId))).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.LessonDaka.class);
	}
	
	public List<com.jz.jooq.franchise.tables.pojos.LessonDaka> mutiGetDakaBySchoolIdsLessonIds(Map<String,Collection<String>> schoolId2LessonIds){
		// Builds one condition from the map through the inherited getOrWhereCondition and fetches
		// all matching rows in a single query.
		return franchiseCtx.selectFrom(LD).where(getOrWhereCondition(LD.SCHOOL_ID, LD.LESSON_ID, schoolId2LessonIds)).fetchInto(com.jz.jooq.franchise.tables.pojos.LessonDaka.class);
	}
}
