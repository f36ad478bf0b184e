package testsupport;

import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric hands a broadcast to the current test's receivers with the sender's context, and a receiver injects its fields
 * from the first context it gets: a broadcast that a background thread of an earlier test's app sends late would bind this
 * test's receiver to that app's graph and database. Such a broadcast is dropped (registered in robolectric.properties).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class EarlierAppsBroadcasts extends ShadowContextImpl {
    @RealObject private Context context;

    @Override
    @Implementation
    protected void sendBroadcast(Intent intent) {
        if (ReflectionHelpers.getField(context, "mMainThread") == RuntimeEnvironment.getActivityThread()) super.sendBroadcast(intent);
    }
}
