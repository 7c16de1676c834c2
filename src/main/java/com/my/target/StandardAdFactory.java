/*
 * Builds the loader for ordinary, non-full-screen banner packs, in the same shape as the
 * interstitial factory. Its Config supplies fresh request settings, BannerParser3 as the parser
 * and ImagePreloader as the result processor, and answers false to isInterstitial. The private
 * constructor leaves newFactory as the only way in.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class StandardAdFactory extends AdLoader<BannerPack> {
	@NonNull
	public static AdLoader<BannerPack> newFactory(@NonNull AdConfig adConfig) {
		return new StandardAdFactory(adConfig);
	}

	private StandardAdFactory(@NonNull AdConfig adConfig) {
		super(new Config(), adConfig);
	}

	public interface Params extends Dependencies {
	}

	private static final class Config implements Callbacks<BannerPack> {
		@NonNull
		@Override
		public ParamsHolder createSettings() {
			return ParamsHolder.create();
		}

		@NonNull
		@Override
		public Parser<BannerPack> createParser() {
			return BannerParser3.newParser();
		}

		@Nullable
		@Override
		public BannerProcessor<BannerPack> createResultProcessor() {
			return ImagePreloader.newProcessor();
		}

		@Override
		public boolean isInterstitial() {
			return false;
		}
	}
}
