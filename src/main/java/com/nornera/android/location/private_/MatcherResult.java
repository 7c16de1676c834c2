/*
 * Holds a matcher's verdict as a type string, an integer result code and a set of extra
 * attributes. toEntrySet flattens these into one metadata set, writing the code out as text. Codes
 * are plain ints, so values other than the two constants are accepted and described as unknown.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class MatcherResult
{

    //region Static Fields
    public static final int RESULT_MATCH = 1;
    public static final int RESULT_MISMATCH = 2;
    //endregion

    //region Instance Fields
    private String type;
    private int result;
    private Set<Attribute> extras;
    //endregion

    //region Constructors
    public MatcherResult(String type, int result)
    {
        this.type = type;
        this.result = result;
        this.extras = new HashSet<>();
    }

    /**
     * The extras set is kept as given, not copied, so later changes by the caller show in
     * toEntrySet, equals and hashCode.
     */
    public MatcherResult(String type, int result, @NonNull Set<Attribute> extras)
    {
        this.type = type;
        this.result = result;
        this.extras = extras;
    }
    //endregion

    //region Auxiliary Methods
    public boolean isMatch()
    {
        return result == RESULT_MATCH;
    }

    public boolean isMismatch()
    {
        return result == RESULT_MISMATCH;
    }

    public int getResult()
    {
        return result;
    }

    /**
     * The type and the described result go in first, and an extra equal to one already present is
     * not added again. Each call returns a new set and leaves extras untouched.
     */
    public Set<Attribute> toEntrySet()
    {
        Set<Attribute> metadataEntrySet = new HashSet<>();
        metadataEntrySet.add(new Attribute("matcher_type", type));
        metadataEntrySet.add(new Attribute("result", describeResult(this.result)));
        for (Attribute extra : extras)
        {
            if (!metadataEntrySet.contains(extra))
            {
                metadataEntrySet.add(extra);
            }
        }
        return metadataEntrySet;
    }

    /**
     * Maps 1 to match and 2 to mismatch; any other code, such as 0, yields unknown.
     */
    static String describeResult(int result)
    {
        switch (result)
        {
            case MatcherResult.RESULT_MATCH:
                return "match";
            case MatcherResult.RESULT_MISMATCH:
                return "mismatch";
            default:
                return "unknown";
        }
    }
    //endregion

    //region Equality
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MatcherResult that = (MatcherResult) o;

        if (result != that.result) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        return extras != null ? extras.equals(that.extras) : that.extras == null;
    }

    @Override
    public int hashCode()
    {
        // Named result1 because the field named result is read on the next line and must not be
        // shadowed.
        int result1 = type != null ? type.hashCode() : 0;
        result1 = 31 * result1 + result;
        result1 = 31 * result1 + (extras != null ? extras.hashCode() : 0);
        return result1;
    }

    @Override
    public String toString()
    {
        return "MatcherResult{" +
                "type='" + type + '\'' +
                ", result=" + describeResult(result) +
                ", extras=" + extras +
                '}';
    }
    //endregion

}
