/*
 * Parses an RFC 5545 recurrence rule into public fields and writes it back as text. parse clears
 * every field first, then reads each semicolon-separated KEY=value part and fills the matching
 * field. toString writes the fields back in a fixed order and leaves out those still at their
 * default. The static helpers convert between the day bits, the two-letter day codes and
 * java.util.Calendar day numbers. One index links the arrays and constants: i in DAY_CODES is the
 * bit SU << i and the Calendar day SUNDAY + i, and FREQS[f] is the name of frequency f.
 */
package a24me.veltaza.mvvm.model;

import java.util.Calendar;

/**
 * An RFC 5545 recurrence rule (RRULE) in the shape of Android's calendar EventRecurrence:
 * parse("FREQ=WEEKLY;BYDAY=MO,WE") fills the public fields, toString() writes the rule back.
 * Days are the bit values SU..SA; frequencies SECONDLY (1) .. YEARLY (7).
 */
public class EventRecurrence {
    /**
     * Zero is not a frequency: it marks freq as unset until parse finds a FREQ part.
     */
    public static final int SECONDLY = 1, MINUTELY = 2, HOURLY = 3, DAILY = 4, WEEKLY = 5, MONTHLY = 6, YEARLY = 7;
    /**
     * Each day is one bit, SU shifted left by its index in DAY_CODES, so MO = SU << 1 = 0x20000
     * and SA = SU << 6 = 0x400000.
     */
    public static final int SU = 0x10000, MO = 0x20000, TU = 0x40000, WE = 0x80000, TH = 0x100000, FR = 0x200000, SA = 0x400000;

    /**
     * The empty entry at index 0 keeps each name at the index of its constant. FREQ= with no value
     * matches that entry, gets 0, and parse rejects it.
     */
    private static final String[] FREQS = {"", "SECONDLY", "MINUTELY", "HOURLY", "DAILY", "WEEKLY", "MONTHLY", "YEARLY"};
    private static final String[] DAY_CODES = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    public int freq;
    /**
     * Kept as the raw text of the rule and never parsed as a date.
     */
    public String until;
    /**
     * count and interval stay 0 when the rule does not give them, and toString then leaves them
     * out.
     */
    public int count;
    public int interval;
    public int wkst = MO;
    public int[] byday = new int[0];
    /**
     * Runs parallel to byday. It holds the signed ordinal of the day in the same slot, or 0 when
     * the day has none.
     */
    public int[] bydayNum = new int[0];
    public int bydayCount;
    public int[] bymonthday = new int[0];
    public int bymonthdayCount;
    public int[] bymonth = new int[0];
    public int bymonthCount;

    public static class InvalidFormatException extends RuntimeException {
        public InvalidFormatException(String s) {
            super(s);
        }
    }

    /**
     * Because every field is reset here, a reused instance keeps nothing from the previous rule. A
     * leading "RRULE:" is accepted and skipped.
     */
    public void parse(String recur) {
        freq = 0;
        until = null;
        count = 0;
        interval = 0;
        wkst = MO;
        byday = new int[0];
        bydayNum = new int[0];
        bydayCount = 0;
        bymonthday = new int[0];
        bymonthdayCount = 0;
        bymonth = new int[0];
        bymonthCount = 0;
        String rule = recur.startsWith("RRULE:") ? recur.substring(6) : recur;
        for (String part : rule.split(";")) {
            // Empty parts, such as the one after a trailing ";", are skipped.
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            // eq is -1 when there is no '=' and 0 when the key is empty, so both cases throw.
            if (eq < 1) throw new InvalidFormatException("Missing LHS in " + part);
            // Only the key is upper-cased here. FREQ values and day codes are upper-cased later,
            // and UNTIL is kept as written. If a key repeats, its last value wins.
            String key = part.substring(0, eq).toUpperCase(), value = part.substring(eq + 1);
            try {
                switch (key) {
                    case "FREQ":
                        // indexOf gives -1 for an unknown name and 0 for an empty one. "weekly"
                        // becomes "WEEKLY" and gives 5.
                        freq = java.util.Arrays.asList(FREQS).indexOf(value.toUpperCase());
                        if (freq <= 0) throw new InvalidFormatException("Invalid FREQ value: " + value);
                        break;
                    case "UNTIL": until = value; break;
                    case "COUNT": count = Integer.parseInt(value); break;
                    case "INTERVAL": interval = Integer.parseInt(value); break;
                    case "WKST": wkst = day2Bit(value); break;
                    // In each entry the last two characters are the day code and anything before
                    // them is the ordinal. "-1FR" gives -1 and FR, "+2MO" gives 2 and MO (the '+'
                    // is dropped), and "TU" gives 0 and TU.
                    case "BYDAY": {
                        String[] days = value.split(",");
                        byday = new int[days.length];
                        bydayNum = new int[days.length];
                        for (int i = 0; i < days.length; i++) {
                            String d = days[i];
                            String num = d.substring(0, d.length() - 2);
                            bydayNum[i] = num.isEmpty() ? 0 : Integer.parseInt(num.replace("+", ""));
                            byday[i] = day2Bit(d.substring(d.length() - 2));
                        }
                        bydayCount = days.length;
                        break;
                    }
                    case "BYMONTHDAY": bymonthday = ints(value); bymonthdayCount = bymonthday.length; break;
                    case "BYMONTH": bymonth = ints(value); bymonthCount = bymonth.length; break;
                    // Keys not listed, such as BYSETPOS, are not kept, so toString does not write
                    // them back.
                    default: break;
                }
            } catch (NumberFormatException e) {
                throw new InvalidFormatException("Invalid " + key + " value: " + value);
            }
        }
        // A rule without a FREQ part is rejected after the whole rule has been read.
        if (freq == 0) throw new InvalidFormatException("Must specify a FREQ value");
    }

