/*
 * Adapts a mixed list of plain strings and UserTransactionAreaBean objects for an EasyRecyclerView
 * list, choosing each row's layout from the item's runtime class. String items become blank spacer
 * rows and bean items become transaction rows, and coupon taps on those rows are passed on to one
 * listener held by the adapter.
 */
package cn.net.eldatia.liantigou.finance.units.user_transaction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.eldatia.liantigou.finance.units.user_transaction.viewholder.BlankLine2ViewHolder;
import cn.net.eldatia.liantigou.finance.units.user_transaction.viewholder.UserTransactionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserTransactionAdapter extends RecyclerArrayAdapter<Object> {

  /**
   * TYPE_INVALID covers items of any other class, which OnCreateViewHolder rejects by throwing.
   */
  public static final int TYPE_INVALID = 0;
  public static final int TYPE_BLANK_LINE = 1;
  public static final int TYPE_ITEM = 2;
  private OnItemCouponListener mItemCouponListener;

  public UserTransactionAdapter(Context context) {
    super(context);
  }

  @Override
  public int getViewType(int position) {

    // A null item matches neither instanceof check, so it falls through to TYPE_INVALID.
    if (getItem(position) instanceof String) {
      return TYPE_BLANK_LINE;
    } else if (getItem(position) instanceof UserTransactionAreaBean) {
      return TYPE_ITEM;
    } else {
      return TYPE_INVALID;
    }

  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder holder = null;
    switch (viewType) {
      case TYPE_BLANK_LINE:
        holder = new BlankLine2ViewHolder(parent);
        break;
      case TYPE_ITEM:
        holder = new UserTransactionViewHolder(parent);
        ((UserTransactionViewHolder) holder).setOnItemCouponListener(new UserTransactionViewHolder.OnItemCouponListener() {
          @Override
          public void onItemDisc(String curid) {
            mItemCouponListener.onItemDisc("");
          }
        });
        break;
      default:
        throw new InvalidParameterException();
    }
    return holder;
  }

  public void setOnItemCouponListener(OnItemCouponListener listener) {
    mItemCouponListener = listener;
  }

  public interface OnItemCouponListener {
    void onItemDisc(String curid);
  }

}
