package com.zalroro.common.util

import java.util.Calendar

/** Notices when the day changes: the date is kept as yyyyMMdd and compared at each check point. */
class DateChangeManager {
    private var currentDateValue = today()

    fun getCurrentDateValue(): Int = currentDateValue

    fun updateToday() {
        currentDateValue = today()
    }

    /** True while it is still the same day; false when the day changed (the new day is kept). */
    fun addCheckPoint(): Boolean {
        val now = today()
        if (now == currentDateValue) return true
        currentDateValue = now
        return false
    }

    private fun today(): Int {
        val c = Calendar.getInstance()
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH)
    }
}
