/*
 * A VolleyError that can carry an Intent. When an Intent is present, getMessage returns a fixed
 * prompt about re-entering credentials instead of the message from the parent class.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import android.content.Intent;

public class ReauthenticationException extends VolleyError
{
    public ReauthenticationException()
    {
    	
    }

    public ReauthenticationException(Intent intent)
    {
        // This constructor sets no message on the parent, so getMessage relies on intent being
        // non-null.
        this.intent = intent;
        
    }

    public ReauthenticationException(NetworkResponse response)
    {
    	
    	super(response);
    }

    public ReauthenticationException(String exceptionMessage)
    {
    	super(exceptionMessage);
    }

    public ReauthenticationException(String exceptionMessage, Exception reason)
    {
    	super(exceptionMessage, reason);
    }

    public Intent getIntent()
    {
        return intent;
    }

    @Override
    public String getMessage()
    {
    	// Only the Intent constructor sets intent, so every other constructor falls through to the
    	// parent's message.
    	if(intent!=null) {
    		return "User needs to (re)enter credentials."; 
    	}
    	return super.getMessage();
    }

    private Intent intent;
}
