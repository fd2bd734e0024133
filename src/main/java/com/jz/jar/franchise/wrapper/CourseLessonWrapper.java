/*
 * Holds one head-office lesson as a plain mutable bean. Each setter returns this, so a caller can
 * fill a wrapper in one chained expression.
 */
package com.jz.jar.franchise.wrapper;

/**
 * A head-office course lesson: its course, lesson time and title.
 */
public class CourseLessonWrapper {
    /**
     * The fields are boxed, so each one stays null until its setter is called.
     */
    private Integer courseId;
    private Integer lessonTime;
    private String lessonTitle;

    public Integer getCourseId() {
        return courseId;
    }

    public CourseLessonWrapper setCourseId(Integer courseId) {
        this.courseId = courseId;
        return this;
    }

    public Integer getLessonTime() {
        return lessonTime;
    }

    public CourseLessonWrapper setLessonTime(Integer lessonTime) {
        this.lessonTime = lessonTime;
        return this;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public CourseLessonWrapper setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
        return this;
    }
}
