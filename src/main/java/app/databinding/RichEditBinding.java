/*
 * Wraps the rich edit layout. inflate creates it with no parent, and the constructor fills the
 * edit button, the editor and the editor's toolbar by searching the root by ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import a24me.veltaza.R;
import a24me.veltaza.customComponents.richTextEditor.RobotoRichEditTextEditor;
import net.dankito.richtexteditor.android.toolbar.EditorToolbar;

/** View binding for layout rich_edit (written by hand: no data-binding compiler in this build). */
public final class RichEditBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView editButton;
  @NonNull public final RobotoRichEditTextEditor editor;
  @NonNull public final EditorToolbar toolbar;

  private RichEditBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.editButton = rootView.findViewById(R.id.editButton);
    this.editor = rootView.findViewById(R.id.editor);
    this.toolbar = rootView.findViewById(R.id.toolbar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container. The inflated root
    // must be a LinearLayout or the cast throws.
    return new RichEditBinding((LinearLayout) inflater.inflate(R.layout.rich_edit, null, false));
  }
}
