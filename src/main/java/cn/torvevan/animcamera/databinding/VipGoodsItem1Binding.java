/*
 * Declares the typed view handles and the bindable Goods slot for the vip_goods_item1 layout, and
 * leaves the view refresh to a subclass. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one layout id. Overloads
 * without a component fill in DataBindingUtil's default component. Callers hand over an item
 * through setGoods, and the subclass turns it into the name, prices, badge and buy button state.
 */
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

import com.github.widget.textview.RoundTextView;

import galbedex.lib.entity.Goods;

public abstract class VipGoodsItem1Binding extends ViewDataBinding {

	/**
	 * The item shown by this row: setGoods stores it, getGoods returns it, and it may be null.
	 */
	@Bindable
	protected Goods goods;

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final AppCompatTextView nameText;

	@NonNull
	public final AppCompatTextView priceText;

	@NonNull
	public final AppCompatTextView originPriceText;

	@NonNull
	public final RoundTextView buyButton;

	/**
	 * The views arrive already located by the subclass in the inflated hierarchy; this class only
	 * keeps them as public final fields.
	 */
	protected VipGoodsItem1Binding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, AppCompatTextView nameText, AppCompatTextView priceText, AppCompatTextView originPriceText, RoundTextView buyButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rootLayout = rootLayout;
		this.nameText = nameText;
		this.priceText = priceText;
		this.originPriceText = originPriceText;
		this.buyButton = buyButton;
	}

	@NonNull
	public static VipGoodsItem1Binding inflate(@NonNull LayoutInflater inflater) {
		// Delegates with no parent and no attaching, through the component-taking overload below.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static VipGoodsItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static VipGoodsItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.vip_goods_item1, root, attachToRoot, component);
	}

	@Deprecated
	@NonNull
	public static VipGoodsItem1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.vip_goods_item1, null, false, component);
	}

	public static VipGoodsItem1Binding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VipGoodsItem1Binding bind(@NonNull View view, @Nullable Object component) {
		// The cast assumes the binding returned for this layout id is an instance of this type.
		return (VipGoodsItem1Binding) ViewDataBinding.bind(component, view, R.layout.vip_goods_item1);
	}

	@Nullable
	public Goods getGoods() {
		return this.goods;
	}

	public abstract void setGoods(@Nullable Goods goods);
}
