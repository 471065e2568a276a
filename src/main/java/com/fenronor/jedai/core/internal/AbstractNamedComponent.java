package com.fenronor.jedai.core.internal;

import android.support.annotation.NonNull;

public abstract class AbstractNamedComponent {

    protected final String name;

    /**
     * @param name the name of the component
     */
    public AbstractNamedComponent(@NonNull String name) {
        this.name = name;
    }

    protected abstract LocationRequest createTask();
}
