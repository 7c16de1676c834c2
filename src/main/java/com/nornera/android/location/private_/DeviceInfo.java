/*
 * Extends TargetingData with the app's requested permissions, as an ordered list, and the granted
 * subset, as a set. DeviceInfoFactory installs new collections through the setters and then fills
 * them through the getters. This works only because the getters return the stored instances, as
 * they do here.
 */
package com.nornera.android.location.private_;

import java.util.List;
import java.util.Set;

import unnamed.TargetingData;

public class DeviceInfo extends TargetingData {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    protected List<String> permissions;

    protected Set<String> runtimePermissions;

    ///////////////////////////////////////////////////////////////////////////
    // Getters / Setters
    ///////////////////////////////////////////////////////////////////////////

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public Set<String> getRuntimePermissions() {
        return runtimePermissions;
    }

    public void setRuntimePermissions(Set<String> runtimePermissions) {
        this.runtimePermissions = runtimePermissions;
    }
}
