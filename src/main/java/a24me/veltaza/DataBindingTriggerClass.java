/*
 * Declares an empty public class that has no fields, methods or behavior of its own.
 */
package a24me.veltaza;

public class DataBindingTriggerClass {}
