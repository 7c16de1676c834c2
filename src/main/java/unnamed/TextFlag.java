/*
 * Immutable pairing of a Text with a boolean enabled flag. getName reads the string back through
 * Text.getText each time it is called.
 */
package unnamed;

/**
 * A simple boolean flag with an associated name.
 */
public final class TextFlag {
    private final Text text;
    private final boolean enabled;

    /**
     * Creates a new text flag with the given name and boolean flag.
     *
     * @param text  the text flag name
     * @param enabled the flag enabled
     */
    public TextFlag(@android.support.annotation.af Text text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }

    /**
     * Builds a new Text from the name and passes it to the constructor, so each call creates a
     * separate Text.
     */
    public static TextFlag of(@android.support.annotation.af String name, boolean enabled) {
        return new TextFlag(new Text(name), enabled);
    }

    /**
     * Returns the text flag text.
     *
     * @return The text flag text.
     */
    public Text getText() {
        return text;
    }

    /**
     * Returns the text flag name.
     *
     * @return The text flag name.
     */
    public String getName() {
        return this.text.getText();
    }

    /**
     * Returns true if this flag is enabled.
     *
     * @return True if enabled.
     */
    public boolean isEnabled() {
        // Fixed at construction, since there is no setter.
        return enabled;
    }
}
