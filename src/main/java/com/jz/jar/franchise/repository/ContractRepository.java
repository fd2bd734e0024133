/*
 * Reads contract rows, contract detail rows and parent-signature content from the franchise
 * database, scoped by brand, school, parent user id or contract id. Single-row lookups use
 * fetchAnyInto and yield null when nothing matches, while list lookups yield an empty list.
 * isHaveContract, getContractedSchoolIds and getContractedSchoolId share one status filter from
 * getContractCondition, so changing it changes all three. isHaveContractInSchool writes the same
 * status test inline and must be kept in step by hand.
 */
package com.jz.jar.franchise.repository;

import com.jz.jar.franchise.enums.ContractParentSignStatus;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.Contract;
import com.jz.jooq.franchise.tables.ContractDetail;
import com.jz.jooq.franchise.tables.ContractParentSign;

import java.util.Collection;
import java.util.List;

import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class ContractRepository extends FranchiseBaseRepository{

	private static final Contract C = Tables.CONTRACT;
	private static final ContractDetail CD = Tables.CONTRACT_DETAIL;
	private static final ContractParentSign CPS = Tables.CONTRACT_PARENT_SIGN;
	
	
	public com.jz.jooq.franchise.tables.pojos.Contract getContract(String contractId,String schoolId){
		return franchiseCtx.selectFrom(C).where(C.CONTRACT_ID.eq(contractId).and(C.SCHOOL_ID.eq(schoolId))).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
	}

	public com.jz.jooq.franchise.tables.pojos.Contract getContractForBranch(String brandId,String contractId){
		return franchiseCtx.selectFrom(C).where(C.CONTRACT_ID.eq(contractId).and(C.BRAND_ID.eq(brandId))).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
	}
	
	public com.jz.jooq.franchise.tables.pojos.ContractDetail getContractDetail(String contractId,String schoolId){
		return franchiseCtx.selectFrom(CD).where(CD.CONTRACT_ID.eq(contractId).and(CD.SCHOOL_ID.eq(schoolId))).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ContractDetail.class);
	}
	
		
	/**
	 * Only contract id, gift name, company id and term id are selected, so the other fields of
	 * each ContractDetail stay unset. A contract with several detail rows yields several entries.
	 */
	public List<com.jz.jooq.franchise.tables.pojos.ContractDetail> mutiGetContractGiftCompany(Collection<String> contractIds){
		return franchiseCtx.select(CD.CONTRACT_ID,CD.GIFT_NAME,CD.COMPANY_ID,CD.TERM_ID).
				from(CD).where(CD.CONTRACT_ID.in(contractIds)).
				fetchInto(com.jz.jooq.franchise.tables.pojos.ContractDetail.class);
	}
	
	/**
	 * Any status above zero counts, newest created first, whereas getPayedContractList accepts
	 * status 1 only and orders by pay time, latest first.
	 */
	public List<com.jz.jooq.franchise.tables.pojos.Contract> getUserContractList(String brandId,String puid){
		return franchiseCtx.selectFrom(C).where(C.PUID.eq(puid).and(C.STATUS.gt(0)).and(C.BRAND_ID.eq(brandId))).orderBy(C.CREATED.desc()).fetchInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
	}
	
	public List<com.jz.jooq.franchise.tables.pojos.Contract> getPayedContractList(String brandId,String puid){
		return franchiseCtx.selectFrom(C).where(C.PUID.eq(puid).and(C.STATUS.eq(1)).and(C.BRAND_ID.eq(brandId))).orderBy(C.PAY_TIME.desc()).fetchInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
	}
	
	
	public boolean isHaveContract(String brandId,String puid){
		return franchiseCtx.fetchExists(C, getContractCondition(brandId, puid));
	}
	
	public boolean isHaveContractInSchool(String schoolId,String puid){
		// Uses the same status test as getContractCondition but scoped by school instead of brand:
		// status 25 or 50 matches, while 10 or 40 does not.
		return franchiseCtx.fetchExists(C, C.SCHOOL_ID.eq(schoolId).and(C.PUID.eq(puid)).and(DSL.or(C.STATUS.in(1,50),C.STATUS.ge(20).and(C.STATUS.le(39)))));
	}
	
	public List<String> getContractedSchoolIds(String brandId,String puid){
		// Grouping by school id returns each qualifying school once, even when the user holds
		// several contracts there.
		return franchiseCtx.select(C.SCHOOL_ID).from(C).where(getContractCondition(brandId, puid)).groupBy(C.SCHOOL_ID).fetchInto(String.class);
	}
	
	/**
	 * Matches the user's contracts in the brand whose status is 1, 50 or between 20 and 39
	 * inclusive: status 39 passes, while 19 or 49 fail.
	 */
	private Condition getContractCondition(String brandId,String puid){
		Condition condition = C.PUID.eq(puid).and(C.BRAND_ID.eq(brandId));
		condition = condition.and(DSL.or(C.STATUS.in(1,50),C.STATUS.ge(20).and(C.STATUS.le(39))));
		return condition;
	}
	
	/**
	 * Unlike isHaveContract there is no status filter, so a contract in any status counts.
	 */
	public boolean isOwnedContract(String brandId,String puid){
		return franchiseCtx.fetchExists(C, C.PUID.eq(puid).and(C.BRAND_ID.eq(brandId)));
	}
	
	/**
	 * Only START_TIME is selected, so every other field of the returned Contract is unset.
	 */
	public com.jz.jooq.franchise.tables.pojos.Contract getSimpleContract(String contractId){
		return franchiseCtx.select(C.START_TIME).from(C).
				where(C.CONTRACT_ID.eq(contractId)).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
	}
	
	public String getParentSignContent(String contractId){
		return franchiseCtx.select(CPS.CONTENT).from(CPS).
				where(CPS.CONTRACT_ID.eq(contractId)).fetchAnyInto(String.class);
	}
	
	/**
	 * Counts only contracts whose status is one of 10, 12, 14, 16 or 18 and whose parent-sign
	 * status equals the waitSignAffect code. A contract that is otherwise matching but has status
	 * 11 is not counted.
	 */
	public int cntWaitParentSignForAppOpen(String brandId,String puid){
		return franchiseCtx.fetchCount(C, C.PUID.eq(puid).and(C.STATUS.in(10,12,14,16,18)).and(C.BRAND_ID.eq(brandId)).and(C.PARENT_SIGN_STATUS.eq(ContractParentSignStatus.waitSignAffect.code)));
	}
	
	/**
	 * No status filter and no grouping, so a school id appears once per contract, duplicates
	 * included.
	 */
	public List<String> getSchoolIds(String brandId,String puid){
		return franchiseCtx.select(C.SCHOOL_ID).from(C).where(C.PUID.eq(puid).and(C.BRAND_ID.eq(brandId))).fetchInto(String.class);
	}
	
	public boolean checkIsHaveContractAllBrand(String puid){
		return franchiseCtx.fetchExists(C, C.PUID.eq(puid));
	}
	
	/**
	 * Orders the contracts passing the shared status filter by creation time, newest first, and
	 * returns the school id of the first, or null when none passes.
	 */
	public String getContractedSchoolId(String brandId,String puid){
		return franchiseCtx.select(C.SCHOOL_ID).from(C).where(getContractCondition(brandId, puid)).orderBy(C.CREATED.desc()).limit(1).fetchAnyInto(String.class);
	}
	
	/**
	 * Among the given contract ids, only those of this brand with a pay time set qualify. The
	 * school of the most recently created one is returned, or null if none qualifies.
	 */
	public String getSuidRecentSchoolId(Collection<String> allContractIds,String brand) {
		return franchiseCtx.select(C.SCHOOL_ID).from(C).where(C.CONTRACT_ID.in(allContractIds).and(C.BRAND_ID.eq(brand)).and(C.PAY_TIME.isNotNull())).orderBy(C.CREATED.desc()).limit(1).fetchAnyInto(String.class);
	}
	
	public com.jz.jooq.franchise.tables.pojos.Contract getContractById(String contractId){
		return franchiseCtx.selectFrom(C).where(C.CONTRACT_ID.eq(contractId)).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.Contract.class);
	}
	
	
}
