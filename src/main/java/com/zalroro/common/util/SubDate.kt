/*
 * Splits a Date into calendar fields in the Asia/Shanghai time zone, whatever the device's zone
 * is. update() re-reads the fields in place from the current time or a given Date, so one instance
 * can be reused. isSameDay compares only year, month and day.
 */
package com.zalroro.common.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class SubDate(date: Date = Date()) {
    var second: Int = 0
        private set
    var minute: Int = 0
        private set
    var hour: Int = 0
        private set
    var day: Int = 0
        private set
    var month: Int = 0
        private set
    var year: Int = 0
        private set
    var milliseconds: Int = 0
        private set
    private val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))

    init {
        update(date)
    }

    fun update() {
        update(Date())
    }

    /**
     * Hours and minutes are ignored: 23:59 and 00:01 on the next day differ, while 00:00 and 23:59
     * on the same day match.
     */
    fun isSameDay(sub: SubDate): Boolean {
        val y1 = year
        val m1 = month
        val d1 = day

        val y2 = sub.year
        val m2 = sub.month
        val d2 = sub.day
        return y1 == y2 && m1 == m2 && d1 == d2
    }

    fun isSameDay(date: Date): Boolean {
        // The Date is converted in the same fixed zone before comparing, so both sides use
        // Shanghai days.
        val sub = SubDate(date)
        return isSameDay(sub)
    }

    /**
     * All fields are read from one calendar.time assignment, so they describe the same instant.
     */
    fun update(date: Date) {
        calendar.time = date

        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)  // 月份从0开始，0表示1月
        day = calendar.get(Calendar.DAY_OF_MONTH)
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
        second = calendar.get(Calendar.SECOND)
        milliseconds = calendar.get(Calendar.MILLISECOND)
    }
}
