/*
 * Renders one vip_goods_item row from the bound Goods. setGoods sets dirty bit 1, invalidateAll
 * sets the bits to 2, and each of them requests a rebind. executeBindings then resets the bits to
 * zero under the lock. If either bit was set, it derives a background color, a name text and a
 * price text and writes them to the views. All four views are found through layout tags.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.util.CommonUtils;

import cn.draratra.ccamera.R;

import galbedex.lib.entity.Goods;

public class VipGoodsItemBindingImpl extends VipGoodsItemBinding {

	@Nullable
	private static final IncludedLayouts sIncludes = null;

	/**
	 * The null id map means mapBindings finds every view by its tag: slot 0 is the root, 1 the
	 * background, 2 the name and 3 the price.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;

	@NonNull
	private final ConstraintLayout rootLayout;

	@NonNull
	private final AppCompatImageView backgroundView;

	/**
	 * Kept private here, unlike nameText, so code holding the base type cannot reach the price
	 * view.
	 */
	@NonNull
	private final AppCompatTextView priceText;

	/**
	 * The starting value of -1 makes every bit dirty until the first executeBindings.
	 */
	private long mDirtyFlags = -1;

	public VipGoodsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private VipGoodsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (AppCompatTextView) bindings[2]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.backgroundView = (AppCompatImageView) bindings[1];
		this.backgroundView.setTag(null);
		this.priceText = (AppCompatTextView) bindings[3];
		this.priceText.setTag(null);
		this.nameText.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 2L;
		}

		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0) return true;
		}

		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Only variable id 1 is accepted, and its value is cast to Goods, so any other type throws
		// ClassCastException.
		if (1 == variableId) {
			this.setGoods((Goods) variable);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void setGoods(@Nullable Goods goods) {
		this.goods = goods;
		synchronized (this) {
			this.mDirtyFlags |= 1L;
		}
		// Notifies observers of property 1 before scheduling the rebind that refreshes the views.
		this.notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

		int backgroundColor = 0;

		String goodsName = null;

		boolean recommend = false;

		String priceStr = null;

		Goods goods = this.goods;

		String nameStr = null;

		// Mask 3 covers both the setGoods bit and the invalidateAll bit. A null goods leaves
		// recommend false and the name and price null, which selects the normal color.
		if ((dirtyFlags & 0x3L) != 0) {
			if (goods != null) {
				recommend = goods.getRecommend();
				goodsName = goods.getName();
				priceStr = goods.getNowPrice();
			}

			if ((dirtyFlags & 0x3L) != 0) {
				if (recommend) {
					dirtyFlags |= 0x8L;
				} else {
					dirtyFlags |= 0x4L;
				}
			}
			// Recommended goods get a highlighted background color
			backgroundColor = getColorFromResource(this.backgroundView, recommend ? R.color.goods_item_bg_recommend : R.color.goods_item_bg_normal);
			nameStr = CommonUtils.concatStrings("开通", goodsName);
			// The price is wrapped in two calls: concatStrings("(￥", price), then that result with
			// ")".
			priceStr = CommonUtils.concatStrings("(￥", priceStr);

			priceStr = CommonUtils.concatStrings(priceStr, ")");

		}
		if ((dirtyFlags & 0x3L) != 0) {
			// The resolved color int is turned into a drawable before it is set as the background.
			ViewBindingAdapter.setBackground(this.backgroundView, Converters.convertColorToDrawable(backgroundColor));
			TextViewBindingAdapter.setText(this.priceText, priceStr);
			TextViewBindingAdapter.setText(this.nameText, nameStr);
		}
	}
}
