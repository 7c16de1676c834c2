/*
 * Reads and writes Features in the field-tagged standard encoding, where the list is stored as i32
 * enum values. Reading loops over tagged fields until the stop marker, skips any it does not know,
 * and validates at the end. Writing validates first, then emits the single list field and the stop
 * marker.
 */
package unnamed;

import java.util.ArrayList;

class FeaturesStandardScheme extends StandardScheme {

  public void readStruct(TProtocol oprot, Features struct) throws TException {
    oprot.readStructBegin();
    while (true) {
      TField schemeField = oprot.readFieldBegin();
      if (schemeField.type == 0) { // STOP.
        break;
      }
      switch (schemeField.id) {
        case 1: // FEATURES
          // A field 1 with a non-list type is skipped and leaves features unchanged; if it was
          // null, the final validate throws.
          if (schemeField.type == 15) { // list
            TList featuresList = oprot.readListBegin();
            struct.features = new ArrayList<FeatureId>(featuresList.size);
            for (int i = 0; i < featuresList.size; i++) {
              FeatureId feature;
              // Values with no FeatureId constant become null entries rather than an error.
              feature = FeatureId.findByValue(oprot.readI32());
              struct.features.add(feature);
            }
            oprot.readListEnd();
            // The list is already non-null here, so this call does not change presence.
            struct.setFeaturesIsSet(true);
          } else { 
            TProtocolUtil.skip(oprot, schemeField.type);
          }
          break;
        default:
          TProtocolUtil.skip(oprot, schemeField.type);
      }
      oprot.readFieldEnd();
    }
    oprot.readStructEnd();
    struct.validate();
  }

  public void writeStruct(TProtocol oprot, Features struct) throws TException {
    // Validating first means a struct with a null list throws before anything is written.
    struct.validate();
    oprot.writeStructBegin(Features.STRUCT_DESC);
    if (struct.features != null) {
      oprot.writeFieldBegin(Features.FEATURES_FIELD_DESC);
      {
        // element type 8: i32
        oprot.writeListBegin(new TList((byte) 8, struct.features.size()));
        for (FeatureId feature : struct.features) {
          oprot.writeI32(feature.getValue());
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
  
  @Override
public void read(TProtocol protocol, TBase struct) throws TException {
    readStruct(protocol, (Features) struct);
}

@Override
public void write(TProtocol protocol, TBase struct) throws TException {
    writeStruct(protocol, (Features) struct);
}
}
