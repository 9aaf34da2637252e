/*
 * Gson type token describing a list of SeriesStubBean for deserialization.
 */
package com.zallario.peanut.rec

import com.google.gson.reflect.TypeToken
import com.zallario.peanut.bean.SeriesStubBean

class SeriesStubListType : TypeToken<List<SeriesStubBean>>()
