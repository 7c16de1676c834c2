package tides;

/**
 * One high or low tide, or one current reading, of a day: the time as "HH:mm", the level in metres
 * (for currents the speed value), the type as the server gives it ("high", "low", "flood", …) and
 * flags for exceptional levels.
 */
public class TideEntry {

    private double level;
    private String time;
    private String type;
    private boolean veryHigh;
    private boolean veryLow;

    public double getLevel() {

        return level;
    }

    public String getTime() {

        return time;
    }

    public String getType() {

        return type;
    }

    public boolean isVeryHigh() {

        return veryHigh;
    }

    public boolean isVeryLow() {

        return veryLow;
    }

    public void setLevel(double level) {

        this.level = level;
    }

    public void setTime(String time) {

        this.time = time;
    }

    public void setType(String type) {

        this.type = type;
    }

    public void setVeryHigh(boolean veryHigh) {

        this.veryHigh = veryHigh;
    }

    public void setVeryLow(boolean veryLow) {

        this.veryLow = veryLow;
    }
}
