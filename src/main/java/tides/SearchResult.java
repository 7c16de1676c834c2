/*
 * Plain data holder for one search result: a score, a title and a subtitle, plus selected and
 * pinned flags, each with a getter and a setter.
 */
package tides;

public class SearchResult {
    /**
     * No range or ordering rule is applied to the score here; it defaults to 0, and both flags
     * default to false.
     */
    private double score;

    private boolean selected;

    private boolean pinned;

    private String title;

    private String subtitle;

    public double getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPinned(boolean pinned) {
       this.pinned = pinned;
    }
}
