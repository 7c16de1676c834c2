/*
 * Data holder for one tide station: its id, rank, name, region, country, coordinates and distance.
 */
package tides;

public class TideStation {

    private int id;
    /**
     * Has a setter but no getter in this class.
     */
    private int rank;
    private String name;
    /**
     * SuggestionAdapter compares this with "" and needs it to be non-null.
     */
    private String region;
    private String country;
    private double latitude;
    private double longitude;
    /**
     * Defaults to 0; NearbyAdapter reads it as metres and shows it only when it is positive.
     */
    private double distance;

    public String getCountry() {

        return country;
    }

    public double getDistance() {

        return distance;
    }

    public int getId() {

        return id;
    }

    public double getLatitude() {

        return latitude;
    }

    public double getLongitude() {

        return longitude;
    }

    public String getName() {

        return name;
    }

    public String getRegion() {

        return region;
    }

    public void setCountry(String country) {

        this.country = country;
    }

    public void setDistance(double distance) {

        this.distance = distance;
    }

    public void setId(int id) {

        this.id = id;
    }

    public void setRank(int rank) {

        this.rank = rank;
    }

    public void setLatitude(double latitude) {

        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {

        this.longitude = longitude;
    }

    public void setName(String name) {

        this.name = name;
    }

    public void setRegion(String region) {

        this.region = region;
    }
}
