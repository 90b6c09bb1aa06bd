package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.draratra.ccamera.R;
import cn.torvevan.animcamera.widget.PhotoView;

/**
 * Typed references to the views of layout view_image_activity; it has no bound variables.
 */
public abstract class ViewImageActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final PhotoView photoView;

  /**
   * Called only by the generated implementation; the local field count is 0 because the layout
   * observes no data.
   */
  protected ViewImageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.photoView = photoView;
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated view_image_activity layout.
   */
  public static ViewImageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewImageActivityBinding>inflateInternal(inflater, R.layout.view_image_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout params written on the root in the XML are not applied
    // until the view is added somewhere.
    return ViewDataBinding.<ViewImageActivityBinding>inflateInternal(inflater, R.layout.view_image_activity, null, false, component);
  }

  @Deprecated
  public static ViewImageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewImageActivityBinding)bind(component, view, R.layout.view_image_activity);
  }
}
