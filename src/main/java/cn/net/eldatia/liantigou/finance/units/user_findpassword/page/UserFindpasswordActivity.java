package cn.net.eldatia.liantigou.finance.units.user_findpassword.page;

import cn.net.eldatia.liantigou.finance.units.user_reg.page.UserRegActivity;

/**
 * Find (reset) a password: the account form with the mobile, an auth code and the new password,
 * sent as "submit"; the page closes when the server has set it.
 */
public class UserFindpasswordActivity extends UserRegActivity {
}
