/*
 * Robolectric tests of registering, signing in and finding a password, started on the portal after
 * launch, with no home step. register fills the form with the code the test server issued for the
 * number. registerThenUseAnotherDevice registers, rewrites the stored clientcode and restarts, so
 * the same account must then be signed in from a client code the server hasn't linked. The checks
 * compare the server store's account for the mobile with its user record for a client code, and
 * read the app's p.user keys. The form test shows the order in which fields are checked before
 * anything is sent.
 */
package cn.net.eldatia.liantigou.finance.units.user_reg;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.net.eldatia.liantigou.finance.AppHost;
import cn.net.eldatia.liantigou.finance.units.user_findpassword.page.UserFindpasswordActivity;
import cn.net.eldatia.liantigou.finance.units.user_reg.page.UserRegActivity;
import cn.net.eldatia.liantigou.finance.units.user_subject.page.UserSubjectActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.liantigou.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Registering, signing in and finding a password, from the portal's buttons. */
@RunWith(RobolectricTestRunner.class)
public class UserRegTest {
    private static final String MOBILE = "13800138000";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        Pdu.dp.set("c.dpstatus.updated", "1");
        host.launch();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** On the register page: fills the form with the auth code the server sent, and sends it. */
    private void register(String mobile, String password) {
        host.type("et_nick", "小林");
        host.type("et_phone", mobile);
        host.tap("btn_resend");
        // The code is read from the server store after btn_resend, so it must follow that tap.
        host.type("et_authcode", host.server.store().authcode(mobile));
        host.type("et_password", password);
        host.tap("loging");
    }

    /**
     * Expects the sign-in page on top; only phone and password are filled, always for MOBILE.
     */
    private void signIn(String password) {
        host.type("et_phone", MOBILE);
        host.type("et_password", password);
        host.tap("loging");
    }

    /** The account is registered here, then the app starts on another installation (another client code), on the portal. */
    private String registerThenUseAnotherDevice() {
        host.tap("注册");
        register(MOBILE, "secret12");
        // Written with commit so the new client code is stored before restart starts the app
        // again.
        RuntimeEnvironment.getApplication().getSharedPreferences("common", Context.MODE_PRIVATE)
                .edit().putString("clientcode", "other-device").commit();
        host.restart();
        // Returns the client code the restarted app now reports, which the tests use to find this
        // device's record on the server.
        return CommonUtil.getclientcode(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registeringSignsTheNewAccountIn() {
        host.tap("注册");
        register(MOBILE, "secret12");
        assertEquals(MOBILE, Pdu.dp.get("p.user.mobile"));
        assertEquals("false", Pdu.dp.get("p.user.tourist"));
        assertEquals("小林", Pdu.dp.get("p.user.nickname"));
        String clientcode = CommonUtil.getclientcode(RuntimeEnvironment.getApplication());
        // Registering links this client code to the account: the server's user record for it
        // equals the account record.
        assertEquals(host.server.store().account(MOBILE), host.server.store().user(clientcode));
        // the reply's cmd_next: a new account chooses its subject first
        assertTrue(host.screen(), host.top() instanceof UserSubjectActivity);
    }

    @Test
    public void signingInRefusesAWrongPassword() {
        String device = registerThenUseAnotherDevice();
        host.tap("登录");
        signIn("wrong123");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed sign-in links nothing, so the server has no user for this device's code.
        assertNull(host.server.store().user(device));

        signIn("secret12");
        assertEquals(host.server.store().account(MOBILE), host.server.store().user(device));
        assertEquals(MOBILE, Pdu.dp.get("p.user.mobile"));
        assertTrue(host.screen(), host.top() instanceof UserSubjectActivity);
    }

    @Test
    public void aFoundPasswordReplacesTheOldOne() {
        String device = registerThenUseAnotherDevice();
        host.tap("登录");
        host.tap("忘记密码？");
        assertTrue(host.top() instanceof UserFindpasswordActivity);
        host.type("et_phone", MOBILE);
        host.tap("btn_resend");
        host.type("et_authcode", host.server.store().authcode(MOBILE));
        host.type("et_password", "newpass1");
        host.tap("loging");
        assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
        // The check rules out the find-password page itself, so the reset must have returned to
        // the sign-in page beneath it.
        assertTrue(host.top() instanceof UserRegActivity && !(host.top() instanceof UserFindpasswordActivity));

        signIn("secret12");
        // The old password no longer signs in, so this device stays unlinked until the new one is
        // used.
        assertNull(host.server.store().user(device));
        signIn("newpass1");
        assertEquals(host.server.store().account(MOBILE), host.server.store().user(device));
    }

    @Test
    public void theFormIsCheckedBeforeItGoes() {
        host.tap("注册");
        host.type("et_phone", "1380013");
        host.tap("btn_resend");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The seven-digit number fails the local check, so the server issues no code for it.
        assertNull(host.server.store().authcode("1380013"));

        // Each tap of loging reports only the first missing or bad field, in the order nickname,
        // code, password; e.g. the five-character password 12345 is below the 6 to 16 range.
        host.type("et_phone", MOBILE);
        host.tap("loging");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        host.type("et_nick", "小林");
        host.tap("loging");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        host.type("et_authcode", "123456");
        host.type("et_password", "12345");
        host.tap("loging");
        assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
        assertNull(host.server.store().account(MOBILE));
    }

    @Test
    public void theServerRefusesAWrongCodeAndATakenOrUnknownNumber() {
        host.tap("注册");
        host.type("et_nick", "小林");
        host.type("et_phone", MOBILE);
        host.tap("btn_resend");
        // Picks a code sure to differ from the issued one: 000000, unless that was issued, then
        // 111111.
        String wrong = "000000".equals(host.server.store().authcode(MOBILE)) ? "111111" : "000000";
        host.type("et_authcode", wrong);
        host.type("et_password", "secret12");
        host.tap("loging");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(host.server.store().account(MOBILE));
        host.back();

        registerThenUseAnotherDevice();
        // The number is now registered, so asking for a register code for it is refused.
        host.tap("注册");
        host.type("et_phone", MOBILE);
        host.tap("btn_resend");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        host.back();
        host.tap("登录");
        host.tap("忘记密码？");
        // A number never registered is refused when asking for a reset code.
        host.type("et_phone", "13900139000");
        host.tap("btn_resend");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
    }
}
