package a24me.veltaza.mvvm.view.activities;

/**
 * inject sets VeltazaBusinessTabsActivity's members from the component that implements this interface.
 */
public interface VeltazaBusinessTabsActivity_GeneratedInjector {
  void inject(VeltazaBusinessTabsActivity veltazaBusinessTabsActivity);
}
