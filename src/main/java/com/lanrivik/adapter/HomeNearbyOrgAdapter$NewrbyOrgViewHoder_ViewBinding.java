/*
 * Fills the view fields of a nearby-organisation row holder from its item view, and clears them
 * again later. The constructor looks up thirteen views by resource id with ButterKnife's
 * Utils.findRequiredViewAsType and stores each one on the target holder. That call throws when the
 * id is absent under source or the view has another type. unbind nulls the same fields and then
 * drops the target reference, which is the only state the two methods share, so unbind works once.
 */
package com.lanrivik.adapter;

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

public class HomeNearbyOrgAdapter$NewrbyOrgViewHoder_ViewBinding<T extends HomeNearbyOrgAdapter.NewrbyOrgViewHoder> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value marks the binding as
   * already released.
   */
  protected T target;

  @UiThread
  public HomeNearbyOrgAdapter$NewrbyOrgViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the id is not found or the view
    // has the wrong type.
    target.orgImg = Utils.findRequiredViewAsType(source, R.id.org_img, "field 'orgImg'", ImageView.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'orgName'", TextView.class);
    target.orgProfile = Utils.findRequiredViewAsType(source, R.id.org_profile, "field 'orgProfile'", TextView.class);
    // The five star images are kept as separate fields; HomeNearbyOrgAdapter passes them to
    // DecideWorkpointsManage in this order, from 1 to 5.
    target.ivStart1 = Utils.findRequiredViewAsType(source, R.id.iv_start1, "field 'ivStart1'", ImageView.class);
    target.ivStart2 = Utils.findRequiredViewAsType(source, R.id.iv_start2, "field 'ivStart2'", ImageView.class);
    target.ivStart3 = Utils.findRequiredViewAsType(source, R.id.iv_start3, "field 'ivStart3'", ImageView.class);
    target.ivStart4 = Utils.findRequiredViewAsType(source, R.id.iv_start4, "field 'ivStart4'", ImageView.class);
    target.ivStart5 = Utils.findRequiredViewAsType(source, R.id.iv_start5, "field 'ivStart5'", ImageView.class);
    target.orgLocation = Utils.findRequiredViewAsType(source, R.id.org_location, "field 'orgLocation'", TextView.class);
    target.coursesLabelRecyclerview = Utils.findRequiredViewAsType(source, R.id.courses_label_recyclerview, "field 'coursesLabelRecyclerview'", RecyclerView.class);
    target.llNearbyOrg = Utils.findRequiredViewAsType(source, R.id.ll_nearby_org, "field 'llNearbyOrg'", LinearLayout.class);
    target.llt_tuijian = Utils.findRequiredViewAsType(source, R.id.llt_tuijian, "field 'llt_tuijian'", LinearLayout.class);
    target.iv_authentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'iv_authentication'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because the target is nulled on the last line, a second call to unbind reaches this check
    // and throws instead of writing into a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orgImg = null;
    target.orgName = null;
    target.orgProfile = null;
    target.ivStart1 = null;
    target.ivStart2 = null;
    target.ivStart3 = null;
    target.ivStart4 = null;
    target.ivStart5 = null;
    target.orgLocation = null;
    target.coursesLabelRecyclerview = null;
    target.llNearbyOrg = null;
    target.llt_tuijian = null;
    target.iv_authentication = null;

    // Releasing the target lets the holder be collected even if this binding object is still
    // referenced.
    this.target = null;
  }
}
