/*
 * Sends POST requests to paths on the WblHttpAddress.WBL_B host, each with the current UID from
 * WblConstansUtil as "user_id" plus call-specific fields. Every request goes through the one
 * WblHttpHelp instance each object owns. That helper's callbacks feed the abstract initData and
 * initFailure, so all requests made by one instance report through the same two methods. They
 * receive only the response body, with nothing saying which request it answers.
 */
package com.zalroro.login.http;

import com.zalroro.common.globle.WblConstansUtil;
import com.zalroro.common.http.HttpPublicParmaUtil;
import com.zalroro.common.http.WblHttpAddress;
import com.zalroro.common.http.WblHttpHelp;

import java.util.HashMap;
import java.util.Map;

public abstract class WblHttpAsk {

    /**
     * Receives the raw response body for whichever request was last answered. Subclasses parse it
     * themselves.
     */
    public abstract void initData(String str);

    public abstract void initFailure();

    /**
     * Posts user_id, cpn and vcode. The map's initial capacity matches the three entries.
     */
    public void bindCpn(String cpn,String vcode){
        String url = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/bindcpn");
        Map<String,String> parmas = new HashMap<>(3);
        parmas.put("user_id", WblConstansUtil.getInstance().getUid());
        parmas.put("cpn",cpn);
        parmas.put("vcode",vcode);
        wblHttpHelp.postWbl(url, parmas);
    }

    /**
     * Posts user_id and cpn only. Its answer arrives in initData like every other request.
     */
    public void getVCode(String cpn){
        String url = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/getvcode");
        Map<String,String> parmas = new HashMap<>(2);
        parmas.put("user_id", WblConstansUtil.getInstance().getUid());
        parmas.put("cpn",cpn);
        wblHttpHelp.postWbl(url, parmas);
    }

    public void autoLoginCpn(String token){
        String url = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/atlgincpn");
        Map<String,String> parmas = new HashMap<>(2);
        parmas.put("user_id", WblConstansUtil.getInstance().getUid());
        parmas.put("token",token);
        wblHttpHelp.postWbl(url, parmas);
    }

    /**
     * Protected, so only subclasses, or code in this package, can start it. UserInfoWblHttpAsk
     * exposes it publicly.
     */
    protected void getUserInfo(){
        String url = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl(WblHttpAddress.USER_INFO);
        Map<String,String> parmas = new HashMap<>();
        parmas.put("user_id", WblConstansUtil.getInstance().getUid());
        wblHttpHelp.postWbl(url, parmas);
    }

    /**
     * The WeChat authorization code is sent as "auth_code" alongside the current UID.
     */
    protected void wxLogin(String code){
        String url = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl(WblHttpAddress.WX_LOGIN);
        Map<String,String> parmas = new HashMap<>();
        parmas.put("user_id", WblConstansUtil.getInstance().getUid());
        parmas.put("auth_code",code);
        wblHttpHelp.postWbl(url, parmas);
    }

    /**
     * Created with each instance. The anonymous helper keeps a reference to this object, so
     * callbacks dispatch to the subclass's overridden initData and initFailure.
     */
    WblHttpHelp wblHttpHelp = new WblHttpHelp() {
        @Override
        public void initDataK(String str) {
            WblHttpAsk.this.initData(str);
        }

        @Override
        public void initFailureK() {
            WblHttpAsk.this.initFailure();
        }
    };

}
