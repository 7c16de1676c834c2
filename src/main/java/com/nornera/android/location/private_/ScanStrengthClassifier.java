/*
 * Classifies a cell scan by its strongest tower. A signal inside the strong range gives 2 and one
 * inside the weak range gives 1. Anything else, an empty collection or null gives 0.
 */
package com.nornera.android.location.private_;

import android.support.annotation.Nullable;

import com.nornera.android.core.private_.IntegerRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScanStrengthClassifier
{

  private IntegerRange strongThreshold;
  private IntegerRange weakThreshold;

  public ScanStrengthClassifier(IntegerRange strongThreshold, IntegerRange weakThreshold) {
    this.strongThreshold = strongThreshold;
    this.weakThreshold = weakThreshold;
  }

  /**
   * Classifies by the strongest cell: 2 (outdoor), 1 (indoor) or 0 (unknown).
   */
  public int classify(@Nullable Collection<CellTowerInfo> items) {
    if (items != null && !items.isEmpty()) {
      // The input is copied before sorting, so the caller's collection keeps its order.
      List<CellTowerInfo> cells = new ArrayList<>(items);
      Collections.sort(cells, new Comparator<CellTowerInfo>()
      {
        @Override
        public int compare(CellTowerInfo o1, CellTowerInfo o2) {
          // Subtracting o1 from o2 sorts by descending signal, so index 0 is the strongest; for
          // example, -85 and -60 put -60 first.
          return o2.getSignalStrength() - o1.getSignalStrength();
        }
      });

      CellTowerInfo strongest = cells.get(0);

      // The strong range is checked first, so a value contained in both ranges yields 2.
      if (strongThreshold.contains(strongest.getSignalStrength())) {
        return 2;
      } else if (weakThreshold.contains(strongest.getSignalStrength())) {
        return 1;
      }
    }

    return 0;
  }
}
