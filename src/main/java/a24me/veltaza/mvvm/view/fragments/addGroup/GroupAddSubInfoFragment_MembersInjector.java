/*
 * Fills two fields of a GroupAddSubInfoFragment. injectMembers draws one value from each stored
 * provider and passes it to a static setter that assigns the field directly. The setters can also
 * be called on their own with values already in hand.
 */
package a24me.veltaza.mvvm.view.fragments.addGroup;

import dagger.MembersInjector;

import a24me.veltaza.managers.ColorManager;
import app.veltaza.managers.FeatureGate;

public final class GroupAddSubInfoFragment_MembersInjector implements MembersInjector<GroupAddSubInfoFragment> {
  @Override
  public void injectMembers(GroupAddSubInfoFragment instance) {
    // Providers are queried in this order, the ColorManager first and the FeatureGate second, on
    // every injectMembers call.
    injectColorManager(instance, colorManagerProvider.get());
    injectProTierValidator(instance, proTierValidatorProvider.get());
  }

  private javax.inject.Provider<ColorManager> colorManagerProvider;

  private javax.inject.Provider<FeatureGate> proTierValidatorProvider;

  public GroupAddSubInfoFragment_MembersInjector(
      javax.inject.Provider<ColorManager> colorManagerProvider,
      javax.inject.Provider<FeatureGate> proTierValidatorProvider) {
    this.colorManagerProvider = colorManagerProvider;
    this.proTierValidatorProvider = proTierValidatorProvider;
  }

  public static void injectColorManager(GroupAddSubInfoFragment instance,
      ColorManager colorManager) {
    // A direct field write, so the fragment's colorManager field must be visible from this
    // package.
    instance.colorManager = colorManager;
  }

  public static void injectProTierValidator(GroupAddSubInfoFragment instance,
      FeatureGate proTierValidator) {
    instance.proTierValidator = proTierValidator;
  }
}
