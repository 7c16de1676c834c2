/*
 * Serializes a UserProfile's demographics to JSON, using the inherited parseToJSON over the four
 * annotated fields: birthdate, gender, minimum age and maximum age. Only this outgoing direction
 * is provided, and the result is built from a new instance each time.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.StorageException;

import unnamed.UserProfile;

public class UserDemographicsJson extends JsonSerializable2 {

    ///////////////////////////////////////////////////////////////////////////
    // Static
    ///////////////////////////////////////////////////////////////////////////

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    private boolean hasDemographics;

    @ConfigKey(key = "birthdate")
    private String birthdate;

    @ConfigKey(key = "gender")
    private String gender;

    @ConfigKey(key = "min_age")
    private int minAge;

    @ConfigKey(key = "max_age")
    private int maxAge;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    public UserDemographicsJson() {
    }

    /**
     * Accepts null: hasDemographics becomes false, birthdate and gender stay null and both ages
     * stay 0. With a profile, birthdate comes already formatted from formatBirthdate and gender is
     * reduced to its value string, so the output holds plain strings and ints.
     */
    private UserDemographicsJson(@Nullable UserProfile profile) {
        hasDemographics = profile != null;
        if (hasDemographics) {
            birthdate = profile.formatBirthdate();
            gender = profile.getGender().getValue();
            minAge = profile.getMinAge();
            maxAge = profile.getMaxAge();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Factory methods
    ///////////////////////////////////////////////////////////////////////////

    public static JSONObject toJson(@NonNull UserProfile profile) throws StorageException {
        // Builds a new instance on each call, so no profile data is shared between calls.
        return new UserDemographicsJson(profile).parseToJSON();
    }

}
