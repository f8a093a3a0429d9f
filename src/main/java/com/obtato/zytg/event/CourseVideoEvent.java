/*
 * Wraps one CourseVideoListEntityAdd.DataBean passed in at construction. The getter returns that
 * reference without copying it or checking for null.
 */
package com.obtato.zytg.event;

import com.obtato.zytg.model.entity.CourseVideoListEntityAdd;

public class CourseVideoEvent {
    private CourseVideoListEntityAdd.DataBean courseVideo;

    public CourseVideoEvent(CourseVideoListEntityAdd.DataBean courseVideo) {
        this.courseVideo = courseVideo;
    }

    public CourseVideoListEntityAdd.DataBean getCourseVideo() {
        return courseVideo;
    }
}
