package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.draratra.ccamera.R;

import com.github.velnelin.PayViewModel;

/**
 * Binding base for the pay layout: back button, goods list, the two document links and the view
 * model.
 */
public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvAgree;

  @NonNull
  public final AppCompatTextView tvPolicy;

  /**
   * Set only through setViewModel, which also raises property 4.
   */
  @Bindable
  protected PayViewModel mViewModel;

  /**
   * The views come in the order ivBack, recyclerView, tvAgree, tvPolicy. The subclass passes
   * layout slots 2, 1, 3, 4.
   */
  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, RecyclerView recyclerView, AppCompatTextView tvAgree,
      AppCompatTextView tvPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.tvAgree = tvAgree;
    this.tvPolicy = tvPolicy;
  }

  /**
   * Null is allowed. The list adapter then receives a null goods list.
   */
  public abstract void setViewModel(@Nullable PayViewModel viewModel);

  @Nullable
  public PayViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * These overloads pass the default component set on DataBindingUtil.
   */
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The mapper throws unless the view's tag is "layout/pay_activity_0".
   */
  public static PayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates pay_activity and binds it through the mapper with the given
    // component.
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, null, false, component);
  }

  @Deprecated
  public static PayActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (PayActivityBinding)bind(component, view, R.layout.pay_activity);
  }
}
