/*
 * Holds one record of string identifiers, a date string, a latitude/longitude pair with an integer
 * accuracy, app and platform strings and a list of custom event strings, and passes it between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order. The two
 * lists of fields must stay in step, because a Parcel stores bare values with no field names.
 */
package io.huq.sourcekit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HISourceData implements Parcelable {
    public String identifier;
    public String advertisingId;

    public String SSID;
    public String BSSID;
    public String huqInternal;
    public String dateString;

    public double latitude;
    public double longitude;
    public int accuracy;

    public String bundleId;
    public String os;
    public String sdkVersion;
    public String apiKey;

    public List<String> customEvents;

    /**
     * Unset fields print as "null", and customEvents prints through the list's own toString, for
     * example "[a, b]".
     */
    public String toString() {
        return "[HISourceData Object]: identifier: " + this.identifier + ", advertisingId: " + this.advertisingId +
                ", SSID: " + this.SSID + ", BSSID: " + this.BSSID + ", huqInternal: " + this.huqInternal +
                ", date: " + this.dateString + ", latitude: " + this.latitude + ", longitude: " +
                this.longitude + ", accuracy: " + this.accuracy + ", bundleId: " + this.bundleId +
                ", os: " + this.os + ", sdkVersion: " + this.sdkVersion + ", apiKey: " + this.apiKey +
                ", customEvents: " + customEvents;
    }

    /**
     * Leaves every String and customEvents null and the numbers at zero; callers fill the public
     * fields directly.
     */
    public HISourceData() {}

    /**
     * Each read must match the position of its write in writeToParcel, so changing one field in
     * only one method shifts every later value onto the wrong field.
     */
    private HISourceData(Parcel parcel) {
        this.identifier = parcel.readString();
        this.advertisingId = parcel.readString();
        this.SSID = parcel.readString();
        this.BSSID = parcel.readString();
        this.huqInternal = parcel.readString();
        this.dateString = parcel.readString();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.accuracy = parcel.readInt();
        this.bundleId = parcel.readString();
        this.os = parcel.readString();
        this.sdkVersion = parcel.readString();
        this.apiKey = parcel.readString();

        // The list is created first because readList adds to an existing list; no class loader is
        // given because the elements are strings.
        this.customEvents = new ArrayList<>();
        parcel.readList(this.customEvents, null);
    }

    /**
     * Android finds this static field by its name CREATOR when it rebuilds instances or arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<HISourceData> CREATOR =
            new Parcelable.Creator<HISourceData>() {
                @Override
                public HISourceData createFromParcel(Parcel parcel) {
                    return new HISourceData(parcel);
                }

                @Override
                public HISourceData[] newArray(int size) {
                    return new HISourceData[size];
                }
            };

    @Override
    public int describeContents() {
        // Zero marks the contents as holding no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(identifier);
        parcel.writeString(advertisingId);
        parcel.writeString(SSID);
        parcel.writeString(BSSID);
        parcel.writeString(huqInternal);
        parcel.writeString(dateString);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeInt(accuracy);
        parcel.writeString(bundleId);
        parcel.writeString(os);
        parcel.writeString(sdkVersion);
        parcel.writeString(apiKey);
        parcel.writeList(customEvents);
    }
}
