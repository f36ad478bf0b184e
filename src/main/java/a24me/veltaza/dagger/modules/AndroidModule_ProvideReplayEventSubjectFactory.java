/*
 * Dagger factory that supplies a Subject of List<Event24Me> from
 * AndroidModule.provideReplayEventSubject. get calls the module on every request and keeps no
 * instance of its own.
 */
package a24me.veltaza.dagger.modules;

import a24me.veltaza.mvvm.model.Event24Me;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.Subject;

import java.util.List;

public final class AndroidModule_ProvideReplayEventSubjectFactory implements Factory<Subject<List<Event24Me>>> {
  private final AndroidModule module;

  public AndroidModule_ProvideReplayEventSubjectFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Subject<List<Event24Me>> get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideReplayEventSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AndroidModule_ProvideReplayEventSubjectFactory create(AndroidModule module) {
    return new AndroidModule_ProvideReplayEventSubjectFactory(module);
  }

  /**
   * Makes the same null-checked call for a caller that holds only a module instance.
   */
  public static Subject<List<Event24Me>> proxyProvideReplayEventSubject(AndroidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideReplayEventSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
