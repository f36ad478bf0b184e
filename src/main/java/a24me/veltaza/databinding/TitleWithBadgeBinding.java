/*
 * Binds title_with_badge, a LinearLayout holding a title TextView and a private-badge ImageView,
 * and offers two setters that stand in for the layout's title and isPrivate variables. bind
 * fetches both children with findViewById and casts them; the setters then write straight to those
 * views.
 */
package a24me.veltaza.databinding;

import a24me.veltaza.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** View binding of title_with_badge: a title with a "private" badge (its variables title and isPrivate). */
public final class TitleWithBadgeBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView privateBadge;

    private TitleWithBadgeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
                                  @NonNull ImageView privateBadge) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.privateBadge = privateBadge;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public void setTitle(String title) {
        // Passes the string to setText unchanged.
        titleText.setText(title);
    }

    public void setIsPrivate(boolean isPrivate) {
        // GONE rather than INVISIBLE, so a hidden badge takes no space and the title is not
        // followed by a blank gap.
        privateBadge.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static TitleWithBadgeBinding bind(@NonNull View rootView) {
        // Both children are cast from findViewById results without a null check, and the root must
        // be a LinearLayout for the first cast to pass.
        return new TitleWithBadgeBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.title_text),
                (ImageView) rootView.findViewById(R.id.private_badge));
    }
}
