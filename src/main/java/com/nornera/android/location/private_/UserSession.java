/*
 * Value object for a session: an identifier (a random UUID for user sessions, the activity name
 * for screen sessions), a fixed start time, and an end time that moves forward while the session
 * is open.
 */
package com.nornera.android.location.private_;

public class UserSession
{

  private String sessionId;
  private long startTime;
  private long endTime;

  public UserSession(String sessionId, long startTime, long endTime)
  {
    this.sessionId = sessionId;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  public String getSessionId() {
    return sessionId;
  }

  public long getStartTime()
  {
    return startTime;
  }

  public long getEndTime()
  {
    return endTime;
  }

  public void setEndTime(long endTime)
  {
    this.endTime = endTime;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    UserSession that = (UserSession) o;

    // Equality and the hash include the mutable end time. sessionId must not be null, or both
    // methods throw.
    return startTime == that.startTime && endTime == that.endTime && sessionId.equals(that.sessionId);
  }

  @Override
  public int hashCode()
  {
    int result = sessionId.hashCode();
    result = 31 * result + (int) (startTime ^ (startTime >>> 32));
    result = 31 * result + (int) (endTime ^ (endTime >>> 32));
    return result;
  }

}
