/*
 * Base data binding for the tasks list, extending ViewDataBinding and exposing the RecyclerView
 * that subclasses supply as a public final field.
 */
package a24me.veltaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of task_fragment: the tasks tab's list. */
public abstract class TaskFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView labeledTasksRecycler;

    /**
     * The binding component, root and local field count go to ViewDataBinding unchanged; finding
     * the recycler is left to the subclass, which passes it in.
     */
    protected TaskFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView labeledTasksRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labeledTasksRecycler = labeledTasksRecycler;
    }
}
