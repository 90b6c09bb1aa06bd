/*
 * Connects the login screen to a LoginViewModel in both directions. A new view model, or a change
 * to its code, phone or phoneText LiveData, sets dirty bits and requests a rebind. executeBindings
 * then writes the texts into the inputs and the label, and enables the login button only when code
 * and phone are both non-empty. Edits typed into the two inputs flow back through inverse binding
 * listeners that set the code and phone LiveData. The two ClickDelegate listeners are built with
 * this binding and source ids 1 and 2, and onItemClick maps 2 to login and 1 to sendCode.
 */
package cn.torvevan.animcamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoginActivityBindingImpl extends LoginActivityBinding implements cn.torvevan.animcamera.ui.listener.ClickDelegate.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with no expression, found by id: the background and the three labels, in slots 5
        // to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.draratra.ccamera.R.id.bg, 5);
        sViewsWithIds.put(cn.draratra.ccamera.R.id.tvTopTip, 6);
        sViewsWithIds.put(cn.draratra.ccamera.R.id.tvPhone, 7);
        sViewsWithIds.put(cn.draratra.ccamera.R.id.tvCode, 8);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 goes on the label in slot 3 and mCallback2 on the login button; both are attached
     * only during a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener codeInputandroidText = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code.getValue()
            //         is viewModel.code.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeInput);
            // viewModel.code
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = mViewModel;

            // The edit is dropped when there is no view model or no code LiveData, so typing
            // before setViewModel leaves the model unchanged.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCode = viewModel.getCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {

                    // Setting the value fires onCodeChanged and a rebind that writes the same text
                    // back; TextViewBindingAdapter.setText skips text whose contents already
                    // match, which keeps the echo from looping.
                    viewModelCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener phoneInputandroidText = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.getValue()
            //         is viewModel.phone.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = mViewModel;
            // viewModel.phone
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;

            // Same path as the code input, ending in onPhoneChanged and bit 0x2.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhone = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {

                    viewModelPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // dirty bits: 0x1 code, 0x2 phone, 0x4 phone text, 0x8 view model, 0x10 full rebind
    private long mDirtyFlags = -1L;

    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: root, phone input, code input, the bound label, the login button and the
        // four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields for observed LiveData: 0 code, 1 phone, 2 phoneText.
        super(bindingComponent, root, 3
                , (android.view.View) bindings[5]
                , (com.github.widget.textview.RoundTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                );
        this.loginButton.setTag(null);
        this.codeInput.setTag(null);
        this.phoneInput.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new cn.torvevan.animcamera.ui.listener.ClickDelegate(this, 2);
        // Final listeners; the full-rebind pass of executeBindings attaches them to the views.
        mCallback1 = new cn.torvevan.animcamera.ui.listener.ClickDelegate(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask tested in executeBindings, and on its own it also attaches the
            // listeners and text watchers.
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
        // 4 is the view model's variable id; any other id returns false.
        if (4 == variableId) {
            setViewModel((cn.torvevan.animcamera.ui.login.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 sits in each view-model mask (0x1b, 0x1a, 0x1c, 0x19), so a new model refreshes
            // all three texts and the button.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateLiveDataRegistration calls: 0 code, 1 phone, 2 phoneText, which
        // onTopTipChanged handles under bit 0x4.
        switch (localFieldId) {
            case 0:
                return onCodeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onPhoneChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onTopTipChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onCodeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        // Only a change of the whole value (fieldId 0) sets the bit and reports that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTopTipChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTopTip, int fieldId) {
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
        // Snapshot and clear under the lock, so changes arriving during this pass schedule another
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelCode = null;
        java.lang.String viewModelCodeGetValue = null;
        boolean viewModelCodeNotNull = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhone = null;
        java.lang.String viewModelPhoneGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneText = null;
        java.lang.String viewModelPhoneTextGetValue = null;
        boolean codeNotEmpty = false;
        boolean phoneNotEmpty = false;
        cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = mViewModel;

        // Bits from 0x20 up are set only on this local copy, to record branches: 0x40 means the
        // code is non-null and 0x100 that it is non-empty.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x1b includes the phone bit 0x2 because the button state starts from the code
            // result, so a phone change has to recompute it too.
            if ((dirtyFlags & 0x1bL) != 0) {

                    // read viewModel.code
                    viewModelCode = (viewModel != null) ? viewModel.getCode() : null;
                    updateLiveDataRegistration(0, viewModelCode);

                    // read viewModel.code.getValue()
                    viewModelCodeGetValue = (viewModelCode != null) ? viewModelCode.getValue() : null;

                    // read viewModel.code.getValue() != null
                    viewModelCodeNotNull = (viewModelCodeGetValue) != (null);
                if ((dirtyFlags & 0x1bL) != 0) {
                    // 0x40 lets the emptiness check below run; 0x20, the null branch, is tested
                    // nowhere later.
                    if (viewModelCodeNotNull) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1a is phone, view model or full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.phone
                    viewModelPhone = (viewModel != null) ? viewModel.getPhone() : null;
                    updateLiveDataRegistration(1, viewModelPhone);

                    // read viewModel.phone.getValue()
                    viewModelPhoneGetValue = (viewModelPhone != null) ? viewModelPhone.getValue() : null;
            }
            // 0x1c is phoneText, view model or full rebind; the label's text plays no part in the
            // button state.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel.phoneText
                    viewModelPhoneText = (viewModel != null) ? viewModel.getPhoneText() : null;
                    updateLiveDataRegistration(2, viewModelPhoneText);

                    // read viewModel.phoneText.getValue()
                    viewModelPhoneTextGetValue = (viewModelPhoneText != null) ? viewModelPhoneText.getValue() : null;
            }
        }

        if ((dirtyFlags & 0x40L) != 0) {

                // read !viewModel.code.getValue().isEmpty()
                codeNotEmpty = !((viewModelCodeGetValue != null) ? viewModelCodeGetValue.isEmpty() : false);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // read viewModel.code.getValue() != null ? !viewModel.code.getValue().isEmpty() : false
            codeNotEmpty = viewModelCodeNotNull ? codeNotEmpty : false;
            if (codeNotEmpty) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
        }
        // When only the code changed, 0x1a was not set above and the phone is still unread;
        // reading it here and re-registering slot 1 lets the check below see its current value.
        if ((dirtyFlags & 0x100L) != 0) {

                // the phone is read here as well when only the code has changed
                if (viewModel != null) {
                    viewModelPhone = viewModel.getPhone();
                }
                updateLiveDataRegistration(1, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneGetValue = viewModelPhone.getValue();
                }
                // read viewModel.phone.getValue() != null && !viewModel.phone.getValue().isEmpty()
                phoneNotEmpty = !((viewModelPhoneGetValue != null) ? viewModelPhoneGetValue.isEmpty() : false) & viewModelPhoneGetValue != null;
        }
        // The button is enabled only when this pass touched its inputs and both checks passed;
        // with an empty code, phoneNotEmpty is never computed and stays false.
        boolean loginEnabled = ((dirtyFlags & 0x1bL) != 0 && codeNotEmpty) ? phoneNotEmpty : false;

        if ((dirtyFlags & 0x1bL) != 0) {

            // Written only under 0x1b, so a phoneText change alone leaves the button state as it
            // was.
            this.loginButton.setEnabled(loginEnabled);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The last argument of each text watcher is the inverse listener that pushes edits
            // into the view model; watchers and click listeners are set only on the full-rebind
            // pass.
            this.loginButton.setOnClickListener(mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeInputandroidText);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInputandroidText);
            this.mboundView3.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // 0x19 is code, view model or full rebind, so a phone edit does not rewrite the code
            // input.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // 0x1a is phone, view model or full rebind, so a code edit does not rewrite the phone
            // input.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The label in slot 3 shows phoneText and is also the view whose click calls sendCode.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelPhoneTextGetValue);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        cn.torvevan.animcamera.ui.login.LoginViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Source id 2 is the login button's delegate and 1 the label's, as built in the
        // constructor; each call is skipped while no view model is set.
        switch(sourceId) {
            case 2: {
                // viewModel
                viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.login();
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.sendCode();
                }
                break;
            }
        }
    }
}
