/*
 * Decides whether two Wi-Fi scans were taken at the same spot and returns a "wifi_match" result
 * with attributes. match() first checks whether both scans share the same strongest access point,
 * and if so reports a match at once. Otherwise it scores how much the two scans' access point keys
 * overlap, either as a plain set similarity or as a level-weighted ratio, as chosen by the config.
 * Every call that gets past the input checks overwrites the confidence field, so getConfidence()
 * reflects the latest comparison and reads 3 before any comparison. Thresholds and weighting
 * options are copied from the VisitConfig once, at construction.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import unnamed.NullSafeEquals;

public class WifiMatcher implements Matcher2<WifiScan>
{
    /**
     * Similarity must be strictly greater than this value for a match; a score exactly equal to it
     * gives code 2.
     */
    private float match;
    private boolean useWeighted;
    /**
     * Multiplier applied to the weight of a scan's strongest access point in the weighted score.
     */
    private int weightFactor;
    /**
     * Upper bounds on the number of distinct keys across both scans, used by classifyOverlap to
     * pick confidence 2, 3 or 4.
     */
    private int highConfidenceLimit;
    private int mediumConfidenceLimit;
    /**
     * Confidence of the last comparison; starts at 3 and is left unchanged when match() returns
     * code 0.
     */
    private int confidence;

    public WifiMatcher(@NonNull VisitConfig settings)
    {
        this.match = settings.getMatchThreshold();
        this.useWeighted = settings.isUseWeighted();
        this.weightFactor = settings.getWeightFactor();
        this.highConfidenceLimit = settings.getHighConfidenceLimit();
        this.mediumConfidenceLimit = settings.getMediumConfidenceLimit();
        this.confidence = 3;
    }

    @Override
    public int getConfidence()
    {
        return confidence;
    }

    // Result codes: 0 = not enough data, 1 = match, 2 = no match
    @NonNull
    @Override
    public MatcherResult match(@Nullable WifiScan previous, @Nullable WifiScan current)
    {
        if (previous == null || current == null)
        {
            return new MatcherResult("wifi_match", 0);
        }

        Set<Attribute> attributes = new HashSet<>();
        Collection<AccessPointMeasure> previousAccessPoints = previous.getAccessPoints();
        Collection<AccessPointMeasure> currentAccessPoints = current.getAccessPoints();
        // Null or empty lists on either side also give code 0, and confidence keeps its value from
        // the previous call.
        if (previousAccessPoints == null || currentAccessPoints == null ||
                previousAccessPoints.isEmpty() || currentAccessPoints.isEmpty())
        {
            return new MatcherResult("wifi_match", 0);
        }

        // The same strongest key in both scans counts as a match by itself and skips the
        // similarity score entirely.
        boolean isStrongestMatch = isStrongestMatch(previousAccessPoints, currentAccessPoints);
        // Confidence is 4 for a strongest-key match; otherwise it depends only on how many
        // distinct keys the two scans have together, not on how many they share.
        confidence = isStrongestMatch
                ? 4
                : classifyOverlap(previousAccessPoints, currentAccessPoints);
        attributes.add(new Attribute("confidence",
                new ConfidenceLabel(confidence).getLabel()));
        if (isStrongestMatch)
        {
            attributes.add(new Attribute("wifi_connected",
                    Boolean.toString(true)));
            return new MatcherResult("wifi_match", 1, attributes);
        }

        // Only one of the two scores is computed, and the match threshold applies to whichever one
        // is used.
        float similarity = useWeighted
                ? computeWeightedSimilarity(previousAccessPoints, currentAccessPoints)
                : computeSimilarity(previousAccessPoints, currentAccessPoints);
        attributes.add(new Attribute("wifi_similarity",
                Float.toString(similarity)));
        // With a threshold of 0.05, a similarity of 0.05 gives 2 and 0.06 gives 1.
        return new MatcherResult("wifi_match",
                similarity > match ? 1 : 2,
                attributes);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WifiMatcher that = (WifiMatcher) o;

        // Two matchers are equal when their thresholds compare equal, even if their weighting,
        // limits or confidence differ.
        return Float.compare(that.match, match) == 0;
    }

    @Override
    public int hashCode()
    {
        // Both 0.0f and -0.0f hash to 0, because the != test treats them as equal; any other
        // threshold hashes to its raw float bits.
        return (match != +0.0f ? Float.floatToIntBits(match) : 0);
    }
    
    /**
     * True only when the previous scan has a strongest key, that key is valid, and it equals the
     * current scan's strongest key.
     */
    private boolean isStrongestMatch(@NonNull Collection<AccessPointMeasure> previousAccessPoints, 
                                     @NonNull Collection<AccessPointMeasure> currentAccessPoints)
    {
        AccessPointKey previousStrongest = findStrongestAccessPoint(previousAccessPoints);
        AccessPointKey currentStrongest = findStrongestAccessPoint(currentAccessPoints);
        return previousStrongest != null && previousStrongest.isValid()
                && previousStrongest.equals(currentStrongest);
    }

    @Nullable
    private AccessPointKey findStrongestAccessPoint(@NonNull Collection<AccessPointMeasure> 
                                                            accessPoints)
    {
        // CollectionHelper.findDefault decides which measure counts as strongest; if it returns
        // null, this method returns null too.
        AccessPointMeasure strongest = CollectionHelper.findDefault(accessPoints);
        return strongest != null
                ? new AccessPointKey(strongest.getBssid(), strongest.getSsid())
                : null;
    }

    /**
     * Measures with the same BSSID and SSID collapse into one key, so repeated readings do not
     * raise the score.
     */
    private Set<AccessPointKey> toKeySet(Collection<AccessPointMeasure> accessPoints)
    {
        Set<AccessPointKey> keySet = new HashSet<>();
        for (AccessPointMeasure accessPoint : accessPoints)
        {
            keySet.add(new AccessPointKey(accessPoint.getBssid(), accessPoint.getSsid()));
        }
        return keySet;
    }

    /**
     * If the same key appears more than once, the level of the last measure in iteration order
     * wins.
     */
    private Map<AccessPointKey, Integer> toWeightedMap(Collection<AccessPointMeasure> accessPoints)
    {
        Map<AccessPointKey, Integer> map = new HashMap<>();
        for (AccessPointMeasure accessPoint : accessPoints)
        {
            map.put(new AccessPointKey(accessPoint.getBssid(), accessPoint.getSsid()),
                    accessPoint.getLevel());
        }
        return map;
    }

    private float computeWeight(int level, boolean isStrongest)
    {
        // The weight is 2^(level/10) with float division, so each step of 10 in level doubles or
        // halves it: -50 gives 2^-5 = 0.03125 and -60 gives 0.015625.
        float weight = (float) Math.pow(2, level / 10.f);
        // For example, a factor of 3 turns a strongest weight of 0.03125 into 0.09375.
        return isStrongest
                ? weight * weightFactor
                : weight;
    }

    /**
     * For each key present in both scans, adds that key's previous and current weights, each
     * boosted if the key is the strongest of its own scan.
     */
    private float sharedWeight(Map<AccessPointKey, Integer> previousMap,
                               Map<AccessPointKey, Integer> currentMap,
                               @Nullable AccessPointKey previousStrongest,
                               @Nullable AccessPointKey currentStrongest)
    {
        float weight = 0;
        for (AccessPointKey key : previousMap.keySet())
        {
            if (currentMap.containsKey(key))
            {
                boolean isPreviousStrongest = previousStrongest != null
                        && previousStrongest.isValid()
                        && key.equals(previousStrongest);
                boolean isCurrentStrongest = currentStrongest != null
                        && currentStrongest.isValid()
                        && key.equals(currentStrongest);
                weight += computeWeight(previousMap.get(key), isPreviousStrongest)
                        + computeWeight(currentMap.get(key), isCurrentStrongest);
            }
        }
        return weight;
    }

    /**
     * Adds the weights of every key in both scans with the same boost, so with a non-negative
     * weightFactor it is never below sharedWeight and the ratio stays within 0 to 1.
     */
    private float totalWeight(Map<AccessPointKey, Integer> previousMap,
                              Map<AccessPointKey, Integer> currentMap,
                              @Nullable AccessPointKey previousStrongest,
                              @Nullable AccessPointKey currentStrongest)
    {
        float weight = 0;
        for (AccessPointKey key : previousMap.keySet())
        {
            boolean isStrongest = previousStrongest != null
                    && previousStrongest.isValid()
                    && key.equals(previousStrongest);
            weight += computeWeight(previousMap.get(key), isStrongest);
        }
        for (AccessPointKey key : currentMap.keySet())
        {
            boolean isStrongest = currentStrongest != null
                    && currentStrongest.isValid()
                    && key.equals(currentStrongest);
            weight += computeWeight(currentMap.get(key), isStrongest);
        }
        return weight;
    }

    private float computeSimilarity(Collection<AccessPointMeasure> previousAccessPoints,
                                    Collection<AccessPointMeasure> currentAccessPoints)
    {
        // Keys are built from BSSID and SSID only, so signal levels play no part in this score.
        return NullSafeEquals.similarity(
                toKeySet(previousAccessPoints),
                toKeySet(currentAccessPoints));
    }

    private float computeWeightedSimilarity(Collection<AccessPointMeasure> previousAccessPoints,
                                            Collection<AccessPointMeasure> currentAccessPoints)
    {
        AccessPointKey previousStrongest = findStrongestAccessPoint(previousAccessPoints);
        AccessPointKey currentStrongest = findStrongestAccessPoint(currentAccessPoints);
        Map<AccessPointKey, Integer> previousMap = toWeightedMap(previousAccessPoints);
        Map<AccessPointKey, Integer> currentMap = toWeightedMap(currentAccessPoints);
        // previousWeight holds the weight of the keys common to both scans, and currentWeight
        // holds the weight of all keys in both scans.
        float previousWeight = sharedWeight(previousMap, currentMap,
                previousStrongest, currentStrongest);
        float currentWeight = totalWeight(previousMap, currentMap,
                previousStrongest, currentStrongest);

        // With weightFactor 1, previous {A:-50} and current {A:-50, B:-60} give a shared weight of
        // 0.0625 and a total of 0.078125, so the score is 0.8; a zero total yields 0 instead of a
        // division result.
        return currentWeight != 0
                ? previousWeight / currentWeight
                : 0;
    }

    private int classifyOverlap(@NonNull Collection<AccessPointMeasure> previousAccessPoints,
                                @NonNull Collection<AccessPointMeasure> currentAccessPoints)
    {
        // Counts the union of keys across both scans: previous {A,B} and current {B,C} give a size
        // of 3.
        Set<AccessPointKey> keySet = toKeySet(previousAccessPoints);
        keySet.addAll(toKeySet(currentAccessPoints));

        int size = keySet.size();
        int confidence;
        // With a high limit of 5 and a medium limit of 10, sizes up to 5 give 2, sizes 6 to 10
        // give 3, and larger sizes give 4; the high limit is tested first, so if it is not below
        // the medium limit, 3 is never returned.
        if (size <= highConfidenceLimit)
        {
            confidence = 2;
        }
        else if (size <= mediumConfidenceLimit)
        {
            confidence = 3;
        }
        else
        {
            confidence = 4;
        }
        return confidence;
    }
}
