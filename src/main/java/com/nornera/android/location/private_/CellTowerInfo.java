/*
 * Holds one cell tower observation: network type, cell id, area code, signal strength in dBm, MCC
 * and MNC. Three constructors copy these from the GSM, LTE and WCDMA cell info types of the
 * platform, and each stamps its own numeric network type. The no-argument constructor plus setters
 * allows manual filling. isValid filters out unusable readings, and equals and hashCode compare
 * all six fields.
 */
package com.nornera.android.location.private_;

import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;

public class CellTowerInfo
{

    /**
     * Set to 1, 2 or 3 by the GSM, LTE and WCDMA constructors respectively. Area code holds the
     * LAC for GSM and WCDMA and the TAC for LTE, and cell id holds CID or CI to match.
     */
    private int networkType;
    private int cellId;
    private int areaCode;
    private int signalStrength;
    private int mcc;
    private int mnc;

    /**
     * Leaves every field at 0, so isValid returns false until the setters fill in real values.
     */
    public CellTowerInfo()
    {
    }

    public CellTowerInfo(CellInfoGsm cellInfo)
    {
        CellIdentityGsm cellIdentity = cellInfo.getCellIdentity();
        CellSignalStrengthGsm cellSignalStrength = cellInfo.getCellSignalStrength();

        this.networkType = 1;
        this.cellId = cellIdentity.getCid();
        this.areaCode = cellIdentity.getLac();
        this.signalStrength = cellSignalStrength.getDbm();
        this.mcc = cellIdentity.getMcc();
        this.mnc = cellIdentity.getMnc();
    }

    public CellTowerInfo(CellInfoLte cellInfo)
    {
        CellIdentityLte cellIdentity = cellInfo.getCellIdentity();
        CellSignalStrengthLte cellSignalStrength = cellInfo.getCellSignalStrength();

        this.networkType = 2;
        this.cellId = cellIdentity.getCi();
        this.areaCode = cellIdentity.getTac();
        this.signalStrength = cellSignalStrength.getDbm();
        this.mcc = cellIdentity.getMcc();
        this.mnc = cellIdentity.getMnc();
    }

    public CellTowerInfo(CellInfoWcdma cellInfo)
    {
        CellIdentityWcdma cellIdentity = cellInfo.getCellIdentity();
        CellSignalStrengthWcdma cellSignalStrength = cellInfo.getCellSignalStrength();

        this.networkType = 3;
        this.cellId = cellIdentity.getCid();
        this.areaCode = cellIdentity.getLac();
        this.signalStrength = cellSignalStrength.getDbm();
        this.mcc = cellIdentity.getMcc();
        this.mnc = cellIdentity.getMnc();
    }

    /**
     * @return the network type (1 = GSM, 2 = LTE, 3 = WCDMA)
     */
    public int getNetworkType()
    {
        return networkType;
    }

    /**
     * @return the cell ID
     */
    public int getCellId()
    {
        return cellId;
    }

    /**
     * @return the area code
     */
    public int getAreaCode()
    {
        return areaCode;
    }

    /**
     * @return the cell signal strength in dbm
     */
    public int getSignalStrength()
    {
        return signalStrength;
    }

    /**
     * @return the mobile country code
     */
    public int getMcc()
    {
        return mcc;
    }

    /**
     * @return the mobile network code
     */
    public int getMnc()
    {
        return mnc;
    }

    public void setNetworkType(int networkType)
    {
        this.networkType = networkType;
    }

    public void setCellId(int cellId)
    {
        this.cellId = cellId;
    }

    public void setAreaCode(int areaCode)
    {
        this.areaCode = areaCode;
    }

    public void setSignalStrength(int signalStrength)
    {
        this.signalStrength = signalStrength;
    }

    public void setMcc(int mcc)
    {
        this.mcc = mcc;
    }

    public void setMnc(int mnc)
    {
        this.mnc = mnc;
    }

    public boolean isValid(){
        // Rejects 0 and Integer.MAX_VALUE, which the platform reports for unavailable values. For
        // example, cellId 12345, areaCode 100, mcc 724, mnc 5 and signal -85 is valid, but the
        // same reading with signal 0 or mnc 1000 is not. The signal must lie between -150 and -1
        // dBm inclusive.
        return (cellId != Integer.MAX_VALUE && cellId != 0) &&
                (areaCode != Integer.MAX_VALUE && areaCode != 0) &&
                (mcc > 0 && mcc <= 999) &&
                (mnc > 0 && mnc <= 999) &&
                (signalStrength >= -150 && signalStrength < 0);
    }


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        CellTowerInfo other = (CellTowerInfo) o;

        // Signal strength is compared too, so two readings of the same tower at different dBm are
        // not equal.
        return this.networkType == other.networkType &&
                this.cellId == other.cellId &&
                this.areaCode == other.areaCode &&
                this.signalStrength == other.signalStrength &&
                this.mcc == other.mcc &&
                this.mnc == other.mnc;
    }

    @Override
    public int hashCode()
    {
        // Standard 31-multiplier hash over the same six fields equals uses, which keeps the two
        // consistent; int overflow simply wraps.
        int result = networkType;
        result = 31 * result + cellId;
        result = 31 * result + areaCode;
        result = 31 * result + signalStrength;
        result = 31 * result + mcc;
        result = 31 * result + mnc;
        return result;
    }

    @Override
    public String toString()
    {
        // The label printed is MobileNetworkInfo, not the class name.
        return "MobileNetworkInfo{" +
                "networkType=" + networkType +
                ", cellId=" + cellId +
                ", areaCode=" + areaCode +
                ", signalStrength=" + signalStrength +
                ", mcc=" + mcc +
                ", mnc=" + mnc +
                '}';
    }
}
