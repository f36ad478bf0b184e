package a24me.veltaza.mvvm.model.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One day of the weather forecast (temperatures in Celsius). */
public class ForecastResponse {
    @Expose
    @SerializedName("Date")
    public String date;

    @Expose
    @SerializedName("MinTemperature")
    public double minTemperature;

    @Expose
    @SerializedName("MaxTemperature")
    public double maxTemperature;

    @Expose
    @SerializedName("Icon")
    public String icon;

    /** The text shown for the day, made by WeatherManager. */
    public transient String forecastString;

    public String getDate() { return date; }

    public void setDate(String date) { this.date = date; }

    public double getMinTemperature() { return minTemperature; }

    public double getMaxTemperature() { return maxTemperature; }

    /** The weather code the icon is drawn from (1-2 clear, 3/13 rain, 4/14 hail, 5-7 clouds, 8 snow, 9 storm, 12 fog). */
    public String getIcon() { return icon; }

    public Integer getIconCode() {
        try {
            return icon == null ? null : Integer.valueOf(icon.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "min - max" in degrees of the chosen unit. */
    public String getTemperatureText(boolean fahrenheit) {
        return getMinTemp(fahrenheit) + " - " + getMaxTemp(fahrenheit);
    }

    public String getForecastString() { return forecastString; }

    public void setForecastString(String forecastString) { this.forecastString = forecastString; }

    /** Minimum in degrees, Fahrenheit when fahrenheit is true, rounded. */
    public int getMinTemp(boolean fahrenheit) { return degrees(minTemperature, fahrenheit); }

    public int getMaxTemp(boolean fahrenheit) { return degrees(maxTemperature, fahrenheit); }

    private static int degrees(double celsius, boolean fahrenheit) {
        return (int) Math.round(fahrenheit ? celsius * 9 / 5 + 32 : celsius);
    }
}
