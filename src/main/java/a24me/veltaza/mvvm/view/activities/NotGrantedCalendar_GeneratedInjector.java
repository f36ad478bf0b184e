/*
 * Declares the one method a component uses to inject a NotGrantedCalendar.
 */
package a24me.veltaza.mvvm.view.activities;

public interface NotGrantedCalendar_GeneratedInjector {
  void inject(NotGrantedCalendar notGrantedCalendar);
}
