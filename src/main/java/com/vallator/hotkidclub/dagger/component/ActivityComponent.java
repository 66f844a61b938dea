/*
 * Declares one inject method per screen, and DaggerActivityComponent implements each one by
 * handing the screen to that screen's prepared members injector. Building it needs an
 * ApplicationComponent and an ActivityModule. A new screen needs its own inject overload here plus
 * matching wiring in DaggerActivityComponent.
 */
package com.vallator.hotkidclub.dagger.component;

import com.vallator.hotkidclub.dagger.module.ActivityModule;
import com.vallator.hotkidclub.mvp.activity.CircumDanmuOrderActivity;
import com.vallator.hotkidclub.mvp.activity.CircumDanmuSearchActivity;
import com.vallator.hotkidclub.mvp.activity.CircumSearchActivity;
import com.vallator.hotkidclub.mvp.activity.CircumSendDanmuActivity;
import com.vallator.hotkidclub.mvp.activity.CircumStoreActivity;
import com.vallator.hotkidclub.mvp.activity.CircumStoreRwActivity;

import dagger.Component;

/**
 * Built by the MVP activity bases for each screen; a screen's inject(...) joins here with that
 * screen, and fills its @Inject presenter fields through its _MembersInjector.
 */
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(CircumSearchActivity circumSearchActivity);

    void inject(CircumDanmuSearchActivity circumDanmuSearchActivity);
    /**
     * This screen is injected with both the search presenter and the store presenter.
     */
    void inject(CircumStoreRwActivity activity);

    void inject(CircumStoreActivity circumStoreActivity);

    void inject(CircumSendDanmuActivity activity);

    void inject(CircumDanmuOrderActivity activity);
}
