/*
 * Wires the web_view_activity layout into its base binding. The root is found by its tag at slot
 * 0, and the four other views are found by id at slots 1 to 4. With no variables, the dirty flags
 * only record whether a rebind is pending.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.draratra.ccamera.R;

public class WebViewActivityBindingImpl extends WebViewActivityBinding {

	@Nullable
	private static final IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// Each number is the index in the mapped array where the constructor reads that view.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.topView, 1);
		sViewsWithIds.put(R.id.ivBack, 2);
		// The title view's id is read from the com.github.velnelin resource class, so that id must
		// exist in that module.
		sViewsWithIds.put(com.github.velnelin.R.id.tvTitle, 3);
		sViewsWithIds.put(R.id.webView, 4);
	}

	@NonNull
	private final ConstraintLayout rootLayout;

	private long mDirtyFlags = -1;

	public WebViewActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Five slots: the tagged root at 0 plus the four ids.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private WebViewActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The slot order differs from the parameter order: ivBack is slot 2, while topView is slot
		// 1.
		super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (View) bindings[1], (AppCompatTextView) bindings[3], (WebView) bindings[4]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 1L;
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
		// Returns true for any id and value without storing anything, since this binding has no
		// variable field.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Only clears the pending flag, because there are no expressions to evaluate.
			this.mDirtyFlags = 0L;
		}
	}
}
