package a24me.veltaza;

/**
 * VeltaZaBaseApplication.injectIfNeeded casts the singleton component to this type.
 */
public interface VeltaZaEntryPoint {
  void injectVeltaZaApp(VeltaZaApp veltaZaApp);
}
