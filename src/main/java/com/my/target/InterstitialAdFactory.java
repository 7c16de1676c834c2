/*
 * Builds the loader for full-screen ads: the private Config hands the base loader fresh request
 * settings, the interstitial parser and the interstitial result processor, and answers true to
 * isInterstitial. Instances come only from newFactory, since the constructor is private.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class InterstitialAdFactory extends AdLoader<ExtendedBannerData> {
	@NonNull
	public static AdLoader<ExtendedBannerData> newFactory(@NonNull AdConfig adConfig) {
		return new InterstitialAdFactory(adConfig);
	}

	private InterstitialAdFactory(@NonNull AdConfig adConfig) {
		super(new Config(), adConfig);
	}

	public interface Params extends Dependencies {}

	private static final class Config implements Callbacks<ExtendedBannerData> {
		@NonNull
		@Override
		public ParamsHolder createSettings() {
			return ParamsHolder.create();
		}

		@NonNull
		@Override
		public Parser<ExtendedBannerData> createParser() {
			return InterstitialAdParser.newParser();
		}

		@Nullable
		@Override
		public BannerProcessor<ExtendedBannerData> createResultProcessor() {
			return InterstitialAdResultProcessor.newProcessor();
		}

		@Override
		public boolean isInterstitial() {
			return true;
		}
	}
}
