/*
 * Declares the data-binding view holder for the someday list screen: four views captured at
 * construction and a bindable title. Subclasses supply the title's setter and decide when the text
 * reaches titleView. Callers read the title back through getTitle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of fragment_someday: the someday list with its title, count and add button. */
public abstract class FragmentSomedayBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView taskCountText;
    @NonNull
    public final RecyclerView tasksRecycler;
    @NonNull
    public final ImageView addButton;
    /**
     * Written by the subclass's setTitle; getTitle returns it unchanged, including null.
     */
    @Bindable
    protected String title;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable fields this binding
     * tracks.
     */
    protected FragmentSomedayBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView,
                                     TextView taskCountText, RecyclerView tasksRecycler, ImageView addButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.taskCountText = taskCountText;
        this.tasksRecycler = tasksRecycler;
        this.addButton = addButton;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return title;
    }
}
