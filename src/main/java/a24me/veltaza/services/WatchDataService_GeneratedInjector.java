package a24me.veltaza.services;

/** Injects a {@link WatchDataService} (implemented by the service component). */
public interface WatchDataService_GeneratedInjector {
  void injectWatchDataService(WatchDataService service);
}
