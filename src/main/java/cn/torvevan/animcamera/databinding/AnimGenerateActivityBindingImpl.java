/*
 * Binds the generate-screen layout to an AnimGenerateViewModel and turns three Boolean LiveData
 * values into view visibilities. setViewModel, the LiveData callbacks reached through
 * onFieldChange, and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, reads only the values the bits call for, and
 * updates only the views they affect. Observer slots 0, 1 and 2 track loading, resultReady and
 * generateEnabled, and updateLiveDataRegistration re-points a slot whenever the view model hands
 * back a different LiveData. Every read and write of mDirtyFlags happens while holding the
 * binding's own lock.
 */
package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.draratra.ccamera.R;

public class AnimGenerateActivityBindingImpl extends AnimGenerateActivityBinding {

    /**
     * No included layouts exist, so this stays null and mapBindings has nothing to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that are found by id rather than by binding tag; each value is the view's
        // slot in the bindings array, placed after the tagged slots 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 6);
        sViewsWithIds.put(R.id.ivClose, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.github.mmin18.widget.RealtimeBlurView blurView;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    @NonNull
    private final android.widget.RelativeLayout container;

    public AnimGenerateActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AnimGenerateActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 gives one observer slot to each LiveData watched in
        // executeBindings. Slots 6 and 7 are the id-mapped image views, and slots 5 and 2 are the
        // two RoundTextViews.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.github.widget.textview.RoundTextView) bindings[5]
            , (com.github.widget.textview.RoundTextView) bindings[2]
            );
        // Clears the tag that was used to find this view during mapping, which leaves the view's
        // tag free once the bindings array is built.
        this.btnGenerate.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.blurView = (com.github.mmin18.widget.RealtimeBlurView) bindings[1];
        this.blurView.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[4];
        this.container.setTag(null);
        this.btnSave.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-refresh bit, so
        // the first executeBindings reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x10 is the full-refresh bit. It lies inside every mask that executeBindings tests
        // (0x1f, 0x19, 0x1e and 0x1c), so all three visibility groups are recomputed.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings clears the flags, and again after any
     * later change notification.
     */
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
     * Returns false for any id other than 4, which tells the caller that this layout has no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.anim.AnimGenerateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8, which every mask includes, so a new view model recomputes everything. A null
     * model makes all three LiveData reads null, and safeUnbox turns each of those into false.
     */
    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.anim.AnimGenerateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners on this binding that property 4, the viewModel, changed before the
        // rebind is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Routes a change from observer slot localFieldId to its handler: slot 0 sets bit 0x1, slot 1
     * sets bit 0x2 and slot 2 sets bit 0x4. Each handler returns true only for fieldId 0, a
     * whole-value change, and that true return is what schedules the rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onAnimChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onProgressChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles slot 0, the loading LiveData. onAnimChanged handles slot 1 (resultReady) and
     * onProgressChanged handles slot 2 (generateEnabled), whatever their parameter names say.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onAnimChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelResultReady, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onProgressChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelGenerateEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step. A change that arrives mid-pass therefore
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        cn.torvevan.animcamera.ui.anim.AnimGenerateViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        boolean viewModelLoadingJavaLangBooleanFalse = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelResultReady = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGenerateEnabled = null;
        boolean viewModelResultReadyJavaLangBooleanFalse = false;
        boolean viewModelGenerateEnabledJavaLangBooleanFalse = false;
        int viewModelGenerateEnabledViewGONEViewVISIBLE = 0;
        boolean viewModelGenerateEnabled2 = false;
        boolean viewModelGenerateEnabled2ViewModelResultReady = false;
        int viewModelGenerateEnabled2ViewModelResultReadyViewVISIBLEViewGONE = 0;

        // Bits above 0x10 are never set on mDirtyFlags itself; this method adds them to its local
        // copy as derived markers. 0x800 and 0x1000 mean loading is false or true, 0x80/0x100 and
        // 0x200/0x400 mean generateEnabled is false or true, and 0x20/0x40 mean the save-button
        // condition is false or true.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 covers loading, the view model and full refresh. For example, loading
            // holding null or false gives progressBar GONE, and true gives VISIBLE.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.loading
                    viewModelLoading = null;
                    // read viewModel != null
                    boolean viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {
                        // read viewModel.getLoading()
                        viewModelLoading = viewModel.getLoading();
                    }

