/*
 * Checks franchise user lookups by id, which of them return the password, the isHo update and the
 * name formats of UserSimpleWrapper.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jar.franchise.wrapper.UserSimpleWrapper;
import com.jz.jooq.franchise.tables.pojos.FuserInfo;
import com.jz.jooq.franchise.tables.records.FuserInfoRecord;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class FUserInfoRepositoryTest extends FranchiseTestBase {

    @Autowired
    private FUserInfoRepository repository;

    @Test
    void franchiseUsersAndTheirViews() {
        insert(new FuserInfoRecord("t1", "pw1", "张三", "Sam", "pic1", "show1", 0), new FuserInfoRecord("t2", "pw2", "李四", "Lee", "pic2", "show2", 0));

        FuserInfo teacher = repository.getTeacher("t1");
        assertEquals(List.of("pic1", "张三"), List.of(teacher.getPicAddress(), teacher.getChineseName()));
        // getTeacher leaves the password unset, while mutiGetUserInfo and getUserPwd return it.
        assertNull(teacher.getPassword());
        assertEquals(2, repository.getTeachers(List.of("t1", "t2")).size());
        assertEquals("pw2", repository.mutiGetUserInfo(List.of("t2")).get(0).getPassword());
        assertEquals("pw1", repository.getUserPwd("t1"));
        // Only t1 is updated; t2 keeps 0.
        repository.updateIsHo("t1", 1);
        assertEquals(List.of(1, 0), List.of(repository.getFuserInfo("t1").getIsHo(), repository.getFuserInfo("t2").getIsHo()));
        assertEquals("show2", repository.mutiGetTeacherForWeb(List.of("t2")).get(0).getShowPic());
        // of takes the English name, and ofChiEng joins the Chinese and English names with a
        // space.
        assertEquals("Sam", UserSimpleWrapper.of(teacher).getName());
        assertEquals("张三 Sam", UserSimpleWrapper.ofChiEng(teacher).getName());
    }
}
