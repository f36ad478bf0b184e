/*
 * Supplies the EventBus built by AndroidModule.customBus(), either through the Factory get() path
 * or through a static helper that takes the module directly.
 */
package a24me.veltaza.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class AndroidModule_CustomBusFactory implements Factory<EventBus> {
  private final AndroidModule module;

  public AndroidModule_CustomBusFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return customBus(module);
  }

  public static AndroidModule_CustomBusFactory create(AndroidModule module) {
    return new AndroidModule_CustomBusFactory(module);
  }

  /** Proxies {@link AndroidModule#customBus()}. */
  public static EventBus customBus(AndroidModule instance) {
    // A null return from the module method becomes a NullPointerException with this message, so
    // get() never hands out null.
    return Preconditions.checkNotNull(
        instance.customBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
