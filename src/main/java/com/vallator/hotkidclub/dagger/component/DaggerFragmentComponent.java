/*
 * Implements FragmentComponent, which declares no inject methods, so there is nothing to wire and
 * initialize stays empty; the component only checks its parts. Its Builder mirrors the activity
 * one: both a FragmentModule and an ApplicationComponent must be set, or build() throws.
 */
package com.vallator.hotkidclub.dagger.component;

import com.vallator.hotkidclub.dagger.module.FragmentModule;

import dagger.internal.Preconditions;

public final class DaggerFragmentComponent implements FragmentComponent {
  private DaggerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The only way in, since both constructors are private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each fragment's members injector is created here, from its presenter's _Factory, when the
   * fragment's inject method joins FragmentComponent.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {}

  public static final class Builder {
    private FragmentModule fragmentModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public FragmentComponent build() {
      // Checked in this order, so when both parts are missing the message names FragmentModule
      // first.
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // A null argument fails here through Preconditions.checkNotNull, before build() is reached.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
