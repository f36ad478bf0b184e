package a24me.veltaza.customComponents;

/**
 * Injects the members of an {@link EnterPinCustom} activity.
 */
public interface EnterPinCustomInjector { void injectPinCustom(EnterPinCustom activity); }
