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

/**
 * Binding for account_center_activity; each view field is non-null and fixed at construction, so
 * the layout must keep these ids.
 */
public abstract class AccountCenterActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final View tvDelAccount;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields this binding can watch; the Impl passes 0
   * because the layout has no variables.
   */
  protected AccountCenterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, View topView, AppCompatTextView tv1,
      View tvDelAccount, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.topView = topView;
    this.tv1 = tv1;
    this.tvDelAccount = tvDelAccount;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates with the default binding component; a null root with attachToRoot false leaves layout
   * params unset.
   */
  @NonNull
  public static AccountCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountCenterActivityBinding>inflateInternal(inflater, R.layout.account_center_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AccountCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccountCenterActivityBinding>inflateInternal(inflater, R.layout.account_center_activity, null, false, component);
  }

  /**
   * Binds an already-inflated view; the view must come from account_center_activity or the cast
   * fails.
   */
  public static AccountCenterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountCenterActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AccountCenterActivityBinding)bind(component, view, R.layout.account_center_activity);
  }
}
