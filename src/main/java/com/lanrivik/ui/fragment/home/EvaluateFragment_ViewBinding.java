/*
 * Attaches the views of EvaluateFragment to its fields by resource id and later detaches them. The
 * constructor looks up each id in source and assigns the view, cast to the field's type, to the
 * matching field of target. Utils.findRequiredViewAsType reports a missing view using the quoted
 * field description. unbind nulls each of those fields and then target, so a second call throws
 * IllegalStateException.
 */
package com.lanrivik.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

public class EvaluateFragment_ViewBinding<T extends EvaluateFragment> implements Unbinder {
  /**
   * Held from construction until unbind. Null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread. source must be the inflated layout that contains all thirteen ids
   * looked up below.
   */
  @UiThread
  public EvaluateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup both finds the view and casts it, so an id bound to a view of another type fails
    // here, not later in the fragment.
    target.evaluateRecyclerView = Utils.findRequiredViewAsType(source, R.id.evaluate_recyclerView, "field 'evaluateRecyclerView'", RecyclerView.class);
    target.evaluateRefresh = Utils.findRequiredViewAsType(source, R.id.evaluate_refresh, "field 'evaluateRefresh'", SwipeRefreshLayout.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvEnvironmentalScore = Utils.findRequiredViewAsType(source, R.id.tv_environmental_score, "field 'tvEnvironmentalScore'", TextView.class);
    target.tvTeacherScore = Utils.findRequiredViewAsType(source, R.id.tv_teacher_score, "field 'tvTeacherScore'", TextView.class);
    target.tvServiceScore = Utils.findRequiredViewAsType(source, R.id.tv_service_score, "field 'tvServiceScore'", TextView.class);
    target.tvEffectScore = Utils.findRequiredViewAsType(source, R.id.tv_effect_score, "field 'tvEffectScore'", TextView.class);
    target.llBitmap = Utils.findRequiredViewAsType(source, R.id.ll_bitmap, "field 'llBitmap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, code in the fragment that reaches these fields sees null.
    target.evaluateRecyclerView = null;
    target.evaluateRefresh = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.tvTotalScore = null;
    target.tvEnvironmentalScore = null;
    target.tvTeacherScore = null;
    target.tvServiceScore = null;
    target.tvEffectScore = null;
    target.llBitmap = null;

    // Dropping the reference releases the fragment and makes any repeat call fail at the check
    // above.
    this.target = null;
  }
}
