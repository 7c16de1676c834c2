/*
 * Matcher2 over MobileNetworkScans that scores how much two sets of cell towers overlap. Each
 * tower is weighted by 2^(signal/10). Similarity is the weight of the shared towers, counted on
 * both sides, divided by the weight of all towers in both scans, so it ranges from 0 to 1.
 * getWeight reports the confidence level from the last scored pair.
 */
package com.nornera.android.location.private_;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AudioSectionList implements Matcher2<MobileNetworkScan>
{

	private float threshold;
	private int level;

	public AudioSectionList(float threshold)
	{
		this.threshold = threshold;
		this.level = 1;
	}

	@Override
	public int getWeight()
	{
		return level;
	}

	@Override
	public MatcherResult match(@Nullable MobileNetworkScan s1, @Nullable MobileNetworkScan s2)
	{

		if (s1 == null || s2 == null)
		{
			// Missing or empty tower lists return code 0 with no data and leave level unchanged.
			return new MatcherResult("mobile_network", 0);
		}

		Collection<CellTowerInfo> cells1 = s1.getCellTowers();
		Collection<CellTowerInfo> cells2 = s2.getCellTowers();

		if (cells1 == null || cells2 == null || cells1.isEmpty() || cells2.isEmpty())
		{
			return new MatcherResult("mobile_network", 0);
		}

		MatcherResult results;
		Set<Attribute> data = new HashSet<>();

		float sim = similarity(cells1, cells2);
		data.add(new Attribute("mobile_network_similarity", Float.toString(sim)));

		// This is the only place level changes.
		level = confidenceLevel(cells1, cells2, sim);
		ConfidenceLabel confidenceLabel = new ConfidenceLabel(level);
		data.add(new Attribute("confidence", confidenceLabel.getLabel()));

		if (sim > threshold)
		{
			results = new MatcherResult("mobile_network", 1, data);
		}
		else if (cells1.size() == 1 && cells2.size() == 1)
		{ //if we have a single tower on each scan and they are different, ignore
			results = new MatcherResult("mobile_network", 0, data);
		}
		else
		{
			results = new MatcherResult("mobile_network", 2, data);
		}

		return results;
	}

	private Map<CellTowerKey, Integer> mapByKey(Collection<CellTowerInfo> towers)
	{
		Map<CellTowerKey, Integer> towerMap = new HashMap<>();

		for (CellTowerInfo cti : towers)
		{
			// Towers with equal keys collapse into one entry, and the later signal strength wins.
			towerMap.put(CellTowerKey.from(cti), cti.getSignalStrength());
		}

		return towerMap;
	}

	private float signalWeight(int level)
	{
		// For example, a signal of -50 gives 2^-5 = 0.03125 and -70 gives 2^-7 ≈ 0.0078, so
		// stronger signals dominate.
		return (float) Math.pow(2.0, level / 10f);
	}

	private float sumMatchedWeights(Map<CellTowerKey, Integer> cells1, Map<CellTowerKey, Integer> cells2)
	{
		float signalMatch = 0;

		for (CellTowerKey key : cells1.keySet())
		{
			if (cells2.containsKey(key))
			{
				int level1 = cells1.get(key), level2 = cells2.get(key);

				// A shared tower adds the weights from both sides, just as sumAllWeights counts
				// each tower once per scan, so identical scans give exactly 1.
				signalMatch += signalWeight(level1) + signalWeight(level2);
			}
		}

		return signalMatch;
	}

	private float sumAllWeights(Map<CellTowerKey, Integer> towerMap1, Map<CellTowerKey, Integer> towerMap2)
	{
		float signalTotal = 0;

		Collection<Integer> levels1 = new ArrayList<>(towerMap1.values());
		levels1.addAll(towerMap2.values());

		for (int level : levels1)
		{
			signalTotal += signalWeight(level);
		}

		return signalTotal;
	}

	private float similarity(Collection<CellTowerInfo> cells1, Collection<CellTowerInfo> cells2)
	{

		Map<CellTowerKey, Integer> t1 = mapByKey(cells1);
		Map<CellTowerKey, Integer> t2 = mapByKey(cells2);

		float match = sumMatchedWeights(t1, t2);
		float total = sumAllWeights(t1, t2);

		if (total == 0)
		{
			return 0;
		}

		// For example, A = {x:-50, y:-70} and B = {x:-50} give match 0.0625 and total ≈ 0.0703, so
		// similarity ≈ 0.89.
		return match / total;
	}

	/**
	 * Single-tower scans and similarities close to the threshold get the lowest level.
	 */
	private int confidenceLevel(@NonNull Collection<CellTowerInfo> towers1, @NonNull Collection<CellTowerInfo> towers2, float sim)
	{
		// For example, with threshold 0.5, similarity 0.6 gives level 1, 0.7 gives level 2, and
		// 0.9 gives level 3.
		float diffFromThreshold = Math.abs(sim - threshold);

		if ((towers1.size() == 1 && towers2.size() == 1) || diffFromThreshold <= 0.145f)
		{
			return 1;
		}
		else if (diffFromThreshold <= 0.2175f)
		{
			return 2;
		}
		else
		{
			return 3;
		}
	}

}
