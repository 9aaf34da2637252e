/*
 * Gson type token for a deque of string and long-pair entries.
 */
package com.zallario.peanut.rec

import com.google.gson.reflect.TypeToken
import kotlin.collections.ArrayDeque

class QueueEntryType : TypeToken<ArrayDeque<Pair<String?, Pair<Long, Long>>>>()
