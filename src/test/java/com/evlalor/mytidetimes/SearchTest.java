/*
 * Exercises the main screen's station search. Typing into the search field fills a suggestions
 * list, and helpers read back each row's text, its divider and the bold span that marks the match.
 * Each test starts MainActivity with start(), then alternates type() and clear(), because type()
 * appends to whatever the field already holds. Tapping a suggestion opens that station's card and
 * empties the field. A second part after a comma narrows the matches by region or country.
 */
package com.evlalor.mytidetimes;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalor.mytidetimespro.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends AppTest {

    /**
     * Set by start(); every helper reads views from it, so start() must run first.
     */
    private MainActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // run(300) lets the first load settle before any typing.
        run(300);
    }

    /** Types the text one key at a time, as a keyboard does, and lets the screen lay out. */
    private void type(String text) {
        EditText field = activity.findViewById(R.id.searchField);
        field.requestFocus();
        for (char c : text.toCharArray()) {
            // append adds to the existing text, so two type() calls without clear() between them
            // would join both queries into one.
            field.append(String.valueOf(c));
        }
        // run(100) gives the suggestions list time to refill and lay out its rows before they are
        // read.
        run(100);
    }

    private void clear() {
        ((EditText) activity.findViewById(R.id.searchField)).setText("");
        run(100);
    }

    /** The texts of the suggestion rows on screen. */
    private List<String> suggestions() {
        ListView list = activity.findViewById(R.id.suggestions);
        List<String> texts = new ArrayList<>();
        // Only rows laid out as children are read, so rows scrolled off the screen would not
        // appear here.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.place)).getText().toString());
        }
        return texts;
    }

    /** Which suggestion rows show their divider line. */
    private List<Boolean> dividers() {
        ListView list = activity.findViewById(R.id.suggestions);
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(list.getChildAt(i).findViewById(R.id.divider).getVisibility() == View.VISIBLE);
        }
        return shown;
    }

    /** The bold part of the first suggestion row. */
    private String boldOfFirstRow() {
        ListView list = activity.findViewById(R.id.suggestions);
        Spanned text = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.place)).getText();
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            // Returns the first bold span's text; the result is empty when the row has no bold
            // span.
            if (span.getStyle() == Typeface.BOLD) {
                return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            }
        }
        return "";
    }

    @Test
    public void typingShowsMatchingStationsWithTheMatchInBoldAndTappingOneOpensIt() throws Exception {
        server.serve(152);
        start();

        type("dov");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.suggestionsContainer).getVisibility());
        assertEquals(List.of("Dover, England, UK"), suggestions());
        assertEquals("Dov", boldOfFirstRow());

        clear();
        type("new");
        // home country (the locale's, United States) first, then key points; at most three
        assertEquals(List.of("New York (The Battery), NY, USA", "New Haven Harbor, CT, USA", "Newlyn, England, UK"), suggestions());
        assertEquals("New", boldOfFirstRow());
        // a line between rows, none above the first
        assertEquals(List.of(false, true, true), dividers());

        ListView list = activity.findViewById(R.id.suggestions);
        // Position 1 is the second row, New Haven Harbor.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // A visible tide times view is the sign that the chosen station's card has loaded.
        runUntil(() -> activity.findViewById(R.id.tideTimes).getVisibility() == View.VISIBLE);

        assertEquals("New Haven Harbor", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.searchField)).getText().toString());
    }

    @Test
    public void aSecondPartAfterACommaMatchesTheRegionOrTheCountryWithUkAndUsSpelledOut() {
        start();

        type("new, uk");
        // "uk" matches the country shown as UK and "us" the one shown as USA, while "munster"
        // matches a region name instead.
        assertEquals(List.of("Newlyn, England, UK", "Newhaven, England, UK"), suggestions());
        clear();
        type("new, us");
        assertEquals(List.of("New York (The Battery), NY, USA", "New Haven Harbor, CT, USA"), suggestions());
        clear();
        type("port, munster");
        assertEquals(List.of("Castletownbere Port, Munster, Ireland"), suggestions());
    }

    @Test
    public void textThatMatchesNothingShowsNoSuggestions() {
        start();

        type("xyz");
        // An unmatched query gives no rows, and the next valid query still finds its station, so
        // the empty result does not linger.
        assertEquals(List.of(), suggestions());
        clear();
        type("dov");
        assertEquals(List.of("Dover, England, UK"), suggestions());
    }
}
