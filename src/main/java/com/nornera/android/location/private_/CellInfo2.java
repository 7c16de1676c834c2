/*
 * Holds one cell tower reading, with cell id, area code, signal strength, mcc, mnc and network
 * type, as JSON fields and converts it to and from CellTowerInfo; CellScanData uses it for each
 * tower. The network type is an integer code in the model but a lower-case name in JSON, so both
 * directions translate it. The other fields are copied unchanged.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;

import com.nornera.android.core.private_.JsonSerializable2;
import com.nornera.android.core.private_.JsonSerializable2.ConfigKey;

@SuppressWarnings({"unused"})
public class CellInfo2 extends JsonSerializable2
{
    @ConfigKey(key = "cell_id")
    private int cellId;

    @ConfigKey(key = "area_code")
    private int areaCode;

    @ConfigKey(key = "cell_signal_strength")
    private int signalStrength;

    @ConfigKey(key = "mcc")
    private int mcc;

    @ConfigKey(key = "mnc")
    private int mnc;

    @ConfigKey(key = "network_type")
    private String networkType;

    public CellInfo2()
    {
    }

    // Network type codes: 1 = GSM, 2 = LTE, 3 = WCDMA
    public CellInfo2(@NonNull CellTowerInfo cellTowerInfo)
    {
        switch (cellTowerInfo.getNetworkType())
        {
            case 1:
                this.networkType = "gsm";
                break;
            case 2:
                this.networkType = "lte";
                break;
            case 3:
                this.networkType = "wcdma";
                break;
            // Any other code leaves networkType null, so no type name is recorded for that tower.
            default:
                break;
        }

        this.cellId = cellTowerInfo.getCellId();
        this.areaCode = cellTowerInfo.getAreaCode();
        this.signalStrength = cellTowerInfo.getSignalStrength();
        this.mcc = cellTowerInfo.getMcc();
        this.mnc = cellTowerInfo.getMnc();
    }

    public CellTowerInfo toModel()
    {
        CellTowerInfo cellTowerInfo = new CellTowerInfo();
        // A null or unrecognised name means setNetworkType is never called, so the model keeps its
        // initial value. For example, lte gives 2, but 5g or an upper-case LTE gives no call at
        // all, since the match is case-sensitive.
        if (networkType != null)
        {
            switch (networkType)
            {
                case "gsm":
                    cellTowerInfo.setNetworkType(1);
                    break;
                case "lte":
                    cellTowerInfo.setNetworkType(2);
                    break;
                case "wcdma":
                    cellTowerInfo.setNetworkType(3);
                    break;
                default:
                    break;
            }
        }

        cellTowerInfo.setCellId(cellId);
        cellTowerInfo.setAreaCode(areaCode);
        cellTowerInfo.setSignalStrength(signalStrength);
        cellTowerInfo.setMcc(mcc);
        cellTowerInfo.setMnc(mnc);

        return cellTowerInfo;
    }
}
