package a24me.veltaza.receivers;

/**
 * LocaleReceiverBase.injectMembers casts the app's singleton component to this type, so the component must implement it.
 */
public interface LocaleReceiver_GeneratedInjector {
  void injectLocaleReceiver(LocaleReceiver localeReceiver);
}
