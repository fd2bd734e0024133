/*
 * Reads contract term settings and their detail sections for a school, each keyed by school id
 * plus term id. The single lookup returns null on no match, while the list lookups return an empty
 * list.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ContractTerms;
import com.jz.jooq.franchise.tables.ContractTermsDetail;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class ContractTermsRepository extends FranchiseBaseRepository {

private static final ContractTerms CT = Tables.CONTRACT_TERMS;
private static final ContractTermsDetail CTD = Tables.CONTRACT_TERMS_DETAIL;
	
	public com.jz.jooq.franchise.tables.pojos.ContractTerms getTerm(String schoolId,String termId){
		return franchiseCtx.selectFrom(CT).
				where(CT.SCHOOL_ID.eq(schoolId).and(CT.TERM_ID.eq(termId))).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ContractTerms.class);
	}
	
	/**
	 * The two IN filters are independent, so any school from the first collection paired with any
	 * term from the second matches, not only pairs meant together. Only school id, term id and
	 * lesson count are filled in each result.
	 */
	public List<com.jz.jooq.franchise.tables.pojos.ContractTerms> mutiGetShowLessonNum(Collection<String> schoolIds,Collection<String> termIds){
		return franchiseCtx.select(CT.SCHOOL_ID,CT.TERM_ID,CT.SHOW_LESSON_NUM).from(CT).
				where(CT.SCHOOL_ID.in(schoolIds).and(CT.TERM_ID.in(termIds))).fetchInto(com.jz.jooq.franchise.tables.pojos.ContractTerms.class);
	}
	
	/**
	 * Sections come back sorted by SEQ ascending, and only title and content are filled.
	 */
	public List<com.jz.jooq.franchise.tables.pojos.ContractTermsDetail> getDetails(String schoolId,String termId){
		return franchiseCtx.select(CTD.TITLE,CTD.CONTENT).from(CTD).
				where(CTD.SCHOOL_ID.eq(schoolId).and(CTD.TERM_ID.eq(termId))).orderBy(CTD.SEQ.asc()).fetchInto(com.jz.jooq.franchise.tables.pojos.ContractTermsDetail.class);
	}
	
}
