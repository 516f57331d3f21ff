/*
 * Holds no fields; only an empty no-argument constructor exists.
 */
package com.galmetra.android.defaults.els.domain;

public class ElsCHapterCourseInfo {

    public ElsCHapterCourseInfo(){

    }

}
