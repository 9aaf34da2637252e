package com.zalroro.common.util;

import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoUtilTest {

    @Test
    public void encryptedBodyDecryptsBackToItsJsonAndAnswersOpen() throws Exception {
        String key = CryptoUtil.generateKey();
        String json = "{\"series_id\":\"1\",\"action_type\":\"1\"}";
        assertEquals(json, BackendServer.open(key, CryptoUtil.encrypt(key, json)));
        String answer = "{\"resultCode\":1,\"resultMsg\":\"success\",\"resultData\":{}}";
        assertEquals(answer, CryptoUtil.decrypt(key, BackendServer.seal(key, answer)));
    }
}
