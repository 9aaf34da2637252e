/*
 * Thin wrappers over org.json and Gson. Each call makes a new Gson, and most methods turn failures
 * into null or "" instead of throwing; parseList and fromJsonToList are the exceptions and let
 * parse errors propagate.
 */
package com.zalroro.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalroro.common.globle.AssertUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

  /**
   * 解析json字符串
   *
   * @param string 待解析json字符
   * @param key key值
   * @return 解析后的值
   */
  public static String getJsonString(String string, String key) {
    // The key test is a plain substring search on the raw text: "" is returned when the key
    // appears nowhere, and null is returned for empty input, a parse error, or a key that is not
    // in the top-level object.
    if (TextUtils.isEmpty(string)) {
      return null;
    }
    if (!string.contains(key)) {
      return "";
    }
    String result = null;
    try {
      JSONObject jsonObject = new JSONObject(string);
      result = jsonObject.getString(key);
    } catch (JSONException exception) {
      exception.printStackTrace();
    }

    return result;
  }


  /**
   * 详情：把JSON数据转换成ArrayList集合
   */

  public static <T> ArrayList<T> parseList(String json) {
    Gson gson = new Gson();
    // Nothing is caught here, so malformed JSON throws to the caller.
    ArrayList<T> list = gson.fromJson(json, new TypeToken<ArrayList<T>>() {
    }.getType());
    return list;
  }

  public static String toJsonString(Object object) {
    Gson gson = new Gson();
    String result;
    try {
      result = gson.toJson(object);
    } catch (Exception e) {
      // On failure, the error is passed to AssertUtils and "" is returned.
      AssertUtils.Companion.notError(e);
      result = "";
    }
    return result;
  }

  public static <T> T fromJson(String json, Class<T> cla) {
    return fromJson2(json, cla);
  }

  /**
   * Returns null on malformed JSON or a type mismatch; Gson also gives null for null or empty
   * input.
   */
  public static <T> T fromJson2(String json, Class<T> cla) {
    try {
      Gson gson = new Gson();
      T fromJson = gson.fromJson(json, cla);

      return fromJson;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * type should describe a List; Gson's syntax exceptions are not caught here.
   */
  public static List<?> fromJsonToList(String json, Type type) {
    Gson gson = new Gson();
    return gson.fromJson(json, type);
  }

  /**
   * Returns null on any failure. By default Gson reads JSON numbers in Object values as Double, so
   * {"a":1} gives a = 1.0.
   */
  public static HashMap<String, Object> parseMap(String result) {
    Gson gson = new Gson();
    HashMap<String, Object> fromJson = null;
    try {
      fromJson =
          gson.fromJson(result, new TypeToken<HashMap<String, Object>>() {
          }.getType());
    } catch (Exception e) {
    }

    return fromJson;

  }

  /**
   * Returns null on failure, whereas mapToJson and toJsonString return "".
   */
  public static String listToJson(final List<?> list) {
    Gson gson = new Gson();
    String result = null;
    try {
      result = gson.toJson(list);
    } catch (Exception e) {
      return null;
    }

    return result;
  }


  public static String mapToJson(Map<?, ?> map) {
    Gson gson = new Gson();
    String result;
    try {
      result = gson.toJson(map);
    } catch (Exception e) {
      AssertUtils.Companion.notError(e);
      result = "";
    }
    return result;
  }

}
