/*
 * An empty public class in the root package of the app. It declares no members.
 */
package a24me.veltaza;

public class DataBindingInfo {}
