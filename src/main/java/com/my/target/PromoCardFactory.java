/*
 * Builds the loader for promo card ads by handing the base AdLoader a fixed set of callbacks that
 * supply the promo card parser, processor and parameter holder; each call to newFactory returns a
 * fresh loader.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PromoCardFactory extends AdLoader<PromoCardData> {

	@NonNull
	public static AdLoader<PromoCardData> newFactory(@NonNull final AdConfig adConfig) {
		return new PromoCardFactory(adConfig);
	}

	private PromoCardFactory(@NonNull final AdConfig adConfig) {
		super(new PromoCardCallbacks(), adConfig);
	}

	private static final class PromoCardCallbacks implements Callbacks<PromoCardData> {

		@Override
		public boolean isCacheable() {
			// Promo card responses are reported as not cacheable for every loader this class
			// builds.
			return false;
		}

		@Override
		@NonNull
		public Parser<PromoCardData> createParser() {
			return PromoCardParser.newParser();
		}

		@Override
		@Nullable
		public BannerProcessor<PromoCardData> createProcessor() {
			return PromoCardProcessor.create();
		}

		@Override
		@NonNull
		public ParamsHolder createResolver() {
			return ParamsHolder.create();
		}
	}

	public interface FactoryListener extends Dependencies {}
}
