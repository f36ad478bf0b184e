/*
 * Fills the tooltipManager field of a BubbleMessageView from a stored provider, fetching a value
 * through get each time injectMembers runs.
 */
package a24me.veltaza.customComponents.bubbleshowcase;

import a24me.veltaza.managers.TooltipManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BubbleMessageView_MembersInjector implements MembersInjector<BubbleMessageView> {
  private final Provider<TooltipManager> tooltipManagerProvider;

  public BubbleMessageView_MembersInjector(Provider<TooltipManager> tooltipManagerProvider) {
    this.tooltipManagerProvider = tooltipManagerProvider;
  }

  public static MembersInjector<BubbleMessageView> create(
      Provider<TooltipManager> tooltipManagerProvider) {
    return new BubbleMessageView_MembersInjector(tooltipManagerProvider);
  }

  @Override
  public void injectMembers(BubbleMessageView instance) {
    injectTooltipManager(instance, tooltipManagerProvider.get());
  }

  public static void injectTooltipManager(BubbleMessageView instance,
      TooltipManager tooltipManager) {
    // A plain assignment: the provider's value, or any value a caller passes, null included,
    // replaces whatever the field held.
    instance.tooltipManager = tooltipManager;
  }
}
