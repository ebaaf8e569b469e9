package cn.net.eldatia.liantigou.finance.utils;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

/**
 * Passive commands: commands the server keeps for the app (a coupon gift, a notice). Asking for them
 * puts them into the pool (c.passivecmd), where the next page that runs passivecmd() takes them.
 */
public class PassiveCmdUtil {
    /**
     * One shared instance, made when the class loads.
     */
    private static final PassiveCmdUtil INSTANCE = new PassiveCmdUtil();

    public static PassiveCmdUtil getInstance() {
        return INSTANCE;
    }

    public void checkPassivecmd() {
        // The response is not used here; pages take the commands from the pool.
        new Api("passivecmd", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
            }

            @Override
            public void onError(String msg) {
                // A failure is only logged and never retried.
                LogUtil.e("passive commands: " + msg);
            }
        }).request();
    }
}
