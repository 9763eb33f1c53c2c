/*
 * Connects ShopEvaluatedActivity's annotated view fields to views in a layout and later releases
 * them. The constructor looks up each of the nineteen views by id in source and assigns it to the
 * matching field on target. unbind nulls the same fields and then drops its own reference to
 * target, so it can run only once per binding.
 */
package com.lanrivik.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

/**
 * @Description: butterknife绑定
 */

public class ShopEvaluatedActivity_ViewBinding<T extends ShopEvaluatedActivity> implements Unbinder {

    /**
     * Kept so unbind can clear the fields. It becomes null after unbind, which is how a second
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public ShopEvaluatedActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class; the quoted field name is used in that error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);

        target.satisfactionStar01 = Utils.findRequiredViewAsType(source, R.id.satisfaction_star01, "field 'satisfactionStar01'", ImageView.class);

        target.satisfactionStar02 = Utils.findRequiredViewAsType(source, R.id.satisfaction_star02, "field 'satisfactionStar02'", ImageView.class);

        target.satisfactionStar03 = Utils.findRequiredViewAsType(source, R.id.satisfaction_star03, "field 'satisfactionStar03'", ImageView.class);

        target.satisfactionStar04 = Utils.findRequiredViewAsType(source, R.id.satisfaction_star04, "field 'satisfactionStar04'", ImageView.class);

        target.satisfactionStar05 = Utils.findRequiredViewAsType(source, R.id.satisfaction_star05, "field 'satisfactionStar05'", ImageView.class);

        target.speedStar01 = Utils.findRequiredViewAsType(source, R.id.speed_star01, "field 'speedStar01'", ImageView.class);

        target.speedStar02 = Utils.findRequiredViewAsType(source, R.id.speed_star02, "field 'speedStar02'", ImageView.class);

        target.speedStar03 = Utils.findRequiredViewAsType(source, R.id.speed_star03, "field 'speedStar03'", ImageView.class);

        target.speedStar04 = Utils.findRequiredViewAsType(source, R.id.speed_star04, "field 'speedStar04'", ImageView.class);

        target.speedStar05 = Utils.findRequiredViewAsType(source, R.id.speed_star05, "field 'speedStar05'", ImageView.class);

        target.serviceStar01 = Utils.findRequiredViewAsType(source, R.id.service_star01, "field 'serviceStar01'", ImageView.class);

        target.serviceStar02 = Utils.findRequiredViewAsType(source, R.id.service_star02, "field 'serviceStar02'", ImageView.class);

        target.serviceStar03 = Utils.findRequiredViewAsType(source, R.id.service_star03, "field 'serviceStar03'", ImageView.class);

        target.serviceStar04 = Utils.findRequiredViewAsType(source, R.id.service_star04, "field 'serviceStar04'", ImageView.class);

        target.serviceStar05 = Utils.findRequiredViewAsType(source, R.id.service_star05, "field 'serviceStar05'", ImageView.class);

        target.tvGoodsEvaluated = Utils.findRequiredViewAsType(source, R.id.tv_goods_evaluated, "field 'tvGoodsEvaluated'", TextView.class);

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);

        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field stops the activity from holding references to the views after
        // unbinding.
        target.ivBack = null;

        target.satisfactionStar01 = null;

        target.satisfactionStar02 = null;

        target.satisfactionStar03 = null;

        target.satisfactionStar04 = null;

        target.satisfactionStar05 = null;

        target.speedStar01 = null;

        target.speedStar02 = null;

        target.speedStar03 = null;

        target.speedStar04 = null;

        target.speedStar05 = null;

        target.serviceStar01 = null;

        target.serviceStar02 = null;

        target.serviceStar03 = null;

        target.serviceStar04 = null;

        target.serviceStar05 = null;

        target.tvGoodsEvaluated = null;

        target.etContent = null;

        target.checkbox = null;

        // Clearing this last is what makes the guard above fire on any later call.
        this.target = null;
    }
}
