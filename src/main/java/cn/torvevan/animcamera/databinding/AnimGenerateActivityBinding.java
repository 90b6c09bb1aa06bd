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

import cn.draratra.ccamera.R;
import cn.torvevan.animcamera.ui.anim.AnimGenerateViewModel;

import com.github.widget.textview.RoundTextView;

/**
 * Binding for anim_generate_activity with one AnimGenerateViewModel variable; view fields are
 * non-null and fixed at construction.
 */
public abstract class AnimGenerateActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView closeButton;

  @Bindable
  protected AnimGenerateViewModel mViewModel;

  @NonNull
  public final RoundTextView btnGenerate;

  @NonNull
  public final RoundTextView btnSave;

  protected AnimGenerateActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image, AppCompatImageView closeButton, RoundTextView btnGenerate,
      RoundTextView btnSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.closeButton = closeButton;
    this.btnGenerate = btnGenerate;
    this.btnSave = btnSave;
  }

  @Nullable
  public AnimGenerateViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations must record the model and schedule a rebind, otherwise views keep stale
   * values.
   */
  public abstract void setViewModel(@Nullable AnimGenerateViewModel viewModel);

  /**
   * Inflates with the default binding component; a null root with attachToRoot false leaves layout
   * params unset.
   */
  @NonNull
  public static AnimGenerateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AnimGenerateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnimGenerateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AnimGenerateActivityBinding>inflateInternal(inflater, R.layout.anim_generate_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AnimGenerateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AnimGenerateActivityBinding>inflateInternal(inflater, R.layout.anim_generate_activity, null, false, component);
  }

  /**
   * Binds an already-inflated view; the view must come from anim_generate_activity or the cast
   * fails.
   */
  public static AnimGenerateActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnimGenerateActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (AnimGenerateActivityBinding)bind(component, view, R.layout.anim_generate_activity);
  }
}
