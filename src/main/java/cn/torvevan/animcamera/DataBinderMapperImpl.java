package cn.torvevan.animcamera;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import cn.draratra.ccamera.R;
import cn.torvevan.animcamera.databinding.*;

/**
 * Maps each bound layout to its binding class, as the data binding compiler's generated mapper
 * does: a layout id is accepted only when the inflated root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Index is the BR id: entry 4, "viewModel", is the id that setVariable and
     * notifyPropertyChanged use in the bindings. Keep the order unchanged.
     */
    private static final String[] BR_NAMES = {"_all", "goods", "item", "text", "viewModel"};

    /**
     * LAYOUTS, TAGS and the cases of create are parallel: position i in each describes the same
     * layout. A new layout needs an entry at the same position in all three.
     */
    private static final int[] LAYOUTS = {
        R.layout.account_center_activity, R.layout.album_activity, R.layout.anim_generate_activity,
        R.layout.anim_guide_activity, R.layout.camera_activity, R.layout.feedback_activity,
        R.layout.filter_activity, R.layout.filter_item, R.layout.login_activity,
        R.layout.main_activity, R.layout.pay_activity, R.layout.settings_activity,
        R.layout.splash_activity, R.layout.view_image_activity, R.layout.vip_goods_item,
        R.layout.vip_goods_item1, R.layout.web_view_activity,
    };

    private static final String[] TAGS = {
        "layout/account_center_activity_0", "layout/album_activity_0", "layout/anim_generate_activity_0",
        "layout/anim_guide_activity_0", "layout/camera_activity_0", "layout/feedback_activity_0",
        "layout/filter_activity_0", "layout/filter_item_0", "layout/login_activity_0",
        "layout/main_activity_0", "layout/pay_activity_0", "layout/settings_activity_0",
        "layout/splash_activity_0", "layout/view_image_activity_0", "layout/vip_goods_item_0",
        "layout/vip_goods_item1_0", "layout/web_view_activity_0",
    };

    /**
     * The default case builds the binding for index 16. Callers pass only indexes from indexOf,
     * which are 0 to 16.
     */
    private static ViewDataBinding create(int index, DataBindingComponent component, View view) {
        switch (index) {
            case 0: return new AccountCenterActivityBindingImpl(component, view);
            case 1: return new AlbumActivityBindingImpl(component, view);
            case 2: return new AnimGenerateActivityBindingImpl(component, view);
            case 3: return new AnimGuideActivityBindingImpl(component, view);
            case 4: return new CameraActivityBindingImpl(component, view);
            case 5: return new FeedbackActivityBindingImpl(component, view);
            case 6: return new FilterActivityBindingImpl(component, view);
            case 7: return new FilterItemBindingImpl(component, view);
            case 8: return new LoginActivityBindingImpl(component, view);
            case 9: return new MainActivityBindingImpl(component, view);
            case 10: return new PayActivityBindingImpl(component, view);
            case 11: return new SettingsActivityBindingImpl(component, view);
            case 12: return new SplashActivityBindingImpl(component, view);
            case 13: return new ViewImageActivityBindingImpl(component, view);
            case 14: return new VipGoodsItemBindingImpl(component, view);
            case 15: return new VipGoodsItem1BindingImpl(component, view);
            default: return new WebViewActivityBindingImpl(component, view);
        }
    }

    /**
     * Linear scan over the 17 entries; returns -1 when the id is not one of these layouts.
     */
    private static int indexOf(int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] == layoutId) return i;
        }
        return -1;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int index = indexOf(layoutId);
        // Null means this mapper does not know the layout.
        if (index < 0) return null;
        Object tag = view.getTag();
        // For a known layout, a root with no tag or another layout's tag fails loudly instead of
        // building the wrong binding class.
        if (tag == null) throw new RuntimeException("view must have a tag");
        if (!TAGS[index].equals(tag)) {
            throw new IllegalArgumentException("The tag for " + TAGS[index] + " is invalid. Received: " + tag);
        }
        return create(index, component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only views[0] is checked and bound. A null or empty array gives null.
        if (views == null || views.length == 0) return null;
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 stands for no layout, for both a null tag and an unknown tag.
        if (tag == null) return 0;
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) return LAYOUTS[i];
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids outside 0 to 4, negative ones included, give null.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Adds the library's base adapters mapper as the one dependency.
        return Collections.<DataBinderMapper>singletonList(
            new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
