/*
 * Binds and releases the five views of the course search screen for a SearchCourseActivity. The
 * constructor fills the fields from the given root; unbind nulls them and then the held activity,
 * and a second unbind throws.
 */
package com.lanrivik.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.R;

public class SearchCourseActivity_ViewBinding<T extends SearchCourseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchCourseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is required and cast to its field's type; a missing id or a wrong widget class
    // fails here, with the quoted field name in the message.
    target.searchCourseBack = Utils.findRequiredViewAsType(source, R.id.search_course_back, "field 'searchCourseBack'", ImageView.class);
    target.hotSearchRecyclerview = Utils.findRequiredViewAsType(source, R.id.hot_search_recyclerview, "field 'hotSearchRecyclerview'", RecyclerView.class);
    target.historySearch = Utils.findRequiredViewAsType(source, R.id.history_search, "field 'historySearch'", RecyclerView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.etSearchCourse = Utils.findRequiredViewAsType(source, R.id.et_search_course, "field 'etSearchCourse'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchCourseBack = null;
    target.hotSearchRecyclerview = null;
    target.historySearch = null;
    target.tvDelete = null;
    target.etSearchCourse = null;

    this.target = null;
  }
}
