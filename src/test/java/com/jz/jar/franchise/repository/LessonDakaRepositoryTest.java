/*
 * Checks lesson punch-in rows and students' punch-ins. It covers lookups by school and lesson,
 * batch lookups keyed by a school-to-lessons map, lists ordered newest first by create time, and
 * updating an existing student punch-in through a record rebuilt from a fetched row.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.pojos.LessonStudentDaka;
import com.jz.jooq.franchise.tables.records.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class LessonDakaRepositoryTest extends FranchiseTestBase {

    @Autowired
    private LessonDakaRepository dakaRepository;

    @Autowired
    private LessonStudentDakaRepository studentRepository;

    @Test
    void lessonAndStudentPunchInsNewestFirst() {
        insert(new LessonDakaRecord("s1", "l1"), new LessonDakaRecord("s2", "l2"), new LessonDakaRecord("s2", "l1"));
        for (long time : new long[] {100, 300, 200}) {
            // A null first value leaves the id to the database. Times 100 and 300 belong to u1 and
            // 200 to u2, all on s1/l1.
            studentRepository.createStudentDaka(new LessonStudentDakaRecord(null, "s1", "l1", time == 200 ? "u2" : "u1", time));
        }
        studentRepository.createStudentDaka(new LessonStudentDakaRecord(null, "s2", "l1", "u1", 400L));

        assertEquals("l1", dakaRepository.getDakaByLessonId("s1", "l1").getLessonId());
        // The map s1 to [l1, l2] and s2 to [l2] matches s1/l1 and s2/l2. The row s2/l1 exists, but
        // l1 was not asked for under s2.
        assertEquals(List.of("s1/l1", "s2/l2"), each(dakaRepository.mutiGetDakaBySchoolIdsLessonIds(Map.of("s1", List.of("l1", "l2"),
                "s2", List.of("l2"))), d -> d.getSchoolId() + "/" + d.getLessonId()).stream().sorted().toList());
        LessonStudentDaka newest = studentRepository.getStudentDaka("s1", "l1", "u1");
        // u1 has two punch-ins on s1/l1, and the single lookup is expected to return the later
        // one, 300.
        assertEquals(300L, newest.getCreateTime());
        assertEquals(List.of(300L, 200L, 100L), each(studentRepository.getStudentDakaListByLessonId("s1", "l1"), LessonStudentDaka::getCreateTime));
        // u1's s2 punch-in is outside the map, so two of its three rows come back.
        assertEquals(2, studentRepository.mutiGetStudentDakaBySchoolIdsLessonIds("u1", Map.of("s1", List.of("l1"))).size());
        // The record is built from the fetched pojo, so it carries that row's generated id and the
        // update changes that row. The list then shows 500 where 300 was.
        LessonStudentDakaRecord record = ctx.newRecord(Tables.LESSON_STUDENT_DAKA, newest);
        record.setCreateTime(500L);
        studentRepository.updateStudentDaka(record);
        assertEquals(List.of(500L, 200L, 100L), each(studentRepository.getStudentDakaListByLessonId("s1", "l1"), LessonStudentDaka::getCreateTime));
    }
}
