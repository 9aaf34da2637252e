/*
 * Version-check response that pairs an AppConfig with update details. need_update and force_update
 * are int flags. apk_size and package_md5 start as empty strings and period starts at 1 until they
 * are assigned.
 */
package com.zallario.peanut.bean;

import com.zalroro.common.bean.AppConfig;
import com.zalroro.common.bean.BaseBean;

public class CheckVersionBean extends BaseBean {

    public ResultData resultData;

    public class ResultData {
        public AppConfig config;
        public VersionUpdate version_update;
    }

    public class VersionUpdate {
        public int need_update;
        public String new_version;
        public int force_update;
        public String version_desc;
        public String package_url;
        public String apk_size = "";
        public String package_md5 = "";
        public int period = 1;
        public String download_from_store;
    }

}
