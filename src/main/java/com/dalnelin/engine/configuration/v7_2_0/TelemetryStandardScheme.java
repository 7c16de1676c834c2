/*
 * Converts Telemetry objects to and from a stream in which each value is tagged with a field
 * number. readStruct walks the field headers until an end marker and fills the matching members,
 * and writeStruct emits each present member under its descriptor in ascending order from 1 to 10.
 * Both methods use the same numbers and the same expected code per field, so anything writeStruct
 * emits is read back into the same member. Each assignment also sets its isSet flag, and
 * writeStruct consults those flags to decide what to emit.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.HashSet;

import unnamed.StandardScheme;
import unnamed.TBase;
import unnamed.TException;
import unnamed.TField;
import unnamed.TProtocol;
import unnamed.TProtocolUtil;
import unnamed.TSet;

class TelemetryStandardScheme extends StandardScheme {

  /**
   * Fills only the members whose headers appear in the stream, so members absent from the stream
   * keep whatever value the struct already held.
   */
  public void readStruct(TProtocol iprot, Telemetry struct) throws TException {
    TField schemeField;
    iprot.j();
    while (true)
    {
      schemeField = iprot.l();
      // A header whose b is 0 ends the loop; every other header is handled by the switch and
      // followed by iprot.m().
      if (schemeField.b == 0) { 
        break;
      }
      // Dispatches on c against the numbers in the case labels. Each case assigns only when b
      // equals that field's expected code. Otherwise it hands b to TProtocolUtil.a, leaving the
      // member and its flag unchanged.
      switch (schemeField.c)
      {
        case 1: // TELEMETRY_SERVER_URL
          if (schemeField.b == 11) {
            struct.telemetryServerUrl = iprot.z();
            // The flag has to be set here because writeStruct and the tuple writer emit a member
            // only when its flag is true. Without the flag, an unset boolean or number could not
            // be told apart from false or zero.
            struct.setTelemetryServerUrlIsSet(true);
          } else { 
            TProtocolUtil.a(iprot, schemeField.b);
          }
          break;
        case 2: // REQUIRE_WIFI
          if (schemeField.b == 2) {
            struct.requireWifi = iprot.t();
            struct.setRequireWifiIsSet(true);
          } else { 
            TProtocolUtil.a(iprot, schemeField.b);
          }
          break;
        case 3: // MIN_BATTERY_CHARGE
          if (schemeField.b == 6) {
            struct.minBatteryCharge = iprot.v();
            struct.setMinBatteryChargeIsSet(true);
          } else { 
            TProtocolUtil.a(iprot, schemeField.b);
          }
          break;
        case 4: // MAX_WAIT_MINUTES
          if (schemeField.b == 6) {
            struct.maxWaitMinutes = iprot.v();
            struct.setMaxWaitMinutesIsSet(true);
          } else { 
            TProtocolUtil.a(iprot, schemeField.b);
          }
          break;
        case 5: // SEND_BUFFER_SIZE_KB
          if (schemeField.b == 6) {
            struct.sendBufferSizeKb = iprot.v();
            struct.setSendBufferSizeKbIsSet(true);
          } else { 
            TProtocolUtil.a(iprot, schemeField.b);
          }
          break;
        case 6: // MAX_BUFFER_SIZE_KB
          if (schemeField.b == 6) {
            struct.maxBufferSizeKb = iprot.v();
            struct.setMaxBufferSizeKbIsSet(true);
          } else { 
            TProtocolUtil.a(iprot, schemeField.b);
          }
          break;
        case 7: // MAX_RETRIES
          if (schemeField.b == 6) {
            struct.maxRetries = iprot.v();
            struct.setMaxRetriesIsSet(true);
          } else { 
            TProtocolUtil.a(iprot, schemeField.b);
          }
          break;
        case 8: // BASE_RETRY_DELAY_SECONDS
          if (schemeField.b == 6) {
            struct.baseRetryDelaySeconds = iprot.v();
            struct.setBaseRetryDelaySecondsIsSet(true);
          } else { 
            TProtocolUtil.a(iprot, schemeField.b);
          }
          break;
        case 9: // ALWAYS_ENTRY_TYPE_WHITELIST
          if (schemeField.b == 14) {
            {
              TSet setHeader = iprot.r();
              // Replaces any existing set rather than merging into it. Capacity is twice the
              // header count, so 3 gives 6. Duplicate strings collapse, so three reads containing
              // one repeat leave two entries. A negative count makes the HashSet constructor throw
              // IllegalArgumentException before any element is read.
              struct.alwaysEntryTypeWhitelist = new HashSet<String>(2*setHeader.b);
              for (int i = 0; i < setHeader.b; ++i)
              {
                String element;
                element = iprot.z();
                struct.alwaysEntryTypeWhitelist.add(element);
              }
              iprot.s();
            }
            struct.setAlwaysEntryTypeWhitelistIsSet(true);
          } else { 
            TProtocolUtil.a(iprot, schemeField.b);
          }
          break;
        case 10: // PERMISSION_PERMITTING_ENTRY_TYPE_WHITELIST
          if (schemeField.b == 14) {
            {
              TSet setHeader = iprot.r();
              struct.permissionPermittingEntryTypeWhitelist = new HashSet<String>(2*setHeader.b);
              for (int i = 0; i < setHeader.b; ++i)
              {
                String element;
                element = iprot.z();
                struct.permissionPermittingEntryTypeWhitelist.add(element);
              }
              iprot.s();
            }
            struct.setPermissionPermittingEntryTypeWhitelistIsSet(true);
          } else { 
            TProtocolUtil.a(iprot, schemeField.b);
          }
          break;
        // Unknown field numbers go through the same call as mismatched codes, so the rest of the
        // stream is still processed.
        default:
          TProtocolUtil.a(iprot, schemeField.b);
      }
      iprot.m();
    }
    iprot.k();

    // Runs only after the end of the struct has been reached, so every field present in the stream
    // has been assigned before it runs.
    struct.validate();
  }

  /**
   * validate runs before anything is written, so if it throws, nothing of this struct has been
   * emitted.
   */
  public void writeStruct(TProtocol oprot, Telemetry struct) throws TException {
    struct.validate();

    oprot.a(Telemetry.STRUCT_DESC);
    // Object members need both a non-null value and a true flag to be written. A set flag with a
    // null value emits nothing.
    if (struct.telemetryServerUrl != null) {
      if (struct.isSetTelemetryServerUrl()) {
        oprot.a(Telemetry.TELEMETRY_SERVER_URL_FIELD_DESC);
        oprot.a(struct.telemetryServerUrl);
        oprot.d();
      }
    }
    // Primitive members have no null state, so the flag alone decides whether they are emitted.
    if (struct.isSetRequireWifi()) {
      oprot.a(Telemetry.REQUIRE_WIFI_FIELD_DESC);
      oprot.a(struct.requireWifi);
      oprot.d();
    }
    if (struct.isSetMinBatteryCharge()) {
      oprot.a(Telemetry.MIN_BATTERY_CHARGE_FIELD_DESC);
      oprot.a(struct.minBatteryCharge);
      oprot.d();
    }
    if (struct.isSetMaxWaitMinutes()) {
      oprot.a(Telemetry.MAX_WAIT_MINUTES_FIELD_DESC);
      oprot.a(struct.maxWaitMinutes);
      oprot.d();
    }
    if (struct.isSetSendBufferSizeKb()) {
      oprot.a(Telemetry.SEND_BUFFER_SIZE_KB_FIELD_DESC);
      oprot.a(struct.sendBufferSizeKb);
      oprot.d();
    }
    if (struct.isSetMaxBufferSizeKb()) {
      oprot.a(Telemetry.MAX_BUFFER_SIZE_KB_FIELD_DESC);
      oprot.a(struct.maxBufferSizeKb);
      oprot.d();
    }
    if (struct.isSetMaxRetries()) {
      oprot.a(Telemetry.MAX_RETRIES_FIELD_DESC);
      oprot.a(struct.maxRetries);
      oprot.d();
    }
    if (struct.isSetBaseRetryDelaySeconds()) {
      oprot.a(Telemetry.BASE_RETRY_DELAY_SECONDS_FIELD_DESC);
      oprot.a(struct.baseRetryDelaySeconds);
      oprot.d();
    }
    if (struct.alwaysEntryTypeWhitelist != null) {
      if (struct.isSetAlwaysEntryTypeWhitelist()) {
        oprot.a(Telemetry.ALWAYS_ENTRY_TYPE_WHITELIST_FIELD_DESC);
        {
          // Element code 11 matches the code the tuple reader assumes when it rebuilds these sets.
          oprot.a(new TSet((byte) 11, struct.alwaysEntryTypeWhitelist.size()));
          // Elements are written in HashSet iteration order, which is unspecified. Readers rebuild
          // a HashSet, so they do not depend on that order.
          for (String entry : struct.alwaysEntryTypeWhitelist)
          {
            oprot.a(entry);
          }
          oprot.h();
        }
        oprot.d();
      }
    }
    if (struct.permissionPermittingEntryTypeWhitelist != null) {
      if (struct.isSetPermissionPermittingEntryTypeWhitelist()) {
        oprot.a(Telemetry.PERMISSION_PERMITTING_ENTRY_TYPE_WHITELIST_FIELD_DESC);
        {
          oprot.a(new TSet((byte) 11, struct.permissionPermittingEntryTypeWhitelist.size()));
          for (String entry : struct.permissionPermittingEntryTypeWhitelist)
          {
            oprot.a(entry);
          }
          oprot.h();
        }
        oprot.d();
      }
    }
    oprot.e();
    oprot.c();
  }

  /**
   * A struct that is not a Telemetry fails here with ClassCastException.
   */
  @Override
  public void read(TProtocol iprot, TBase struct) throws TException {
    readStruct(iprot, (Telemetry) struct);
  }

  @Override
  public void write(TProtocol oprot, TBase struct) throws TException {
    writeStruct(oprot, (Telemetry) struct);
  }
}
