package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.draratra.ccamera.R;

/**
 * Binds the pay screen: each new goods list of the view model is handed to the list's binding
 * adapter.
 */
public class PayActivityBindingImpl extends PayActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the tagged list; slots 2 to 4 are views found by id.
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvAgree, 3);
        sViewsWithIds.put(R.id.tvPolicy, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PayActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0, the tagged list at 1, and the three id-found views at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the goods LiveData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The root has no public field. It is kept here only so its tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has read the tags of the root and the list. Clearing them leaves getTag to
        // other code.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes the 0x7 test, so a full rebind reloads the goods list.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((com.github.velnelin.PayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.github.velnelin.PayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the goods LiveData be read and registered again from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds the goods LiveData registered in executeBindings.
                return onChangeViewModelGoods((androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.Goods>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGoods(androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.Goods>> ViewModelGoods, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a change during binding gets another
            // pass.
            mDirtyFlags = 0;
        }
        java.util.List<galbedex.lib.entity.Goods> viewModelGoodsGetValue = null;
        com.github.velnelin.PayViewModel viewModel = mViewModel;

        // 0x7: goods, view model or full rebind
        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.goods
                androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.Goods>> viewModelGoods = null;
                if (viewModel != null) {
                    viewModelGoods = viewModel.getGoods();
                }
                // Slot 0 now watches the current model's goods, so each new list sets bit 0x1.
                updateLiveDataRegistration(0, viewModelGoods);

                if (viewModelGoods != null) {
                    // read viewModel.goods.getValue()
                    viewModelGoodsGetValue = viewModelGoods.getValue();
                }
        }
        // Same mask as the read, so updateAdapter gets exactly the list read in this pass. It gets
        // null when there is no model or no value.
        if ((dirtyFlags & 0x7L) != 0) {
            cn.torvevan.animcamera.ui.pay.PayActivity.updateAdapter(this.recyclerView, viewModelGoodsGetValue);
        }
    }
    // Bits: 0x1 goods, 0x2 viewModel, 0x4 full rebind.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
