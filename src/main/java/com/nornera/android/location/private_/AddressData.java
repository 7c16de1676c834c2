/*
 * Maps a SerializableAddress to and from a flat set of JSON string fields; GpsData uses it for the
 * address attached to a GPS scan. The model constructor copies each address part and turns the
 * Locale into text through LocaleSerializer. toModel builds a new SerializableAddress with setters
 * and turns that text back into a Locale. Both directions list the same ten fields, so a field
 * added to one must be added to the other.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;
import com.nornera.android.core.private_.LocaleSerializer;
import com.nornera.android.location.models.SerializableAddress;

@SuppressWarnings({"unused"})
public class AddressData extends JsonSerializable2
{
    // Holds the country code, not the name: the JSON key country maps to getCountryCode and
    // setCountryCode.
    @ConfigKey(key = "country")
    private String country;

    @ConfigKey(key = "country_name")
    private String countryName;

    @ConfigKey(key = "admin_area")
    private String adminArea;

    @ConfigKey(key = "sub_admin_area")
    private String subAdminArea;

    @ConfigKey(key = "locality")
    private String locality;

    @ConfigKey(key = "sub_locality")
    private String subLocality;

    @ConfigKey(key = "thoroughfare")
    private String thoroughfare;

    @ConfigKey(key = "sub_thoroughfare")
    private String subThoroughfare;

    @ConfigKey(key = "postal_code")
    private String postalCode;

    // Kept as text rather than as a Locale object. Its format is whatever LocaleSerializer writes
    // and reads back.
    @ConfigKey(key = "locale")
    private String locale;

    public AddressData()
    {
    }

    public AddressData(@NonNull SerializableAddress address)
    {
        this.country = address.getCountryCode();
        this.countryName = address.getCountryName();
        this.adminArea = address.getAdminArea();
        this.subAdminArea = address.getSubAdminArea();
        this.locality = address.getLocality();
        this.subLocality = address.getSubLocality();
        this.thoroughfare = address.getThoroughfare();
        this.subThoroughfare = address.getSubThoroughfare();
        this.postalCode = address.getPostalCode();
        this.locale =  LocaleSerializer.serialize(address.getLocale());
    }

    public SerializableAddress toModel()
    {
        // Each call returns a fresh model. The locale set on it is whatever
        // LocaleSerializer.deserialize yields for the stored text, including when that text was
        // never set.
        SerializableAddress model = new SerializableAddress();

        model.setCountryCode(this.country);
        model.setCountryName(this.countryName);
        model.setAdminArea(this.adminArea);
        model.setSubAdminArea(this.subAdminArea);
        model.setLocality(this.locality);
        model.setSubLocality(this.subLocality);
        model.setThoroughfare(this.thoroughfare);
        model.setSubThoroughfare(this.subThoroughfare);
        model.setPostalCode(this.postalCode);
        model.setLocale(LocaleSerializer.deserialize(this.locale));

        return model;
    }
}
