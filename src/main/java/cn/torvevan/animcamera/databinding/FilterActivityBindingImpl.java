/*
 * Keeps the filter screen's views in step with a FilterViewModel through a bitmask of dirty flags.
 * Setting the view model, or a change in one of its three observed LiveData values, sets a bit and
 * requests a rebind. executeBindings later takes the flags once, clears them and re-evaluates only
 * the expressions those bits reach. The save button's visibility is a chain of guarded reads in
 * which later values are looked up only when earlier ones allow it, while the filter list is read
 * on its own path and handed to FilterActivity.updateAdapter. Every access to the flags is
 * synchronized on the binding.
 */
package cn.torvevan.animcamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the filter screen: the save button shows only when the view model's item is non-null, its
 * index is non-zero and its boolean is true, and the filter list is pushed into the RecyclerView.
 */
public class FilterActivityBindingImpl extends FilterActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps the ids of views that carry no binding expression to their slots in the bindings
        // array; slots 0 to 2 (root, save button, list) are not listed here and get their tags
        // cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.draratra.ccamera.R.id.iv, 3);
        sViewsWithIds.put(cn.draratra.ccamera.R.id.topView, 4);
        sViewsWithIds.put(cn.draratra.ccamera.R.id.ivBack, 5);
        sViewsWithIds.put(cn.draratra.ccamera.R.id.bottomBg, 6);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty bits: 0x1 item, 0x2 boolean, 0x4 filter list, 0x8 view model, 0x10 full rebind
    private long mDirtyFlags = -1L;

    public FilterActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the two bound views and the four id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FilterActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three local fields are the LiveData slots used by updateLiveDataRegistration: 0
        // selected filter, 1 showAd, 2 items. The array entries are passed in the order the base
        // constructor takes them, not in slot order.
        super(bindingComponent, root, 3
                , (android.view.View) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.view.View) bindings[6]
        );
        this.saveButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.filterList.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so the views are set up even before a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because every mask tested in executeBindings includes
            // 0x10, so this bit alone selects every expression.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is the view model's variable id; any other id is reported back as not set.
        if (4 == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.filter.FilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.filter.FilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 is in both 0x1b and 0x1c, so the next pass re-reads every LiveData from the new
            // model and re-registers the observers on it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 selected filter, 1
        // showAd, 2 items; any other id returns false and leaves the flags untouched.
        switch (localFieldId) {
            case 0:
                return onItemChanged((androidx.lifecycle.MutableLiveData<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem>) object, fieldId);
            case 1:
                return onBooleanChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onFilterListChanged((androidx.lifecycle.MutableLiveData<java.util.List<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem>>) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(androidx.lifecycle.MutableLiveData<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem> ViewModelItem, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; only then is the bit set and true
        // returned to report that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBooleanChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFilterListChanged(androidx.lifecycle.MutableLiveData<java.util.List<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem>> ViewModelFilterList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that lands during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem viewModelItemGetValue = null;
        cn.torvevan.animcamera.ui.filter.FilterViewModel viewModel = mViewModel;
        java.util.List<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem> viewModelFilterListGetValue = null;
        boolean viewModelItemValueNotNull = false;
        boolean viewModelItemValueGetIndexNotZero = false;
        boolean viewModelBooleanGetValue = false;
        int saveButtonVisibility = 0;

        // 0x1f covers every bit set from outside. Bits from 0x20 up are set only on this local
        // copy, to record which branch each conditional took and so which sub-expression still has
        // to be evaluated.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1b is item, boolean, view model and full rebind, everything the save button
            // depends on.
            if ((dirtyFlags & 0x1bL) != 0) {
                // read viewModel.selectedFilter
                androidx.lifecycle.LiveData<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem> viewModelItem = (viewModel != null) ? viewModel.getSelectedFilter() : null;
                // Slot 0 now observes this LiveData, or nothing when the view model is null, so
                // later value changes come back through onItemChanged.
                updateLiveDataRegistration(0, viewModelItem);
                // read viewModel.item.getValue()
                viewModelItemGetValue = (viewModelItem != null) ? viewModelItem.getValue() : null;
                // read viewModel.item.getValue() != null
                viewModelItemValueNotNull = (viewModelItemGetValue) != (null);
                // 0x100 lets the index be read below; 0x80, the null branch, is tested nowhere
                // later.
                if (viewModelItemValueNotNull) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            // 0x1c is filter list, view model or full rebind, so a change to the item or showAd
            // alone leaves the list untouched.
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.items
                androidx.lifecycle.LiveData<java.util.List<cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem>> viewModelFilterList = (viewModel != null) ? viewModel.getItems() : null;
                updateLiveDataRegistration(2, viewModelFilterList);
                // read viewModel.filterList.getValue()
                viewModelFilterListGetValue = (viewModelFilterList != null) ? viewModelFilterList.getValue() : null;
            }
        }

        if ((dirtyFlags & 0x100L) != 0) {
            // read viewModel.item.getValue().getIndex() != 0
            viewModelItemValueGetIndexNotZero = ((viewModelItemGetValue != null) ? viewModelItemGetValue.getIndex() : 0) != 0;
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // Folds the null check in: both a null item and an item with index 0 give false here.
            viewModelItemValueGetIndexNotZero = viewModelItemValueNotNull ? viewModelItemValueGetIndexNotZero : false;
            if (viewModelItemValueGetIndexNotZero) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }

        if ((dirtyFlags & 0x400L) != 0) {
            // read viewModel.showAd, only needed once the item has a non-zero index
            androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBoolean = (viewModel != null) ? viewModel.getShowAd() : null;
            updateLiveDataRegistration(1, viewModelBoolean);
            // safeUnbox turns a missing LiveData or a null value into false, so the button stays
            // hidden until showAd holds true.
            viewModelBooleanGetValue = androidx.databinding.ViewDataBinding.safeUnbox((viewModelBoolean != null) ? viewModelBoolean.getValue() : null);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            viewModelBooleanGetValue = viewModelItemValueGetIndexNotZero ? viewModelBooleanGetValue : false;
            if (viewModelBooleanGetValue) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
            // Examples: a null item or index 0 gives GONE without showAd being read; index 2 with
            // showAd null or false gives GONE; index 2 with showAd true gives VISIBLE.
            saveButtonVisibility = viewModelBooleanGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x1bL) != 0) {
            this.saveButton.setVisibility(saveButtonVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Gets null when the view model, the items LiveData or its value is null;
            // FilterActivity.updateAdapter decides what that shows.
            cn.torvevan.animcamera.ui.filter.FilterActivity.updateAdapter(this.filterList, viewModelFilterListGetValue);
        }
    }
}
