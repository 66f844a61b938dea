package com.vallator.hotkidclub.dagger.component;

import com.vallator.hotkidclub.dagger.module.ActivityModule;

import dagger.Component;

/**
 * Built by the MVP activity bases for each screen; a screen's inject(...) joins here with that
 * screen, and fills its @Inject presenter fields through its _MembersInjector.
 */
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
}
