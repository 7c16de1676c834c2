/*
 * Creates an AdLoader for BannerResult whose behavior comes from a fixed callbacks object:
 * responses are parsed by BannersJsonParser, banners processed by MediaCacher, request settings
 * built by ExcludeParamsBuilder, and cacheability reported as false.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Ad loader that parses responses with {@link BannersJsonParser}.
 */
public final class JsonParserFactory extends
        AdLoader<BannerResult> {

    /**
     * Creates the loader with the given parameters.
     *
     * @param parameters The parameters for the loader.
     */
    @NonNull
    public static AdLoader<BannerResult> newFactory(
            @NonNull AdConfig parameters
    ) {
        return new JsonParserFactory(parameters);
    }

    private JsonParserFactory(
            @NonNull AdConfig parameters
    ) {
        // A fresh ParserConfig is passed with the caller's config to the AdLoader constructor.
        super(new ParserConfig(), parameters);
    }

    public interface ParserDependencies extends AdLoader.Dependencies {}

    private static final class ParserConfig implements
            AdLoader.Callbacks<BannerResult> {

        @Override public final boolean isCacheable() {
            // Always reports false to AdLoader, whatever the config.
            return false;
        }

        @NonNull @Override public final Parser<BannerResult> createParser() {
            return BannersJsonParser.newParser();
        }

        /**
         * Returns a new MediaCacher on each call as the banner processor.
         */
        @Nullable @Override public final BannerProcessor<BannerResult> createProvider() {
            return MediaCacher.newCacher();
        }

        @NonNull @Override public final ParamsHolder createSettings() {
            return ExcludeParamsBuilder.newBuilder();
        }
    }
}
