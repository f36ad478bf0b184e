package app.databinding;

import a24me.veltaza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A participant of a group event: photo, name, owner mark, pending text and the answer.
 */
public final class ParticipantItemBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public android.widget.ImageView participantPic;
    @NonNull
    public android.widget.TextView nameText;
    @NonNull
    public android.widget.TextView ownerLabel;
    @NonNull
    public android.widget.TextView pendingText;
    @NonNull
    public android.widget.ImageView statusIcon;
    @NonNull
    public android.widget.TextView statusText;

    private ParticipantItemBinding(@NonNull android.widget.LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.participant_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParticipantItemBinding bind(@NonNull View view) {
        android.widget.LinearLayout rootView = (android.widget.LinearLayout) view;
        ParticipantItemBinding b = new ParticipantItemBinding(rootView);
        b.participantPic = (android.widget.ImageView) rootView.findViewById(R.id.participantPic);
        b.nameText = (android.widget.TextView) rootView.findViewById(R.id.nameText);
        b.ownerLabel = (android.widget.TextView) rootView.findViewById(R.id.ownerLabel);
        b.pendingText = (android.widget.TextView) rootView.findViewById(R.id.pendingText);
        b.statusIcon = (android.widget.ImageView) rootView.findViewById(R.id.statusIcon);
        b.statusText = (android.widget.TextView) rootView.findViewById(R.id.statusText);
        return b;
    }
}
