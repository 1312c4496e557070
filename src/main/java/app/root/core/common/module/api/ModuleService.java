package app.root.core.common.module.api;

import android.app.Application;
import android.content.Context;

import app.root.core.common.module.callback.AdRequest;

/**
 * The module service: found through the service registry, started at launch.
 */
public interface ModuleService {

    void initModule(Context context);

    void onCreate(Application application);

    void startLoading(AdRequest request);
}
