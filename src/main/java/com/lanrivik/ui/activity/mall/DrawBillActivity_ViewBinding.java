/*
 * Stores ten views of DrawBillActivity in its fields: two checkmark ImageViews, order, time and
 * price texts, copy and next texts, and two EditText inputs. unbind then clears them. All lookups
 * happen in the constructor; unbind is single-use.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class DrawBillActivity_ViewBinding<T extends DrawBillActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DrawBillActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Both checkmark icons are bound as separate ImageViews; whether one or the other is shown as
    // selected is up to the activity, not this binding.
    target.ivZzChecked = Utils.findRequiredViewAsType(source, R.id.iv_zz_checked, "field 'ivZzChecked'", ImageView.class);
    target.ivPtChecked = Utils.findRequiredViewAsType(source, R.id.iv_pt_checked, "field 'ivPtChecked'", ImageView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // bill_content and bill_tz must be EditText views; other types fail the cast check.
    target.billContent = Utils.findRequiredViewAsType(source, R.id.bill_content, "field 'billContent'", EditText.class);
    // Of the ten lookups, a failure on bill_tz leaves nine fields set before the exception.
    target.billTz = Utils.findRequiredViewAsType(source, R.id.bill_tz, "field 'billTz'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind before any write.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivZzChecked = null;
    target.ivPtChecked = null;
    target.tvCopy = null;
    target.tvNext = null;
    target.tvOrderNumber = null;
    target.tvTimes = null;
    target.tvPrice = null;
    target.billContent = null;
    target.billTz = null;

    // Marks the binding as released.
    this.target = null;
  }
}
