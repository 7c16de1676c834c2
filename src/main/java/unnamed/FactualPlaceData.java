/*
 * Holds one place record as a serializable struct with a required id and point plus ten optional
 * fields, and gives generic, field-enum-driven access to them. Presence is tracked two ways: the
 * three primitive fields (point, placerank, existence) use bits in setFieldsBits, and every object
 * field counts as present exactly when it is non-null. Reading and writing are handed to a scheme
 * picked from SCHEMES by the protocol's scheme key, and Java serialization is routed through that
 * same binary path. Equality, hashing, ordering and toString all consult the presence checks, so
 * an unset field is ignored even if a stale value remains in it.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Comparable is used raw, so compareTo takes any Object and casts it; ordering only works between
 * instances of this class.
 */
public class FactualPlaceData implements ThriftStruct, Serializable, Cloneable, Comparable {
	// Bit flags recording which primitive fields (point, placerank, existence) have been set
	private byte setFieldsBits;
	/**
	 * Required: validate rejects a null factualId, and it has no presence bit, so null is the only
	 * way to mark it absent.
	 */
	public IdWrapper factualId;
	/**
	 * Presence of the three primitives cannot be read from their values, since 0 is a legal value;
	 * the matching bit in setFieldsBits decides it instead.
	 */
	public long point;
	public byte placerank;
	public byte existence;
	public String addressId;
	public String name;
	public String country;
	public IdWrapper chainId;
	/**
	 * The lists are raw; going by metaDataMap and the copy constructor, hours holds
	 * DayOpenCloseInterval, categoryHierarchy holds inner lists, and placeTimeRank holds Byte.
	 */
	public List hours;
	public List categoryHierarchy;
	public Priority geocodeConfidence;
	public List placeTimeRank;
	/**
	 * These positions match the literal 0, 1 and 2 passed to BitFieldUtils by the point, placerank
	 * and existence set, unset and test methods; keep them in step if one changes.
	 */
	private static final int POINT_ISSET_BIT = 0;
	private static final int PLACERANK_ISSET_BIT = 1;
	private static final int EXISTENCE_ISSET_BIT = 2;
	static final StructDesc STRUCT_DESC = new StructDesc("FactualPlaceData");
	/**
	 * Each descriptor pairs a field name with a type code and its numeric field id; the ids run 1
	 * to 12 in declaration order.
	 */
	static final FieldHeader FACTUAL_ID_FIELD_DESC = new FieldHeader("factualId", (byte) 12, (short) 1);
	static final FieldHeader POINT_FIELD_DESC = new FieldHeader("point", (byte) 10, (short) 2);
	static final FieldHeader PLACERANK_FIELD_DESC = new FieldHeader("placerank", (byte) 3, (short) 3);
	static final FieldHeader EXISTENCE_FIELD_DESC = new FieldHeader("existence", (byte) 3, (short) 4);
	static final FieldHeader ADDRESS_ID_FIELD_DESC = new FieldHeader("addressId", (byte) 11, (short) 5);
	static final FieldHeader NAME_FIELD_DESC = new FieldHeader("name", (byte) 11, (short) 6);
	static final FieldHeader COUNTRY_FIELD_DESC = new FieldHeader("country", (byte) 11, (short) 7);
	static final FieldHeader CHAIN_ID_FIELD_DESC = new FieldHeader("chainId", (byte) 12, (short) 8);
	static final FieldHeader HOURS_FIELD_DESC = new FieldHeader("hours", (byte) 15, (short) 9);
	static final FieldHeader CATEGORY_HIERARCHY_FIELD_DESC = new FieldHeader("categoryHierarchy", (byte) 15, (short) 10);
	static final FieldHeader GEOCODE_CONFIDENCE_FIELD_DESC = new FieldHeader("geocodeConfidence", (byte) 8, (short) 11);
	static final FieldHeader PLACE_TIME_RANK_FIELD_DESC = new FieldHeader("placeTimeRank", (byte) 15, (short) 12);
	/**
	 * Maps a scheme class key to the factory that builds the reader and writer for it; filled once
	 * in the static block and only read afterwards.
	 */
	private static final Map SCHEMES = new HashMap();
	/**
	 * Lists every field except FACTUAL_ID and POINT, the two that take a different level code in
	 * metaDataMap.
	 */
	private static final PointField[] OPTIONAL_FIELDS;
	/**
	 * Per-field metadata keyed by PointField, wrapped unmodifiable in the static block and
	 * registered globally under this class.
	 */
	public static final Map metaDataMap;

	public FactualPlaceData() {
		this.setFieldsBits = 0;
	}

