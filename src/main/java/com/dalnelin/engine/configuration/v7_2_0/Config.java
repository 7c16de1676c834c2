/*
 * Holds one engine configuration message: a check period in minutes, a server base URL and eight
 * nested configuration structs, each optional and each tracked as present or absent. Presence of
 * the short period lives in bit 0 of __isset_bitfield, while every reference field counts as
 * present exactly when it is non-null. isSet, equals, hashCode, compareTo and toString all consult
 * presence before they look at values. Generic access goes through the Config$_Fields ids, and
 * read and write hand the whole object to a scheme chosen by the protocol's scheme type. Java
 * serialization is routed through that same write and read over a binary protocol.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseHelper;
import unnamed.BinaryProtocol;
import unnamed.BitFieldUtils;
import unnamed.FieldHeader;
import unnamed.FieldIdEnum;
import unnamed.FieldMeta;
import unnamed.FieldValueMetaData;
import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.SchemeFactory;
import unnamed.StandardScheme;
import unnamed.StreamTransport;
import unnamed.StructDesc;
import unnamed.StructMetaData;
import unnamed.ThriftStruct;
import unnamed.TupleScheme;

public class Config implements ThriftStruct, Serializable, Cloneable, Comparable {
	/**
	 * Index of the presence bit for configCheckPeriodMinutes within __isset_bitfield; the
	 * accessors below use the same index 0 directly.
	 */
	private static final int __CONFIGCHECKPERIODMINUTES_ISSET_ID = 0;

	static final StructDesc STRUCT_DESC = new StructDesc("Config");

	/**
	 * Each header pairs a wire field name with a type code and a field id. The ids 1 to 10 must
	 * match the ids in Config$_Fields, since fieldForId maps ids back through that enum.
	 */
	static final FieldHeader CONFIG_CHECK_PERIOD_MINUTES_FIELD_DESC = new FieldHeader("configCheckPeriodMinutes",
			(byte) 6, (short) 1);
	static final FieldHeader CONFIG_SERVER_BASE_URL_FIELD_DESC = new FieldHeader("configServerBaseUrl", (byte) 11,
			(short) 2);
	/**
	 * Headers 3 to 10 share one type code, the same one the metadata map gives its StructMetaData
	 * entries, because all eight fields hold nested struct types.
	 */
	static final FieldHeader TELEMETRY_FIELD_DESC = new FieldHeader("telemetry", (byte) 12, (short) 3);
	static final FieldHeader DATAFLOW_FIELD_DESC = new FieldHeader("dataflow", (byte) 12, (short) 4);
	static final FieldHeader PLACE_ATTACHMENT_FIELD_DESC = new FieldHeader("placeAttachment", (byte) 12, (short) 5);
	static final FieldHeader LOCATION_VISITS_FIELD_DESC = new FieldHeader("locationVisits", (byte) 12, (short) 6);
	static final FieldHeader GARAGE_RELEASE_FIELD_DESC = new FieldHeader("garageRelease", (byte) 12, (short) 7);
	static final FieldHeader USER_INFO_FIELD_DESC = new FieldHeader("userInfo", (byte) 12, (short) 8);
	static final FieldHeader TILE_FIELD_DESC = new FieldHeader("tile", (byte) 12, (short) 9);
	static final FieldHeader LOCATION_CONFIG_FIELD_DESC = new FieldHeader("locationConfig", (byte) 12, (short) 10);

	// Serialization scheme factories keyed by the scheme type a protocol asks for
	private static final Map schemes = new HashMap();
	static {
		// A protocol's getSchemeType result must be one of these two keys. read and write fetch
		// the factory by that key with no fallback, so any other key yields null and then a
		// NullPointerException.
		schemes.put(StandardScheme.class, new ConfigStandardSchemeFactory());
		schemes.put(TupleScheme.class, new ConfigTupleSchemeFactory());
	}

	/**
	 * Every field of the struct appears here as optional, in field-id order.
	 */
	private static final Config$_Fields[] optionals = { Config$_Fields.CONFIG_CHECK_PERIOD_MINUTES,
			Config$_Fields.CONFIG_SERVER_BASE_URL, Config$_Fields.TELEMETRY, Config$_Fields.DATAFLOW,
			Config$_Fields.PLACE_ATTACHMENT, Config$_Fields.LOCATION_VISITS, Config$_Fields.GARAGE_RELEASE,
			Config$_Fields.USER_INFO, Config$_Fields.TILE, Config$_Fields.LOCATION_CONFIG };

	/**
	 * Per-field metadata keyed by Config$_Fields, built and made unmodifiable in the static block
	 * at the end of the class.
	 */
	public static final Map metaDataMap;
	/**
	 * Presence bits for primitive fields; only bit 0 is used, for the check period, since a short
	 * cannot signal absence with null.
	 */
	private byte __isset_bitfield = 0;
	/**
	 * The stored value survives unsetConfigCheckPeriodMinutes; only bit 0 of the bitfield says
	 * whether it counts.
	 */
	public short configCheckPeriodMinutes;
	public String configServerBaseUrl;
	public Telemetry telemetry;
	public Dataflow dataflow;
	public PlaceAttachment placeAttachment;
	public LocationVisits locationVisits;
	public GarageRelease garageRelease;
	public UserInfo userInfo;
	public Tile tile;
	public LocationConfig locationConfig;

	/**
	 * Stores a period of 1440 minutes (24 hours) without setting its presence bit, so
	 * isSetConfigCheckPeriodMinutes stays false and equals, hashCode, compareTo and toString
	 * ignore this default until setConfigCheckPeriodMinutes is called. The base URL default is
	 * non-null and therefore counts as present at once; all nested structs start absent.
	 */
	public Config() {
		this.configCheckPeriodMinutes = (short) 1440;
		this.configServerBaseUrl = "https://config.example/engine/configuration/";
	}

	/**
	 * Copies the presence bits first so the period's set state matches other's, then copies the
	 * period unconditionally, since a short has no null state. The URL string reference is shared.
	 * Each present nested struct is rebuilt through its own copy constructor, so this object never
	 * holds the same nested instance as other. Absent fields stay null.
	 */
	public Config(Config other) {
		__isset_bitfield = other.__isset_bitfield;
		this.configCheckPeriodMinutes = other.configCheckPeriodMinutes;
		if (other.isSetConfigServerBaseUrl()) {
			this.configServerBaseUrl = other.configServerBaseUrl;
		}

		if (other.isSetTelemetry()) {
			this.telemetry = new Telemetry(other.telemetry);
		}

		if (other.isSetDataflow()) {
			this.dataflow = new Dataflow(other.dataflow);
		}

		if (other.isSetPlaceAttachment()) {
			this.placeAttachment = new PlaceAttachment(other.placeAttachment);
		}

		if (other.isSetLocationVisits()) {
			this.locationVisits = new LocationVisits(other.locationVisits);
		}

		if (other.isSetGarageRelease()) {
			this.garageRelease = new GarageRelease(other.garageRelease);
		}

		if (other.isSetUserInfo()) {
			this.userInfo = new UserInfo(other.userInfo);
		}

		if (other.isSetTile()) {
			this.tile = new Tile(other.tile);
		}

		if (other.isSetLocationConfig()) {
			this.locationConfig = new LocationConfig(other.locationConfig);
		}

	}

	@Override
	public Config deepCopy() {
		// Delegates to the copy constructor, so the same presence rules apply to the copy.
		return new Config(this);
	}

	/**
	 * Restores the constructor's defaults and drops every nested struct. __isset_bitfield is not
	 * touched, so a period that was marked set before stays marked set, now with the value 1440.
	 */
	@Override
	public void clear() {
		this.configCheckPeriodMinutes = 1440;
		this.configServerBaseUrl = "https://config.example/engine/configuration/";
		this.telemetry = null;
		this.dataflow = null;
		this.placeAttachment = null;
		this.locationVisits = null;
		this.garageRelease = null;
		this.userInfo = null;
		this.tile = null;
		this.locationConfig = null;
	}

	public short getConfigCheckPeriodMinutes() {
		return this.configCheckPeriodMinutes;
	}

	/**
	 * Marks the period present as well as storing it, and returns this so setters can be chained.
	 */
	public Config setConfigCheckPeriodMinutes(short configCheckPeriodMinutes) {
		this.configCheckPeriodMinutes = configCheckPeriodMinutes;
		this.setConfigCheckPeriodMinutesIsSet(true);
		return this;
	}

	/**
	 * Clears only the presence bit; the stored short keeps its last value, and
	 * getConfigCheckPeriodMinutes still returns it.
	 */
	public void unsetConfigCheckPeriodMinutes() {
		__isset_bitfield = BitFieldUtils.clearBit(__isset_bitfield, 0);
	}

	public boolean isSetConfigCheckPeriodMinutes() {
		return BitFieldUtils.testBit(__isset_bitfield, 0);
	}

	/**
	 * Sets or clears bit 0 without changing the stored value.
	 */
	public void setConfigCheckPeriodMinutesIsSet(boolean value) {
		__isset_bitfield = BitFieldUtils.setBit(__isset_bitfield, 0, value);
	}

	public String getConfigServerBaseUrl() {
		return this.configServerBaseUrl;
	}

	/**
	 * Passing null here has the same effect as unsetConfigServerBaseUrl, because presence of this
	 * field is only a non-null check.
	 */
	public Config setConfigServerBaseUrl(String configServerBaseUrl) {
		this.configServerBaseUrl = configServerBaseUrl;
		return this;
	}

	public void unsetConfigServerBaseUrl() {
		this.configServerBaseUrl = null;
	}

	public boolean isSetConfigServerBaseUrl() {
		return this.configServerBaseUrl != null;
	}

	/**
	 * Only false has an effect: it nulls the field. True cannot make the field present without a
	 * value, so it is ignored; the same holds for every reference field's IsSet method below.
	 */
	public void setConfigServerBaseUrlIsSet(boolean value) {
		if (!value) {
			this.configServerBaseUrl = null;
		}

	}

	public Telemetry getTelemetry() {
		return this.telemetry;
	}

	/**
	 * Like every nested-struct setter, stores the given instance itself, so later changes made
	 * through that reference show through this Config.
	 */
	public Config setTelemetry(Telemetry telemetry) {
		this.telemetry = telemetry;
		return this;
	}

	public void unsetTelemetry() {
		this.telemetry = null;
	}

	public boolean isSetTelemetry() {
		return this.telemetry != null;
	}

	public void setTelemetryIsSet(boolean value) {
		if (!value) {
			this.telemetry = null;
		}

	}

	public Dataflow getDataflow() {
		return this.dataflow;
	}

	public Config setDataflow(Dataflow dataflow) {
		this.dataflow = dataflow;
		return this;
	}

	public void unsetDataflow() {
		this.dataflow = null;
	}

	public boolean isSetDataflow() {
		return this.dataflow != null;
	}

	public void setDataflowIsSet(boolean value) {
		if (!value) {
			this.dataflow = null;
		}

	}

	public PlaceAttachment getPlaceAttachment() {
		return this.placeAttachment;
	}

	public Config setPlaceAttachment(PlaceAttachment placeAttachment) {
		this.placeAttachment = placeAttachment;
		return this;
	}

	public void unsetPlaceAttachment() {
		this.placeAttachment = null;
	}

	public boolean isSetPlaceAttachment() {
		return this.placeAttachment != null;
	}

	public void setPlaceAttachmentIsSet(boolean value) {
		if (!value) {
			this.placeAttachment = null;
		}

	}

	public LocationVisits getLocationVisits() {
		return this.locationVisits;
	}

	public Config setLocationVisits(LocationVisits locationVisits) {
		this.locationVisits = locationVisits;
		return this;
	}

	public void unsetLocationVisits() {
		this.locationVisits = null;
	}

	public boolean isSetLocationVisits() {
		return this.locationVisits != null;
	}

	public void setLocationVisitsIsSet(boolean value) {
		if (!value) {
			this.locationVisits = null;
		}

	}

	public GarageRelease getGarageRelease() {
		return this.garageRelease;
	}

	public Config setGarageRelease(GarageRelease garageRelease) {
		this.garageRelease = garageRelease;
		return this;
	}

	public void unsetGarageRelease() {
		this.garageRelease = null;
	}

	public boolean isSetGarageRelease() {
		return this.garageRelease != null;
	}

	public void setGarageReleaseIsSet(boolean value) {
		if (!value) {
			this.garageRelease = null;
		}

	}

	public UserInfo getUserInfo() {
		return this.userInfo;
	}

	public Config setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		return this;
	}

	public void unsetUserInfo() {
		this.userInfo = null;
	}

	public boolean isSetUserInfo() {
		return this.userInfo != null;
	}

	public void setUserInfoIsSet(boolean value) {
		if (!value) {
			this.userInfo = null;
		}

	}

	public Tile getTile() {
		return this.tile;
	}

	public Config setTile(Tile tile) {
		this.tile = tile;
		return this;
	}

	public void unsetTile() {
		this.tile = null;
	}

	public boolean isSetTile() {
		return this.tile != null;
	}

	public void setTileIsSet(boolean value) {
		if (!value) {
			this.tile = null;
		}

	}

	public LocationConfig getLocationConfig() {
		return this.locationConfig;
	}

	public Config setLocationConfig(LocationConfig locationConfig) {
		this.locationConfig = locationConfig;
		return this;
	}

	public void unsetLocationConfig() {
		this.locationConfig = null;
	}

	public boolean isSetLocationConfig() {
		return this.locationConfig != null;
	}

	public void setLocationConfigIsSet(boolean value) {
		if (!value) {
			this.locationConfig = null;
		}

	}

	/**
	 * Generic entry point; a field id from any other enum fails the cast with ClassCastException.
	 */
	@Override
	public void setFieldValue(FieldIdEnum field, Object value) {
		this.setFieldValue((Config$_Fields) field, value);
	}

	/**
	 * A null value unsets the field; otherwise the value is cast to the field's type and passed to
	 * its setter. The period needs a boxed Short: an Integer such as 60 throws ClassCastException
	 * instead of being converted. A null field makes the switch throw NullPointerException.
	 */
	public void setFieldValue(Config$_Fields field, Object value) {
		switch (field) {
		case CONFIG_CHECK_PERIOD_MINUTES:
			if (value == null) {
				this.unsetConfigCheckPeriodMinutes();
			} else {
				this.setConfigCheckPeriodMinutes((Short) value);
			}
			break;
		case CONFIG_SERVER_BASE_URL:
			if (value == null) {
				this.unsetConfigServerBaseUrl();
			} else {
				this.setConfigServerBaseUrl((String) value);
			}
			break;
		case TELEMETRY:
			if (value == null) {
				this.unsetTelemetry();
			} else {
				this.setTelemetry((Telemetry) value);
			}
			break;
		case DATAFLOW:
			if (value == null) {
				this.unsetDataflow();
			} else {
				this.setDataflow((Dataflow) value);
			}
			break;
		case PLACE_ATTACHMENT:
			if (value == null) {
				this.unsetPlaceAttachment();
			} else {
				this.setPlaceAttachment((PlaceAttachment) value);
			}
			break;
		case LOCATION_VISITS:
			if (value == null) {
				this.unsetLocationVisits();
			} else {
				this.setLocationVisits((LocationVisits) value);
			}
			break;
		case GARAGE_RELEASE:
			if (value == null) {
				this.unsetGarageRelease();
			} else {
				this.setGarageRelease((GarageRelease) value);
			}
			break;
		case USER_INFO:
			if (value == null) {
				this.unsetUserInfo();
			} else {
				this.setUserInfo((UserInfo) value);
			}
			break;
		case TILE:
			if (value == null) {
				this.unsetTile();
			} else {
				this.setTile((Tile) value);
			}
			break;
		case LOCATION_CONFIG:
			if (value == null) {
				this.unsetLocationConfig();
			} else {
				this.setLocationConfig((LocationConfig) value);
			}
		}

	}

	@Override
	public Object getFieldValue(FieldIdEnum field) {
		return this.getFieldValue((Config$_Fields) field);
	}

	/**
	 * Returns the value whether or not the field is present: an unset period still comes back as
	 * its stored short, boxed to Short, and absent struct fields come back as null.
	 */
	public Object getFieldValue(Config$_Fields field) {
		Object value;
		switch (field) {
		case CONFIG_CHECK_PERIOD_MINUTES:
			value = this.getConfigCheckPeriodMinutes();
			break;
		case CONFIG_SERVER_BASE_URL:
			value = this.getConfigServerBaseUrl();
			break;
		case TELEMETRY:
			value = this.getTelemetry();
			break;
		case DATAFLOW:
			value = this.getDataflow();
			break;
		case PLACE_ATTACHMENT:
			value = this.getPlaceAttachment();
			break;
		case LOCATION_VISITS:
			value = this.getLocationVisits();
			break;
		case GARAGE_RELEASE:
			value = this.getGarageRelease();
			break;
		case USER_INFO:
			value = this.getUserInfo();
			break;
		case TILE:
			value = this.getTile();
			break;
		case LOCATION_CONFIG:
			value = this.getLocationConfig();
			break;
		// Reached only by a Config$_Fields constant this switch does not list.
		default:
			throw new IllegalStateException();
		}

		return value;
	}

	@Override
	public boolean isSet(FieldIdEnum field) {
		return this.isSet((Config$_Fields) field);
	}

	/**
	 * Unlike getFieldValue, checks for a null field explicitly and rejects it with
	 * IllegalArgumentException.
	 */
	public boolean isSet(Config$_Fields field) {
		if (field == null) {
			throw new IllegalArgumentException();
		} else {
			boolean result;
			switch (field) {
			case CONFIG_CHECK_PERIOD_MINUTES:
				result = this.isSetConfigCheckPeriodMinutes();
				break;
			case CONFIG_SERVER_BASE_URL:
				result = this.isSetConfigServerBaseUrl();
				break;
			case TELEMETRY:
				result = this.isSetTelemetry();
				break;
			case DATAFLOW:
				result = this.isSetDataflow();
				break;
			case PLACE_ATTACHMENT:
				result = this.isSetPlaceAttachment();
				break;
			case LOCATION_VISITS:
				result = this.isSetLocationVisits();
				break;
			case GARAGE_RELEASE:
				result = this.isSetGarageRelease();
				break;
			case USER_INFO:
				result = this.isSetUserInfo();
				break;
			case TILE:
				result = this.isSetTile();
				break;
			case LOCATION_CONFIG:
				result = this.isSetLocationConfig();
				break;
			default:
				throw new IllegalStateException();
			}

			return result;
		}
	}

	@Override
	public boolean equals(Object that) {
		// Any non-Config argument, including null, is unequal; otherwise the typed overload
		// decides.
		return that != null && that instanceof Config ? this.equals((Config) that) : false;
	}

	/**
	 * Each field is checked in id order: absent in both counts as equal, present in only one
	 * returns false, and present in both compares the values. Two fresh Configs are equal because
	 * both lack the period and both hold the same default URL, while one that had
	 * setConfigCheckPeriodMinutes((short) 1440) called is unequal to a fresh one despite the same
	 * stored number.
	 */
	public boolean equals(Config that) {
		if (that == null) {
			return false;
		} else {
			boolean _this_present_configCheckPeriodMinutes = this.isSetConfigCheckPeriodMinutes();
			boolean _that_present_configCheckPeriodMinutes = that.isSetConfigCheckPeriodMinutes();
			if (_this_present_configCheckPeriodMinutes || _that_present_configCheckPeriodMinutes) {
				if (!_this_present_configCheckPeriodMinutes || !_that_present_configCheckPeriodMinutes) {
					return false;
				}

				if (this.configCheckPeriodMinutes != that.configCheckPeriodMinutes) {
					return false;
				}
			}

			boolean _this_present_configServerBaseUrl = this.isSetConfigServerBaseUrl();
			boolean _that_present_configServerBaseUrl = that.isSetConfigServerBaseUrl();
			if (_this_present_configServerBaseUrl || _that_present_configServerBaseUrl) {
				if (!_this_present_configServerBaseUrl || !_that_present_configServerBaseUrl) {
					return false;
				}

				// Reached only when both sides are present, so neither URL is null here.
				if (!this.configServerBaseUrl.equals(that.configServerBaseUrl)) {
					return false;
				}
			}

			boolean _this_present_telemetry = this.isSetTelemetry();
			boolean _that_present_telemetry = that.isSetTelemetry();
			if (_this_present_telemetry || _that_present_telemetry) {
				if (!_this_present_telemetry || !_that_present_telemetry) {
					return false;
				}

				// Nested structs are compared with their own equals.
				if (!this.telemetry.equals(that.telemetry)) {
					return false;
				}
			}

			boolean _this_present_dataflow = this.isSetDataflow();
			boolean _that_present_dataflow = that.isSetDataflow();
			if (_this_present_dataflow || _that_present_dataflow) {
				if (!_this_present_dataflow || !_that_present_dataflow) {
					return false;
				}

				if (!this.dataflow.equals(that.dataflow)) {
					return false;
				}
			}

			boolean _this_present_placeAttachment = this.isSetPlaceAttachment();
			boolean _that_present_placeAttachment = that.isSetPlaceAttachment();
			if (_this_present_placeAttachment || _that_present_placeAttachment) {
				if (!_this_present_placeAttachment || !_that_present_placeAttachment) {
					return false;
				}

				if (!this.placeAttachment.equals(that.placeAttachment)) {
					return false;
				}
			}

			boolean _this_present_locationVisits = this.isSetLocationVisits();
			boolean _that_present_locationVisits = that.isSetLocationVisits();
			if (_this_present_locationVisits || _that_present_locationVisits) {
				if (!_this_present_locationVisits || !_that_present_locationVisits) {
					return false;
				}

				if (!this.locationVisits.equals(that.locationVisits)) {
					return false;
				}
			}

			boolean _this_present_garageRelease = this.isSetGarageRelease();
			boolean _that_present_garageRelease = that.isSetGarageRelease();
			if (_this_present_garageRelease || _that_present_garageRelease) {
				if (!_this_present_garageRelease || !_that_present_garageRelease) {
					return false;
				}

				if (!this.garageRelease.equals(that.garageRelease)) {
					return false;
				}
			}

			boolean _this_present_userInfo = this.isSetUserInfo();
			boolean _that_present_userInfo = that.isSetUserInfo();
			if (_this_present_userInfo || _that_present_userInfo) {
				if (!_this_present_userInfo || !_that_present_userInfo) {
					return false;
				}

				if (!this.userInfo.equals(that.userInfo)) {
					return false;
				}
			}

			boolean _this_present_tile = this.isSetTile();
			boolean _that_present_tile = that.isSetTile();
			if (_this_present_tile || _that_present_tile) {
				if (!_this_present_tile || !_that_present_tile) {
					return false;
				}

				if (!this.tile.equals(that.tile)) {
					return false;
				}
			}

			boolean _this_present_locationConfig = this.isSetLocationConfig();
			boolean _that_present_locationConfig = that.isSetLocationConfig();
			if (_this_present_locationConfig || _that_present_locationConfig) {
				if (!_this_present_locationConfig || !_that_present_locationConfig) {
					return false;
				}

				if (!this.locationConfig.equals(that.locationConfig)) {
					return false;
				}
			}

			return true;
		}
	}

	@Override
	public int hashCode() {
		// Builds a list of each field's presence flag followed by its value only when present,
		// then hashes the list. Leaving out absent values keeps the hash consistent with equals,
		// which ignores them too. For a fresh Config the list is false, true, the default URL,
		// then eight false flags.
		List list = new ArrayList();
		boolean present_configCheckPeriodMinutes = this.isSetConfigCheckPeriodMinutes();
		list.add(present_configCheckPeriodMinutes);
		if (present_configCheckPeriodMinutes) {
			// The short is boxed to Short, whose hash is its numeric value.
			list.add(this.configCheckPeriodMinutes);
		}

		boolean present_configServerBaseUrl = this.isSetConfigServerBaseUrl();
		list.add(present_configServerBaseUrl);
		if (present_configServerBaseUrl) {
			list.add(this.configServerBaseUrl);
		}

		boolean present_telemetry = this.isSetTelemetry();
		list.add(present_telemetry);
		if (present_telemetry) {
			list.add(this.telemetry);
		}

		boolean present_dataflow = this.isSetDataflow();
		list.add(present_dataflow);
		if (present_dataflow) {
			list.add(this.dataflow);
		}

		boolean present_placeAttachment = this.isSetPlaceAttachment();
		list.add(present_placeAttachment);
		if (present_placeAttachment) {
			list.add(this.placeAttachment);
		}

		boolean present_locationVisits = this.isSetLocationVisits();
		list.add(present_locationVisits);
		if (present_locationVisits) {
			list.add(this.locationVisits);
		}

		boolean present_garageRelease = this.isSetGarageRelease();
		list.add(present_garageRelease);
		if (present_garageRelease) {
			list.add(this.garageRelease);
		}

		boolean present_userInfo = this.isSetUserInfo();
		list.add(present_userInfo);
		if (present_userInfo) {
			list.add(this.userInfo);
		}

		boolean present_tile = this.isSetTile();
		list.add(present_tile);
		if (present_tile) {
			list.add(this.tile);
		}

		boolean present_locationConfig = this.isSetLocationConfig();
		list.add(present_locationConfig);
		if (present_locationConfig) {
			list.add(this.locationConfig);
		}

		return list.hashCode();
	}

	@Override
	public int compareTo(Object other) {
		// Casts, so a non-Config argument throws ClassCastException.
		return this.compareTo((Config) other);
	}

	/**
	 * Orders by class name if the classes differ, else field by field in id order: first by
	 * presence, where an absent field sorts before a present one because false compares below
	 * true, then by value through BaseHelper.compareTo when both have it. The first nonzero step
	 * decides, and 0 means every field matched. A null argument throws NullPointerException at
	 * getClass.
	 */
	public int compareTo(Config other) {
		if (!this.getClass().equals(other.getClass())) {
			return this.getClass().getName().compareTo(other.getClass().getName());
		} else {
			int lastComparison;
			lastComparison = Boolean.valueOf(this.isSetConfigCheckPeriodMinutes())
					.compareTo(Boolean.valueOf(other.isSetConfigCheckPeriodMinutes()));
			if (lastComparison != 0) {
				return lastComparison;
			} else {
				if (this.isSetConfigCheckPeriodMinutes()) {
					lastComparison = BaseHelper.compareTo(this.configCheckPeriodMinutes, other.configCheckPeriodMinutes);
					if (lastComparison != 0) {
						return lastComparison;
					}
				}

				lastComparison = Boolean.valueOf(this.isSetConfigServerBaseUrl())
						.compareTo(Boolean.valueOf(other.isSetConfigServerBaseUrl()));
				if (lastComparison != 0) {
					return lastComparison;
				} else {
					if (this.isSetConfigServerBaseUrl()) {
						lastComparison = BaseHelper.compareTo(this.configServerBaseUrl, other.configServerBaseUrl);
						if (lastComparison != 0) {
							return lastComparison;
						}
					}

					lastComparison = Boolean.valueOf(this.isSetTelemetry()).compareTo(Boolean.valueOf(other.isSetTelemetry()));
					if (lastComparison != 0) {
						return lastComparison;
					} else {
						if (this.isSetTelemetry()) {
							lastComparison = BaseHelper.compareTo(this.telemetry, other.telemetry);
							if (lastComparison != 0) {
								return lastComparison;
							}
						}

						lastComparison = Boolean.valueOf(this.isSetDataflow()).compareTo(Boolean.valueOf(other.isSetDataflow()));
						if (lastComparison != 0) {
							return lastComparison;
						} else {
							if (this.isSetDataflow()) {
								lastComparison = BaseHelper.compareTo(this.dataflow, other.dataflow);
								if (lastComparison != 0) {
									return lastComparison;
								}
							}

							lastComparison = Boolean.valueOf(this.isSetPlaceAttachment())
									.compareTo(Boolean.valueOf(other.isSetPlaceAttachment()));
							if (lastComparison != 0) {
								return lastComparison;
							} else {
								if (this.isSetPlaceAttachment()) {
									lastComparison = BaseHelper.compareTo(this.placeAttachment, other.placeAttachment);
									if (lastComparison != 0) {
										return lastComparison;
									}
								}

								lastComparison = Boolean.valueOf(this.isSetLocationVisits())
										.compareTo(Boolean.valueOf(other.isSetLocationVisits()));
								if (lastComparison != 0) {
									return lastComparison;
								} else {
									if (this.isSetLocationVisits()) {
										lastComparison = BaseHelper.compareTo(this.locationVisits, other.locationVisits);
										if (lastComparison != 0) {
											return lastComparison;
										}
									}

									lastComparison = Boolean.valueOf(this.isSetGarageRelease())
											.compareTo(Boolean.valueOf(other.isSetGarageRelease()));
									if (lastComparison != 0) {
										return lastComparison;
									} else {
										if (this.isSetGarageRelease()) {
											lastComparison = BaseHelper.compareTo(this.garageRelease, other.garageRelease);
											if (lastComparison != 0) {
												return lastComparison;
											}
										}

										lastComparison = Boolean.valueOf(this.isSetUserInfo())
												.compareTo(Boolean.valueOf(other.isSetUserInfo()));
										if (lastComparison != 0) {
											return lastComparison;
										} else {
											if (this.isSetUserInfo()) {
												lastComparison = BaseHelper.compareTo(this.userInfo, other.userInfo);
												if (lastComparison != 0) {
													return lastComparison;
												}
											}

											lastComparison = Boolean.valueOf(this.isSetTile()).compareTo(Boolean.valueOf(other.isSetTile()));
											if (lastComparison != 0) {
												return lastComparison;
											} else {
												if (this.isSetTile()) {
													lastComparison = BaseHelper.compareTo(this.tile, other.tile);
													if (lastComparison != 0) {
														return lastComparison;
													}
												}

												lastComparison = Boolean.valueOf(this.isSetLocationConfig())
														.compareTo(Boolean.valueOf(other.isSetLocationConfig()));
												if (lastComparison != 0) {
													return lastComparison;
												} else {
													if (this.isSetLocationConfig()) {
														lastComparison = BaseHelper.compareTo(this.locationConfig, other.locationConfig);
														if (lastComparison != 0) {
															return lastComparison;
														}
													}

													return 0;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public Config$_Fields fieldForId(int fieldId) {
		// Returns null for any id outside 1 to 10.
		return Config$_Fields.findByThriftId(fieldId);
	}

	/**
	 * Both read and write dispatch through the schemes map, so the protocol's scheme type decides
	 * the encoding and this class holds no format logic of its own.
	 */
	@Override
	public void read(Protocol iprot) throws ProtocolException {
		((SchemeFactory) schemes.get(iprot.getSchemeType())).getScheme().read(iprot, this);
	}

	/**
	 * Uses the same lookup as read; the chosen scheme writes this object's fields to oprot.
	 */
	@Override
	public void write(Protocol oprot) throws ProtocolException {
		((SchemeFactory) schemes.get(oprot.getSchemeType())).getScheme().write(oprot, this);
	}

	@Override
	public String toString() {
		// Lists only present fields, comma-separated in id order, so an unset period is left out
		// even though it holds 1440; a fresh Config shows only the configServerBaseUrl entry.
		StringBuilder sb = new StringBuilder("Config(");
		// Tracks whether a separator is needed before the next entry.
		boolean first = true;
		if (this.isSetConfigCheckPeriodMinutes()) {
			sb.append("configCheckPeriodMinutes:");
			sb.append(this.configCheckPeriodMinutes);
			first = false;
		}

		if (this.isSetConfigServerBaseUrl()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("configServerBaseUrl:");
			if (this.configServerBaseUrl == null) {
				sb.append("null");
			} else {
				sb.append(this.configServerBaseUrl);
			}

			first = false;
		}

		if (this.isSetTelemetry()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("telemetry:");
			if (this.telemetry == null) {
				sb.append("null");
			} else {
				sb.append(this.telemetry);
			}

			first = false;
		}

		if (this.isSetDataflow()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("dataflow:");
			if (this.dataflow == null) {
				sb.append("null");
			} else {
				sb.append(this.dataflow);
			}

			first = false;
		}

		if (this.isSetPlaceAttachment()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("placeAttachment:");
			if (this.placeAttachment == null) {
				sb.append("null");
			} else {
				sb.append(this.placeAttachment);
			}

			first = false;
		}

		if (this.isSetLocationVisits()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("locationVisits:");
			if (this.locationVisits == null) {
				sb.append("null");
			} else {
				sb.append(this.locationVisits);
			}

			first = false;
		}

		if (this.isSetGarageRelease()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("garageRelease:");
			if (this.garageRelease == null) {
				sb.append("null");
			} else {
				sb.append(this.garageRelease);
			}

			first = false;
		}

		if (this.isSetUserInfo()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("userInfo:");
			if (this.userInfo == null) {
				sb.append("null");
			} else {
				sb.append(this.userInfo);
			}

			first = false;
		}

		if (this.isSetTile()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("tile:");
			if (this.tile == null) {
				sb.append("null");
			} else {
				sb.append(this.tile);
			}

			first = false;
		}

		if (this.isSetLocationConfig()) {
			if (!first) {
				sb.append(", ");
			}

			sb.append("locationConfig:");
			if (this.locationConfig == null) {
				sb.append("null");
			} else {
				sb.append(this.locationConfig);
			}
		}

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Checks no field of its own; it only asks each present nested struct to validate itself, in
	 * id order, so the first failing one throws and the rest are not checked.
	 */
	public void validate() throws ProtocolException {
		if (this.telemetry != null) {
			this.telemetry.validate();
		}

		if (this.dataflow != null) {
			this.dataflow.validate();
		}

		if (this.placeAttachment != null) {
			this.placeAttachment.validate();
		}

		if (this.locationVisits != null) {
			this.locationVisits.validate();
		}

		if (this.garageRelease != null) {
			this.garageRelease.validate();
		}

		if (this.userInfo != null) {
			this.userInfo.validate();
		}

		if (this.tile != null) {
			this.tile.validate();
		}

		if (this.locationConfig != null) {
			this.locationConfig.validate();
		}

	}

	// Java serialization delegates to the struct's own protocol encoding
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			// The struct is written through its own scheme onto the object stream; a
			// ProtocolException is wrapped in IOException, the checked type writeObject is allowed
			// to throw.
			this.write(new BinaryProtocol(new StreamTransport(out)));
		} catch (ProtocolException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Java deserialization does not run this class's constructors, so the 1440 and URL defaults
	 * are not applied here: fields absent from the stream stay zero or null. The presence bits are
	 * reset before reading so only fields the stream supplies get marked.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			this.__isset_bitfield = 0;
			this.read(new BinaryProtocol(new StreamTransport(in)));
		} catch (ProtocolException e) {
			throw new IOException(e);
		}
	}

	static {
		// The EnumMap keeps entries in field-id order.
		Map map = new EnumMap(Config$_Fields.class);
		map.put(Config$_Fields.CONFIG_CHECK_PERIOD_MINUTES, new FieldMeta("configCheckPeriodMinutes", (byte) 2,
				new FieldValueMetaData((byte) 6)));
		map.put(Config$_Fields.CONFIG_SERVER_BASE_URL, new FieldMeta("configServerBaseUrl", (byte) 2,
				new FieldValueMetaData((byte) 11)));
		// Nested-struct entries carry the target class, so generic code can tell which struct type
		// each field holds.
		map.put(Config$_Fields.TELEMETRY, new FieldMeta("telemetry", (byte) 2, new StructMetaData((byte) 12, Telemetry.class)));
		map.put(Config$_Fields.DATAFLOW, new FieldMeta("dataflow", (byte) 2, new StructMetaData((byte) 12, Dataflow.class)));
		map.put(Config$_Fields.PLACE_ATTACHMENT, new FieldMeta("placeAttachment", (byte) 2,
				new StructMetaData((byte) 12, PlaceAttachment.class)));
		map.put(Config$_Fields.LOCATION_VISITS, new FieldMeta("locationVisits", (byte) 2, new StructMetaData((byte) 12,
				LocationVisits.class)));
		map.put(Config$_Fields.GARAGE_RELEASE, new FieldMeta("garageRelease", (byte) 2, new StructMetaData((byte) 12,
				GarageRelease.class)));
		map.put(Config$_Fields.USER_INFO, new FieldMeta("userInfo", (byte) 2, new StructMetaData((byte) 12, UserInfo.class)));
		map.put(Config$_Fields.TILE, new FieldMeta("tile", (byte) 2, new StructMetaData((byte) 12, Tile.class)));
		map.put(Config$_Fields.LOCATION_CONFIG, new FieldMeta("locationConfig", (byte) 2, new StructMetaData((byte) 12,
				LocationConfig.class)));
		// Wrapped as unmodifiable before publishing, so callers of metaDataMap cannot alter it.
		metaDataMap = Collections.unmodifiableMap(map);
		// Registers the map under Config.class so the metadata can be found by struct class.
		FieldMeta.addStructMetaDataMap(Config.class, metaDataMap);
	}
}
