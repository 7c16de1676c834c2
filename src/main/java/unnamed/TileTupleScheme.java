/*
 * Encodes a Tile for a tuple protocol in three parts: the tileId string, a one-bit mask saying
 * whether features follow, and then, if they do, an i32 count and each Feature. The reader mirrors
 * that order exactly, so both sides must change together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

class TileTupleScheme extends TupleScheme {
    public void writeTileTuple(Protocol p, Tile tile) throws ProtocolException {
        TupleProtocol oprot = (TupleProtocol) p;
        // tileId is written unconditionally with no mask bit, since the reader always expects it
        // first.
        oprot.writeString(tile.tileId);
        BitSet optionals = new BitSet();
        if (tile.isSetFeatures()) {
            optionals.set(0);
        }
        oprot.writeBitSet(optionals, 1);
        if (tile.isSetFeatures()) {
            oprot.writeI32(tile.features.size());
            for (Object next : tile.features) {
                ((Feature) next).write(oprot);
            }
        }
    }

    public void readTileTuple(Protocol p, Tile tile) throws ProtocolException {
        TupleProtocol iprot = (TupleProtocol) p;
        tile.tileId = iprot.readString();
        tile.setTileIdIsSet(true);
        BitSet incoming = iprot.readBitSet(1);
        if (incoming.get(0)) {
            // The list header is rebuilt from the known element type code and the count, because
            // the tuple form does not carry the type.
            ListHeader lh = new ListHeader((byte) 12, iprot.readI32());
            tile.features = new ArrayList();
            for (int i = 0; i < lh.size; i++) {
                Feature feature = new Feature();
                feature.read(iprot);
                tile.features.add(feature);
            }
            tile.setFeaturesIsSet(true);
        }
    }

    @Override public void read(Protocol prot, ThriftStruct struct) throws ProtocolException {
        readTileTuple(prot, (Tile) struct);
    }

    @Override public void write(Protocol prot, ThriftStruct struct) throws ProtocolException {
        writeTileTuple(prot, (Tile) struct);
    }
}
