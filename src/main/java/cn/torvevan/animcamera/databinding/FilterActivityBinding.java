/*
 * Holds the six views of filter_activity, including a RecyclerView for the filter list, plus a
 * FilterViewModel variable for the layout. The concrete subclass passes the views through the
 * protected constructor and must implement setViewModel, while getViewModel reads mViewModel back.
 * Static inflate and bind methods build the binding for the filter_activity layout id. The shorter
 * inflate forms fill in DataBindingUtil's default component before delegating.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.draratra.ccamera.R;
import cn.torvevan.animcamera.ui.filter.FilterViewModel;

public abstract class FilterActivityBinding extends ViewDataBinding {
  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final View bottomView;

  @Bindable
  protected FilterViewModel mViewModel;

  protected FilterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topView, AppCompatImageView image, AppCompatImageView backButton,
      AppCompatImageView saveButton, RecyclerView filterList, View bottomView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topView = topView;
    this.image = image;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.filterList = filterList;
    this.bottomView = bottomView;
  }

  /**
   * Accepts null, as its annotation marks.
   */
  public abstract void setViewModel(@Nullable FilterViewModel viewModel);

  /**
   * Returns the stored view model, or null when none has been assigned.
   */
  @Nullable
  public FilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root is detached.
    return ViewDataBinding.<FilterActivityBinding>inflateInternal(inflater, R.layout.filter_activity, null, false, component);
  }

  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot false it only supplies layout params.
    return ViewDataBinding.<FilterActivityBinding>inflateInternal(inflater, R.layout.filter_activity, root, attachToRoot, component);
  }

  public static FilterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from filter_activity.
    return (FilterActivityBinding)bind(component, view, R.layout.filter_activity);
  }
}
