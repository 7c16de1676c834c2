/*
 * Relays each ContextEvent it receives as an EventListener into an Android broadcast. A fresh
 * intent from createIntent gets the journey-event action, putEvent attaches the event, and
 * broadcast sends it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import com.dalnelin.engine.api.IntentBroadcaster;

public class JourneyEventBroadcaster extends IntentBroadcaster implements EventListener {

    public JourneyEventBroadcaster(Context theContext, Class theServiceClass) {
        super(theContext, theServiceClass);
    }


    @Override
    public void onEvent(ContextEvent theEvent) {
        Intent intent = createIntent().setAction("com.dalnelin.engine.USER_JOURNEY_EVENT");
        putEvent(intent, theEvent);
        broadcast(intent);
    }
}
