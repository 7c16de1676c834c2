/*
 * Reads and writes a Tile as tagged fields: id 1 carries the tileId string and id 2 the list of
 * Feature structs. The reader loops over field headers until the stop header, skipping unknown ids
 * or mismatched types, and then validates. The writer validates first and finishes with a field
 * stop.
 */
package unnamed;

import java.util.ArrayList;

class TileStandardScheme extends StandardScheme {
    public void readTile(Protocol p, Tile tile) throws ProtocolException {
        p.readStructBegin();
        while (true) {
            FieldHeader fh = p.readFieldBegin();
            // a field type of 0 marks the end of the struct
            if (fh.type != 0) {
                switch (fh.id) {
                    case 1:
                        if (fh.type != 11) {
                            ProtocolUtil.skip(p, fh.type);
                        } else {
                            tile.tileId = p.readString();
                            // setTileIdIsSet(true) has no effect; the assignment above is what
                            // makes tileId present.
                            tile.setTileIdIsSet(true);
                        }
                        break;
                    case 2:
                        if (fh.type != 15) {
                            ProtocolUtil.skip(p, fh.type);
                        } else {
                            ListHeader lh = p.readListBegin();
                            // A new list replaces any earlier one, and each element is read as a
                            // full Feature struct.
                            tile.features = new ArrayList();
                            for (int i = 0; i < lh.size; i++) {
                                Feature feature = new Feature();
                                feature.read(p);
                                tile.features.add(feature);
                            }
                            p.readListEnd();
                            tile.setFeaturesIsSet(true);
                        }
                        break;
                    default:
                        ProtocolUtil.skip(p, fh.type);
                        break;
                }
                p.readFieldEnd();
            } else {
                p.readStructEnd();
                // Validation happens after the struct end, so a stream without field 1 is consumed
                // completely before RequiredFieldException is raised.
                tile.validate();
                return;
            }
        }
    }

    public void writeTile(Protocol p, Tile tile) throws ProtocolException {
        tile.validate();
        p.writeStructBegin(Tile.STRUCT_DESC);
        // validate has already thrown for a null tileId, so this check always passes here.
        if (tile.tileId != null) {
            p.writeFieldBegin(Tile.TILE_ID_FIELD_DESC);
            p.writeString(tile.tileId);
            p.writeFieldEnd();
        }
        if (tile.features != null && tile.isSetFeatures()) {
            p.writeFieldBegin(Tile.FEATURES_FIELD_DESC);
            // The list header carries element type code 12 and the count that the reader uses to
            // know how many Features follow.
            p.writeListBegin(new ListHeader((byte) 12, tile.features.size()));
            for (Object next : tile.features) {
                ((Feature) next).write(p);
            }
            p.writeListEnd();
            p.writeFieldEnd();
        }
        p.writeFieldStop();
        p.writeStructEnd();
    }

    @Override public void read(Protocol p, ThriftStruct ts) throws ProtocolException {
        readTile(p, (Tile) ts);
    }

    @Override public void write(Protocol p, ThriftStruct ts) throws ProtocolException {
        writeTile(p, (Tile) ts);
    }
}
