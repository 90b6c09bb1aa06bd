package cn.torvevan.animcamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the main screen: the title follows viewModel.title, the start control shows only while
 * viewModel.charge is true, and every control's click goes through one ClickDelegate each.
 */
public class MainActivityBindingImpl extends MainActivityBinding implements cn.torvevan.animcamera.ui.listener.ClickDelegate.ClickHandler {

    /**
     * The layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // Every view is tagged (slots 1 to 10), so none is found by id alone.
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    // dirty bits: 0x1 title, 0x2 charge, 0x4 view model, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 and the ten controls at 1 to 10, in the order of the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: 0 title, 1 charge.
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (com.github.widget.textview.RoundTextView) bindings[2]
                , (com.github.widget.textview.RoundTextView) bindings[3]
                , (com.github.widget.textview.RoundTextView) bindings[4]
                , (com.github.widget.textview.RoundTextView) bindings[5]
                , (com.github.widget.textview.RoundTextView) bindings[6]
                , (com.github.widget.textview.RoundTextView) bindings[7]
                , (com.github.widget.textview.RoundTextView) bindings[8]
                , (com.github.widget.textview.RoundTextView) bindings[9]
                , (com.github.widget.textview.RoundTextView) bindings[10]
                );
        // mapBindings has already read these tags. Clearing them leaves getTag to other code.
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvVip.setTag(null);
        this.tvGenerate.setTag(null);
        this.tvStart.setTag(null);
        this.tvHelp.setTag(null);
        this.tvFilter.setTag(null);
        this.tvAccount.setTag(null);
        this.tvCamera.setTag(null);
        this.tvAlbum.setTag(null);
        this.tvSettings.setTag(null);
        // Ties this binding to the root so it can be found from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new cn.torvevan.animcamera.ui.listener.ClickDelegate(this, 1);
        // Each delegate's id selects the matching case in onItemClick: 1 is tvVip, and so on in
        // order through 9, tvSettings.
        mCallback2 = new cn.torvevan.animcamera.ui.listener.ClickDelegate(this, 2);
        mCallback3 = new cn.torvevan.animcamera.ui.listener.ClickDelegate(this, 3);
        mCallback4 = new cn.torvevan.animcamera.ui.listener.ClickDelegate(this, 4);
        mCallback5 = new cn.torvevan.animcamera.ui.listener.ClickDelegate(this, 5);
        mCallback6 = new cn.torvevan.animcamera.ui.listener.ClickDelegate(this, 6);
        mCallback7 = new cn.torvevan.animcamera.ui.listener.ClickDelegate(this, 7);
        mCallback8 = new cn.torvevan.animcamera.ui.listener.ClickDelegate(this, 8);
        mCallback9 = new cn.torvevan.animcamera.ui.listener.ClickDelegate(this, 9);
        // Schedules the first bind with bit 0x8, which is also when the click listeners are
        // installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. 0x8 alone passes both the 0xd and the 0xe tests, so
            // everything is rebound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.main.MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.main.MainViewModel ViewModel) {
        // The field is written before the flag is set, so the rebind reads the new model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 makes both title and charge be read and registered again from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 are the LiveData slots registered in executeBindings. Any other id is
        // ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 1:
                return onChangeViewModelCharge((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelTitle, int fieldId) {
        // fieldId 0 is a change of the LiveData's value. Returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCharge(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCharge, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A change that arrives during binding
            // sets a fresh bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelTitleGetValue = null;
        boolean viewModelChargeGetValue = false;
        int viewModelChargeViewVISIBLEViewGONE = 0;
        cn.torvevan.animcamera.ui.main.MainViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd: title, view model or full rebind
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.title
                androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
                // Slot 0 now watches the current model's title, so a value change sets bit 0x1.
                updateLiveDataRegistration(0, viewModelTitle);
                // read viewModel.title.getValue()
                viewModelTitleGetValue = (viewModelTitle != null) ? viewModelTitle.getValue() : null;
            }
            // 0xe: charge, view model or full rebind
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.charge
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCharge = (viewModel != null) ? viewModel.getCharge() : null;
                // Slot 1 watches charge, so a value change sets bit 0x2.
                updateLiveDataRegistration(1, viewModelCharge);
                // read safeUnbox(viewModel.charge.getValue())
                viewModelChargeGetValue = androidx.databinding.ViewDataBinding.safeUnbox((viewModelCharge != null) ? viewModelCharge.getValue() : null);
                // safeUnbox turns a null Boolean into false. A missing model or value hides the
                // start control.
                viewModelChargeViewVISIBLEViewGONE = viewModelChargeGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Listeners are installed on a full rebind only.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvVip.setOnClickListener(mCallback1);
            this.tvGenerate.setOnClickListener(mCallback2);
            this.tvStart.setOnClickListener(mCallback3);
            this.tvHelp.setOnClickListener(mCallback4);
            this.tvFilter.setOnClickListener(mCallback5);
            this.tvAccount.setOnClickListener(mCallback6);
            this.tvCamera.setOnClickListener(mCallback7);
            this.tvAlbum.setOnClickListener(mCallback8);
            this.tvSettings.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs under the same 0xd mask as the read above, so the value set here was read in
            // this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Uses the same 0xe mask as the read above. A title-only change leaves the visibility
            // untouched.
            this.tvStart.setVisibility(viewModelChargeViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Read once, so every case sees the same model. A sourceId outside 1 to 9 does nothing.
        cn.torvevan.animcamera.ui.main.MainViewModel viewModel = mViewModel;
        // Cases 1 to 6 go to the view model and do nothing while it is null; 7 to 9 open a screen
        // from the root view's context.
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.onVipClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.onGenerateClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    viewModel.onStartClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    viewModel.onHelpClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                if (viewModel != null) {
                    viewModel.onFilterClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                if (viewModel != null) {
                    viewModel.onAccountClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                cn.torvevan.animcamera.helper.ActivityNavigator.INSTANCE.openCamera(getRoot().getContext());
                break;
            }
            case 8: {
                cn.torvevan.animcamera.helper.ActivityNavigator.INSTANCE.openAlbum(getRoot().getContext(), null);
                break;
            }
            case 9: {
                cn.torvevan.animcamera.helper.ActivityNavigator.INSTANCE.openSettings(getRoot().getContext());
                break;
            }
        }
    }
}
