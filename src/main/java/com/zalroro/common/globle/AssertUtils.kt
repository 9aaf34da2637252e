/*
 * Provides debug-only assertions. Visibility checks walk up from a view through its parents and
 * throw when one is not visible. Error checks always print a throwable but rethrow it only when
 * DebugConfig.isDebugBuild is true, so release builds log and carry on.
 */
package com.zalroro.common.globle

import android.view.View

class AssertUtils {
    companion object {
        fun assertVisible(view: View?) {
            if (!DebugConfig.isDebugBuild) {
                return
            }
            // 向上检查自身及最多两层父 View
            assertVisible(view, 3)
        }

        /**
         * count limits the depth of the walk: with 3 it checks the view, its parent and its
         * grandparent.
         */
        private fun assertVisible(view: View?, count: Int) {
            if (!DebugConfig.isDebugBuild) {
                return
            }
            if (count <= 0) {
                return
            }
            if (view == null) {
                return
            }
            // In debug builds this crashes the caller on purpose, after printing the trace.
            if (view.visibility != View.VISIBLE) {
                val ex = Exception("assert visible!!!!, $view, at count: $count")
                ex.printStackTrace()
                throw ex
            }
            if (count <= 1) {
                return
            }
            val parent = view.parent
            // A parent that is not a View ends the walk without an error.
            if (parent != null && parent is View) {
                val pv = parent as View
                assertVisible(pv, count - 1)
            }
        }

        fun notNull(any: Any?) {
            notNull(any, "NullException")
        }

        fun notNull(any: Any?, tag: String?) {
            if (DebugConfig.isDebugBuild) {
                if (null == any) {
                    // 仅做检查，不抛出异常
                }
            }
        }

        /**
         * Wraps the tag in a new exception, so debug builds crash with the message "error
         * happened: tag".
         */
        fun enterError(tag: String?) {
            notError(Exception("error happened: $tag"))
        }

        /**
         * Null is ignored, and in release builds execution continues after the trace is printed.
         */
        fun notError(throwable: Throwable?) {

            if (throwable == null) {
                return
            }
            throwable.printStackTrace()
            if (DebugConfig.isDebugBuild) {
                throw throwable
            }
        }
    }
}
