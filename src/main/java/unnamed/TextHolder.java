/*
 * Immutable wrapper around a single Text. getName returns that Text's getText value.
 */
package unnamed;

/**
 * A simple text holder.
 */
public final class TextHolder {
    private final Text text;

    public TextHolder(@android.support.annotation.af Text text) {
        this.text = text;
    }

    /**
     * Same as new TextHolder(new Text(name)).
     */
    public static TextHolder of(@android.support.annotation.af String name) {
        return new TextHolder(new Text(name));
    }

    /**
     * Returns the text holder.
     *
     * @return The text holder.
     */
    public Text getText() {
        return text;
    }

    /**
     * Returns the text holder name.
     *
     * @return The text holder name.
     */
    public String getName() {
        return this.text.getText();
    }
}
