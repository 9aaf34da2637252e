/*
 * Lazily created singleton that fronts persisted user identity and a few app-wide flags. Most
 * values go through SharedPreferenceUtil under SpConstans keys. setupUID also mirrors a numeric
 * uid into the "config" preferences file and tags Bugly crash reports, and getIdentifyId builds
 * and caches a device-based identifier in that same file. The user profile is kept as JSON and
 * parsed again on every getUserInfo call, while the video-ticket flag lives only in memory and
 * starts as false in each new process.
 */
package com.zalroro.common.globle;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalroro.common.bean.UserInfoBean;
import com.zalroro.common.util.JsonUtil;
import com.zalroro.common.util.LogUtil;
import com.zalroro.common.util.SharedPreferenceUtil;

import java.util.UUID;

public class WblConstansUtil {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static WblConstansUtil instance = null;
    //小视频一提是否可用的标志
    private boolean enableVideoTicket;

    private WblConstansUtil() {
        enableVideoTicket = false;
    }

    public static WblConstansUtil getInstance() {
        if (instance == null) {
            synchronized (WblConstansUtil.class) {
                if (instance == null) {
                    instance = new WblConstansUtil();
                }
            }
        }
        return instance;
    }

    public String getUid(){
       return SharedPreferenceUtil.getString(SpConstans.SP_UID);
    }

    /**
     * Saves the uid first, then copies it into the SDK's int slot; the crash-report tag is set
     * only for a non-empty uid, and any failure there is swallowed.
     */
    public void setupUID(String uid){
        SharedPreferenceUtil.setString(SpConstans.SP_UID,uid);
        setupSDKUid(uid);
        // Bugly 设置用户
        try {
            if (!TextUtils.isEmpty(uid)){
                CrashReport.putUserData(Constans.context,"wbl_user_id",uid);
            }
        } catch (Throwable e) {
            AssertUtils.Companion.notError(e);
        }
    }

    /**
     * Returns null when no profile JSON is saved, when parsing fails, or when the parsed bean
     * holds no result data.
     */
    public UserInfoBean.UserInfo getUserInfo(){
        try {
            UserInfoBean userInfoBean = getUserInfoResponse();
            if (userInfoBean!=null) return userInfoBean.getResultData();
        } catch (Throwable e) {
            AssertUtils.Companion.notError(e);
        }
        return null;
    }

    public UserInfoBean getUserInfoResponse(){
        try {
            String userJson = SharedPreferenceUtil.getString(SpConstans.SP_USER_INFO);
            if (!TextUtils.isEmpty(userJson)) {
                return JsonUtil.parseJsonToBean(userJson,UserInfoBean.class);
            }
        } catch (Throwable e) {
            AssertUtils.Companion.notError(e);
        }
        return null;
    }

    /**
     * 设置sdk的uid
     * @param userId
     */
    public void setupSDKUid(String userId){
        // Only a positive integer uid is written: "0", "-5" or "abc" leave the stored value
        // unchanged, the last through the caught NumberFormatException. When the stored int
        // already matches, the commit is skipped to avoid a needless disk write.
        if (userId!=null){
            try{
                int localUid = Integer.parseInt(userId);
                if (localUid>0){
                    SharedPreferences sp = Constans.context.getSharedPreferences("config", Context.MODE_PRIVATE);
                    int sdkUid = sp.getInt(SpConstans.KEY_USER_ID, -1);
                    if (sdkUid == localUid){
                        return;
                    }
                    SharedPreferences.Editor e = sp.edit();
                    e.putInt(SpConstans.KEY_USER_ID, localUid);
                    e.commit();
                }
            }catch (Exception e){
                LogUtil.e(e);
            }
        }
    }

    public static String getIdentifyId(){
        try{
            SharedPreferences sp = Constans.context.getSharedPreferences("config", Context.MODE_PRIVATE);
            // The first successful call stores "peanut_" plus the Android ID, or a random UUID
            // when that is empty; later calls return the stored value, so the id stays stable
            // across launches.
            String identifyId = sp.getString("key_wbl_sensor_identify", null);
            if (!TextUtils.isEmpty(identifyId)){
                return identifyId;
            }
            String androidId = getAndroidID(Constans.context);
            if (TextUtils.isEmpty(androidId)){
                androidId = UUID.randomUUID().toString();
            }
            if (TextUtils.isEmpty(androidId)){
                return null;
            }
            identifyId = "peanut_"+androidId;
            SharedPreferences.Editor e = sp.edit();
            e.putString("key_wbl_sensor_identify", identifyId);
            e.commit();
            return identifyId;
        }catch (Exception e){
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * Returns an empty string, not null, if the lookup throws; Settings.Secure.getString itself
     * can still return null.
     */
    public static String getAndroidID(Context ctx){
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public String getUserGender(){
        return SharedPreferenceUtil.getString(SpConstans.SP_USER_GENDER);
    }

    public int getInitAppCount() {
        return SharedPreferenceUtil.getInt(SpConstans.INIT_APP_COUNT);
    }

    public void addInitAppCount() {
        SharedPreferenceUtil.setInt(SpConstans.INIT_APP_COUNT, getInitAppCount()+1);
    }

    public boolean enableVideoTickets(){
        return enableVideoTicket;
    }

    public void setVideoTicketsSwitch(int video_tickets_switch){
        LogUtil.v("video_tickets_switch = "+video_tickets_switch);
        // Only the exact value 1 enables tickets; 0, 2 or any other value disables them.
        if (1 == video_tickets_switch){
            enableVideoTicket = true;
        }else{
            enableVideoTicket = false;
        }
    }

}
