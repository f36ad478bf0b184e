/*
 * Declares an empty final class that has no fields or methods.
 */
package a24me.veltaza.mvvm.view.activities;

public final class ActivityMarker {
}
