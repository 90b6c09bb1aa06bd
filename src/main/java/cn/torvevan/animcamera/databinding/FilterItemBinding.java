/*
 * Declares the base binding for the filter_item layout. It exposes the row's RoundImageView, holds
 * the item and text variables that subclasses fill through the two abstract setters, and offers
 * static inflate and bind entry points. The overloads without a component pass DataBindingUtil's
 * default component on to the deprecated overloads, which hand layout filter_item to
 * ViewDataBinding.
 */
package cn.torvevan.animcamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FilterItemBinding extends ViewDataBinding {
    @NonNull
    public final com.github.widget.RoundImageView image;
    // variables
    @Bindable
    protected cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem mItem;
    @Bindable
    protected java.lang.String mText;

    /**
     * _localFieldCount is the number of LiveData slots the subclass observes;
     * FilterItemBindingImpl passes 0.
     */
    protected FilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.github.widget.RoundImageView image
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    /**
     * Each implementation decides whether setting a variable triggers a rebind; in
     * FilterItemBindingImpl only setText does.
     */
    public abstract void setItem(@Nullable cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem Item);
    public abstract void setText(@Nullable java.lang.String Text);

    @Nullable
    public cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem getItem() {
        return mItem;
    }

    @Nullable
    public java.lang.String getText() {
        return mText;
    }

    @NonNull
    public static FilterItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FilterItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from filter_item instead of inflating a new one.
     */
    public static FilterItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FilterItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates filter_item and returns the binding generated for it, typed as
        // this class.
        return androidx.databinding.ViewDataBinding.<FilterItemBinding>inflateInternal(inflater, cn.draratra.ccamera.R.layout.filter_item, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FilterItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<FilterItemBinding>inflateInternal(inflater, cn.draratra.ccamera.R.layout.filter_item, null, false, component);
    }
    @Deprecated
    public static FilterItemBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // The cast holds only when the view was inflated from filter_item.
        return (FilterItemBinding)bind(component, view, cn.draratra.ccamera.R.layout.filter_item);
    }
}
