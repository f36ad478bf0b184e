package a24me.veltaza.receivers;

/**
 * WeatherReceiverBase.injectMembers casts the app's singleton component to this type, so the component must implement it.
 */
public interface WeatherReceiver_GeneratedInjector {
  void injectWeatherReceiver(WeatherReceiver weatherReceiver);
}
