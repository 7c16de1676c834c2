/*
 * Keeps the retry state for one sequence of attempts: every retry call (Volley's RetryPolicy.retry) raises
 * the retry count and enlarges the timeout before checking whether the retry limit has been
 * passed, so the state accumulates across calls.
 */
package unnamed;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * Retry policy that grows the timeout by a backoff multiplier on every retry.
 */
public class BackoffRetryPolicy implements RetryPolicy
{
  /** The current timeout. */
  private int currentTimeout;

  /** The current retry count. */
  private int currentRetryCount;

  /** The maximum number of retries. */
  private final int maxRetries;

  /** The backoff multiplier for the policy. */
  private final float backoffMultiplier;

  /** The default initial timeout */
  public static final int DEFAULT_TIMEOUT = 2500;

  /** The default number of retries */
  public static final int DEFAULT_MAX_RETRIES = 1;

  /** The default backoff multiplier */
  public static final float DEFAULT_BACKOFF_MULTIPLIER = 1f;

  /**
   * Constructs a new retry policy using the default values.
   */
  public BackoffRetryPolicy()
  {
    this(DEFAULT_TIMEOUT, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULTIPLIER);
  }

  /**
   * Constructs a new retry policy.
   * @param initialTimeout The initial timeout for the policy.
   * @param maxRetries The maximum number of retries.
   * @param backoffMultiplier Backoff multiplier for the policy.
   */
  public BackoffRetryPolicy(int initialTimeout, int maxRetries, float backoffMultiplier)
  {
    currentTimeout = initialTimeout;
    this.maxRetries = maxRetries;
    this.backoffMultiplier = backoffMultiplier;
  }

  /**
   * Returns the current timeout.
   */
  @Override
  public int getCurrentTimeout()
  {
    return currentTimeout;
  }

  /**
   * Returns the current retry count.
   */
  @Override
  public int getCurrentRetryCount()
  {
    return currentRetryCount;
  }

  /**
   * Returns the backoff multiplier for the policy.
   */
  public float getBackoffMultiplier()
  {
    return backoffMultiplier;
  }

  /**
   * Prepares for the next retry by applying a backoff to the timeout.
   * @param error The error of the last attempt.
   */
  @Override
  public void retry(VolleyError error) throws VolleyError
  {
    currentRetryCount++;
    // The compound assignment converts the float product back to int, dropping any fraction. With
    // the defaults, the first retry sets the count to 1 and the timeout to 2500 + 2500 * 1 = 5000,
    // and 1 <= 1 allows it. The second sets the count to 2 and the timeout to 10000, then throws.
    currentTimeout += (currentTimeout * backoffMultiplier);
    if (!hasAttemptsLeft())
    {
      // The timeout has already grown by this point, even though no further attempt is allowed.
      throw error;
    }
  }

  protected boolean hasAttemptsLeft()
  {
    // The comparison uses <=, so maxRetries of 1 permits exactly one retry, and 0 makes the first
    // call throw.
    return currentRetryCount <= maxRetries;
  }
}
