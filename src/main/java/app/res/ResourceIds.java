/*
 * Groups two public static final int constants under one final class.
 */
package app.res;

public final class ResourceIds {

    public static final int primaryDimen = 2131165367;
    public static final int secondaryDimen = 2131165372;
}
