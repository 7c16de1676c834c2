/*
 * Holds three consent flags under the object's lock and derives an allowed value and a status
 * string from them. The accepted and denied setters recompute the allowed value and notify
 * registered StateListener objects only when it flips. setRequired changes its flag with no
 * notification, so getStatus can change without any callback.
 */
package com.nornera.android.core.private_;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

public class ConsentState
{

  /**
   * A HashSet, so registering the same listener twice keeps one entry, and the call order is
   * unspecified.
   */
  Set<StateListener> listeners = new HashSet<>();

  boolean accepted;
  boolean denied;
  boolean required;

  public ConsentState()
  {
    this(false, false, false);
  }

  public ConsentState(boolean accepted, boolean denied, boolean required)
  {
    this.accepted = accepted;
    this.denied = denied;
    this.required = required;
  }

  public synchronized boolean isAllowed()
  {
    return computeAllowed(accepted, denied, required);
  }

  public synchronized boolean isRequired()
  {
    return required;
  }

  // setters

  public synchronized void setAccepted(boolean accepted)
  {
    // Always notifies when the allowed value changes; setAcceptedAndNotify with false updates
    // without callbacks.
    setAcceptedAndNotify(accepted, true);
  }

  public synchronized void setDenied(boolean denied)
  {
    setDeniedAndNotify(denied, true);
  }

  public synchronized void setRequired(boolean required)
  {
    this.required = required;
  }

  public synchronized void setAcceptedAndNotify(boolean accepted, boolean notify)
  {
    // prev is read before the field is written, and curr uses the new argument with the current
    // denied and required. Listeners therefore fire only on a real flip of the allowed value.
    boolean prev = isAllowed();
    boolean curr = computeAllowed(accepted, denied, required);
    this.accepted = accepted;
    if (prev != curr && notify)
    {
      notifyListeners(curr);
    }
  }

  public synchronized void setDeniedAndNotify(boolean denied, boolean notify)
  {
    // Same before and after comparison as setAcceptedAndNotify, applied to the new denied value.
    boolean prev = isAllowed();
    boolean curr = computeAllowed(accepted, denied, required);
    this.denied = denied;
    if (prev != curr && notify)
    {
      notifyListeners(curr);
    }
  }

  public String getStatus()
  {
    String result;
    // Not synchronized itself: isRequired and isAllowed take the lock separately, so a setter can
    // run between the two reads. Required is checked first, and when it is false the result is
    // NOT_REQUIRED whatever accepted and denied hold.
    if (!isRequired())
    {
      result = ConsentStatus.NOT_REQUIRED;
    }
    else if (isAllowed())
    {
      result = ConsentStatus.GIVEN;
    }
    else
    {
      result = ConsentStatus.NOT_GIVEN;
    }
    return result;
  }

  private boolean computeAllowed(boolean accepted, boolean denied, boolean required)
  {
    return !denied && (accepted || !required);
  }

  // listeners

  private void notifyListeners(boolean state)
  {
    // Called only from synchronized setters, so listeners run on the setter's thread with this
    // object's lock held.
    for (StateListener l : listeners)
    {
      l.onStateChanged(state);
    }
  }

  public synchronized void addListener(StateListener listener)
  {
    listeners.add(listener);
  }

  /**
   * Same effect as addListener.
   */
  public synchronized void registerListener(StateListener listener)
  {
    listeners.add(listener);
  }

  /**
   * Source-retention annotation used only as a holder for the three status strings that getStatus
   * returns.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ConsentStatus
  {
    String NOT_REQUIRED = "not_required";
    String GIVEN = "given";
    String NOT_GIVEN = "not_given";
  }
}
