/*
 * UserInfo carries two optional strings, orgId and factualUserId, and treats each as set exactly
 * when it is non-null. Equality, hashing, ordering and toString visit orgId first and then
 * factualUserId, applying the same presence-then-value rule to each. Serialization goes to a
 * scheme looked up by the protocol's scheme class in the static schemes map, and Java
 * serialization reuses that path over a binary protocol. The static initializer registers both
 * scheme factories and the per-field metadata, which must stay in step with UserInfoFields ids 1
 * and 2.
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
import java.util.Map;

import unnamed.BaseHelper;
import unnamed.BinaryProtocol;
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
import unnamed.ThriftStruct;
import unnamed.TupleScheme;

public class UserInfo implements ThriftStruct , Serializable, Cloneable, Comparable {

/**
 * Public; null means unset.
 */
public String orgId;
/**
 * Follows the same null-means-unset rule, independently of orgId.
 */
public String factualUserId;

/** fields */
 static final StructDesc STRUCT_DESC = new StructDesc("UserInfo");
 /**
  * Field id 1 here and id 2 below must match the ids that UserInfoFields.findByThriftId resolves
  * and the keys of the metadata map.
  */
 static final FieldHeader ORG_ID_FIELD_DESC = new FieldHeader("orgId", (byte)11, (short)1);
 static final FieldHeader FACTUAL_USER_ID_FIELD_DESC = new FieldHeader("factualUserId", (byte)11, (short)2);
 /**
  * Keyed by scheme class; a protocol reporting any other scheme key finds no factory, and read or
  * write fails with NullPointerException.
  */
 private static final Map schemes = new HashMap();
 /**
  * Both fields are listed as optional.
  */
 private static final UserInfoFields[] optionals;
 public static final Map metaDataMap;

    public UserInfo() {
    }

    /**
     * Copies each field only if it is set; the strings are immutable, so sharing references gives
     * an independent copy.
     */
    public UserInfo(UserInfo other) {
        if(other.isSetOrgId()) {
            this.orgId = other.orgId;
        }

        if(other.isSetFactualUserId()) {
            this.factualUserId = other.factualUserId;
        }

    }

    @Override
    public UserInfo deepCopy() {
        return new UserInfo(this);
    }

    @Override
    public void clear() {
        // Leaves both fields unset.
        this.orgId = null;
        this.factualUserId = null;
    }

    public String getOrgId() {
        return this.orgId;
    }

    /**
     * Chainable; passing null unsets orgId.
     */
    public UserInfo setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public void unsetOrgId() {
        this.orgId = null;
    }

    /** Returns true if field orgId is set (has been asigned a value) and false otherwise */
    public boolean isSetOrgId() {
        return this.orgId != null;
    }

    /**
     * Only false changes state; true is a no-op because presence comes only from a non-null value.
     */
    public void setOrgIdIsSet(boolean value) {
        if(!value) {
            this.orgId = null;
        }

    }

    public String getFactualUserId() {
        return this.factualUserId;
    }

    /**
     * Chainable; passing null unsets factualUserId.
     */
    public UserInfo setFactualUserId(String factualUserId) {
        this.factualUserId = factualUserId;
        return this;
    }

    public void unsetFactualUserId() {
        this.factualUserId = null;
    }

    /** Returns true if field factualUserId is set (has been asigned a value) and false otherwise */
    public boolean isSetFactualUserId() {
        return this.factualUserId != null;
    }

    /**
     * true is a no-op; a value must be assigned for the field to count as set.
     */
    public void setFactualUserIdIsSet(boolean value) {
        if(!value) {
            this.factualUserId = null;
        }

    }

    @Override
    public UserInfoFields fieldForId(int fieldId) {
        return UserInfoFields.findByThriftId(fieldId);
    }

    @Override
    public Object getFieldValue(FieldIdEnum field) {
        return this.getFieldValue((UserInfoFields)field);
    }

    /**
     * A null field throws NullPointerException at the enum switch.
     */
    public Object getFieldValue(UserInfoFields field) {
        switch(field) {
        case ORG_ID:
            return this.getOrgId();
        case FACTUAL_USER_ID:
            return this.getFactualUserId();
        default:
            throw new IllegalStateException();
        }
    }

    @Override
    public void setFieldValue(FieldIdEnum field, Object value) {
        this.setFieldValue((UserInfoFields)field, value);
    }

    /**
     * A null value unsets the chosen field, and a non-String value throws ClassCastException; the
     * break after the orgId case stops it from falling into the factualUserId case.
     */
    public void setFieldValue(UserInfoFields field, Object value) {
        switch(field) {
        case ORG_ID:
            if(value == null) {
                this.unsetOrgId();
            } else {
                this.setOrgId((String)value);
            }
            break;
        case FACTUAL_USER_ID:
            if(value == null) {
                this.unsetFactualUserId();
            } else {
                this.setFactualUserId((String)value);
            }
        default:
        }
    }

    @Override
    public boolean isSet(FieldIdEnum field) {
        return this.isSet((UserInfoFields)field);
    }

    /**
     * A null field is rejected explicitly with IllegalArgumentException.
     */
    public boolean isSet(UserInfoFields field) {
        if(field == null) {
            throw new IllegalArgumentException();
        } else {
            switch(field) {
            case ORG_ID:
                return this.isSetOrgId();
            case FACTUAL_USER_ID:
                return this.isSetFactualUserId();
            default:
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public boolean equals(Object that) {
        // Null and objects that are not a UserInfo are unequal.
        return that != null && that instanceof UserInfo?this.equals((UserInfo)that):false;
    }

    public boolean equals(UserInfo that) {
        if(that == null) {
            return false;
        } else {
            boolean this_present_orgId = this.isSetOrgId();
            boolean that_present_orgId = that.isSetOrgId();
            // If either side has orgId, both must have it and the strings must match; if neither
            // has it, the check moves on to factualUserId.
            if(this_present_orgId || that_present_orgId) {
                if(!this_present_orgId || !that_present_orgId) {
                    return false;
                }

                if(!this.orgId.equals(that.orgId)) {
                    return false;
                }
            }

            boolean this_present_factualUserId = this.isSetFactualUserId();
            boolean that_present_factualUserId = that.isSetFactualUserId();
            // Applies the same presence-then-value test to the second field; for example, two
            // objects with orgId "a" where only one has factualUserId are unequal.
            return (!this_present_factualUserId && !that_present_factualUserId || this_present_factualUserId && that_present_factualUserId && this.factualUserId.equals(that.factualUserId));
        }
    }

    @Override
    public int hashCode() {
        // Each field adds a presence flag and then, if set, its value, in field order; for
        // example, only factualUserId "u" hashes [false, true, "u"], while only orgId "u" hashes
        // [true, "u", false].
        ArrayList list = new ArrayList();
        boolean present_orgId = this.isSetOrgId();
        list.add(Boolean.valueOf(present_orgId));
        if(present_orgId) {
            list.add(this.orgId);
        }

        boolean present_factualUserId = this.isSetFactualUserId();
        list.add(Boolean.valueOf(present_factualUserId));
        if(present_factualUserId) {
            list.add(this.factualUserId);
        }

        return list.hashCode();
    }

    @Override
    public int compareTo(Object other) {
        return this.compareTo((UserInfo)other);
    }

    public int compareTo(UserInfo other) {
        // Objects of different runtime classes are ordered by class name.
        if(!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = 0;
            // Unset sorts before set; orgId decides first and factualUserId only breaks ties.
            lastComparison = Boolean.valueOf(this.isSetOrgId()).compareTo(Boolean.valueOf(other.isSetOrgId()));
            if(lastComparison != 0) {
                return lastComparison;
            } else {
                if(this.isSetOrgId()) {
                    // Both sides are set here, because a difference in presence has already
                    // returned.
                    lastComparison = BaseHelper.compareTo(this.orgId, other.orgId);
                    if(lastComparison != 0) {
                        return lastComparison;
                    }
                }

                // Reached only when orgId is equal on both sides or unset on both.
                lastComparison = Boolean.valueOf(this.isSetFactualUserId()).compareTo(Boolean.valueOf(other.isSetFactualUserId()));
                if(lastComparison != 0) {
                    return lastComparison;
                } else {
                    if(this.isSetFactualUserId()) {
                        lastComparison = BaseHelper.compareTo(this.factualUserId, other.factualUserId);
                        if(lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    // Zero exactly when both fields match in presence and value, consistent with
                    // equals.
                    return 0;
                }
            }
        }
    }

    /**
     * Delegates to a fresh scheme from the factory registered for iprot.getScheme().
     */
    @Override
    public void read(Protocol iprot) throws ProtocolException {
        ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    @Override
    public void write(Protocol oprot) throws ProtocolException {
        ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Unset fields are left out, and first tracks whether the ", " separator is needed: both
        // set prints "UserInfo(orgId:o, factualUserId:u)", while only the second set prints
        // "UserInfo(factualUserId:u)".
        StringBuilder sb = new StringBuilder("UserInfo(");
        boolean first = true;
        if(this.isSetOrgId()) {
            sb.append("orgId:");
            if(this.orgId == null) {
                sb.append("null");
            } else {
                sb.append(this.orgId);
            }

            first = false;
        }

        if(this.isSetFactualUserId()) {
            if(!first) {
                sb.append(", ");
            }

            sb.append("factualUserId:");
            if(this.factualUserId == null) {
                sb.append("null");
            } else {
                sb.append(this.factualUserId);
            }
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Empty body, so it never throws.
     */
    public void validate() throws ProtocolException {
    }

    /**
     * Java serialization writes the binary protocol encoding to the stream; ProtocolException is
     * rethrown as IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new BinaryProtocol(new StreamTransport(out)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }

    /**
     * Rebuilds the fields from the encoding that writeObject produced, so the two methods must
     * mirror each other.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.read(new BinaryProtocol(new StreamTransport(in)));
        } catch (ProtocolException e) {
            throw new IOException(e);
        }
    }

    static {
        // Both scheme kinds are registered; read and write have no fallback for any other scheme
        // key.
        schemes.put(StandardScheme.class, new UserInfoStandardSchemeFactory());
        schemes.put(TupleScheme.class, new UserInfoTupleSchemeFactory());
        optionals = new UserInfoFields[]{UserInfoFields.ORG_ID, UserInfoFields.FACTUAL_USER_ID};
        Map tmpMap = new EnumMap(UserInfoFields.class);
        // The type code 11 in both entries matches the field headers declared above.
        tmpMap.put(UserInfoFields.ORG_ID, new FieldMeta("orgId", (byte)2, new FieldValueMetaData((byte)11)));
        tmpMap.put(UserInfoFields.FACTUAL_USER_ID, new FieldMeta("factualUserId", (byte)2, new FieldValueMetaData((byte)11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Publishes the map in FieldMeta's static registry under UserInfo.class.
        FieldMeta.addStructMetaDataMap(UserInfo.class, metaDataMap);
    }
}
