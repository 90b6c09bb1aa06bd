/*
 * Holds the five views of feedback_activity, including an AppCompatEditText for the content, plus
 * static inflate and bind entry points. The concrete subclass supplies the views through the
 * protected constructor. The one-argument and three-argument inflate methods fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads, which inflate the
 * layout by id through ViewDataBinding.inflateInternal. The layout has no variables, so the
 * binding offers only view references.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.draratra.ccamera.R;

import com.github.widget.textview.RoundTextView;

public abstract class FeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText contentInput;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView submitButton;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * _localFieldCount goes straight to ViewDataBinding; FeedbackActivityBindingImpl passes 0.
   */
  protected FeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText contentInput, AppCompatImageView backButton, View topView,
      RoundTextView submitButton, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentInput = contentInput;
    this.backButton = backButton;
    this.topView = topView;
    this.submitButton = submitButton;
    this.titleView = titleView;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached.
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, null, false, component);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated hierarchy is added to root; otherwise root, if given,
    // only supplies layout params.
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, root, attachToRoot, component);
  }

  public static FeedbackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding class to build for the view, so the cast holds only
    // for a view inflated from feedback_activity.
    return (FeedbackActivityBinding)bind(component, view, R.layout.feedback_activity);
  }
}
