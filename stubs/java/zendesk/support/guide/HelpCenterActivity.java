// Stand-in for the Zendesk Support SDK's help centre screen (zendesk.support.guide.HelpCenterActivity, not served).
// Own code from the app's one call: HelpCenterActivity.builder().withContactUsButtonVisible(false).show(context)
// opens this screen; it shows the help-centre title and a "Contact us" button only when the builder asked for one.
package zendesk.support.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HelpCenterActivity extends AppCompatActivity {
    public static final String EXTRA_CONTACT_US_VISIBLE = "zendesk.contactUsVisible";

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private boolean contactUsVisible = true;

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsVisible = visible;
            return this;
        }

        public Intent intent(Context context) {
            return new Intent(context, HelpCenterActivity.class).putExtra(EXTRA_CONTACT_US_VISIBLE, contactUsVisible);
        }

        public void show(Context context) { context.startActivity(intent(context)); }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Help Center");
        root.addView(title);
        Button contactUs = new Button(this);
        contactUs.setText("Contact us");
        contactUs.setVisibility(getIntent().getBooleanExtra(EXTRA_CONTACT_US_VISIBLE, true) ? View.VISIBLE : View.GONE);
        root.addView(contactUs);
        setContentView(root);
    }
}
