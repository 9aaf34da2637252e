/*
 * Keeps two counters per tag in PrefsUtil: a running total and a count for the current day. The
 * daily count is valid only while its saved date string equals today's yyyy-MM-dd. Otherwise reads
 * return 0, and the next write saves the new count and stamps today's date. That resets the daily
 * count each new day with no explicit clearing step.
 */
package com.zalroro.common.util

import com.zalroro.common.globle.assertNoError
import java.text.SimpleDateFormat
import java.util.Date

class DateCountTool {
    companion object {
        private fun createCountTag(tag: String): String {
                return "${tag}_peanutTodayCount"
        }

        private fun createTotalCountTag(tag: String): String {
            return "${tag}_peanutDateCount"
        }

        /** The day a count belongs to, as yyyy-MM-dd. */
        private fun dateFormat(date: Date): String = SimpleDateFormat("yyyy-MM-dd").format(date)

        private fun createDateTag(tag: String): String {
                return "${tag}_peanutDate"
        }

        /**
         * Returns the new count, or -1 if anything throws. Example: if 5 were recorded yesterday,
         * the first call today reads 0 and stores 1.
         */
        fun addTodayCount(tag: String): Int {
            return try {
                val now = getTodayCountByTag(tag) + 1
                setTodayCountByTag(tag, now)
                now
            } catch (e: Exception) {
                assertNoError(e)
                -1
            }
        }

        /**
         * Unlike the daily methods, this has no catch, so a preferences failure reaches the
         * caller.
         */
        fun addTotalCount(tag: String) {
            val now = totalCount(tag) + 1
            setTotalCount(tag, now)
        }

        fun getTodayCountByTag(tag: String): Int {
            try {
                var result = 0
                // A stale or missing date gives 0 even when an old count is still saved.
                if (hasTodayFlag(tag)) {
                    result = PrefsUtil.getInt2(createCountTag(tag))
                }
                return result
            } catch (e: Exception) {
                assertNoError(e)
            }
            return 0
        }


        fun hasTodayFlag(tag: String): Boolean {
            try {
                val k = createDateTag(tag)
                val saveDate = PrefsUtil.getString2(k)
                if (saveDate.isNullOrEmpty()) {
                    return false
                }
                val date = Date()
                val localDate = dateFormat(date)
                var result = false
                if (localDate == saveDate) {
                    result = true
                }
                return result
            } catch (e: Exception) {
                assertNoError(e)
            }
            return false
        }


        /**
         * The count is written before the date flag. Writing the flag marks that count as today's,
         * whatever the date of the value it replaced.
         */
        fun setTodayCountByTag(tag: String, count: Int) {
            try {
                val k = createCountTag(tag)
                PrefsUtil.setInt(k, count)
                setTodayFlag(tag)
            } catch (e: Exception) {
                assertNoError(e)
            }
        }

        /**
         * 设置日期，用来验证是否可用
         */
        private fun setTodayFlag(tag: String) {
            val k = createDateTag(tag)
            PrefsUtil.setString(k, dateFormat(Date()))
        }

        fun totalCount(tag: String): Int {
            return PrefsUtil.getInt2(createTotalCountTag(tag))
        }

        fun setTotalCount(tag: String, count: Int) {
            PrefsUtil.setInt(createTotalCountTag(tag), count)
        }
    }
}
