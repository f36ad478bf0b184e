package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One account's section of the settings' calendars list (SectionsAdapter): its title, its calendars, a divider below.
 */
public abstract class SectionBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView accountsList;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView title;

    protected SectionBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView accountsList,
            View divider, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountsList = accountsList;
        this.divider = divider;
        this.title = title;
    }
}
