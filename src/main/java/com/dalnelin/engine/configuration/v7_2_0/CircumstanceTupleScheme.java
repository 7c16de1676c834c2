/*
 * Encodes a Circumstance compactly as a four-bit presence set, with id, expression, actionId and
 * name at bits 0 to 3, followed by the present values in that order. Here the bit positions, not
 * the tagged case numbers 1, 2, 4 and 5, decide placement. readFields mirrors the same bits and
 * order.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.BitSet;

import unnamed.ajp;
import unnamed.ajx;
import unnamed.alf;
import unnamed.aln;
import unnamed.als;

class CircumstanceTupleScheme extends als {

    public void writeFields(alf prot, Circumstance struct) throws ajx {
        aln oprot = (aln) prot;
        BitSet optionals = new BitSet();
        if (struct.isSetId()) {
            optionals.set(0);
        }
        if (struct.isSetExpression()) {
            optionals.set(1);
        }
        if (struct.isSetActionId()) {
            optionals.set(2);
        }
        if (struct.isSetName()) {
            optionals.set(3);
        }
        // Example: with id and name set, bits {0, 3} are passed with width 4, then id, then name,
        // and the reader assigns exactly those two.
        oprot.a(optionals, 4);
        if (struct.isSetId()) {
            oprot.a(struct.id);
        }
        if (struct.isSetExpression()) {
            oprot.a(struct.expression);
        }
        if (struct.isSetActionId()) {
            oprot.a(struct.actionId);
        }
        if (struct.isSetName()) {
            oprot.a(struct.name);
        }
    }

    /**
     * Fields whose bit is off are not cleared, so values already in struct survive this read.
     */
    public void readFields(alf prot, Circumstance struct) throws ajx {
        aln iprot = (aln) prot;
        BitSet incoming = iprot.b(4);
        if (incoming.get(0)) {
            struct.id = iprot.z();
            struct.setIdIsSet(true);
        }
        if (incoming.get(1)) {
            struct.expression = iprot.z();
            struct.setExpressionIsSet(true);
        }
        if (incoming.get(2)) {
            struct.actionId = iprot.z();
            struct.setActionIdIsSet(true);
        }
        if (incoming.get(3)) {
            struct.name = iprot.z();
            struct.setNameIsSet(true);
        }
    }

    @Override
    public void read(alf prot, ajp struct) throws ajx {
        readFields(prot, (Circumstance) struct);
    }

    @Override
    public void write(alf prot, ajp struct) throws ajx {
        writeFields(prot, (Circumstance) struct);
    }
}
