package cn.torvevan.animcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.draratra.ccamera.R;

/**
 * Generated binding for album_activity, watching three LiveData fields of the view model.
 */
public class AlbumActivityBindingImpl extends AlbumActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 8 are views with ids only; slots 1 to 4 are views with bound expressions,
        // tagged in the layout instead.
        sViewsWithIds.put(R.id.topView, 5);
        sViewsWithIds.put(R.id.ivTakePhoto, 6);
        sViewsWithIds.put(R.id.ivClose, 7);
        sViewsWithIds.put(com.github.velnelin.R.id.tvTitle, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    public AlbumActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 equals the highest slot plus one, 8 plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AlbumActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields match the LiveData ids 0 loading, 1 images and 2 targetClassName used in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[5]
            , (com.github.widget.textview.RoundTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.hintView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set; executeBindings tests masks such as 0x19 and 0x1b that include
                // it, so every view refreshes.
                mDirtyFlags = 0x10L;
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
            setViewModel((cn.torvevan.animcamera.ui.album.AlbumViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable cn.torvevan.animcamera.ui.album.AlbumViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the model itself dirty; all read masks include 0x8, so every LiveData is
            // re-read and re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 means the LiveData value changed; other ids are ignored and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelImages((androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.torvevan.animcamera.ui.album.ImageAdapter.ImageItem>>) object, fieldId);
            case 2 :
                return onChangeViewModelTargetClassName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImages(androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.torvevan.animcamera.ui.album.ImageAdapter.ImageItem>> ViewModelImages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTargetClassName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTargetClassName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelImagesEmpty = false;
        int viewModelImagesEmptyNotLoadingViewVISIBLEViewGONE = 0;
        int viewModelTargetClassNameNullViewGONEViewVISIBLE = 0;
        java.util.ArrayList<cn.torvevan.animcamera.ui.album.ImageAdapter.ImageItem> viewModelImagesGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTargetClassName = null;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<cn.torvevan.animcamera.ui.album.ImageAdapter.ImageItem>> viewModelImages = null;
        boolean viewModelTargetClassNameNull = false;
        boolean viewModelImagesEmptyNotLoading = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        boolean viewModelLoading_1 = false;
        boolean notViewModelLoading = false;
        java.lang.String viewModelTargetClassNameGetValue1 = null;

        // Snapshot and clear under the lock, so changes arriving during binding set fresh bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.torvevan.animcamera.ui.album.AlbumViewModel viewModel = mViewModel;
        // 0x1f covers loading, images, targetClassName, model and full rebind; bits 0x20 and up
        // are scratch flags for this pass only.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.loading
                    viewModelLoading = null;
                    if (viewModel != null) {
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Re-registering even with null drops the observer on an old LiveData after
                    // the model changes.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // read safeUnbox(viewModel.loading.getValue())
                    viewModelLoading_1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);

                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelLoading_1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoading_1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                    // read viewModel.images
                    viewModelImages = null;
                    if (viewModel != null) {
                        viewModelImages = viewModel.getImages();
                    }
                    updateLiveDataRegistration(1, viewModelImages);


                    if (viewModelImages != null) {
                        // read viewModel.images.getValue()
                        viewModelImagesGetValue = viewModelImages.getValue();
                    }


                    // A null list leaves viewModelImagesEmpty false, so the empty hint stays
                    // hidden when no list is posted.
                    if (viewModelImagesGetValue != null) {
                        // read viewModel.images.getValue().isEmpty()
                        viewModelImagesEmpty = viewModelImagesGetValue.isEmpty();
                    }

                if((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelImagesEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.targetClassName
                    viewModelTargetClassName = null;
                    if (viewModel != null) {
                        viewModelTargetClassName = viewModel.getTargetClassName();
                    }
                    updateLiveDataRegistration(2, viewModelTargetClassName);


                    if (viewModelTargetClassName != null) {
                        // read viewModel.targetClassName.getValue()
                        viewModelTargetClassNameGetValue1 = viewModelTargetClassName.getValue();
                    }


                    // read viewModel.targetClassName.getValue() == null
                    viewModelTargetClassNameNull = (viewModelTargetClassNameGetValue1) == (null);

                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelTargetClassNameNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.targetClassName.getValue() == null ? View.GONE : View.VISIBLE
                    viewModelTargetClassNameNullViewGONEViewVISIBLE = ((viewModelTargetClassNameNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Loading is read again here because the empty hint depends on it even when only images
        // changed.
        if ((dirtyFlags & 0x40L) != 0) {
                // the images are empty, so the loading state decides the empty hint
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                viewModelLoading_1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);

            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelLoading_1) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                notViewModelLoading = !viewModelLoading_1;
        }
        if ((dirtyFlags & 0x1bL) != 0) {

                // read viewModel.images.getValue().isEmpty() ? !safeUnbox(viewModel.loading.getValue()) : false
                viewModelImagesEmptyNotLoading = ((viewModelImagesEmpty) ? (notViewModelLoading) : (false));

            if((dirtyFlags & 0x1bL) != 0) {
                if(viewModelImagesEmptyNotLoading) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                viewModelImagesEmptyNotLoadingViewVISIBLEViewGONE = ((viewModelImagesEmptyNotLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x1b excludes targetClassName, so that field alone never touches the empty hint.
        if ((dirtyFlags & 0x1bL) != 0) {

            this.mboundView2.setVisibility(viewModelImagesEmptyNotLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView3.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        // Mask 0x1a omits loading, so loading changes do not rebind the list.
        if ((dirtyFlags & 0x1aL) != 0) {

            cn.torvevan.animcamera.ui.album.AlbumActivity.updateAdapter(this.recyclerView, viewModelImagesGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.hintView.setVisibility(viewModelTargetClassNameNullViewGONEViewVISIBLE);
        }
    }
    // Bits: 0x1 loading, 0x2 images, 0x4 targetClassName, 0x8 viewModel, 0x10 full rebind.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
