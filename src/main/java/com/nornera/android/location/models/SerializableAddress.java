/*
 * Holds the parts of a platform Address as plain fields that can be written to JSON, read back
 * from JSON, or exported as a map of Serializable values. parseToJSON and parseFromJSON use the
 * same keys, and toMap reuses them, so the three formats stay interchangeable. Only non-empty
 * strings are written; an empty country name, for example, is not stored and comes back as null
 * after a round trip. The locale is stored through LocaleSerializer rather than as a plain string.
 * equals and hashCode both cover all ten fields, so instances work as map keys and set members.
 */
package com.nornera.android.location.models;

import android.location.Address;

import com.nornera.android.core.private_.StorageException;
import com.nornera.android.core.private_.LocaleSerializer;
import com.nornera.android.core.private_.JsonSerializable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public class SerializableAddress implements JsonSerializable
{
    private static final long serialVersionUID = 2394237431480133426L;

    private String countryName;
    private String countryCode;
    private String adminArea;
    private String subAdminArea;
    private String locality;
    private String subLocality;
    private String thoroughfare;
    private String subThoroughfare;
    private String postalCode;
    /**
     * Unlike the nine string fields, the locale is ignored by isEmpty, but equals, hashCode and
     * both serializers include it.
     */
    private Locale locale;

    public SerializableAddress() {
        super();
    }

    /**
     * Copies the locale and nine address parts from the platform Address; no other Address data,
     * such as address lines or coordinates, is kept. A null fromAddress throws
     * NullPointerException on the first call.
     */
    public SerializableAddress(Address fromAddress) {
        super();

        locale = fromAddress.getLocale();
        setCountryName(fromAddress.getCountryName());
        setCountryCode(fromAddress.getCountryCode());
        setAdminArea(fromAddress.getAdminArea());
        setSubAdminArea(fromAddress.getSubAdminArea());
        setLocality(fromAddress.getLocality());
        setSubLocality(fromAddress.getSubLocality());
        setThoroughfare(fromAddress.getThoroughfare());
        setSubThoroughfare(fromAddress.getSubThoroughfare());
        setPostalCode(fromAddress.getPostalCode());
    }

    /**
     * Writes into the given object and returns that same object, or writes into a new one when the
     * argument is null, so callers can merge address keys into a larger JSON. A key already in the
     * passed object survives when the matching field here is empty.
     */
    public JSONObject parseToJSON(JSONObject jsonObject) throws StorageException
    {
        try {
            if (jsonObject == null) jsonObject = new JSONObject();

            // Attribute the information only a value is present
            if (!StringUtils.isEmpty(this.countryName))
                jsonObject.put("country_name", this.countryName);

            if (!StringUtils.isEmpty(this.countryCode))
                jsonObject.put("geo_country_iso", this.countryCode);

            if (!StringUtils.isEmpty(this.adminArea))
                jsonObject.put("admin_area", this.adminArea);

            if (!StringUtils.isEmpty(this.subAdminArea))
                jsonObject.put("sub_admin_area", this.subAdminArea);

            if (!StringUtils.isEmpty(this.locality))
                jsonObject.put("locality", this.locality);

            if (!StringUtils.isEmpty(this.subLocality))
                jsonObject.put("sub_locality", this.subLocality);

            if (!StringUtils.isEmpty(this.thoroughfare))
                jsonObject.put("thoroughfare", this.thoroughfare);

            if (!StringUtils.isEmpty(this.subThoroughfare))
                jsonObject.put("sub_thoroughfare", this.subThoroughfare);

            if (!StringUtils.isEmpty(this.postalCode))
                jsonObject.put("postal_code", this.postalCode);

            if (this.locale != null) {
                // The locale is written as the value LocaleSerializer.serialize returns, and
                // parseFromJSON turns it back with deserialize.
                jsonObject.put("address_locale", LocaleSerializer.serialize(this.locale));
            }
        }
        catch (JSONException e)
        {
            // JSONException is wrapped so that callers only have to handle StorageException.
            throw new StorageException("Address serialization has failed", e);
        }

        return jsonObject;
    }

    @Override
    public JSONObject parseToJSON() throws StorageException
    {
        // Passing null makes the overload start from a new, empty JSONObject.
        return parseToJSON(null);
    }

    @Override
    public void parseFromJSON(JSONObject staticJSON) throws StorageException
    {
        try {
            // Only keys present in the JSON are assigned; absent keys leave the field as it was,
            // so parsing into a used instance merges rather than resets. A null staticJSON throws
            // NullPointerException, which the catch below does not wrap.
            if (staticJSON.has("country_name"))
                this.countryName = staticJSON.getString("country_name");

            if (staticJSON.has("geo_country_iso"))
                this.countryCode = staticJSON.getString("geo_country_iso");

            if (staticJSON.has("admin_area"))
                this.adminArea = staticJSON.getString("admin_area");

            if (staticJSON.has("sub_admin_area"))
                this.subAdminArea = staticJSON.getString("sub_admin_area");

            if (staticJSON.has("locality"))
                this.locality = staticJSON.getString("locality");

            if (staticJSON.has("sub_locality"))
                this.subLocality = staticJSON.getString("sub_locality");

            if (staticJSON.has("thoroughfare"))
                this.thoroughfare = staticJSON.getString("thoroughfare");

            if (staticJSON.has("sub_thoroughfare"))
                this.subThoroughfare = staticJSON.getString("sub_thoroughfare");

            if (staticJSON.has("postal_code"))
                this.postalCode = staticJSON.getString("postal_code");

            if (staticJSON.has("address_locale")) {
                String localeCode = staticJSON.getString("address_locale");
                this.locale = LocaleSerializer.deserialize(localeCode);
            }
        }
        catch (JSONException e)
        {
            // Read failures surface as the same StorageException type, with the same message, as
            // write failures.
            throw new StorageException("Address serialization has failed", e);
        }
    }

    public Map<String, Serializable> toMap()
    {
        // Returns a new map on each call, with the same keys parseToJSON uses and empty fields
        // left out. For example, an address with only countryCode BR and no locale gives
        // {geo_country_iso=BR}.
        Map<String, Serializable> map = new HashMap<>();
        // toDefaultMap fills the other eight string fields; the country code and locale are added
        // after it.
        toDefaultMap(map);
        if (!StringUtils.isEmpty(countryCode))
        {
            map.put("geo_country_iso", countryCode);
        }
        if (locale != null)
        {
            // The locale is stored in serialized form so that the value fits the map's
            // Serializable value type, matching the JSON output.
            map.put("address_locale", LocaleSerializer.serialize(locale));
        }
        return map;
    }

    /**
     * Writes into the caller's map instead of returning a new one, so toMap can add its own keys
     * afterwards.
     */
    private void toDefaultMap(Map<String, Serializable> map)
    {
        if (!StringUtils.isEmpty(countryName))
        {
            map.put("country_name", countryName);
        }
        if (!StringUtils.isEmpty(adminArea))
        {
            map.put("admin_area", adminArea);
        }
        if (!StringUtils.isEmpty(subAdminArea))
        {
            map.put("sub_admin_area", subAdminArea);
        }
        if (!StringUtils.isEmpty(locality))
        {
            map.put("locality", locality);
        }
        if (!StringUtils.isEmpty(subLocality))
        {
            map.put("sub_locality", subLocality);
        }
        if (!StringUtils.isEmpty(thoroughfare))
        {
            map.put("thoroughfare", thoroughfare);
        }
        if (!StringUtils.isEmpty(subThoroughfare))
        {
            map.put("sub_thoroughfare", subThoroughfare);
        }
        if (!StringUtils.isEmpty(postalCode))
        {
            map.put("postal_code", postalCode);
        }
    }

    public String getCountryName()
    {
        return countryName;
    }

    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public String getAdminArea()
    {
        return adminArea;
    }

    public void setAdminArea(String adminArea)
    {
        this.adminArea = adminArea;
    }

    public String getSubAdminArea()
    {
        return subAdminArea;
    }

    public void setSubAdminArea(String subAdminArea)
    {
        this.subAdminArea = subAdminArea;
    }

    public String getLocality()
    {
        return locality;
    }

    public void setLocality(String locality)
    {
        this.locality = locality;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public void setSubLocality(String subLocality) {
        this.subLocality = subLocality;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }

    public void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }

    public String getSubThoroughfare() {
        return subThoroughfare;
    }

    public void setSubThoroughfare(String subThoroughfare) {
        this.subThoroughfare = subThoroughfare;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public boolean isEmpty() {
        // Tests only for null on the nine strings, not for emptiness, and ignores locale. An
        // instance holding only a locale therefore counts as empty, while one whose country name
        // is an empty string does not, even though parseToJSON would write nothing for that field.
        return this.countryCode == null
                && this.countryName == null
                && this.adminArea == null
                && this.subAdminArea == null
                && this.locality == null
                && this.subLocality == null
                && this.thoroughfare == null
                && this.subThoroughfare == null
                && this.postalCode == null;
    }

    @Override
    public String toString() {
        return "SerializableAddress{" +
                ", countryName='" + countryName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", adminArea='" + adminArea + '\'' +
                ", subAdminArea='" + subAdminArea + '\'' +
                ", locality='" + locality + '\'' +
                ", subLocality='" + subLocality + '\'' +
                ", thoroughfare='" + thoroughfare + '\'' +
                ", subThoroughfare='" + subThoroughfare + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", locale=" + locale +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check lets an instance of a subclass compare equal to a plain
        // SerializableAddress with the same fields.
        if (!(o instanceof SerializableAddress)) return false;

        SerializableAddress that = (SerializableAddress) o;

        // Every field is compared with null-safe equality: two nulls match, and a null against a
        // value does not.
        if (locale != null ? !locale.equals(that.locale) : that.locale != null) return false;
        if (countryName != null ? !countryName.equals(that.countryName) : that.countryName != null)
            return false;
        if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null)
            return false;
        if (adminArea != null ? !adminArea.equals(that.adminArea) : that.adminArea != null)
            return false;
        if (subAdminArea != null ? !subAdminArea.equals(that.subAdminArea) : that.subAdminArea != null)
            return false;
        if (locality != null ? !locality.equals(that.locality) : that.locality != null)
            return false;
        if (subLocality != null ? !subLocality.equals(that.subLocality) : that.subLocality != null)
            return false;
        if (thoroughfare != null ? !thoroughfare.equals(that.thoroughfare) : that.thoroughfare != null)
            return false;
        if (subThoroughfare != null ? !subThoroughfare.equals(that.subThoroughfare) : that.subThoroughfare != null)
            return false;
        return postalCode != null ? postalCode.equals(that.postalCode) : that.postalCode == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal instances hash alike; the
        // order differs from equals, which does not matter. With every field null the result is 0,
        // and with only locale set it is locale.hashCode(), because locale is folded in last onto
        // a running value of 0.
        int result = (adminArea != null ? adminArea.hashCode() : 0);
        result = 31 * result + (subAdminArea != null ? subAdminArea.hashCode() : 0);
        result = 31 * result + (countryName != null ? countryName.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (locality != null ? locality.hashCode() : 0);
        result = 31 * result + (subLocality != null ? subLocality.hashCode() : 0);
        result = 31 * result + (thoroughfare != null ? thoroughfare.hashCode() : 0);
        result = 31 * result + (subThoroughfare != null ? subThoroughfare.hashCode() : 0);
        result = 31 * result + (postalCode != null ? postalCode.hashCode() : 0);
        result = 31 * result + (locale != null ? locale.hashCode() : 0);
        return result;
    }
}
