package com.fenronor.jedai.core.internal;

import dagger.BindsInstance;
import dagger.Component;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;

import javax.inject.Named;

/**
 * A Dagger component for internal API use.
 */
@Component(
        dependencies = AppComponent.class,
        modules = {AlarmModule.class, HandlerModule.class}
)
public interface ApiComponent {

    void inject(JedAIApiWrapperThreadSafe jedAIApiWrapper);

    @Component.Builder
    interface ApiComponentBuilder {
        /**
         * @param context the context to bind
         * @return the same builder
         */
        @BindsInstance
        ApiComponentBuilder withContext(Context context);

        /**
         * @param handler the handler bound under the name "main"
         * @return the same builder
         */
        @BindsInstance
        ApiComponentBuilder withHandler(@Named("main") Handler handler);

        ApiComponentBuilder withModule(AppComponent module);

        /**
         * Builds the actual {@link ApiComponent}
         *
         * @return the actual dagger component
         */
        ApiComponent build();
    }
}
