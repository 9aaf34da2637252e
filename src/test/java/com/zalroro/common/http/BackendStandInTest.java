package com.zalroro.common.http;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalroro.common.util.CryptoUtil;

import java.io.File;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Calls the backend stand-in at ApiPaths.BASE_URL the way BaseHttpRequest.postWbl does (a fresh
 * CryptoUtil key, RSA-wrapped with the init call's public key in X-MX-TOKEN, the body and the
 * answer sealed with it). BaseHttpRequest, RequestSigner and AppRepository wait on classes of
 * other areas (AppInitializer, PrefsUtil, ConfigManager, BaseRepository, RxHttp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackendStandInTest {
    private BackendServer server;
    private String pubKey;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, new File("stubs/server"));
        ApiPaths.BASE_URL = "http://127.0.0.1:" + server.port();
        pubKey = post(ApiPaths.INIT, "{}").getAsJsonObject("resultData").get("pub").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String json) throws Exception {
        String key = CryptoUtil.generateKey();
        String token = "";
        if (pubKey != null) {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(pubKey, Base64.DEFAULT))));
            String wrapped = Base64.encodeToString(rsa.doFinal(key.getBytes("UTF-8")), Base64.DEFAULT);
            token = Base64.encodeToString(wrapped.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        }
        Request request = new Request.Builder().url(ApiPaths.BASE_URL + path)
                .post(RequestBody.create(CryptoUtil.encrypt(key, json), MediaType.parse("application/json")))
                .header("X-MX-TOKEN", token).header("devid", "test-device").build();
        String answer = client.newCall(request).execute().body().string();
        return JsonParser.parseString(CryptoUtil.decrypt(key, answer)).getAsJsonObject();
    }

    @Test
    public void favouriteAddedIsListed() throws Exception {
        post(ApiPaths.VIDEO_FAVORITE, "{\"series_id\":\"2\",\"action_type\":\"1\",\"only_like\":0}");
        JsonObject list = post(ApiPaths.LIST_USER_VIDEO_FAVORITE, "{\"page\":0,\"page_size\":20}");
        assertEquals(1, list.get("resultCode").getAsInt());
        assertEquals("2", list.getAsJsonArray("resultData").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void wrongSmsCodeIsRejected() throws Exception {
        post(ApiPaths.GET_VCODE, "{\"cpn\":\"13800000000\"}");
        String wrong = server.smsCode("13800000000").equals("000000") ? "111111" : "000000";
        JsonObject bind = post(ApiPaths.BIND_CPN, "{\"cpn\":\"13800000000\",\"vcode\":\"" + wrong + "\"}");
        assertEquals(0, bind.get("resultCode").getAsInt());
    }
}
