/*
 * Declares the binding for the vip_goods_item layout: a bindable Goods slot and public access to
 * the name text only. Its inflate and bind overloads pass DataBindingUtil's default component down
 * to the variants that take one. Those variants call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the vip_goods_item id. setGoods is left to the subclass, which turns
 * the item into the views' content.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.draratra.ccamera.R;

import galbedex.lib.entity.Goods;

public abstract class VipGoodsItemBinding extends ViewDataBinding {

	@Bindable
	protected Goods goods;

	/**
	 * This is the only view exposed here, because the subclass keeps its other views private.
	 */
	@NonNull
	public final AppCompatTextView nameText;

	protected VipGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView nameText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.nameText = nameText;
	}

	@NonNull
	public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.vip_goods_item, root, attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// With no parent and attachToRoot set to false, the inflated root comes back detached.
		return ViewDataBinding.inflateInternal(inflater, R.layout.vip_goods_item, null, false, component);
	}

	public static VipGoodsItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VipGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
		return (VipGoodsItemBinding) ViewDataBinding.bind(component, view, R.layout.vip_goods_item);
	}

	@Nullable
	public Goods getGoods() {
		// Returns whatever setGoods last stored, or null before any item has been set.
		return this.goods;
	}

	public abstract void setGoods(@Nullable Goods goods);
}
