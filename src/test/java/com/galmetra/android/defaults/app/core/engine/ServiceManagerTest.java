/*
 * Points the app's network layer at a MockWebServer by saving an AppEnv under CURRENTENV and
 * rerunning the application's onCreate. It then calls SessionUtil and UcService through
 * ServiceManager, and inspects both the parsed results and the raw requests. Responses are queued
 * in the order the calls are made, and takeRequest returns the requests in that same order. The
 * AppEnvConstants statics are saved first and put back after each test, so later tests see the
 * original environment.
 */
package com.galmetra.android.defaults.app.core.engine;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.domain.AppEnv;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.SessionUtil;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.MD5GeneratorUtil;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rx.observers.TestSubscriber;

/**
 * 接口引擎：经ServiceManager和UcService与本机上的服务端往返（应答转成领域对象，服务端错误转成AppErrorInfo）
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    private MockWebServer server;
    private String[] savedEnv;

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        // Captured before onCreate, which the test relies on to overwrite these statics from the
        // saved environment.
        savedEnv = new String[]{AppEnvConstants.host, AppEnvConstants.baseUrl, AppEnvConstants.appKey, AppEnvConstants.appSecret};
        server = new MockWebServer();
        server.start();

        // 与环境切换界面保存的一样，下次启动时生效
        AppEnv env = new AppEnv();
        env.setName("test");
        // getPort is only known after server.start(), so the environment must be built after the
        // server is running.
        env.setHost(server.getHostName() + ":" + server.getPort());
        env.setAppKey("test-key");
        env.setAppSecret("test-secret");
        TbcSharedpreferences.save("CURRENTENV", new Gson().toJson(env));
        RuntimeEnvironment.getApplication().onCreate();
        // Clears any session left by an earlier test, so the login request sends an empty
        // session_.
        MainApplication.setSessionId("");
    }

    @After
    public void stopTheServer() throws Exception {
        server.shutdown();
        AppEnvConstants.host = savedEnv[0];
        AppEnvConstants.baseUrl = savedEnv[1];
        AppEnvConstants.appKey = savedEnv[2];
        AppEnvConstants.appSecret = savedEnv[3];
    }

    @Test
    public void loginAnswerBecomesTheSessionAndTheNextAnswerAUserInfo() throws Exception {
        // The login answer is a bare JSON string, which becomes the session id.
        server.enqueue(new MockResponse().setBody("\"sess-1\""));
        server.enqueue(new MockResponse().setBody("{\"userId\":\"u1\",\"userName\":\"张三\",\"corpCode\":\"galmetra\"}"));

        // toBlocking().single() waits for exactly one emitted value and throws if the call emits
        // none or errors.
        String sessionId = SessionUtil.getSessionId("galmetra", "zhangsan", "pwd").toBlocking().single();
        UserInfo user = ServiceManager.getService(UcService.class).getUserInfo().toBlocking().single();

        assertEquals("sess-1", sessionId);
        assertEquals("sess-1", MainApplication.getSessionId());
        assertEquals("u1", user.getUserId());
        assertEquals("张三", user.getUserName());

        RecordedRequest login = server.takeRequest();
        assertEquals("POST", login.getMethod());
        assertEquals("/open/v1/uc/user/loginV2.html", login.getPath());
        Map<String, String> form = formOf(login);
        assertEquals("zhangsan", form.get("loginName"));
        assertEquals("galmetra", form.get("corpCode"));
        assertEquals("CloudStudy", new JSONObject(form.get("clientInfo")).getString("appId"));
        assertEquals("test-key", form.get("appKey_"));
        // The sign is the uppercase hex MD5 of secret|path|secret, where the path drops /open and
        // .html, so /open/v1/uc/user/loginV2.html gives /v1/uc/user/loginV2.
        assertEquals(MD5GeneratorUtil.getHexMD5("test-secret|/v1/uc/user/loginV2|test-secret").toUpperCase(), form.get("sign_"));
        // Empty because the session was cleared in setup; the next request carrying sess-1 shows
        // that the login stored the session.
        assertEquals("", form.get("session_"));

        RecordedRequest next = server.takeRequest();
        assertEquals("/open/v1/uc/user/getUserInfo.html", next.getPath());
        assertEquals("sess-1", formOf(next).get("session_"));
    }

    @Test
    public void aValueWithAmpersandAndEqualsArrivesWhole() throws Exception {
        server.enqueue(new MockResponse().setBody("\"sess-1\""));

        // The password holds &, =, + and ?, each of which would split or alter form fields if sent
        // unencoded.
        SessionUtil.getSessionId("galmetra", "zhangsan", "p&ss=1+2?").toBlocking().single();

        Map<String, String> form = formOf(server.takeRequest());
        assertEquals("p&ss=1+2?", form.get("password"));
        // corpCode still decodes intact, so the & in the password did not start a new field.
        assertEquals("galmetra", form.get("corpCode"));
    }

    @Test
    public void serverErrorsBecomeAppErrorInfo() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500)
                .setBody("{\"errorCode\":\"uc.login.failed\",\"cause\":\"用户名或密码错误\"}"));
        // The second queued answer serves the getUserInfo call below.
        server.enqueue(new MockResponse().setResponseCode(502).setBody("Bad Gateway"));

        AppErrorInfo loginError = errorOf(SessionUtil.getSessionId("galmetra", "zhangsan", "wrong"));
        assertEquals("uc.login.failed", loginError.getErrorCode());
        assertEquals("用户名或密码错误", loginError.getCause());
        // A failed login leaves the session empty.
        assertEquals("", MainApplication.getSessionId());

        // 应答体不是JSON时：状态码和应答体
        AppErrorInfo gatewayError = errorOf(ServiceManager.getService(UcService.class).getUserInfo());
        assertEquals("502", gatewayError.getErrorCode());
        assertEquals("Bad Gateway", gatewayError.getCause());
    }

    /**
     * Requires exactly one error event and no values, then converts that error with the app's
     * ThrowableUtil.
     */
    private static AppErrorInfo errorOf(rx.Observable<?> observable) {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        subscriber.assertNoValues();
        assertEquals(1, subscriber.getOnErrorEvents().size());
        return ThrowableUtil.throwableToAppErrorInfo(subscriber.getOnErrorEvents().get(0));
    }

    private static Map<String, String> formOf(RecordedRequest request) throws Exception {
        Map<String, String> form = new HashMap<>();
        // The body is split on & before decoding, so an encoded & stays inside its value;
        // split("=", 2) keeps any = in the value, and a pair without = maps to "".
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }
}
