/*
 * Base data binding for the notes list, extending ViewDataBinding and exposing the RecyclerView
 * that subclasses pass in as a public final field.
 */
package a24me.veltaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of fragment_notes: the notes tab's list. */
public abstract class NotesBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView notesRecycler;

    /**
     * The binding component, root and local field count go straight to ViewDataBinding; the
     * subclass is responsible for finding the recycler and passing it here.
     */
    protected NotesBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView notesRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notesRecycler = notesRecycler;
    }
}
