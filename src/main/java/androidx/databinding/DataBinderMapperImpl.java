package androidx.databinding;

/** The data-binding compiler's entry mapper (written by hand): it merges the app module's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new a24me.veltaza.DataBinderMapperImpl());
  }
}
