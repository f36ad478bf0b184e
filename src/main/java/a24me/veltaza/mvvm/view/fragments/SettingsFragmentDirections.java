/*
 * Builds the navigation action from settings to the web-view screen: the static factory stores a
 * title and a URL, and the action object reports its action id and turns the two strings into a
 * new Bundle each time navigation asks for its arguments.
 */
package a24me.veltaza.mvvm.view.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import a24me.veltaza.R;

/** Safe Args directions of the settings graph (res/xml/settings_navigation.xml), written by hand. */
public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  @NonNull
  public static ActionSettingsFragmentToWebViewActivity actionSettingsFragmentToWebViewActivity(@NonNull String ARGTITLE, @NonNull String ARGURL) {
    return new ActionSettingsFragmentToWebViewActivity(ARGTITLE, ARGURL);
  }

  public static class ActionSettingsFragmentToWebViewActivity implements NavDirections {
    private final String title;
    private final String url;

    private ActionSettingsFragmentToWebViewActivity(String title, String url) {
      this.title = title;
      this.url = url;
    }

    @Override
    public int getActionId() {
      return R.id.action_settingsFragment_to_webViewActivity;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle args = new Bundle();
      // The keys are ARG_TITLE and ARG_URL, with an underscore that the parameter names lack, so
      // the receiving screen has to read these exact keys.
      args.putString("ARG_TITLE", title);
      args.putString("ARG_URL", url);
      return args;
    }
  }
}
