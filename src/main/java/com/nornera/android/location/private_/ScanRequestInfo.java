/*
 * Mutable record of one scan request: the subscriber to notify, the classifier in use, an outcome
 * flag and whether a scan is in progress. The classifier, outcome and in-progress flag can change
 * after construction, while the listener is fixed.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import com.nornera.android.location.Subscriber;

public class ScanRequestInfo
{
    private Subscriber listener;
    private PlaceClassifier classifier;
    /**
     * Has three states: null until an outcome is set, then true or false; getSuccess returns the
     * boxed value, so callers must check for null before unboxing.
     */
    private Boolean success;
    /**
     * Starts false and changes only through setRequestingScan.
     */
    private boolean requestingScan;

    public ScanRequestInfo(@NonNull Subscriber listener, @NonNull PlaceClassifier classifier)
    {
        this.listener = listener;
        this.classifier = classifier;
        this.success = null;
        this.requestingScan = false;
    }

    public void setSuccess(Boolean success)
    {
        this.success = success;
    }

    public void setRequestingScan(boolean requestingScan)
    {
        this.requestingScan = requestingScan;
    }

    public void setClassifier(PlaceClassifier classifier)
    {
        this.classifier = classifier;
    }

    public Subscriber getListener()
    {
        return listener;
    }

    public PlaceClassifier getClassifier()
    {
        return classifier;
    }

    public Boolean getSuccess()
    {
        return success;
    }

    public boolean isRequestingScan()
    {
        return requestingScan;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScanRequestInfo that = (ScanRequestInfo) o;

        // All four fields count, including the mutable ones, so an instance changed after being
        // put in a hash-based collection is no longer found under its old hash.
        return requestingScan == that.requestingScan
           && (listener != null ? listener.equals(that.listener) : that.listener == null)
           && (classifier != null ? classifier.equals(that.classifier) : that.classifier == null)
           && (success != null ? success.equals(that.success) : that.success == null);

    }

    @Override
    public int hashCode()
    {
        int result = listener != null ? listener.hashCode() : 0;
        result = 31 * result + (classifier != null ? classifier.hashCode() : 0);
        result = 31 * result + (success != null ? success.hashCode() : 0);
        // true contributes 1 and false contributes 0.
        result = 31 * result + (requestingScan ? 1 : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "ScanRequestInfo{" +
                "listener=" + listener +
                ", classifier=" + classifier +
                ", success=" + success +
                ", requestingScan=" + requestingScan +
                '}';
    }
}
