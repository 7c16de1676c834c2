/*
 * Reads and writes a Response in Thrift's compact tuple encoding, which carries no field ids.
 * Places is always written as a count followed by its elements, and then a one-bit set tells the
 * reader whether a geographies list follows. Reader and writer must walk the fields in exactly
 * this order, because nothing in the stream marks where one field ends.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

class PlacesResponseTupleScheme extends TupleScheme {

  public void writeTuple(TProtocol oprot, Response struct) throws TException {
    TTupleProtocol tOprot = (TTupleProtocol) oprot;
    {
      // Places has no presence bit, so it must be non-null here; its size is written as a plain
      // i32 count.
      tOprot.writeI32(struct.places.size());
      for (PlaceResponse place : (List<PlaceResponse>) struct.places)
      {
        place.write(tOprot);
      }
    }
    // bit 0 marks the optional geographies list
    BitSet optionals = new BitSet();
    if (struct.isSetGeographies()) {
      optionals.set(0);
    }
    // Exactly one bit is written, matching the single optional field, and readTuple reads the same
    // width.
    tOprot.writeBitSet(optionals, 1);
    if (struct.isSetGeographies()) {
      {
        tOprot.writeI32(struct.geographies.size());
        for (Geography geography : (List<Geography>) struct.geographies)
        {
          geography.write(tOprot);
        }
      }
    }
  }

  public void readTuple(TProtocol protocol, Response struct) throws TException {
    TTupleProtocol iprot = (TTupleProtocol) protocol;
    {
      // The byte 12 only fills the TList header; the element count comes from the stream and
      // drives the loop.
      TList placesList = new TList((byte) 12, iprot.readI32());
      struct.places = new ArrayList<PlaceResponse>(placesList.size);
      for (int i = 0; i < placesList.size; ++i)
      {
        PlaceResponse place = new PlaceResponse();
        place.read(iprot);
        struct.places.add(place);
      }
    }
    struct.setPlacesIsSet(true);
    BitSet incoming = iprot.readBitSet(1);
    // When bit 0 is clear, geographies is left as it was rather than cleared.
    if (incoming.get(0)) {
      {
        TList geographiesList = new TList((byte) 12, iprot.readI32());
        struct.geographies = new ArrayList<Geography>(geographiesList.size);
        for (int i = 0; i < geographiesList.size; ++i)
        {
          Geography geography = new Geography();
          geography.read(iprot);
          struct.geographies.add(geography);
        }
      }
      struct.setGeographiesIsSet(true);
    }
  }

  @Override
  public void read(TProtocol protocol, TBase struct) throws TException {
    readTuple(protocol, (Response) struct);
  }

  @Override
  public void write(TProtocol protocol, TBase struct) throws TException {
    writeTuple(protocol, (Response) struct);
  }

}
