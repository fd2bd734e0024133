/*
 * Reads per-school management settings from the franchise database. The two filter methods narrow
 * a set of school ids to those whose online study type is 2 or 3. checkDisplayMenuExtra reports
 * whether any given school has its extra-menu flag set to 1.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ManageSetting;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class FranchiseManageRepository extends FranchiseBaseRepository {

	private static final ManageSetting MS = Tables.MANAGE_SETTING;
	
	public com.jz.jooq.franchise.tables.pojos.ManageSetting getManageSetting(String schoolId) {
		return franchiseCtx.selectFrom(MS).where(MS.SCHOOL_ID.eq(schoolId)).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ManageSetting.class);
	}
	
	/**
	 * A school without a settings row is dropped, so the result can be shorter than the input. The
	 * type 3 filter below behaves the same way.
	 */
	public List<String> filterOnlineFreeStudySchools(Collection<String> schoolIds){
		return franchiseCtx.select(MS.SCHOOL_ID).from(MS).
				where(MS.SCHOOL_ID.in(schoolIds).and(MS.ONLINE_STUDY_TYPE.eq(2))).
				fetchInto(String.class);
	}
	
	public List<String> filterOnlineConsumeStudySchools(Collection<String> schoolIds){
		return franchiseCtx.select(MS.SCHOOL_ID).from(MS).
				where(MS.SCHOOL_ID.in(schoolIds).and(MS.ONLINE_STUDY_TYPE.eq(3))).
				fetchInto(String.class);
	}
	
	
	/**
	 * Returns true as soon as one of the given schools qualifies; not all of them need to.
	 */
	public boolean checkDisplayMenuExtra(Collection<String> schoolIds) {
		return franchiseCtx.fetchExists(MS, MS.SCHOOL_ID.in(schoolIds).and(MS.DISPLAY_MENU_EXTRA.eq(1)));
	}
}
