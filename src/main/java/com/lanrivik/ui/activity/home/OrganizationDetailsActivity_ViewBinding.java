/*
 * Wires the organization details screen's views into the fields of an OrganizationDetailsActivity
 * and later releases them. The constructor looks up each view under the given root by resource id
 * and casts it to the field's type. unbind nulls the same eighteen fields and then drops the held
 * activity. The constructor must run first, and unbind may run only once per binding, since a
 * second call finds no target and throws.
 */
package com.lanrivik.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scrollablelayout.ScrollableLayout;
import com.lanrivik.R;
import com.lanrivik.widget.view.CircleImageView;
import com.youth.banner.Banner;

public class OrganizationDetailsActivity_ViewBinding<T extends OrganizationDetailsActivity> implements Unbinder {
  /**
   * Kept so that unbind can reach the same activity. It is null once unbinding has happened, which
   * is what the guard in unbind tests.
   */
  protected T target;

  @UiThread
  public OrganizationDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if no view with this id exists under source, or it is not of the
    // named class, the call fails instead of leaving the field null, and the quoted field name
    // appears in that failure message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.orgDetailsTab = Utils.findRequiredViewAsType(source, R.id.org_details_tab, "field 'orgDetailsTab'", TabLayout.class);
    target.orgDetailsViewpager = Utils.findRequiredViewAsType(source, R.id.org_details_viewpager, "field 'orgDetailsViewpager'", ViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.cirOrgHeader = Utils.findRequiredViewAsType(source, R.id.cir_org_header, "field 'cirOrgHeader'", CircleImageView.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'orgName'", TextView.class);
    target.tvIsFollow = Utils.findRequiredViewAsType(source, R.id.tv_isFollow, "field 'tvIsFollow'", TextView.class);
    // Five separate star images, bound in order from iv_star1 to iv_star5; the activity holds them
    // as five fields, not as a list.
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
    target.tvPj = Utils.findRequiredViewAsType(source, R.id.tv_pj, "field 'tvPj'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // The field is typed as ScrollableLayout, so the view with this id in the layout must be that
    // widget or a subclass for the cast to succeed.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollableLayout.class);
    target.tvOnlineConsulting = Utils.findRequiredViewAsType(source, R.id.tv_online_consulting, "field 'tvOnlineConsulting'", TextView.class);
    target.tvPhoneConsulting = Utils.findRequiredViewAsType(source, R.id.tv_phone_consulting, "field 'tvPhoneConsulting'", TextView.class);
    target.tvRightButton2 = Utils.findRequiredViewAsType(source, R.id.tv_right_button2, "field 'tvRightButton2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or any unbind after this binding has been cleared, throws here rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the views, even while the
    // activity object itself stays reachable.
    target.ivBack = null;
    target.orgDetailsTab = null;
    target.orgDetailsViewpager = null;
    target.banner = null;
    target.cirOrgHeader = null;
    target.orgName = null;
    target.tvIsFollow = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.tvPj = null;
    target.tvLocation = null;
    target.scrollView = null;
    target.tvOnlineConsulting = null;
    target.tvPhoneConsulting = null;
    target.tvRightButton2 = null;

    // Clearing target last is what arms the guard above for any later call.
    this.target = null;
  }
}
