/*
 * Builds loaders that produce video ad data, either through the default AdLoader request or from
 * an explicit list of request settings. Each load registers a timeout task on a periodic timer
 * that reports "ad loading timeout" through onResult. On the request-settings path, the result is
 * also passed through the processor from VideoFactorySettings before it is returned.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class VideoAdFactory extends AdLoader {

	/**
	 * Its period is timeoutSeconds converted to milliseconds; 5 seconds gives 5000.
	 */
	@NonNull
	final PeriodicTaskRunner timer;

	/**
	 * When null, loadInternal uses the superclass request instead.
	 */
	@Nullable
	private final List<AdRequestSettings> adServices;

	/**
	 * Created lazily and reused so that the task removed from the timer is the same one that was
	 * added.
	 */
	@Nullable
	Runnable timeoutTask;

	@NonNull
	public static AdLoader<VideoAdData> newFactory(@NonNull AdConfig adConfig, int timeoutSeconds) {
		return new VideoAdFactory(adConfig, timeoutSeconds);
	}

	/**
	 * Wraps the single settings object in a one-element list so that both factory paths share the
	 * list constructor.
	 */
	@NonNull
	public static AdLoader<VideoAdData> newFactoryForAdService(@NonNull AdRequestSettings adRequestSettings, @NonNull AdConfig adConfig, int timeoutSeconds) {
		List<AdRequestSettings> adServiceList = new ArrayList<>();
		adServiceList.add(adRequestSettings);
		return new VideoAdFactory(adServiceList, adConfig, timeoutSeconds);
	}

	@NonNull
	public static AdLoader<VideoAdData> newFactoryForAdServices(@NonNull List<AdRequestSettings> adServices, @NonNull AdConfig adConfig, int timeoutSeconds) {
		return new VideoAdFactory(adServices, adConfig, timeoutSeconds);
	}

	private VideoAdFactory(@NonNull AdConfig adConfig, int timeoutSeconds) {
		this(null, adConfig, timeoutSeconds);
	}

	private VideoAdFactory(@Nullable List<AdRequestSettings> adService, @NonNull AdConfig adConfig, int timeoutSeconds) {
		super(new VideoFactorySettings(), adConfig);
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
					// Removing itself first limits each registration to a single timeout report.
					timer.removeRunnable(timeoutTask);
					VideoAdFactory.this.onResult(null, "ad loading timeout");
				}
			};
		}
		// Registered before loading so that a slow load still triggers the timeout.
		timer.addRunnable(timeoutTask);
		VideoAdData videoAdData;
		if (adServices != null) {
			SettingsHolder settingsHolder = SettingsHolder.getInstance();
			videoAdData = (VideoAdData) loadFromAdServices(adServices, null, callbacks.createParser(), settingsHolder, context);
			// A null result skips processing; a null processor returns the parsed data as is.
			if (videoAdData != null) {
				BannerProcessor<VideoAdData> bannerProcessor = callbacks.createProcessor();
				if (bannerProcessor != null) {
					videoAdData = bannerProcessor.process(videoAdData, adConfig, context);
				}
			}
		} else {
			// The default path returns whatever the superclass load produces.
			videoAdData = (VideoAdData) super.loadInternal(context);
		}
		timer.removeRunnable(timeoutTask);
		return videoAdData;
	}

	/**
	 * Always enabled; it supplies VideoSectionParser and VideoPostProcessor, each created fresh on
	 * every call.
	 */
	private static final class VideoFactorySettings implements Callbacks<VideoAdData> {

		private VideoFactorySettings() {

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
		public final Parser<VideoAdData> createParser() {
			return VideoSectionParser.newParser();
		}

		@Nullable
		@Override
		public final BannerProcessor<VideoAdData> createProcessor() {
			return VideoPostProcessor.create();
		}
	}

	public interface VideoFactoryParams extends Dependencies {

	}
}
