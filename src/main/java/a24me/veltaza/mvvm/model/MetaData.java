/*
 * Gson maps these fields to the JSON keys named in their annotations. location is a nested object
 * holding a latitude and a longitude.
 */
package a24me.veltaza.mvvm.model;

import com.google.gson.annotations.SerializedName;

/** Event parameters kept in its note after the "Internal-do-not-delete?params=" marker. */
public class MetaData {
    @SerializedName("color")
    public String color;

    @SerializedName("location")
    public Location location;

    @SerializedName("locationName")
    public String locationName;

    @SerializedName("addressHash")
    public String addressHash;

    public Location getLocation() { return location; }

    public void setLocation(Location location) { this.location = location; }

    /**
     * The lat and lon keys hold the two coordinates as doubles.
     */
    public static class Location {
        @SerializedName("lat")
        public double lat;

        @SerializedName("lon")
        public double lon;

        public Location(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }
    }
}
