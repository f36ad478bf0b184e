package a24me.veltaza.fcm;

/** Injects an {@link FCMReceiver} (FCMReceiver_GeneratedInjector; implemented by the service component). */
public interface FcmServiceEntry {
  void injectFCMReceiver(FCMReceiver fcmReceiver);
}
