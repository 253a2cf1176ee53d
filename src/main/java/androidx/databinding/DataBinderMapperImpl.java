package androidx.databinding;

/** The app's data-binding mapper (what the build's data-binding step would generate): every module's layouts. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.pridavio.common.DataBinderMapperImpl());
        addMapper(new cn.bramevik.suiyu.DataBinderMapperImpl());
    }
}
