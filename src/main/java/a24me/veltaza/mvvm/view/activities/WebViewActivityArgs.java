/*
 * Holds WebViewActivity's two navigation arguments, title and URL, read from a Bundle. The
 * constructor is private, so fromBundle is how this class creates instances. It throws
 * IllegalArgumentException when either key is missing or maps to null, so each instance it returns
 * holds both as non-null strings. equals, hashCode and toString all read values through the two
 * getters.
 */
package a24me.veltaza.mvvm.view.activities;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WebViewActivityArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private WebViewActivityArgs() {
  }

  @SuppressWarnings("unchecked")
  public static WebViewActivityArgs fromBundle(Bundle bundle) {
    WebViewActivityArgs __result = new WebViewActivityArgs();
    bundle.setClassLoader(WebViewActivityArgs.class.getClassLoader());
    // Title is checked before URL, so a bundle missing both keys fails with the title message.
    if (bundle.containsKey("ARG_TITLE")) {
      String ARGTITLE;
      ARGTITLE = bundle.getString("ARG_TITLE");
      if (ARGTITLE == null) {
        throw new IllegalArgumentException("Argument \"ARG_TITLE\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ARG_TITLE", ARGTITLE);
    } else {
      throw new IllegalArgumentException("Required argument \"ARG_TITLE\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("ARG_URL")) {
      String ARGURL;
      ARGURL = bundle.getString("ARG_URL");
      if (ARGURL == null) {
        throw new IllegalArgumentException("Argument \"ARG_URL\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ARG_URL", ARGURL);
    } else {
      throw new IllegalArgumentException("Required argument \"ARG_URL\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getTitle() {
    return (String) arguments.get("ARG_TITLE");
  }

  @SuppressWarnings("unchecked")
  public String getUrl() {
    return (String) arguments.get("ARG_URL");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    WebViewActivityArgs that = (WebViewActivityArgs) object;
    // Key presence and value are compared separately. Instances from fromBundle always contain
    // both keys, so for them only the value checks can differ.
    if (arguments.containsKey("ARG_TITLE") != that.arguments.containsKey("ARG_TITLE")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("ARG_URL") != that.arguments.containsKey("ARG_URL")) {
      return false;
    }
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds in title, then URL, with multiplier 31, counting a null as 0. For
    // example, with both null the result is 31*(31*1+0)+0 = 961.
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WebViewActivityArgs{"
        + "ARGTITLE=" + getTitle()
        + ", ARGURL=" + getUrl()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    private HashMap arguments;
  }
}
