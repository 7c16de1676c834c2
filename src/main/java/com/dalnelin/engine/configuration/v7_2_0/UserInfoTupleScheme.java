/*
 * Writes and reads the two optional UserInfo fields, orgId and factualUserId, in a compact form: a
 * two-bit presence set comes first, then only the values whose bit is on, in bit order. read and
 * write accept the general ajp type and cast it, so any other struct type fails with
 * ClassCastException.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.alf;
import unnamed.aln;
import unnamed.als;

class UserInfoTupleScheme extends als {

    /**
     * Example: with only factualUserId set, the set is {1} and one value follows the bits; with
     * neither set, only oprot.a(optionals, 2) is called, with an empty set.
     */
    public void writeFields(alf prot, UserInfo struct) throws ajx {
        aln oprot = (aln) prot;
        BitSet optionals = new BitSet();
        if (struct.isSetOrgId()) {
            optionals.set(0);
        }
        if (struct.isSetFactualUserId()) {
            optionals.set(1);
        }
        oprot.a(optionals, 2);
        if (struct.isSetOrgId()) {
            oprot.a(struct.orgId);
        }
        if (struct.isSetFactualUserId()) {
            oprot.a(struct.factualUserId);
        }
    }

    /**
     * Bit positions and value order must mirror writeFields; a field whose bit is off is left as
     * it was, flag included.
     */
    public void readFields(alf prot, UserInfo struct) throws ajx {
        aln iprot = (aln) prot;
        BitSet incoming = iprot.b(2);
        if (incoming.get(0)) {
            struct.orgId = iprot.z();
            struct.setOrgIdIsSet(true);
        }
        if (incoming.get(1)) {
            struct.factualUserId = iprot.z();
            struct.setFactualUserIdIsSet(true);
        }
    }

    @Override
    public void read(alf prot, ajp struct) throws ajx {
        readFields(prot, (UserInfo) struct);
    }

    @Override
    public void write(alf prot, ajp struct) throws ajx {
        writeFields(prot, (UserInfo) struct);
    }
}
