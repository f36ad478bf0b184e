package a24me.veltaza.mvvm.view.fragments.addGroup;

import D4.a_2;

import app.veltaza.managers.ColorManager;
import app.veltaza.managers.FeatureGate;

/**
 * Static helpers that assign fields directly.
 */
public final class GroupAddSubInfoFragment_MembersInjector implements a_2<GroupAddSubInfoFragment> {
  private z5.a_2<ColorManager> colorManagerProvider;

  private z5.a_2<FeatureGate> proTierValidatorProvider;

  public static void injectColorManager(GroupAddSubInfoFragment instance,
      ColorManager colorManager) {
    // colorManager must be visible from this package, not private.
    instance.colorManager = colorManager;
  }

  public static void injectProTierValidator(GroupAddSubInfoFragment instance,
      FeatureGate proTierValidator) {
    // proTierValidator is declared to receive a FeatureGate.
    instance.proTierValidator = proTierValidator;
  }
}
