/*
 * A plain View with only the two-argument constructor that XML layout inflation calls.
 */
package com.evlalor.mytidetimes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BannerView extends View
{
	public BannerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
