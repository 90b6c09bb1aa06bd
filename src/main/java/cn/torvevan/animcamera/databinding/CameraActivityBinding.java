/*
 * Exposes the six views of camera_activity as public final fields and offers static inflate and
 * bind methods that return the layout's concrete binding. The one-argument and three-argument
 * inflate methods fill in DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those overloads pass the layout id to ViewDataBinding.inflateInternal. No variables
 * are declared, so callers work with the view fields directly.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.draratra.ccamera.R;

import com.github.widget.textview.RoundTextView;

public abstract class CameraActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView addFilterButton;

  @NonNull
  public final RoundTextView generateButton;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Each field is assigned once here from views the subclass has mapped. topView is a plain View,
   * so only View methods are available on it.
   */
  protected CameraActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image, AppCompatImageView backButton, View topView,
      RoundTextView addFilterButton, RoundTextView generateButton,
      AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.backButton = backButton;
    this.topView = topView;
    this.addFilterButton = addFilterButton;
    this.generateButton = generateButton;
    this.titleView = titleView;
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned binding's root is detached.
    return ViewDataBinding.<CameraActivityBinding>inflateInternal(inflater, R.layout.camera_activity, null, false, component);
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; when attachToRoot is false the hierarchy is not added to root, which then
    // only supplies layout params.
    return ViewDataBinding.<CameraActivityBinding>inflateInternal(inflater, R.layout.camera_activity, root, attachToRoot, component);
  }

  public static CameraActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding by the camera_activity layout id, and the cast assumes the view
    // was inflated from that layout.
    return (CameraActivityBinding)bind(component, view, R.layout.camera_activity);
  }
}