	/**
	 * Builds an independent copy: nested ids and hours intervals are copied through their own copy
	 * constructors, and the list fields get new outer lists, so structural changes to one instance
	 * never affect the other.
	 */
	public FactualPlaceData(FactualPlaceData other) {
		this.setFieldsBits = 0;
		// Copying the bits first carries over which primitives are set, so the copy reports the
		// same presence as the source.
		this.setFieldsBits = other.setFieldsBits;
		if (other.isSetFactualId()) {
			this.factualId = new IdWrapper(other.factualId);
		}

		// The primitives are copied whatever their bits say; an unset field keeps its stale value,
		// which the presence checks then hide.
		this.point = other.point;
		this.placerank = other.placerank;
		this.existence = other.existence;
		if (other.isSetAddressId()) {
			// Strings are immutable, so sharing the reference is enough.
			this.addressId = other.addressId;
		}

		if (other.isSetName()) {
			this.name = other.name;
		}

		if (other.isSetCountry()) {
			this.country = other.country;
		}

		if (other.isSetChainId()) {
			this.chainId = new IdWrapper(other.chainId);
		}

		if (other.isSetHours()) {
			// The list is presized to the source size, and each interval is copied so later edits
			// to an interval do not leak between instances.
			ArrayList hoursCopy = new ArrayList(other.hours.size());
			Iterator hoursIter = other.hours.iterator();

			while (hoursIter.hasNext()) {
				DayOpenCloseInterval interval = (DayOpenCloseInterval) hoursIter.next();
				hoursCopy.add(new DayOpenCloseInterval(interval));
			}

			this.hours = hoursCopy;
		}

		if (other.isSetCategoryHierarchy()) {
			// Each inner list is copied into a new ArrayList, but the elements inside the inner
			// lists are the same references as in the source.
			ArrayList hierarchyCopy = new ArrayList(other.categoryHierarchy.size());
			Iterator hierarchyIter = other.categoryHierarchy.iterator();

			while (hierarchyIter.hasNext()) {
				List categories = (List) hierarchyIter.next();
				hierarchyCopy.add(new ArrayList(categories));
			}

			this.categoryHierarchy = hierarchyCopy;
		}

		if (other.isSetGeocodeConfidence()) {
			// The confidence value is shared by reference, not copied.
			this.geocodeConfidence = other.geocodeConfidence;
		}

		if (other.isSetPlaceTimeRank()) {
			// Byte objects are immutable, so adding the same references still gives a fully
			// independent list.
			ArrayList rankCopy = new ArrayList(other.placeTimeRank.size());
			Iterator rankIter = other.placeTimeRank.iterator();

			while (rankIter.hasNext()) {
				Byte rank = (Byte) rankIter.next();
				rankCopy.add(rank);
			}

			this.placeTimeRank = rankCopy;
		}

	}

	/**
	 * Sets only the point bit; factualId is present only if the argument is non-null, and a null
	 * one fails later in validate.
	 */
	public FactualPlaceData(IdWrapper factualId, long point) {
		this();
		this.factualId = factualId;
		this.point = point;
		this.setPointSet(true);
	}

	/**
	 * Java serialization calls this in place of default field reading; the bits are cleared first
	 * so only fields the scheme actually reads are marked set, and protocol failures are wrapped
	 * as IOException as the serialization contract requires.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			this.setFieldsBits = 0;
			this.read(new BinaryProtocol(new StreamTransport(in)));
		} catch (ProtocolException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Writes through the same binary protocol used by readObject, so the two must stay symmetric.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			this.write(new BinaryProtocol(new StreamTransport(out)));
		} catch (ProtocolException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Returns null rather than an empty iterator when hours is unset, so callers must check;
	 * getHoursSize returns 0 in that case instead.
	 */
	public Iterator hoursIterator() {
		return this.hours == null ? null : this.hours.iterator();
	}

	public List getHours() {
		return this.hours;
	}

	public void unsetHours() {
		this.hours = null;
	}

	public boolean isSetHours() {
		return this.hours != null;
	}

	/**
	 * Yields 0 both for an unset list and for a set but empty one; use isSetCategoryHierarchy to
	 * tell them apart.
	 */
	public int getCategoryHierarchySize() {
		return this.categoryHierarchy == null ? 0 : this.categoryHierarchy.size();
	}

	public Iterator categoryHierarchyIterator() {
		return this.categoryHierarchy == null ? null : this.categoryHierarchy.iterator();
	}

	public List getCategoryHierarchy() {
		return this.categoryHierarchy;
	}

	public void unsetCategoryHierarchy() {
		this.categoryHierarchy = null;
	}

	public boolean isSetCategoryHierarchy() {
		return this.categoryHierarchy != null;
	}

	public Priority getGeocodeConfidence() {
		return this.geocodeConfidence;
	}

	public void unsetGeocodeConfidence() {
		this.geocodeConfidence = null;
	}

	public boolean isSetGeocodeConfidence() {
		return this.geocodeConfidence != null;
	}

	public int getPlaceTimeRankSize() {
		return this.placeTimeRank == null ? 0 : this.placeTimeRank.size();
	}

	public Iterator placeTimeRankIterator() {
		return this.placeTimeRank == null ? null : this.placeTimeRank.iterator();
	}

	public List getPlaceTimeRank() {
		return this.placeTimeRank;
	}

	public void unsetPlaceTimeRank() {
		this.placeTimeRank = null;
	}

	public boolean isSetPlaceTimeRank() {
		return this.placeTimeRank != null;
	}

	/**
	 * Only factualId is checked as required here, and the message embeds toString so the offending
	 * record is visible; after that the nested ids validate themselves, and their
	 * ProtocolException propagates unchanged.
	 */
	public void validate() throws ProtocolException {
		if (this.factualId == null) {
			throw new RequiredFieldException("Required field \'factualId\' was not present! Struct: " + this.toString());
		} else {
			if (this.factualId != null) {
				this.factualId.validate();
			}

			if (this.chainId != null) {
				this.chainId.validate();
			}

		}
	}

	/**
	 * Delegates to the copy constructor, so the copy is as deep as that constructor makes it.
	 */
	public FactualPlaceData copy() {
		return new FactualPlaceData(this);
	}

