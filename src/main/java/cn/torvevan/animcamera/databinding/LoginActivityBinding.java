/*
 * Declares the base binding for the login_activity layout. It exposes the background, the login
 * button, the phone and code inputs and three labels as final fields set once by the constructor,
 * and holds the LoginViewModel variable that subclasses set. As with the filter row, the overloads
 * without a component pass DataBindingUtil's default component on to deprecated overloads that
 * hand layout login_activity to ViewDataBinding.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.draratra.ccamera.R;
import cn.torvevan.animcamera.ui.login.LoginViewModel;

import com.github.widget.textview.RoundTextView;

public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final RoundTextView loginButton;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final AppCompatTextView codeLabel;

  @NonNull
  public final AppCompatTextView phoneLabel;

  @NonNull
  public final AppCompatTextView topTipLabel;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The views arrive already cast by the subclass from its bindings array;
   * LoginActivityBindingImpl passes 3 local fields for the three LiveData it observes.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, RoundTextView loginButton, AppCompatEditText codeInput,
      AppCompatEditText phoneInput, AppCompatTextView codeLabel, AppCompatTextView phoneLabel,
      AppCompatTextView topTipLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.loginButton = loginButton;
    this.codeInput = codeInput;
    this.phoneInput = phoneInput;
    this.codeLabel = codeLabel;
    this.phoneLabel = phoneLabel;
    this.topTipLabel = topTipLabel;
  }

  /**
   * LoginActivityBindingImpl's version marks the view model dirty and requests a rebind, so the
   * inputs, label and button refresh from the new model.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from login_activity.
   */
  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the returned root view is not attached to any
    // parent.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
