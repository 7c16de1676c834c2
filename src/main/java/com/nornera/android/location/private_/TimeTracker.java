/*
 * Factory contract for components: create builds a T from a Context and an EventBus.
 */
package com.nornera.android.location.private_;

import android.content.Context;

import com.nornera.android.location.EventBus;

import unnamed.Component;

public interface TimeTracker<T> extends Component
{

  public T create(Context context, EventBus eventBus);

}