	/**
	 * Setters for primitives must set their presence bit, otherwise the value would be ignored by
	 * equality, hashing and ordering.
	 */
	public FactualPlaceData setPlacerank(byte placerank) {
		this.placerank = placerank;
		this.setPlacerankSet(true);
		return this;
	}

	public FactualPlaceData setPoint(long point) {
		this.point = point;
		this.setPointSet(true);
		return this;
	}

	/**
	 * Object setters need no bit because non-null already means set; passing null here is the same
	 * as unsetting.
	 */
	public FactualPlaceData setGeocodeConfidence(Priority geocodeConfidence) {
		this.geocodeConfidence = geocodeConfidence;
		return this;
	}

	public FactualPlaceData setAddressId(String addressId) {
		this.addressId = addressId;
		return this;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show up in
	 * this struct.
	 */
	public FactualPlaceData setHours(List hours) {
		this.hours = hours;
		return this;
	}

	public FactualPlaceData setFactualId(IdWrapper factualId) {
		this.factualId = factualId;
		return this;
	}

	/**
	 * Looks up a PointField by numeric field id through the enum's own static lookup.
	 */
	public PointField findByThriftId(int fieldId) {
		return PointField.findByThriftId(fieldId);
	}

	/**
	 * Returns the raw value even when the field is unset, with primitives boxed; for example an
	 * unset placerank still yields its stored byte, so check isSetField first when presence
	 * matters.
	 */
	public Object getFieldValueOf(PointField field) {
		switch (field) {
			case FACTUAL_ID:
				return this.getFactualId();
			case POINT:
				return Long.valueOf(this.getPoint());
			case PLACERANK:
				return Byte.valueOf(this.getPlacerank());
			case EXISTENCE:
				return Byte.valueOf(this.getExistence());
			case ADDRESS_ID:
				return this.getAddressId();
			case NAME:
				return this.getName();
			case COUNTRY:
				return this.getCountry();
			case CHAIN_ID:
				return this.getChainId();
			case HOURS:
				return this.getHours();
			case CATEGORY_HIERARCHY:
				return this.getCategoryHierarchy();
			case GEOCODE_CONFIDENCE:
				return this.getGeocodeConfidence();
			case PLACE_TIME_RANK:
				return this.getPlaceTimeRank();
			default:
				// Unreachable while every PointField constant has a case; a new constant without a
				// case fails here.
				throw new IllegalStateException();
		}
	}

	/**
	 * Creates the list lazily, so the first add also marks hours as set.
	 */
	public void addToHours(DayOpenCloseInterval elem) {
		if (this.hours == null) {
			this.hours = new ArrayList();
		}

		this.hours.add(elem);
	}

	/**
	 * Null means unset for every field, so callers clear a field by passing null; a non-null value
	 * of the wrong type fails with ClassCastException at the cast, and a null field fails with
	 * NullPointerException at the switch.
	 */
	public void setFieldValueFor(PointField field, Object value) {
		switch (field) {
			case FACTUAL_ID:
				if (value == null) {
					this.unsetFactualId();
				} else {
					this.setFactualId((IdWrapper) value);
				}
				break;
			case POINT:
				if (value == null) {
					this.unsetPoint();
				} else {
					// Expects a boxed Long; an Integer here throws ClassCastException rather than
					// widening.
					this.setPoint(((Long) value).longValue());
				}
				break;
			case PLACERANK:
				if (value == null) {
					this.unsetPlacerank();
				} else {
					this.setPlacerank(((Byte) value).byteValue());
				}
				break;
			case EXISTENCE:
				if (value == null) {
					this.unsetExistence();
				} else {
					this.setExistence(((Byte) value).byteValue());
				}
				break;
			case ADDRESS_ID:
				if (value == null) {
					this.unsetAddressId();
				} else {
					this.setAddressId((String) value);
				}
				break;
			case NAME:
				if (value == null) {
					this.unsetName();
				} else {
					this.setName((String) value);
				}
				break;
			case COUNTRY:
				if (value == null) {
					this.unsetCountry();
				} else {
					this.setCountry((String) value);
				}
				break;
			case CHAIN_ID:
				if (value == null) {
					this.unsetChainId();
				} else {
					this.setChainId((IdWrapper) value);
				}
				break;
			case HOURS:
				if (value == null) {
					this.unsetHours();
				} else {
					this.setHours((List) value);
				}
				break;
			case CATEGORY_HIERARCHY:
				if (value == null) {
					this.unsetCategoryHierarchy();
				} else {
					this.setCategoryHierarchy((List) value);
				}
				break;
			case GEOCODE_CONFIDENCE:
				if (value == null) {
					this.unsetGeocodeConfidence();
				} else {
					this.setGeocodeConfidence((Priority) value);
				}
				break;
			case PLACE_TIME_RANK:
				if (value == null) {
					this.unsetPlaceTimeRank();
				} else {
					this.setPlaceTimeRank((List) value);
				}
				break;
			// Unlike getFieldValueOf and isSetField, an unknown field is silently ignored here.
			default:
				break;
		}

	}

	/**
	 * Passing true does nothing, since an object field becomes set only by storing a non-null
	 * value.
	 */
	public void setFactualIdSet(boolean value) {
		if (!value) {
			this.factualId = null;
		}

	}

	/**
	 * Compares field by field in declaration order and stops at the first mismatch; a field that
	 * is set on only one side makes the records unequal, and a field unset on both sides is
	 * skipped.
	 */
	public boolean isEqualTo(FactualPlaceData other) {
		if (other == null) {
			return false;
		} else {
			boolean this_present_factualId = this.isSetFactualId();
			boolean that_present_factualId = other.isSetFactualId();
			if (this_present_factualId || that_present_factualId) {
				if (!this_present_factualId || !that_present_factualId) {
					return false;
				}

				if (!this.factualId.isEqualTo(other.factualId)) {
					return false;
				}
			}

			// point is required, so it is always compared
			boolean this_present_point = true;
			boolean that_present_point = true;
			if (this_present_point || that_present_point) {
				if (!this_present_point || !that_present_point) {
					return false;
				}

				if (this.point != other.point) {
					return false;
				}
			}

			// Example: after setPlacerank(5) and then unsetPlacerank() the byte still holds 5, but
			// both presence flags are false here, so it compares equal to a record that never had
			// a placerank.
			boolean this_present_placerank = this.isSetPlacerank();
			boolean that_present_placerank = other.isSetPlacerank();
			if (this_present_placerank || that_present_placerank) {
				if (!this_present_placerank || !that_present_placerank) {
					return false;
				}

				if (this.placerank != other.placerank) {
					return false;
				}
			}

			boolean this_present_existence = this.isSetExistence();
			boolean that_present_existence = other.isSetExistence();
			if (this_present_existence || that_present_existence) {
				if (!this_present_existence || !that_present_existence) {
					return false;
				}

				if (this.existence != other.existence) {
					return false;
				}
			}

			boolean this_present_addressId = this.isSetAddressId();
			boolean that_present_addressId = other.isSetAddressId();
			if (this_present_addressId || that_present_addressId) {
				if (!this_present_addressId || !that_present_addressId) {
					return false;
				}

				if (!this.addressId.equals(other.addressId)) {
					return false;
				}
			}

			boolean this_present_name = this.isSetName();
			boolean that_present_name = other.isSetName();
			if (this_present_name || that_present_name) {
				if (!this_present_name || !that_present_name) {
					return false;
				}

				if (!this.name.equals(other.name)) {
					return false;
				}
			}

			boolean this_present_country = this.isSetCountry();
			boolean that_present_country = other.isSetCountry();
			if (this_present_country || that_present_country) {
				if (!this_present_country || !that_present_country) {
					return false;
				}

				if (!this.country.equals(other.country)) {
					return false;
				}
			}

			boolean this_present_chainId = this.isSetChainId();
			boolean that_present_chainId = other.isSetChainId();
			if (this_present_chainId || that_present_chainId) {
				if (!this_present_chainId || !that_present_chainId) {
					return false;
				}

				if (!this.chainId.isEqualTo(other.chainId)) {
					return false;
				}
			}

			boolean this_present_hours = this.isSetHours();
			boolean that_present_hours = other.isSetHours();
			if (this_present_hours || that_present_hours) {
				if (!this_present_hours || !that_present_hours) {
					return false;
				}

				// List equality is element-wise and order-sensitive, relying on each element's
				// equals.
				if (!this.hours.equals(other.hours)) {
					return false;
				}
			}

			boolean this_present_categoryHierarchy = this.isSetCategoryHierarchy();
			boolean that_present_categoryHierarchy = other.isSetCategoryHierarchy();
			if (this_present_categoryHierarchy || that_present_categoryHierarchy) {
				if (!this_present_categoryHierarchy || !that_present_categoryHierarchy) {
					return false;
				}

				if (!this.categoryHierarchy.equals(other.categoryHierarchy)) {
					return false;
				}
			}

			boolean this_present_geocodeConfidence = this.isSetGeocodeConfidence();
			boolean that_present_geocodeConfidence = other.isSetGeocodeConfidence();
			if (this_present_geocodeConfidence || that_present_geocodeConfidence) {
				if (!this_present_geocodeConfidence || !that_present_geocodeConfidence) {
					return false;
				}

				// Equal only when both hold the same value by its own equals.
				if (!this.geocodeConfidence.equals(other.geocodeConfidence)) {
					return false;
				}
			}

			boolean this_present_placeTimeRank = this.isSetPlaceTimeRank();
			boolean that_present_placeTimeRank = other.isSetPlaceTimeRank();
			if (this_present_placeTimeRank || that_present_placeTimeRank) {
				if (!this_present_placeTimeRank || !that_present_placeTimeRank) {
					return false;
				}

				if (!this.placeTimeRank.equals(other.placeTimeRank)) {
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * Orders first by class name, then field by field in declaration order; for each field the
	 * presence flags are compared before the values, and the first nonzero result wins.
	 */
	public int compareToOther(FactualPlaceData other) {
		if (!this.getClass().equals(other.getClass())) {
			return this.getClass().getName().compareTo(other.getClass().getName());
		} else {
			// Boolean.compareTo ranks true above false, so a record with factualId set sorts after
			// one without it, giving 1 here.
			int lastComparison = Boolean.valueOf(this.isSetFactualId()).compareTo(Boolean.valueOf(other.isSetFactualId()));
			if (lastComparison != 0) {
				return lastComparison;
			} else {
				// Reached only when both sides agree on presence, so a true check here means both
				// values are present.
				if (this.isSetFactualId()) {
					lastComparison = BaseHelper.compareTo(this.factualId, other.factualId);
					if (lastComparison != 0) {
						return lastComparison;
					}
				}

				lastComparison = Boolean.valueOf(this.isSetPoint()).compareTo(Boolean.valueOf(other.isSetPoint()));
				if (lastComparison != 0) {
					return lastComparison;
				} else {
					if (this.isSetPoint()) {
						lastComparison = BaseHelper.compareTo(this.point, other.point);
						if (lastComparison != 0) {
							return lastComparison;
						}
					}

					lastComparison = Boolean.valueOf(this.isSetPlacerank()).compareTo(Boolean.valueOf(other.isSetPlacerank()));
					if (lastComparison != 0) {
						return lastComparison;
					} else {
						if (this.isSetPlacerank()) {
							lastComparison = BaseHelper.compareTo(this.placerank, other.placerank);
							if (lastComparison != 0) {
								return lastComparison;
							}
						}

						lastComparison = Boolean.valueOf(this.isSetExistence()).compareTo(Boolean.valueOf(other.isSetExistence()));
						if (lastComparison != 0) {
							return lastComparison;
						} else {
							if (this.isSetExistence()) {
								lastComparison = BaseHelper.compareTo(this.existence, other.existence);
								if (lastComparison != 0) {
									return lastComparison;
								}
							}

							lastComparison = Boolean.valueOf(this.isSetAddressId()).compareTo(Boolean.valueOf(other.isSetAddressId()));
							if (lastComparison != 0) {
								return lastComparison;
							} else {
								if (this.isSetAddressId()) {
									lastComparison = BaseHelper.compareTo(this.addressId, other.addressId);
									if (lastComparison != 0) {
										return lastComparison;
									}
								}

								lastComparison = Boolean.valueOf(this.isSetName()).compareTo(Boolean.valueOf(other.isSetName()));
								if (lastComparison != 0) {
									return lastComparison;
								} else {
									if (this.isSetName()) {
										lastComparison = BaseHelper.compareTo(this.name, other.name);
										if (lastComparison != 0) {
											return lastComparison;
										}
									}

									lastComparison = Boolean.valueOf(this.isSetCountry()).compareTo(Boolean.valueOf(other.isSetCountry()));
									if (lastComparison != 0) {
										return lastComparison;
									} else {
										if (this.isSetCountry()) {
											lastComparison = BaseHelper.compareTo(this.country, other.country);
											if (lastComparison != 0) {
												return lastComparison;
											}
										}

										lastComparison = Boolean.valueOf(this.isSetChainId()).compareTo(Boolean.valueOf(other.isSetChainId()));
										if (lastComparison != 0) {
											return lastComparison;
										} else {
											if (this.isSetChainId()) {
												lastComparison = BaseHelper.compareTo(this.chainId, other.chainId);
												if (lastComparison != 0) {
													return lastComparison;
												}
											}

											lastComparison = Boolean.valueOf(this.isSetHours()).compareTo(Boolean.valueOf(other.isSetHours()));
											if (lastComparison != 0) {
												return lastComparison;
											} else {
												if (this.isSetHours()) {
													lastComparison = BaseHelper.compareTo(this.hours, other.hours);
													if (lastComparison != 0) {
														return lastComparison;
													}
												}

												lastComparison = Boolean.valueOf(this.isSetCategoryHierarchy()).compareTo(Boolean.valueOf(other.isSetCategoryHierarchy()));
												if (lastComparison != 0) {
													return lastComparison;
												} else {
													if (this.isSetCategoryHierarchy()) {
														lastComparison = BaseHelper.compareTo(this.categoryHierarchy, other.categoryHierarchy);
														if (lastComparison != 0) {
															return lastComparison;
														}
													}

													lastComparison = Boolean.valueOf(this.isSetGeocodeConfidence()).compareTo(Boolean.valueOf(other.isSetGeocodeConfidence()));
													if (lastComparison != 0) {
														return lastComparison;
													} else {
														if (this.isSetGeocodeConfidence()) {
															lastComparison = BaseHelper.compareTo(this.geocodeConfidence, other.geocodeConfidence);
															if (lastComparison != 0) {
																return lastComparison;
															}
														}

														lastComparison = Boolean.valueOf(this.isSetPlaceTimeRank()).compareTo(Boolean.valueOf(other.isSetPlaceTimeRank()));
														if (lastComparison != 0) {
															return lastComparison;
														} else {
															if (this.isSetPlaceTimeRank()) {
																lastComparison = BaseHelper.compareTo(this.placeTimeRank, other.placeTimeRank);
																if (lastComparison != 0) {
																	return lastComparison;
																}
															}

															// All twelve fields matched in presence and value.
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
		}
	}

	public FactualPlaceData setExistence(byte existence) {
		this.existence = existence;
		this.setExistenceSet(true);
		return this;
	}

	public FactualPlaceData setName(String name) {
		this.name = name;
		return this;
	}

	public FactualPlaceData setChainId(IdWrapper chainId) {
		this.chainId = chainId;
		return this;
	}

	public IdWrapper getFactualId() {
		return this.factualId;
	}

	public void addToCategoryHierarchy(List elem) {
		if (this.categoryHierarchy == null) {
			this.categoryHierarchy = new ArrayList();
		}

		this.categoryHierarchy.add(elem);
	}

	/**
	 * All three primitive flags share the single setFieldsBits byte, so each update must change
	 * only its own bit.
	 */
	public void setPointSet(boolean value) {
		this.setFieldsBits = BitFieldUtils.setBit(this.setFieldsBits, 0, value);
	}

	/**
	 * Unlike setFieldValueFor, a null field is rejected up front with IllegalArgumentException.
	 */
	public boolean isSetField(PointField field) {
		if (field == null) {
			throw new IllegalArgumentException();
		} else {
			switch (field) {
				case FACTUAL_ID:
					return this.isSetFactualId();
				case POINT:
					return this.isSetPoint();
				case PLACERANK:
					return this.isSetPlacerank();
				case EXISTENCE:
					return this.isSetExistence();
				case ADDRESS_ID:
					return this.isSetAddressId();
				case NAME:
					return this.isSetName();
				case COUNTRY:
					return this.isSetCountry();
				case CHAIN_ID:
					return this.isSetChainId();
				case HOURS:
					return this.isSetHours();
				case CATEGORY_HIERARCHY:
					return this.isSetCategoryHierarchy();
				case GEOCODE_CONFIDENCE:
					return this.isSetGeocodeConfidence();
				case PLACE_TIME_RANK:
					return this.isSetPlaceTimeRank();
				default:
					throw new IllegalStateException();
			}
		}
	}

	public FactualPlaceData setCountry(String country) {
		this.country = country;
		return this;
	}

	public FactualPlaceData setCategoryHierarchy(List categoryHierarchy) {
		this.categoryHierarchy = categoryHierarchy;
		return this;
	}

	public void unsetFactualId() {
		this.factualId = null;
	}

	public void addToPlaceTimeRank(byte elem) {
		if (this.placeTimeRank == null) {
			this.placeTimeRank = new ArrayList();
		}

		this.placeTimeRank.add(Byte.valueOf(elem));
	}

	public void setPlacerankSet(boolean value) {
		this.setFieldsBits = BitFieldUtils.setBit(this.setFieldsBits, 1, value);
	}

	/**
	 * Returns the record to the state of a freshly constructed one: all bits cleared, primitives
	 * zeroed and every object field nulled.
	 */
	@Override
	public void clear() {
		this.factualId = null;
		this.setPointSet(false);
		this.point = 0L;
		this.setPlacerankSet(false);
		this.placerank = 0;
		this.setExistenceSet(false);
		this.existence = 0;
		this.addressId = null;
		this.name = null;
		this.country = null;
		this.chainId = null;
		this.hours = null;
		this.categoryHierarchy = null;
		this.geocodeConfidence = null;
		this.placeTimeRank = null;
	}

	@Override
	public int compareTo(Object other) {
		return this.compareToOther((FactualPlaceData) other);
	}

	public FactualPlaceData setPlaceTimeRank(List placeTimeRank) {
		this.placeTimeRank = placeTimeRank;
		return this;
	}

	public void setExistenceSet(boolean value) {
		this.setFieldsBits = BitFieldUtils.setBit(this.setFieldsBits, 2, value);
	}

	public boolean isSetFactualId() {
		return this.factualId != null;
	}

	/**
	 * Interface entry point for copying; the result is the same as copy().
	 */
	@Override
	public ThriftStruct deepCopy() {
		return this.copy();
	}

	public long getPoint() {
		return this.point;
	}

	/**
	 * Passing true does nothing; addressId becomes set only by storing a non-null string.
	 */
	public void setAddressIdSet(boolean value) {
		if (!value) {
			this.addressId = null;
		}

	}

	@Override
	public boolean equals(Object that) {
		// Accepts only FactualPlaceData instances and null yields false; note the instanceof test
		// alone already returns false for null.
		return that != null && that instanceof FactualPlaceData ? this.isEqualTo((FactualPlaceData) that) : false;
	}

	/**
	 * Only the bit is cleared; the long keeps its old value, and presence checks then hide it.
	 */
	public void unsetPoint() {
		this.setFieldsBits = BitFieldUtils.clearBit(this.setFieldsBits, 0);
	}

	public void setNameSet(boolean value) {
		if (!value) {
			this.name = null;
		}

	}

	@Override
	public FieldIdEnum fieldForId(int fieldId) {
		return this.findByThriftId(fieldId);
	}

	public void setCountrySet(boolean value) {
		if (!value) {
			this.country = null;
		}

	}

	/**
	 * Reads bit 0, the same position setPointSet and unsetPoint use.
	 */
	public boolean isSetPoint() {
		return BitFieldUtils.testBit(this.setFieldsBits, 0);
	}

	@Override
	public Object getFieldValue(FieldIdEnum fieldId) {
		return this.getFieldValueOf((PointField) fieldId);
	}

	public byte getPlacerank() {
		return this.placerank;
	}

	public void setChainIdSet(boolean value) {
		if (!value) {
			this.chainId = null;
		}

	}

	/**
	 * Builds a list of presence flags with each present value after its flag and hashes that list,
	 * so unset fields add only their false flag, matching the field-skipping in isEqualTo.
	 */
	@Override
	public int hashCode() {
		ArrayList list = new ArrayList();
		boolean present_factualId = this.isSetFactualId();
		list.add(Boolean.valueOf(present_factualId));
		if (present_factualId) {
			list.add(this.factualId);
		}

		// Point is always included, just as isEqualTo always compares it, which keeps equal
		// records hashing equally.
		boolean present_point = true;
		list.add(Boolean.valueOf(present_point));
		if (present_point) {
			list.add(Long.valueOf(this.point));
		}

		boolean present_placerank = this.isSetPlacerank();
		list.add(Boolean.valueOf(present_placerank));
		if (present_placerank) {
			list.add(Byte.valueOf(this.placerank));
		}

		boolean present_existence = this.isSetExistence();
		list.add(Boolean.valueOf(present_existence));
		if (present_existence) {
			list.add(Byte.valueOf(this.existence));
		}

		boolean present_addressId = this.isSetAddressId();
		list.add(Boolean.valueOf(present_addressId));
		if (present_addressId) {
			list.add(this.addressId);
		}

		boolean present_name = this.isSetName();
		list.add(Boolean.valueOf(present_name));
		if (present_name) {
			list.add(this.name);
		}

		boolean present_country = this.isSetCountry();
		list.add(Boolean.valueOf(present_country));
		if (present_country) {
			list.add(this.country);
		}

		boolean present_chainId = this.isSetChainId();
		list.add(Boolean.valueOf(present_chainId));
		if (present_chainId) {
			list.add(this.chainId);
		}

		boolean present_hours = this.isSetHours();
		list.add(Boolean.valueOf(present_hours));
		if (present_hours) {
			list.add(this.hours);
		}

		boolean present_categoryHierarchy = this.isSetCategoryHierarchy();
		list.add(Boolean.valueOf(present_categoryHierarchy));
		if (present_categoryHierarchy) {
			list.add(this.categoryHierarchy);
		}

		boolean present_geocodeConfidence = this.isSetGeocodeConfidence();
		list.add(Boolean.valueOf(present_geocodeConfidence));
		if (present_geocodeConfidence) {
			// Hashes the confidence through its numeric getValue() instead of the object itself.
			list.add(Integer.valueOf(this.geocodeConfidence.getValue()));
		}

		boolean present_placeTimeRank = this.isSetPlaceTimeRank();
		list.add(Boolean.valueOf(present_placeTimeRank));
		if (present_placeTimeRank) {
			list.add(this.placeTimeRank);
		}

		// List.hashCode combines the element hashes in order, so both the presence flags and the
		// field order affect the result.
		return list.hashCode();
	}

	public void unsetPlacerank() {
		this.setFieldsBits = BitFieldUtils.clearBit(this.setFieldsBits, 1);
	}

	public void setHoursSet(boolean value) {
		if (!value) {
			this.hours = null;
		}

	}

	@Override
	public boolean isSet(FieldIdEnum fieldId) {
		return this.isSetField((PointField) fieldId);
	}

	public void setCategoryHierarchySet(boolean value) {
		if (!value) {
			this.categoryHierarchy = null;
		}

	}

	public boolean isSetPlacerank() {
		return BitFieldUtils.testBit(this.setFieldsBits, 1);
	}

	public byte getExistence() {
		return this.existence;
	}

	public void setGeocodeConfidenceSet(boolean value) {
		if (!value) {
			this.geocodeConfidence = null;
		}

	}

	public void unsetExistence() {
		this.setFieldsBits = BitFieldUtils.clearBit(this.setFieldsBits, 2);
	}

	public void setPlaceTimeRankSet(boolean value) {
		if (!value) {
			this.placeTimeRank = null;
		}

	}

	public boolean isSetExistence() {
		return BitFieldUtils.testBit(this.setFieldsBits, 2);
	}

	public String getAddressId() {
		return this.addressId;
	}

	public void unsetAddressId() {
		this.addressId = null;
	}

	public boolean isSetAddressId() {
		return this.addressId != null;
	}

	public String getName() {
		return this.name;
	}

	public void unsetName() {
		this.name = null;
	}

	/**
	 * Finds the factory under the scheme key the protocol reports; only the two keys registered in
	 * the static block have one, and any other key yields null and a NullPointerException on the
	 * call.
	 */
	@Override
	public void read(Protocol iprot) throws ProtocolException {
		((SchemeFactory) SCHEMES.get(iprot.getScheme())).getScheme().read(iprot, this);
	}

	public boolean isSetName() {
		return this.name != null;
	}

	@Override
	public void setFieldValue(FieldIdEnum fieldId, Object value) {
		this.setFieldValueFor((PointField) fieldId, value);
	}

	public String getCountry() {
		return this.country;
	}

	/**
	 * factualId and point are always printed, with "null" for a missing id; every other field
	 * appears only when set, each preceded by a comma separator.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder("FactualPlaceData(");
		result.append("factualId:");
		if (this.factualId == null) {
			result.append("null");
		} else {
			result.append(this.factualId);
		}

		result.append(", ");
		result.append("point:");
		result.append(this.point);
		// A cleared placerank is omitted even though its byte is still stored.
		if (this.isSetPlacerank()) {
			result.append(", ");
			result.append("placerank:");
			result.append(this.placerank);
		}

		if (this.isSetExistence()) {
			result.append(", ");
			result.append("existence:");
			result.append(this.existence);
		}

		if (this.isSetAddressId()) {
			result.append(", ");
			result.append("addressId:");
			if (this.addressId == null) {
				result.append("null");
			} else {
				result.append(this.addressId);
			}
		}

		if (this.isSetName()) {
			result.append(", ");
			result.append("name:");
			if (this.name == null) {
				result.append("null");
			} else {
				result.append(this.name);
			}
		}

		if (this.isSetCountry()) {
			result.append(", ");
			result.append("country:");
			if (this.country == null) {
				result.append("null");
			} else {
				result.append(this.country);
			}
		}

		if (this.isSetChainId()) {
			result.append(", ");
			result.append("chainId:");
			if (this.chainId == null) {
				result.append("null");
			} else {
				result.append(this.chainId);
			}
		}

		if (this.isSetHours()) {
			result.append(", ");
			result.append("hours:");
			if (this.hours == null) {
				result.append("null");
			} else {
				result.append(this.hours);
			}
		}

		if (this.isSetCategoryHierarchy()) {
			result.append(", ");
			result.append("categoryHierarchy:");
			if (this.categoryHierarchy == null) {
				result.append("null");
			} else {
				result.append(this.categoryHierarchy);
			}
		}

		if (this.isSetGeocodeConfidence()) {
			result.append(", ");
			result.append("geocodeConfidence:");
			if (this.geocodeConfidence == null) {
				result.append("null");
			} else {
				result.append(this.geocodeConfidence);
			}
		}

		if (this.isSetPlaceTimeRank()) {
			result.append(", ");
			result.append("placeTimeRank:");
			if (this.placeTimeRank == null) {
				result.append("null");
			} else {
				result.append(this.placeTimeRank);
			}
		}

		result.append(")");
		return result.toString();
	}

	public void unsetCountry() {
		this.country = null;
	}

	public boolean isSetCountry() {
		return this.country != null;
	}

	public IdWrapper getChainId() {
		return this.chainId;
	}

	/**
	 * Chooses the scheme the same way as read, so the two directions always use the matching
	 * reader and writer.
	 */
	@Override
	public void write(Protocol oprot) throws ProtocolException {
		((SchemeFactory) SCHEMES.get(oprot.getScheme())).getScheme().write(oprot, this);
	}

	public void unsetChainId() {
		this.chainId = null;
	}

	public boolean isSetChainId() {
		return this.chainId != null;
	}

	public int getHoursSize() {
		return this.hours == null ? 0 : this.hours.size();
	}

	static {
		// Two scheme keys are registered; read and write fail for any protocol reporting another.
		SCHEMES.put(StandardScheme.class, new PointStandardSchemeFactory());
		SCHEMES.put(TupleScheme.class, new PointTupleSchemeFactory());
		// Built once at class load alongside the metadata.
		OPTIONAL_FIELDS = new PointField[]{PointField.PLACERANK, PointField.EXISTENCE, PointField.ADDRESS_ID, PointField.NAME, PointField.COUNTRY, PointField.CHAIN_ID, PointField.HOURS, PointField.CATEGORY_HIERARCHY, PointField.GEOCODE_CONFIDENCE, PointField.PLACE_TIME_RANK};
		// EnumMap keeps entries in PointField declaration order, so iterating the metadata follows
		// field order.
		EnumMap tmpMap = new EnumMap(PointField.class);
		// factualId and point take level code 1 and all the other fields take 2; the nested
		// metadata mirrors the element types of each field.
		tmpMap.put(PointField.FACTUAL_ID, new FieldMeta("factualId", (byte) 1, new StructMetaData((byte) 12, IdWrapper.class)));
		tmpMap.put(PointField.POINT, new FieldMeta("point", (byte) 1, new FieldValueMetaData((byte) 10, "gh12")));
		tmpMap.put(PointField.PLACERANK, new FieldMeta("placerank", (byte) 2, new FieldValueMetaData((byte) 3, "i8")));
		tmpMap.put(PointField.EXISTENCE, new FieldMeta("existence", (byte) 2, new FieldValueMetaData((byte) 3, "i8")));
		tmpMap.put(PointField.ADDRESS_ID, new FieldMeta("addressId", (byte) 2, new FieldValueMetaData((byte) 11)));
		tmpMap.put(PointField.NAME, new FieldMeta("name", (byte) 2, new FieldValueMetaData((byte) 11)));
		tmpMap.put(PointField.COUNTRY, new FieldMeta("country", (byte) 2, new FieldValueMetaData((byte) 11)));
		tmpMap.put(PointField.CHAIN_ID, new FieldMeta("chainId", (byte) 2, new StructMetaData((byte) 12, IdWrapper.class)));
		tmpMap.put(PointField.HOURS, new FieldMeta("hours", (byte) 2, new ListMeta((byte) 15, new StructMetaData((byte) 12, DayOpenCloseInterval.class))));
		// categoryHierarchy is described as a list of lists, matching the two-level copy in the
		// copy constructor.
		tmpMap.put(PointField.CATEGORY_HIERARCHY, new FieldMeta("categoryHierarchy", (byte) 2, new ListMeta((byte) 15, new ListMeta((byte) 15, new FieldValueMetaData((byte) 6)))));
		tmpMap.put(PointField.GEOCODE_CONFIDENCE, new FieldMeta("geocodeConfidence", (byte) 2, new EnumMeta((byte) 16, Priority.class)));
		tmpMap.put(PointField.PLACE_TIME_RANK, new FieldMeta("placeTimeRank", (byte) 2, new ListMeta((byte) 15, new FieldValueMetaData((byte) 3, "i8"))));
		// Wrapped unmodifiable so callers cannot change the shared metadata after class load.
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		// Registers the metadata for this class so code that looks it up by class can find it.
		FieldMeta.addStructMetaDataMap(FactualPlaceData.class, metaDataMap);
	}
}
