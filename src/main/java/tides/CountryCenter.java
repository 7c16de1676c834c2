/*
 * Holds one country's code, name, map centre and zoom level. TideDataStore.findCountry
 * fills it column by column from the countryBoundaries table.
 */
package tides;

public class CountryCenter {

    private String countryCode;
    private String countryName;
    private double latitude;
    private double longitude;
    /**
     * Read from the androidZoom column; latitude and longitude come from androidLatitude and
     * androidLongitude.
     */
    private float zoom;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
}
