package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up, as the data-binding compiler generates it for the app: it
 * hands every layout to the app's own mapper (which adds the base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obtato.zytg.DataBinderMapperImpl());
    }
}
