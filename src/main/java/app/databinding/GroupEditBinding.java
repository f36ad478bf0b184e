/*
 * Holds every view reference of the group_edit_view layout together with a bindable Group, as an
 * abstract base. A subclass implements setGroup and calls the protected constructor. The
 * constructor takes all views in its own parameter order and assigns each to the field of the same
 * name, so fields declared anywhere in the class are set exactly once there. The inflate methods
 * create the layout through the data-binding runtime without a parent and return it cast to this
 * type, and getGroup reads back the group field.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.customComponents.customViews.EditTextWithCounter;
import a24me.veltaza.mvvm.model.veltazaModels.Group;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;

public abstract class GroupEditBinding extends ViewDataBinding {

    /**
     * Every view field is final, so Java requires the constructor to assign each one; adding a
     * view means adding both a constructor parameter and an assignment.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;

    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton saveFab;

    @NonNull
    public final FrameLayout avatarContainer;

    @NonNull
    public final EditTextWithCounter nameInput;

    @NonNull
    public final EditTextWithCounter descriptionInput;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final FrameLayout leaveContainer;

    @NonNull
    public final FrameLayout notifyContainer;

    @NonNull
    public final RecyclerView memberList;

    @NonNull
    public final ConstraintLayout inviteLayout;

    /**
     * Typed as plain View, like the other divider fields, so only base View methods are available
     * on it.
     */
    @NonNull
    public final View inviteDivider;

    @NonNull
    public final FrameLayout moreContainer;

    @NonNull
    public final ConstraintLayout exitLayout;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final View archiveDivider;

    @NonNull
    public final MaterialSwitch notifySwitch;

    @NonNull
    public final ImageView notifyIcon;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final LinearLayout nameRow;

    @NonNull
    public final TextView nameErrorText;

    @NonNull
    public final LinearLayout emailRow;

    @NonNull
    public final ConstraintLayout emailLayout;

    @NonNull
    public final TextView avatarLabel;

    @NonNull
    public final LinearLayout descriptionRow;

    @NonNull
    public final ConstraintLayout descriptionLayout;

    @NonNull
    public final LinearLayout optionsRow;

    @NonNull
    public final LinearLayout settingsRow;

    @NonNull
    public final TextView settingsLabel;

    @NonNull
    public final MaterialSwitch toggleSwitch;

    @NonNull
    public final TextView membersLabel;

    @NonNull
    public final ConstraintLayout membersLayout;

    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView inviteLabel;
    @NonNull
    public final TextView moreSubtitle;
    @NonNull
    public final ConstraintLayout archiveLayout;
    @NonNull
    public final TextView exitLabel;
    @NonNull
    public final ImageView exitIcon;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final View appBarDivider;

    /**
     * Parameters come in an order different from the field declarations, and a subclass must pass
     * each view in this order; two views of one type swapped by position would still compile and
     * bind the wrong widget. Example: titleView is the first view argument and toolbar the last,
     * though toolbar is the first field declared.
     */
    protected GroupEditBinding(Object bindingComponent, View root,
                             int localFieldCount,
                             TextView titleView,
                             MaterialSwitch toggleSwitch,
                             View dividerTop,
                             TextView subtitleView,
                             ConstraintLayout rootLayout,
                             ImageView iconView,
                             AppBarLayout appBarLayout,
                             View appBarDivider,
                             CollapsingToolbarLayout collapsingToolbar,
                             ImageView headerImage,
                             ImageView closeButton,
                             TextView toolbarTitle,
                             NestedScrollView scrollView,
                             FloatingActionButton saveFab,
                             TextView nameLabel,
                             LinearLayout nameRow,
                             EditTextWithCounter nameInput,
                             TextView nameErrorText,
                             LinearLayout emailRow,
                             ConstraintLayout emailLayout,
                             FrameLayout avatarContainer,
                             ImageView avatarImage,
                             TextView avatarLabel,
                             LinearLayout descriptionRow,
                             EditTextWithCounter descriptionInput,
                             ConstraintLayout descriptionLayout,
                             LinearLayout optionsRow,
                             LinearLayout settingsRow,
                             TextView settingsLabel,
                             ProgressBar loadingBar,
                             TextView membersLabel,
                             ConstraintLayout membersLayout,
                             TextView leaveLabel,
                             FrameLayout leaveContainer,
                             ImageView leaveIcon,
                             LinearLayoutCompat actionsRow,
                             TextView deleteLabel,
                             TextView archiveLabel,
                             View archiveDivider,
                             ConstraintLayout archiveLayout,
                             MaterialSwitch notifySwitch,
                             ImageView notifyIcon,
                             FrameLayout notifyContainer,
                             RecyclerView memberList,
                             TextView inviteLabel,
                             View inviteDivider,
                             ConstraintLayout inviteLayout,
                             View moreDivider,
                             TextView moreLabel,
                             ImageView moreIcon,
                             TextView moreSubtitle,
                             FrameLayout moreContainer,
                             View privacyDivider,
                             MaterialSwitch privacySwitch,
                             View shareDivider,
                             MaterialSwitch shareSwitch,
                             View reportDivider,
                             MaterialSwitch muteSwitch,
                             MaterialSwitch pinSwitch,
                             View blockDivider,
                             View exitDivider,
                             TextView exitLabel,
                             ImageView exitIcon,
                             ConstraintLayout exitLayout,
                             View bottomDivider,
                             Toolbar toolbar) {
        // localFieldCount is forwarded unchanged and sets how many observable slots the base class
        // reserves for the subclass.
        super(bindingComponent, root, localFieldCount);
        // Each argument is stored without a null check; the NonNull annotations on the fields are
        // not enforced at run time.
        this.titleView = titleView;
        this.toggleSwitch = toggleSwitch;
        this.dividerTop = dividerTop;
        this.subtitleView = subtitleView;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.appBarLayout = appBarLayout;
        this.appBarDivider = appBarDivider;
        this.collapsingToolbar = collapsingToolbar;
        this.headerImage = headerImage;
        this.closeButton = closeButton;
        this.toolbarTitle = toolbarTitle;
        this.scrollView = scrollView;
        this.saveFab = saveFab;
        this.nameLabel = nameLabel;
        this.nameRow = nameRow;
        this.nameInput = nameInput;
        this.nameErrorText = nameErrorText;
        this.emailRow = emailRow;
        this.emailLayout = emailLayout;
        this.avatarContainer = avatarContainer;
        this.avatarImage = avatarImage;
        this.avatarLabel = avatarLabel;
        this.descriptionRow = descriptionRow;
        this.descriptionInput = descriptionInput;
        this.descriptionLayout = descriptionLayout;
        this.optionsRow = optionsRow;
        this.settingsRow = settingsRow;
        this.settingsLabel = settingsLabel;
        this.loadingBar = loadingBar;
        this.membersLabel = membersLabel;
        this.membersLayout = membersLayout;
        this.leaveLabel = leaveLabel;
        this.leaveContainer = leaveContainer;
        this.leaveIcon = leaveIcon;
        this.actionsRow = actionsRow;
        this.deleteLabel = deleteLabel;
        this.archiveLabel = archiveLabel;
        this.archiveDivider = archiveDivider;
        this.archiveLayout = archiveLayout;
        this.notifySwitch = notifySwitch;
        this.notifyIcon = notifyIcon;
        this.notifyContainer = notifyContainer;
        this.memberList = memberList;
        this.inviteLabel = inviteLabel;
        this.inviteDivider = inviteDivider;
        this.inviteLayout = inviteLayout;
        this.moreDivider = moreDivider;
        this.moreLabel = moreLabel;
        this.moreIcon = moreIcon;
        this.moreSubtitle = moreSubtitle;
        this.moreContainer = moreContainer;
        this.privacyDivider = privacyDivider;
        this.privacySwitch = privacySwitch;
        this.shareDivider = shareDivider;
        this.shareSwitch = shareSwitch;
        this.reportDivider = reportDivider;
        this.muteSwitch = muteSwitch;
        this.pinSwitch = pinSwitch;
        this.blockDivider = blockDivider;
        this.exitDivider = exitDivider;
        this.exitLabel = exitLabel;
        this.exitIcon = exitIcon;
        this.exitLayout = exitLayout;
        this.bottomDivider = bottomDivider;
        this.toolbar = toolbar;
    }

    /**
     * The parameter is Nullable, so every implementation has to accept null.
     */
    public abstract void setGroup(@Nullable Group group);

    /**
     * Returns the group field as is; it stays null until an implementation of setGroup assigns it.
     */
    @Nullable
    public Group getGroup() {
        return group;
    }

    /**
     * Uses the default component from DataBindingUtil, which is null unless the app has set one.
     */
    public static GroupEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GroupEditBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // Inflates group_edit_view with no parent and without attaching, so the caller must add
        // getRoot() to a hierarchy itself; the cast holds only if the runtime maps this layout to
        // a GroupEditBinding subclass.
        return (GroupEditBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.group_edit_view, null, false, component);
    }

    /**
     * Bindable lets change notifications for this property be raised under its own id; only
     * subclasses assign it.
     */
    @Nullable
    @Bindable
    protected Group group;
    /**
     * The remaining view fields follow the same rule as those above: final, public and assigned
     * once from the constructor parameter of the same name.
     */
    @NonNull
    public final View dividerTop;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final View shareDivider;
    @NonNull
    public final MaterialSwitch muteSwitch;
    @NonNull
    public final TextView moreLabel;
    @NonNull
    public final View exitDivider;
    @NonNull
    public final MaterialSwitch shareSwitch;
    @NonNull
    public final TextView leaveLabel;
    @NonNull
    public final View reportDivider;
    @NonNull
    public final View moreDivider;
    @NonNull
    public final ImageView leaveIcon;
    @NonNull
    public final MaterialSwitch pinSwitch;
    @NonNull
    public final MaterialSwitch privacySwitch;
    @NonNull
    public final View privacyDivider;
    @NonNull
    public final LinearLayoutCompat actionsRow;
    @NonNull
    public final TextView deleteLabel;
    @NonNull
    public final TextView archiveLabel;
    @NonNull
    public final View blockDivider;
    @NonNull
    public final ImageView moreIcon;
}
