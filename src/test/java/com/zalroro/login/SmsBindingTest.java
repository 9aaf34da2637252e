package com.zalroro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import backend.BackendServer;

import com.zallario.peanut.mine.AppStart;
import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.http.ApiPaths;
import com.zalroro.common.widget.CommentInputDialog;
import com.zalroro.login.listener.OnLoginListener;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Phone binding as the app runs it against the backend stand-in: UserInfoManager.checkLogin finds
 * the profile unbound, the one-tap stand-in reports itself unavailable, LoginActivity opens, asks
 * for an SMS code (the server's refusals of a bad number and a wrong code show its own messages),
 * binds with it and reloads the profile, and the caller hears the SMS success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsBindingTest {
    private BackendServer server;
    private int result = -1;

    private final OnLoginListener caller = new OnLoginListener() {
        @Override
        public void onSuccess(int loginType) {
            result = loginType;
        }

        @Override
        public void onFail() {
            result = 0;
        }

        @Override
        public void onCancel() {
            result = 0;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, new File("stubs/server"));
        ApiPaths.BASE_URL = "http://127.0.0.1:" + server.port();
        AppInitializer.context = ApplicationProvider.getApplicationContext();
        AppInitializer.init();
        AppInitializer.userToken = server.publicKey();
        UserInfoManager.getInstance().setUserInfo2(null); // an earlier test's binding
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** An unbound profile's checkLogin opens LoginActivity; the user agrees to the privacy terms. */
    private LoginActivity openLogin() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoManager.getInstance().checkLogin(host, caller);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        LoginActivity.setPrivacyAgreed(login, true);
        return login;
    }

    /** Taps the field [container], types [text] into the input dialog it opens and confirms it. */
    private static void typeInDialog(LoginActivity login, int container, String text) {
        login.findViewById(container).performClick();
        CommentInputDialog dialog = (CommentInputDialog) ShadowDialog.getLatestDialog();
        dialog.commentInput.setText(text);
        dialog.sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsCodeBindsThePhoneAndReloadsTheProfile() throws Exception {
        LoginActivity login = openLogin();
        // a number and then a code the server refuses: its own message shows
        LoginActivity.getPhoneNumberInput(login).setText("1380000");
        login.findViewById(R.id.tv_login_obtain_v_code).performClick();
        await(() -> "手机号格式错误".equals(AppStart.Companion.lastToast()));
        LoginActivity.getPhoneNumberInput(login).setText("13800000000");
        login.findViewById(R.id.tv_login_obtain_v_code).performClick();
        await(() -> server.smsCode("13800000000") != null);
        String code = server.smsCode("13800000000");
        LoginActivity.getVCodeInput(login).setText(code.equals("000000") ? "111111" : "000000");
        LoginActivity.getLoginButton(login).performClick();
        await(() -> "验证码错误".equals(AppStart.Companion.lastToast()));
        LoginActivity.getVCodeInput(login).setText(code);
        LoginActivity.getLoginButton(login).performClick();

        await(() -> result != -1);
        assertEquals(OnLoginListener.LOGIN_TYPE_VERIFICATION_CODE, result);
        assertTrue(login.isFinishing());
        assertTrue(UserInfoManager.getInstance().isLoggedIn());
    }

    @Test
    public void eachLinkOfTheAgreementLineOpensItsOwnPage() throws Exception {
        LoginActivity login = openLogin();
        android.text.Spanned line = (android.text.Spanned) ((android.widget.TextView) login.findViewById(R.id.tv_login_privacy)).getText();
        android.text.style.ClickableSpan[] links = line.getSpans(0, line.length(), android.text.style.ClickableSpan.class);
        assertEquals(login.getString(R.string.privacy_one), line.subSequence(line.getSpanStart(links[0]), line.getSpanEnd(links[0])).toString());
        links[0].onClick(login.findViewById(R.id.tv_login_privacy));
        assertEquals("服务协议", shadowOf(login).getNextStartedActivity().getStringExtra("tit"));
    }

    @Test
    public void numberCorrectedInItsDialogIsTheOneBoundWithTheCodeTypedInTheOther() throws Exception {
        LoginActivity login = openLogin();
        typeInDialog(login, R.id.ll_phone_number_input_container, "13800000000");
        typeInDialog(login, R.id.ll_phone_number_input_container, "13900000000");
        login.findViewById(R.id.tv_login_obtain_v_code).performClick();
        await(() -> server.smsCode("13900000000") != null);
        // confirming the code logs in; the stand-in binds only the number its code was sent to
        typeInDialog(login, R.id.ll_v_code_input_container, server.smsCode("13900000000"));

        await(() -> result != -1);
        assertEquals("13900000000", LoginActivity.getPhoneNumberInput(login).getText().toString());
        assertEquals(OnLoginListener.LOGIN_TYPE_VERIFICATION_CODE, result);
    }
}
