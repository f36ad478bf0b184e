package a24me.veltaza.customComponents.weekview;

import java.util.Calendar;

/**
 * An interface for a date time interpreter. It converts a given calendar field into a string
 * representation.
 */
public interface DateTimeInterpreter {

    String interpretDate(Calendar date, boolean isWeek);
    String interpretDate(Calendar date);


    /**
     * Only the hour is passed, so minutes never appear in the label.
     */
    String interpretTime(int hour);
}