                    // Points slot 0 at the current LiveData, or at none, so later value changes
                    // reach onLoadingChanged.
                    updateLiveDataRegistration(0, viewModelLoading);


                    // read viewModel.loading.getValue()
                    viewModelLoadingJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelLoadingJavaLangBooleanFalse) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    viewModelLoadingViewVISIBLEViewGONE = viewModelLoadingJavaLangBooleanFalse ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Mask 0x1e also includes resultReady's bit 0x2, because the save button depends on
            // generateEnabled as well. A change to resultReady alone therefore re-reads
            // generateEnabled.
            if ((dirtyFlags & 0x1eL) != 0) {



                    // read viewModel.generateEnabled
                    viewModelGenerateEnabled = null;
                    // read viewModel != null
                    boolean viewModelNotNull = viewModel != null;
                    if (viewModelNotNull) {
                        // read viewModel.getGenerateEnabled()
                        viewModelGenerateEnabled = viewModel.getGenerateEnabled();
                    }

                    updateLiveDataRegistration(2, viewModelGenerateEnabled);


                    // read viewModel.generateEnabled.getValue()
                    viewModelGenerateEnabledJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGenerateEnabled != null ? viewModelGenerateEnabled.getValue() : null);
                // Mask 0x1c leaves out 0x2, so a change only to resultReady does not touch the
                // generate button, the blur view or the container.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelGenerateEnabledJavaLangBooleanFalse) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read viewModel.generateEnabled.getValue()
                    viewModelGenerateEnabled2 = viewModelGenerateEnabledJavaLangBooleanFalse;
                // Setting 0x100 here is what lets the resultReady block below run. When
                // generateEnabled is false the copy gets 0x80 instead, and resultReady is neither
                // read nor re-registered.
                if((dirtyFlags & 0x1eL) != 0) {
                    if(viewModelGenerateEnabled2) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    // Generate button, blur and container show only while generateEnabled is false;
                    // null counts as false and shows them.
                    viewModelGenerateEnabledViewGONEViewVISIBLE = viewModelGenerateEnabled2 ? android.view.View.GONE : android.view.View.VISIBLE;
                }
            }
        }
        // resultReady is only read while generating is enabled
        if ((dirtyFlags & 0x100L) != 0) {

                // read viewModel.resultReady
                if (viewModel != null) {
                    // read viewModel.getResultReady()
                    viewModelResultReady = viewModel.getResultReady();
                }

                // Slot 1 is updated only here, so its observer follows resultReady only on passes
                // where generateEnabled is true.
                updateLiveDataRegistration(1, viewModelResultReady);


                // read viewModel.resultReady.getValue()
                viewModelResultReadyJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelResultReady != null ? viewModelResultReady.getValue() : null);
        }

        // The save-button condition is generateEnabled && resultReady. True and true gives
        // VISIBLE, and true with null gives GONE. False with any value also gives GONE, because
        // resultReady's value stays false when it is not read.
        if ((dirtyFlags & 0x1eL) != 0) {

                // read viewModel.generateEnabled.getValue() ? viewModel.resultReady.getValue() : false
                viewModelGenerateEnabled2ViewModelResultReady = viewModelGenerateEnabled2 ? viewModelResultReadyJavaLangBooleanFalse : false;
            if((dirtyFlags & 0x1eL) != 0) {
                if(viewModelGenerateEnabled2ViewModelResultReady) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                viewModelGenerateEnabled2ViewModelResultReadyViewVISIBLEViewGONE = viewModelGenerateEnabled2ViewModelResultReady ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // All three views share one computed value, so they always show and hide together.
            this.btnGenerate.setVisibility(viewModelGenerateEnabledViewGONEViewVISIBLE);
            this.blurView.setVisibility(viewModelGenerateEnabledViewGONEViewVISIBLE);
            this.container.setVisibility(viewModelGenerateEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        // btnSave follows the combined condition and is set on any 0x1e pass, including one where
        // only resultReady changed.
        if ((dirtyFlags & 0x1eL) != 0) {

            this.btnSave.setVisibility(viewModelGenerateEnabled2ViewModelResultReadyViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
