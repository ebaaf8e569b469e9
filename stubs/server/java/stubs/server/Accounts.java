/* Part of the replacement for the app's server: the account actions of the units user_reg (register,
   sign in), user_findpassword and tourist_binding, with auth codes that go to the log. */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

class Accounts {
    private final Store store;
    private final MainScreen main;

    Accounts(Store store, MainScreen main) {
        this.store = store;
        this.main = main;
    }

    /** send_authcode {mobile}: to a number without an account, but to one with an account to find a password. */
    Reply sendAuthcode(Reply reply, String unitKey, JSONObject param) {
        String mobile = param.getString("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return reply.fail("手机号格式不正确");
        }
        boolean findPassword = "user_findpassword".equals(unitKey);
        if (findPassword && store.account(mobile) == null) {
            return reply.fail("该手机号未注册");
        }
        if (!findPassword && store.account(mobile) != null) {
            return reply.fail("该手机号已注册");
        }
        store.newAuthcode(mobile);
        return reply.ok(msg("验证码已发送"));
    }

    /** reg {nickname, mobile, code, password}: a new account, signed in on this client. */
    Reply register(Reply reply, String clientcode, JSONObject param) {
        String mobile = param.getString("mobile");
        if (!store.takeAuthcode(mobile, param.getString("code"))) {
            return reply.fail("验证码错误");
        }
        if (store.account(mobile) != null) {
            return reply.fail("该手机号已注册");
        }
        JSONObject user = store.newUser(clientcode, param.getString("nickname"));
        store.setAccount(user, mobile, param.getString("password"));
        return signedIn(reply, user, "注册成功");
    }

    /** login {mobile, password}. */
    Reply login(Reply reply, String clientcode, JSONObject param) {
        String mobile = param.getString("mobile");
        JSONObject user = store.account(mobile);
        if (user == null || !store.passwordIs(mobile, param.getString("password"))) {
            return reply.fail("手机号或密码错误");
        }
        store.signIn(clientcode, user);
        return signedIn(reply, user, "登录成功");
    }

    /** user_findpassword submit {mobile, code, password}: the account's new password. */
    Reply resetPassword(Reply reply, JSONObject param) {
        String mobile = param.getString("mobile");
        JSONObject user = store.account(mobile);
        if (user == null) {
            return reply.fail("该手机号未注册");
        }
        if (!store.takeAuthcode(mobile, param.getString("code"))) {
            return reply.fail("验证码错误");
        }
        store.setAccount(user, mobile, param.getString("password"));
        return reply.ok(msg("密码已重置，请用新密码登录"));
    }

    /** tourist_binding submit {mobile, code, password}: the client's tourist becomes that account. */
    Reply bind(Reply reply, JSONObject user, JSONObject param) {
        String mobile = param.getString("mobile");
        if (user == null || !user.getBooleanValue("tourist")) {
            return reply.fail("当前不是游客账号");
        }
        if (!store.takeAuthcode(mobile, param.getString("code"))) {
            return reply.fail("验证码错误");
        }
        if (store.account(mobile) != null) {
            return reply.fail("该手机号已注册");
        }
        store.setAccount(user, mobile, param.getString("password"));
        return main.withUser(reply, user).ok(msg("绑定成功"));
    }

    private Reply signedIn(Reply reply, JSONObject user, String text) {
        JSONObject d = msg(text);
        JSONObject next = Units.cmdNext(user);
        d.put("cmd_next", next);
        return main.arrive(main.withUser(reply, user), user, next).ok(d);
    }

    private static JSONObject msg(String text) {
        JSONObject d = new JSONObject();
        d.put("msg", text);
        return d;
    }
}
