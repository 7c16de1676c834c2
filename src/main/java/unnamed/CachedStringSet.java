/*
 * Wraps a string set without copying it; getValues returns the very reference it was given.
 */
package unnamed;

import java.util.Set;

public final class CachedStringSet
{

    /*
        Fields
     */

    private Set<String> values;

    public CachedStringSet(Set<String> serial)
    {
        values = serial;
    }

    public Set<String> getValues()
    {
        return values;
    }

}
