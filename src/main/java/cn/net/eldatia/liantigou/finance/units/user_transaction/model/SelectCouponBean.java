package cn.net.eldatia.liantigou.finance.units.user_transaction.model;

public class SelectCouponBean {

  /*select 判断选择状态 0 未选择 1 选择 2 不可使用*/
  public String select;

  /**
   * Coupon id, returned to the server when select is "1".
   */
  public String id;

}
