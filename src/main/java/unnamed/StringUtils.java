/*
 * Null-safe string equality where two nulls count as equal.
 */
package unnamed;

public class StringUtils
{
    public static boolean areEqual(String first, String second)
    {
        if (first == null)
        {
            return second == null;
        }

        return first.equals(second);
    }
}
