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
import cn.torvevan.animcamera.ui.album.AlbumViewModel;

import com.github.widget.textview.RoundTextView;

/**
 * Binding for album_activity with one AlbumViewModel variable; a null model is allowed and hides
 * the loading and empty views.
 */
public abstract class AlbumActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTakePhoto;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topView;

  @NonNull
  public final RoundTextView hintView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Read by generated code; change it only through setViewModel so a rebind is requested.
   */
  @Bindable
  protected AlbumViewModel mViewModel;

  protected AlbumActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, AppCompatImageView ivTakePhoto, RecyclerView recyclerView,
      View topView, RoundTextView hintView, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivTakePhoto = ivTakePhoto;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.hintView = hintView;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public AlbumViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations must mark the model dirty and schedule a rebind, otherwise views keep stale
   * values.
   */
  public abstract void setViewModel(@Nullable AlbumViewModel viewModel);

  /**
   * Inflates with the default binding component; a null root with attachToRoot false leaves layout
   * params unset.
   */
  @NonNull
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlbumActivityBinding>inflateInternal(inflater, R.layout.album_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AlbumActivityBinding>inflateInternal(inflater, R.layout.album_activity, null, false, component);
  }

  /**
   * Binds an already-inflated view; the view must come from album_activity or the cast fails.
   */
  public static AlbumActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlbumActivityBinding)bind(component, view, R.layout.album_activity);
  }
}
