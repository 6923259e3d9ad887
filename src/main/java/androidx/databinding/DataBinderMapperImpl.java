package androidx.databinding;

/** What the data-binding compiler would generate: DataBindingUtil's mapper, holding the app's own. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Every layout lookup is delegated to the app package's own mapper, the only one added
        // here.
        addMapper(new com.evlaren.notifyme.DataBinderMapperImpl());
    }
}
