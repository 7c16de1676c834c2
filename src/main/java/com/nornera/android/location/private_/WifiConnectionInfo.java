/*
 * Holds an immutable snapshot of the currently connected Wi-Fi network: BSSID, MAC address, SSID,
 * signal level, frequency and link speed. Instances are built only through the nested Builder,
 * either directly or by fromWifiInfo, which copies the values out of an Android WifiInfo. The
 * private constructor reads every Builder field once, so later setter calls on the same Builder do
 * not change an object already built. equals and hashCode cover all six fields, so two snapshots
 * of the same network with a different RSSI are unequal.
 */
package com.nornera.android.location.private_;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.support.annotation.NonNull;

public class WifiConnectionInfo {

  private String bssid;
  private String macAddress;
  private String ssid;
  private int level;
  private int frequency;
  private int linkSpeed;

  private WifiConnectionInfo(@NonNull Builder builder) {
    bssid = builder.bssid;
    macAddress = builder.macAddress;
    ssid = builder.ssid;
    level = builder.level;
    frequency = builder.frequency;
    linkSpeed = builder.linkSpeed;
  }

  /**
   * Creates and returns a {@link WifiConnectionInfo} based on a WifiInfo.
   */
  @SuppressLint("HardwareIds")
  static WifiConnectionInfo fromWifiInfo(@NonNull WifiInfo wifiInfo) {
    // Frequency can only be read from WifiInfo on Lollipop and later; on older releases -1 is
    // stored to mark that no frequency was read. The RSSI becomes the level field.
    return new WifiConnectionInfo.Builder()
        .setBssid(wifiInfo.getBSSID())
        .setMacAddress(wifiInfo.getMacAddress())
        .setSsid(wifiInfo.getSSID())
        .setLevel(wifiInfo.getRssi())
        .setFrequency(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                          wifiInfo.getFrequency() : -1)
        .setLinkSpeed(wifiInfo.getLinkSpeed())
        .build();
  }

  public String getBssid() {
    return bssid;
  }

  public String getMacAddress() {
    return macAddress;
  }

  public int getLinkSpeed() {
    return linkSpeed;
  }

  public String getSsid() {
    return ssid;
  }

  public int getLevel() {
    return level;
  }

  public int getFrequency() {
    return frequency;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    WifiConnectionInfo that = (WifiConnectionInfo) o;

    if (level != that.level) {
      return false;
    }
    if (frequency != that.frequency) {
      return false;
    }
    if (linkSpeed != that.linkSpeed) {
      return false;
    }
    // String fields compare null-safely: two nulls are equal, but a null and a non-null value are
    // not.
    if (bssid != null ? !bssid.equals(that.bssid) : that.bssid != null) {
      return false;
    }
    if (macAddress != null ? !macAddress.equals(that.macAddress) : that.macAddress != null) {
      return false;
    }
    return ssid != null ? ssid.equals(that.ssid) : that.ssid == null;

  }

  @Override
  public int hashCode() {
    // Folds the same six fields that equals checks with the usual 31 multiplier, using 0 for a
    // null string, so equal objects always hash equal.
    int result = bssid != null ? bssid.hashCode() : 0;
    result = 31 * result + (macAddress != null ? macAddress.hashCode() : 0);
    result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
    result = 31 * result + level;
    result = 31 * result + frequency;
    result = 31 * result + linkSpeed;
    return result;
  }

  @Override
  public String toString() {
    // The printed prefix is WifiInfo rather than this class's name.
    return "WifiInfo{" +
        "bssid='" + bssid + '\'' +
        ", macAddress='" + macAddress + '\'' +
        ", ssid='" + ssid + '\'' +
        ", level=" + level +
        ", frequency=" + frequency +
        ", linkSpeed=" + linkSpeed +
        '}';
  }

  /**
   * Mutable fluent builder whose setters all return this; unset ints stay 0, unset strings stay
   * null, and build() does no validation.
   */
  public static class Builder {

    private String bssid;
    private String macAddress;
    private String ssid;
    private int level;
    private int frequency;
    private int linkSpeed;

    public Builder setBssid(String bssid) {
      this.bssid = bssid;
      return this;
    }

    public Builder setMacAddress(String macAddress) {
      this.macAddress = macAddress;
      return this;
    }

    public Builder setSsid(String ssid) {
      this.ssid = ssid;
      return this;
    }

    public Builder setLevel(int level) {
      this.level = level;
      return this;
    }

    public Builder setFrequency(int frequency) {
      this.frequency = frequency;
      return this;
    }

    public Builder setLinkSpeed(int linkSpeed) {
      this.linkSpeed = linkSpeed;
      return this;
    }

    public WifiConnectionInfo build() {
      return new WifiConnectionInfo(this);
    }
  }
}
