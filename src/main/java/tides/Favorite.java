/*
 * One favourites entry, stored as JSON by FavoritesStore: stationId is the matching key, count the
 * number of uses, timestamp the last use in seconds.
 */
package tides;

public class Favorite {
    private String stationId = "";
    private int count = 0;
    private long timestamp = 0;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }
}
