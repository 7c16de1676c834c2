/*
 * Reads and writes Features in the compact tuple encoding, as a bare i32 count followed by one i32
 * per FeatureId. With a single required field there is no presence bitset, so features must be
 * non-null when writing.
 */
package unnamed;

import java.util.ArrayList;

class FeaturesTupleScheme extends TupleScheme {

  public void writeTuple(TProtocol oprot, Features struct) throws TException {
    TTupleProtocol tOprot = (TTupleProtocol) oprot;
    {
      tOprot.writeI32(struct.features.size());
      for (FeatureId feature : struct.features)
      {
        tOprot.writeI32(feature.getValue());
      }
    }
  }

  public void readTuple(TProtocol protocol, Features struct) throws TException {
    TTupleProtocol iprot = (TTupleProtocol) protocol;
    {
      // Byte 8 only fills the TList header; the count read from the stream sets both the capacity
      // and the loop bound.
      TList featuresList = new TList((byte) 8, iprot.readI32());
      struct.features = new ArrayList<FeatureId>(featuresList.size);
      for (int i = 0; i < featuresList.size; ++i)
      {
        FeatureId feature;
        // Unknown values are stored as null entries.
        feature = FeatureId.findByValue(iprot.readI32());
        struct.features.add(feature);
      }
    }
    struct.setFeaturesIsSet(true);
  }
  
  @Override
public void read(TProtocol protocol, TBase struct) throws TException {
    readTuple(protocol, (Features) struct);
}

@Override
public void write(TProtocol protocol, TBase struct) throws TException {
    writeTuple(protocol, (Features) struct);
}
}
