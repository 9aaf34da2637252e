package com.zalroro.common.link;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalroro.common.util.LogUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Link {
    private static final String SCHEME = "wbl";
    private static final String SDK_PATH = "/wblsdk";
    private static final String PAGE_PREFIX = "/page";
    private static final String ACTION_PREFIX = "/action";
    private static final char QUERY_SEPARATOR = '?';
    private static final String CHARSET = "UTF-8";
    private static final String BASE_URI = SCHEME + "://" + SDK_PATH.substring(1);
    /**
     * Initial value of cachedPath; resolvePath compares against it by reference, so only this
     * exact instance means the path is not computed yet.
     */
    private static final String NOT_CALCULATED_TOKEN = "WBL_NOT_CALCULATED_" + (-2);
    /**
     * -2 marks an index not computed yet; it must differ from -1, which String.indexOf returns for
     * not found and which is then cached as a real result.
     */
    private static final int NOT_CALCULATED_INDEX = -2;
    /**
     * Cached when the URL has no usable path; it starts with neither "/action" nor "/page", so
     * getAction and getOperation turn it into null.
     */
    private static final String NOT_FOUND_TOKEN = "WBL_NOT_FOUND_" + (-1);
    private static final int NOT_FOUND_INDEX = -1;

    /**
     * URL解码，解码失败时返回原字符串
     */
    public static String urlDecode(final String str) {
        String ret = str;
        // Null or empty input comes back unchanged; a malformed escape such as a lone '%' makes
        // decode throw, and the original string is kept.
        if (str != null && !TextUtils.isEmpty(str)) {
            try {
                ret = URLDecoder.decode(str, CHARSET);
            } catch (Exception ex) {
                // 保留原字符串
            }
        }

        return ret;
    }

    /**
     * URL编码，编码失败时返回空字符串
     */
    public static String urlEncode(final String str) {
        String ret = str;
        if (str != null && !TextUtils.isEmpty(str)) {
            try {
                ret = URLEncoder.encode(str, CHARSET);
            } catch (Exception ex) {
                // Unlike urlDecode, a failure yields an empty string rather than the input.
                return "";
            }
        }
        return ret;
    }


    /**
     * check scheme是不是wbl
     *
     * @param scheme uri.getScheme
     * @return true if scheme equals SCHEME
     */
    public static boolean isScheme(final String scheme) {
        return scheme != null && SCHEME.equals(scheme);
    }

    /**
     * check 是不是wbl的common.link
     *
     * @param url uri
     * @return true if url is a page link or an action link
     */
    public static boolean isWblLink(final String url) {
        return url != null && (isPageLink(url) || isActionLink(url));
    }

    /**
     * check 是不是Action common.link
     *
     * @param url uri
     * @return true if url starts with "wbl://wblsdk/action/"
     */
    public static boolean isActionLink(final String url) {
        // Only the prefix is tested, so the rest of the URL, including whether it has a query, is
        // not looked at here.
        return (url != null) && url.startsWith(BASE_URI + ACTION_PREFIX + '/');
    }

    /**
     * check 是不是Page common.link
     *
     * @param url uri
     * @return true if url starts with "wbl://wblsdk/page/"
     */
    public static boolean isPageLink(final String url) {
        return (url != null) && url.startsWith(BASE_URI + PAGE_PREFIX + '/');
    }

    /**
     * 创建common.link
     *
     * @param uric the url
     * @return a new link, or null if the url is empty
     */
    public static Link create(final String uric) {
        // No scheme check happens here; LinkHandler.parseLink calls isWblLink before creating a
        // link.
        return (uric == null || TextUtils.isEmpty(uric)) ? null : new StringLink(uric);
    }

    /** Whether the url is a wbl sdk link (a page or an action link). */
    public static boolean isWblsdk(final String url) {
        return isWblLink(url);
    }

    /**
     * Alias of isPageLink, as isWblsdkAction is of isActionLink and parse is of create.
     */
    public static boolean isWblsdkPage(final String url) {
        return isPageLink(url);
    }

    public static boolean isWblsdkAction(final String url) {
        return isActionLink(url);
    }

    public static Link parse(final String url) {
        return create(url);
    }

    /** Parses the link's parts up front (see precomputeIndices). */
    public void init() {
        precomputeIndices();
    }

    public String getUriStr() {
        return getUrl();
    }

    /**
     * 获取base utl of common.link
     *
     * @return return the url;
     */
    public abstract String getUrl();

    /**
     * 获取链接类型, "/action" 或 "/page"
     *
     * @return return the action type
     */
    public abstract String getAction();

    /**
     * 获取类型之后的路径, like "/videoplay"
     *
     * @return return the operation
     */
    public abstract String getOperation();

    /**
     * 获取query parameter，即url中"?"之后的部分，参数之间以"&"隔开.<br>
     * 例如，url common.link是"wbl://wblsdk/action/videoplay?name=abc&age=123"<br>
     * 我们认为paramter有"name"，"age"
     *
     * @return return a map of parameter, key是URL decoder后的
     */
    public abstract Map<String, LinkParam> getQueryParams();

    /**
     * 获取Scheme
     *
     * @return return the scheme;
     */
    public abstract String getScheme();

    /**
     * @return return new Intent for a wbl link.
     */
    public abstract Intent toIntent();

    public abstract Intent toIntentWithContext(Context context);

    /**
     * 预先计算并缓存各分隔符的位置
     */
    public abstract void precomputeIndices();

    /**
     * @return return true if this is an external link or web link
     */
    public abstract boolean isExternal();

    /**
     * @return return true if the link is well formed
     */
    public abstract boolean isValid();


    /** A query pair as the link start-up reads it: its decoded value. */
    public interface Part {
        String getDecodeValue();
    }

    /**
     * Keeps one query pair both raw (percent-encoded) and decoded; decoding happens once in the
     * constructor, and a part that fails to decode keeps its raw text.
     */
    public static final class LinkParam implements Part {
        private final String rawKey;
        private final String rawValue;
        private final String key;
        private final String value;


        public LinkParam(String rawKey, String rawValue) {
            this.rawKey = rawKey;
            this.rawValue = rawValue;
            this.key = urlDecode(rawKey);
            this.value = urlDecode(rawValue);
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String getDecodeValue() {
            return value;
        }

        public String getRawKey() {
            return rawKey;
        }

        public String getRawValue() {
            return rawValue;
        }

        @Override
        public String toString() {
            // Labels the raw text as key and value and the decoded text as decodeKey and
            // decodeValue.
            return "Part{" +
                    "key='" + rawKey + '\'' +
                    ", value='" + rawValue + '\'' +
                    ", decodeKey='" + key + '\'' +
                    ", decodeValue='" + value + '\'' +
                    '}';
        }
    }

    /**
     * Holds parsed url LinkParams and its properties as cache.
     */
    public static class StringLink extends Link {
        private static final String LOG_TAG = "StringLink";

        /**
         * All cached indices point into this string, and every parse reads it afresh from these
         * indices.
         */
        private final String url;
        /**
         * Each index cache holds -2 until first asked for, then the found position or -1.
         */
        private int schemeEndIndex = NOT_CALCULATED_INDEX;
        private int sdkPathIndex = NOT_CALCULATED_INDEX;
        private int queryIndex = NOT_CALCULATED_INDEX;
        private String cachedPath = NOT_CALCULATED_TOKEN;

        /**
         * Makes precomputeIndices do its eager pass only once.
         */
        private boolean initialized = false;

        public StringLink(String url) {
            this.url = url;
        }

        private String getQueryString() {
            // Returns the text after the first '?' following ':', or null if there is none or it
            // is the last character; for the sample URL the '?' is at 29, giving
            // "name=abc&age=123".
            int iqi = url.indexOf(QUERY_SEPARATOR, findSchemeEnd());
            if (iqi == -1)
                return null;

            if (++iqi >= url.length())
                return null;

            return url.substring(iqi);
        }

        /**
         * 首次解析common.link Scheme
         *
         * @return the scheme, or null if not found
         */
        private String extractScheme() {
            int iei = findSchemeEnd();
            if (iei == -1)
                return null;

            // The scheme is everything before ':', e.g. "wbl" with ':' at 3; a URL starting with
            // ':' has no scheme.
            int schemeLength = iei;
            if (schemeLength == 0)
                return null;

            return url.substring(0, schemeLength);
        }

        /**
         * 首次解析common.link Path (not query)
         *
         * @return the part between scheme and query
         */
        private String extractPath() {
            int iei = findSchemeEnd();
            int iqi = getQueryIndex();
            if (iqi == -1) {
                // With no ':' the index is -1, so the text starts at position 0.
                return url.substring(iei + 1);
            } else {
                return url.substring(iei + 1, iqi);
            }
        }

        /**
         * @return index of '?' after the scheme, cached
         */
        private int getQueryIndex() {
            if (queryIndex == NOT_CALCULATED_INDEX) {
                // If the URL has no ':', a fromIndex of -1 is treated by indexOf as 0, so the
                // whole URL is searched.
                queryIndex = url.indexOf(QUERY_SEPARATOR, findSchemeEnd());
            }
            return queryIndex;
        }

        private String resolvePath() {
            if (cachedPath == NOT_CALCULATED_TOKEN) {
                String tempPath = extractPathFromUrl();
                if (tempPath == null || TextUtils.isEmpty(tempPath)) {
                    cachedPath = NOT_FOUND_TOKEN;
                } else {
                    // A plain string prefix test, so a path such as "/pagex" also qualifies;
                    // anything else caches NOT_FOUND_TOKEN.
                    if (tempPath.startsWith(ACTION_PREFIX) || tempPath.startsWith(PAGE_PREFIX)) {
                        cachedPath = tempPath;
                    } else {
                        cachedPath = NOT_FOUND_TOKEN;
                    }
                }
            }
            return cachedPath;
        }

        private int findSdkIndex() {
            if (sdkPathIndex == NOT_CALCULATED_INDEX) {
                // Searches the whole URL, not only after the scheme; in the sample URL "/wblsdk"
                // starts at 5.
                sdkPathIndex = url.indexOf(SDK_PATH);
            }
            return sdkPathIndex;
        }

        private int findSchemeEnd() {
            if (schemeEndIndex == NOT_CALCULATED_INDEX) {
                schemeEndIndex = url.indexOf(':');
            }

            return schemeEndIndex;
        }

        /**
         * Strips the leading "/action" or "/page" and returns the rest, so "/action/videoplay"
         * gives "/videoplay"; a bare prefix, or a path starting with neither (such as
         * NOT_FOUND_TOKEN), gives null.
         */
        private String parseOperation(String path) {
            if (path == null || TextUtils.isEmpty(path)) {
                return null;
            }
            if (path.indexOf(ACTION_PREFIX) == 0) {
                if (path.length() <= ACTION_PREFIX.length()) {
                    return null;
                }
                return path.substring(ACTION_PREFIX.length());
            }
            if (path.indexOf(PAGE_PREFIX) == 0) {
                if (path.length() <= PAGE_PREFIX.length()) {
                    return null;
                }
                return path.substring(PAGE_PREFIX.length());
            }
            return null;
        }

        /**
         * 获取query parameter的名字们
         *
         * @return name set of query parameter
         */
        private Set<String> getQueryParameterNames() {
            if (!isValid()) {
                LogUtils.logInfoWithTag(LOG_TAG, "getQueryParameterNames \u4e0d\u5408\u6cd5");
                return null;
            }

            String encodedQuery = getQueryString();
            if (encodedQuery == null) {
                return null;
            }

            // Names are kept raw, not decoded, and repeated names collapse into one entry.
            Set<String> names = new HashSet<String>();
            int start = 0;
            do {
                int next = encodedQuery.indexOf('&', start);
                int end = (next == -1) ? encodedQuery.length() : next;

                int separator = encodedQuery.indexOf('=', start);
                // The '=' search may land in a later pair, so an '=' past this pair's end, or
                // none, means a name with no value; in "a&b=1" it finds 3 > 1, so the name is "a".
                if (separator > end || separator == -1) {
                    separator = end;
                }

                String name = encodedQuery.substring(start, separator);
                names.add(name);

                // Move start to end of name.
                start = end + 1;
            } while (start < encodedQuery.length());


            return Collections.unmodifiableSet(names);
        }

        /**
         * 获取指定名字的所有parameter值
         *
         * @param key name of query parameters, encoded before matching
         * @return value List of decoded parameters
         * @see #getQueryParameterNames()
         */
        private List<String> getQueryParameterValues(String key) {
            if (key == null) {
                LogUtils.logInfoWithTag(LOG_TAG, "getQueryParameters key = null");
                return null;
            }
            if (!isValid()) {
                LogUtils.logInfoWithTag(LOG_TAG, "getQueryParameters \u4e0d\u5408\u6cd5");
                return null;
            }

            String encodedQuery = getQueryString();
            if (encodedQuery == null) {
                return null;
            }

            // The key is encoded so it can be compared directly with the raw names in the query.
            key = urlEncode(key);
            if (key == null) {
                return null;
            }

            List<String> values = new ArrayList<String>();

            int start = 0;
            do {
                int next = encodedQuery.indexOf('&', start);
                int end = (next == -1) ? encodedQuery.length() : next;

                int separator = encodedQuery.indexOf('=', start);
                if (separator > end || separator == -1) {
                    separator = end;
                }

                if (separator - start == key.length()
                        && encodedQuery.regionMatches(start, key, 0, key.length())) {
                    // A pair without '=' yields an empty string, not null.
                    if (separator == end) {
                        values.add("");
                    } else {
                        values.add(urlDecode(encodedQuery.substring(separator + 1, end)));
                    }
                }

                // Move start to end of name.
                if (next == -1) {
                    break;
                }
                start = next + 1;
            } while (true);


            return Collections.unmodifiableList(values);
        }

        private String extractPathFromUrl() {
            String url = this.url;
            int sdkIndex = findSdkIndex();
            // For the sample URL pathStart is 5 + 7 = 12; a missing marker, or one that ends the
            // URL, gives null.
            int pathStart = sdkIndex + SDK_PATH.length();
            if (sdkIndex <= -1 || pathStart >= url.length()) {
                return null;
            }
            // Only a '/' directly after "/wblsdk" starts a path, so "/wblsdkx/..." yields null.
            if (url.charAt(pathStart) == '/') {
                return readPathAt(url, pathStart);
            }

            return null;
        }

        private String readPathAt(String url, int start) {
            int len = url.length();
            if (len <= start || url.charAt(start) != '/') {
                return null;
            }
            int e;
            // Stops at the first '?' or the end; from 12 in the sample URL it stops at 29, giving
            // "/action/videoplay".
            for (e = start; e < len && QUERY_SEPARATOR != url.charAt(e); ++e) ;
            return start == e ? null : url.substring(start, e);
        }

        /**
         * 调试用：计算各个字段
         *
         * @return this
         */
        public StringLink debugDump() {
            // Calls each parser and getter in turn, which fills every cache.
            precomputeIndices();
            new StringBuilder().append("scheme = ").append(getScheme());
            new StringBuilder().append("pathSsi = ").append(findSdkIndex());
            new StringBuilder().append("cachedFsi =").append(getQueryIndex());
            new StringBuilder().append("path =").append(resolvePath());
            new StringBuilder().append("actiontype = ").append(getAction());
            new StringBuilder().append("operation =").append(getOperation());
            new StringBuilder().append("query = ").append(getQueryParameterNames());
            new StringBuilder().append("query Part = ").append(getQueryParams());
            return this;
        }

        @Override
        public String getAction() {
            String tempPath = null;
            try {
                tempPath = resolvePath();
            } catch (Exception e) {
                new StringBuilder().append("getAction ").append(e.getMessage());
            }
            // resolvePath never returns null: with no path it returns NOT_FOUND_TOKEN, which
            // matches neither prefix, so the result is null.
            if (tempPath != null) {
                if (tempPath.startsWith(ACTION_PREFIX)) {
                    return ACTION_PREFIX;
                } else if (tempPath.startsWith(PAGE_PREFIX)) {
                    return PAGE_PREFIX;
                }
            }
            return null;
        }

        @Override
        public String getOperation() {
            try {
                // For the sample URL this is "/videoplay"; LinkHandler compares this value with
                // the LinkConstants paths.
                return parseOperation(resolvePath());
            } catch (Exception e) {
                new StringBuilder().append("getAction ").append(e.getMessage());
            }
            return null;
        }

        @Override
        public String getScheme() {
            String result = null;
            try {
                result = extractScheme();
            } catch (Exception e) {
                new StringBuilder().append("getScheme ").append(e.getMessage());
            }
            return result;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void precomputeIndices() {
            if (initialized) {
                return;
            }
            // Set before the lookups, so a pass that throws is not repeated here; the getters
            // still compute any index that is left at -2.
            initialized = true;

            try {
                findSchemeEnd();
                findSdkIndex();
                getQueryIndex();
            } catch (Exception e) {
                new StringBuilder().append("init ").append(e.getMessage());
            }
        }

        @Override
        public boolean isValid() {
            try {
                int ie = findSchemeEnd();
                if (ie == -1) {
                    return false;
                }
                int rlen = url.length();
                if (rlen <= ie + 1) {
                    return false;
                }

                if (url.charAt(ie + 1) != '/') {
                    return false;
                }
                if (findSdkIndex() == -1) {
                    return false;
                }

                return getQueryIndex() != -1;
            } catch (Exception e) {
                new StringBuilder().append("isValid ").append(e.getMessage());
            }

            return false;
        }

        @Override
        public Intent toIntent() {
            // Passes a null context, so the result is the same as toIntentWithContext(null).
            return toIntentWithContext(null);
        }

        @Override
        public boolean isExternal() {
            return false;
        }

        @Override
        public Intent toIntentWithContext(Context ctx) {
            return null;
        }

        @Override
        public Map<String, LinkParam> getQueryParams() {
            // Returns null for an invalid URL or for a '?' with nothing after it, so callers such
            // as LinkHandler.getParamValue must accept a null map.
            if (!isValid()) {
                LogUtils.logWarning("getQueryParameters \u4e0d\u5408\u6cd5");
                return null;
            }

            String encodedQuery = getQueryString();
            if (encodedQuery == null) {
                return null;
            }

            // Keyed by decoded name, so a repeated name keeps only its last pair, and pair order
            // is lost.
            Map<String, LinkParam> values = new HashMap<String, LinkParam>();
            List<String> names = new ArrayList<String>();
            int start = 0;
            // For "name=abc&age=123": the first round finds '&' at 8 and '=' at 4, giving
            // name=abc; the second starts at 9, finds no '&' and finds '=' at 12, giving age=123,
            // then stops.
            do {
                int next = encodedQuery.indexOf('&', start);
                int end = (next == -1) ? encodedQuery.length() : next;

                int separator = encodedQuery.indexOf('=', start);
                if (separator > end || separator == -1) {
                    separator = end;
                }

                // The key stays raw here; LinkParam decodes it and the map uses the decoded form.
                String key = encodedQuery.substring(start, separator);

                LinkParam part = null;
                // A pair without '=', such as "flag", maps to a LinkParam whose value is "".
                if (separator == end) {
                    names.add("");
                    part = new LinkParam(key, "");
                } else {
                    part = new LinkParam(key, encodedQuery.substring(separator + 1, end));
                }
                values.put(part.getKey(), part);

                // Move start to end of name.
                if (next == -1) {
                    break;
                }
                start = next + 1;
            } while (true);

            return values;
        }
    }
}
