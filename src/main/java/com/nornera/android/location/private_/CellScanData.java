/*
 * Converts a mobile network scan, made of a collection of cell towers and a timestamp, to and from
 * JSON, wrapping each tower in CellInfo2. ScanBatch holds one as its mobile_network_scan.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;

import java.util.ArrayList;
import java.util.Collection;

@SuppressWarnings({"unused"})
public class CellScanData extends JsonSerializable2
{
    @ConfigKey(key = "network_info")
    private Collection<CellInfo2> networkInfo;

    @ConfigKey(key = "ts")
    private long timestamp;

    public CellScanData()
    {

    }

    public CellScanData(@NonNull MobileNetworkScan scan)
    {
        networkInfo = new ArrayList<>();

        for (CellTowerInfo tower : scan.getCellTowerInfos())
        {
            // Null towers are skipped, so the stored list can be shorter than the scan's list.
            if (tower != null)
            {
                networkInfo.add(new CellInfo2(tower));
            }
        }
        this.timestamp = scan.getTimestamp();
    }

    public MobileNetworkScan toModel()
    {
        // JSON without network_info leaves the field null, so an empty list is put in its place
        // and the result is a scan with no towers instead of an exception.
        if (networkInfo == null)
        {
            networkInfo = new ArrayList<>();
        }

        Collection<CellTowerInfo> cellTowers = new ArrayList<>();
        for (CellInfo2 cell : networkInfo)
        {
            cellTowers.add(cell.toModel());
        }

        return new MobileNetworkScan(cellTowers, timestamp);
    }
}
