/*
 * Checks head-office course and lesson lookups by brand, the mapping of lesson rows into
 * CourseLessonWrapper, and a school's own course ids.
 */
package com.jz.jar.franchise.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.FranchiseTestBase;
import com.jz.jar.franchise.wrapper.CourseLessonWrapper;
import com.jz.jooq.franchise.tables.records.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CourseRepositoryTest extends FranchiseTestBase {

    @Autowired
    private CourseRepository repository;

    @Test
    void headOfficeCoursesAndLessons() {
        // Courses are brand and course id, lessons add lesson time and title. Brand b2 has course
        // 1 only but a lesson row for course 2.
        insert(new CourseHoRecord("b1", 1), new CourseHoRecord("b1", 2), new CourseHoRecord("b2", 1), new CourseHoSchoolRecord("s1", 2),
                new CourseHoLessonRecord("b1", 1, 45, "Colors"), new CourseHoLessonRecord("b1", 2, 60, "Lines"), new CourseHoLessonRecord("b2", 2, 30, "Other"));

        assertEquals(2, repository.getHoCourses("b1").size());
        assertEquals(2, repository.getHoCourse("b1", 2).getCourseId());
        // b2 has no course 2, so the lookup gives null.
        assertNull(repository.getHoCourse("b2", 2));
        assertEquals(1, repository.mutiGetHoCourse("b2", List.of(1, 2)).size());
        CourseLessonWrapper lesson = repository.getHoLessons("b1", 1).get(0);
        assertEquals(List.of(45, "Colors"), List.of(lesson.getLessonTime(), lesson.getLessonTitle()));
        // Course 3 has no lesson, and b2's lesson for course 2 is another brand's, so only b1's
        // course-2 lesson returns.
        assertEquals(List.of(2), each(repository.mutiGetHoLessons("b1", List.of(2, 3)), CourseLessonWrapper::getCourseId));
        assertEquals(List.of(2), repository.getSchoolSpecCourseIds("s1"));
    }
}
