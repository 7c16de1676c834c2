/*
 * Maps three priority levels to the fixed integers 0, 1 and 2 and back.
 */
package unnamed;

public enum Priority2 {
  LOW(0),
  MEDIUM(1),
  HIGH(2);

  private int value;

  Priority2(int value) {
    this.value = value;
  }

  /**
   * Finds the enum constant by its integer value.
   * @return null if the value is not found.
   */
  public static Priority2 findByValue(int value) {
    // Any integer outside 0 to 2 yields null, so callers decoding stored numbers must handle null.
    switch (value) {
      case 0:
        return LOW;
      case 1:
        return MEDIUM;
      case 2:
        return HIGH;
      default:
        return null;
    }
  }

  /**
   * Get the integer value of this enum value.
   */
  public int getValue() {
    return value;
  }
}
