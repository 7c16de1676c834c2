/*
 * Pairs an integer mode type with the subscriber that receives LocationUpdateEvent notifications,
 * as a value whose equality and hash depend on both fields.
 */
package com.nornera.android.location.private_;

import com.nornera.android.location.Event;
import com.nornera.android.location.TypedEventSubscriber;

public class VisitsModeRequest implements Event
{
    private int modeType;
    private TypedEventSubscriber<LocationUpdateEvent> listener;

    public VisitsModeRequest(int modeType, TypedEventSubscriber<LocationUpdateEvent> listener)
    {
        this.modeType = modeType;
        this.listener = listener;
    }

    public TypedEventSubscriber<LocationUpdateEvent> getListener()
    {
        return listener;
    }

    public int getModeType()
    {
        return modeType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VisitsModeRequest that = (VisitsModeRequest) o;

        if (modeType != that.modeType) return false;

        // Listeners match by their own equals, or when both are null; hashCode mixes the same two
        // fields, so equal requests hash alike.
        return listener != null ? listener.equals(that.listener) : that.listener == null;
    }

    @Override
    public int hashCode()
    {
        int result = modeType;
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "VisitsModeRequest{" +
                "modeType=" + modeType +
                ", listener=" + listener +
                '}';
    }
}
