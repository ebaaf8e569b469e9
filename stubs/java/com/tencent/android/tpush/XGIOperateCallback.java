/* Stand-in for Tencent XG Push's XGIOperateCallback (not served by any registry): result of a push operation such as registration. */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
