/*
 * One favourites entry, stored as JSON by FavoritesStore: name is the matching key, count the
 * number of uses, timestamp the last use in seconds.
 */
package com.evlalor.mytidetimes;

public class Favorite {
    private String name = "";
    private int count = 0;
    private long timestamp = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
