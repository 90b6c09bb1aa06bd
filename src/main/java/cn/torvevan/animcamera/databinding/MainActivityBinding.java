package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.draratra.ccamera.R;
import cn.torvevan.animcamera.ui.main.MainViewModel;

import com.github.widget.textview.RoundTextView;

/**
 * Binding base for the main layout: the title, the entry controls and the view model.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RoundTextView tvVip;

  @NonNull
  public final RoundTextView tvGenerate;

  @NonNull
  public final RoundTextView tvStart;

  @NonNull
  public final RoundTextView tvHelp;

  @NonNull
  public final RoundTextView tvFilter;

  @NonNull
  public final RoundTextView tvAccount;

  @NonNull
  public final RoundTextView tvCamera;

  @NonNull
  public final RoundTextView tvAlbum;

  @NonNull
  public final RoundTextView tvSettings;

  /**
   * Set only through setViewModel, which also raises property 4 so observers of the variable hear
   * of the change.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount is how many observed fields the subclass tracks. The views come in layout
   * slot order, 0 to 10.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatTextView tvTitle, RoundTextView tvVip,
      RoundTextView tvGenerate, RoundTextView tvStart, RoundTextView tvHelp,
      RoundTextView tvFilter, RoundTextView tvAccount, RoundTextView tvCamera,
      RoundTextView tvAlbum, RoundTextView tvSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
    this.tvVip = tvVip;
    this.tvGenerate = tvGenerate;
    this.tvStart = tvStart;
    this.tvHelp = tvHelp;
    this.tvFilter = tvFilter;
    this.tvAccount = tvAccount;
    this.tvCamera = tvCamera;
    this.tvAlbum = tvAlbum;
    this.tvSettings = tvSettings;
  }

  /**
   * Null is allowed. The title then binds to null, and charge unboxes to false, so tvStart is
   * GONE.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * These overloads pass the default component set on DataBindingUtil.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The mapper throws unless the view's tag is "layout/main_activity_0".
   */
  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates main_activity and binds it through the mapper with the given
    // component.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
