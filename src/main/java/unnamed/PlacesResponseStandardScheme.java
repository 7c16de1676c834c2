/*
 * Reads and writes a Response in Thrift's field-tagged standard encoding, where each field carries
 * its id and type. readStruct loops until the stop marker and hands each list element to
 * PlaceResponse or Geography, whose own read and write encode them. writeStruct emits only the
 * list fields that are present. The TBase-typed read and write overrides cast and forward here, so
 * any struct other than a Response fails with a ClassCastException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class PlacesResponseStandardScheme extends StandardScheme {

  public void readStruct(TProtocol oprot, Response struct) throws TException {
    oprot.readStructBegin();
    while (true) {
      TField schemeField = oprot.readFieldBegin();
      if (schemeField.type == 0) { // STOP.
        break;
      }
      switch (schemeField.id) {
        case 1: // PLACES
          // A field with id 1 but a type other than list is skipped rather than rejected, and
          // places keeps its previous value.
          if (schemeField.type == 15) { // list
            TList placesList = oprot.readListBegin();
            // The list is presized from the count in the list header, and each element is read in
            // order into a fresh PlaceResponse.
            struct.places = new ArrayList<PlaceResponse>(placesList.size);
            for (int i = 0; i < placesList.size; i++) {
              PlaceResponse place = new PlaceResponse();
              place.read(oprot);
              struct.places.add(place);
            }
            oprot.readListEnd();
            struct.setPlacesIsSet(true);
          } else { 
            TProtocolUtil.skip(oprot, schemeField.type);
          }
          break;
        case 2: // GEOGRAPHIES
          if (schemeField.type == 15) { // list
            TList geographiesList = oprot.readListBegin();
            struct.geographies = new ArrayList<Geography>(geographiesList.size);
            for (int i = 0; i < geographiesList.size; i++) {
              Geography geography = new Geography();
              geography.read(oprot);
              struct.geographies.add(geography);
            }
            oprot.readListEnd();
            struct.setGeographiesIsSet(true);
          } else { 
            TProtocolUtil.skip(oprot, schemeField.type);
          }
          break;
        // Unknown field ids are skipped whole, so extra fields in the input are passed over
        // without error.
        default:
          TProtocolUtil.skip(oprot, schemeField.type);
      }
      oprot.readFieldEnd();
    }
    oprot.readStructEnd();
    // Validation runs only after every field is read, so its checks see the complete struct.
    struct.validate();
  }

  public void writeStruct(TProtocol oprot, Response struct) throws TException {
    // Validation comes first, so a failing struct throws before any bytes are written.
    struct.validate();
    oprot.writeStructBegin(Response.STRUCT_DESC);
    if (struct.places != null) {
      oprot.writeFieldBegin(Response.PLACES_FIELD_DESC);
      {
        // element type 12: struct
        oprot.writeListBegin(new TList((byte) 12, struct.places.size()));
        for (PlaceResponse place : (List<PlaceResponse>) struct.places) {
          place.write(oprot);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    if (struct.geographies != null) {
      // Geographies is written only when the list is non-null and isSetGeographies also reports it
      // set.
      if (struct.isSetGeographies()) {
        oprot.writeFieldBegin(Response.GEOGRAPHIES_FIELD_DESC);
        {
          oprot.writeListBegin(new TList((byte) 12, struct.geographies.size()));
          for (Geography geography : (List<Geography>) struct.geographies) {
            geography.write(oprot);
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
  public void read(TProtocol protocol, TBase struct) throws TException {
    readStruct(protocol, (Response) struct);
  }

  @Override
  public void write(TProtocol protocol, TBase struct) throws TException {
    writeStruct(protocol, (Response) struct);
  }
}
