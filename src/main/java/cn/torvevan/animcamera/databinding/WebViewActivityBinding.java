/*
 * Exposes the back button, top bar view, title text and WebView of the web_view_activity layout as
 * public final fields, with no bindable variables. The static inflate and bind overloads supply
 * DataBindingUtil's default component. They end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id. The concrete subclass locates the views and passes
 * them to the constructor.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.draratra.ccamera.R;

public abstract class WebViewActivityBinding extends ViewDataBinding {

	@NonNull
	public final AppCompatImageView ivBack;

	/**
	 * Typed as a plain View, so only View methods are available on it without a cast.
	 */
	@NonNull
	public final View topView;

	@NonNull
	public final AppCompatTextView titleText;

	@NonNull
	public final WebView webView;

	/**
	 * The views arrive already located by the subclass, in the order back button, top view, title,
	 * web view.
	 */
	protected WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivBack, View topView, AppCompatTextView titleText, WebView webView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.ivBack = ivBack;
		this.topView = topView;
		this.titleText = titleText;
		this.webView = webView;
	}

	@NonNull
	public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.web_view_activity, root, attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// Passes a null parent and attachToRoot set to false, so the root comes back unattached.
		return ViewDataBinding.inflateInternal(inflater, R.layout.web_view_activity, null, false, component);
	}

	public static WebViewActivityBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static WebViewActivityBinding bind(@NonNull View view, @Nullable Object component) {
		return (WebViewActivityBinding) ViewDataBinding.bind(component, view, R.layout.web_view_activity);
	}
}
