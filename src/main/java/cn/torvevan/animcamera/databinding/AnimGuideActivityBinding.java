/*
 * Gives typed access to the three views of the anim_guide_activity layout, along with static
 * inflate and bind entry points that build the binding. The concrete subclass passes the views up
 * through the protected constructor. The layout declares no variables, so the binding only holds
 * view references.
 */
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

import com.github.widget.textview.RoundTextView;

public abstract class AnimGuideActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final RoundTextView startButton;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * _localFieldCount is the number of observer slots the subclass needs;
   * AnimGuideActivityBindingImpl passes 0.
   */
  protected AnimGuideActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView background, RoundTextView startButton, AppCompatImageView closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.startButton = startButton;
    this.closeButton = closeButton;
  }

  /**
   * Fills in DataBindingUtil's default component and inflates with no parent, so the returned root
   * is not attached to anything.
   */
  @NonNull
  public static AnimGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnimGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AnimGuideActivityBinding>inflateInternal(inflater, R.layout.anim_guide_activity, null, false, component);
  }

  /**
   * With attachToRoot true the inflated hierarchy is added to root; in either case root supplies
   * the layout params.
   */
  @NonNull
  public static AnimGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AnimGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AnimGuideActivityBinding>inflateInternal(inflater, R.layout.anim_guide_activity, root, attachToRoot, component);
  }

  /**
   * Wraps a view that has already been inflated. The cast relies on that view coming from
   * anim_guide_activity.
   */
  public static AnimGuideActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnimGuideActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (AnimGuideActivityBinding)bind(component, view, R.layout.anim_guide_activity);
  }
}
