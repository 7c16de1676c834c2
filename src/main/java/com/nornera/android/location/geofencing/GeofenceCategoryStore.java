/*
 * Persistent set of geofence category names on top of ApplicationStore, restored in the
 * constructor and saved after changes. All mutators and readers are synchronized on the instance.
 * Each mutator reports whether the set changed, so callers can skip follow-up work when it did
 * not.
 */
package com.nornera.android.location.geofencing;

import android.content.Context;

import com.nornera.android.core.private_.ApplicationStore;
import com.nornera.android.core.private_.JsonSerializable2;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import unnamed.LogHelper;
import unnamed.RuntimeChecks;

public class GeofenceCategoryStore extends ApplicationStore
{
    private static final String logTag = LogHelper.buildClassTag(GeofenceCategoryStore.class);

    @JsonSerializable2.ConfigKey(name = "categories")
    private Set<String> categories;

    GeofenceCategoryStore(Context context)
    {
        super(0, false);

        restore(context);

        if (categories == null)
        {
            categories = new HashSet<>();
        }
    }

    @Override
    public String getUniqueName()
    {
        return "com.nornera.android.location.0pFECo4CqmIKrEBFmDUQ";
    }

    @Override
    protected void onUpgrade(int persistedVersion, String currentVersion)
    {
    }

    @Override
    protected void onDowngrade(int persistedVersion, String currentVersion)
    {
    }

    synchronized boolean setCategories(Context context, Collection<String> categories)
    {
        boolean changed = true;

        // For example, stored {a,b} with input [b,a] returns false and saves nothing. Input [a,c]
        // replaces the contents, saves, and returns true.
        if (categories.size() == this.categories.size() && this.categories.containsAll(categories))
        {
            changed = false;
        }
        else
        {
            this.categories.clear();
            this.categories.addAll(categories);

            save(context);
            changed = true;
        }

        return changed;
    }

    synchronized boolean addCategory(Context context, String category)
    {
        // A null or empty category throws before anything changes.
        RuntimeChecks.checkNotNullOrEmpty(category, "Geofence Category");

        boolean change = this.categories.add(category);

        // Saves even when the category was already present; in that case the method returns false.
        save(context);

        return change;
    }

    public synchronized boolean removeCategory(Context context, String category)
    {
        RuntimeChecks.checkNotNullOrEmpty(category, "Geofence Category");

        boolean changed = false;

        // Removing a category that is not stored saves nothing and returns false.
        if (this.categories.contains(category))
        {
            this.categories.remove(category);

            save(context);

            changed = true;
        }

        return changed;
    }

    public synchronized boolean isEmpty()
    {
        return this.categories.isEmpty();
    }

    public synchronized Set<String> getCategories()
    {
        // Returns a copy; changes made through it do not affect the stored set.
        return new HashSet<>(this.categories);
    }
}
