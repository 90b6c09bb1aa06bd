/*
 * Fills the vip_goods_item1 views from the bound Goods. The constructor maps the inflated views,
 * and invalidateAll then marks everything dirty and requests a rebind. setGoods stores a new item
 * and sets its own dirty bit. executeBindings reads and clears the bits under the object lock,
 * derives the texts and visibilities, and writes them to the views.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.util.CommonUtils;

import cn.draratra.ccamera.R;

import com.github.widget.textview.RoundTextView;

import galbedex.lib.entity.Goods;

public class VipGoodsItem1BindingImpl extends VipGoodsItem1Binding {

	@Nullable
	private static final IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// Only rootLayout is found by its id, and it lands at slot 6 of the mapped array. Slots 0
		// to 5 hold views found by their layout tags.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.rootLayout, 6);
	}

	@NonNull
	private final LinearLayout rootLinear;

	@NonNull
	private final AppCompatImageView recommendBadge;

	/**
	 * setGoods ORs in bit 1, and invalidateAll replaces the whole value with 2. The starting value
	 * of -1 makes every bit read as dirty until the first executeBindings.
	 */
	private long mDirtyFlags = -1;

	public VipGoodsItem1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Maps 7 slots, which is the highest slot used (6) plus one.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private VipGoodsItem1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ConstraintLayout) bindings[6], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5], (RoundTextView) bindings[1]);
		this.rootLinear = (LinearLayout) bindings[0];
		// Clears the tag each bound view carried in the layout once mapBindings has located it.
		this.rootLinear.setTag(null);
		this.recommendBadge = (AppCompatImageView) bindings[2];
		this.recommendBadge.setTag(null);
		this.nameText.setTag(null);
		this.priceText.setTag(null);
		this.originPriceText.setTag(null);
		this.buyButton.setTag(null);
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
		// Id 1 is the goods variable, and any other id is rejected with false. A value that is not
		// a Goods fails the cast.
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

		String originPrice = null;

		String nameStr = null;

		String nowPrice = null;

		String goodsName = null, originPriceStr = null, nowPriceStr = null;

		boolean recommend = false;

		int badgeVisibility = 0, buyButtonVisibility = 0;

		Goods goods = this.goods;

		// Mask 3 matches either dirty bit, 1 or 2. With a null goods, the strings stay null and
		// recommend stays false.
		if ((dirtyFlags & 3L) != 0) {
			if (goods != null) {
				originPrice = goods.getOriginPrice();
				recommend = goods.getRecommend();
				goodsName = goods.getName();
				nowPrice = goods.getNowPrice();
			}

			if ((dirtyFlags & 3L) != 0) {
				if (recommend) {
					dirtyFlags |= 8L;

					dirtyFlags |= 32L;
				} else {
					dirtyFlags |= 4L;

					dirtyFlags |= 16L;
				}
			}

			originPriceStr = CommonUtils.concatStrings("(￥", originPrice);

			// The badge and the buy button are opposites. A recommended item shows the badge and
			// removes the button from the layout, and any other item gets the reverse.
			badgeVisibility = recommend ? View.VISIBLE : View.GONE;
			buyButtonVisibility = recommend ? View.GONE : View.VISIBLE;
			nameStr = CommonUtils.concatStrings("开通", goodsName);
			nowPriceStr = CommonUtils.concatStrings("(￥", nowPrice);

			// The brackets are added in two steps: concatStrings("(￥", p), then concatStrings(that
			// result, ")").
			originPriceStr = CommonUtils.concatStrings(originPriceStr, ")");
			nowPriceStr = CommonUtils.concatStrings(nowPriceStr, ")");

		}
		if ((dirtyFlags & 3L) != 0) {
			this.recommendBadge.setVisibility(badgeVisibility);
			TextViewBindingAdapter.setText(this.nameText, nameStr);
			TextViewBindingAdapter.setText(this.priceText, nowPriceStr);
			TextViewBindingAdapter.setText(this.originPriceText, originPriceStr);
			this.buyButton.setVisibility(buyButtonVisibility);
		}
	}
}
