package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;

public interface ListenerRegistry {

	void addCallback(@NonNull Callback callback);
	void removeCallback(@NonNull Callback callback);

	void start();
	void stop();
	void resume();

	interface Callback {
		void onEvent();
	}
}
