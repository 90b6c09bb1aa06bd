/*
 * Concrete binding for camera_activity, which has no expressions, so it only finds views and
 * tracks whether a rebind is pending. mapBindings walks the root view and fills a seven-slot
 * array: slot 0 is the root and slots 1 to 6 are the views listed in sViewsWithIds. The private
 * constructor casts those slots into the superclass fields. invalidateAll sets one dirty bit and
 * executeBindings only clears it.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.draratra.ccamera.R;

public class CameraActivityBindingImpl extends CameraActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        // This id constant comes from the com.github.velnelin R class rather than the app's own R,
        // so the title view's id is declared in that package's resources.
        sViewsWithIds.put(com.github.velnelin.R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.iv, 4);
        sViewsWithIds.put(R.id.tvAddFilter, 5);
        sViewsWithIds.put(R.id.tvGenerateAnim, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CameraActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CameraActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: slot 4 becomes image, slot 2 backButton, slot 1
        // topView, slots 5 and 6 the two RoundTextViews, and slot 3 titleView. A cast throws
        // ClassCastException if a view's type in the layout changes.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.view.View) bindings[1]
            , (com.github.widget.textview.RoundTextView) bindings[5]
            , (com.github.widget.textview.RoundTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view that was used during mapping, before setRootTag records
        // this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough here, because no variable or LiveData contributes any further
                // bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
