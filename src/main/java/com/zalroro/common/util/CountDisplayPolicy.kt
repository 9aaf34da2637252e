/*
 * Decides whether an item may be shown, using a saved click count and the time since the last
 * click. clicked() raises the total count through DateCountTool and saves the current time under
 * tag + "date". allowDisplay() reads both values back. The list passed to setupDuration maps a
 * click count to the wait, in milliseconds, needed before the next display.
 */
package com.zalroro.common.util

open class CountDisplayPolicy(val tag: String) : IDisplayPolicy {
    private var maxCount: Int = 1000
    private val countTag get() = tag + "count"
    private val dateTag get() = tag + "date"
    private var durations: List<CountDuration>? = null


    private fun getDurationSinceLastClick(): Long {
        val lastDate = PrefsUtil.getLongWithDefault(dateTag, -1L)
        if (lastDate <= 0) {
            return -1
        }
        val now = System.currentTimeMillis()
        return now - lastDate
    }

    /**
     * Checks run in this order: 1000 or more clicks denies, zero clicks allows, a missing list
     * denies, and otherwise a count must match an entry. Example: with the entry (count 1,
     * duration 60000), after one click display returns once 60000 ms have passed. A count with no
     * entry denies.
     */
    override fun allowDisplay(): Boolean {
        val clickCount = getClickCount()
        if (clickCount >= maxCount) {
            return false
        }
        if (clickCount <= 0) {
            return true
        }
        val durations = this.durations
        if (durations.isNullOrEmpty()) {
            return false
        }
        val durationSinceLastClick = getDurationSinceLastClick()
        for (d in durations) {
            if (clickCount == d.count) {
                return durationSinceLastClick >= d.duration
            }
        }
        return false
    }

    override fun clicked() {
        setClickCount(getClickCount() + 1)
        val now = System.currentTimeMillis()
        PrefsUtil.setLong(dateTag, now)
    }

    fun getClickCount(): Int {
        return DateCountTool.totalCount(countTag)
    }

    fun setClickCount(count: Int) {
        DateCountTool.setTotalCount(countTag, count)
    }

    fun setupDuration(list: List<CountDuration>) {
        durations = list
    }
}
