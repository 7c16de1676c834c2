/*
 * Holds the look of a promo card: its view type plus colors and bold flags for the wrapper, title,
 * age restrictions badge, description, domain, votes, disclaimer and call-to-action button. Every
 * field starts with a default and is overwritten by PromoCardSettingsApplier when the response's
 * view object supplies the matching key.
 */
package com.my.target;

import android.graphics.Color;
import android.support.annotation.Nullable;

public final class CardStyle {
	/**
	 * Defaults to html, so a response whose view object gives no type is treated as an html card
	 * and must carry html_wrapper.
	 */
	private String type = "html";

	/* Wrapper params */
	private int backgroundColor = Color.WHITE;
	/**
	 * Colors are packed ARGB ints in the form android.graphics.Color uses, with alpha in the top
	 * byte; a value whose alpha byte is zero draws fully transparent.
	 */
	private int backgroundTouchColor = 0xFFC5EAF8;
	/* Title Params */
	private int titleColor = 0xFF0054A6;
	private boolean titleBold = true;
	/* AgeRestrictions Params */
	private int ageRestrictionsBackgroundColor = Color.WHITE;
	private int ageRestrictionsTextColor = 0xFF666666;
	private int ageRestrictionsBorderColor = 0xFFB3B3B3;
	/* Description Params */
	private int descriptionColor = Color.BLACK;
	/**
	 * Every bold flag except the title's starts false, since Java defaults boolean fields to
	 * false.
	 */
	private boolean descriptionBold;
	/* Domain Params */
	private int domainColor = 0xFF666666;
	private boolean domainBold;
	/* Votes Params */
	private int votesColor = Color.GRAY;
	private boolean votesBold;
	/* Disclaim Params */
	private int disclaimerColor = Color.GRAY;
	private boolean disclaimerBold;
	/* CTA Button Params */
	private int ctaButtonColor = 0xFF00AEF0;
	private int ctaButtonTouchColor = 0xFF0076A9;
	private int ctaButtonTextColor = Color.WHITE;
	private boolean ctaButtonTextBold;


	/**
	 * May return null, because setType accepts null; callers compare with the literal first, as in
	 * "html".equals(type), which stays null-safe.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Any string is stored as given; only html and native trigger special handling in the parser
	 * and processor.
	 */
	public void setType(@Nullable final String type) {
		this.type = type;
	}

	public boolean isTitleBold() {
		return titleBold;
	}

	public void setTitleBold(final boolean titleBold) {
		this.titleBold = titleBold;
	}

	public boolean isDescriptionBold() {
		return descriptionBold;
	}

	public void setDescriptionBold(final boolean descriptionBold) {
		this.descriptionBold = descriptionBold;
	}

	public boolean isDomainBold() {
		return domainBold;
	}

	public void setDomainBold(final boolean domainBold) {
		this.domainBold = domainBold;
	}

	public boolean isVotesBold() {
		return votesBold;
	}

	public void setVotesBold(final boolean votesBold) {
		this.votesBold = votesBold;
	}

	public boolean isDisclaimerBold() {
		return disclaimerBold;
	}

	public void setDisclaimerBold(final boolean disclaimerBold) {
		this.disclaimerBold = disclaimerBold;
	}

	public boolean isCtaButtonTextBold() {
		return ctaButtonTextBold;
	}

	public void setCtaButtonTextBold(final boolean ctaButtonTextBold) {
		this.ctaButtonTextBold = ctaButtonTextBold;
	}

	/**
	 * The color accessors copy ints without range checks, so any int is accepted.
	 */
	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(final int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public int getBackgroundTouchColor() {
		return backgroundTouchColor;
	}

	public void setBackgroundTouchColor(final int backgroundTouchColor) {
		this.backgroundTouchColor = backgroundTouchColor;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(final int titleColor) {
		this.titleColor = titleColor;
	}

	public int getAgeRestrictionsBackgroundColor() {
		return ageRestrictionsBackgroundColor;
	}

	public void setAgeRestrictionsBackgroundColor(final int ageRestrictionsBackgroundColor) {
		this.ageRestrictionsBackgroundColor = ageRestrictionsBackgroundColor;
	}

	public int getAgeRestrictionsTextColor() {
		return ageRestrictionsTextColor;
	}

	public void setAgeRestrictionsTextColor(final int ageRestrictionsTextColor) {
		this.ageRestrictionsTextColor = ageRestrictionsTextColor;
	}

	public int getAgeRestrictionsBorderColor() {
		return ageRestrictionsBorderColor;
	}

	public void setAgeRestrictionsBorderColor(final int ageRestrictionsBorderColor) {
		this.ageRestrictionsBorderColor = ageRestrictionsBorderColor;
	}

	public int getDescriptionColor() {
		return descriptionColor;
	}

	public void setDescriptionColor(final int descriptionColor) {
		this.descriptionColor = descriptionColor;
	}

	public int getDomainColor() {
		return domainColor;
	}

	public void setDomainColor(final int domainColor) {
		this.domainColor = domainColor;
	}

	public int getVotesColor() {
		return votesColor;
	}

	public void setVotesColor(final int votesColor) {
		this.votesColor = votesColor;
	}

	public int getDisclaimerColor() {
		return disclaimerColor;
	}

	public void setDisclaimerColor(final int disclaimerColor) {
		this.disclaimerColor = disclaimerColor;
	}

	public int getCtaButtonColor() {
		return ctaButtonColor;
	}

	/**
	 * The button has separate normal and touch colors, paired like the wrapper's background and
	 * background touch colors.
	 */
	public void setCtaButtonColor(int ctaButtonColor) {
		this.ctaButtonColor = ctaButtonColor;
	}

	public int getCtaButtonTouchColor() {
		return ctaButtonTouchColor;
	}

	public void setCtaButtonTouchColor(int ctaButtonTouchColor) {
		this.ctaButtonTouchColor = ctaButtonTouchColor;
	}

	public int getCtaButtonTextColor() {
		return ctaButtonTextColor;
	}

	public void setCtaButtonTextColor(int ctaButtonTextColor) {
		this.ctaButtonTextColor = ctaButtonTextColor;
	}
}