    private static int[] ints(String value) {
        String[] s = value.split(",");
        int[] out = new int[s.length];
        for (int i = 0; i < s.length; i++) out[i] = Integer.parseInt(s[i]);
        return out;
    }

    /**
     * "we" is upper-cased to "WE", found at index 3, and gives SU << 3 = WE.
     */
    private static int day2Bit(String code) {
        int i = java.util.Arrays.asList(DAY_CODES).indexOf(code.toUpperCase());
        if (i < 0) throw new InvalidFormatException("bad day: " + code);
        return SU << i;
    }

    /** True for FREQ=WEEKLY on exactly Monday..Friday. */
    public boolean repeatsWeekdays() {
        // With exactly five entries that include all five weekdays, no other day can be present.
        return freq == WEEKLY && bydayCount == 5 && hasDays(MO, TU, WE, TH, FR);
    }

    /** True for FREQ=WEEKLY on exactly Saturday and Sunday. */
    public boolean repeatsWeekends() {
        return freq == WEEKLY && bydayCount == 2 && hasDays(SA, SU);
    }

    public boolean repeatsOnEveryWeekDay() { return repeatsWeekdays(); }

    public boolean repeatsOnEveryWeekendDay() { return repeatsWeekends(); }

    /**
     * Each requested day must be among the first bydayCount entries of byday. Order does not
     * matter.
     */
    private boolean hasDays(int... days) {
        for (int d : days) {
            boolean found = false;
            for (int i = 0; i < bydayCount; i++) found |= byday[i] == d;
            if (!found) return false;
        }
        return true;
    }

    /** SU..SA -> Calendar.SUNDAY..SATURDAY. */
    public static int day2CalendarDay(int day) {
        // Dividing by SU shifts the bit down to position 0. TU is 0x40000 / 0x10000 = 4, which has
        // 2 trailing zeros, so the result is Calendar.SUNDAY (1) + 2 = 3, Calendar.TUESDAY.
        return Integer.numberOfTrailingZeros(day / SU) + Calendar.SUNDAY;
    }

    /** Calendar.SUNDAY..SATURDAY -> SU..SA. */
    public static int calendarDay2Day(int day) {
        if (day < Calendar.SUNDAY || day > Calendar.SATURDAY) throw new RuntimeException("bad day of week: " + day);
        // Calendar.WEDNESDAY (4) gives SU << 3 = WE.
        return SU << (day - Calendar.SUNDAY);
    }

    /** SU..SA -> "SU".."SA". */
    public static String day2String(int day) {
        return DAY_CODES[Integer.numberOfTrailingZeros(day / SU)];
    }

    public static int toCalendarDay(int day) { return day2CalendarDay(day); }

    public static int dayToCal(int day) { return day2CalendarDay(day); }

    public static int calDayToDay(int day) { return calendarDay2Day(day); }

    public static int toRecurrenceDay(int day) { return calendarDay2Day(day); }

    @Override
    public String toString() {
        // Parts are written as FREQ, UNTIL, COUNT, INTERVAL, WKST, BYDAY, BYMONTHDAY, BYMONTH.
        // parse("RRULE:FREQ=weekly;BYDAY=+2MO") writes back "FREQ=WEEKLY;BYDAY=2MO".
        StringBuilder s = new StringBuilder("FREQ=").append(FREQS[freq]);
        if (until != null && !until.isEmpty()) s.append(";UNTIL=").append(until);
        if (count != 0) s.append(";COUNT=").append(count);
        if (interval != 0) s.append(";INTERVAL=").append(interval);
        // A week start of MO is the default set by parse, so it is omitted.
        if (wkst != MO) s.append(";WKST=").append(day2String(wkst));
        if (bydayCount > 0) {
            s.append(";BYDAY=");
            for (int i = 0; i < bydayCount; i++) {
                if (i > 0) s.append(',');
                if (bydayNum[i] != 0) s.append(bydayNum[i]);
                s.append(day2String(byday[i]));
            }
        }
        if (bymonthdayCount > 0) s.append(";BYMONTHDAY=").append(join(bymonthday));
        if (bymonthCount > 0) s.append(";BYMONTH=").append(join(bymonth));
        return s.toString();
    }

    private static String join(int[] a) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.length; i++) s.append(i > 0 ? "," : "").append(a[i]);
        return s.toString();
    }
}
