package cn.net.eldatia.liantigou.finance.units.tourist_binding.page;

import cn.net.eldatia.liantigou.finance.units.user_reg.page.UserRegActivity;

/**
 * Binds the tourist account in use to a mobile number: the account form with the mobile, an auth
 * code and a password, sent as "submit"; the page closes with RESULT_OK for the page that opened it.
 */
public class TouristBinddingActivity extends UserRegActivity {
}
