/*
 * Holds id 1 for TILE_ID, which TileField uses both as a constant value and as a switch label.
 */
package unnamed;

public class TileFieldIds {
  public static final short TILE_ID = 1;
}
