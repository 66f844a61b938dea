package com.vallator.hotkidclub.dagger.component;

import com.vallator.hotkidclub.dagger.module.FragmentModule;

import dagger.Component;

/**
 * Built by BaseMvpFragment for each fragment; a fragment's inject(...) joins here with that
 * fragment, and fills its @Inject presenter fields through its _MembersInjector.
 */
@Component(dependencies = ApplicationComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
}
