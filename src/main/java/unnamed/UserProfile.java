/*
 * Holds a user's gender, birthdate and age range and persists them through PersistableModel using
 * a JSON mapping. Constructors and setters normalize input: a null gender becomes UNDEFINED, a
 * future birthdate becomes null and negative ages become 0. parseToJSON writes only the fields
 * that carry a value, and parseFromJSON reads them back with matching defaults. load, deleteStored
 * and matchesStored work on a fresh instance that restores or clears the stored copy, and
 * birthdates are compared at day precision through the shared MM/dd/yyyy format.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nornera.android.core.private_.MappingException;
import com.nornera.android.core.private_.PersistableModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends PersistableModel
{

    /**
     * Returned by getUniqueName.
     */
    private static final String UNIQUE_NAME = "UserProfile";

    /**
     * Passed to PersistableModel; onUpgrade and onDowngrade do nothing for any version.
     */
    private static final int DEFAULT_VERSION = 0;

    private static final boolean ENABLED_FLAG = true;

    public static final int STORAGE_MODE = Context.MODE_PRIVATE;

    /**
     * These strings are the JSON gender values, and Gender.fromValue switches on the same
     * constants.
     */
    private static final String MASCULINE_VALUE = "masculine";

    private static final String FEMALE_VALUE = "feminine";

    private static final String UNDEFINED_VALUE = "undefined";

    private static final long serialVersionUID = -1436729049804573382L;

    /**
     * Shared by all instances. SimpleDateFormat keeps mutable state, so it must be used by one
     * thread at a time. The pattern drops the time of day, so a birthdate loses its time when it
     * goes through JSON.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

    private Date birthdate;

    private UserProfile.Gender gender;

    /**
     * 0 means unset; parseToJSON omits it and hasValues ignores it.
     */
    private int minAge;

    private int maxAge;

    /**
     * An all-default profile; load and deleteStored use it as the target for restore and clear.
     */
    public UserProfile()
    {
        this(UserProfile.Gender.UNDEFINED, null, 0, 0);
    }

    public UserProfile(UserProfile.Gender gender, @Nullable Date birthdate)
    {
        this(gender, birthdate, 0, 0);
    }

    public UserProfile(UserProfile.Gender gender, int minAge, int maxAge)
    {
        this(gender, null, minAge, maxAge);
    }

    public UserProfile(UserProfile.Gender gender, @Nullable Date birthdate, int minAge, int maxAge)
    {
        // The fields go through the setters, so every constructor applies the same normalization.
        super(DEFAULT_VERSION, ENABLED_FLAG);

        setGender(gender);
        setBirthdate(birthdate);
        setAgeRange(minAge, maxAge);
    }

    @Nullable
    public static UserProfile load(Context context)
    {
        UserProfile userProfile = new UserProfile();

        // Returns null whenever restore reports false.
        return !userProfile.restore(context) ? null : userProfile;
    }

    public static boolean deleteStored(Context context)
    {
        UserProfile instance = new UserProfile();

        return instance.clear(context);
    }

    @Nullable
    public Date getBirthdate()
    {
        return birthdate;
    }

    /**
     * Needs a non-null birthdate; parseToJSON and toString check for null before formatting.
     */
    public String formatBirthdate()
    {
        return DATE_FORMAT.format(birthdate);
    }

    public void setBirthdate(@Nullable Date birthdate)
    {
        // Example: a date one day after System.currentTimeMillis() is stored as null, while the
        // current instant is kept.
        if (birthdate == null || birthdate.getTime() <= System.currentTimeMillis())
        {
            this.birthdate = birthdate;
        }
        else
        {
            this.birthdate = null;
        }
    }

    public UserProfile.Gender getGender()
    {
        return gender;
    }

    public void setGender(UserProfile.Gender gender)
    {
        this.gender = gender != null ? gender : UserProfile.Gender.UNDEFINED;
    }

    public void setAgeRange(int minAge, int maxAge)
    {
        // Example: (-5, 30) becomes 0 and 30. Nothing checks that min is at most max.
        this.minAge = Math.max(0, minAge);
        this.maxAge = Math.max(0, maxAge);
    }

    public int getMinAge()
    {
        return minAge;
    }

    public int getMaxAge()
    {
        return maxAge;
    }

    @Override
    public JSONObject parseToJSON() throws MappingException
    {
        JSONObject json = new JSONObject();

        try
        {
            if (birthdate != null)
            {
                json.put("birthdate", formatBirthdate());
            }

            // UNDEFINED is left out, and parseFromJSON defaults a missing gender back to
            // UNDEFINED.
            if (gender != null && gender != UserProfile.Gender.UNDEFINED)
            {
                json.put("gender", gender.value);
            }

            if (minAge > 0)
            {
                json.put("min_age", minAge);
            }

            if (maxAge > 0)
            {
                json.put("max_age", maxAge);
            }
        }
        catch (JSONException e)
        {
            throw new MappingException("UserProfile mapping has failed", e);
        }

        return json;
    }

    @Override
    public void parseFromJSON(JSONObject json) throws MappingException
    {
        try
        {
            // Fields are assigned directly, not through the setters, so negative ages or a future
            // birthdate in the JSON are kept as they are.
            this.minAge = json.optInt("min_age", 0);
            this.maxAge = json.optInt("max_age", 0);

            if (json.has("birthdate"))
            {
                // The parsed date is midnight of that day in DATE_FORMAT's time zone.
                this.birthdate = DATE_FORMAT.parse(json.getString("birthdate"));
            }
            else
            {
                this.birthdate = null;
            }

            if (json.has("gender"))
            {
                // Any unrecognized string becomes UNDEFINED through the default branch of
                // fromValue.
                this.gender = UserProfile.Gender.fromValue(json.getString("gender"));
            }
            else
            {
                this.gender = UserProfile.Gender.UNDEFINED;
            }
        }
        catch (JSONException | ParseException e)
        {
            throw new MappingException(e.getMessage(), e);
        }
    }

    @Override
    public boolean save(Context context)
    {
        return super.save(context);
    }

    @Override
    public boolean restore(Context context)
    {
        return super.restore(context);
    }

    @Override
    public boolean clear(Context context)
    {
        boolean cleared = super.clear(context);

        // The in-memory fields are reset only when the stored copy was actually cleared.
        if (cleared)
        {
            this.birthdate = null;
            this.gender = UserProfile.Gender.UNDEFINED;
            this.minAge = 0;
            this.maxAge = 0;
        }

        return cleared;
    }

    public boolean matchesStored(Context context)
    {
        // load returns null when nothing is stored, and equals(null) is false, so this returns
        // false in that case.
        UserProfile stored = UserProfile.load(context);

        UserProfile current = this;

        return current.equals(stored);
    }

    public boolean hasValues()
    {
        // The age range counts only when both bounds are positive; for example, ages (18, 0) alone
        // give false.
        return birthdate != null || gender != UserProfile.Gender.UNDEFINED || (minAge > 0 && maxAge > 0);
    }

    @Override
    public String toString()
    {
        return String.format(
                Locale.US,
                "[Birthdate:%s] [Gender:%s] [Age Range:%s-%s]",
                (birthdate != null ? DATE_FORMAT.format(birthdate) : null),
                (gender),
                minAge,
                maxAge);
    }

    /*
        Utils
    */

    private boolean isSameDay(Date date1, Date date2)
    {
        // Two dates match when they format to the same MM/dd/yyyy string, whatever their times.
        String d1 = DATE_FORMAT.format(date1);
        String d2 = DATE_FORMAT.format(date2);

        return d1.equals(d2);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        UserProfile that = (UserProfile) o;

        // Two null birthdates match; a null against a non-null does not; otherwise both must fall
        // on the same calendar day.
        if (birthdate != null ? that.birthdate == null || !isSameDay(birthdate, that.birthdate) : that.birthdate != null)
        {
            return false;
        }
        if (gender != that.gender)
        {
            return false;
        }
        if (minAge != that.minAge)
        {
            return false;
        }
        return maxAge == that.maxAge;

    }

    @Override
    public int hashCode()
    {
        int result = (birthdate != null ? DATE_FORMAT.format(birthdate).hashCode() : 0);
        result = 31 * result + minAge;
        result = 31 * result + maxAge;
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        return result;
    }

    /*
        Enum
    */

    public enum Gender
    {
        MALE(MASCULINE_VALUE),
        FEMALE(FEMALE_VALUE),
        UNDEFINED(UNDEFINED_VALUE);

        private final String value;

        Gender(String value)
        {
            this.value = value;
        }

        public static UserProfile.Gender fromValue(String field)
        {
            UserProfile.Gender gender;
            switch (field)
            {
                case MASCULINE_VALUE:
                    gender = UserProfile.Gender.MALE;
                    break;
                case FEMALE_VALUE:
                    gender = UserProfile.Gender.FEMALE;
                    break;
                case UNDEFINED_VALUE:
                // "undefined", and any string not listed, yields UNDEFINED.
                default:
                    gender = UserProfile.Gender.UNDEFINED;
            }

            return gender;
        }

        public String getValue()
        {
            return value;
        }

        @Override
        public String toString()
        {
            // Returns the JSON value, so UserProfile.toString prints "masculine" rather than MALE.
            return this.value;
        }

    }

    @Override
    public String getUniqueName()
    {
        return UNIQUE_NAME;
    }

    @Override
    protected void onUpgrade(int oldVersion, String uniqueName)
    {
    }

    @Override
    protected void onDowngrade(int newVersion, String uniqueName)
    {
    }
}
