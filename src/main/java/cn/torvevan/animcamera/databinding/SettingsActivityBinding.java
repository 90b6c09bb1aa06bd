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
 * Typed references to the views of layout settings_activity; it has no bound variables.
 */
public abstract class SettingsActivityBinding extends ViewDataBinding {
  /**
   * Every view here is found by id. The fields are final and set once in the constructor.
   */
  @NonNull
  public final AppCompatTextView tvLogout;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView account;

  @NonNull
  public final AppCompatTextView tvPolicy;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvContact;

  @NonNull
  public final AppCompatImageView contactArrow;

  /**
   * _localFieldCount is 0 because nothing is observed. The views come in slot order, 1 to 8.
   */
  protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvLogout, AppCompatImageView ivClose, AppCompatTextView account,
      AppCompatTextView tvPolicy, AppCompatTextView tvAgreement, AppCompatTextView tvFeedback,
      AppCompatTextView tvContact, AppCompatImageView contactArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLogout = tvLogout;
    this.ivClose = ivClose;
    this.account = account;
    this.tvPolicy = tvPolicy;
    this.tvAgreement = tvAgreement;
    this.tvFeedback = tvFeedback;
    this.tvContact = tvContact;
    this.contactArrow = contactArrow;
  }

  /**
   * These overloads pass the default component set on DataBindingUtil.
   */
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The mapper throws unless the view's tag is "layout/settings_activity_0".
   */
  public static SettingsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates settings_activity and binds it through the mapper with the given
    // component.
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, null, false, component);
  }

  @Deprecated
  public static SettingsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsActivityBinding)bind(component, view, R.layout.settings_activity);
  }
}
