/*
 * Groups calendar accounts under a section name; both public fields start as null.
 */
package a24me.veltaza.mvvm.model;

import java.util.List;

public class AccountSection {
    public String sectionName;
    public List<CalendarAccount> accountList;
}
