/*
 * Holds one fixed style resource id as a compile-time constant.
 */
package app.initializer;

/**
 * 资源 ID
 *
 */
public final class ResourceIds {
    public static final int styleRes = 2132082788;
}
