/*
 * Plain value holder for one scheduled course as read from the schedule JSON, with every field
 * kept as the string received.
 */
package com.garlevel.ttustudentsportal.ui.StudentPortal.schedule;

public class Course {
    private String number;
    private String hours;
    private String teacher;
    private String name;
    private String days;
    private String time;
    private String place;
    private String section;
     /**
      * scheduleFragment does not use this package-private empty constructor; it builds instances
      * through the full constructor.
      */
     Course(){}

    /**
     * The arguments go in the order number, hours, teacher, name, days, time, place, section. All
     * of them are Strings, so a swapped pair still compiles and shows up only as wrong text.
     */
    public Course(String number, String hours, String teacher, String name, String days, String time, String place, String section) {
        this.number = number;
        this.hours = hours;
        this.teacher = teacher;
        this.name = name;
        this.days = days;
        this.time = time;
        this.place = place;
        this.section = section;
    }

    public String getSection() {
        return section;
    }

    public String getNumber() {
        return number;
    }

    public String getHours() {
        return hours;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getName() {
        return name;
    }

    public String getDays() {
        return days;
    }

    public String getTime() {
        return time;
    }

    public String getPlace() {
        return place;
    }
}
