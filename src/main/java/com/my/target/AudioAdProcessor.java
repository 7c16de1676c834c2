/*
 * Post-processes a loaded audio section list by clearing pending banners from every section. It
 * returns the same list object.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.AudioData;

public final class AudioAdProcessor extends BannerProcessor {

	@NonNull
	public static AudioAdProcessor createInstance() {
		return new AudioAdProcessor();
	}

	private AudioAdProcessor() {

	}

	@Nullable
	@Override
	public final AdContainer process(@NonNull AdContainer section, @NonNull AdConfig adConfig, @NonNull Context context) {
		// Assumes the container is an AudioSectionList; the cast fails otherwise.
		AudioSectionList sectionList = (AudioSectionList) section;
		for (AdSection<AudioData> audioSection : sectionList.getSections()) {
			audioSection.clearPendingBanners();
		}
		return sectionList;
	}
}
