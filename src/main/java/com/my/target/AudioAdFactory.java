/*
 * Builds loaders that produce audio section lists, either through the default AdLoader request or
 * from an explicit list of request settings. Each load first registers a timeout task on a
 * periodic timer, which reports "ad loading timeout" through onResult if it fires. The nested
 * AudioFactorySettings supplies the parser, processor and params that the base loader calls back
 * into.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class AudioAdFactory extends AdLoader {

	/**
	 * Its period is timeoutSeconds converted to milliseconds; 10 seconds gives 10000.
	 */
	@NonNull
	final PeriodicTaskRunner timer;

	/**
	 * When null, loadInternal falls back to the superclass request.
	 */
	@Nullable
	private final List<AdRequestSettings> adServices;

	/**
	 * Created lazily on the first load and reused afterwards, so the same instance is both added
	 * to the timer and removed from it.
	 */
	@Nullable
	Runnable timeoutTask;

	@NonNull
	public static AdLoader<AudioSectionList> newFactory(@NonNull AdConfig adConfig, int timeoutSeconds) {
		return new AudioAdFactory(adConfig, timeoutSeconds);
	}

	/**
	 * Wraps the single settings object in a one-element list so that both factory paths share the
	 * list constructor.
	 */
	@NonNull
	public static AdLoader<AudioSectionList> newFactoryForAdService(@NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, int timeoutSeconds) {
		List<AdRequestSettings> adServiceList = new ArrayList<>();
		adServiceList.add(adRequestSettings);
		return new AudioAdFactory(adServiceList, adConfig, timeoutSeconds);
	}

	@NonNull
	public static AdLoader<AudioSectionList> newFactoryForAdServices(@NonNull List<AdRequestSettings> adServices, @NonNull AdConfig adConfig, int timeoutSeconds) {
		return new AudioAdFactory(adServices, adConfig, timeoutSeconds);
	}

	private AudioAdFactory(@NonNull AdConfig adConfig, int timeoutSeconds) {
		this(null, adConfig, timeoutSeconds);
	}

	private AudioAdFactory(@Nullable List<AdRequestSettings> adService, @NonNull AdConfig adConfig, int timeoutSeconds) {
		super(new AudioFactorySettings(), adConfig);
		adServices = adService;
		timer = PeriodicTaskRunner.create(timeoutSeconds * 1000);
	}

	@Nullable
	@Override
	protected final AdContainer loadInternal(@NonNull Context context) {
		if (timeoutTask == null) {
			// Reports a timeout once the timer fires before loading has finished
			timeoutTask = new Runnable() {
				@Override
				public final void run() {
					// The task removes itself first, so each addRunnable produces at most one
					// timeout report.
					timer.removeRunnable(timeoutTask);
					AudioAdFactory.this.onResult(null, "ad loading timeout");
				}
			};
		}
		// Registered before loading starts, so a load that blocks for a long time still gets timed
		// out.
		timer.addRunnable(timeoutTask);
		AudioSectionList sections;
		if (adServices != null) {
			SettingsHolder settingsHolder = SettingsHolder.getInstance();
			// Starts with a null container and casts the result; the parser comes from
			// AudioFactorySettings.
			sections = (AudioSectionList) loadFromAdServices(adServices, null, callbacks.createParser(), settingsHolder, context);
		} else {
			sections = (AudioSectionList) super.loadInternal(context);
		}
		timer.removeRunnable(timeoutTask);
		return sections;
	}

	/**
	 * Always enabled, and each call creates a fresh params holder, parser or processor.
	 */
	private static final class AudioFactorySettings implements Callbacks<AudioSectionList> {

		private AudioFactorySettings() {

		}

		@NonNull
		@Override
		public final ParamsHolder createParams() {
			return ParamsHolder.create();
		}

		@Override
		public final boolean isEnabled() {
			return true;
		}

		@NonNull
		@Override
		public final Parser<AudioSectionList> createParser() {
			return AudioAdParser.newParser();
		}

		@Nullable
		@Override
		public final BannerProcessor<AudioSectionList> createProcessor() {
			return AudioAdProcessor.createInstance();
		}
	}

	public interface AudioFactoryParams extends Dependencies {

	}
}
