/*
 * Singleton callback that accepts any event report bean, including null, and ignores it.
 */
package com.zallario.peanut.fragment

import com.zallario.peanut.bean.EventReportBean

internal object StoryEventReportCallback : (EventReportBean?) -> Unit {
    override fun invoke(bean: EventReportBean?) {
        // intentionally empty
    }
}
