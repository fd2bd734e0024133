/*
 * Looks up class rows in the franchise database by school id plus class id and maps each row into
 * the generated ClassInfo POJO. Queries run on the jOOQ context held by the base repository. The
 * bulk lookup builds its filter with getOrWhereCondition from the condition interface.
 */
package com.jz.jar.franchise.repository;

import com.google.common.collect.Lists;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ClassInfo;
import com.jz.jooq.franchise.tables.records.ClassInfoRecord;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jooq.Condition;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class ClassRepository extends FranchiseBaseRepository implements FranchiseConditionRepository<ClassInfoRecord> {

	
	private static final ClassInfo CI = Tables.CLASS_INFO;
	
	/**
	 * When ArrayMapTools reports the map empty, this returns a new empty list and runs no query.
	 * Otherwise one query fetches the rows matching the school/class condition built from the map.
	 */
	public List<com.jz.jooq.franchise.tables.pojos.ClassInfo> mutiGetClassInfo(Map<String, Collection<String>> school2Cid){
		if (ArrayMapTools.isEmpty(school2Cid)) {
			return Lists.newArrayList();
		}
		Condition condition = getOrWhereCondition(CI.SCHOOL_ID,CI.CID,school2Cid);
		return franchiseCtx.selectFrom(CI).where(condition).fetchInto(com.jz.jooq.franchise.tables.pojos.ClassInfo.class);
	}
	
	public com.jz.jooq.franchise.tables.pojos.ClassInfo getClassInfo(String schoolId,String cid){
		// Both the school and the class id must match; fetchAnyInto yields null when no row does.
		return franchiseCtx.selectFrom(CI).where(CI.SCHOOL_ID.eq(schoolId).and(CI.CID.eq(cid))).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ClassInfo.class);
	}
	
	
}
