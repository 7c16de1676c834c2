/*
 * Clamps value into [min, max]; when min exceeds max, min is returned.
 */
package unnamed;

/**
 * Helper with some math operations.
 */
public final class MathUtils
{
	private MathUtils() { }

	public static int clamp(int value, int min, int max)
	{
		return Math.max(min, Math.min(max, value));
	}
}
