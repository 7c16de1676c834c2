/*
 * Reads and writes a Circumstance as tagged entries id, expression, actionId and name, which the
 * case labels place under 1, 2, 4 and 5. readFields takes entries until the end marker, assigning
 * a field only when its tag type is 11 and handing every other entry to alj.a, then calls
 * validate. writeFields validates before emitting anything and writes a field only when it is both
 * non-null and flagged set.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import unnamed.ajp;
import unnamed.aky;
import unnamed.ajx;
import unnamed.alf;
import unnamed.alj;
import unnamed.alr;

class CircumstanceStandardScheme extends alr {

    public void readFields(alf iprot, Circumstance struct) throws ajx {
        iprot.j();
        while (true) {
            aky schemeField = iprot.l();
            // type 0 ends the field list
            if (schemeField.b == 0) {
                break;
            }
            // There is no case 3, so an entry tagged 3 goes to the default branch like any unknown
            // entry.
            switch (schemeField.c) {
                case 1: // ID
                    if (schemeField.b == 11) {
                        struct.id = iprot.z();
                        struct.setIdIsSet(true);
                    } else {
                        // A known field with the wrong type is not assigned and keeps its previous
                        // value and flag.
                        alj.a(iprot, schemeField.b);
                    }
                    break;
                case 2: // EXPRESSION
                    if (schemeField.b == 11) {
                        struct.expression = iprot.z();
                        struct.setExpressionIsSet(true);
                    } else {
                        alj.a(iprot, schemeField.b);
                    }
                    break;
                case 4: // ACTION_ID
                    if (schemeField.b == 11) {
                        struct.actionId = iprot.z();
                        struct.setActionIdIsSet(true);
                    } else {
                        alj.a(iprot, schemeField.b);
                    }
                    break;
                case 5: // NAME
                    if (schemeField.b == 11) {
                        struct.name = iprot.z();
                        struct.setNameIsSet(true);
                    } else {
                        alj.a(iprot, schemeField.b);
                    }
                    break;
                default:
                    alj.a(iprot, schemeField.b);
            }
            // iprot.m() follows every entry regardless of branch, while iprot.k() runs only once
            // the end marker breaks the loop.
            iprot.m();
        }
        iprot.k();
        // Validation runs after every field from this read has been gathered, so its checks see
        // the complete struct.
        struct.validate();
    }

    public void writeFields(alf oprot, Circumstance struct) throws ajx {
        // If validate throws, it does so before oprot.a(Circumstance.STRUCT_DESC) is called, so
        // nothing has been emitted for this struct.
        struct.validate();
        oprot.a(Circumstance.STRUCT_DESC);
        if (struct.id != null) {
            if (struct.isSetId()) {
                oprot.a(Circumstance.ID_FIELD_DESC);
                oprot.a(struct.id);
                oprot.d();
            }
        }
        if (struct.expression != null) {
            if (struct.isSetExpression()) {
                oprot.a(Circumstance.EXPRESSION_FIELD_DESC);
                oprot.a(struct.expression);
                oprot.d();
            }
        }
        if (struct.actionId != null) {
            if (struct.isSetActionId()) {
                oprot.a(Circumstance.ACTION_ID_FIELD_DESC);
                oprot.a(struct.actionId);
                oprot.d();
            }
        }
        if (struct.name != null) {
            if (struct.isSetName()) {
                oprot.a(Circumstance.NAME_FIELD_DESC);
                oprot.a(struct.name);
                oprot.d();
            }
        }
        oprot.e();
        oprot.c();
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
