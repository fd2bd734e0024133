/*
 * Reads and updates franchise user rows keyed by uid. Several readers project only a few columns
 * into the FuserInfo POJO and leave the other fields unset, so callers must pick the method whose
 * columns they need. getTeachers and getTeacher fill uid, picture address and both names, while
 * mutiGetTeacherForWeb fills uid, Chinese name and show picture. getFuserInfo and mutiGetUserInfo
 * fill every column.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.FuserInfo;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class FUserInfoRepository extends FranchiseBaseRepository {

	private static final FuserInfo FU = Tables.FUSER_INFO;
	
	
	public List<com.jz.jooq.franchise.tables.pojos.FuserInfo> getTeachers(Collection<String> uids){
		return franchiseCtx.select(FU.UID,FU.PIC_ADDRESS,FU.CHINESE_NAME,FU.ENGLISH_NAME).from(FU).
				where(FU.UID.in(uids)).fetchInto(com.jz.jooq.franchise.tables.pojos.FuserInfo.class);
	}

	public List<com.jz.jooq.franchise.tables.pojos.FuserInfo> mutiGetUserInfo(Collection<String> uids){
		return franchiseCtx.selectFrom(FU).where(FU.UID.in(uids)).fetchInto(com.jz.jooq.franchise.tables.pojos.FuserInfo.class);
	}
	
	public com.jz.jooq.franchise.tables.pojos.FuserInfo getTeacher(String uid){
		return franchiseCtx.select(FU.UID,FU.PIC_ADDRESS,FU.CHINESE_NAME,FU.ENGLISH_NAME).from(FU).
				where(FU.UID.eq(uid)).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.FuserInfo.class);
	}
	
	/**
	 * Returns only the stored PASSWORD column, or null if the uid has no row.
	 */
	public String getUserPwd(String uid){
		return franchiseCtx.select(FU.PASSWORD).from(FU).
				where(FU.UID.eq(uid)).fetchAnyInto(String.class);
	}
	
	/**
	 * Sets IS_HO for the uid. When no row has that uid the update changes nothing and execute
	 * simply reports zero rows.
	 */
	public void updateIsHo(String uid,int ho){
		franchiseCtx.update(FU).set(FU.IS_HO,ho).where(FU.UID.eq(uid)).execute();
	}
	
	public com.jz.jooq.franchise.tables.pojos.FuserInfo  getFuserInfo(String uid){
		return franchiseCtx.selectFrom(FU).
				where(FU.UID.eq(uid)).fetchAnyInto(com.jz.jooq.franchise.tables.pojos.FuserInfo.class);
	}
	
	public List<com.jz.jooq.franchise.tables.pojos.FuserInfo> mutiGetTeacherForWeb(Collection<String> uids){
		return franchiseCtx.select(FU.UID,FU.CHINESE_NAME,FU.SHOW_PIC).from(FU).
				where(FU.UID.in(uids)).fetchInto(com.jz.jooq.franchise.tables.pojos.FuserInfo.class);
	}
}
