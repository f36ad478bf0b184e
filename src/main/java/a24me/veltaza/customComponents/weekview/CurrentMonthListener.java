/*
 * Callback interface with two methods, one taking a String and one taking an int month.
 */
package a24me.veltaza.customComponents.weekview;

public interface CurrentMonthListener {
    public void stringRepresentation(String s);
    public void onCurrentMonthChange(int month);
}
