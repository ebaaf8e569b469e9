/*
 * Binds the group-summary fragment's views: the constructor looks up each view by id in the given
 * source view and stores it in a field of the fragment, and unbind later clears those fields. The
 * two parse tabs also get a click listener that forwards to the fragment's onClick. The binding
 * keeps the fragment and both clickable views, so unbind can null the fields and detach the
 * listeners. unbind can run only once per binding; a second call finds the target already null and
 * throws.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.widgets.MyGridView;

public class ExerGroupsummaryFragmentExer_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets this to null, and that is how it tells a
   * second call from the first.
   */
  private ExerGroupsummaryFragmentExer target;
  /**
   * Kept only so unbind can remove the click listener that the constructor attached to this view.
   */
  private View llParseLeftView;
  private View llParseRightView;

  @UiThread
  public ExerGroupsummaryFragmentExer_ViewBinding(final ExerGroupsummaryFragmentExer target,
      View source) {
    this.target = target;
    // findRequiredViewAsType fails at bind time if the id is missing from the source view or has
    // the wrong type, so the layout must contain every id listed here.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvNexttext = Utils.findRequiredViewAsType(source, R.id.tv_nexttext, "field 'tvNexttext'", TextView.class);
    // Stored as a plain View with no cast, so any widget type under this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.llGroupCover = Utils.findRequiredViewAsType(source, R.id.ll_group_cover, "field 'llGroupCover'", LinearLayout.class);
    target.tvSheetTitle = Utils.findRequiredViewAsType(source, R.id.tv_sheet_title, "field 'tvSheetTitle'", TextView.class);
    target.gridQuestionNumber = Utils.findRequiredViewAsType(source, R.id.grid_question_number, "field 'gridQuestionNumber'", MyGridView.class);
    target.llGroupSummary = Utils.findRequiredViewAsType(source, R.id.ll_group_summary, "field 'llGroupSummary'", LinearLayout.class);
    target.tvAllGroup = Utils.findRequiredViewAsType(source, R.id.tv_all_group, "field 'tvAllGroup'", TextView.class);
    target.tvAnswerCorrect = Utils.findRequiredViewAsType(source, R.id.tv_answer_correct, "field 'tvAnswerCorrect'", TextView.class);
    target.tvAnswerSum = Utils.findRequiredViewAsType(source, R.id.tv_answer_sum, "field 'tvAnswerSum'", TextView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    target.tvCorrectUnit = Utils.findRequiredViewAsType(source, R.id.tv_correct_unit, "field 'tvCorrectUnit'", TextView.class);
    target.tvParse1 = Utils.findRequiredViewAsType(source, R.id.tv_parse1, "field 'tvParse1'", TextView.class);
    target.tvParse2 = Utils.findRequiredViewAsType(source, R.id.tv_parse2, "field 'tvParse2'", TextView.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    // The view is looked up once and then used twice, for the typed field and for the listener;
    // the message names both so a missing id reports which field and method needed it.
    View view = Utils.findRequiredView(source, R.id.ll_parse_left, "field 'llParseLeft' and method 'onClick'");
    target.llParseLeft = Utils.castView(view, R.id.ll_parse_left, "field 'llParseLeft'", LinearLayout.class);
    llParseLeftView = view;
    // A debouncing listener drops rapid repeat clicks, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same local variable is reused for the right tab; the left one is already kept in
    // llParseLeftView.
    view = Utils.findRequiredView(source, R.id.ll_parse_right, "field 'llParseRight' and method 'onClick'");
    target.llParseRight = Utils.castView(view, R.id.ll_parse_right, "field 'llParseRight'", LinearLayout.class);
    llParseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivSelection1 = Utils.findRequiredViewAsType(source, R.id.iv_selection1, "field 'ivSelection1'", ImageView.class);
    target.ivSelection2 = Utils.findRequiredViewAsType(source, R.id.iv_selection2, "field 'ivSelection2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the fields below can still be
    // nulled through it.
    ExerGroupsummaryFragmentExer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.flLoading = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvNexttext = null;
    target.line = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.llGroupCover = null;
    target.tvSheetTitle = null;
    target.gridQuestionNumber = null;
    target.llGroupSummary = null;
    target.tvAllGroup = null;
    target.tvAnswerCorrect = null;
    target.tvAnswerSum = null;
    target.tvCorrect = null;
    target.tvCorrectUnit = null;
    target.tvParse1 = null;
    target.tvParse2 = null;
    target.underline = null;
    target.llParseLeft = null;
    target.llParseRight = null;
    target.flContainer = null;
    target.ivSelection1 = null;
    target.ivSelection2 = null;

    // Removing the listeners drops their references to the fragment; the views are then released
    // so the binding holds nothing.
    llParseLeftView.setOnClickListener(null);
    llParseLeftView = null;
    llParseRightView.setOnClickListener(null);
    llParseRightView = null;
  }
}
