package a24me.veltaza.mvvm.view.activities.webapp_promo;

/** Hilt_WebappPromoActivity.inject casts the activity component to this type. */
public interface WebappPromoActivity_GeneratedInjector {
  void inject(WebappPromoActivity webappPromoActivity);
}
