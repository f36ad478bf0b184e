package a24me.veltaza.receivers;

/**
 * NotificationStatusReceiverBase.injectMembers casts the app's singleton component to this type, so the component must implement it.
 */
public interface NotificationStatusReceiver_GeneratedInjector {
  void injectNotificationStatusReceiver(NotificationStatusReceiver notificationStatusReceiver);
}
