package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name. The data binding compiler generates it in a normal
 * build; here it is written by hand and adds the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Only the app's mapper is added, so every layout lookup goes through it.
        addMapper(new cn.torvevan.animcamera.DataBinderMapperImpl());
    }
}
