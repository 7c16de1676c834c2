/*
 * Reads and writes a GarageRelease as a tagged field stream. Each field goes out with its id and
 * type code, and a stop marker ends the struct; the reader loops over field headers until it sees
 * type 0. Reading fills id and the circumstances list and marks each one set, and each list
 * element parses itself through Circumstance.read; writing mirrors this through
 * Circumstance.write. Both directions call validate, after reading and before writing. The generic
 * read and write overrides only cast and delegate, so the struct passed in must be a
 * GarageRelease.
 */
package com.dalnelin.engine.configuration.v7_2_0;

import java.util.ArrayList;

import unnamed.ListHeader;
import unnamed.FieldHeader;
import unnamed.Protocol;
import unnamed.ProtocolException;
import unnamed.ProtocolUtil;
import unnamed.StandardScheme;
import unnamed.ThriftStruct;

class GarageReleaseStandardScheme extends StandardScheme {

  public void readStruct(Protocol iprot, GarageRelease struct) throws ProtocolException {
    FieldHeader schemeField;
    iprot.readStructBegin();
    while (true) {
      schemeField = iprot.readFieldBegin();
      // Type 0 is the stop marker that writeFieldStop emits, and it is the only way out of this
      // loop.
      if (schemeField.type == 0) { // end of struct
        break;
      }
      switch (schemeField.id) {
        case 1: // ID
          // A known id with an unexpected type code is skipped rather than failing, so that value
          // is discarded and the field stays unset.
          if (schemeField.type == 11) { // string
            struct.id = iprot.readString();
            struct.setIdIsSet(true);
          } else {
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // CIRCUMSTANCES
          if (schemeField.type == 15) { // list
            {
              ListHeader listHeader = iprot.readListBegin();
              // The list is presized from the header count; a count of 0 still leaves a non-null
              // empty ArrayList that is marked set.
              struct.circumstances = new ArrayList<Circumstance>(listHeader.size);
              Circumstance element;
              for (int i = 0; i < listHeader.size; ++i) {
                element = new Circumstance();
                element.read(iprot);
                struct.circumstances.add(element);
              }
              iprot.readListEnd();
            }
            struct.setCircumstancesIsSet(true);
          } else {
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Unrecognized ids are skipped whole, so input carrying extra fields still parses.
        default:
          ProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    struct.validate();
  }

  public void writeStruct(Protocol oprot, GarageRelease struct) throws ProtocolException {
    struct.validate();

    oprot.writeStructBegin(GarageRelease.STRUCT_DESC);
    // A field is written only when it is both non-null and flagged set. With neither field set,
    // the output is just the struct begin, a stop marker and the struct end.
    if (struct.id != null) {
      if (struct.isSetId()) {
        oprot.writeFieldBegin(GarageRelease.ID_FIELD_DESC);
        oprot.writeString(struct.id);
        oprot.writeFieldEnd();
      }
    }
    if (struct.circumstances != null) {
      if (struct.isSetCircumstances()) {
        oprot.writeFieldBegin(GarageRelease.CIRCUMSTANCES_FIELD_DESC);
        {
          // element type 12: struct
          oprot.writeListBegin(new ListHeader((byte) 12, struct.circumstances.size()));
          for (Circumstance element : struct.circumstances)
          {
            element.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public void read(Protocol iprot, ThriftStruct struct) throws ProtocolException {
    readStruct(iprot, (GarageRelease) struct);
  }

  @Override
  public void write(Protocol oprot, ThriftStruct struct) throws ProtocolException {
    writeStruct(oprot, (GarageRelease) struct);
  }

}
