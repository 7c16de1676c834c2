/*
 * Converts ad break positions from percentages of a video's duration into seconds and merges them
 * into one sorted list of distinct midroll times. resolvePoints walks a section's video banners,
 * then, when needed, its point banners, writing each chosen time back into the model with setPoint
 * and using -1 for a banner that gets no time. Caller-supplied points are consumed in order by a
 * single index shared across both loops, so banners listed earlier claim the earliest points.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Internal class for calculate points
 */
public class PointsCalculator {
    /**
     * Calculates absolute value in seconds for points given in percents
     *
     * @param duration video duration
     * @param points   points in percents
     */
    @NonNull
    public static float[] toAbsolutePoints(float duration, @NonNull float[] points) {
        float[] res = new float[points.length];
        for (int i = 0; i < points.length; i++) {
            // Example: duration 120 and point 25 give 120 / 100 * 25 = 30 seconds.
            res[i] = duration / 100f * points[i];
        }
        return res;
    }

    /**
     * Resolves all points and sorts absolute values
     *
     * @param section  ad section
     * @param points   points requested by user (can be null)
     * @param duration video duration
     */
    @NonNull
    public static <T extends AdData> float[] resolvePoints(@NonNull AdSection<T> section,
                                                           @Nullable float[] points,
                                                           float duration) {
        HashSet<Float> finalPoints = new HashSet<>();

        if (points != null && points.length > 0) {
            // Sorts the caller's array in place, so the caller sees it reordered after the call.
            Arrays.sort(points);
        }

        List<VideoBanner<T>> banners = section.getBanners();

        // Index into points; it keeps its value into the point-banner loop, which continues from
        // the first unused point.
        int i = 0;

        // resolve data points
        for (VideoBanner<T> banner : banners) {
            float p;
            if (points == null) {
                // no points defined -> use models points
                if (banner.getPointP() > 0) {
                    // A percentage wins over an absolute point; e.g. pointP 25 with duration 60
                    // gives 15, and an absolute point outside 0..duration falls back to the
                    // middle.
                    p = banner.getPointP() / 100f * duration;
                } else if (banner.getPoint() >= 0 && banner.getPoint() <= duration) {
                    p = banner.getPoint();
                } else {
                    p = duration / 2;
                }

                // round to 0.1 seconds
                p = Math.round(10 * p);
                // Rounding keeps one decimal: 12.34 becomes round(123.4) = 123, then 12.3.
                p /= 10;

                // update model with final value
                banner.setPoint(p);
            } else {
                if (i >= points.length) {
                    banner.setPoint(-1);
                    continue;
                }

                p = points[i];

                if (!banner.getType().equals("statistics")) {
                    // statistics banners do not consume a point
                    i++;
                }

                if (p > duration) {
                    Logger.debug("Cannot set midroll position " + p + ": out of duration");
                    banner.setPoint(-1);
                    continue;
                }

                // with user-defined points we can just use live value
                banner.setPoint(p);
            }

            // The set drops duplicate times, so two banners at the same position add one entry.
            finalPoints.add(p);
        }

        // continue with point banners
        // only when there are more user points than banners
        if (points == null || points.length > banners.size()) {
            for (AdRequestSettings banner : section.getPointBanners()) {
                float p;

                if (points != null) {
                    // points defined by user, use them
                    if (i >= points.length) {
                        banner.setPoint(-1);
                        continue;
                    }

                    p = points[i];
                    i++;

                    if (p > duration) {
                        Logger.debug("Cannot set midroll position " + p + ": out of duration");
                        banner.setPoint(-1);
                        continue;
                    }

                    banner.setPoint(p);
                } else {
                    // points not defined by user
                    if (banner.getPointP() >= 0) {
                        // Unlike the video-banner loop, a zero percentage is accepted here and
                        // yields position 0.
                        p = banner.getPointP() / 100f * duration;
                    } else if (banner.getPoint() >= 0 && banner.getPoint() <= duration) {
                        p = banner.getPoint();
                    } else {
                        p = duration / 2;
                    }

                    // round to 0.1 seconds
                    p = Math.round(10 * p);
                    p /= 10;

                    // update model with final value
                    banner.setPoint(p);
                }

                finalPoints.add(p);
            }
        }

        float[] res = new float[finalPoints.size()];

        int k = 0;
        for (Float point : finalPoints) {
            res[k++] = point;
        }
        // Set iteration order is unspecified, so the array is sorted to return ascending times.
        Arrays.sort(res);

        return res;
    }
}
