/*
 * Callback for a chosen province, city, country and code, all passed as strings.
 */
package cn.net.eldatia.liantigou.finance.units.user_address.widget;

public interface OnAddressSelectedListener {
	void onAddressSelected(String province, String city, String country,String code);
}
