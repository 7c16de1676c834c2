/*
 * Converts cell tower readings into maps of Serializable values, one map per tower. A collection
 * of them is wrapped in one map under "mobile_network_info", so the whole list travels as a single
 * payload entry.
 */
package com.nornera.android.location.private_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CellInfoSerializer {

    public static Map<String, Serializable> toMap(CellTowerInfo cellTowerInfo) {
        Map<String, Serializable> map = new HashMap<>();

        map.put("cell_id", cellTowerInfo.getCellId());
        map.put("area_code", cellTowerInfo.getAreaCode());
        map.put("signal_strength", cellTowerInfo.getSignalStrength());
        map.put("mnc", cellTowerInfo.getMnc());
        map.put("mcc", cellTowerInfo.getMcc());

        // Only network types 1, 2 and 3 get a name; any other code leaves "network_type" out of
        // the map instead of storing a placeholder.
        switch (cellTowerInfo.getNetworkType()) {
            case 1:
                map.put("network_type", "gsm");
                break;
            case 3:
                map.put("network_type", "wcdma");
                break;
            case 2:
                map.put("network_type", "lte");
                break;
        }

        return map;
    }

    public static Map<String,Serializable> toMapList(Collection<CellTowerInfo> cellTowers) {
        Map<String, Serializable> map = new HashMap<>();
        // Sized to the collection up front; an empty collection still yields the key, holding an
        // empty list.
        ArrayList<Map<String,Serializable>> cellTowersList = new ArrayList<>(cellTowers.size());
        for(CellTowerInfo info : cellTowers) {
            cellTowersList.add(toMap(info));
        }
        map.put("mobile_network_info", cellTowersList);

        return map;
    }

}
