package com.vallator.hotkidclub.dagger.component;

import dagger.Component;

/**
 * The application-wide component that each screen's and fragment's component depends on; the
 * application builds it once and hands it out through getApplicationComponent().
 */
@Component
public interface ApplicationComponent {
}
