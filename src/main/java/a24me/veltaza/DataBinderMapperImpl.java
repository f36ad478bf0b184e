package a24me.veltaza;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/**
 * The app module's data-binding mapper in the shape the data-binding compiler generates (written by hand):
 * layout id -> its *BindingImpl. Parts append one LAYOUT_ constant, one lookup line and one case per layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_PROGRESSDIALOG = 1;

  private static final int LAYOUT_ACTIVITYSMARTALERTS = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray();

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_dialog, LAYOUT_PROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_alerts, LAYOUT_ACTIVITYSMARTALERTS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) {
      case LAYOUT_PROGRESSDIALOG:
        return new app.databinding.ProgressDialogBindingImpl(component, view);
      case LAYOUT_ACTIVITYSMARTALERTS:
        return new a24me.veltaza.databinding.ActivitySmartAlertsBindingImpl(component, view);
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
