package a24me.veltaza.mvvm.view.activities;

/**
 * Declares the one method a component uses to inject a PasswordRecoveryActivity.
 */
public interface PasswordRecoveryActivity_GeneratedInjector {
  void inject(PasswordRecoveryActivity passwordRecoveryActivity);
}
