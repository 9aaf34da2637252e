package com.zalroro.common.util

/**
 * Times are stored in PrefsUtil under "duration" + tag, so a flag is per tag and survives until
 * clearFlag.
 */
object TimeCountTool {


    /**
     * 根据某一个操作的tag 来记录操作的开始或者起始时间
     */
    fun setFlagAsync(tag:String){
        PrefsUtil.setLongAsync("duration" + tag, System.currentTimeMillis());
    }

    /**
     * 清除某一个操作的tag 记录的时间
     */
    fun clearFlag(tag:String){
        PrefsUtil.remove("duration" + tag);
    }



    /**
     * @param tag
     * @return -1 表示tag不存，不是有效值；其他为tag对应的时刻到现在的时间
     */
    fun durationSinceFlag(tag:String): Long {
        var initTime:Long  = PrefsUtil.getLongWithDefault("duration" + tag, -1);
        // A missing key reads as -1, so any stored time of zero or less counts as absent.
        if (initTime <= 0){
            return -1;
        }
        return System.currentTimeMillis() - initTime;
    }

    fun hasFlag(tag: String): Boolean {
       val v= durationSinceFlag(tag);
        // Only -1 means absent; a flag set in this same millisecond gives 0 and reports true.
        if (v != -1L) {
            return true;
        }
       return false;
    }

}
